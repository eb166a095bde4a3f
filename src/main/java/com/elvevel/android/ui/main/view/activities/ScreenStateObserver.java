/*
 * Receives values for three screens and takes from its index how to cast both the screen and the
 * value. Indexes 0 and 1 take a Boolean loading flag for the PIN confirmation and card payment
 * screens. Any other index takes a response object for the profile screen. A true flag blocks
 * touches on the window and shows the loading layout with an animated image, and a false flag
 * restores touches and hides it. For the profile, success loads the image, stores the fields in
 * the UserProfile preferences and shows the profile, while failure shows an error dialog. Both
 * profile paths end by calling i on the view model's profileResponse with the screen.
 */
package com.elvevel.android.ui.main.view.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.FormLayoutBinding;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelProfile;
import com.elvevel.android.ui.main.viewmodel.ProfileViewModel;
import com.elvevel.android.utils.CustomActivity;
import com.elvevel.android.utils.InfoDialog;

import kotlin.text.Regex;

public final class ScreenStateObserver implements androidx.lifecycle.d0_2 {
    // Selects the screen this observer belongs to; the screen is cast accordingly.
    public final int switching_field;
    public final CustomActivity screen;

    public ScreenStateObserver(CustomActivity screen, int switching_field) {
        this.switching_field = switching_field;
        this.screen = screen;
    }

