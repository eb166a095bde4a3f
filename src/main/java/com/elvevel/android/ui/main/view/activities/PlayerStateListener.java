package com.elvevel.android.ui.main.view.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvevel.android.R;
import com.elvevel.android.utils.AndroidUtils;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.l1_2;
import com.google.android.exoplayer2.x1_2;
import com.google.android.gms.internal.fido.b_2;

import compat.ColorResources;

import java.util.concurrent.TimeUnit;

public final class PlayerStateListener implements l1_2 {
    /**
     * Selects the branch in both callbacks. It is fixed at construction, so one listener serves
     * one kind of screen.
     */
    public final int screenType;
    /**
     * Held as AppCompatActivity and cast in each branch, so its concrete class must match
     * screenType.
     */
    public final AppCompatActivity activity;

    public PlayerStateListener(AppCompatActivity appCompatActivity, int screenType) {
        this.screenType = screenType;
        this.activity = appCompatActivity;
    }

    @Override // com.google.android.exoplayer2.l1_2
    public final void I(int playbackState, boolean playWhenReady) {
        int screenType = this.screenType;
        AppCompatActivity appCompatActivity = activity;
        switch (screenType) {
            case 0:
                // Code 2 is handled in the outer else branch further down. The nested tests reach
                // code 3 next and code 4 last.
                if (playbackState != 2) {
                    if (playbackState != 3) {
                        if (playbackState == 4) {
                            // Code 4 hides previous and next (8 is View.GONE), makes both play and
                            // pause tints transparent and shows replay (0 is View.VISIBLE).
                            // Clickability and the loading view are left as they were.
                            ActivityComingSoonDetail detail = (ActivityComingSoonDetail) appCompatActivity;
                            // Views are changed one at a time, so a null later field throws after
                            // the earlier views were already hidden or retinted.
                            ImageView btnPrev = detail.btnPrev;
                            if (btnPrev != null) {
                                btnPrev.setVisibility(8);
                                ImageView btnNext = detail.btnNext;
                                if (btnNext != null) {
                                    btnNext.setVisibility(8);
                                    ImageView btnPlay = detail.btnPlay;
                                    if (btnPlay != null) {
                                        // A transparent tint makes the icons see-through, while
                                        // the views keep their visibility and layout space.
                                        btnPlay.setImageTintList(ColorResources.getColorStateList(detail.getApplicationContext(), R.color.color_base_transparent));
                                        ImageView btnPause = detail.btnPause;
                                        if (btnPause != null) {
                                            btnPause.setImageTintList(ColorResources.getColorStateList(detail.getApplicationContext(), R.color.color_base_transparent));
                                            ImageView btnReplay = detail.btnReplay;
                                            if (btnReplay != null) {
                                                btnReplay.setVisibility(0);
                                            } else {
                                                b_2.G("btnReplay");
                                                throw null;
                                            }
                                        } else {
                                            b_2.G("btnPause");
                                            throw null;
                                        }
                                    } else {
                                        b_2.G("btnPlay");
                                        throw null;
                                    }
                                } else {
                                    b_2.G("btnNext");
                                    throw null;
                                }
                            } else {
                                b_2.G("btnPrev");
                                throw null;
                            }
                        }
                    } else {
                        // Code 3 restores the controls for normal playback on the coming-soon
                        // screen.
                        ActivityComingSoonDetail detail = (ActivityComingSoonDetail) appCompatActivity;
                        View btnFullScreen = detail.btnFullScreen;
                        if (btnFullScreen != null) {
                            // Previous and next are shown only when b_2.a(tag, fullScreenTag)
                            // holds for the full-screen button. Otherwise they keep their
                            // visibility, so buttons hidden by code 4 stay hidden outside full
                            // screen.
                            if (b_2.a(btnFullScreen.getTag(), detail.fullScreenTag)) {
                                ImageView btnPrev = detail.btnPrev;
                                if (btnPrev != null) {
                                    btnPrev.setVisibility(0);
                                    ImageView btnNext = detail.btnNext;
                                    if (btnNext != null) {
                                        btnNext.setVisibility(0);
                                    } else {
                                        b_2.G("btnNext");
                                        throw null;
                                    }
                                } else {
                                    b_2.G("btnPrev");
                                    throw null;
                                }
                            }
                            ImageView btnPlay = detail.btnPlay;
                            if (btnPlay != null) {
                                // A white tint plus setting clickable again undoes the dimming and
                                // disabling applied for code 2.
                                btnPlay.setImageTintList(ColorResources.getColorStateList(detail.getApplicationContext(), R.color.color_base_white));
                                ImageView btnPause = detail.btnPause;
                                if (btnPause != null) {
                                    btnPause.setImageTintList(ColorResources.getColorStateList(detail.getApplicationContext(), R.color.color_base_white));
                                    View playView = detail.btnPlay;
                                    if (playView != null) {
                                        playView.setClickable(true);
                                        View pauseView = detail.btnPause;
                                        if (pauseView != null) {
                                            pauseView.setClickable(true);
                                            // The loading view is hidden before btnReplay is
                                            // checked, so a null btnReplay throws after the
                                            // loading view has already changed.
                                            detail.getBinding().loadingView.setVisibility(8);
                                            ImageView btnReplay = detail.btnReplay;
                                            if (btnReplay != null) {
                                                btnReplay.setVisibility(8);
                                            } else {
                                                b_2.G("btnReplay");
                                                throw null;
                                            }
                                        } else {
                                            b_2.G("btnPause");
                                            throw null;
                                        }
                                    } else {
                                        b_2.G("btnPlay");
                                        throw null;
                                    }
                                } else {
                                    b_2.G("btnPause");
                                    throw null;
                                }
                            } else {
                                b_2.G("btnPlay");
                                throw null;
                            }
                        } else {
                            b_2.G("btnFullScreen");
                            throw null;
                        }
                    }
                } else {
                    // Code 2 dims and disables play and pause, hides replay and shows the loading
                    // view. Previous and next follow the same full-screen rule as code 3.
                    ActivityComingSoonDetail detail = (ActivityComingSoonDetail) appCompatActivity;
                    View btnFullScreen = detail.btnFullScreen;
                    if (btnFullScreen != null) {
                        if (b_2.a(btnFullScreen.getTag(), detail.fullScreenTag)) {
                            ImageView btnPrev = detail.btnPrev;
                            if (btnPrev != null) {
                                btnPrev.setVisibility(0);
                                ImageView btnNext = detail.btnNext;
                                if (btnNext != null) {
                                    btnNext.setVisibility(0);
                                } else {
                                    b_2.G("btnNext");
                                    throw null;
                                }
                            } else {
                                b_2.G("btnPrev");
                                throw null;
                            }
                        }
                        ImageView btnPlay = detail.btnPlay;
                        if (btnPlay != null) {
                            btnPlay.setImageTintList(ColorResources.getColorStateList(detail.getApplicationContext(), R.color.color_base_transparent));
                            ImageView btnPause = detail.btnPause;
                            if (btnPause != null) {
                                btnPause.setImageTintList(ColorResources.getColorStateList(detail.getApplicationContext(), R.color.color_base_transparent));
                                View playView = detail.btnPlay;
                                if (playView != null) {
                                    // Play and pause stay unclickable until code 3 sets them
                                    // clickable again.
                                    playView.setClickable(false);
                                    View pauseView = detail.btnPause;
                                    if (pauseView != null) {
                                        pauseView.setClickable(false);
                                        ImageView btnReplay = detail.btnReplay;
                                        if (btnReplay != null) {
                                            btnReplay.setVisibility(8);
                                            // Replay is hidden before the loading view appears, so
                                            // a replay button shown at code 4 disappears once
                                            // buffering begins again.
                                            detail.getBinding().loadingView.setVisibility(0);
                                        } else {
                                            b_2.G("btnReplay");
                                            throw null;
                                        }
                                    } else {
                                        b_2.G("btnPause");
                                        throw null;
                                    }
                                } else {
                                    b_2.G("btnPlay");
                                    throw null;
                                }
                            } else {
                                b_2.G("btnPause");
                                throw null;
                            }
                        } else {
                            b_2.G("btnPlay");
                            throw null;
                        }
                    } else {
                        b_2.G("btnFullScreen");
                        throw null;
                    }
                }
                return;
            // Matches case 0 line for line, using ActivityMovieDetail's fields. A change to one
            // branch makes the two screens behave differently unless it is copied to the other.
            case 1:
                if (playbackState != 2) {
                    if (playbackState != 3) {
                        if (playbackState == 4) {
                            // Code 4 on the movie detail screen: hides previous and next, makes
                            // the icons transparent and shows replay.
                            ActivityMovieDetail movieDetail = (ActivityMovieDetail) appCompatActivity;
                            ImageView btnPrev = movieDetail.btnPrev;
                            if (btnPrev != null) {
                                btnPrev.setVisibility(8);
                                ImageView btnNext = movieDetail.btnNext;
                                if (btnNext != null) {
                                    btnNext.setVisibility(8);
                                    ImageView btnPlay = movieDetail.btnPlay;
                                    if (btnPlay != null) {
                                        btnPlay.setImageTintList(ColorResources.getColorStateList(movieDetail.getApplicationContext(), R.color.color_base_transparent));
                                        ImageView btnPause = movieDetail.btnPause;
                                        if (btnPause != null) {
                                            btnPause.setImageTintList(ColorResources.getColorStateList(movieDetail.getApplicationContext(), R.color.color_base_transparent));
                                            ImageView btnReplay = movieDetail.btnReplay;
                                            if (btnReplay != null) {
                                                btnReplay.setVisibility(0);
                                            } else {
                                                b_2.G("btnReplay");
                                                throw null;
                                            }
                                        } else {
                                            b_2.G("btnPause");
                                            throw null;
                                        }
                                    } else {
                                        b_2.G("btnPlay");
                                        throw null;
                                    }
                                } else {
                                    b_2.G("btnNext");
                                    throw null;
                                }
                            } else {
                                b_2.G("btnPrev");
                                throw null;
                            }
                        }
                    } else {
                        // Code 3 on the movie detail screen. The updates run in the same order as
                        // case 0, with the loading view hidden before replay.
                        ActivityMovieDetail movieDetail = (ActivityMovieDetail) appCompatActivity;
                        View btnFullScreen = movieDetail.btnFullScreen;
                        if (btnFullScreen != null) {
                            // Uses ActivityMovieDetail's own fullScreenTag, so each screen
                            // compares against its own marker.
                            if (b_2.a(btnFullScreen.getTag(), movieDetail.fullScreenTag)) {
                                ImageView btnPrev = movieDetail.btnPrev;
                                if (btnPrev != null) {
                                    btnPrev.setVisibility(0);
                                    ImageView btnNext = movieDetail.btnNext;
                                    if (btnNext != null) {
                                        btnNext.setVisibility(0);
                                    } else {
                                        b_2.G("btnNext");
                                        throw null;
                                    }
                                } else {
                                    b_2.G("btnPrev");
                                    throw null;
                                }
                            }
                            ImageView btnPlay = movieDetail.btnPlay;
                            if (btnPlay != null) {
                                btnPlay.setImageTintList(ColorResources.getColorStateList(movieDetail.getApplicationContext(), R.color.color_base_white));
                                ImageView btnPause = movieDetail.btnPause;
                                if (btnPause != null) {
                                    btnPause.setImageTintList(ColorResources.getColorStateList(movieDetail.getApplicationContext(), R.color.color_base_white));
                                    View playView = movieDetail.btnPlay;
                                    if (playView != null) {
                                        playView.setClickable(true);
                                        View pauseView = movieDetail.btnPause;
                                        if (pauseView != null) {
                                            pauseView.setClickable(true);
                                            // As in case 0, the loading view changes before the
                                            // btnReplay null check.
                                            movieDetail.getBinding().loadingView.setVisibility(8);
                                            ImageView btnReplay = movieDetail.btnReplay;
                                            if (btnReplay != null) {
                                                btnReplay.setVisibility(8);
                                            } else {
                                                b_2.G("btnReplay");
                                                throw null;
                                            }
                                        } else {
                                            b_2.G("btnPause");
                                            throw null;
                                        }
                                    } else {
                                        b_2.G("btnPlay");
                                        throw null;
                                    }
                                } else {
                                    b_2.G("btnPause");
                                    throw null;
                                }
                            } else {
                                b_2.G("btnPlay");
                                throw null;
                            }
                        } else {
                            b_2.G("btnFullScreen");
                            throw null;
                        }
                    }
                } else {
                    // Code 2 on the movie detail screen: transparent, unclickable play and pause,
                    // hidden replay and a visible loading view.
                    ActivityMovieDetail movieDetail = (ActivityMovieDetail) appCompatActivity;
                    View btnFullScreen = movieDetail.btnFullScreen;
                    if (btnFullScreen != null) {
                        if (b_2.a(btnFullScreen.getTag(), movieDetail.fullScreenTag)) {
                            ImageView btnPrev = movieDetail.btnPrev;
                            if (btnPrev != null) {
                                btnPrev.setVisibility(0);
                                ImageView btnNext = movieDetail.btnNext;
                                if (btnNext != null) {
                                    btnNext.setVisibility(0);
                                } else {
                                    b_2.G("btnNext");
                                    throw null;
                                }
                            } else {
                                b_2.G("btnPrev");
                                throw null;
                            }
                        }
                        ImageView btnPlay = movieDetail.btnPlay;
                        if (btnPlay != null) {
                            btnPlay.setImageTintList(ColorResources.getColorStateList(movieDetail.getApplicationContext(), R.color.color_base_transparent));
                            ImageView btnPause = movieDetail.btnPause;
                            if (btnPause != null) {
                                btnPause.setImageTintList(ColorResources.getColorStateList(movieDetail.getApplicationContext(), R.color.color_base_transparent));
                                View playView = movieDetail.btnPlay;
                                if (playView != null) {
                                    playView.setClickable(false);
                                    View pauseView = movieDetail.btnPause;
                                    if (pauseView != null) {
                                        pauseView.setClickable(false);
                                        ImageView btnReplay = movieDetail.btnReplay;
                                        if (btnReplay != null) {
                                            btnReplay.setVisibility(8);
                                            // The loading view appears only after every button
                                            // field has passed its null check.
                                            movieDetail.getBinding().loadingView.setVisibility(0);
                                        } else {
                                            b_2.G("btnReplay");
                                            throw null;
                                        }
                                    } else {
                                        b_2.G("btnPause");
                                        throw null;
                                    }
                                } else {
                                    b_2.G("btnPlay");
                                    throw null;
                                }
                            } else {
                                b_2.G("btnPause");
                                throw null;
                            }
                        } else {
                            b_2.G("btnPlay");
                            throw null;
                        }
                    } else {
                        b_2.G("btnFullScreen");
                        throw null;
                    }
                }
                return;
            // Any screenType other than 0 or 1 lands here and treats the activity as
            // ActivityWatchMovie. That screen's player is the static ActivityWatchMovie.exoPlayer,
            // not a field of the activity instance.
            default:
                if (playbackState != 2) {
                    if (playbackState != 3) {
                        // Code 4 leaves the screen through onBackPressed instead of showing a
                        // replay button.
                        if (playbackState == 4) {
                            ((ActivityWatchMovie) appCompatActivity).onBackPressed();
                        }
                    } else {
                        ActivityWatchMovie watchMovie = (ActivityWatchMovie) appCompatActivity;
                        // Because shouldSeek is cleared at code 3, the seek in the code 2 branch
                        // runs only on buffering events before the next code 3.
                        watchMovie.shouldSeek = false;
                        ImageView btnPlay = watchMovie.btnPlay;
                        if (btnPlay != null) {
                            btnPlay.setImageTintList(ColorResources.getColorStateList(watchMovie.getApplicationContext(), R.color.color_base_white));
                            ImageView btnPause = watchMovie.btnPause;
                            if (btnPause != null) {
                                btnPause.setImageTintList(ColorResources.getColorStateList(watchMovie.getApplicationContext(), R.color.color_base_white));
                                View playView = watchMovie.btnPlay;
                                if (playView != null) {
                                    playView.setClickable(true);
                                    View pauseView = watchMovie.btnPause;
                                    if (pauseView != null) {
                                        pauseView.setClickable(true);
                                        // Unlike the detail screens, the mute button is also made
                                        // clickable again, and there are no previous, next or
                                        // replay buttons to update.
                                        View muteView = watchMovie.btnMute;
                                        if (muteView != null) {
                                            muteView.setClickable(true);
                                            // The loading view is hidden before the static player
                                            // is checked, so a null exoPlayer throws only after
                                            // the screen already looks ready.
                                            watchMovie.getBinding().loadingView.setVisibility(8);
                                            TimeUnit unit = TimeUnit.MILLISECONDS;
                                            x1_2 exoPlayer = ActivityWatchMovie.exoPlayer;
                                            if (exoPlayer != null) {
                                                unit.toSeconds(exoPlayer.getDuration());
                                                return;
                                            } else {
                                                b_2.G("exoPlayer");
                                                throw null;
                                            }
                                        } else {
                                            b_2.G("btnMute");
                                            throw null;
                                        }
                                    } else {
                                        b_2.G("btnPause");
                                        throw null;
                                    }
                                } else {
                                    b_2.G("btnPlay");
                                    throw null;
                                }
                            } else {
                                b_2.G("btnPause");
                                throw null;
                            }
                        } else {
                            b_2.G("btnPlay");
                            throw null;
                        }
                    }
                } else {
                    ActivityWatchMovie watchMovie = (ActivityWatchMovie) appCompatActivity;
                    // When shouldSeek is set, K on the player receives seekSeconds converted to
                    // milliseconds, e.g. seekSeconds 90 gives 90000.
                    if (watchMovie.shouldSeek) {
                        e_2 player = ActivityWatchMovie.exoPlayer;
                        if (player != null) {
                            player.K(TimeUnit.SECONDS.toMillis(watchMovie.seekSeconds));
                        } else {
                            b_2.G("exoPlayer");
                            throw null;
                        }
                    }
                    // Then play, pause and mute are dimmed or disabled and the loading view is
                    // shown, whether or not the seek ran.
                    ImageView btnPlay = watchMovie.btnPlay;
                    if (btnPlay != null) {
                        btnPlay.setImageTintList(ColorResources.getColorStateList(watchMovie.getApplicationContext(), R.color.color_base_transparent));
                        ImageView btnPause = watchMovie.btnPause;
                        if (btnPause != null) {
                            btnPause.setImageTintList(ColorResources.getColorStateList(watchMovie.getApplicationContext(), R.color.color_base_transparent));
                            View playView = watchMovie.btnPlay;
                            if (playView != null) {
                                playView.setClickable(false);
                                View pauseView = watchMovie.btnPause;
                                if (pauseView != null) {
                                    pauseView.setClickable(false);
                                    View muteView = watchMovie.btnMute;
                                    if (muteView != null) {
                                        muteView.setClickable(false);
                                        watchMovie.getBinding().loadingView.setVisibility(0);
                                        return;
                                    }
                                    // Each guard returns early on success. Falling out of one of
                                    // them reaches the throw that names the null field.
                                    b_2.G("btnMute");
                                    throw null;
                                }
                                b_2.G("btnPause");
                                throw null;
                            }
                            b_2.G("btnPlay");
                            throw null;
                        }
                        b_2.G("btnPause");
                        throw null;
                    }
                    b_2.G("btnPlay");
                    throw null;
                }
                return;
        }
    }

