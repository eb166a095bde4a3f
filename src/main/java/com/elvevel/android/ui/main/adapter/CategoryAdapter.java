/*
 * Lists categories and marks the one whose id equals selectedId. f inflates item_category,
 * requires its category_textview, and wraps the FrameLayout root and that text view in a binding
 * for a CategoryViewHolder. e fills a holder from the category at a position and gives the row's
 * container a SelectionClickListener that holds this adapter and that category.
 */
package com.elvevel.android.ui.main.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k0_2;
import androidx.recyclerview.widget.l1_2;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelCategory;
import com.elvevel.android.ui.main.view.fragments.FragmentCategoryListener;

import java.util.ArrayList;

import viewbinding.ViewBindings;

public final class CategoryAdapter extends k0_2 {

    /**
     * Raw list that e casts to ModelCategory. It starts empty, so a() returns 0 and no rows exist
     * until the list is filled from outside.
     */
    public final ArrayList categories = new ArrayList();
    public final AdapterListener listener;
    /**
     * Compared with each category's getId() only inside e, so changing it alone restyles nothing
     * until rows are bound again.
     */
    public int selectedId;

    /**
     * The FragmentCategoryListener is stored in the AdapterListener field, so it must be of that
     * type; id becomes the starting selection.
     */
    public CategoryAdapter(int id, FragmentCategoryListener listener) {
        this.listener = listener;
        selectedId = id;
    }

    @Override
    public int a() {
        return this.categories.size();
    }

    @Override
    public void e(l1_2 viewHolder, final int position) {
        com.google.android.gms.internal.fido.b_2.e(this.categories.get(position),"get(...)");
        final ModelCategory category = (ModelCategory)this.categories.get(position);
        ((CategoryViewHolder)viewHolder).categoryText.setText(category.getTitle());

        // The selected category is shown in bold white
        final int color = category.getId() == this.selectedId ? R.color.color_base_white : R.color.color_wp_quality;
        // Color and typeface are set in both cases, so a holder that was bound as the selected row
        // loses the bold white look when it is bound to another category.
        Typeface typeface = category.getId() == this.selectedId ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;

        ((CategoryViewHolder)viewHolder).categoryText.setTextColor(((CategoryViewHolder)viewHolder).categoryText.getContext().getColor(color));
        ((CategoryViewHolder)viewHolder).categoryText.setTypeface(typeface);

        ((CategoryViewHolder)viewHolder).categoryContainer.setOnClickListener(new SelectionClickListener(this, 0, category));
    }

    @Override
    public l1_2 f(final RecyclerView parent, int viewType) {
        com.google.android.gms.internal.fido.b_2.f(parent,"parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        FrameLayout layout = (FrameLayout) view;
        // If the layout lacks category_textview, creation stops with a NullPointerException naming
        // that resource instead of building a holder with a null view.
        TextView textView = (TextView) ViewBindings.findChildViewById(R.id.category_textview, view);
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(R.id.category_textview);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        final androidx.appcompat.app.c_2 binding = new androidx.appcompat.app.c_2(layout, layout, textView, 11);
        return new CategoryViewHolder(binding);
    }
}
