/*
 * Exercises the player screen under Robolectric against an API stub and a socket stub. Tests reach
 * PlayerActivity either from the home screen through open or by starting it directly with an
 * EXO_DATA extra through play. They then check the chosen stream, controls, option sheets, saved
 * watch time, device-session handling and token renewal. exoDecisionRules calls ExoDecision
 * directly with a Listener that records each callback into a list, so its preview and subtitle
 * choices compare as sequences. All waiting goes through await, which polls for up to 15 s while
 * host.waitFor runs the app.
 */
package com.elvevel.android.player

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.elvevel.android.R
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.preference.ProfilePreference
import com.elvevel.android.data.socket.SocketService
import com.elvevel.android.ui.payment.PaymentActivity
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState
import com.elvevel.android.ui.player.basecomponent.ExoOptionPreviewState
import com.elvevel.android.ui.player.basecomponent.ExoOptionPreviewState.EXO_WATCH_FULL_MOVIE_WITH_NO_WATCH_TIME
import com.elvevel.android.ui.player.basecomponent.ExoOptionPreviewState.EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME
import com.elvevel.android.ui.player.basecomponent.ExoOptionPreviewState.EXO_WATCH_TRAILER
import com.elvevel.android.ui.player.basecomponent.ExoOptionPreviewState.EXO_WATCH_TRAILER_WITH_BUTTON_PURCHASE_NOW
import com.elvevel.android.ui.player.basecomponent.ExoOptionPreviewState.EXO_WATCH_TRAILER_WITH_BUTTON_SKIP_PREVIEW
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState
import com.elvevel.android.ui.player.basecomponent.ExoSubtitleState
import com.elvevel.android.ui.player.stream.activity.PlayerActivity
import com.elvevel.android.ui.player.stream.logic.ExoDecision
import com.elvevel.android.ui.player.stream.streamdialog.model.SubtitleModel
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.gson.JsonParser
import host.StartApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ApiStub
import java.net.HttpURLConnection
import java.net.URL

