/*
 * Sets the visibility of the player screen's youtubeOverlay from two callbacks. a hides it for
 * every index. b shows it for index 0 and for any index other than 0 and 1, and hides it for index
 * 1. Index 0 also sets the overlay's g0 to 10 when showing it. Index 1 sets g0 to 0 in both
 * callbacks.
 */
package com.elvevel.android.ui.main.view.activities;

public final class SeekOverlayListener implements com.github.vkay94.dtpv.youtube.a_2 {
    // Selects which seek gesture this listener reacts to.
    public final int switching_field;
    public final ActivityWatchMovie activity;

    public SeekOverlayListener(ActivityWatchMovie activity, int switching_field) {
        this.switching_field = switching_field;
        this.activity = activity;
    }

    @Override
    public final void a() {
        switch (switching_field) {
            case 0: {
                // In these calls 8 is View.GONE and 0 is View.VISIBLE.
                activity.getBinding().youtubeOverlay.setVisibility(8);
                return;
            }
            case 1: {
                activity.getBinding().youtubeOverlay.setVisibility(8);
                activity.getBinding().youtubeOverlay.g0 = 0;
                return;
            }
            default: {
                activity.getBinding().youtubeOverlay.setVisibility(8);
                return;
            }
        }
    }

    @Override
    public final void b() {
        switch (switching_field) {
            case 0: {
                activity.getBinding().youtubeOverlay.setVisibility(0);
                activity.getBinding().youtubeOverlay.g0 = 10;
                return;
            }
            case 1: {
                activity.getBinding().youtubeOverlay.setVisibility(8);
                activity.getBinding().youtubeOverlay.g0 = 0;
                return;
            }
            default: {
                activity.getBinding().youtubeOverlay.setVisibility(0);
                return;
            }
        }
    }
}
