/*
 * Implements z1.e_2 with three callbacks whose behaviour depends on mode. Modes 0 and 1 store the
 * received index in currentPage of a LibraryFragment or a NotificationFragment; any other mode
 * works on a LoopingViewPager held as target. Each branch casts target, so its type must match the
 * mode.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.os.Handler;

import androidx.appcompat.app.r0_2;

import com.asksira.loopingviewpager.LoopingViewPager;

public final class PageChangeListener implements z1.e_2 {
    public final int mode;
    public final Object target;

    public PageChangeListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void a(int i) {
        switch (this.mode) {
            case 0:
            case 1:
                break;
            default:
                LoopingViewPager loopingViewPager = (LoopingViewPager) this.target;
                int previous = loopingViewPager.O0;
                loopingViewPager.O0 = i;
                if (i == 0 && loopingViewPager.F0 && loopingViewPager.getAdapter() != null) {
                    z1.a_2 adapter = loopingViewPager.getAdapter();
                    int c = adapter != null ? adapter.c() : 0;
                    if (c < 2) {
                        break;
                    }
                    int currentItem = loopingViewPager.getCurrentItem();
                    if (currentItem == 0) {
                        loopingViewPager.v(c - 2, false);
                    } else if (currentItem == c - 1) {
                        loopingViewPager.v(1, false);
                    }
                }
                break;
        }
    }

    @Override
    public final void b(int i) {
        switch (this.mode) {
            case 0:
                ((LibraryFragment) this.target).currentPage = i;
                break;
            case 1:
                ((NotificationFragment) this.target).currentPage = i;
                break;
            default:
                LoopingViewPager loopingViewPager = (LoopingViewPager) this.target;
                loopingViewPager.J0 = i;
                if (loopingViewPager.K0) {
                    Handler handler = loopingViewPager.L0;
                    r0_2 runnable = loopingViewPager.M0;
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, loopingViewPager.I0);
                    break;
                }
                break;
        }
    }

    @Override
    public final void c(float f, int i) {
        switch (this.mode) {
            case 0:
                ((LibraryFragment) this.target).currentPage = i;
                break;
            case 1:
                ((NotificationFragment) this.target).currentPage = i;
                break;
            default:
                LoopingViewPager loopingViewPager = (LoopingViewPager) this.target;
                if (loopingViewPager.getOnIndicatorProgress() != null) {
                    ie.p_2 onIndicatorProgress = loopingViewPager.getOnIndicatorProgress();
                    if (onIndicatorProgress != null) {
                        if (loopingViewPager.F0 && loopingViewPager.getAdapter() != null) {
                            if (i == 0) {
                                z1.a_2 adapter = loopingViewPager.getAdapter();
                                com.google.android.gms.internal.fido.b_2.c(adapter);
                                i = adapter.c() - 3;
                            } else {
                                z1.a_2 adapter = loopingViewPager.getAdapter();
                                com.google.android.gms.internal.fido.b_2.c(adapter);
                                i = i > adapter.c() - 2 ? 0 : i - 1;
                            }
                        }
                        onIndicatorProgress.invoke(Integer.valueOf(i), Float.valueOf(f));
                        return;
                    }
                    return;
                }
                break;
        }
    }
}
