/*
 * Routes each value it receives to one of three handlers picked by type, and casts host, firstArg
 * and secondArg to whatever that handler expects. Type 0 finishes a sign-in on ActivityLogin: it
 * stores the profile, may wipe stored downloads, registers the device and opens home. Type 1
 * follows a passcode result on ActivityOTP by starting sign-in and attaching two more observers.
 * Any other type takes a list of DownloadItem and updates MovieHomeFragment's download button and
 * progress views from an Intent's action. A wrong pairing of type and arguments fails with
 * ClassCastException when the first value arrives.
 */
package com.elvevel.android.ui.main.view.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.impl.constraints.controllers.e_2;

import logging.ErrorLogger;
import app.binding.ListBinding;
import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelProfile;
import com.elvevel.android.ui.main.view.fragments.MovieHomeFragment;
import com.elvevel.android.ui.main.viewmodel.LoginViewModel;
import com.elvevel.android.ui.main.viewmodel.OTPViewModel;
import com.elvevel.android.ui.main.viewmodel.SplashViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;
import com.elvevel.android.utils.ProfilePrefs;
import com.elvevel.android.utils.database.MovieViewModel;
import com.elvevel.android.utils.download.DownloadEventModel;
import com.elvevel.android.utils.download.ExoDownloadState;
import com.google.android.gms.internal.fido.b_2;
import offline.DownloadEntry;
import downloads.DownloadItem;
import downloads.DownloadManager;
import downloads.DownloadSession;
import retrofit2.r0_2;

import java.util.List;
import java.util.Map;

/* Observer shared by the login, OTP and home screens; type selects which one handles the value. */
public final class DispatchingObserver implements Observer {
    /**
     * 0 selects the login handler, 1 the OTP handler, and any other value the download-list
     * handler.
     */
    public final int type;
    /**
     * Type 0 expects ActivityLogin, a String and LoginViewModel here. Type 1 expects ActivityOTP,
     * the PIN and the phone. Other types expect MovieHomeFragment, an Intent and a Context.
     */
    public final Object host;
    public final Object firstArg;
    public final Object secondArg;

