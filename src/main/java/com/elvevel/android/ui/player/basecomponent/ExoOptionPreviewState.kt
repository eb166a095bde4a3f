/*
 * The five preview modes, split into trailer-only modes and full-movie modes that differ in their
 * button or in whether watch time applies, each with readable text.
 */
package com.elvevel.android.ui.player.basecomponent

enum class ExoOptionPreviewState(val value: String) {
    EXO_WATCH_TRAILER_WITH_BUTTON_PURCHASE_NOW("Watch trailer with button Purchase now"),
    EXO_WATCH_TRAILER_WITH_BUTTON_SKIP_PREVIEW("Watch trailer with button skip preview"),
    EXO_WATCH_TRAILER("Watch trailer"),
    EXO_WATCH_FULL_MOVIE_WITH_NO_WATCH_TIME("Watch full movie with no watch time"),
    EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME("Watch full movie with watch time")
}
