/*
 * Reacts to a picked ModelCategory in one of two ways, fixed at construction by kind. With kind 0,
 * target is treated as a MovieHomeFragment: its paging, free flag, title and header are reset for
 * the new category, and then it is asked to fetch a header and update visibility. With any other
 * kind, target is treated as a CategoryDialog: the category is passed on to the dialog's own
 * selectionHandler and the dialog is closed. The cast follows kind, so a kind that does not match
 * the target's real class fails with ClassCastException.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListBinding;
import cache.CacheStrategy;
import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelCategory;
import com.elvevel.android.ui.main.adapter.AdapterListener;
import com.elvevel.android.utils.CategoryDialog;
import com.google.android.gms.internal.fido.b_2;
import transition.TransitionFactory;

public final class CategoryClickHandler implements AdapterListener {
    /**
     * 0 selects the home-fragment path; every other value selects the dialog path.
     */
    public final int kind;
    public final View.OnCreateContextMenuListener target;

    public CategoryClickHandler(View.OnCreateContextMenuListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCategorySelected(ModelCategory modelCategory) {
        int i = this.kind;
        View.OnCreateContextMenuListener listener = this.target;
        switch (i) {
            case 0:
                MovieHomeFragment movieHomeFragment = (MovieHomeFragment) listener;
                int i2 = MovieHomeFragment.ZERO_STATE;
                movieHomeFragment.updateLocale();
                movieHomeFragment.showFreeFlag = "true";
                movieHomeFragment.isFreeUser = modelCategory.isFree();
                // Paging restarts here. HomeFragmentRunnable adds 15 before each load-more
                // request, so after a category change the following loads ask for pageNumber 15,
                // then 30.
                movieHomeFragment.pageNumber = 0;
                String title;
                // A free category shows its own title; any other category shows the
                // home_premium_movies string instead.
                if (modelCategory.isFree()) {
                    title = modelCategory.getTitle();
                } else {
                    title = movieHomeFragment.requireActivity().getString(R.string.home_premium_movies);
                    b_2.e(title, "getString(...)");
                }
                ListBinding listBinding = movieHomeFragment.binding;
                if (listBinding == null) {
                    b_2.G("binding");
                    throw null;
                }
                listBinding.titleText.setText(title);
                ListBinding listBinding2 = movieHomeFragment.binding;
                if (listBinding2 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((ImageView) listBinding2.contentBinding.headerLogo).setVisibility(8);
                ListBinding listBinding3 = movieHomeFragment.binding;
                if (listBinding3 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((RecyclerView) listBinding3.contentBinding.headerList).setVisibility(8);
                ListBinding listBinding4 = movieHomeFragment.binding;
                if (listBinding4 == null) {
                    b_2.G("binding");
                    throw null;
                }
                listBinding4.emptyContainer.setVisibility(8);
                // Builds an image request from the cover_portrait_header drawable, also naming
                // img_place_holder, and hands it headerImage through A.
                com.bumptech.glide.k_2 request = (com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.e(movieHomeFragment.requireContext())
                        .o(R.drawable.cover_portrait_header).F(TransitionFactory.create()).d(CacheStrategy.DEFAULT)).q())
                        .e(R.drawable.img_place_holder);
                ListBinding listBinding5 = movieHomeFragment.binding;
                if (listBinding5 == null) {
                    b_2.G("binding");
                    throw null;
                }
                request.A(listBinding5.contentBinding.headerImage);
                // These two calls run last, after the fields above are set, so they see the new
                // free flag and page 0.
                movieHomeFragment.initGetMovieHeader();
                movieHomeFragment.updateVisibility();
                return;
            default:
                CategoryDialog categoryDialog = (CategoryDialog) listener;
                ((CategoryClickHandler) categoryDialog.selectionHandler).onCategorySelected(modelCategory);
                categoryDialog.dismiss();
                return;
        }
    }
}
