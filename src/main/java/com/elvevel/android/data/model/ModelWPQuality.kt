/*
 * Pairs an ExoPlayer Format with a mutable selected flag that can be flipped in place.
 */
package com.elvevel.android.data.model

import com.google.android.exoplayer2.Format

data class ModelWPQuality(
    var selected: Boolean,
    var format: Format
)
