/*
 * Handles two unrelated click actions, chosen by mode. Mode 0 turns the phone number typed on the
 * login screen into a prefixed number and saves the dialing prefix in shared preferences. When the
 * network is up, it then starts a LoginViewModel login and passes the results to
 * PhoneLoginObserver and LoginObserver. Any other mode toggles the QR scanner's flash and sets the
 * button icon to match. The roles of target and host are swapped between the modes, so callers
 * must pass them in the order the chosen mode casts them.
 */
package com.elvevel.android.ui.main.view.activities;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.work.impl.constraints.controllers.e_2;

import com.elvevel.android.R;
import com.elvevel.android.ui.main.viewmodel.LoginViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;

import drawables.ContextDrawables;

public final class ActivityClickHandler implements View.OnClickListener {
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement it, so each field can
     * hold an activity or a widget depending on mode.
     */
    public final KeyEvent.Callback target;
    public final KeyEvent.Callback host;
    public final int mode;

    public ActivityClickHandler(KeyEvent.Callback target, KeyEvent.Callback host, int mode) {
        this.target = target;
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0 -> {
                final var manager = (ActivityLogin) this.host;
                final var number = (EditText) this.target;
                String phone = number.getText().toString();
                // An empty entry skips normalisation, which also keeps substring(0, 1) below from
                // failing.
                if (phone.length() > 0) {
                    // Normalise the number: drop a leading 0 or a typed country code, then prepend the dialing prefix
                    String prefix;
                    if ("0".equals(phone.substring(0, 1))) {
                        prefix = manager.codePhone;
                        phone = phone.substring(1);
                    } else if (!phone.startsWith(manager.ccpNumber)) {
                        prefix = manager.codePhone;
                    } else {
                        // Example with ccpNumber "91" and codePhone "+91": typed "910987" becomes
                        // "0987", then "987", then "+91987" at the concat below.
                        phone = phone.substring(manager.ccpNumber.length());
                        prefix = manager.codePhone;
                        if (phone.startsWith("0")) {
                            phone = phone.substring(1);
                        }
                    }
                    // All three branches pick codePhone, so the result always starts with it.
                    phone = prefix.concat(phone);
                }
                // Runs even when the field is empty, so the prefix is stored before any validation
                // or network check.
                SharedPreferences.Editor editor = manager.getSharedPreferences("prefix", 0).edit();
                editor.putString("prefix", manager.codePhone);
                editor.apply();
                if (phone.length() > 0) {
                    if (AndroidUtils.isNetworkAvailable(manager)) {
                        try {
                            // The observers are attached after login is started, on the same view
                            // model instance.
                            LoginViewModel viewModel = new LoginViewModel(new e_2(1));
                            viewModel.login(manager.headerToken, phone);
                            viewModel.loginResult.d(manager, new PhoneLoginObserver(phone, manager, 0));
                            viewModel.loginStatus.d(manager, new LoginObserver(manager, 2));
                        } catch (Exception e) {
                            String localizedMessage = e.getLocalizedMessage();
                            if (localizedMessage != null) {
                                Log.e("Err", localizedMessage);
                            }
                        }
                    } else {
                        new InfoDialog(manager,
                                manager.getString(R.string.toast_no_connection),
                                manager.getString(R.string.check_internet),
                                manager.getString(R.string.dialog_btn_okay)).show();
                    }
                }
            }

            default -> {
                final var manager = (ActivityScanQR) this.target;
                final var button = (ImageView) this.host;
                final var scanner = manager.codeScanner;
                // flashEnabled is read again after the setter, so the icon follows the scanner's
                // resulting state.
                scanner.setFlashEnabled(!scanner.flashEnabled);
                int icon = manager.codeScanner.flashEnabled ? R.drawable.ic_flash_on : R.drawable.ic_flash_off;
                button.setImageDrawable(ContextDrawables.getDrawable(manager, icon));
            }
        }

    }
}