    @Override
    public final void b(Object obj) {
        switch (switching_field) {
            case 0: {
                // A value of any other type fails at this cast.
                Boolean bool = (Boolean) obj;
                ActivityConfirmPin activityConfirmPin = (ActivityConfirmPin) this.screen;
                int i = ActivityConfirmPin.CODE;
                com.google.android.gms.internal.fido.b_2.f(activityConfirmPin, "this$0");
                com.google.android.gms.internal.fido.b_2.c(bool);
                if (bool.booleanValue()) {
                    // Flag 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, so the window
                    // ignores touches while loading until clearFlags(16) in the false branch
                    // removes it.
                    activityConfirmPin.getWindow().setFlags(16, 16);
                    ((ConstraintLayout) ((androidx.appcompat.app.c_2) activityConfirmPin.getBinding().loadingLayout).H).setVisibility(View.VISIBLE);
                    View viewFindViewById = activityConfirmPin.findViewById(R.id.img_loading);
                    // The image is looked up by id rather than through the binding; if it is
                    // missing, the animation is skipped but the loading layout stays visible.
                    if (viewFindViewById != null) {
                        // The adc_loading drawable goes through a Glide request chain into that
                        // image view.
                        com.bumptech.glide.b_2.b(activityConfirmPin).e(activityConfirmPin).m().D(Integer.valueOf(R.drawable.adc_loading)).A((ImageView) viewFindViewById);
                    }
                } else {
                    // Clearing flag 16 restores touches; GONE hides the loading layout without
                    // keeping its space.
                    activityConfirmPin.getWindow().clearFlags(16);
                    ((ConstraintLayout) ((androidx.appcompat.app.c_2) activityConfirmPin.getBinding().loadingLayout).H).setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                Boolean bool = (Boolean) obj;
                ActivityCreditCardPayment payment = (ActivityCreditCardPayment) this.screen;
                Regex regex = ActivityCreditCardPayment.CARD_PATTERN;
                com.google.android.gms.internal.fido.b_2.f(payment, "this$0");
                com.google.android.gms.internal.fido.b_2.c(bool);
                // Same on and off behaviour as index 0, but the image view comes from the payment
                // binding's loading layout instead of a findViewById lookup.
                if (bool.booleanValue()) {
                    payment.getWindow().setFlags(16, 16);
                    FormLayoutBinding formLayoutBinding = payment.binding;
                    if (formLayoutBinding == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    ((ConstraintLayout) formLayoutBinding.loadingLayout.H).setVisibility(View.VISIBLE);
                    com.bumptech.glide.k_2 request = com.bumptech.glide.b_2.b(payment).e(payment).m().D(Integer.valueOf(R.drawable.adc_loading));
                    FormLayoutBinding formLayoutBinding2 = payment.binding;
                    if (formLayoutBinding2 == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    request.A((ImageView) formLayoutBinding2.loadingLayout.G);
                } else {
                    payment.getWindow().clearFlags(16);
                    FormLayoutBinding formLayoutBinding = payment.binding;
                    if (formLayoutBinding == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    ((ConstraintLayout) formLayoutBinding.loadingLayout.H).setVisibility(View.GONE);
                }
                return;
            }
            default: {
                ActivityProfile profile = (ActivityProfile) this.screen;
                // A screen other than ActivityProfile, or a value of another type, fails at these
                // casts.
                retrofit2.r0_2 response = (retrofit2.r0_2) obj;
                Integer code = ActivityProfile.CODE;
                com.google.android.gms.internal.fido.b_2.f(profile, "this$0");
                // Only when response.a.c() is true are the phone, image and preferences touched;
                // otherwise the dialog branch runs instead.
                if (response.a.c()) {
                    ModelProfile modelProfile = (ModelProfile) response.b;
                    // With no body, imageUrl is null and is still passed to the image request
                    // below.
                    String imageUrl = modelProfile != null ? modelProfile.getImageUrl() : null;
                    // A missing phone or body leaves phone empty, and no phone is saved below.
                    profile.phone = modelProfile != null && modelProfile.getPhone() != null ? modelProfile.getPhone() : "";
                    ((com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.b(profile).e(profile)
                            .p(imageUrl).q()).j(R.drawable.img_user_placeholder)).A(profile.getBinding().profileImage);
                    // Mode 0 is MODE_PRIVATE. Without a body, every field is written as null, which
                    // the editor treats as removing that key.
                    SharedPreferences.Editor editor = profile.getSharedPreferences("UserProfile", 0).edit();
                    editor.putString("id", modelProfile != null ? modelProfile.getId() : null);
                    editor.putString("firstname", modelProfile != null ? modelProfile.getFirstName() : null);
                    editor.putString("lastname", modelProfile != null ? modelProfile.getLastName() : null);
                    editor.putString("gender", modelProfile != null ? modelProfile.getGender() : null);
                    editor.putString("dateOfBirth", modelProfile != null ? modelProfile.getDateOfBirth() : null);
                    editor.putString("profile", modelProfile != null ? modelProfile.getImageUrl() : null);
                    editor.putString("email", modelProfile != null ? modelProfile.getEmail() : null);
                    String phone = profile.phone;
                    // phone was just set to a non-null string above, so this branch is not taken
                    // on this path.
                    if (phone == null) {
                        com.google.android.gms.internal.fido.b_2.G("phone");
                        throw null;
                    }
                    editor.putString("phone", phone.isEmpty() ? null : phone);
                    editor.putString("provider", modelProfile != null ? modelProfile.getProvider() : null);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so later reads see the new values without waiting.
                    editor.apply();
                    profile.showProfile();
                } else {
                    String title = profile.getString(R.string.dialog_something_went_wrong_title);
                    com.google.android.gms.internal.fido.b_2.e(title, "getString(...)");
                    String message = profile.getString(R.string.dialog_something_went_wrong_message);
                    com.google.android.gms.internal.fido.b_2.e(message, "getString(...)");
                    String okay = profile.getString(R.string.dialog_btn_okay);
                    com.google.android.gms.internal.fido.b_2.e(okay, "getString(...)");
                    // A failed response of any kind gets this same generic dialog.
                    new InfoDialog(profile, title, message, okay).show();
                }
                // Runs after both the success and failure paths; a missing viewModel reaches the
                // throw.
                ProfileViewModel viewModel = profile.viewModel;
                if (viewModel == null) {
                    com.google.android.gms.internal.fido.b_2.G("viewModel");
                    throw null;
                }
                viewModel.profileResponse.i(profile);
                return;
            }
        }
    }
}
