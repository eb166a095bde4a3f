/*
 * Drives the offline-download feature end to end under Robolectric. setUp clears the download
 * singletons, starts the API server, empties the movie table, signs in through the PIN login
 * endpoint and records the download broadcasts into actions. Tests walk the UI with host steps
 * (openPlayer, download) and poll with until, then check four views of one download: the
 * DownloadManager's map, the database rows, the queue in DownloadRequestPreference, and the
 * notifications and broadcasts. tearDown stops the server and clears the singletons again, so
 * nothing is carried into the next test. The last test calls NotificationStatusUtil directly with
 * hand-built Download objects instead of using the UI.
 */
package com.elvevel.android.download

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elvevel.android.R
import com.elvevel.android.data.database.ADCDatabase
import com.elvevel.android.data.preference.DownloadRequestPreference
import com.elvevel.android.data.preference.ProfilePreference
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState
import com.elvevel.android.ui.player.basecomponent.RenderFactory
import com.elvevel.android.ui.library.LibraryActivity
import com.elvevel.android.ui.library.fragment.download.DownloadFragment
import com.elvevel.android.ui.main.MainActivity
import com.elvevel.android.ui.player.stream.activity.PlayerActivity
import com.elvevel.android.ui.player.stream.streamnotification.NotificationResources
import com.elvevel.android.ui.player.stream.streamnotification.NotificationStatusUtil
import com.elvevel.android.ui.player.stream.streamnotification.StreamAction
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadProgress
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.gson.JsonParser
import host.StartApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs
import stubs.server.ApiStub
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Download for offline: from the player's download button to the library and offline play, from the start. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {

    /**
     * Assigned in setUp and stopped in tearDown, so each test gets a fresh server whose baseUrl
     * every direct HTTP call uses.
     */
    private lateinit var api: ApiStub
    private val host = StartApp()
    /**
     * A getter, so each use reads the current Robolectric application rather than one held from an
     * earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Also a getter: the database is looked up again on every access.
     */
    private val dao get() = ADCDatabase.getInstance(app).adcDao
    /**
     * Action names from the receiver registered in setUp, prefix stripped, in arrival order; JUnit
     * makes a new instance per test, so the list starts empty each time.
     */
    private val actions = mutableListOf<String>()
    /**
     * Access token from the login in setUp, sent as a Bearer header by the direct server calls.
     */
    private var token = ""

    @Before
    fun setUp() {
        // newProcess runs here and again in tearDown, so the singleton state is cleared both
        // before and after each test.
        newProcess()
        api = StartApp.startApi()
        // An empty movie table lets rows().single() see only this test's download.
        runBlocking { dao.deleteAllMovies() }
        // Signed in as +85512345678, who owns "The Frozen Echo" (7, two subtitles) and "The Forgotten Market" (3).
        val c = URL(api.baseUrl() + "auth/login/pin").openConnection() as HttpURLConnection
        // A form-encoded POST; the response's data object carries both tokens read below.
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("phone=%2B85512345678&code=1234".toByteArray()) }
        // A body without data, access_token or refresh_token throws here and fails setUp.
        val data = JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject["data"].asJsonObject
        token = data["access_token"].asString
        // The profile is written where the app reads it, so the app starts signed in without the
        // login screens.
        ProfilePreference(app).writeProfile("+85512345678", token, data["refresh_token"].asString)
        ProfilePreference(app).writeUserId("1")
        // Registered on the application, so broadcasts from anywhere in the app reach it; only the
        // seven actions added below are collected.
        app.registerReceiver(object : BroadcastReceiver() {
            // Stripping the prefix turns EXO_ACTION_MOVIE_DOWNLOAD_COMPLETED into
            // DOWNLOAD_COMPLETED, the form the tests look for.
            override fun onReceive(context: Context, intent: Intent) { actions += intent.action!!.removePrefix("EXO_ACTION_MOVIE_") }
        }, IntentFilter().apply {
            listOf("DOWNLOADING", "DOWNLOAD_COMPLETED", "DOWNLOAD_FAILED", "PAUSE_DOWNLOAD", "CANCEL_DOWNLOAD", "REMOVE_DOWNLOAD", "WAITING_DOWNLOAD")
                .forEach { addAction("EXO_ACTION_MOVIE_$it") }
        })
    }

    @After
    fun tearDown() {
        api.stop()
        // Runs after the server stops, so the released download manager is not left for the next
        // test.
        newProcess()
    }

    /** Each test is a new process: the download manager of the last one (its database, cache and network watch) goes. */
    private fun newProcess() {
        // Every declared field of RenderFactory except INSTANCE, made accessible so it can be read
        // and set through the object.
        val fields = RenderFactory::class.java.declaredFields.filter { it.name != "INSTANCE" }.onEach { it.isAccessible = true }
        // A separate pass before the next one, so every DownloadManager is released before any
        // SimpleCache is.
        fields.forEach { (it.get(RenderFactory) as? DownloadManager)?.release() }
        // Then every field is set to null, managers included, not only the caches.
        fields.forEach { (it.get(RenderFactory) as? SimpleCache)?.release(); it.set(RenderFactory, null) }
        // Clears DownloadService's static downloadManagerHelpers map, so no helper from this test
        // is found by a service started in the next.
        val helpers = DownloadService::class.java.getDeclaredField("downloadManagerHelpers").apply { isAccessible = true }
        (helpers.get(null) as MutableMap<*, *>).clear()
    }

    /** Runs the app until done() holds (at most ms). */
    private fun until(ms: Long = 6000, done: () -> Boolean) {
        // done() is checked before each wait, so a condition already true returns at once; on
        // timeout it returns silently and the caller's assert reports the failure.
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) host.waitFor(100)
    }

    /**
     * Any exception from host.find counts as not shown.
     */
    private fun shows(text: String) = runCatching { host.find(text, false) }.isSuccess

    /** From the launcher (first time): the home, the library's Purchased tab, then the movie opens in the player. */
    private fun openPlayer(title: String = ECHO): PlayerActivity {
        // Only the first call launches; a later call, such as openPlayer(MARKET) after back,
        // starts from whatever screen is already on top.
        if (host.top() == null) {
            host.launch()
            until { host.top() is MainActivity }
            host.step("tap ivLibrary")
        }
        until { shows(title) }
        host.step("tap $title")
        // Waits for the logic helper's track selections, not only for the activity to be on top.
        until { (host.top() as? PlayerActivity)?.mLogicHelper?.trackSelections != null }
        return host.top() as PlayerActivity
    }

    /** The download button, then a quality in the download options dialog. */
    private fun download(quality: String? = "180p") {
        if (!shows("btnDownload")) host.step("tap playerView") // the controls hide after a while; a tap shows them
        host.step("tap btnDownload")
        // Waits for either outcome, the quality list or the already-downloaded message; with
        // quality null the dialog is left open for the caller.
        until { shows("180p") || shows(app.getString(R.string.vp_dec_already_download)) }
        quality?.let { host.step("tap $it") }
    }

    /**
     * Completed only when both the download manager reports STATE_COMPLETED and the database row
     * has the completed status.
     */
    private fun completed(title: String) = downloads()[title]?.state == Download.STATE_COMPLETED &&
        rows().any { it.movieTitle == title && it.downloadStatus == "EXO_STATUS_DOWNLOAD_COMPLETED" }

    private fun rows() = runBlocking { dao.getAllMovies() }
    /**
     * Flattens the subtitles of every result for the movie id into one list.
     */
    private fun subtitles(id: Int) = runBlocking { dao.getMovieWithSubtitles(id) }.flatMap { it.subtitles }
    /**
     * Titles of the queued requests in queue order; a missing list reads as empty.
     */
    private fun queue() = DownloadRequestPreference(app).listMovieRequestDownload.orEmpty().map { it.title }
    private fun downloads() = RenderFactory.getDownloadTracker(app).listDownload
    private fun notifications() = (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications.map { it.notification }
    /**
     * The download button's tag holds its ExoDownloadState; the cast throws unless a
     * PlayerActivity is on top.
     */
    private fun buttonState() = (host.top() as PlayerActivity).mLogicHelper.mViewHelper.btnDownloading.tag
    /**
     * Asks the server's download/{id} endpoint with the token and returns data.isDownloaded.
     */
    private fun isDownloadedOnServer(id: Int): Boolean {
        val c = URL(api.baseUrl() + "download/$id").openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Bearer $token")
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject["data"].asJsonObject["isDownloaded"].asBoolean
    }

    @Test
    fun downloadButtonOffersTheQualitiesChecksStorageAndTheServersDownloadStatus() {
        openPlayer()
        download(quality = null)
        assertTrue(shows("360p") && shows("180p"))
        // A full device: the choice is refused and nothing is written.
        ShadowStatFs.registerStats("/", 4_000_000, 0, 0)
        // With zero free blocks the tap must give the storage message and close the quality list.
        host.step("tap 360p")
        until { shows(app.getString(R.string.vp_not_enough_storage)) }
        assertTrue(shows(app.getString(R.string.vp_not_enough_storage)) && !shows("180p"))
        assertTrue(rows().isEmpty() && queue().isEmpty())
        // Another device of this account downloaded it: the stand-in says so, and the player tells the user.
        val c = URL(api.baseUrl() + "download/7").openConnection() as HttpURLConnection
        // A PUT on download/7 marks movie 7 downloaded for this account; the 200 below confirms it
        // before the button is tapped again.
        c.requestMethod = "PUT"
        c.setRequestProperty("Authorization", "Bearer $token")
        assertEquals(200, c.responseCode)
        host.waitFor(1000) // the button takes one tap a second
        // Restores space, 2,000,000 free and available blocks of 4,000,000, so storage is not what
        // stops this second attempt.
        ShadowStatFs.registerStats("/", 4_000_000, 2_000_000, 2_000_000)
        download(quality = null)
        // The already-downloaded message replaces the quality list.
        assertTrue(shows(app.getString(R.string.vp_dec_already_download)) && !shows("180p"))
    }

    @Test
    fun chosenQualityFetchesThumbnailAndSubtitlesWritesTheRowsAndStartsTheService() {
        openPlayer()
        download()
        // The entry appears once the request reaches the download manager.
        until { downloads()[ECHO] != null }
        // single() fails on zero rows or on more than one.
        val row = rows().single()
        assertEquals(7, row.movieId)
        assertTrue(File(row.movieThumbnail).length() > 0)
        val subs = subtitles(7)
        // Both subtitles are stored, English before Khmer.
        assertEquals(listOf("English", "Khmer"), subs.map { it.subtitleLanguage })
        assertTrue(subs.all { File(it.subtitleUri).length() > 0 })
        // VideoDownloadService got the HLS request: the whole movie as id, the title as data, the 180p variant and the audio.
        val request = downloads()[ECHO]!!.request
        // For the 180p choice the id's JSON carries trackIndex 0.
        assertTrue(request.id.contains("\"trackIndex\":0"))
        // Two keys, each as period.group.track: group 0 and group 1 of period 0, track 0 in both.
        assertEquals("[0.0.0, 0.1.0]", request.streamKeys.toString())
    }

    @Test
    fun downloadCompletesShowsInTheLibraryAndPlaysOffline() {
        openPlayer()
        download()
        // Longer than the default 6 s, and needs both the stored state and the broadcast.
        until(8000) { completed(ECHO) && actions.contains("DOWNLOAD_COMPLETED") }
        assertEquals(100, rows().single().downloadProgress)
        // The finished movie has left the queue.
        assertTrue(queue().isEmpty())
        // Completion is also reported to the server.
        assertTrue(isDownloadedOnServer(7))
        assertTrue(notifications().any { it.extras.getString("android.text") == ECHO })
        assertEquals(ExoDownloadState.DOWNLOAD_COMPLETED, buttonState())
        // The library below the player had its Download tab loaded (empty) before: it listed the new movie live.
        host.step("back")
        // Back returns to the LibraryActivity that opened the player; its DownloadFragment is
        // taken from the attached fragments.
        val tab = (host.top() as LibraryActivity).supportFragmentManager.fragments.first { it is DownloadFragment }
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rvLibrary)
        // Looks only at rows laid out as children, matching by title text.
        fun listed() = (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tvMovieTitle)?.text?.toString() == ECHO }
        until { listed() }
        assertTrue(listed())
        // Offline: the notification opens the library's downloads; the movie plays from the download alone.
        host.step("offline")
        host.step("tap-notification")
        until { shows(ECHO) }
        host.step("tap $ECHO")
        // Reaches STATE_READY with the network off, so the media comes from the download.
        until { (host.top() as? PlayerActivity)?.mLogicHelper?.player?.playbackState == Player.STATE_READY }
        val player = host.top() as PlayerActivity
        assertEquals(ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE, player.mLogicHelper.movie?.exoPlayerPlayTypeState)
        assertEquals(Player.STATE_READY, player.mLogicHelper.player?.playbackState)
    }

    @Test
    fun cancelFromTheNotificationDeletesTheDownloadItsFilesAndRows() {
        openPlayer()
        download(quality = null)
        api.setReachable(false) // the media host stops answering: the download keeps retrying
        host.step("tap 180p")
        // While the download retries, the progress notification carries a Cancel action.
        until { notifications().any { n -> n.actions?.any { it.title == "Cancel" } == true } }
        val cancel = notifications().firstNotNullOf { n -> n.actions?.firstOrNull { it.title == "Cancel" } }
        // Read before cancelling so the thumbnail path can be checked after deletion.
        val row = rows().single()
        // Sends the PendingIntent as the notification button would.
        cancel.actionIntent.send()
        until { actions.contains("CANCEL_DOWNLOAD") }
        assertTrue(rows().isEmpty() && subtitles(7).isEmpty())
        assertFalse(File(row.movieThumbnail).exists())
        assertTrue(queue().isEmpty() && downloads().isEmpty())
        // Cancelling returns the player's button to its start state.
        assertEquals(ExoDownloadState.DOWNLOAD_START, buttonState())
    }

    @Test
    fun removeFromTheLibraryDeletesACompletedDownload() {
        openPlayer()
        download()
        until(8000) { completed(ECHO) }
        val row = rows().single()
        // Offline, the notification opens the library's downloads, as in the completion test.
        host.step("offline")
        host.step("tap-notification")
        until { shows(ECHO) }
        // A long press asks to remove the movie; yes confirms.
        host.step("hold $ECHO")
        host.step("tap " + app.getString(R.string.dialog_yes))
        until { actions.contains("REMOVE_DOWNLOAD") }
        assertTrue(rows().isEmpty())
        assertFalse(File(row.movieThumbnail).exists())
        assertTrue(downloads().isEmpty())
    }

    @Test
    fun signingOutDeletesEveryDownload() {
        openPlayer()
        download()
        until(8000) { completed(ECHO) }
        // Paths are collected before signing out, because the rows go with it.
        val files = listOf(rows().single().movieThumbnail) + subtitles(7).map { it.subtitleUri }
        host.step("back")
        // Two backs leave the player and then the library for the home screen.
        host.step("back")
        host.step("tap ivProfile")
        host.step("tap btnSignOut")
        host.step("tap " + app.getString(R.string.dialog_yes))
        until { rows().isEmpty() && downloads().isEmpty() }
        assertTrue(rows().isEmpty() && downloads().isEmpty() && queue().isEmpty())
        assertTrue(files.none { File(it).exists() })
        // Notifications are polled on their own after the rows and downloads.
        until { notifications().isEmpty() }
        assertTrue(notifications().isEmpty())
    }

    /** The media host stays unreachable: after its retries the download fails; the row and a notification say so, and the movie stays queued. */
    @Test
    fun anUnreachableMediaHostFailsTheDownloadAfterItsRetries() {
        openPlayer()
        download(quality = null)
        // Unreachable before the quality tap, so every attempt fails.
        api.setReachable(false)
        host.step("tap 180p")
        // 30 s leaves room for the retries; both the broadcast and the row status must show the
        // failure.
        until(30000) { actions.contains("DOWNLOAD_FAILED") && rows().single().downloadStatus == "EXO_STATUS_DOWNLOAD_FAILED" }
        assertEquals("EXO_STATUS_DOWNLOAD_FAILED", rows().single().downloadStatus)
        assertTrue(notifications().any { it.extras.getString("android.title") == app.getString(R.string.vp_download_failed) })
        // The failed movie stays at the head of the queue.
        assertEquals(listOf(ECHO), queue())
    }

    /** Queue rules: the first download starts, a later one only joins the queue and runs when the head completes. */
    @Test
    fun secondMovieWaitsInTheQueueUntilTheFirstCompletes() {
        openPlayer()
        download(quality = null)
        api.setReachable(false)
        host.step("tap 180p")
        // Waits until the manager is really running it before stopping it.
        until { downloads()[ECHO]?.state == Download.STATE_DOWNLOADING }
        // Paused (as the library pauses): Download.STATE_STOPPED maps to the PAUSE broadcast and row status.
        val manager = RenderFactory.getDownloadManager(app)
        // Re-adding the same request with stop reason 1 stops it, as the library's pause does.
        manager.addDownload(downloads()[ECHO]!!.request, 1)
        until { rows().single().downloadStatus == "EXO_STATUS_PAUSE" }
        assertTrue(actions.contains("PAUSE_DOWNLOAD"))
        // Reachable again, so both downloads can finish once resumed.
        api.setReachable(true)
        host.step("back")
        // Starts from the library under the player and opens the second movie.
        openPlayer(MARKET)
        download()
        until { queue().size == 2 }
        assertEquals(listOf(ECHO, MARKET), queue())
        assertEquals(ExoDownloadState.DOWNLOAD_QUEUE, buttonState())
        // The second movie is only queued; the manager has no download for it yet.
        assertEquals(null, downloads()[MARKET])
        // Stop reason NONE resumes the first; once it completes the queued second one must run
        // too.
        manager.addDownload(downloads()[ECHO]!!.request, Download.STOP_REASON_NONE)
        until(10000) { completed(ECHO) && completed(MARKET) }
        assertTrue(completed(ECHO) && completed(MARKET))
        assertTrue(queue().isEmpty())
    }

    /** The progress notification: the mean percentage of running downloads, a Cancel action only while some run. */
    @Test
    fun progressNotificationAveragesRunningDownloadsAndOffersCancelOnlyWhileRunning() {
        // Sets the resources NotificationResources holds before any notification is built.
        NotificationResources.mResources = app.resources
        val util = NotificationStatusUtil(app)
        val cancel = StreamAction.actionStop(app, "id")
        // Builds a Download in a given state whose progress holds the percentage and bytes; the
        // other fields are zero, with -1 as content length.
        fun download(state: Int, percent: Float, bytes: Long) = Download(DownloadRequest.Builder("id", Uri.EMPTY).build(), state, 0, 0, -1, 0, 0,
            DownloadProgress().apply { percentDownloaded = percent; bytesDownloaded = bytes })
        // Two downloading items at 40% and 60% beside a restarting one at -1 and a queued one at
        // 0; the expected mean is 33, not 50.
        val running = util.setProgressBar(ECHO, listOf(download(Download.STATE_DOWNLOADING, 40f, 1), download(Download.STATE_DOWNLOADING, 60f, 1),
            download(Download.STATE_RESTARTING, -1f, 0), download(Download.STATE_QUEUED, 0f, 0)), cancel)
        assertEquals("33%", running.extras.getString("android.text"))
        assertEquals(33, running.extras.getInt("android.progress"))
        assertEquals(listOf("Cancel"), running.actions.map { it.title })
        // A downloading item with unknown percentage (-1) but 500 bytes received gives an
        // indeterminate bar.
        val unknown = util.setProgressBar(ECHO, listOf(download(Download.STATE_DOWNLOADING, -1f, 500)), cancel)
        assertTrue(unknown.extras.getBoolean("android.progressIndeterminate"))
        // With only a removing download the title becomes the processing text and no Cancel action
        // is added.
        val removing = util.setProgressBar(ECHO, listOf(download(Download.STATE_REMOVING, 0f, 0)), cancel)
        assertEquals(app.getString(R.string.vp_processing), removing.extras.getString("android.title"))
        assertTrue(removing.actions.isNullOrEmpty())
    }

    private companion object {
        const val ECHO = "The Frozen Echo"
        const val MARKET = "The Forgotten Market"
    }
}
