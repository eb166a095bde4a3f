/*
 * Keeps references to one download row's views, taken from the PlayerLayoutBinding built in
 * DownloadMovieAdapter.f. The row's root view comes from the binding's rootLayout. Every other
 * field is filled once in the constructor and is final, so a holder keeps the same views for its
 * lifetime.
 */
package com.elvevel.android.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import app.binding.PlayerLayoutBinding;

public final class DownloadMovieViewHolder extends androidx.recyclerview.widget.l1_2 {
    /**
     * Gets the row-wide click listener in DownloadMovieAdapter.e.
     */
    public final ConstraintLayout container;
    public final ContentLoadingProgressBar downloadProgress;
    public final ImageView btnCancelDownload;
    public final ImageView btnPauseDownload;
    public final ImageView btnRetryDownload;
    public final ImageView btnDeleteDownload;
    public final ImageView btnResumeDownload;
    public final ImageView ivThumb;
    /**
     * Shown in states 0, 1, 2 and 4 and hidden in states 3 and 5 by DownloadMovieAdapter.e.
     */
    public final View viewBg;
    public final TextView statusDownload;
    public final TextView titleMovie;
    public final TextView tvDownloadSize;
    public final TextView tvDownloadSizeTitle;
    public final TextView tvGenres;

    /**
     * The binding's field names differ from the holder's, so the pairing read here decides which
     * widget each holder field gets. For example, btnCancelDownload is read from the binding's
     * thumbnail field and statusDownload from its title field. Any change to which binding field
     * holds which view must be mirrored here, or the adapter will toggle the wrong widgets. Each
     * cast throws if the binding field holds another view type.
     */
    public DownloadMovieViewHolder(PlayerLayoutBinding playerLayoutBinding) {
        super((ConstraintLayout) playerLayoutBinding.rootLayout);
        ConstraintLayout container = (ConstraintLayout) playerLayoutBinding.overlayContainer;
        com.google.android.gms.internal.fido.b_2.e(container, "container");
        this.container = container;
        ContentLoadingProgressBar downloadProgress = (ContentLoadingProgressBar) playerLayoutBinding.progressBar;
        com.google.android.gms.internal.fido.b_2.e(downloadProgress, "downloadProgress");
        this.downloadProgress = downloadProgress;
        ImageView btnCancelDownload = playerLayoutBinding.thumbnail;
        com.google.android.gms.internal.fido.b_2.e(btnCancelDownload, "btnCancelDownload");
        this.btnCancelDownload = btnCancelDownload;
        ImageView btnPauseDownload = (ImageView) playerLayoutBinding.controls;
        com.google.android.gms.internal.fido.b_2.e(btnPauseDownload, "btnPauseDownload");
        this.btnPauseDownload = btnPauseDownload;
        ImageView btnRetryDownload = (ImageView) playerLayoutBinding.playerView;
        com.google.android.gms.internal.fido.b_2.e(btnRetryDownload, "btnRetryDownload");
        this.btnRetryDownload = btnRetryDownload;
        ImageView btnDeleteDownload = (ImageView) playerLayoutBinding.overlay;
        com.google.android.gms.internal.fido.b_2.e(btnDeleteDownload, "btnDeleteDownload");
        this.btnDeleteDownload = btnDeleteDownload;
        ImageView ivThumb = (ImageView) playerLayoutBinding.touchLayer;
        com.google.android.gms.internal.fido.b_2.e(ivThumb, "ivThumb");
        this.ivThumb = ivThumb;
        View viewBg = playerLayoutBinding.youTubeOverlay;
        com.google.android.gms.internal.fido.b_2.e(viewBg, "viewBg");
        this.viewBg = viewBg;
        ImageView btnResumeDownload = (ImageView) playerLayoutBinding.gestureLayout;
        com.google.android.gms.internal.fido.b_2.e(btnResumeDownload, "btnResumeDownload");
        this.btnResumeDownload = btnResumeDownload;
        TextView titleMovie = playerLayoutBinding.subtitle;
        com.google.android.gms.internal.fido.b_2.e(titleMovie, "titleMovie");
        this.titleMovie = titleMovie;
        TextView tvGenres = playerLayoutBinding.speedText;
        com.google.android.gms.internal.fido.b_2.e(tvGenres, "tvGenres");
        this.tvGenres = tvGenres;
        TextView tvDownloadSizeTitle = playerLayoutBinding.currentTime;
        com.google.android.gms.internal.fido.b_2.e(tvDownloadSizeTitle, "tvDownloadSizeTitle");
        this.tvDownloadSizeTitle = tvDownloadSizeTitle;
        TextView tvDownloadSize = playerLayoutBinding.duration;
        com.google.android.gms.internal.fido.b_2.e(tvDownloadSize, "tvDownloadSize");
        this.tvDownloadSize = tvDownloadSize;
        TextView statusDownload = playerLayoutBinding.title;
        com.google.android.gms.internal.fido.b_2.e(statusDownload, "statusDownload");
        this.statusDownload = statusDownload;
    }
}
