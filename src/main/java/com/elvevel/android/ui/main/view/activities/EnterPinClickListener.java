/*
 * Handles a click on the PIN entry screen in one of two ways, chosen by the mode given at
 * construction. Mode 0 opens the login screen and finishes the current one with a fade. Any other
 * mode needs a network: it builds the app signature hash and has a new EnterPinViewModel sign in
 * with the activity's header token and phone, then hands signInResult and statusCode to observers
 * bound to the activity. Without a network it shows an info dialog instead.
 */
package com.elvevel.android.ui.main.view.activities;

import android.view.View;

import com.elvevel.android.R;
import com.elvevel.android.ui.main.viewmodel.EnterPinViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.AppSignatureHelper;
import com.elvevel.android.utils.InfoDialog;

public final class EnterPinClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {

        ActivityEnterPin activity;
        // Only 0 is matched, so every other mode value takes the sign-in branch.
        switch (mode) {
            case 0:
                activity = this.activity;
                AndroidUtils.openActivity(activity, ActivityLogin.class);
                AndroidUtils.finishWithFadeAnimation(activity);
                break;
            default:
                activity = this.activity;
                if (AndroidUtils.isNetworkAvailable(activity)) {
                    AppSignatureHelper appSignature = new AppSignatureHelper(activity.getApplicationContext());
                    appSignature.getAppSignatures();
                    // The signature list is turned into one string with toString and sent as the
                    // hash key.
                    String hashKey = appSignature.getAppSignatures().toString();
                    androidx.work.impl.constraints.controllers.e_2 loader = new androidx.work.impl.constraints.controllers.e_2(1);
                    // Each click builds a fresh view model and calls signIn again, so two clicks
                    // send two requests with two sets of observers.
                    EnterPinViewModel viewModel = new EnterPinViewModel(loader);
                    viewModel.signIn(activity.headerToken, activity.phone, hashKey, "SIGN_IN");
                    viewModel.signInResult.d(activity, new PinRequestObserver(activity, "SIGN_IN", viewModel, 0));
                    viewModel.statusCode.d(activity, new EnterPinObserver(activity, 1));
                } else {
                    InfoDialog dialog = new InfoDialog(
                        activity,
                        activity.getString(R.string.toast_no_connection),
                        activity.getString(R.string.check_internet),
                        activity.getString(R.string.dialog_btn_okay)
                    );
                    dialog.show();
                }
                break;
        }
    }

    public final int mode;
    public final ActivityEnterPin activity;

    public EnterPinClickListener(ActivityEnterPin activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
