/*
 * Keeps a SwipeRefreshLayout, a Button, two TextViews, an ImageView, a LinearLayout, a
 * RelativeLayout, a NestedScrollView, a RecyclerView and a nested MediaGridBinding in final
 * fields, each assigned once by the constructor.
 */
package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshBinding {

    public final SwipeRefreshLayout refreshLayout;

    public final TextView headlineText;

    public final Button retryButton;

    public final TextView detailText;

    public final RelativeLayout loadingOverlay;

    public final NestedScrollView scrollView;

    public final RecyclerView itemList;

    public final MediaGridBinding contentBinding;

    public final ImageView errorIcon;

    public final LinearLayout errorPanel;

    /**
     * refreshLayout is taken from the ninth parameter, which has the same SwipeRefreshLayout type
     * as the first, root. headlineText and detailText are both TextViews, so only argument
     * position tells each of these pairs apart.
     */
    public RefreshBinding(SwipeRefreshLayout root, Button retryButton, ImageView errorIcon, LinearLayout errorPanel,
                          MediaGridBinding contentBinding, NestedScrollView scrollView, RecyclerView itemList,
                          RelativeLayout loadingOverlay, SwipeRefreshLayout refreshLayout, TextView headlineText,
                          TextView detailText, int ignored) {
        this.retryButton = retryButton;
        this.errorIcon = errorIcon;
        this.errorPanel = errorPanel;
        this.contentBinding = contentBinding;
        this.scrollView = scrollView;
        this.itemList = itemList;
        this.loadingOverlay = loadingOverlay;
        this.refreshLayout = refreshLayout;
        this.headlineText = headlineText;
        this.detailText = detailText;
    }

}
