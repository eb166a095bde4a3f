/*
 * Handles a click on a download row according to action. 0 opens a completed download in
 * ActivityWatchMovie. 1 sends ServiceDownload an add-download Intent for the video's request. 2
 * sets the request's stop reason to 1, and any other value sets it to 0, through the
 * DownloadManager singleton's getDownloadManager. Every branch takes its Context from the adapter.
 * Two constructors fill the same three fields from arguments given in different orders.
 */
package com.elvevel.android.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.elvevel.android.data.model.ModelDownloadingVideo;
import com.elvevel.android.data.model.ModelSingleton;
import com.elvevel.android.ui.main.view.activities.ActivityWatchMovie;
import com.elvevel.android.utils.download.ServiceDownload;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;

import java.util.HashMap;

import download.DownloadManager;

public final class DownloadItemClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch: 0, 1, 2, or anything else.
     */
    public final int action;
    public final ModelDownloadingVideo video;
    public final DownloadMovieAdapter adapter;

    public DownloadItemClickListener(ModelDownloadingVideo video, DownloadMovieAdapter adapter, int action) {
        this.action = action;
        this.video = video;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View it) {
        DownloadManager manager = DownloadManager.INSTANCE;
        switch(this.action) {
            case 0:
                com.google.android.gms.internal.fido.b_2.f(video,"$download");
                com.google.android.gms.internal.fido.b_2.f(this.adapter,"this$0");
                final Context context = this.adapter.context;

                // Only completed downloads can be played offline
                if(video.getDownloadState() == 3) {
                    // Any exception from here on, including one from a null context, is caught and
                    // only its message is logged, so the click then shows nothing.
                    try {

                        // The offline flag is set on the shared ModelSingleton before the activity
                        // starts. If there is no instance, the flag is skipped and the activity
                        // still starts.
                        ModelSingleton model = ModelSingleton.Companion.getInstance();
                        if (model != null) {
                            model.setFromOffline(1);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("video_url", video.getDownloadRequestId());
                        Intent intent = new Intent(context, ActivityWatchMovie.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        String errorMessage = e.getLocalizedMessage();
                        if (errorMessage != null) {
                            Log.e("err", errorMessage);
                        }
                    }
                }
                return;
            case 1:
                com.google.android.gms.internal.fido.b_2.f(video,"$download");
                com.google.android.gms.internal.fido.b_2.f(this.adapter,"this$0");
                DownloadRequest downloadRequest = video.getDownloadRequest();
                HashMap map = DownloadService.N;
                Context context_ = this.adapter.context;
                // The action string and the extra keys match the ones ExoPlayer's DownloadService
                // defines for adding a download. The request is sent with stop reason 0, with
                // foreground false and through plain startService.
                context_.startService(new Intent(context_, ServiceDownload.class)
                        .setAction("com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD")
                        .putExtra("foreground", false).putExtra("download_request", downloadRequest)
                        .putExtra("stop_reason", 0));
                return;
            case 2:
                com.google.android.gms.internal.fido.b_2.f(this.adapter,"this$0");
                com.google.android.gms.internal.fido.b_2.f(video,"$download");
                // The default branch below sets 0 instead, so any action other than 0, 1 or 2 ends
                // there, negative values included.
                manager.getDownloadManager(this.adapter.context).setStopReason(video.getDownloadRequest(), 1);
                return;
            default:
                com.google.android.gms.internal.fido.b_2.f(this.adapter,"this$0");
                com.google.android.gms.internal.fido.b_2.f(video,"$download");
                manager.getDownloadManager(this.adapter.context).setStopReason(video.getDownloadRequest(), 0);
                return;
        }
    }

    /**
     * Fills the same fields as the first constructor; only the order of adapter and video in the
     * argument list differs.
     */
    public DownloadItemClickListener(DownloadMovieAdapter adapter, ModelDownloadingVideo video, int action) {
        this.action = action;
        this.adapter = adapter;
        this.video = video;
    }
}
