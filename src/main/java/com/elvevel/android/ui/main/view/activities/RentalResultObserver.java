/*
 * Reacts to ActivityInputPhoneSmart's check-phone results in one of two modes chosen at
 * construction. Mode 0 receives a retrofit response. On success it opens ActivityPaymentOTP for a
 * result with the rental's transactionId as an extra, which OtpClickListener later reads back. On
 * failure it shows a generic error dialog, and in both cases it then calls i on rentalResponse
 * with the activity. Any other mode receives a Boolean and shows or hides a loading overlay while
 * blocking or restoring touches on the window.
 */
package com.elvevel.android.ui.main.view.activities;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ReportBuilder;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelRental;
import com.elvevel.android.ui.main.viewmodel.CheckPhoneViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;
import com.google.android.gms.internal.fido.b_2;

import java.util.HashMap;

public final class RentalResultObserver implements androidx.lifecycle.d0_2 {
    public final ActivityInputPhoneSmart activity;
    /**
     * Mode 0 expects retrofit2.r0_2 values and every other mode expects a Boolean; a wrong pairing
     * fails with ClassCastException.
     */
    public final int mode;

    public RentalResultObserver(ActivityInputPhoneSmart activityInputPhoneSmart, int i) {
        this.mode = i;
        this.activity = activityInputPhoneSmart;
    }

    // Mode 0 handles the rental response, any other mode toggles the loading overlay.
    @Override
    public final void b(Object obj) {
        switch (this.mode) {
            case 0:
                retrofit2.r0_2 response = (retrofit2.r0_2) obj;
                ActivityInputPhoneSmart activityInputPhoneSmart = this.activity;
                b_2.f(activityInputPhoneSmart, "this$0");
                // Success is decided by response.a.c(); the body in response.b is read only on
                // that path.
                if (response.a.c()) {
                    HashMap hashMap = new HashMap();
                    ModelRental modelRental = (ModelRental) response.b;
                    // String.valueOf turns a missing body or a null id into the text "null", so
                    // the OTP screen always receives some transactionId value.
                    hashMap.put("transactionId", String.valueOf(modelRental != null ? modelRental.getTransactionId() : null));
                    // The request code comes from the activity's own requestCode field.
                    AndroidUtils.startActivityForResultWithExtras(activityInputPhoneSmart, ActivityPaymentOTP.class, hashMap, activityInputPhoneSmart.requestCode);
                } else {
                    String string = activityInputPhoneSmart.getString(R.string.dialog_something_went_wrong_title);
                    b_2.e(string, "getString(...)");
                    String string2 = activityInputPhoneSmart.getString(R.string.dialog_something_went_wrong_message);
                    b_2.e(string2, "getString(...)");
                    String string3 = activityInputPhoneSmart.getString(R.string.dialog_btn_okay);
                    b_2.e(string3, "getString(...)");
                    new InfoDialog(activityInputPhoneSmart, string, string2, string3).show();
                }
                // Runs after both outcomes; a null viewModel ends in a throw after the navigation
                // or dialog has already happened.
                CheckPhoneViewModel checkPhoneViewModel = activityInputPhoneSmart.viewModel;
                if (checkPhoneViewModel != null) {
                    checkPhoneViewModel.rentalResponse.i(activityInputPhoneSmart);
                    return;
                } else {
                    b_2.G("viewModel");
                    throw null;
                }
            default:
                Boolean bool = (Boolean) obj;
                ActivityInputPhoneSmart activityInputPhoneSmart2 = this.activity;
                b_2.f(activityInputPhoneSmart2, "this$0");
                b_2.c(bool);
                if (bool.booleanValue()) {
                    // Flag 16 is FLAG_NOT_TOUCHABLE, so the window stops taking touch events while
                    // the overlay shows; the false branch clears the same flag.
                    activityInputPhoneSmart2.getWindow().setFlags(16, 16);
                    ReportBuilder reportBuilder = activityInputPhoneSmart2.binding;
                    if (reportBuilder != null) {
                        ((ConstraintLayout) ((androidx.appcompat.app.c_2) reportBuilder.extra).H).setVisibility(0);
                        // Builds a Glide request for the adc_loading drawable and hands it the
                        // overlay's G image view once the binding has been checked again.
                        com.bumptech.glide.k_2 loadingRequest = com.bumptech.glide.b_2.b(activityInputPhoneSmart2).e(activityInputPhoneSmart2).m().D(R.drawable.adc_loading);
                        ReportBuilder reportBuilder2 = activityInputPhoneSmart2.binding;
                        if (reportBuilder2 != null) {
                            loadingRequest.A((ImageView) ((androidx.appcompat.app.c_2) reportBuilder2.extra).G);
                            return;
                        } else {
                            b_2.G("binding");
                            throw null;
                        }
                    } else {
                        b_2.G("binding");
                        throw null;
                    }
                } else {
                    activityInputPhoneSmart2.getWindow().clearFlags(16);
                    ReportBuilder reportBuilder3 = activityInputPhoneSmart2.binding;
                    if (reportBuilder3 != null) {
                        ((ConstraintLayout) ((androidx.appcompat.app.c_2) reportBuilder3.extra).H).setVisibility(8);
                        return;
                    } else {
                        b_2.G("binding");
                        throw null;
                    }
                }
        }
    }
}
