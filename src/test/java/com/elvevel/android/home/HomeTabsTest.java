/*
 * These Robolectric tests drive the home screen (MainActivity) through the shared HomeHost, whose
 * api stub sets server answers such as the app version and whether the server can be reached. They
 * cover the paging of the New, Free and Coming soon tabs, pull to refresh, and the ads frame
 * sliding away while the list scrolls. They also check the ads pager turning on each ad's own
 * duration, with the main looper's clock moved forward by idle, and the update and maintenance
 * dialogs. The remaining tests cover no-connection and time-out rows with retry, tab labels after
 * a language change, and the items that NewMovieFragment keeps once its last page has loaded.
 */
package com.elvevel.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvevel.android.R;
import com.elvevel.android.data.model.response.Movie;
import com.elvevel.android.ui.adapter.MovieAdapter;
import com.elvevel.android.ui.main.MainActivity;
import com.elvevel.android.ui.main.fragment.new_.NewMovieFragment;
import com.elvevel.android.ui.setting.SettingActivity;
import com.elvevel.android.ui.webview.WebViewActivity;
import com.elvevel.android.util.view.ConverterUtilsKt;

import org.junit.Test;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

/** Home jobs: the three tabs, the ads banner, the app version check, no connection, the language. */
public class HomeTabsTest extends HomeHost {

    @Test
    public void newTabPagesRefreshesAndSlidesTheAdsAwayWhileFreeAndComingSoonLoadWhenSelected() throws Exception {
        // The first page shows 13 rows: a feature row at position 0 plus 12 movies. Free and
        // Coming soon load nothing until their tab is selected.
        home();
        RecyclerView movies = list("rvNewMovie");
        assertEquals(13, count("rvNewMovie"));
        // This waits until the movie images are bitmaps that differ from their placeholders. For
        // the ads banner it only checks that a bitmap is there.
        until(() -> shows("ivMovieFeature", R.drawable.ic_placeholder_feature_movie)
                && shows("ivMovieThumbnail", R.drawable.ic_placeholder_movie) && shows("ivAdsBanner", 0));
        assertEquals(MovieAdapter.FEATURE_MOVIE, movies.getAdapter().getItemViewType(0));
        assertEquals(0, count("rvFreeMovie"));

        // Near the end of the list: a loading row at once, then the next page; the ads frame slides down.
        movies.scrollBy(0, 5000);
        // Position 13, just after the 13 rows already loaded, is the loading row that the adapter
        // adds as soon as the end is near.
        assertEquals(MovieAdapter.LOADING, movies.getAdapter().getItemViewType(13));
        View ads = host.find("frameAds", false);
        // A translation equal to its height means the ads frame has slid fully down out of view.
        until(() -> count("rvNewMovie") >= 25 && ads.getTranslationY() == ads.getHeight());
        host.swipe(movies, -100); // a touch that comes to rest brings the ads back
        until(() -> ads.getTranslationY() == 0);

        // The list goes back to the top and waits a moment, so the downward swipe that follows is
        // taken as a pull to refresh and not as a scroll.
        movies.scrollToPosition(0);
        host.waitFor(100);
        host.swipe(movies, 1500); // pull to refresh: the first page again
        until(() -> count("rvNewMovie") == 13);

        // Selecting a tab is what starts its first page of 12.
        host.step("tap Free");
        until(() -> count("rvFreeMovie") == 12);
        host.step("tap Coming soon");
        until(() -> count("rvComingSoon") == 12);
    }

    @Test
    public void adsBannerTurnsByEachAdsDurationAndOpensItsLink() throws Exception {
        home();
        ViewPager ads = (ViewPager) host.find("vpAdsMovie", false);
        assertEquals(4, ads.getAdapter().getCount());
        // The array is indexed by pager position, so the value used for each turn is the duration
        // of the page that has just appeared.
        int[] shows = {4000, 3000, 5000, 2000}; // each ad's own duration in the data, in ms
        // Each turn waits for a page change, then idles until 250 ms before that page's duration
        // ends and checks the page has not moved. It then idles 500 ms more and expects the next
        // page, wrapping at 4. For example, on page 2 (5000 ms) it is still page 2 at 4750 ms and
        // page 3 at 5250 ms.
        for (int turn = 0; turn < 2; turn++) {
            int from = ads.getCurrentItem();
            while (ads.getCurrentItem() == from) idle(10);
            int page = ads.getCurrentItem();
            idle(shows[page] - 250);
            assertEquals(page, ads.getCurrentItem());
            idle(500);
            assertEquals((page + 1) % 4, ads.getCurrentItem());
        }

        // A frame is laid out first so that child positions are current. The visible page is the
        // child whose left edge matches the pager's scroll offset.
        host.frame();
        View page = null;
        for (int i = 0; i < ads.getChildCount(); i++) {
            if (ads.getChildAt(i).getLeft() == ads.getScrollX()) page = ads.getChildAt(i);
        }
        page.performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link number is one above the current pager index, so the tap opened the page on
        // screen.
        assertEquals("https://www.example.com/promo/" + (ads.getCurrentItem() + 1), web.getStringExtra("WEB_VIEW_URL"));
    }

