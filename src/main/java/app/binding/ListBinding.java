/*
 * Exposes seventeen public final fields, two of which hold other binding objects. The constructor
 * assigns every field exactly once, and nothing changes them afterwards.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {

    public final Button actionButton;

    public final TextView messageText;

    public final TextView captionText;

    public final TextView footerText;

    public final NestedScrollView scrollContainer;

    public final LinearLayout bodyLayout;

    public final RecyclerView recyclerView;

    public final ImageView iconView;

    public final ImageView arrowIcon;

    public final LinearLayout leftPanel;

    public final RelativeLayout emptyContainer;

    public final androidx.appcompat.app.c_2 appCompatHost;

    public final TextView titleText;

    public final ImageView closeIcon;

    public final LinearLayout rightPanel;

    /**
     * Nested bindings are kept whole, so their views are reached through them, such as
     * contentBinding's own fields, rather than through fields of this class.
     */
    public final ThumbnailActionFragmentBinding toolbarBinding;

    public final EditProfileBinding contentBinding;

    /**
     * Parameters come in a different order from the field declarations. Four TextViews, three
     * ImageViews and three LinearLayouts are among them, so two same-typed arguments passed in
     * swapped positions still compile and end up in the wrong fields.
     */
    public ListBinding(ConstraintLayout rootView, Button actionButton, TextView messageText,
                       ThumbnailActionFragmentBinding toolbarBinding, LinearLayout bodyLayout, ImageView iconView,
                       LinearLayout leftPanel, LinearLayout rightPanel, EditProfileBinding contentBinding,
                       androidx.appcompat.app.c_2 appCompatHost, NestedScrollView scrollContainer, ImageView arrowIcon,
                       RecyclerView recyclerView, RelativeLayout emptyContainer, TextView titleText,
                       TextView captionText, TextView footerText, ImageView closeIcon) {
        this.actionButton = actionButton;
        this.messageText = messageText;
        this.toolbarBinding = toolbarBinding;
        this.bodyLayout = bodyLayout;
        this.iconView = iconView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.contentBinding = contentBinding;
        this.appCompatHost = appCompatHost;
        this.scrollContainer = scrollContainer;
        this.arrowIcon = arrowIcon;
        this.recyclerView = recyclerView;
        this.emptyContainer = emptyContainer;
        this.titleText = titleText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.closeIcon = closeIcon;
    }
}
