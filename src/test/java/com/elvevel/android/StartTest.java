/*
 * Robolectric tests of the program's launch. Each test starts ApiStub through StartApp and stops
 * it afterwards, then launches the app, waits, and checks which activity is on top. Online, the
 * splash leads to MainActivity with its new-movie list filled. Offline, it leads to
 * LibraryActivity set to show downloads only.
 */
package com.elvevel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.android.ui.library.LibraryActivity;
import com.elvevel.android.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.StartApp;
import stubs.server.ApiStub;

/** The program's start, as the launcher starts it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ApiStub api;
    /**
     * JUnit makes a new instance for each test, so each test gets its own host and no screens
     * carry over.
     */
    private final StartApp host = new StartApp();

    @Before
    public void setUp() {
        api = StartApp.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void onlineSplashOpensHomeWithPaidMoviesInTheNewTab() throws Exception {
        host.launch();
        host.waitFor(4500);
        Activity top = host.top();
        assertTrue(String.valueOf(top), top instanceof MainActivity);
        RecyclerView newMovies = (RecyclerView) host.find("rvNewMovie", false);
        // 13 paid movies on the first page: the first also stands as the feature banner.
        assertTrue(newMovies.getAdapter().getItemCount() >= 13);
    }

    @Test
    public void offlineSplashOpensTheDownloadsOnlyLibrary() throws Exception {
        // Set before launch, so the splash already sees no connection and takes the offline route.
        host.setOnline(false);
        host.launch();
        host.waitFor(3500);
        Activity top = host.top();
        assertTrue(String.valueOf(top), top instanceof LibraryActivity);
        // The library is told to show only downloaded movies, and the splash is named as its
        // caller.
        assertTrue(top.getIntent().getBooleanExtra("IS_VIEW_ONLY_DOWNLOADED", false));
        assertEquals("SPLASH_SCREEN", top.getIntent().getStringExtra("WHICH_ACTION"));
    }
}
