/*
 * Handles results for the profile editing screen, with the behaviour chosen by type: type 0 takes
 * a presign response, type 1 a profile-update response, and any other type a Boolean loading flag.
 * Types 0 and 1 report or store the outcome, then call i(activity) on the matching result held by
 * viewModel. The three branches share activity.uploadUrl. The presign branch fills it, while the
 * update and loading branches run their finishing steps only while it is empty, so a pending
 * upload keeps the screen open and the loading overlay up.
 */
package com.elvevel.android.ui.main.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelMessage;
import com.elvevel.android.data.model.ModelPresign;
import com.elvevel.android.ui.main.viewmodel.EditProfileViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;

public final class EditProfileObserver implements androidx.lifecycle.d0_2{
    public final ActivityEditProfile activity;
    public final int type;
    public EditProfileObserver(ActivityEditProfile activity, int type){
        this.type = type;
        this.activity = activity;
    }
    @Override
    public void b(Object res12) {
        switch (type){
            case 0:
                retrofit2.r0_2 res = (retrofit2.r0_2) res12;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                if (res.a.c()) {
                    // On success the presign body supplies both URLs, which the update and loading
                    // branches later consult.
                    ModelPresign presign = (ModelPresign) res.b;
                    // A missing body or URL becomes "", not the text "null". Later
                    // uploadUrl.length() == 0 checks then treat it as no upload pending.
                    activity.accessUrl = String.valueOf(presign != null && presign.getAccessUrl() != null ? presign.getAccessUrl() : "");
                    activity.uploadUrl = String.valueOf(presign != null && presign.getUploadUrl() != null ? presign.getUploadUrl() : "");
                } else {
                    String string2 = activity.getString(R.string.dialog_something_went_wrong_title);
                    com.google.android.gms.internal.fido.b_2.e(string2, "getString(...)");
                    String string3 = activity.getString(R.string.dialog_something_went_wrong_message);
                    com.google.android.gms.internal.fido.b_2.e(string3, "getString(...)");
                    String string4 = activity.getString(R.string.dialog_btn_okay);
                    com.google.android.gms.internal.fido.b_2.e(string4, "getString(...)");

                    InfoDialog infoDialog = new InfoDialog(activity, string2, string3, string4);
                    infoDialog.show();
                }
                EditProfileViewModel editProfileViewModel =activity.viewModel;
                // If viewModel is null the branch ends by throwing, since throw null raises a
                // NullPointerException; the dialog or URL updates above have already happened, and
                // i(activity) is skipped.
                if (editProfileViewModel == null) {
                    com.google.android.gms.internal.fido.b_2.G("viewModel");
                    throw null;
                }
                editProfileViewModel.presignResult.i(activity);
                break;
            case 1:
                retrofit2.r0_2 response1 = (retrofit2.r0_2) res12;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                if (response1.a.c()) {
                    AndroidUtils.appendLogToFile(activity, "Update profile (success)");
                    ModelMessage modelMessage = (ModelMessage) response1.b;
                    // A missing body gives a null message, which fails the "ok" comparison, so a
                    // success without a body neither closes the screen nor shows the toast.
                    String message = modelMessage != null ? modelMessage.getMessage() : null;
                    if (com.google.android.gms.internal.fido.b_2.a(message, "ok")) {
                        // Only an "ok" reply with no pending upload finishes the screen: success
                        // toast, result code -1, then back navigation. With a non-empty uploadUrl
                        // the screen stays open.
                        if (activity.uploadUrl.length() == 0) {
                            String string1 = activity.getString(R.string.toast_edit_profile_success);
                            Toast.makeText(activity, string1, Toast.LENGTH_SHORT).show();
                            activity.setResult(-1);
                            activity.onBackPressed();
                        }
                    }
                } else {
                    // A failed update is logged to the file and shown as the same generic error
                    // dialog used by the presign branch.
                    AndroidUtils.appendLogToFile(activity, "Update profile (failed)");
                    String string1 = activity.getString(R.string.dialog_something_went_wrong_title);
                    com.google.android.gms.internal.fido.b_2.e(string1, "getString(...)");
                    String string2 = activity.getString(R.string.dialog_something_went_wrong_message);
                    com.google.android.gms.internal.fido.b_2.e(string2, "getString(...)");
                    String string3 = activity.getString(R.string.dialog_btn_okay);
                    com.google.android.gms.internal.fido.b_2.e(string3, "getString(...)");

                    InfoDialog infoDialog = new InfoDialog(activity, string1, string2, string3);
                    infoDialog.show();
                }
                EditProfileViewModel editProfileViewModel1 = activity.viewModel;
                if (editProfileViewModel1 == null) {
                    com.google.android.gms.internal.fido.b_2.G("viewModel");
                    throw null;
                }
                editProfileViewModel1.updateProfileResult.i(activity);
                break;
            default:
                Boolean res21 = (Boolean) res12;
                com.google.android.gms.internal.fido.b_2.f(activity, "this$0");
                com.google.android.gms.internal.fido.b_2.c(res21);
                // True raises the overlay: window flag 16 is set using the same value as mask, the
                // loading layout is shown, and, only if img_loading exists, it is passed with
                // adc_loading to the Glide chain.
                if (res21) {
                    activity.getWindow().setFlags(16, 16);

                    ((ConstraintLayout) ((androidx.appcompat.app.c_2) activity.binding.loadingLayout).H).setVisibility(View.VISIBLE);

                    ImageView view = (ImageView) activity.findViewById(R.id.img_loading);
                    if (view != null) {
                        com.bumptech.glide.b_2.b(activity)
                                .e(activity)
                                .m()
                                .D(R.drawable.adc_loading)
                                .A(view);
                    }
                } else if (activity.uploadUrl.length() == 0) {
                    activity.getWindow().clearFlags(16);

                    ((ConstraintLayout) ((androidx.appcompat.app.c_2) activity.binding.loadingLayout).H).setVisibility(View.GONE);

                    ((Button) activity.binding.btnSave).setClickable(true);
                }
                break;
        }
    }
}
