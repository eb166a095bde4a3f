/*
 * Bundles an ExoPlayer TrackGroupArray, a TrackGroup and a Format into one object with mutable
 * fields.
 */
package com.elvevel.android.ui.player.basecomponent

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray

class TrackKey(var trackGroupArray: TrackGroupArray, var trackGroup: TrackGroup, var trackFormat: Format)
