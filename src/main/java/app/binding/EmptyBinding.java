package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class EmptyBinding {

    public final ConstraintLayout rootLayout;

    public final androidx.appcompat.app.c_2 hostView;

    public final RecyclerView listView;

    /**
     * Arguments come as layout, list, host, in a different order from the fields; nothing is
     * checked.
     */
    public EmptyBinding(ConstraintLayout layout, RecyclerView recyclerView, androidx.appcompat.app.c_2 hostView) {
        super();
        this.rootLayout = layout;
        this.listView = recyclerView;
        this.hostView = hostView;
    }
}
