/*
 * Bundles a ConstraintLayout, a RecyclerView and a nested ViewBinding into public final fields
 * that the constructor assigns once, so callers read these views directly.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class EmptyBinding {

    public final ConstraintLayout rootLayout;

    public final androidx.viewbinding.ViewBinding hostView;

    public final RecyclerView listView;

    public EmptyBinding(ConstraintLayout layout, RecyclerView recyclerView, androidx.viewbinding.ViewBinding hostView) {
        super();
        this.rootLayout = layout;
        this.listView = recyclerView;
        this.hostView = hostView;
    }
}
