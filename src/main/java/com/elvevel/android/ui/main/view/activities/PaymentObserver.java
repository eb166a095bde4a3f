/*
 * Reacts to the payment screen's emissions; the index set at construction selects the handler.
 * Indexes 0, 1 and 3 and the default pass an emitted Boolean to showLoading, and index 2 handles
 * an r0_2 result. When a.c() is true, it starts the rental payment only if the returned
 * ModelPaymentMPGS is marked free and otherwise returns. When a.c() is false, it parses
 * "errorCode" from the body in c and shows an InfoDialog.
 */
package com.elvevel.android.ui.main.view.activities;

import android.app.Dialog;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelPaymentMPGS;
import com.elvevel.android.utils.InfoDialog;
import com.google.android.gms.internal.fido.b_2;

import org.json.JSONObject;

import retrofit2.r0_2;

public final class PaymentObserver implements androidx.lifecycle.d0_2 {
    public final int index;
    public final ActivityPayment activity;

    public PaymentObserver(ActivityPayment activityPayment, int index) {
        this.index = index;
        this.activity = activityPayment;
    }

    @Override
    public final void b(Object obj) {
        // Each errorCode branch assigns this, and it is shown once after them.
        Dialog dialog;
        int index = this.index;
        ActivityPayment this$0 = this.activity;
        switch (index) {
            case 0:
                Boolean isLoading = (Boolean) obj;
                int code = ActivityPayment.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                b_2.c(isLoading);
                this$0.showLoading(isLoading);
                return;
            case 1:
                Boolean isLoading2 = (Boolean) obj;
                int code2 = ActivityPayment.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                b_2.c(isLoading2);
                this$0.showLoading(isLoading2);
                return;
            case 2:
                r0_2 response = (r0_2) obj;
                int code3 = ActivityPayment.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                if (response.a.c()) {
                    ModelPaymentMPGS modelPaymentMPGS = (ModelPaymentMPGS) response.b;
                    // A null body or a result that is not free returns without any further call,
                    // so no dialog or payment follows.
                    if (modelPaymentMPGS != null && modelPaymentMPGS.isFree()) {
                        // This uses the activity's paymentType as it stands when the response
                        // arrives.
                        this$0.initRentalPayment(this$0.paymentType);
                        return;
                    }
                    return;
                }
                // Only a false a.c() reaches this point; b_2.c is called on the body before it is
                // parsed.
                okhttp3.r0_2 errorBody = response.c;
                b_2.c(errorBody);
                String string;
                try {
                    // org.json throws the checked JSONException for malformed JSON or a missing
                    // key. Such a body falls through to the generic error dialog below.
                    string = new JSONObject(kotlin.io.i_2.b(errorBody.a())).get("errorCode").toString();
                } catch (Exception e) {
                    // Any parse failure sends control to the else branch below.
                    string = "";
                }
                // A body with errorCode 0 gives "0" through toString and takes this branch;
                // errorCode E1 takes the else branch. Both branches build the dialog from the same
                // three strings.
                if (b_2.a(string, "0")) {
                    String string2 = this$0.getString(R.string.dialog_something_went_wrong_title);
                    b_2.e(string2, "getString(...)");
                    String string3 = this$0.getString(R.string.dialog_something_went_wrong_message);
                    b_2.e(string3, "getString(...)");
                    String string4 = this$0.getString(R.string.dialog_btn_okay);
                    b_2.e(string4, "getString(...)");
                    dialog = new InfoDialog(this$0, string2, string3, string4);
                } else {
                    String string5 = this$0.getString(R.string.dialog_something_went_wrong_title);
                    b_2.e(string5, "getString(...)");
                    String string6 = this$0.getString(R.string.dialog_something_went_wrong_message);
                    b_2.e(string6, "getString(...)");
                    String string7 = this$0.getString(R.string.dialog_btn_okay);
                    b_2.e(string7, "getString(...)");
                    dialog = new InfoDialog(this$0, string5, string6, string7);
                }
                dialog.show();
                return;
            case 3:
                Boolean isLoading3 = (Boolean) obj;
                int code4 = ActivityPayment.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                b_2.c(isLoading3);
                this$0.showLoading(isLoading3);
                return;
            default:
                Boolean isLoading4 = (Boolean) obj;
                int code5 = ActivityPayment.DEFAULT_CODE;
                b_2.f(this$0, "this$0");
                b_2.c(isLoading4);
                this$0.showLoading(isLoading4);
                return;
        }
    }

    // Rethrows a checked exception unchanged from a method that cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is not checked at runtime, so the throwable passed in propagates
        // unchanged. The RuntimeException return type only lets a caller write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
