/*
 * Handles two click actions on SearchFragment, chosen by id. Id 0 clears the search text and shows
 * the empty layout. Any other id does the same and also refocuses the search field, unless a
 * search is shown as running while online.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.elvevel.android.utils.AndroidUtils;
import com.google.android.gms.internal.fido.b_2;

public final class SearchClickListener implements View.OnClickListener {
    public final int id;
    public final SearchFragment fragment;

    public SearchClickListener(SearchFragment searchFragment, int id) {
        this.id = id;
        this.fragment = searchFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int i = SearchFragment.DEFAULT_PAGE;
        switch (this.id) {
            case 0:
                b_2.f(this.fragment, "this$0");
                ((EditText) this.fragment.getBinding().etSearch).getText().clear();
                ((RelativeLayout) this.fragment.getBinding().rlEmpty).setVisibility(0);
                return;
            default:
                b_2.f(this.fragment, "this$0");
                int i2 = AndroidUtils.NONE;
                FragmentActivity requireActivity = this.fragment.requireActivity();
                b_2.e(requireActivity, "requireActivity(...)");
                // Offline, the progress bar is hidden (8 is View.GONE) and the reset below goes
                // ahead.
                if (!AndroidUtils.isNetworkAvailable(requireActivity)) {
                    ((ProgressBar) this.fragment.getBinding().progressBar).setVisibility(8);
                } else {
                    // Ignore the click while a search is still running
                    ProgressBar progressBar = (ProgressBar) this.fragment.getBinding().progressBar;
                    b_2.e(progressBar, "progressBar");
                    // Online, the reset below runs only when the bar is not VISIBLE (0), for
                    // example when it is GONE or INVISIBLE.
                    if (progressBar.getVisibility() == 0) {
                        return;
                    }
                }
                ((EditText) this.fragment.getBinding().etSearch).getText().clear();
                // The text is cleared before the field is refocused, so focus lands on an empty
                // field.
                this.fragment.focusSearchField();
                ((RelativeLayout) this.fragment.getBinding().rlEmpty).setVisibility(0);
                return;
        }
    }
}
