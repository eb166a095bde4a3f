/*
 * Routes a click to one of two owners according to the action code: a CategoryAdapter paired with
 * a ModelCategory, or a LanguageDialog paired with its button's TextView. owner and argument are
 * plain Objects that onClick casts, so the caller must pair them with the matching action or the
 * cast fails.
 */
package com.elvevel.android.ui.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelCategory;
import com.elvevel.android.utils.LanguageDialog;

public final class SelectionClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object argument;

    public SelectionClickListener(Object owner, int action, Object argument) {
        this.action = action;
        this.owner = owner;
        this.argument = argument;
    }

    // Action 0 handles a category item; any other action handles the dialog's button.
    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object argument = this.argument;
        Object owner = this.owner;

        switch (action) {
            case 0:
                CategoryAdapter categoryAdapter = (CategoryAdapter) owner;
                ModelCategory modelCategory = (ModelCategory) argument;

                com.google.android.gms.internal.fido.b_2.f(categoryAdapter, "this$0");
                com.google.android.gms.internal.fido.b_2.f(modelCategory, "$category");

                ((com.elvevel.android.ui.main.view.fragments.CategoryClickHandler) categoryAdapter.listener).onCategorySelected(modelCategory);
                categoryAdapter.selectedId = ((ModelCategory) argument).getId();
                break;
            default:
                LanguageDialog languageDialog = (LanguageDialog) owner;
                TextView textView = (TextView) argument;

                int i2 = LanguageDialog.NONE;

                com.google.android.gms.internal.fido.b_2.f(languageDialog, "this$0");
                com.google.android.gms.internal.fido.b_2.f(textView, "$tvTurnOff");

                // The callback runs on every click, before the dismiss check.
                languageDialog.callback.onTurnOffClick();

                // The dialog stays open only when b_2.a matches the button text against the
                // dialog_btn_update string, and setAppLanguage runs in both cases.
                if (!com.google.android.gms.internal.fido.b_2.a(textView.getText().toString(), languageDialog.getContext().getString(R.string.dialog_btn_update))) {
                    languageDialog.dismiss();
                }

                languageDialog.setAppLanguage();
                break;
        }
    }
}
