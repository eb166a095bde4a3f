package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvevel.android.R;

import viewutil.ViewFinder;

public final class MediaGridBinding {
  public final ConstraintLayout rootView;

  public final View root;

  public final View media1;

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
   * Each id is looked up and cast to the type the layout is expected to declare. A view of another
   * type under one of these ids throws ClassCastException before any binding is built.
   */
  public static MediaGridBinding bind(View rootView) {
    // The view passed in must itself be the ConstraintLayout root; any other type fails this cast.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    CardView media1 = (CardView) ViewFinder.find(R.id.media_1, rootView);
    CardView media10 = (CardView) ViewFinder.find(R.id.media_10, rootView);
    CardView media11 = (CardView) ViewFinder.find(R.id.media_11, rootView);
    CardView media12 = (CardView) ViewFinder.find(R.id.media_12, rootView);
    CardView media13 = (CardView) ViewFinder.find(R.id.media_13, rootView);
    CardView media14 = (CardView) ViewFinder.find(R.id.media_14, rootView);
    CardView media15 = (CardView) ViewFinder.find(R.id.media_15, rootView);
    CardView media2 = (CardView) ViewFinder.find(R.id.media_2, rootView);
    CardView media3 = (CardView) ViewFinder.find(R.id.media_3, rootView);
    CardView media4 = (CardView) ViewFinder.find(R.id.media_4, rootView);
    CardView media5 = (CardView) ViewFinder.find(R.id.media_5, rootView);
    CardView media6 = (CardView) ViewFinder.find(R.id.media_6, rootView);
    CardView media7 = (CardView) ViewFinder.find(R.id.media_7, rootView);
    CardView media8 = (CardView) ViewFinder.find(R.id.media_8, rootView);
    CardView media9 = (CardView) ViewFinder.find(R.id.media_9, rootView);
    FrameLayout view1 = (FrameLayout) ViewFinder.find(R.id.view1, rootView);
    FrameLayout view2 = (FrameLayout) ViewFinder.find(R.id.view2, rootView);
    FrameLayout view3 = (FrameLayout) ViewFinder.find(R.id.view3, rootView);
    FrameLayout view4 = (FrameLayout) ViewFinder.find(R.id.view4, rootView);
    // rootView and root both receive the same ConstraintLayout instance.
    return new MediaGridBinding(layout, layout, media1, media10, media9, view1, view2, view3, view4);
  }
}
