/*
 * Runs one of two deferred jobs on a MovieHomeFragment, chosen by kind. Kind 0 makes the header
 * image invalidate and request a new layout, so it is redrawn and measured again. Any other kind
 * loads the next page of movies, but only when the network is up. It advances pageNumber, builds a
 * fresh HomeViewModel, asks it for that page, and attaches a FragmentHome$initLoadMore$1 callback
 * to the new model's movieList.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.a0_2;

import app.binding.ListBinding;
import com.elvevel.android.ui.main.viewmodel.HomeViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.google.android.gms.internal.fido.b_2;

public final class HomeFragmentRunnable implements Runnable {
    public final int kind;
    public final MovieHomeFragment fragment;

    public HomeFragmentRunnable(MovieHomeFragment movieHomeFragment, int kind) {
        this.kind = kind;
        this.fragment = movieHomeFragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        MovieHomeFragment movieHomeFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = MovieHomeFragment.ZERO_STATE;
                b_2.f(movieHomeFragment, "this$0");
                ListBinding listBinding = movieHomeFragment.binding;
                if (listBinding == null) {
                    b_2.G("binding");
                    throw null;
                }
                listBinding.contentBinding.headerImage.invalidate();
                ListBinding listBinding2 = movieHomeFragment.binding;
                if (listBinding2 == null) {
                    b_2.G("binding");
                    throw null;
                }
                listBinding2.contentBinding.headerImage.requestLayout();
                return;
            default:
                int i3 = MovieHomeFragment.ZERO_STATE;
                b_2.f(movieHomeFragment, "this$0");
                int utilsState = AndroidUtils.NONE;
                FragmentActivity requireActivity = movieHomeFragment.requireActivity();
                b_2.e(requireActivity, "requireActivity(...)");
                // When offline nothing happens, and pageNumber is not advanced.
                if (AndroidUtils.isNetworkAvailable(requireActivity)) {
                    try {
                        // Load the next page of 15 items
                        movieHomeFragment.pageNumber += 15;
                        androidx.work.impl.constraints.controllers.e_2 source = new androidx.work.impl.constraints.controllers.e_2(1);
                        // Each run replaces the model, so the callback below is attached to this
                        // run's movieList and not to an earlier one.
                        movieHomeFragment.viewModel = new HomeViewModel(source);
                        HomeViewModel viewModel = movieHomeFragment.getViewModel();
                        String str = movieHomeFragment.headerXToken;
                        // headerXToken must be set before this runs; a null token stops the block
                        // before getMovieList is called.
                        if (str == null) {
                            b_2.G("headerXToken");
                            throw null;
                        }
                        viewModel.getMovieList(str, movieHomeFragment.pageSize, movieHomeFragment.pageNumber, movieHomeFragment.categoryId, movieHomeFragment.isFreeUser);
                        a0_2 movieList = movieHomeFragment.getViewModel().movieList;
                        FragmentHome$initLoadMore$1 fragmentHome$initLoadMore$1 = new FragmentHome$initLoadMore$1(movieHomeFragment);
                        movieList.d(movieHomeFragment, new LambdaObserver(2, fragmentHome$initLoadMore$1));
                        return;
                    } catch (Exception e) {
                        String localizedMessage = e.getLocalizedMessage();
                        if (localizedMessage != null) {
                            Log.e("Err", localizedMessage);
                            return;
                        }
                        return;
                    }
                }
                return;
        }
    }
}
