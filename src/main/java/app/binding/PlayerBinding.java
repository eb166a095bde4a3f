/*
 * Holds 36 public final fields, among them a DoubleTapPlayerView, a YouTubeOverlay, a
 * LoopingViewPager, two RecyclerViews and two HostPanels. Each field is assigned exactly once in
 * the constructor from the parameter of the same name. Nothing else runs: the class links no view
 * to another, so callers read the fields directly and any behaviour lives in the code that uses
 * them.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;

import views.HostPanel;

public final class PlayerBinding {

    public final ProgressBar bufferProgress;

    public final ConstraintLayout constraintRoot;

    public final TextView currentTimeText;

    public final LinearLayout leftContainer;

    public final ImageView pauseIcon;

    /**
     * pagerList and listView are both RecyclerViews. In the constructor listView is the 24th
     * argument and pagerList the 25th, an order unlike the field order here.
     */
    public final RecyclerView pagerList;

    /**
     * root and overlayRoot are both RelativeLayouts; root is the first constructor argument and
     * overlayRoot the 26th.
     */
    public final RelativeLayout root;

    public final RecyclerView listView;

    public final LinearLayout infoContainer;

    public final androidx.appcompat.app.c_2 appCompatHost;

    public final ImageView fullscreenIcon;

    public final FrameLayout frame;

    /**
     * playerView and overlay are stored side by side; the constructor only keeps them and connects
     * neither to the other.
     */
    public final DoubleTapPlayerView playerView;

    /**
     * ContentLoadingProgressBar extends ProgressBar, so this view would also be accepted where
     * progressBar or bufferProgress are expected. Only argument position keeps the three apart.
     */
    public final ContentLoadingProgressBar contentProgress;

    public final RelativeLayout overlayRoot;

    /**
     * menuHost, the 18th argument, and secondaryHost, the 35th, share the HostPanel type and are
     * told apart only by position.
     */
    public final HostPanel menuHost;

    public final LoopingViewPager viewPager;

    public final YouTubeOverlay overlay;

    public final LinearLayout bottomControls;

    public final LinearLayout controlsLayout;

    public final TextView durationText;

    public final LinearLayout seekContainer;

    public final NestedScrollView scrollView;

    public final LinearLayout rightContainer;

    public final ImageView forwardIcon;

    public final TextView subtitleText;

    public final ImageView artwork;

    public final HostPanel secondaryHost;

    public final ProgressBar progressBar;

    public final ImageView playIcon;

    public final TextView titleText;

    public final LinearLayout topControls;

    public final ImageView rewindIcon;

    public final TextView totalTimeText;

    public final TextView speedText;

    public final ImageView thumbnail;

    /**
     * Seven ImageViews, seven LinearLayouts and six TextViews are among the arguments, which are
     * matched only by position. Swapping two of the same type still compiles and binds each field
     * to the other view.
     */
    public PlayerBinding(RelativeLayout root, ImageView artwork, ProgressBar progressBar, LinearLayout controlsLayout,
                         LinearLayout topControls, LinearLayout bottomControls, ImageView playIcon, ImageView pauseIcon,
                         LinearLayout leftContainer, LinearLayout rightContainer, LinearLayout seekContainer,
                         ConstraintLayout constraintRoot, ContentLoadingProgressBar contentProgress, FrameLayout frame,
                         ImageView forwardIcon, ImageView rewindIcon, ImageView fullscreenIcon, HostPanel menuHost,
                         androidx.appcompat.app.c_2 appCompatHost, NestedScrollView scrollView,
                         DoubleTapPlayerView playerView, TextView currentTimeText, ProgressBar bufferProgress,
                         RecyclerView listView, RecyclerView pagerList, RelativeLayout overlayRoot,
                         TextView totalTimeText, TextView speedText, LinearLayout infoContainer, ImageView thumbnail,
                         TextView titleText, TextView subtitleText, TextView durationText, LoopingViewPager viewPager,
                         HostPanel secondaryHost, YouTubeOverlay overlay) {
        this.root = root;
        this.artwork = artwork;
        this.progressBar = progressBar;
        this.controlsLayout = controlsLayout;
        this.topControls = topControls;
        this.bottomControls = bottomControls;
        this.playIcon = playIcon;
        this.pauseIcon = pauseIcon;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.seekContainer = seekContainer;
        this.constraintRoot = constraintRoot;
        this.contentProgress = contentProgress;
        this.frame = frame;
        this.forwardIcon = forwardIcon;
        this.rewindIcon = rewindIcon;
        this.fullscreenIcon = fullscreenIcon;
        this.menuHost = menuHost;
        this.appCompatHost = appCompatHost;
        this.scrollView = scrollView;
        this.playerView = playerView;
        this.currentTimeText = currentTimeText;
        this.bufferProgress = bufferProgress;
        this.listView = listView;
        this.pagerList = pagerList;
        this.overlayRoot = overlayRoot;
        this.totalTimeText = totalTimeText;
        this.speedText = speedText;
        this.infoContainer = infoContainer;
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.viewPager = viewPager;
        this.secondaryHost = secondaryHost;
        this.overlay = overlay;
    }
}
