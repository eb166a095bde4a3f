/*
 * Holds the views of a video player screen in one of two shapes. The first constructor fits a
 * layout with a RelativeLayout root, a double-tap player view and a tap overlay. The second fits a
 * ConstraintLayout root with several image views and a content loading progress bar. Fields are
 * declared with broad types such as View, ViewGroup and Object so that both constructors can fill
 * them, and nothing records which constructor was used.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.github.vkay94.dtpv.youtube.YouTubeOverlay;

import ui.CustomView;

public final class PlayerLayoutBinding {
  public final ViewGroup root;
  public final ImageView image;
  /**
   * A CustomView from the first constructor or an ImageView from the second; cast it to the type
   * that matches the layout.
   */
  public final Object controlView;
  public final View contentView;
  public final View mainView;
  public final TextView titleText;
  public final ProgressBar progressBar;
  /**
   * A RelativeLayout in the first shape and an ImageView in the second.
   */
  public final View secondaryLayout;
  public final TextView subtitleText;
  public final View panelView;
  public final TextView descriptionText;
  public final TextView captionText;
  public final TextView infoText;
  /**
   * A TextView in the first shape and a ConstraintLayout in the second.
   */
  public final View labelView;
  /**
   * A YouTubeOverlay in the first shape; in the second, any View the caller passes.
   */
  public final View overlayView;

  public PlayerLayoutBinding(RelativeLayout root, ImageView image, CustomView controlView,
      NestedScrollView contentView, DoubleTapPlayerView mainView, TextView titleText, ProgressBar progressBar,
      RelativeLayout secondaryLayout, TextView subtitleText, LinearLayout panelView, TextView descriptionText,
      TextView captionText, TextView infoText, TextView labelView, YouTubeOverlay overlayView) {
    this.root = root;
    this.image = image;
    this.controlView = controlView;
    this.contentView = contentView;
    this.mainView = mainView;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.secondaryLayout = secondaryLayout;
    this.subtitleText = subtitleText;
    this.panelView = panelView;
    this.descriptionText = descriptionText;
    this.captionText = captionText;
    this.infoText = infoText;
    this.labelView = labelView;
    this.overlayView = overlayView;
  }

  /**
   * ContentLoadingProgressBar extends ProgressBar, so it fits the progressBar field without a
   * cast.
   */
  public PlayerLayoutBinding(ConstraintLayout root, ImageView image, ImageView secondaryLayout,
      ImageView controlView, ImageView contentView, ImageView mainView, ConstraintLayout labelView,
      ContentLoadingProgressBar progressBar, ImageView panelView, TextView titleText, TextView subtitleText,
      TextView descriptionText, TextView captionText, TextView infoText, View overlayView) {
    this.root = root;
    this.image = image;
    this.secondaryLayout = secondaryLayout;
    this.controlView = controlView;
    this.contentView = contentView;
    this.mainView = mainView;
    this.labelView = labelView;
    this.progressBar = progressBar;
    this.panelView = panelView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.captionText = captionText;
    this.infoText = infoText;
    this.overlayView = overlayView;
  }
}
