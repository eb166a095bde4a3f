/*
 * Handles one response value for one of four screens, with the mode and the extra data fixed at
 * construction. Every mode casts the value to retrofit2.r0_2 and branches on response.a.c(). In
 * the true branch the payment screen opens the redirect page with request code 205, the PIN screen
 * stores tokens and fetches the profile, the phone screen builds and sends a SMART payment
 * request, and the OTP screen saves the profile and registers the device. In the false branch most
 * paths show an InfoDialog. Each mode then calls i with its activity on its view model's
 * paymentResponse, signInResponse, phoneCheckResponse or userInfo. Any Throwable is rethrown
 * through sneakyThrow.
 */
package com.elvevel.android.ui.main.view.activities;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelPaymentMPGS;
import com.elvevel.android.data.model.ModelProfile;
import com.elvevel.android.data.model.ModelSignInWithPin;
import com.elvevel.android.ui.main.viewmodel.CheckPhoneViewModel;
import com.elvevel.android.ui.main.viewmodel.EnterPinViewModel;
import com.elvevel.android.ui.main.viewmodel.MPGSViewModel;
import com.elvevel.android.ui.main.viewmodel.SplashViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.CustomActivity;
import com.elvevel.android.utils.InfoDialog;
import com.elvevel.android.utils.ProfilePrefs;
import com.elvevel.android.utils.database.MovieViewModel;
import com.google.android.gms.internal.fido.b_2;

import java.util.HashMap;

import downloads.DownloadManager;
import org.json.JSONObject;
import stringutils.StringConcat;

public final class ResponseObserver implements Observer {
    // mode selects the activity and the extra data:
    // 0: ActivityCreditCardPayment with its MPGSViewModel
    // 1: ActivityEnterPin with its EnterPinViewModel
    // 2: ActivityInputPhoneSmart with the phone number
    // otherwise: ActivityOTP with the string passed on to device registration
    public final int mode;
    /**
     * Cast in each mode to that mode's activity class. A mismatch throws ClassCastException inside
     * the try, and the catch rethrows it unchanged.
     */
    public final CustomActivity activity;
    /**
     * Cast per mode as the mode comment lists. For modes 2 and 3 it is cast to String, and a null
     * String passes the cast.
     */
    public final Object data;

