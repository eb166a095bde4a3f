/*
 * Swaps the movie detail screen between the embedded YouTube player and a fullscreen container
 * when fullscreen changes are reported. Entering sets the activity's fullscreen flag, hides the
 * embedded player and adds the supplied view to fullscreenContainer. Exiting clears the flag,
 * shows the player again and removes every child of the container.
 */
package com.elvevel.android.ui.main.view.activities;

import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import fullscreen.FullscreenListener;
import functions.Action;

public final class MovieFullscreenListener implements FullscreenListener {
    public final ActivityMovieDetail activity;
    public MovieFullscreenListener(ActivityMovieDetail activity){
        this.activity = activity;
    }
    @Override
    public void onEnterFullscreen(View fullscreenView, Action exitFullscreen) {
        ActivityMovieDetail.setFullscreen(activity, true);
        ((YouTubePlayerView)activity.getBinding().includePlayer.youtubePlayerView).setVisibility(View.GONE);
        activity.getBinding().fullscreenContainer.setVisibility(View.VISIBLE);
        activity.getBinding().fullscreenContainer.addView(fullscreenView);
    }

    @Override
    public void onExitFullscreen() {
        ActivityMovieDetail.setFullscreen(activity, false);
        ((YouTubePlayerView)activity.getBinding().includePlayer.youtubePlayerView).setVisibility(View.VISIBLE);
        activity.getBinding().fullscreenContainer.setVisibility(View.GONE);
        // Removing all children, not one view, clears whatever the last enter added, so repeated
        // enter and exit pairs do not stack views.
        activity.getBinding().fullscreenContainer.removeAllViews();
    }
}
