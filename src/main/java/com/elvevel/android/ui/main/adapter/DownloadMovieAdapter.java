/*
 * Shows the list of downloading and downloaded videos. f inflates item_download_movie and wraps
 * its views in a DownloadMovieViewHolder. e fills one holder from the ModelDownloadingVideo at
 * that position, choosing which buttons, progress and size views are visible from the video's
 * download state. showDeleteDialog builds the confirm dialog, and its DeleteConfirmCallback later
 * reads this adapter's viewModel, videos and context. The videos list gives both the row count and
 * each row's contents.
 */
package com.elvevel.android.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l1_2;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelDownloadingVideo;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.LanguageDialog;
import com.elvevel.android.utils.database.MovieViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.binding.PlayerLayoutBinding;
import cache.CacheStrategy;
import locale.ErrorLogger;
import state.AppState;

public final class DownloadMovieAdapter extends androidx.recyclerview.widget.k0_2 {
    public final Context context;
    /**
     * Holds ModelDownloadingVideo items, cast on every read. Index i of this list is row i, and
     * DeleteConfirmCallback removes entries by position.
     */
    public final ArrayList videos;
    /**
     * Assigned from outside after construction and null until then. DeleteConfirmCallback checks
     * it for null before any delete.
     */
    public MovieViewModel viewModel;

    public DownloadMovieAdapter(Context context) {
        this.context = context;
        this.videos = new ArrayList();
    }

    /**
     * The row count is the list size, so an empty list shows no rows.
     */
    @Override
    public final int a() {
        return this.videos.size();
    }

    /**
     * Uses the position as the id, so an item's id changes when rows ahead of it are removed.
     */
    @Override
    public final long b(int i) {
        return i;
    }

    /**
     * Returns the position, so every row gets a distinct value. f ignores this value and always
     * inflates the same layout.
     */
    @Override
    public final int c(int i) {
        return i;
    }

    /**
     * Resets the size views, then sets visibility by download state, then the title, genres,
     * listeners and thumbnail, in that order.
     */
    @Override
    public final void e(l1_2 l1Var, int i) {
        DownloadMovieViewHolder player = (DownloadMovieViewHolder) l1Var;
        TextView tvGenres = player.tvGenres;
        TextView tvDownloadSizeTitle = player.tvDownloadSizeTitle;
        TextView tvDownloadSize = player.tvDownloadSize;
        try {
            ModelDownloadingVideo modelVideos = (ModelDownloadingVideo) this.videos.get(i);
            // Hidden for every state up front because only state 3 shows them. Without this, a
            // recycled holder last bound in state 3 would keep showing the size.
            tvDownloadSize.setVisibility(View.GONE);
            tvDownloadSizeTitle.setVisibility(View.GONE);
            int status = modelVideos.getDownloadState();
            Context context = this.context;
            ImageView btnPause = player.btnPauseDownload;
            ImageView btnRetry = player.btnRetryDownload;
            View viewBg = player.viewBg;
            ImageView btnCancel = player.btnCancelDownload;
            ImageView btnDelete = player.btnDeleteDownload;
            ImageView btnResume = player.btnResumeDownload;
            ContentLoadingProgressBar progressBar = player.downloadProgress;
            TextView tvStatus = player.statusDownload;
            TextView tvTitle = player.titleMovie;

                // A state with no case here, such as a negative value or 6, changes no button,
                // bar, status or title color. Those views keep whatever the previous bind left.
                switch (status) {
                    // State 0 shows the waiting status with an empty bar and only the cancel
                    // button.
                    case 0: {
                        viewBg.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.VISIBLE);
                        btnResume.setVisibility(View.GONE);
                        btnPause.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.GONE);
                        btnDelete.setVisibility(View.GONE);
                        tvStatus.setText(this.context.getString(R.string.download_waiting));
                        tvTitle.setTextColor(context.getColor(R.color.color_font_sub_title));
                        progressBar.setProgress(0);
                        tvStatus.setVisibility(View.VISIBLE);
                        break;
                    }
                    // State 1 offers resume and cancel. Like states 2, 4 and 5, it writes this
                    // row's name to the shared AppState.currentVideoName, so the last such row
                    // bound wins.
                    case 1: {
                        HashMap states = AppState.states;
                        String videoName = modelVideos.getVideoName();
                        com.google.android.gms.internal.fido.b_2.f(videoName, "<set-?>");
                        AppState.currentVideoName = videoName;

                        progressBar.setVisibility(View.VISIBLE);
                        viewBg.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.VISIBLE);
                        btnResume.setVisibility(View.VISIBLE);
                        btnPause.setVisibility(View.GONE);
                        btnDelete.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.GONE);

                        tvStatus.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(context.getColor(R.color.color_font_sub_title));

