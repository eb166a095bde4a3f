/*
 * Stores a user profile as separate keys in a SharedPreferences instance and reads it back.
 * getProfile rebuilds a ModelProfile from ten string keys and one int key. saveProfile writes the
 * same eleven keys from a ModelProfile. The two ModelProfile arguments that getProfile passes as
 * "" have no key here, so those fields are never saved or restored.
 */
package com.elvevel.android.utils;

import android.content.SharedPreferences;

import com.elvevel.android.data.model.ModelProfile;
import kotlin.jvm.internal.Intrinsics;

public final class ProfilePrefs {
    /**
     * May be null. In that case saveProfile does nothing, while getProfile fails its null check.
     */
    public final SharedPreferences prefs;

    public final ModelProfile getProfile() {
        SharedPreferences sharedPreferences = this.prefs;
        Intrinsics.checkNotNull((Object) sharedPreferences);
        // Absent keys read back as "" and referralPoint reads back as 0. For example, a freshly
        // cleared store yields a profile with every string empty and zero points.
        return new ModelProfile(String.valueOf(sharedPreferences.getString("id", "")), String.valueOf(sharedPreferences.getString("firstname", "")), String.valueOf(sharedPreferences.getString("lastname", "")), String.valueOf(sharedPreferences.getString("profile", "")), String.valueOf(sharedPreferences.getString("gender", "")), String.valueOf(sharedPreferences.getString("dateOfBirth", "")), "", "", String.valueOf(sharedPreferences.getString("provider", "")), String.valueOf(sharedPreferences.getString("phone", "")), String.valueOf(sharedPreferences.getString("email", "")), String.valueOf(sharedPreferences.getString("referralCode", "")), Integer.valueOf(sharedPreferences.getInt("referralPoint", 0)));
    }

    public final void saveProfile(ModelProfile profile) {
        String str = null;
        SharedPreferences prefs = this.prefs;
        if (prefs != null) {
            // Each key is written through its own edit and apply, so the profile is stored as
            // eleven separate updates rather than one.
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                // A null profile or a null getter result passes null to putString, which removes
                // the key. getProfile then reads that key back as "".
                SharedPreferences.Editor edited = editor.putString("id", profile != null ? profile.getId() : null);
                if (edited != null) {
                    edited.apply();
                }
            }
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor edited = editor.putString("firstname", profile != null ? profile.getFirstName() : null);
                if (edited != null) {
                    edited.apply();
                }
            }
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor edited = editor.putString("lastname", profile != null ? profile.getLastName() : null);
                if (edited != null) {
                    edited.apply();
                }
            }
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                // The image URL is stored under the key "profile", which getProfile passes back as
                // the fourth constructor argument.
                SharedPreferences.Editor edited = editor.putString("profile", profile != null ? profile.getImageUrl() : null);
                if (edited != null) {
                    edited.apply();
                }
            }
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor edited = editor.putString("gender", profile != null ? profile.getGender() : null);
                if (edited != null) {
                    edited.apply();
                }
            }
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor edited = editor.putString("dateOfBirth", profile != null ? profile.getDateOfBirth() : null);
                if (edited != null) {
                    edited.apply();
                }
            }
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor edited = editor.putString("provider", profile != null ? profile.getProvider() : null);
                if (edited != null) {
                    edited.apply();
                }
            }
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor edited = editor.putString("phone", profile != null ? profile.getPhone() : null);
                if (edited != null) {
                    edited.apply();
                }
            }
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor edited = editor.putString("email", profile != null ? profile.getEmail() : null);
                if (edited != null) {
                    edited.apply();
                }
            }
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor edited = editor.putString("referralCode", profile != null ? profile.getReferralCode() : str);
                if (edited != null) {
                    edited.apply();
                }
            }
        }
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                Integer referralPoint;
                int points;
                // The value falls back to 0 when either the profile or its referralPoint is null,
                // which matches the default that getProfile reads.
                if (profile != null && (referralPoint = profile.getReferralPoint()) != null) {
                    points = referralPoint;
                } else {
                    points = 0;
                }
                SharedPreferences.Editor edited = editor.putInt("referralPoint", points);
                if (edited != null) {
                    edited.apply();
                }
            }
        }
    }

    public ProfilePrefs(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }
}
