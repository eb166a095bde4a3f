/*
 * Follows the profile upload for the edit-profile screen. On error, and on a successful server
 * response, it hides the loading layout by setting visibility 8, which is View.GONE, and shows a
 * toast. Success also sets RESULT_OK and leaves the screen. Progress and completion are written to
 * the log under the tag "status".
 */
package com.elvevel.android.ui.main.view.activities;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvevel.android.R;

import net.gotev.uploadservice.data.UploadInfo;
import net.gotev.uploadservice.network.ServerResponse;
import net.gotev.uploadservice.observer.request.RequestObserverDelegate;

/**
 * Only onSuccess and onError change the screen. The other callbacks only log.
 */
public final class ProfileUploadObserver
        implements RequestObserverDelegate {
    public final ActivityEditProfile activity;

    @Override
    public void onProgress(Context context, UploadInfo uploadInfo) {
        // The progress percent is logged as text at error level on each update.
        Log.e("status", String.valueOf(uploadInfo.getProgressPercent()));
    }

    @Override
    public void onError(Context context, UploadInfo uploadInfo, Throwable exception) {
        // The error is logged, the loading layout is hidden and the user is told the save failed.
        Log.e("status", "error");
        ((ConstraintLayout) activity.binding.loadingLayout.H).setVisibility(8);
        Toast.makeText(this.activity, "Saving the profile failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCompletedWhileNotObserving() {
        Log.e("status", "complete while not observer");
    }

    @Override
    public void onCompleted(Context context, UploadInfo uploadInfo) {
        Log.e("status", "complete");
    }

    @Override
    public void onSuccess(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
        // When isSuccessful is false this method changes nothing on screen.
        if (serverResponse.isSuccessful()) {
            Toast.makeText(this.activity, this.activity.getString(R.string.toast_edit_profile_success), Toast.LENGTH_SHORT).show();
            ((ConstraintLayout) activity.binding.loadingLayout.H).setVisibility(8);
            // The result is set before onBackPressed, so it is already in place when the screen
            // closes.
            activity.setResult(Activity.RESULT_OK);
            activity.onBackPressed();
        }
    }

    public ProfileUploadObserver(ActivityEditProfile activityEditProfile) {
        this.activity = activityEditProfile;
    }
}
