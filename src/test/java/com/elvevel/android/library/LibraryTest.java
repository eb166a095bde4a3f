/*
 * These Robolectric tests drive LibraryActivity against an ApiStub server and the app's Room
 * database. setUp starts the stub and empties the movie table. Tests sign in by writing tokens
 * into ProfilePreference, insert download rows through the DAO, and put made-up ExoPlayer Download
 * records into the download tracker's map under each title. They then launch the app through
 * StartApp and poll with await. tearDown destroys the services, removes the tracker entries for
 * the three titles and stops the stub, because the database instance and the tracker map carry
 * over from one test to the next.
 */
package com.elvevel.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.android.R;
import com.elvevel.android.data.database.ADCDatabase;
import com.elvevel.android.data.database.dao.ADCDao;
import com.elvevel.android.data.database.entity.MovieDB;
import com.elvevel.android.data.database.entity.Subtitle;
import com.elvevel.android.data.model.response.Movie;
import com.elvevel.android.data.preference.ProfilePreference;
import com.elvevel.android.ui.auth.auth.AuthActivity;
import com.elvevel.android.ui.library.LibraryActivity;
import com.elvevel.android.ui.library.fragment.download.DownloadFragment;
import com.elvevel.android.ui.library.fragment.purchase.PurchaseFragment;
import com.elvevel.android.ui.main.MainActivity;
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState;
import com.elvevel.android.ui.player.basecomponent.RenderFactory;
import com.elvevel.android.ui.player.basecomponent.StreamBroadcast;
import com.elvevel.android.ui.player.stream.activity.PlayerActivity;
import com.elvevel.android.ui.player.stream.streamservice.PrepareDownloading;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import host.StartApp;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.server.ApiStub;