    @Test
    public void appVersionCheckAsksToUpdateStopsForMaintenanceAndIsQuietWhenEqual() throws Exception {
        // With the two versions different and both flags off, the update dialog appears, and its
        // Update button opens the store page as an ACTION_VIEW intent.
        api.setAppVersion("1.2.0", "1.1.0", false, false);
        home();
        until(() -> shown("New version available"));
        host.find("Update", false).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.elvevel.android", store.getDataString());

        // With equal versions and the last flag set, a maintenance dialog shows instead, and OK
        // finishes the activity.
        api.setAppVersion("1.1.0", "1.1.0", false, true);
        MainActivity second = home();
        until(() -> shown("Under maintenance"));
        host.step("tap OK");
        assertTrue(second.isFinishing());

        // With equal versions and both flags off, no dialog appears even after 1.5 s.
        api.setAppVersion("1.1.0", "1.1.0", false, false);
        home();
        host.waitFor(1500);
        assertFalse(shown("New version available") || shown("Under maintenance"));
    }

    @Test
    public void aForcedUpdateToANewMajorVersionOffersOnlyTheUpdateButton() throws Exception {
        // With the third flag set and the major number raised, the dialog offers only the positive
        // button, because the negative one is not shown.
        api.setAppVersion("2.0.0", "1.1.0", true, false);
        home();
        until(() -> shown("New version available"));
        View update = host.find("tv_base_dialog_positive", false);
        assertFalse(update.getRootView().findViewById(R.id.tv_base_dialog_negative).isShown());
    }

    @Test
    public void noConnectionAndTimeOutRowsRetry() throws Exception {
        home();
        // Offline, selecting Free shows the no-internet row in place of movies. Once back online,
        // Retry loads the first page.
        host.setOnline(false);
        host.step("tap Free");
        until(() -> shown("No internet connection."));
        host.setOnline(true);
        host.step("tap btnRetry");
        until(() -> count("rvFreeMovie") == 12);
        api.setReachable(false); // a further page that fails drops its loading row, and the next scroll asks again
        list("rvFreeMovie").scrollBy(0, 100000);
        // A failed later page removes its loading row, leaving the 12 rows already loaded.
        until(() -> count("rvFreeMovie") == 12);
        api.setReachable(true);
        // A small scroll up followed by one to the end is needed to ask again after the failed
        // load.
        list("rvFreeMovie").scrollBy(0, -100);
        list("rvFreeMovie").scrollBy(0, 100000);
        until(() -> count("rvFreeMovie") == 16); // the other four free movies

        // An unreachable server gives the time-out message, which is different from the
        // no-internet message shown when the device is offline.
        api.setReachable(false); // connected, but the server does not answer
        host.step("tap Coming soon");
        until(() -> shown("Connection timed out. Please try again."));
        api.setReachable(true);
        host.step("tap btnRetry");
        until(() -> count("rvComingSoon") == 12);
        // An error answer without a body still reaches the lists as an error (status 0).
        assertEquals(0, ConverterUtilsKt.convertToError(null).getStatusCode());
        assertEquals(0, ConverterUtilsKt.convertToError("").getStatusCode());
    }

    @Test
    public void tabLabelsFollowTheLanguage() throws Exception {
        home();
        host.step("tap ivProfile");
        until(() -> host.top() instanceof SettingActivity);
        // The language is switched in settings, and the home tabs must show their labels in that
        // language after going back.
        host.step("tap ivChangeLanguage");
        host.step("back");
        until(() -> host.top() instanceof MainActivity);
        assertTrue(shown("ថ្មី") && shown("ឥតគិតថ្លៃ") && shown("ឆាប់ៗនេះ"));
    }

    @Test
    public void pagesFollowOneAnotherToTheEndWhichLeavesASpaceUnderTheAds() throws Exception {
        MainActivity main = home();
        RecyclerView movies = list("rvNewMovie");
        // Each of the four scrolls waits until the last row is no longer the loading row, which is
        // enough to reach the final page of paid movies.
        for (int i = 0; i < 4; i++) {
            movies.scrollBy(0, 100000);
            until(() -> movies.getAdapter().getItemViewType(movies.getAdapter().getItemCount() - 1) != MovieAdapter.LOADING);
        }
        // The fragment is found among the activity's fragments so that its item list can be read
        // directly.
        NewMovieFragment fragment = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMovieFragment) fragment = (NewMovieFragment) f;
        }
        List<Movie> items = fragment.getMItems$elvevel_android();
        // Feature banner (movie 1) + the 31 other paid movies, each once, + the space row.
        assertEquals(33, items.size());
        assertEquals("FEATURE_MOVIE", items.get(0).getType());
        assertEquals("SPACE", items.get(32).getType());
        HashSet<Integer> ids = new HashSet<>();
        // The sublist from 1 to 32 holds the 31 rows between the feature row and the space row.
        // Movie 1 is missing from it because it appears only as the feature banner.
        for (Movie m : items.subList(1, 32)) ids.add(m.getId());
        assertEquals(31, ids.size());
        assertFalse(ids.contains(1));
    }

    /**
     * This moves the main looper's clock forward and runs the tasks that come due, so ad timers
     * fire without a real wait.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The image view shows a picture from the media host: a bitmap, and not its placeholder's (0: a colour). */
    private boolean shows(String id, int placeholder) {
        ImageView view = (ImageView) host.find(id, false);
        // A placeholder of 0 skips the comparison. Otherwise the bitmaps are compared pixel by
        // pixel with sameAs.
        return view.getDrawable() instanceof BitmapDrawable && (placeholder == 0 || !((BitmapDrawable) view.getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) view.getContext().getDrawable(placeholder)).getBitmap()));
    }
}
