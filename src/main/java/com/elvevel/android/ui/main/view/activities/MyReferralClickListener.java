/*
 * Dispatches clicks from the referral screen by index. Index 0 goes back, and 1 saves the referral
 * image once storage write permission is held. Any other value shares the screen's share message
 * as text.
 */
package com.elvevel.android.ui.main.view.activities;

import android.view.View;

import com.elvevel.android.utils.AndroidUtils;

import compat.ActivityPermissions;
import content.ContextPermissions;

public final class MyReferralClickListener implements View.OnClickListener {
    // Selects which button of the referral screen this listener serves.
    public final int switching_field;
    public final MyReferralActivity activity;

    public MyReferralClickListener(MyReferralActivity activity, int switching_field) {
        this.switching_field = switching_field;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (switching_field) {
            case 0: {
                int i = MyReferralActivity.CODE;
                MyReferralActivity myReferralActivity = activity;
                com.google.android.gms.internal.fido.b_2.f(myReferralActivity, "this$0");
                myReferralActivity.onBackPressed();
                break;
            }
            case 1: {
                int i2 = MyReferralActivity.CODE;
                MyReferralActivity myReferralActivity2 = activity;
                com.google.android.gms.internal.fido.b_2.f(myReferralActivity2, "this$0");
                // A result other than 0, PackageManager.PERMISSION_GRANTED, means the permission
                // is missing, so it is requested with request code 1 and nothing is saved on this
                // click.
                if (ContextPermissions.checkSelfPermission(myReferralActivity2, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    ActivityPermissions.requestPermissions(myReferralActivity2, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    break;
                } else {
                    myReferralActivity2.saveReferralImage();
                    break;
                }
            }
            default: {
                int i3 = MyReferralActivity.CODE;
                MyReferralActivity myReferralActivity3 = activity;
                com.google.android.gms.internal.fido.b_2.f(myReferralActivity3, "this$0");
                int none = AndroidUtils.NONE;
                // shareMessage is read at click time, so whatever value the screen holds then is
                // shared.
                AndroidUtils.shareText(myReferralActivity3, myReferralActivity3.shareMessage);
                break;
            }
        }
    }
}