/** The library: purchases, downloads from the app's Room database, and the offline library. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * These titles are the keys under which track stores records in the tracker's map, and
     * tearDown removes exactly these keys.
     */
    private static final String VILLAGE = "The Forgotten Village", KINGDOM = "The Distant Kingdom", ECHO = "The Frozen Echo";
    private ApiStub api;
    private final StartApp host = new StartApp();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The DAO comes from the database instance returned by getInstance, so rows can outlive a
     * test, which is why setUp deletes them.
     */
    private final ADCDao dao = ADCDatabase.Companion.getInstance(app).adcDao();

    @Before
    public void setUp() throws Exception {
        api = StartApp.startApi();
        // runBlocking lets this Java code call the suspending DAO functions: the lambda receives
        // the scope and the continuation and passes the continuation on.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.deleteAllMovies(c));
    }

    @After
    public void tearDown() {
        host.services.values().forEach(service -> service.destroy()); // as the process ends (DownloadService keeps a static helper)
        // The tracker map is not cleared between tests, so entries added by track would otherwise
        // leak into the next test.
        RenderFactory.INSTANCE.getDownloadTracker(app).getListDownload().keySet().removeAll(List.of(VILLAGE, KINGDOM, ECHO));
        api.stop();
    }

    // ---- jobs ----

    @Test
    public void purchaseTabPagesRefreshesAndPlaysAPurchase() throws Exception {
        signIn(login());
        Activity library = openLibraryFromHome();
        // Signed in and online, the library has two tabs. Opened offline at launch it has only
        // one.
        assertEquals(2, ((TabLayout) library.findViewById(R.id.libraryTabLayout)).getTabCount());
        RecyclerView purchases = list(library, PurchaseFragment.class);
        until(() -> purchases.getAdapter().getItemCount() == 12);
        // An upward swipe past the end loads the next purchase page, from 12 rows to 15.
        host.swipe(purchases, -1500);
        until(() -> purchases.getAdapter().getItemCount() == 15);
        // The list must be fully at the top before the downward swipe, so that the swipe counts as
        // a pull to refresh, which brings back the first 12 rows.
        purchases.scrollToPosition(0);
        until(() -> !purchases.canScrollVertically(-1));
        host.swipe(purchases, 800); // pull to refresh: paging starts again
        until(() -> purchases.getAdapter().getItemCount() == 12);
        // A completed download recorded for movie 7 makes a tap on its purchase ask whether to
        // play offline.
        track(7, ECHO, Download.STATE_COMPLETED);
        row(purchases, ECHO).performClick();
        until(() -> host.find("Yes", false).isShown()); // downloaded: play offline?
        host.step("tap Yes");
        // The movie passed to the player is the one tapped, set to play offline.
        Activity player = await(() -> host.top() instanceof PlayerActivity ? host.top() : null);
        Movie movie = player.getIntent().getParcelableExtra("EXO_DATA");
        assertEquals(7, movie.getId());
        assertEquals(ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE, movie.getExoPlayerPlayTypeState());
    }

    @Test
    public void expiredSessionThatCannotBeRenewedSignsInAgainAndReloads() throws Exception {
        // The login goes straight to the stub, and its tokens are written as the app's profile, so
        // home loads with them.
        String[] tokens = login();
        signIn(tokens);
        host.launch();
        until(() -> ((RecyclerView) host.find("rvNewMovie", false)).getAdapter().getItemCount() > 1); // home loaded with the token
        // Spending the refresh token here and expiring access tokens on the stub means the app
        // cannot renew its session when it next calls the server.
        post("auth/regenerate-token", "refreshToken=" + tokens[1]); // the refresh token gets spent elsewhere
        api.expireAccessTokens();
        host.step("tap ivLibrary");
        Activity auth = await(() -> host.top() instanceof AuthActivity ? host.top() : null);
        // The sign-in screen is opened with the purchase action, so a successful OTP sign-in goes
        // on to the library, which then loads its first page.
        assertEquals("PURCHASED_AUTH", auth.getIntent().getStringExtra("WHICH_ACTION"));
        host.step("type etPhoneNumber 12345678");
        host.step("tap btnSignIn");
        until(() -> host.find("tvSignWithOTP", false).isShown());
        // The four digits are tapped one at a time on the OTP pad.
        for (String digit : new String[] {"1", "2", "3", "4"}) host.step("tap " + digit);
        Activity library = await(() -> host.top() instanceof LibraryActivity ? host.top() : null);
        until(() -> list(library, PurchaseFragment.class).getAdapter().getItemCount() == 12);
    }

    @Test
    public void downloadTabListsStoredRowsAndPlaysACompletedOneOffline() throws Exception {
        signIn(login());
        // Movie 33 is stored as completed with an English subtitle and a completed tracker record.
        // Movie 34 is stored as downloading at 40 percent.
        store(33, VILLAGE, "EXO_STATUS_DOWNLOAD_COMPLETED", 100);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.insertSubtitle(new Subtitle(0, "/data/sub/33-en.srt", "English", 33), c));
        store(34, KINGDOM, "EXO_STATUS_DOWNLOADING", 40);
        track(33, VILLAGE, Download.STATE_COMPLETED);
        Activity library = openLibraryFromHome();
        host.step("tap Downloads");
        RecyclerView downloads = list(library, DownloadFragment.class);
        until(() -> downloads.getAdapter().getItemCount() == 2);
        View inProgress = row(downloads, KINGDOM);
        // A row still in progress shows its progress bar at the stored value. A completed row
        // hides the download layout.
        assertEquals(40, ((ProgressBar) inProgress.findViewById(R.id.pbDownload)).getProgress());
        assertTrue(inProgress.findViewById(R.id.layoutDownload).isShown());
        View completed = row(downloads, VILLAGE);
        assertFalse(completed.findViewById(R.id.layoutDownload).isShown());
        completed.performClick();
        // Tapping a completed row starts the player offline, with the subtitle path taken from the
        // database row.
        Movie movie = shadowOf(app).getNextStartedActivity().getParcelableExtra("EXO_DATA");
        assertEquals(ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE, movie.getExoPlayerPlayTypeState());
        assertEquals("/data/sub/33-en.srt", movie.getSubtitles().get(0).getSubtitleUrl());
    }

    @Test
    public void offlineStartShowsOnlyDownloadsAndRetryReturnsHome() throws Exception {
        // An offline start while signed out opens the library at once, with only the downloads tab
        // and the no-internet layout.
        host.setOnline(false);
        host.launch();
        Activity library = await(() -> host.top() instanceof LibraryActivity ? host.top() : null);
        assertEquals(1, ((TabLayout) library.findViewById(R.id.libraryTabLayout)).getTabCount());
        assertTrue(library.findViewById(R.id.layoutNoInternet).isShown()); // signed out: nothing to list
        // Retry does nothing while offline. Once online, it returns to home.
        host.step("tap btnRetry");
        assertSame(library, host.top());
        host.setOnline(true);
        host.step("tap btnRetry");
        until(() -> host.top() instanceof MainActivity);
    }

    // ---- rules ----

    @Test
    public void longPressAsksToDeleteACompletedOneAndCancelsOneInProgress() throws Exception {
        // A completed row and a waiting row are stored before the library opens offline.
        store(33, VILLAGE, "EXO_STATUS_DOWNLOAD_COMPLETED", 100);
        store(34, KINGDOM, "EXO_STATUS_WAITING", 0);
        RecyclerView downloads = list(openOfflineLibrary(), DownloadFragment.class);
        until(() -> downloads.getAdapter().getItemCount() == 2);
        // A long press on a completed row asks to delete it, and No keeps it.
        row(downloads, VILLAGE).performLongClick();
        until(() -> host.find("Delete download", false).isShown());
        host.step("tap No");
        // A long press on a row in progress asks to cancel it, and Yes removes the row from both
        // the list and the database, leaving only movie 33.
        row(downloads, KINGDOM).performLongClick();
        until(() -> host.find("Cancel download", false).isShown());
        host.step("tap Yes");
        until(() -> downloads.getAdapter().getItemCount() == 1);
        until(() -> stored().size() == 1 && stored().get(0).getMovieId() == 33);
    }

    @Test
    public void broadcastsSetRowStatusAndTheButtonsActOnTheDownloadManager() throws Exception {
        store(34, KINGDOM, "EXO_STATUS_WAITING", 0);
        // The tracker record marks movie 34 as downloading, which decides what a tap on its row
        // does.
        DownloadRequest request = track(34, KINGDOM, Download.STATE_DOWNLOADING);
        RecyclerView downloads = list(openOfflineLibrary(), DownloadFragment.class);
        until(() -> downloads.getAdapter().getItemCount() == 1);
        // Broadcasts sent through StreamBroadcast reach the open list, which updates the matching
        // row's progress.
        StreamBroadcast broadcast = new StreamBroadcast(app, dao);
        broadcast.sendProgressDownload(movie(34, "EXO_STATUS_DOWNLOADING", 55));
        until(() -> ((ProgressBar) row(downloads, KINGDOM).findViewById(R.id.pbDownload)).getProgress() == 55);
        row(downloads, KINGDOM).performClick(); // downloading: a tap pauses
        // A stop reason of 1 in the download index means the download is paused. A null there
        // makes the comparison throw, and await treats that as not yet.
        until(() -> stopReason(request) == 1);
        host.waitFor(1000); // taps less than a second apart count once (OnSingleClickListener)
        row(downloads, KINGDOM).performClick(); // paused: a tap resumes
        until(() -> stopReason(request) == Download.STOP_REASON_NONE);
        // After a failed broadcast, a tap retries the download and the row shows its waiting
        // spinner.
        broadcast.sendDownloadFailed(movie(34, "", 0));
        host.waitFor(1000);
        row(downloads, KINGDOM).performClick(); // failed: a tap retries, and the row waits
        until(() -> row(downloads, KINGDOM).findViewById(R.id.pbWaiting).isShown());
        // Removing the only download leaves the list showing its no-data row.
        broadcast.sendRemoveDownload(movie(34, "", 0));
        until(() -> row(downloads, null).isShown()); // the no-data row
    }

    @Test
    public void offlineHomeAndViewMyDownloadsOpenOnlyDownloadsAndBackWaitsForTheNetwork() throws Exception {
        signIn(login());
        host.launch();
        until(() -> host.top() instanceof MainActivity);
        // Going offline on home and opening Free offers a button to view downloads. That button
        // opens the library with the COMMON_VIEW_HOLDER action and only one tab.
        host.setOnline(false);
        host.step("tap Free");
        until(() -> host.find("View my downloads", false).isShown());
        host.step("tap View my downloads");
        Activity library = await(() -> host.top() instanceof LibraryActivity ? host.top() : null);
        assertEquals("COMMON_VIEW_HOLDER", library.getIntent().getStringExtra("WHICH_ACTION"));
        assertEquals(1, ((TabLayout) library.findViewById(R.id.libraryTabLayout)).getTabCount());
        // While offline, neither back nor up leaves the library. Once online, back returns to
        // home.
        host.step("back");
        up(library);
        assertSame(library, host.top()); // offline: both wait for the network
        host.setOnline(true);
        host.step("back");
        until(() -> host.top() instanceof MainActivity);
    }

    @Test
    public void upFromTheLibraryOpenedOfflineAtStartOpensHomeOnceOnline() throws Exception {
        // The library was opened offline with a profile stored, so it shows its main layout.
        Activity library = openOfflineLibrary();
        assertTrue(library.findViewById(R.id.layoutMain).isShown()); // signed in: the downloads show
        // Up stays put while offline. Once online, up opens home and finishes the library.
        up(library);
        assertSame(library, host.top());
        host.setOnline(true);
        up(library);
        until(() -> host.top() instanceof MainActivity);
        assertTrue(library.isFinishing());
    }

    // ---- helpers ----

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes());
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream())).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * The token array holds access then refresh, the order that signIn and the renewal test use.
     */
    private String[] login() throws Exception {
        JsonObject data = post("auth/login/pin", "phone=%2B85512345678&code=1234");
        return new String[] {data.get("access_token").getAsString(), data.get("refresh_token").getAsString()};
    }

    /** What the PIN screen stores after a login. */
    private void signIn(String[] tokens) {
        // The user id and then the profile are written, the pair that makes the app count as
        // signed in.
        new ProfilePreference(app).writeUserId$elvevel_android("1");
        new ProfilePreference(app).writeProfile$elvevel_android("+85512345678", tokens[0], tokens[1]);
    }

    /** A row as the download code keeps it. */
    private void store(int id, String title, String status, int progress) throws Exception {
        // The path follows the hls/movie-id pattern, and the last argument is the current time.
        MovieDB row = new MovieDB(id, title, "", "hls/movie-" + id + "/index.m3u8", status, progress, System.currentTimeMillis());
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.insertMovie(row, c));
    }

    private List<MovieDB> stored() throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> dao.getAllMovies(c));
    }

    /**
     * This builds a minimal Movie carrying only the fields that the broadcasts and track read.
     */
    private static Movie movie(int id, String status, int progress) {
        Movie movie = new Movie();
        movie.setId(id);
        movie.setDownloadStatus(status);
        movie.setDownloadProgress(progress);
        return movie;
    }

    /** ExoPlayer's record of the download behind a row (the request as PrepareDownloading builds it), kept by title. */
    private DownloadRequest track(int id, String title, int state) {
        // The request comes from PrepareDownloading, so its id matches the one the app computes
        // for the same movie.
        Movie movie = movie(id, "", 0);
        movie.setTitle(title);
        movie.setTrackIndex(0);
        // A one-slot array lets the anonymous callback hand out the request. It is read right
        // after the call, so the callback must have run by then.
        DownloadRequest[] request = new DownloadRequest[1];
        PrepareDownloading.INSTANCE.fetchDownloadOptions(movie, new PrepareDownloading.StatusPrepareCallback() {
            @Override public void onGetDownloadRequestSuccess(DownloadRequest downloadRequest) { request[0] = downloadRequest; }
            @Override public void onGetDownloadRequestFailed() { }
        });
        // The Download record has the given state and zeroes for its times, sizes and reasons,
        // stored under the title as the tracker's key.
        RenderFactory.INSTANCE.getDownloadTracker(app).getListDownload().put(title, new Download(request[0], state, 0, 0, 0, 0, 0));
        return request[0];
    }

    private Integer stopReason(DownloadRequest request) throws Exception {
        // This reads the download manager's own index, not the tracker map, so it shows what the
        // row's buttons actually did.
        Download download = RenderFactory.INSTANCE.getDownloadManager(app).getDownloadIndex().getDownload(request.id);
        return download == null ? null : download.stopReason;
    }

    private Activity openLibraryFromHome() throws Exception {
        host.launch();
        until(() -> host.top() instanceof MainActivity);
        host.step("tap ivLibrary");
        return await(() -> host.top() instanceof LibraryActivity ? host.top() : null);
    }

    private Activity openOfflineLibrary() throws Exception {
        signIn(new String[] {"", ""});
        host.setOnline(false);
        host.launch();
        return await(() -> host.top() instanceof LibraryActivity ? host.top() : null);
    }

    private void up(Activity activity) throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.libraryToolbar);
        // Each ImageButton child of the toolbar is clicked, which is the up arrow, and then the
        // host waits 300 ms for the result.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        host.waitFor(300);
    }

    private static RecyclerView list(Activity library, Class<? extends Fragment> tab) {
        // This finds the library fragment of the given class and returns its rvLibrary. If the
        // fragment is not there yet, the AssertionError is caught by await, which tries again.
        for (Fragment f : ((LibraryActivity) library).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.requireView().findViewById(R.id.rvLibrary);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The row with that title (null: the no-data row). */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows now laid out are searched. contentEquals compares the title because
            // getText returns a CharSequence.
            TextView t = list.getChildAt(i).findViewById(title == null ? R.id.tvNoDataTitle : R.id.tvMovieTitle);
            if (t != null && (title == null || title.contentEquals(t.getText()))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    private void until(Callable<Boolean> condition) throws Exception {
        // A false result is mapped to null, so await keeps polling until the condition holds.
        await(() -> condition.call() ? Boolean.TRUE : null);
    }

    /** Runs the app until the value is there (a view or row not there yet counts as not yet). */
    private <T> T await(Callable<T> value) throws Exception {
        // The deadline is 20 seconds of wall-clock time from the first call.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                T v = value.call();
                if (v != null) return v;
            } catch (AssertionError | RuntimeException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
            // A value still null after the deadline fails with "timed out". Otherwise the host
            // waits 100 ms before the next try.
            assertTrue("timed out", System.currentTimeMillis() < end);
            host.waitFor(100);
        }
    }
}
