/*
 * Shows a full-screen dialog listing two fixed categories, premium movies and free movies, in a
 * vertical RecyclerView. onCreate sizes the window and inflates the layout. It looks up the three
 * required views, each of which must exist, and wires the list's spacing, layout manager, adapter
 * and close button. It then switches the dialog's resources to the chosen language before reading
 * the two titles and adding them to the adapter. layoutType is read only here, when the adapter is
 * created.
 */
package com.elvevel.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelCategory;
import com.elvevel.android.ui.main.adapter.AdapterListener;
import com.elvevel.android.ui.main.adapter.CategoryAdapter;
import com.elvevel.android.ui.main.view.fragments.CategoryClickHandler;
import com.google.android.gms.internal.fido.b_2;

import java.util.List;
import java.util.Locale;

import common.DialogCategoryBinding;

public final class CategoryDialog extends Dialog {
    public static final int INITIAL_STATE = 0;
    public CategoryAdapter adapterCategory;
    public AdapterListener subCategoryAdapter;
    /**
     * Read once in onCreate when the adapter is built. It must be assigned before the dialog is
     * first shown, and later changes do not reach the existing adapter.
     */
    public int layoutType;
    /**
     * Null until onCreate inflates the layout. Each use below checks it and throws if it is still
     * null.
     */
    public DialogCategoryBinding binding;

    public CategoryDialog(Context context, int themeId) {
        super(context, themeId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, which makes the dialog fill the
            // screen.
            window.setLayout(-1, -1);
        }
        Window statusWindow = this.getWindow();
        if (statusWindow != null) {
            AndroidUtils.setTransparentStatusBar(statusWindow);
        }
        // Feature 1 is Window.FEATURE_NO_TITLE.
        this.requestWindowFeature(1);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_category, null, false);
        // missingId is advanced before each lookup, so when one returns null the error names that
        // view. For example, if btn_close is found but category_recycler is not, the message names
        // category_recycler.
        int missingId = R.id.btn_close;
        ImageView btnClose = (ImageView) pe.w_2.j(R.id.btn_close, view);
        if (btnClose != null) {
            missingId = R.id.category_recycler;
            RecyclerView categoryRecycler = (RecyclerView) pe.w_2.j(R.id.category_recycler, view);
            if (categoryRecycler != null) {
                missingId = R.id.nestScroll;
                NestedScrollView nestScroll = (NestedScrollView) pe.w_2.j(R.id.nestScroll, view);
                if (nestScroll != null) {
                    // The root view is cast to FrameLayout, so a layout with a different root type
                    // throws ClassCastException here.
                    FrameLayout root = (FrameLayout) view;
                    this.binding = new DialogCategoryBinding(root, btnClose, categoryRecycler, nestScroll);
                    this.setContentView(root);
                    CategoryClickHandler categoryForList = new CategoryClickHandler(this, 1);
                    int type = this.layoutType;
                    this.adapterCategory = new CategoryAdapter(type, categoryForList);
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 34 dp becomes 34 times the screen
                    // density in pixels, for example 102 px at density 3.
                    int space = (int) TypedValue.applyDimension(1, 34.0f, this.getContext().getResources().getDisplayMetrics());
                    GridSpacingItemDecoration spacing = new GridSpacingItemDecoration(1, space);
                    DialogCategoryBinding decorBinding = this.binding;
                    if (decorBinding == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((RecyclerView) decorBinding.categoryRecycler).i(spacing);
                    DialogCategoryBinding layoutBinding = this.binding;
                    if (layoutBinding == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    RecyclerView layoutRecycler = (RecyclerView) layoutBinding.categoryRecycler;
                    this.getContext();
                    layoutRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
                    DialogCategoryBinding adapterBinding = this.binding;
                    if (adapterBinding == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    RecyclerView adapterRecycler = (RecyclerView) adapterBinding.categoryRecycler;
                    CategoryAdapter adapter = this.adapterCategory;
                    if (adapter == null) {
                        b_2.G("adapterCategory");
                        throw null;
                    }
                    adapterRecycler.setAdapter(adapter);
                    DialogCategoryBinding closeBinding = this.binding;
                    if (closeBinding == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((ImageView) closeBinding.btnClose).setOnClickListener(new androidx.mediarouter.app.c_2(3, this));
                    // Apply the current app language to this dialog's resources.
                    Locale lingverLocale = com.yariksoffice.lingver.b_2.d;
                    // Language and country both depend on the same check. When a5.c_2.A("en") is
                    // true the locale is en_US, otherwise it is km_KH.
                    String str = a5.c_2.A("en") ? "en" : "km";
                    String country = a5.c_2.A("en") ? "US" : "KH";
                    Locale locale = new Locale(str, country);
                    // The default locale and this context's resources are updated before the
                    // titles are read, so the getString calls below return text in the chosen
                    // language.
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.setLocale(locale);
                    this.getContext().getResources().updateConfiguration(config, this.getContext().getResources().getDisplayMetrics());
                    com.yariksoffice.lingver.b_2 lingver = com.yariksoffice.lingver.a_2.f();
                    Context context = this.getContext();
                    b_2.e(context, "getContext(...)");
                    lingver.c(context, locale);
                    CategoryAdapter categoryAdapter = this.adapterCategory;
                    if (categoryAdapter == null) {
                        b_2.G("adapterCategory");
                        throw null;
                    }
                    ModelCategory[] categories = new ModelCategory[2];
                    String title = this.getContext().getString(R.string.home_premium_movies);
                    b_2.e(title, "getString(...)");
                    String freeTitle = this.getContext().getString(R.string.home_free_movies);
                    b_2.e(freeTitle, "getString(...)");
                    // The entries get ids 1 and 2, and the third argument is false for the premium
                    // entry and true for the free one.
                    categories[0] = new ModelCategory(1, title, false);
                    categories[1] = new ModelCategory(2, freeTitle, true);
                    List data = androidx.appcompat.app.a_2.t(categories);
                    b_2.f(data, "data");
                    // The items are appended to the adapter's categories list and not replaced.
                    // The return that follows skips the missing-view error and is reached only
                    // when all three views were found.
                    categoryAdapter.categories.addAll(data);
                    categoryAdapter.d();
                    return;
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into its full
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
