/*
 * Checks what tapping a movie on the home screen opens, using HomeHost's launch, polling and
 * sign-in helpers. A signed-out tap goes through the auth and PIN screens to the player; signed-in
 * taps are checked through the intent the app asks to start, read by opened and nextStarted
 * without starting it. One test puts a completed Download into the tracker's shared map and
 * removes it in finally; another switches the connection off and on while the player is open.
 */
package com.elvevel.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.elvevel.android.data.model.response.Movie;
import com.elvevel.android.ui.auth.auth.AuthActivity;
import com.elvevel.android.ui.auth.pin.InputPinActivity;
import com.elvevel.android.ui.payment.PaymentActivity;
import com.elvevel.android.ui.player.basecomponent.ExoPlayerPlayTypeState;
import com.elvevel.android.ui.player.basecomponent.RenderFactory;
import com.elvevel.android.ui.player.stream.activity.PlayerActivity;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Opening a movie from the lists: sign-in first when signed out, then the detail and MovieListenerUtil's routes. */
public class HomeOpenMovieTest extends HomeHost {

    @Test
    public void signedOutTapAsksToSignInThenPlaysTheMovie() throws Exception {
        home();
        host.step("tap The Forgotten Market");
        until(() -> host.top() instanceof AuthActivity);
        // The auth screen receives the action that led to it in WHICH_ACTION.
        assertEquals("NEW_MOVIE_AUTH", host.top().getIntent().getStringExtra("WHICH_ACTION"));
        host.step("type etPhoneNumber 12345678");
        host.step("tap btnSignIn");
        until(() -> host.top() instanceof InputPinActivity);
        // Four digit taps enter the PIN; the player must then open on the tapped movie, id 3.
        for (String digit : new String[] {"1", "2", "3", "4"}) host.step("tap " + digit);
        until(() -> host.top() instanceof PlayerActivity);
        Movie movie = host.top().getIntent().getParcelableExtra("EXO_DATA");
        assertEquals(3, movie.getId());
        assertEquals("purchased", movie.getType());
    }

    @Test
    public void signedInTheDetailRoutesEachKindOfMovie() throws Exception {
        // Signed in before launch, so taps go straight to the movie routes.
        signIn();
        home();
        // Expected media URLs are built on the elvevel.media.url system property.
        String media = System.getProperty("elvevel.media.url");
        Movie owned = opened("The Forgotten Market", PlayerActivity.class);
        assertEquals("purchased", owned.getType());
        assertEquals(media + "hls/movie-3/index.m3u8", owned.getMovieUrl());
        Movie locked = opened("The Secret Lantern", PlayerActivity.class); // 402: the list item, its trailer
        assertEquals("charge", locked.getType());
        assertEquals(media + "hls/trailer-2/index.m3u8", locked.getTrailerUrl());
        // Scrolls so the sixth item is laid out and can be found; waitFor lets the layout run.
        list("rvNewMovie").scrollToPosition(5);
        host.waitFor(100);
        assertEquals(6, opened("The Broken Orchard", PaymentActivity.class).getId()); // 402 and no trailer

        host.step("tap Free");
        until(() -> count("rvFreeMovie") == 12);
        assertEquals(media + "hls/movie-33/index.m3u8", opened("The Forgotten Village", PlayerActivity.class).getMovieUrl());
        // Read with nextStarted, since it asks for a view intent on a video link, not an app
        // screen.
        host.find("The Frozen Harbor", false).performClick();
        Intent youtube = nextStarted();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("https://www.youtube.com/watch?v=free0037", youtube.getDataString());

        host.step("tap Coming soon");
        until(() -> count("rvComingSoon") == 12);
        host.find("The Crimson Frontier", false).performClick(); // no trailer: its message, nothing opens
        until(() -> shown("tvSnackBar") && text("tvSnackBar").endsWith("[404]"));
        // Nothing was asked to start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCompletedDownloadAsksOfflineOrOnline() throws Exception {
        signIn();
        home();
        String title = "The Forgotten Market";
        Map<String, Download> downloads = RenderFactory.INSTANCE.getDownloadTracker(RuntimeEnvironment.getApplication()).getListDownload();
        // A completed download keyed by the title, with the title as request data, makes the app
        // treat the movie as downloaded.
        downloads.put(title, new Download(new DownloadRequest.Builder("3", Uri.parse("hls/movie-3/index.m3u8"))
                .setData(title.getBytes(StandardCharsets.UTF_8)).build(), Download.STATE_COMPLETED, 0, 0, 0, 0, 0));
        try {
            host.find(title, false).performClick();
            until(() -> shown("Downloaded movie"));
            host.find("Yes", false).performClick();
            Movie movie = nextStarted().getParcelableExtra("EXO_DATA");
            assertEquals(ExoPlayerPlayTypeState.EXO_PLAY_OFFLINE, movie.getExoPlayerPlayTypeState());
        } finally {
            // Removed in finally so the shared tracker map keeps no entry for later tests.
            downloads.remove(title);
        }
    }

    @Test
    public void thePlayerTellsWhenTheConnectionDropsAndComesBack() throws Exception {
        signIn();
        home();
        host.step("tap The Forgotten Market");
        until(() -> host.top() instanceof PlayerActivity);
        // host.setOnline switches the connectivity the player watches.
        host.setOnline(false);
        until(() -> shown("No internet connection"));
        host.setOnline(true);
        until(() -> shown("Back online"));
    }

    /**
     * Taps the title, asserts the next requested activity is screen, and returns its movie extra:
     * MOVIE_DATA for PaymentActivity, EXO_DATA otherwise.
     */
    private Movie opened(String title, Class<?> screen) throws InterruptedException {
        host.find(title, false).performClick();
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra(screen == PaymentActivity.class ? "MOVIE_DATA" : "EXO_DATA");
    }
}
