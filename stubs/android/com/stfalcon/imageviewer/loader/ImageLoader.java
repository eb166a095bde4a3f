// Stand-in for com.stfalcon.imageviewer.loader.ImageLoader of StfalconImageViewer 1.0.x (JitPack only, not served here).
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

/** Loads one image of the viewer into the ImageView the viewer gives it. */
public interface ImageLoader<T> {

    void loadImage(ImageView imageView, T image);
}