    public ResponseObserver(CustomActivity activity, Object data, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onChanged(Object value) {
        try {
            switch (mode) {
                case 0: {
                    ActivityCreditCardPayment crCardPayment = (ActivityCreditCardPayment) activity;
                    MPGSViewModel viewModel = (MPGSViewModel) data;
                    retrofit2.r0_2 response = (retrofit2.r0_2) value;
                    if (response.a.c()) {
                        ModelPaymentMPGS paymentResult = (ModelPaymentMPGS) response.b;
                        // A null body turns into the text "null" through String.valueOf, and the
                        // payment WebView is still opened with that as its url.
                        String url = String.valueOf(paymentResult != null ? paymentResult.getRedirectHtml() : null);

                        HashMap hashMap = new HashMap<>();
                        hashMap.put("url", url);

                        // The redirect HTML travels under the map key "url", and 205 is the
                        // request code handed to AndroidUtils for this launch.
                        AndroidUtils.startActivityForResultWithExtras(
                                crCardPayment,
                                ActivityWebViewPaymentMPGS.class,
                                hashMap,
                                205);


                    } else {
                        String result;
                        okhttp3.r0_2 errorBody = response.c;
                        // The error body should be JSON with an "errorCode" key. Otherwise the
                        // generic dialog is shown.
                        String errorCode;
                        try {
                            // A null errorBody also throws here and lands in the catch, leaving
                            // errorCode empty.
                            result = kotlin.io.i_2.b(errorBody.a());

                            JSONObject jsonObject = new JSONObject(result);
                            errorCode = jsonObject.get("errorCode").toString();
                        } catch (Exception exception) {
                            errorCode = "";
                        }

                        // In this mode both branches show the same something-went-wrong title,
                        // message and button.
                        if (b_2.a(errorCode, "0")) {
                            String infoTitle = crCardPayment.getString(R.string.dialog_something_went_wrong_title);
                            b_2.e(infoTitle, "getString(...)");
                            String infoMessage = crCardPayment.getString(R.string.dialog_something_went_wrong_message);
                            b_2.e(infoMessage, "getString(...)");
                            String okText = crCardPayment.getString(R.string.dialog_btn_okay);
                            b_2.e(okText, "getString(...)");
                            InfoDialog infoDialog = new InfoDialog(crCardPayment, infoTitle, infoMessage, okText);
                            infoDialog.show();
                        } else {
                            String infoTitle = crCardPayment.getString(R.string.dialog_something_went_wrong_title);
                            b_2.e(infoTitle, "getString(...)");
                            String infoMessage = crCardPayment.getString(R.string.dialog_something_went_wrong_message);
                            b_2.e(infoMessage, "getString(...)");
                            String okText = crCardPayment.getString(R.string.dialog_btn_okay);
                            b_2.e(okText, "getString(...)");
                            InfoDialog infoDialog = new InfoDialog(crCardPayment, infoTitle, infoMessage, okText);
                            infoDialog.show();
                        }
                    }
                    // This runs after both branches, so i is called on paymentResponse with the
                    // activity whatever response.a.c() returned.
                    viewModel.paymentResponse.i(crCardPayment);
                    break;
                }
                case 1: {
                    ActivityEnterPin enterPin = (ActivityEnterPin) activity;
                    EnterPinViewModel viewModel = (EnterPinViewModel) data;
                    retrofit2.r0_2 response = (retrofit2.r0_2) value;

                    if (response.a.c()) {
                        // Mode 0 for getSharedPreferences is Context.MODE_PRIVATE, so the
                        // AuthToken file is private to the app.
                        SharedPreferences.Editor sharedPreferences =
                                enterPin.getSharedPreferences("AuthToken", 0)
                                        .edit();
                        ModelSignInWithPin signInWithPin = (ModelSignInWithPin) response.b;
                        // A null body makes refreshToken the text "null" and accessToken the text
                        // "bearer null". Only the access token carries the "bearer " prefix.
                        sharedPreferences.putString(
                                "refreshToken",
                                String.valueOf(signInWithPin != null ? signInWithPin.getRefreshToken() : null));
                        sharedPreferences.putString(
                                "accessToken",
                                "bearer " + (signInWithPin != null ? signInWithPin.getAccessToken() : null));
                        // apply writes to disk asynchronously. The profile fetch below uses the
                        // local token string, not a value read back from preferences.
                        sharedPreferences.apply();

                        String accessToken = StringConcat.concat("bearer ", signInWithPin != null ? signInWithPin.getAccessToken() : null);

                        androidx.work.impl.constraints.controllers.e_2 tracker = new androidx.work.impl.constraints.controllers.e_2(1);
                        // A new EnterPinViewModel is created here instead of reusing data. The
                        // profile and loading values passed on below belong to this instance,
                        // while the final i call still goes to the original one's signInResponse.
                        EnterPinViewModel viewModel2 = new EnterPinViewModel(tracker);
                        viewModel2.fetchProfile(String.valueOf(accessToken));

                        final androidx.lifecycle.a0_2 profileRequest = viewModel2.profile;
                        final Observer profileObserverLambda = new EnterPinSignInObserver(enterPin, accessToken, viewModel2, 1);
                        // EnterPinSignInObserver is built with mode 1 and receives the activity,
                        // the bearer token and the new view model. EnterPinBooleanObserver, with
                        // mode 2, is handed the loading value.
                        profileRequest.d(enterPin, profileObserverLambda);

                        final androidx.lifecycle.a0_2 loading = viewModel2.loading;
                        loading.d(enterPin, new EnterPinBooleanObserver(enterPin, 2));

                    } else {
                        // H decides the dialog. A value of 500 or above shows the generic message,
                        // 400 to 499 (a 401, for example) shows wrong_pin, and anything lower
                        // shows no dialog. resetPin runs in all three cases.
                        int statusCode = response.a.H;
                                if (statusCode >= 500) {
                                    String infoTitle = enterPin.getString(R.string.dialog_something_went_wrong_title);
                                    b_2.e(infoTitle, "getString(...)");
                                    String infoMessage = enterPin.getString(R.string.dialog_something_went_wrong_message);
                                    b_2.e(infoMessage, "getString(...)");
                                    String okText = enterPin.getString(R.string.dialog_btn_okay);
                                    b_2.e(okText, "getString(...)");
                                    InfoDialog infoDialog = new InfoDialog(enterPin, infoTitle, infoMessage, okText);
                                    infoDialog.show();
                                } else if (statusCode >= 400) {
                                    String infoTitle = enterPin.getString(R.string.dialog_something_went_wrong_title);
                                    b_2.e(infoTitle, "getString(...)");
                                    String infoMessage =
                                            enterPin.getString(R.string.wrong_pin);
                                    b_2.e(infoMessage, "getString(...)");
                                    String okText = enterPin.getString(R.string.dialog_btn_okay);
                                    b_2.e(okText, "getString(...)");
                                    InfoDialog infoDialog = new InfoDialog(enterPin, infoTitle, infoMessage, okText);
                                    infoDialog.show();
                                }
                        enterPin.resetPin();

                    }
                    viewModel.signInResponse.i(enterPin);
                    break;
                }
                case 2: {
                    ActivityInputPhoneSmart inputPhoneSmart = (ActivityInputPhoneSmart) activity;
                    // The view model is captured before the true branch replaces
                    // inputPhoneSmart.viewModel. This way the final i call goes to
                    // phoneCheckResponse of the original instance, not the replacement.
                    CheckPhoneViewModel originalViewModel = inputPhoneSmart.viewModel;
                    String phoneNumber = (String) data;
                    retrofit2.r0_2 response = (retrofit2.r0_2) value;

                    if (response.a.c()) {
                        try {
                            androidx.work.impl.constraints.controllers.e_2 tracker = new androidx.work.impl.constraints.controllers.e_2(1);
                            // The replacement is stored on the activity, so the payment request
                            // and anything the activity reads later use this new instance.
                            inputPhoneSmart.viewModel = new CheckPhoneViewModel(tracker);
                            final HashMap mapExtra = AndroidUtils.getMapExtra(inputPhoneSmart.getIntent());

                            JSONObject bodyJson = new JSONObject();
                            bodyJson.put("paymentMethodCode", "SMART");
                            String vodId = mapExtra != null ? (String) mapExtra.get("vodId") : null;
                            // vodId comes from the launching intent's map extra. A missing map or
                            // key puts a null Integer, which removes the key from the JSON. A
                            // non-numeric value throws NumberFormatException, which the catch
                            // below only logs, and no request is sent.
                            bodyJson.put("vodId", vodId != null ? Integer.parseInt(vodId) : null);
                            bodyJson.put("smartPhone", phoneNumber);

                            // couponCode is added only when it is non-empty. A typical body holds
                            // paymentMethodCode SMART, a numeric vodId and smartPhone.
                            if (inputPhoneSmart.couponCode.length() > 0) {
                                bodyJson.put("couponCode", inputPhoneSmart.couponCode);
                            }

                            String bodySmart = bodyJson.toString();
                            b_2.e(bodySmart, "toString(...)");

                            okhttp3.l0_2 bodyTranscode = kotlinx.coroutines.channels.j_2.x(bodySmart, null);

                            CheckPhoneViewModel checkPhoneViewModel = inputPhoneSmart.viewModel;
                            if (checkPhoneViewModel == null) {
                                b_2.G("viewModel");
                                throw null;
                            } else {
                                String str = inputPhoneSmart.headerAccessToken;
                                if (str == null) {
                                    b_2.G("headerAccessToken");
                                    throw null;
                                }
                                // A null viewModel or headerAccessToken throws inside this try.
                                // The catch then logs it, and neither the request nor the
                                // callbacks below are set up.
                                checkPhoneViewModel.requestPayment(str, bodyTranscode);
                            }
                            CheckPhoneViewModel cCheckPhoneViewModel = inputPhoneSmart.viewModel;
                            if (cCheckPhoneViewModel == null) {
                                b_2.G("viewModel");
                                throw null;
                            }
                            final androidx.lifecycle.a0_2 rentalResult = cCheckPhoneViewModel.rentalResult;
                            final Observer smartResult = new RentalResultObserver(inputPhoneSmart, 0);
                            // RentalResultObserver with mode 0 is handed rentalResult and with
                            // mode 1 the loading value, both from the new view model and both with
                            // the activity.
                            rentalResult.d(inputPhoneSmart, smartResult);
                            CheckPhoneViewModel checkPhoneViewModel2 = inputPhoneSmart.viewModel;
                            if (checkPhoneViewModel2 == null) {
                                b_2.G("viewModel");
                                throw null;
                            }
                            final androidx.lifecycle.a0_2 smartLoading = checkPhoneViewModel2.loading;
                            final Observer loadingObserver = new RentalResultObserver(inputPhoneSmart, 1);
                            smartLoading.d(inputPhoneSmart, loadingObserver);
                        } catch(Exception exception) {
                            // Any Exception raised while setting up the request is only logged.
                            // Control then continues to the final i call.
                            Log.e("Err", exception.getLocalizedMessage());
                        }
                    } else {
                        okhttp3.r0_2 errorBody = response.c;
                        String result;
                        String errorCode;
                        try {
                            result = kotlin.io.i_2.b(errorBody.a());
                            JSONObject jsonObject = new JSONObject(result);
                            errorCode = jsonObject.get("errorCode").toString();
                        } catch (Exception exception) {
                            errorCode = "";
                        }

                        // errorCode "0" shows the invalid_smart message. Any other value,
                        // including the empty string left by a read or parse failure, shows the
                        // generic message.
                        if (b_2.a(errorCode, "0")) {
                            String infoTitle = inputPhoneSmart.getString(R.string.dialog_something_went_wrong_title);
                            b_2.e(infoTitle, "getString(...)");
                            String infoMessage =
                                    inputPhoneSmart.getString(R.string.invalid_smart);
                            b_2.e(infoMessage, "getString(...)");
                            String okText = inputPhoneSmart.getString(R.string.dialog_btn_okay);
                            b_2.e(okText, "getString(...)");
                            InfoDialog infoDialog = new InfoDialog(inputPhoneSmart, infoTitle, infoMessage, okText);
                            infoDialog.show();
                        } else {
                            String infoTitle = inputPhoneSmart.getString(R.string.dialog_something_went_wrong_title);
                            b_2.e(infoTitle, "getString(...)");
                            String infoMessage = inputPhoneSmart.getString(R.string.dialog_something_went_wrong_message);
                            b_2.e(infoMessage, "getString(...)");
                            String okText = inputPhoneSmart.getString(R.string.dialog_btn_okay);
                            b_2.e(okText, "getString(...)");
                            InfoDialog infoDialog = new InfoDialog(inputPhoneSmart, infoTitle, infoMessage, okText);
                            infoDialog.show();
                        }
                    }
                    CheckPhoneViewModel cCheckPhoneViewModel = originalViewModel;
                    // The captured view model is checked only here. If the activity had none, this
                    // throws after the request or dialog has already been handled.
                    if (cCheckPhoneViewModel == null) {
                        b_2.G("viewModel");
                        throw null;
                    }
                    cCheckPhoneViewModel.phoneCheckResponse.i(inputPhoneSmart);
                    break;
                }
                default: {
                    ActivityOTP otp = (ActivityOTP) activity;
                    String phoneNumber = (String) data;
                    retrofit2.r0_2 response = (retrofit2.r0_2) value;
                    if (response.a.c()) {
                        ModelProfile profile = (ModelProfile) response.b;
                        SharedPreferences userProfile =
                                otp.getSharedPreferences("UserProfile", 0);

                        ProfilePrefs profileData = new ProfilePrefs(userProfile);

                        // The profile is saved before the null checks below, so saveProfile also
                        // receives a null body.
                        profileData.saveProfile(profile);
                        Log.e("User info", String.valueOf(profile));

                        String profileId = profile != null ? profile.getId() : null;
                        // A missing profile or id gives newUserId 0. A non-numeric id throws
                        // NumberFormatException, which the outer catch rethrows.
                        int newUserId = profileId != null ? Integer.parseInt(profileId) : 0;
                        SharedPreferences lastUserPrefs = otp.getSharedPreferences("lastUserId", 0);
                        // lastUserId reads the key "lastUserId" from the preferences file of the
                        // same name and is 0 when nothing is stored there.
                        Integer lastUserId = lastUserPrefs != null ?
                                lastUserPrefs.getInt("lastUserId", 0) : null;
                        // A different user signed in: clear the stored movies and downloads
                        if ((lastUserId == null || lastUserId.intValue() != 0)
                                && (lastUserId == null || newUserId != lastUserId.intValue())) {
                            // Example: a stored id of 7 and a new id of 9 clear the movies and
                            // downloads. A stored 0, or a new id equal to the stored 7, leaves
                            // them in place.
                            MovieViewModel viewModel = ((MovieViewModel) new androidx.lifecycle.b1_2(otp).a(MovieViewModel.class));
                            viewModel.deleteAllMovie();

                            DownloadManager.Companion.getInstance(otp).clearDownloads();
                        }

                        // A null data string reaches registerDevice as the text "null" through
                        // String.valueOf.
                        String token = String.valueOf(phoneNumber);
                        androidx.work.impl.constraints.controllers.e_2 tracker = new androidx.work.impl.constraints.controllers.e_2(1);
                        // A new SplashViewModel serves only this registerDevice call, and nothing
                        // here waits for or reads its result.
                        SplashViewModel viewModel = new SplashViewModel(tracker);

                        viewModel.registerDevice(token, AndroidUtils.getDeviceInfo(otp));

                        Toast.makeText(otp, otp.getString(R.string.toast_sign_in_success), Toast.LENGTH_SHORT).show();
                        // The success path ends with a toast, a log-file line with the profile id,
                        // and opening the referral screen with a null second argument.
                        AndroidUtils.appendLogToFile(otp,"Successful get user info " + (profile != null ? profile.getId() : null));
                        AndroidUtils.openReferFriend(otp, null);
                    } else {
                        String infoTitle = otp.getString(R.string.dialog_something_went_wrong_title);
                        b_2.e(infoTitle, "getString(...)");
                        String infoMessage = otp.getString(R.string.dialog_something_went_wrong_message);
                        b_2.e(infoMessage, "getString(...)");
                        String okText = otp.getString(R.string.dialog_btn_okay);
                        b_2.e(okText, "getString(...)");
                        InfoDialog infoDialog = new InfoDialog(otp, infoTitle, infoMessage, okText);
                        infoDialog.show();
                    }


                    // This runs after both branches, so the OTP screen always calls onBackPressed
                    // and then calls i on userInfo with the activity, whether or not the profile
                    // loaded.
                    otp.onBackPressed();
                    otp.getViewModel().userInfo.i(otp);
                }
            }
        } catch (Throwable throwable) {
            // The throw here exists only for Java's flow rules. sneakyThrow itself throws the
            // original Throwable, so the exception type and stack trace stay unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so it never fails, and the object is
        // thrown exactly as received.
        throw (T) thrown;
    }
}