                        // The bar and text update only above 0 percent. For example, 42 gives a
                        // progress of 42 and a status of "42% " followed by the download_progress
                        // string. At 0, both keep their earlier values.
                        if (modelVideos.getDownloadPercent() > 0) {
                            progressBar.setProgress(modelVideos.getDownloadPercent());
                            String statusText = modelVideos.getDownloadPercent() + "% " + context.getString(R.string.download_progress);
                            tvStatus.setText(statusText);
                        }
                        break;
                    }
                    // State 2 is state 1 with pause shown in place of resume, and the percent text
                    // follows the same rule.
                    case 2: {
                        HashMap states = AppState.states;
                        String videoName = modelVideos.getVideoName();
                        com.google.android.gms.internal.fido.b_2.f(videoName, "<set-?>");
                        AppState.currentVideoName = videoName;

                        tvStatus.setVisibility(View.VISIBLE);
                        viewBg.setVisibility(View.VISIBLE);
                        btnDelete.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.GONE);
                        btnPause.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.VISIBLE);
                        btnResume.setVisibility(View.GONE);

                        progressBar.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(context.getColor(R.color.color_font_sub_title));

                        if (modelVideos.getDownloadPercent() > 0) {
                            progressBar.setProgress(modelVideos.getDownloadPercent());
                            String statusText = modelVideos.getDownloadPercent() + "% " + context.getString(R.string.download_progress);
                            tvStatus.setText(statusText);
                        }
                        break;
                    }
                    // State 3 hides all progress controls and the status, and shows delete plus
                    // the formatted byte count. It is the only state that switches the title to
                    // color_base_white.
                    case 3: {

                        btnPause.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.GONE);
                        viewBg.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                        btnDelete.setVisibility(View.VISIBLE);
                        btnResume.setVisibility(View.GONE);

                        tvTitle.setTextColor(context.getColor(R.color.color_base_white));
                        tvStatus.setVisibility(View.GONE);

                        tvDownloadSize.setVisibility(View.VISIBLE);
                        tvDownloadSizeTitle.setVisibility(View.VISIBLE);
                        tvDownloadSizeTitle.setText(R.string.download_size);
                        int none = AndroidUtils.NONE;
                        String downloadByteSize = AndroidUtils.formatFileSize(modelVideos.getDownloadByte());
                        tvDownloadSize.setText(downloadByteSize);
                        break;
                    }
                    // State 4 shows retry and cancel with the download_fail text. It leaves the
                    // progress bar's visibility and value untouched.
                    case 4: {
                        HashMap states = AppState.states;
                        String videoName = modelVideos.getVideoName();
                        com.google.android.gms.internal.fido.b_2.f(videoName, "<set-?>");
                        AppState.currentVideoName = videoName;

                        btnRetry.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.VISIBLE);
                        btnDelete.setVisibility(View.GONE);
                        btnPause.setVisibility(View.GONE);
                        btnResume.setVisibility(View.GONE);

                        viewBg.setVisibility(View.VISIBLE);

                        tvTitle.setTextColor(context.getColor(R.color.color_font_sub_title));

                        tvStatus.setText(context.getString(R.string.download_fail));
                        tvStatus.setVisibility(View.VISIBLE);
                        break;
                    }
                    // State 5 hides every button and the bar and shows the download_remove text.
                    // The title color is not changed here.
                    case 5: {
                        HashMap states = AppState.states;
                        String videoName = modelVideos.getVideoName();
                        com.google.android.gms.internal.fido.b_2.f(videoName, "<set-?>");
                        AppState.currentVideoName = videoName;
                        viewBg.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        btnResume.setVisibility(View.GONE);
                        btnRetry.setVisibility(View.GONE);
                        btnDelete.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.GONE);
                        btnPause.setVisibility(View.GONE);
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(context.getString(R.string.download_remove));
                        break;
                    }

                }
            // Title and genres are set after the switch, so they are filled the same way for every
            // state.
            String cleanedTitle = kotlin.text.j_2.S(modelVideos.getVideoName()).toString();
            tvTitle.setText(cleanedTitle);
            tvGenres.setText(modelVideos.getGenres());

            // A null genres string throws here into the catch, which leaves the listeners and
            // thumbnail unset for this row.
            if (modelVideos.getGenres().length() == 0) {
                tvGenres.setVisibility(View.GONE);
            } else {
                tvGenres.setVisibility(View.VISIBLE);
            }

            // Listeners are built anew on every bind, so each one captures this row's video. The
            // delete listener also captures position i as it was at bind time.
            player.container.setOnClickListener(new DownloadItemClickListener(modelVideos, this, 0));
            btnRetry.setOnClickListener(new DownloadItemClickListener(modelVideos, this, 1));
            btnPause.setOnClickListener(new DownloadItemClickListener(this, modelVideos, 2));
            btnResume.setOnClickListener(new DownloadItemClickListener(this, modelVideos, 3));
            btnCancel.setOnClickListener(new androidx.mediarouter.app.c_2(1, player));
            btnDelete.setOnClickListener(new ItemActionClickListener(modelVideos, this, i, 1));

            // Loads the poster URL into ivThumb with CacheStrategy.defaultStrategy, using
            // img_place_holder in two of the chained calls.
            com.bumptech.glide.k_2 loadThumbnail = (com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.e(this.context)
                    .p(modelVideos.getVideoPoster())
                    .d(CacheStrategy.defaultStrategy))
                    .j(R.drawable.img_place_holder))
                    .e(R.drawable.img_place_holder);
            loadThumbnail.A(player.ivThumb);
            if (status == 5) {
                d();
            }

        } catch (Exception exception) {
            // Any failure, such as a position past the list end or an element of another type, is
            // only printed. The row keeps the views that were set before the failure.
            exception.printStackTrace();
        }
    }

    /**
     * Inflates item_download_movie without attaching it, then looks up each required view in turn.
     * All of them must be present, and the root must be a ConstraintLayout or the cast fails.
     */
    @Override
    public final l1_2 f(RecyclerView recyclerView, int i) {
        com.google.android.gms.internal.fido.b_2.f(recyclerView, "parent");
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_download_movie, recyclerView, false);

        // i2 is updated before every lookup, so when one returns null the exception below names
        // that exact view. For example, a layout without tv_genres produces a message ending in
        // its full resource name from getResourceName.
        int i2 = R.id.btn_cancel_download;
        ImageView btnCancelDownload = (ImageView) pe.w_2.j(i2, inflate);
        if (btnCancelDownload != null) {
            i2 = R.id.btn_delete_download;
            ImageView btnDeleteDownload = (ImageView) pe.w_2.j(i2, inflate);
            if (btnDeleteDownload != null) {
                i2 = R.id.btn_pause_download;
                ImageView btnPauseDownload = (ImageView) pe.w_2.j(i2, inflate);
                if (btnPauseDownload != null) {
                    i2 = R.id.btn_resume_download;
                    ImageView btnResumeDownload = (ImageView) pe.w_2.j(i2, inflate);
                    if (btnResumeDownload != null) {
                        i2 = R.id.btn_retry_download;
                        ImageView btnRetryDownload = (ImageView) pe.w_2.j(i2, inflate);
                        if (btnRetryDownload != null) {
                            // The root layout is passed to the binding twice, as the first and the
                            // seventh argument.
                            ConstraintLayout contentLayout = (ConstraintLayout) inflate;
                            i2 = R.id.download_progress;
                            ContentLoadingProgressBar downloadProgress = (ContentLoadingProgressBar) pe.w_2.j(i2, inflate);
                            if (downloadProgress != null) {
                                i2 = R.id.iv_thumb;
                                ImageView ivThumb = (ImageView) pe.w_2.j(i2, inflate);
                                if (ivThumb != null) {
                                    i2 = R.id.status_download;
                                    TextView statusDownload = (TextView) pe.w_2.j(i2, inflate);
                                    if (statusDownload != null) {
                                        i2 = R.id.title_movie;
                                        TextView titleMovie = (TextView) pe.w_2.j(i2, inflate);
                                        if (titleMovie != null) {
                                            i2 = R.id.tv_downloadSize;
                                            TextView tvDownloadSize = (TextView) pe.w_2.j(i2, inflate);
                                            if (tvDownloadSize != null) {
                                                i2 = R.id.tv_downloadSize_title;
                                                TextView tvDownloadSizeTitle = (TextView) pe.w_2.j(i2, inflate);
                                                if (tvDownloadSizeTitle != null) {
                                                    i2 = R.id.tv_genres;
                                                    TextView tvGenres = (TextView) pe.w_2.j(i2, inflate);
                                                    if (tvGenres != null) {
                                                        i2 = R.id.view_bg;
                                                        View viewBg = pe.w_2.j(i2, inflate);
                                                        if (viewBg != null) {
                                                            PlayerLayoutBinding binding = new PlayerLayoutBinding(contentLayout, btnCancelDownload, btnDeleteDownload, btnPauseDownload, btnResumeDownload, btnRetryDownload, contentLayout, downloadProgress, ivThumb, statusDownload, titleMovie, tvDownloadSize, tvDownloadSizeTitle, tvGenres, viewBg);
                                                            return new DownloadMovieViewHolder(binding);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, because every successful path returns inside
        // the innermost check.
        String missingId = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * movieId, position and videoName are stored in a DeleteConfirmCallback, whose onConfirm
     * performs the delete. Position must therefore still match the row when that runs.
     */
    public final void showDeleteDialog(int movieId, int position, String title, String message, String videoName) {
        String cancelText;

        Locale locale1 = com.yariksoffice.lingver.b_2.d;

        // Each label uses a string resource when ErrorLogger.isLanguage("en") holds and fixed
        // non-English text otherwise. The language is checked once per label.
        cancelText = ErrorLogger.isLanguage("en") ? this.context.getString(R.string.dialog_btn_no) : "បដិសេធ";

        boolean isEnglishLang2 = ErrorLogger.isLanguage("en");

        String confirmButton = isEnglishLang2 ? this.context.getString(R.string.dialog_btn_yes) : "យល់ព្រម";
        DeleteConfirmCallback callback = new DeleteConfirmCallback(this, movieId, position, videoName);

        new LanguageDialog(this.context, title, message, cancelText, confirmButton, callback).show();
    }
}
