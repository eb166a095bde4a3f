/*
 * Runs the confirmed step of the profile screen's sign-out and delete-account dialogs. Both action
 * values follow the same path: set the result to OK, log the event and call
 * ActivityProfile.signOut. It then saves the user id, wipes the UserProfile, AuthToken and prefix
 * preferences, and closes the screen with a fade.
 */
package com.elvevel.android.ui.main.view.activities;

import android.content.SharedPreferences;

import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.Executable;

public final class ProfileSignOutCallback implements Executable {
    public final int action;
    public final ActivityProfile activity;

    public ProfileSignOutCallback(ActivityProfile activityProfile, int action) {
        this.action = action;
        this.activity = activityProfile;
    }

    // Clears the stored session and remembers the last signed-in user id.
    @Override
    public final void execute() {
        ActivityProfile activityProfile = this.activity;
        switch (action) {
            case 0: {
                // -1 is RESULT_OK, returned to whatever screen opened the profile.
                activityProfile.setResult(-1);
                AndroidUtils.logEvent(activityProfile, "Sign_out from app");
                ActivityProfile.signOut(activityProfile);
                SharedPreferences sharedPreferences = activityProfile.getSharedPreferences("UserProfile", 0);
                SharedPreferences.Editor editor = activityProfile.getSharedPreferences("lastUserId", 0).edit();
                // The id is read before UserProfile is cleared below; reversing the order would
                // always save 0.
                String string = sharedPreferences.getString("id", null);
                // A stored "42" is saved as the int 42 and a missing id as 0; a non-numeric id
                // makes parseInt throw, which stops the rest of sign-out.
                editor.putInt("lastUserId", string != null ? Integer.parseInt(string) : 0);
                editor.apply();
                // apply writes to disk in the background, but the in-memory preferences are
                // emptied at once, so later reads in this process see them cleared.
                sharedPreferences.edit().clear().apply();
                activityProfile.getSharedPreferences("AuthToken", 0).edit().clear().apply();
                activityProfile.getSharedPreferences("prefix", 0).edit().clear().apply();
                AndroidUtils.finishWithFadeAnimation(activityProfile);
                return;
            }
            default: {
                activityProfile.setResult(-1);
                AndroidUtils.logEvent(activityProfile, "Sign_out from app");
                ActivityProfile.signOut(activityProfile);
                SharedPreferences sharedPreferences = activityProfile.getSharedPreferences("UserProfile", 0);
                SharedPreferences.Editor editor = activityProfile.getSharedPreferences("lastUserId", 0).edit();
                String string = sharedPreferences.getString("id", null);
                editor.putInt("lastUserId", string != null ? Integer.parseInt(string) : 0);
                editor.apply();
                sharedPreferences.edit().clear().apply();
                activityProfile.getSharedPreferences("AuthToken", 0).edit().clear().apply();
                activityProfile.getSharedPreferences("prefix", 0).edit().clear().apply();
                AndroidUtils.finishWithFadeAnimation(activityProfile);
                return;
            }
        }
    }
}
