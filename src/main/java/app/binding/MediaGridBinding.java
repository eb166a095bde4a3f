/*
 * Binds a grid layout whose root is a ConstraintLayout. bind looks up the card and frame children
 * by resource id and passes a subset of them to the constructor, which keeps them in final fields.
 * When built through bind, rootView and root refer to the same layout object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvevel.android.R;

import androidx.viewbinding.ViewBindings;

public final class MediaGridBinding {
  public final ConstraintLayout rootView;

  public final View root;

  public final View media1;

  /**
   * Declared as Object although bind passes a CardView, so callers must cast before use.
   */
  public final Object media10;

  public final View media9;

  public final View view1;

  public final View view2;

  public final View view3;

  public final View view4;

  public MediaGridBinding(ConstraintLayout rootView, View root, View media1, Object media10, View media9,
      View view1, View view2, View view3, View view4) {
    this.rootView = rootView;
    this.root = root;
    this.media1 = media1;
    this.media10 = media10;
    this.media9 = media9;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout, or the first cast throws
   * ClassCastException. findChildViewById searches the descendants of rootView and returns null
   * when no view has the id, so any card or frame field may end up null.
   */
  public static MediaGridBinding bind(View rootView) {
    ConstraintLayout layout = (ConstraintLayout) rootView;
    CardView media1 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_1);
    CardView media10 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_10);
    CardView media11 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_11);
    CardView media12 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_12);
    CardView media13 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_13);
    CardView media14 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_14);
    CardView media15 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_15);
    CardView media2 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_2);
    CardView media3 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_3);
    CardView media4 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_4);
    CardView media5 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_5);
    CardView media6 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_6);
    CardView media7 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_7);
    CardView media8 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_8);
    CardView media9 = (CardView) ViewBindings.findChildViewById(rootView, R.id.media_9);
    // Each cast requires the view with that id to be a FrameLayout. A view of another type throws
    // ClassCastException, while a missing one casts null without error.
    FrameLayout view1 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.view1);
    FrameLayout view2 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.view2);
    FrameLayout view3 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.view3);
    FrameLayout view4 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.view4);
    // The layout is passed twice, filling both rootView and root.
    return new MediaGridBinding(layout, layout, media1, media10, media9, view1, view2, view3, view4);
  }
}
