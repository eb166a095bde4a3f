/*
 * Carries one row's video id, list position and name from DownloadMovieAdapter. When onConfirm
 * runs, it deletes the movie through the adapter's view model, removes the downloader entry by
 * name, and takes the row out of the adapter's list. Errors are logged under the tag "err" instead
 * of being thrown.
 */
package com.elvevel.android.ui.main.adapter;

import android.util.Log;

import com.elvevel.android.data.model.ModelDownloadingVideo;
import com.elvevel.android.utils.Executable;
import com.elvevel.android.utils.database.MovieViewModel;
import state.DownloadManager;

public final class DeleteConfirmCallback implements Executable {
    public final DownloadMovieAdapter adapter;
    public final int position;
    public final String videoName;
    public final int videoId;

    public DeleteConfirmCallback(DownloadMovieAdapter adapter, int videoId, int position, String videoName) {
        this.adapter = adapter;
        this.videoId = videoId;
        this.position = position;
        this.videoName = videoName;
    }

    /**
     * The URL and name sent to the database come from the list item at position, but the id and
     * the downloader name come from the constructor. So position must still point at the same
     * video when this runs.
     */
    @Override
    public final void onConfirm() {
        String videoName = this.videoName;
        DownloadManager downloadManager = DownloadManager.instance;
        int position = this.position;
        DownloadMovieAdapter adapter = this.adapter;
        boolean movieDeleted = false;
        try {
            MovieViewModel viewModel = adapter.viewModel;
            if (viewModel == null) {
                com.google.android.gms.internal.fido.b_2.G("viewModel");
                throw null;
            }
            viewModel.deleteMovie(
                    videoId,
                    ((ModelDownloadingVideo) adapter.videos.get(position)).getVideoUrl(),
                    ((ModelDownloadingVideo) adapter.videos.get(position)).getVideoName());
            movieDeleted = true;
            downloadManager.getDownloader(adapter.context).removeDownload(videoName);
            // The list entry is removed only after both deletes succeed, so a failure in either
            // one leaves the row in the list.
            adapter.videos.remove(position);
            adapter.d();
        } catch (Exception exception) {
            // The downloader entry is removed by name only once the database delete succeeded. A
            // database failure or an out-of-range position keeps the download.
            if (movieDeleted) {
                downloadManager.getDownloader(adapter.context).removeDownload(videoName);
            }
            String localizedMessage = exception.getLocalizedMessage();
            if (localizedMessage != null) {
                Log.e("err", localizedMessage);
            }
        }
    }
}
