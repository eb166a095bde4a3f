/*
 * Serves three text-change uses chosen by kind: 0 drives SearchFragment's delayed search, 1
 * filters a com.hbb20.g_2 country-code list, and other kinds only touch a CountryCodePicker in
 * afterTextChanged. For kinds 0 and 1 all work happens in onTextChanged, and beforeTextChanged
 * does nothing for any kind.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.hbb20.CountryCodePicker;

public final class SwitchableTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;
    public SwitchableTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int kind = this.kind;
        switch (kind) {
            case 0:
            case 1:
                return;
            default:
                // For kinds above 1, target must be a CountryCodePicker or the cast throws.
                CountryCodePicker countryCodePicker = (CountryCodePicker) this.target;
                int pickerValue = CountryCodePicker.k1;
                countryCodePicker.getClass();
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Restart the delayed search for the new keyword
                SearchFragment fragment = (SearchFragment) target;
                ((ImageView) fragment.getBinding().iconView).setVisibility(0);
                ((TextView) fragment.getBinding().labelView).setVisibility(0);
                // searchKeyword and pendingQuery both take the new text, and HomeDataObserver
                // compares them when a first page arrives.
                fragment.searchKeyword = ((EditText) fragment.getBinding().searchInput).getText().toString();
                Handler handler = fragment.handler;
                PageLoader pageLoader = fragment.pageLoader;
                // Removing the posted pageLoader before reposting makes a burst of edits run it
                // once: typing three characters within debounceDelay leaves only the last post,
                // which runs debounceDelay after the third character.
                handler.removeCallbacks(pageLoader);
                fragment.pendingQuery = fragment.searchKeyword;

                if (!kotlin.text.j_2.C(kotlin.text.j_2.S(fragment.searchKeyword).toString())) {
                    handler.postDelayed(pageLoader, fragment.debounceDelay);
                    if (!fragment.isLoading) {
                        fragment.isLoading = true;
                    }
                } else {
                    // When the j_2 check on the keyword is true, the page index resets, isLoading
                    // clears, and the empty layout replaces the hidden scroll view.
                    fragment.pageIndex = 0;
                    fragment.isLoading = false;

                    if (!kotlin.text.j_2.C(kotlin.text.j_2.S(fragment.searchKeyword).toString())) {
                        fragment.fetchMovies();
                    } else {
                        fragment.pageIndex = 0;
                        ((NestedScrollView) fragment.getBinding().nestedScrollView).setVisibility(8);
                        ((RelativeLayout) fragment.getBinding().emptyLayout).setVisibility(0);
                    }
                }
                return;
            case 1:
                // Filter the country list, ignoring a leading '+'
                com.hbb20.g_2 countryCodeAdapter = (com.hbb20.g_2) target;
                String toText = s.toString();
                View textNoResult = countryCodeAdapter.f;
                textNoResult.setVisibility(8);

                // Worked example: "+44" becomes "44" and "IN" becomes "in" before h(query)
                // replaces the list in d; when that list is empty, the view f is shown.
                String query = toText.toLowerCase();
                if (query.length() > 0 && query.charAt(0) == '+') {
                    query = query.substring(1);
                }

                countryCodeAdapter.d = countryCodeAdapter.h(query);
                if (countryCodeAdapter.d.size() == 0) {
                    textNoResult.setVisibility(0);
                }

                countryCodeAdapter.d();
                // After d() is called on the adapter, view l is hidden when the text is empty
                // after trimming, as with "  ", and shown otherwise.
                if (s.toString().trim().equals("")) {
                    countryCodeAdapter.l.setVisibility(8);
                    return;
                }
                countryCodeAdapter.l.setVisibility(0);
                return;
            default:
                return;
        }
    }
}