/** The player, reached from the home as the start command reaches it, against the API and socket stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private lateinit var api: ApiStub
    private val host = StartApp()
    /**
     * A getter, so the application is read each time it is used.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        api = StartApp.startApi()
    }

    @After
    fun tearDown() {
        api.stop()
    }

    // ---- jobs ----

    @Test
    fun theMovieTypeDecidesWhatPlays() {
        // A coming-soon movie plays its trailer and hides the preview button.
        val soon = open("Coming soon", "The Distant Highway")
        assertTrue(soon.mLogicHelper.playerModel!!.linkUrl.endsWith("hls/trailer-49/index.m3u8"))
        assertEquals(View.GONE, soon.findViewById<View>(R.id.btnOptionPreview).visibility)
        host.step("back")
        // A charged movie plays its trailer, and Purchase now hands the same movie, id 2, to the
        // payment screen.
        val locked = open("New", "The Secret Lantern")
        assertTrue(locked.mLogicHelper.playerModel!!.linkUrl.endsWith("hls/trailer-2/index.m3u8"))
        tapText("Purchase now")
        val pay = await { host.top() as? PaymentActivity }
        assertEquals(2, pay.intent.getParcelableExtra<Movie>("MOVIE_DATA")!!.id)
    }

    @Test
    fun playsTheStreamWithItsControlsAndTheWatermark() {
        val player = open("Free", "The Forgotten Village")
        val exo = ready(player)
        // The stream lasts 20 s, which the watermark marks are computed from.
        assertEquals(20000L, exo.duration)
        assertTrue(player.mLogicHelper.isPlayFullMovie)
        // The movie starts playing, so this tap pauses it.
        tap(player, "btnPlay")
        assertFalse(exo.playWhenReady)
        tap(player, "btnForward")
        // The window allows some drift around the forward jump from the start.
        until { exo.currentPosition in 10000L..12000L }
        tap(player, "btnRewind")
        until { exo.currentPosition < 3000L }
        // The user id flashes at 30, 60 and 90 % of 20 s (6, 12, 18 s), first at the top right.
        exo.seekTo(8000)
        tap(player, "btnForward")
        until { player.findViewById<TextView>(R.id.userIdTopRight).isShown }
        // The user id written by signIn is shown, at one place at a time.
        assertEquals("1", player.findViewById<TextView>(R.id.userIdTopRight).text)
        assertFalse(player.findViewById<TextView>(R.id.userIdBottomCenter).isShown)
        tap(player, "btnBack")
        // The back control finishes the player.
        assertTrue(player.isFinishing)
    }

    @Test
    fun optionSheetsSetQualitySpeedAndSubtitles() {
        val player = open("Free", "The Forgotten Village")
        val exo = ready(player)
        tap(player, "btnSetting")
        tapText("360p")
        val selector = player.mLogicHelper.trackSelector!!
        // 360p caps the video bitrate at 41800 and forces the highest supported bitrate under that
        // cap.
        until { selector.parameters.maxVideoBitrate == 41800 && selector.parameters.forceHighestSupportedBitrate }
        host.waitFor(1000) // the button takes one tap a second
        tap(player, "btnSetting")
        tapText("1.25x")
        until { exo.playbackParameters.speed == 1.25f }
        // Renderer 2 stays disabled while no subtitle is chosen.
        assertTrue(selector.parameters.getRendererDisabled(2))
        tap(player, "btnSubtitle")
        tapText("Khmer")
        // Renderer 2's selection then carries the chosen subtitle language, and the renderer is
        // enabled again.
        until { exo.currentTrackSelections[2]?.getFormat(0)?.language.equals("khmer", ignoreCase = true) }
        assertFalse(selector.parameters.getRendererDisabled(2))
    }

    @Test
    fun aPurchasedMovieResumesWhereItWasLeft() {
        val player = open("New", "The Forgotten Market")
        val exo = ready(player)
        // Nothing has been watched yet, so playback starts at zero.
        assertEquals(0L, player.mLogicHelper.playerModel!!.watchTime)
        exo.seekTo(5000)
        tap(player, "btnForward")
        // A 5 s seek plus the forward jump brings the position to at least 15 s.
        until { player.mLogicHelper.currentDuration >= 15000L }
        // Back saves the last position shown (movie/watch-time); the next play seeks there.
        host.step("back")
        await { host.top() as? com.elvevel.android.ui.main.MainActivity }
        // Gives the watch-time save a moment to reach the API before reopening.
        host.waitFor(500)
        // A null tab keeps the home on the tab it was left on.
        val again = open(null, "The Forgotten Market")
        assertTrue(again.mLogicHelper.playerModel!!.watchTime >= 15000L)
        assertTrue(ready(again).currentPosition >= 15000L)
    }

    @Test
    fun sessionLimitTerminatesTheOtherDeviceAndTerminatedSessionCloses() {
        StartApp.socket.otherDevice(1)
        val player = open("New", "The Forgotten Market")
        await { host.find("Too many devices", false) }
        // Playback is held while the device-limit dialog is open.
        assertFalse(player.mLogicHelper.player!!.playWhenReady)
        tapText("Yes")
        // watch-session/terminate ended the other device's session, so the new socket is let in.
        until { SocketService.socket?.connected() == true && player.mLogicHelper.player!!.playWhenReady }
        // The other device now ends this one's session, and the player shows its stop notice.
        StartApp.socket.terminateFromOtherDevice(1)
        await { host.find("Playback stopped", false) }
        tapText("OK")
        assertTrue(player.isFinishing)
    }

    @Test
    fun anExpiredTokenDuringPlaybackIsRenewedAndTheWatchTimeStillSaved() {
        val player = open("New", "The Forgotten Market")
        ready(player).seekTo(7000)
        until { player.mLogicHelper.currentDuration >= 7000L }
        // The token before expiry, for telling a renewed one apart.
        val before = ProfilePreference(app).readProfile().token
        api.expireAccessTokens()
        // Leaving the player saves watch time with a token the API now refuses, which leads to the
        // renewal awaited below.
        host.step("back")
        until { ProfilePreference(app).readProfile().token != before }
        host.waitFor(500)
        val again = open(null, "The Forgotten Market")
        // The saved position survived the renewal.
        assertTrue(again.mLogicHelper.playerModel!!.watchTime >= 7000L)
    }

    // ---- ExoDecision's rules and the session events ----

    @Test
    fun exoDecisionRules() {
        fun decide(movie: Movie): List<Any> {
            val seen = ArrayList<Any>()
            // Only the movie and the listener are given; the callbacks land in seen in the order
            // they were made.
            ExoDecision(null, movie, null, Listener(seen)).exoButtonOptionPreviewDecision()
            return seen
        }
        val subs = arrayListOf(SubtitleModel("English", "u", false))
        // The tap callback's pair is reduced to "tap", so only the order of the three callbacks is
        // compared.
        assertEquals(listOf(EXO_WATCH_TRAILER_WITH_BUTTON_SKIP_PREVIEW, ExoSubtitleState.EXO_SUBTITLE_DISABLE, "tap"),
            decide(Movie(type = "free", movieUrl = "m", trailerUrl = "t")).map { if (it is Pair<*, *>) "tap" else it })
        // With subtitles and no trailer, a free movie plays in full with subtitles off; the last
        // callback is dropped from the comparison.
        assertEquals(listOf(EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME, ExoSubtitleState.EXO_SUBTITLE_OFF),
            decide(Movie(type = "free", movieUrl = "m", subtitles = subs)).dropLast(1))
        // A free movie with only a trailer goes wrong: it needs its movie URL.
        assertEquals(listOf("wrong", ExoSubtitleState.EXO_SUBTITLE_DISABLE), decide(Movie(type = "free", trailerUrl = "t")))
        assertEquals(EXO_WATCH_TRAILER, decide(Movie(type = "coming_soon", trailerUrl = "t"))[0])
        assertEquals(EXO_WATCH_TRAILER_WITH_BUTTON_PURCHASE_NOW, decide(Movie(type = "charge", trailerUrl = "t"))[0])
        assertEquals("wrong", decide(Movie(type = "charge", movieUrl = "m"))[0])
        // A purchased movie with saved watch time plays in full; without it the trailer offers
        // skip, and with no trailer it plays in full.
        assertEquals(EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME, decide(Movie(type = "purchased", movieUrl = "m", trailerUrl = "t", watchTime = 5))[0])
        assertEquals(EXO_WATCH_TRAILER_WITH_BUTTON_SKIP_PREVIEW, decide(Movie(type = "purchased", movieUrl = "m", trailerUrl = "t"))[0])
        assertEquals(EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME, decide(Movie(type = "purchased", movieUrl = "m"))[0])
        assertEquals(EXO_WATCH_FULL_MOVIE_WITH_WATCH_TIME, decide(Movie(type = "TYPE_JUST_PAYMENT", movieUrl = "m", trailerUrl = "t"))[0])
        // Offline playing overrides the charge type and ignores the saved watch time.
        assertEquals(EXO_WATCH_FULL_MOVIE_WITH_NO_WATCH_TIME,
            decide(Movie(type = "charge", watchTime = 9, exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE))[0])
        // An unknown type chooses nothing, so the preview button does nothing either.
        assertEquals(listOf(ExoSubtitleState.EXO_SUBTITLE_DISABLE), decide(Movie(type = "FEATURE_MOVIE", trailerUrl = "t")))
    }

    @Test
    fun justPaidPlaysTheFullMovieAndOfflineStartsFromZero() {
        signIn()
        val paid = play(Movie(id = 3, rentId = 1, type = "TYPE_JUST_PAYMENT", watchTime = 4000, movieUrl = api.mediaUrl() + "hls/movie-3/index.m3u8",
            trailerUrl = api.mediaUrl() + "hls/trailer-3/index.m3u8"))
        assertTrue(paid.mLogicHelper.isPlayFullMovie)
        // A just-paid movie resumes from its watchTime of 4000 ms.
        assertTrue(ready(paid).currentPosition >= 4000L)
        // The first player is finished so play's check for a non-finishing player finds the new
        // one.
        paid.finish()
        val offline = play(Movie(id = 3, type = "purchased", watchTime = 4000, movieUrl = api.mediaUrl() + "hls/movie-3/index.m3u8",
            exoPlayerPlayTypeState = ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE))
        // Offline play starts from zero despite the same watchTime.
        assertTrue(ready(offline).currentPosition < 4000L)
        // Offline: no session socket is connected.
        host.waitFor(500)
        assertFalse(SocketService.socket!!.connected())
    }

    @Test
    fun sessionEventsTheSocketIgnores() {
        signIn()
        // A token the socket stand-in does not know gets an "error" without activeSessions: no dialog, playback goes on.
        ProfilePreference(app).updateToken("unknown", ProfilePreference(app).readProfile().refreshToken!!)
        // A free movie with no trailer, so it plays at once.
        val player = play(Movie(id = 33, type = "free", movieUrl = api.mediaUrl() + "hls/movie-33/index.m3u8"))
        val exo = ready(player)
        host.waitFor(800)
        assertTrue(exo.playWhenReady)
        assertTrue(player.supportFragmentManager.fragments.none { it is androidx.fragment.app.DialogFragment })
    }

    // ---- helpers ----

    private class Listener(val seen: ArrayList<Any>) : ExoDecision.DecisionListener {
        /**
         * Each recorded callback keeps its argument, except onSomethingWentWrong, recorded as
         * "wrong", and preview taps, recorded as a ("tap", state) pair; download and loading
         * callbacks are ignored.
         */
        override fun onUpdateUIPreview(exoOptionPreviewState: ExoOptionPreviewState) { seen += exoOptionPreviewState }
        override fun onUpdateUISubtitle(exoSubtitleState: ExoSubtitleState) { seen += exoSubtitleState }
        override fun onUpdateUIStatusDownload(status: String?) {}
        override fun onUpdateUIProgressDownload(percentage: Int) {}
        override fun onSomethingWentWrong() { seen += "wrong" }
        override fun onActionButtonOnPreview(exoOptionPreviewState: ExoOptionPreviewState) { seen += Pair("tap", exoOptionPreviewState) }
        override fun onActionButtonDownload(exoDownloadState: ExoDownloadState) {}
        override fun onDownloadByteArrayThumbAndSubCompleted(byteArrayThumb: ByteArray, listByteArraySub: ArrayList<ByteArray>?) {}
        override fun onShowMainLoading() {}
        override fun onHideMainLoading() {}
    }

    private fun signIn() {
        val c = URL(api.baseUrl() + "auth/login/pin").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        // The same PIN login the app's sign-in screen uses, with the plus sign encoded as %2B.
        c.outputStream.use { it.write("phone=%2B85512345678&code=1234".toByteArray()) }
        val data = JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject["data"].asJsonObject
        ProfilePreference(app).writeProfile("+85512345678", data["access_token"].asString, data["refresh_token"].asString)
        // The user id "1" is what the watermark test expects to see on screen.
        ProfilePreference(app).writeUserId("1")
    }

    /** Signed in as account 1, from the home: the tab (null: stay), then the movie's title. */
    private fun open(tab: String?, title: String): PlayerActivity {
        // Signs in and launches only when nothing is on top, so a second call reuses the home
        // already open.
        if (host.top() == null) {
            signIn()
            host.launch()
            // This title being shown means the home list has loaded.
            await { host.find("The Secret Lantern", false) }
        }
        if (tab != null) host.step("tap $tab")
        await { host.find(title, false) }.performClick()
        return await { host.top() as? PlayerActivity }
    }

    /** The player as MovieListenerUtil starts it (EXO_DATA). */
    private fun play(movie: Movie): PlayerActivity {
        if (host.top() == null) host.launch()
        // The flag is needed because the activity is started from the application context, not
        // from an activity.
        app.startActivity(Intent(app, PlayerActivity::class.java).putExtra("EXO_DATA", movie).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // A player that is finishing is skipped, so a previous one being torn down is not
        // returned.
        return await { (host.top() as? PlayerActivity)?.takeIf { !it.isFinishing } }
    }

    /** Taps a control of the player's controller, shown first as a touch would show it. */
    private fun tap(player: PlayerActivity, id: String) {
        // The controller's buttons are hidden until shown, so the step would not find them
        // otherwise.
        player.mViewBinding.playerView.showController()
        host.step("tap $id")
    }

    private fun tapText(text: String) {
        await { host.find(text, false) }.performClick()
        // Lets the sheet close and the choice take effect before the next step.
        host.waitFor(300)
    }

    private fun ready(player: PlayerActivity) = await {
        // Ready means the player is in STATE_READY and its duration is known, not C.TIME_UNSET.
        player.mLogicHelper.player?.takeIf { it.playbackState == Player.STATE_READY && it.duration != C.TIME_UNSET }
    }

    private fun until(condition: () -> Boolean) {
        await { if (condition()) true else null }
    }

    /** Runs the app until the value is there (a view not there yet counts as not yet). */
    private fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            // Exceptions from the value, such as a view not found yet, count as not yet.
            runCatching(value).getOrNull()?.let { return it }
            // After 15 s the wait fails with an IllegalStateException naming the top activity.
            check(System.currentTimeMillis() < end) { "timed out; on top: ${host.top()}" }
            host.waitFor(100)
        }
    }
}
