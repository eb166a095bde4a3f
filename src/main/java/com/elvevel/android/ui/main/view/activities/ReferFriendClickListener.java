/*
 * A single OnClickListener class serves several ReferFriendActivity views, with its action code
 * fixed at construction. The submit path runs only after the activity's validity check passes. It
 * then reads the typed code from the binding and sends it with the activity's access token through
 * the view model. Finally it hands the view model's referralResult and referralStatus each a
 * ReferFriendActivity$setReferralCode callback, wrapped in LambdaObserver(11, ...), together with
 * the activity.
 */
package com.elvevel.android.ui.main.view.activities;

import android.view.View;
import android.widget.EditText;

import com.elvevel.android.ui.main.viewmodel.ReferFriendViewModel;
import com.google.android.gms.internal.fido.b_2;

import viewbinding.ReferFriendBinding;

// Click handler of ReferFriendActivity:
// 0: back, 1 and 2: referral code views, otherwise: submit the entered referral code
public final class ReferFriendClickListener implements View.OnClickListener {
    public final int action;
    public final ReferFriendActivity activity;

    public ReferFriendClickListener(ReferFriendActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.onBackPressed();
                break;
            }
            case 1: {
                activity.onReferralCodeClick();
                break;
            }
            case 2: {
                activity.onReferralCodeClick();
                break;
            }
            default: {
                // When isReferralCodeValid returns false the click does nothing: no request is
                // sent and no callbacks are added.
                if (activity.isReferralCodeValid()) {
                    ReferFriendBinding binding = activity.binding;
                    // binding and viewModel are read again from the activity before each use. A
                    // null value ends the click with an exception, and no later step runs.
                    if (binding == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    String code = ((EditText) binding.referralCodeInput).getText().toString();
                    ReferFriendViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        b_2.G("viewModel");
                        throw null;
                    }
                    // The submission is made first and the two callbacks are attached afterwards.
                    // Each valid submit click attaches another pair to the current view model's
                    // values.
                    viewModel.submitReferralCode(activity.accessToken, code);
                    ReferFriendViewModel resultViewModel = activity.viewModel;
                    if (resultViewModel == null) {
                        b_2.G("viewModel");
                        throw null;
                    }
                    androidx.lifecycle.a0_2 referralResult = resultViewModel.referralResult;
                    ReferFriendActivity$setReferralCode$1 onResult = new ReferFriendActivity$setReferralCode$1(activity);
                    // The activity is passed along with the wrapped callback, which ties the
                    // callback to this screen.
                    referralResult.d(activity, new LambdaObserver(11, onResult));
                    ReferFriendViewModel statusViewModel = activity.viewModel;
                    if (statusViewModel == null) {
                        b_2.G("viewModel");
                        throw null;
                    }
                    androidx.lifecycle.a0_2 referralStatus = statusViewModel.referralStatus;
                    ReferFriendActivity$setReferralCode$2 onStatus = new ReferFriendActivity$setReferralCode$2(activity);
                    // referralStatus gets its own callback instance, built from the second
                    // setReferralCode class.
                    referralStatus.d(activity, new LambdaObserver(11, onStatus));
                }
                break;
            }
        }
    }

}