    @Override // com.google.android.exoplayer2.l1_2
    public final void s(boolean isPlaying) {
        int screenType = this.screenType;
        AppCompatActivity appCompatActivity = activity;
        switch (screenType) {
            case 0:
                if (isPlaying) {
                    ActivityComingSoonDetail detail = (ActivityComingSoonDetail) appCompatActivity;
                    // Reads the detail screen's own player, whose duration in milliseconds sizes
                    // the countdown.
                    x1_2 player = detail.exoPlayer;
                    if (player != null) {
                        long duration = player.getDuration();
                        // A new ActivityCountdownTimer is built, started and stored each time
                        // playback begins, replacing whatever the field held. Case 1 passes 2 as
                        // the last argument where this branch passes 0.
                        detail.countDownTimer = new ActivityCountdownTimer(detail, duration, 0).start();
                        ((DoubleTapPlayerView) detail.getBinding().playerView).setControllerShowTimeoutMs(3000);
                        return;
                    }
                    b_2.G("exoPlayer");
                    throw null;
                }
                return;
            case 1:
                if (isPlaying) {
                    ActivityMovieDetail movieDetail = (ActivityMovieDetail) appCompatActivity;
                    x1_2 player = movieDetail.exoPlayer;
                    if (player != null) {
                        long duration = player.getDuration();
                        movieDetail.countDownTimer = new ActivityCountdownTimer(movieDetail, duration, 2).start();
                        // The controls auto-hide after 3000 ms on every screen type.
                        movieDetail.getBinding().playerView.setControllerShowTimeoutMs(3000);
                        return;
                    }
                    b_2.G("exoPlayer");
                    throw null;
                }
                return;
            default:
                if (isPlaying) {
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // Reads the static player shared across ActivityWatchMovie, not a field of
                    // this listener's activity.
                    x1_2 player = ActivityWatchMovie.exoPlayer;
                    if (player != null) {
                        // Marks at 30%, 60% and 90% of the duration, in seconds
                        int firstMark = (int) (((double) unit.toSeconds(player.getDuration())) * 0.3d);
                        // firstMark is truncated before it is doubled and tripled. For example,
                        // 95000 ms gives 95 s, and 95 × 0.3 = 28.5 truncates to 28, so the marks
                        // are 28, 56 and 84. A 100000 ms duration gives 30, 60 and 90, and
                        // anything under 4 s gives 0 for all three.
                        int secondMark = firstMark * 2;
                        int thirdMark = firstMark * 3;
                        ActivityWatchMovie watchMovie = (ActivityWatchMovie) appCompatActivity;
                        // The thumbnail and overlay are hidden on every play start, not only the
                        // first.
                        watchMovie.getBinding().thumbnailView.setVisibility(8);
                        watchMovie.getBinding().overlayView.setVisibility(8);
                        // While the field holds a timer, later play events such as resuming after
                        // a pause don't create or restart one.
                        if (watchMovie.countDownTimer == null) {
                            x1_2 currentPlayer = ActivityWatchMovie.exoPlayer;
                            if (currentPlayer != null) {
                                long duration = currentPlayer.getDuration();
                                // The timer receives the three marks in seconds and the full
                                // duration in milliseconds, e.g. 30, 60, 90 and 100000.
                                watchMovie.countDownTimer = new PlaybackCountdownTimer(watchMovie, firstMark, secondMark, thirdMark, duration, 0).start();
                            } else {
                                b_2.G("exoPlayer");
                                throw null;
                            }
                        }
                        watchMovie.getBinding().playerView.setControllerShowTimeoutMs(3000);
                        int utilsMode = AndroidUtils.mode;
                        // Logs the drag position as index/count. For example, dragIndex 2 and
                        // dragCount 5 give "Drag video to (2/5)". The char '/' joins as text
                        // because the left side is already a String.
                        AndroidUtils.appendLogToFile(watchMovie, "Drag video to (" + watchMovie.dragIndex + '/' + watchMovie.dragCount + ')');
                        return;
                    }
                    b_2.G("exoPlayer");
                    throw null;
                }
                return;
        }
    }
}