    public DispatchingObserver(Object host, Object firstArg, Object secondArg, int type) {
        this.type = type;
        this.host = host;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void onChanged(Object obj) {
        int type = this.type;
        // Fetched once for use by both the login branch and the download branch.
        DownloadManager downloadManager = DownloadManager.INSTANCE;
        switch (type) {
            case 0: {
                ActivityLogin activityLogin = (ActivityLogin) this.host;
                String str = (String) this.firstArg;
                LoginViewModel loginViewModel = (LoginViewModel) this.secondArg;
                r0_2 response = (r0_2) obj;
                b_2.f(activityLogin, "this$0");
                b_2.f(loginViewModel, "$viewModelLogin");
                // When response.a.c() is true, response.b is taken as the ModelProfile and saved
                // to the UserProfile preferences. The id read next comes from those same
                // preferences.
                if (response.a.c()) {
                    ModelProfile modelProfile = (ModelProfile) response.b;
                    SharedPreferences sharedPreferences = activityLogin.getSharedPreferences("UserProfile", 0);
                    new ProfilePrefs(sharedPreferences).saveProfile(modelProfile);
                    String string = sharedPreferences.getString("id", (String) null);
                    // A missing id becomes 0, while a non-numeric id makes Integer.parseInt throw
                    // NumberFormatException.
                    int parseInt = string != null ? Integer.parseInt(string) : 0;
                    SharedPreferences sharedPreferences2 = activityLogin.getSharedPreferences("lastUserId", 0);
                    // The stored lastUserId defaults to 0 when absent. The wipe below runs only
                    // when that value is nonzero and differs from the new id. For example, last 42
                    // with new 7 clears the movie database and removes all downloads, while last
                    // 0, or last 7 with new 7, keeps them. Nothing in this handler writes
                    // lastUserId.
                    Integer valueOf = sharedPreferences2 != null ? Integer.valueOf(sharedPreferences2.getInt("lastUserId", 0)) : null;
                    // A different user than the last one signed in: drop the stored downloads
                    if ((valueOf == null || valueOf.intValue() != 0)
                            && (valueOf == null || parseInt != valueOf.intValue())) {
                        ((MovieViewModel) new ViewModelProvider(activityLogin).get(MovieViewModel.class)).clearAll();
                        downloadManager.getDownloadHelper(activityLogin).removeAllDownloads();
                    }
                    // String.valueOf turns a null firstArg into the text "null" rather than
                    // failing, and that value is registered together with the device id.
                    String value = String.valueOf(str);
                    e_2 dataSource = new e_2(1);
                    new SplashViewModel(dataSource).registerDevice(value, AndroidUtils.getDeviceId(activityLogin));
                    // The logged text includes the profile id, or null when the response body was
                    // null.
                    AndroidUtils.logEvent(activityLogin, "Successful sign_in with facebook (" + (modelProfile != null ? modelProfile.getId() : null) + ")");
                    AndroidUtils.goToHome(activityLogin, null);
                } else {
                    String string2 = activityLogin.getString(R.string.dialog_something_went_wrong_title);
                    b_2.e(string2, "getString(...)");
                    String string3 = activityLogin.getString(R.string.dialog_something_went_wrong_message);
                    b_2.e(string3, "getString(...)");
                    String string4 = activityLogin.getString(R.string.dialog_btn_okay);
                    b_2.e(string4, "getString(...)");
                    new InfoDialog(activityLogin, string2, string3, string4).show();
                }
                // Called in both outcomes, so it also runs after the error dialog is shown.
                loginViewModel.loginResult.i(activityLogin);
                return;
            }
            case 1: {
                ActivityOTP activityOTP = (ActivityOTP) this.host;
                String pin = (String) this.firstArg;
                String phone = (String) this.secondArg;
                r0_2 response = (r0_2) obj;
                b_2.f(activityOTP, "this$0");
                b_2.f(pin, "$pin");
                b_2.f(phone, "$phone");
                // On success, sign-in starts with the stored headerToken. Observers of type 4 and
                // 5 are then passed to signInResult.d and profileResult.d.
                if (response.a.c()) {
                    AndroidUtils.logEvent(activityOTP, "Successful sign_up/change with passcode");
                    OTPViewModel otpViewModel = activityOTP.getViewModel();
                    String headerToken = activityOTP.headerToken;
                    // headerToken must be set before a passcode result arrives. When it is null,
                    // throw null raises NullPointerException after the success event has already
                    // been logged.
                    if (headerToken != null) {
                        otpViewModel.signIn(headerToken, phone, pin);
                        activityOTP.getViewModel().signInResult.d(activityOTP, new OtpActivityObserver(activityOTP, 4));
                        activityOTP.getViewModel().profileResult.d(activityOTP, new OtpActivityObserver(activityOTP, 5));
                    } else {
                        b_2.G("headerToken");
                        throw null;
                    }
                } else {
                    AndroidUtils.logEvent(activityOTP, "Failed sign_up/change with passcode");
                    String string8 = activityOTP.getString(R.string.dialog_something_went_wrong_title);
                    b_2.e(string8, "getString(...)");
                    String string9 = activityOTP.getString(R.string.dialog_something_went_wrong_message);
                    b_2.e(string9, "getString(...)");
                    String string10 = activityOTP.getString(R.string.dialog_btn_okay);
                    b_2.e(string10, "getString(...)");
                    new InfoDialog(activityOTP, string8, string9, string10).show();
                }
                // Called in both outcomes; on success this happens after the two new observers
                // have been attached.
                activityOTP.getViewModel().passcodeResult.i(activityOTP);
                return;
            }
            default: {
                MovieHomeFragment movieHomeFragment = (MovieHomeFragment) this.host;
                Intent intent = (Intent) this.firstArg;
                Context context = (Context) this.secondArg;
                // Only items whose id equals movieId are handled. movieId is parsed again for
                // every item, so a non-numeric movieId throws NumberFormatException on the first
                // item.
                List<DownloadItem> list = (List) obj;
                b_2.f(movieHomeFragment, "this$0");
                for (DownloadItem next : list) {
                    if (next.id == Integer.parseInt(movieHomeFragment.movieId)) {
                        // A null Intent or a null action, like any action other than the two
                        // handled below, leaves the labelled block and reaches the
                        // IllegalStateException. That ends the loop at the first matching item.
                        String action = intent != null ? intent.getAction() : null;
                        knownAction:
                        {
                            if (action != null) {
                                // The hash code narrows the action first and equals confirms it,
                                // so a different string with a colliding hash still falls out
                                // through the equals checks.
                                int hashCode = action.hashCode();
                                if (hashCode != -927326424) {
                                    if (hashCode != 210074496 || !action.equals("ACTION_DOWNLOAD_STATUS")) {
                                        break knownAction;
                                    }
                                    DownloadEventModel downloadEventModel = (DownloadEventModel) intent.getParcelableExtra("DATA_DOWNLOAD_STATUS");
                                    // The status extra changes the button only when b_2.a holds
                                    // for its mediaUrl and the item's mediaUrl. Otherwise control
                                    // goes straight to the progress refresh.
                                    if (b_2.a(downloadEventModel != null ? downloadEventModel.mediaUrl : null, next.mediaUrl)) {
                                        // States 0 to 5 map to queue, resume, pause, completed,
                                        // retry and start; any other state changes nothing here.
                                        switch (downloadEventModel.state) {
                                            case 0:
                                                movieHomeFragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_QUEUE);
                                                break;
                                            case 1:
                                                movieHomeFragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_RESUME);
                                                break;
                                            // Pause also shows the progress container and hides
                                            // the completed icon.
                                            case 2: {
                                                movieHomeFragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_PAUSE);
                                                ListBinding listBinding = movieHomeFragment.binding;
                                                if (listBinding == null) {
                                                    b_2.G("binding");
                                                    throw null;
                                                }
                                                ((ConstraintLayout) listBinding.downloadLayout.progressContainer).setVisibility(0);
                                                ListBinding listBinding2 = movieHomeFragment.binding;
                                                if (listBinding2 == null) {
                                                    b_2.G("binding");
                                                    throw null;
                                                }
                                                ((ImageView) listBinding2.downloadLayout.completedIcon).setVisibility(8);
                                                break;
                                            }
                                            case 3: {
                                                // Completion clears DownloadSession.currentDownload,
                                                // hides the progress container and shows the
                                                // completed icon before setting the button.
                                                DownloadSession.currentDownload = "";
                                                ListBinding listBinding3 = movieHomeFragment.binding;
                                                if (listBinding3 == null) {
                                                    b_2.G("binding");
                                                    throw null;
                                                }
                                                ((ConstraintLayout) listBinding3.downloadLayout.progressContainer).setVisibility(8);
                                                ListBinding listBinding4 = movieHomeFragment.binding;
                                                if (listBinding4 == null) {
                                                    b_2.G("binding");
                                                    throw null;
                                                }
                                                ((ImageView) listBinding4.downloadLayout.completedIcon).setVisibility(0);
                                                movieHomeFragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_COMPLETED);
                                                break;
                                            }
                                            case 4:
                                                movieHomeFragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_RETRY);
                                                break;
                                            case 5:
                                                movieHomeFragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_START);
                                                break;
                                        }
                                    }
                                } else if (!action.equals("ACTION_DOWNLOAD_PERCENTAGE")) {
                                    break knownAction;
                                }
                                // Both actions refresh the progress of this item's running download
                                b_2.c(context);
                                // The tracker is looked up with the application context. Only
                                // entries whose request mediaUrl matches and whose state is 2
                                // update the views.
                                Context applicationContext2 = context.getApplicationContext();
                                b_2.e(applicationContext2, "getApplicationContext(...)");
                                for (Map.Entry entry : downloadManager.getDownloadTracker(applicationContext2).downloads.entrySet()) {
                                    b_2.c(entry);
                                    Uri uri = (Uri) entry.getKey();
                                    DownloadEntry downloadEntry = (DownloadEntry) entry.getValue();
                                    if (b_2.a(downloadEntry.request.mediaUrl, next.mediaUrl) && downloadEntry.state == 2) {
                                        ListBinding listBinding5 = movieHomeFragment.binding;
                                        if (listBinding5 == null) {
                                            b_2.G("binding");
                                            throw null;
                                        }
                                        ((ConstraintLayout) listBinding5.downloadLayout.progressContainer).setVisibility(0);
                                        ListBinding listBinding6 = movieHomeFragment.binding;
                                        if (listBinding6 == null) {
                                            b_2.G("binding");
                                            throw null;
                                        }
                                        ((ImageView) listBinding6.downloadLayout.completedIcon).setVisibility(8);
                                        // The percent is cast to int, so 57.9 shows as 57.
                                        ListBinding listBinding7 = movieHomeFragment.binding;
                                        if (listBinding7 == null) {
                                            b_2.G("binding");
                                            throw null;
                                        }
                                        ((ContentLoadingProgressBar) listBinding7.downloadLayout.progressBar).setProgress((int) downloadEntry.progress.percent);
                                    }
                                }
                                // After the refresh, the loop moves on to the next item, so
                                // several items with the same id are each handled.
                                continue;
                            }
                        }
                        // Reached for a null or unrecognised action; the message carries the
                        // action text, or null.
                        throw new IllegalStateException(ErrorLogger.format("Unexpected value: ", intent != null ? intent.getAction() : null));
                    }
                }
                return;
            }
        }
    }
}
