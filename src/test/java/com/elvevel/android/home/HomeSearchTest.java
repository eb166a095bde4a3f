/*
 * These tests drive the search screen through the shared home host, which reaches search by
 * tapping the search icon on home. Each test types a keyword into etSearch, presses the search key
 * and waits on the row count of rvSearchMovie. A blank keyword shows the snack bar message and
 * leaves the list as it was. Results arrive 12 per page, and scrolling to the end first adds a
 * loading row and then the next page. The activity's own item list is read to check that paging
 * returns every match exactly once.
 */
package com.elvevel.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.android.data.model.response.Movie;
import com.elvevel.android.ui.adapter.MovieAdapter;
import com.elvevel.android.ui.main.MainActivity;
import com.elvevel.android.ui.search.SearchActivity;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;

/** Search: keyword and search key, paging, the empty-keyword message, the coming-soon tag, cancel. */
public class HomeSearchTest extends HomeHost {

    /**
     * Opens home, taps the search icon, waits until SearchActivity is the top activity and returns
     * it so a test can read its items.
     */
    private SearchActivity search() throws Exception {
        home();
        host.step("tap ivSearch");
        until(() -> host.top() instanceof SearchActivity);
        return (SearchActivity) host.top();
    }

    @Test
    public void searchKeyListsMatchesPagesTagsComingSoonAndCancelGoesBack() throws Exception {
        search();
        host.step("key search");
        // An empty keyword only shows the message, so the list stays at zero rows.
        assertEquals("Please enter a keyword.", text("tvSnackBar"));
        assertEquals(0, count("rvSearchMovie"));

        host.step("type etSearch frozen");
        host.step("key search");
        until(() -> count("rvSearchMovie") == 4); // Frozen Echo, Mountain (paid), Harbor (free), Kingdom (coming soon)
        assertTrue(shown("The Frozen Kingdom"));
        // Among the four matches, the coming-soon title is the one that carries this tag.
        assertEquals("Coming soon", text("movieTag"));

        host.step("type etSearch the");
        host.step("key search");
        until(() -> count("rvSearchMovie") == 12);
        RecyclerView results = list("rvSearchMovie");
        // A scroll far past the end reaches the last row. The adapter first appends a loading row
        // at position 12, just after the 12 results, and then the next page replaces it, for 24
        // rows.
        results.scrollBy(0, 100000);
        assertEquals(MovieAdapter.LOADING, results.getAdapter().getItemViewType(12));
        until(() -> count("rvSearchMovie") == 24);

        host.step("tap tvCancel");
        until(() -> host.top() instanceof MainActivity);
    }

    @Test
    public void aNewKeywordStartsAtItsFirstPageAndPagesEndWithEveryMatchOnce() throws Exception {
        SearchActivity activity = search();
        host.step("type etSearch the");
        host.step("key search");
        until(() -> count("rvSearchMovie") == 12);
        RecyclerView results = list("rvSearchMovie");
        // From 12 rows, the pages of 12 go 24, 36, 48, 60 and then 64. Six scrolls cover the five
        // further loads plus one that finds nothing more, and each scroll waits until the last row
        // is no longer the loading row.
        for (int i = 0; i < 6; i++) {
            results.scrollBy(0, 100000);
            until(() -> results.getAdapter().getItemViewType(results.getAdapter().getItemCount() - 1) != MovieAdapter.LOADING);
        }
        List<Movie> items = activity.getMItems$elvevel_android();
        HashSet<Integer> ids = new HashSet<>();
        for (Movie m : items) ids.add(m.getId());
        // The id set is the same size as the list, so no movie came twice.
        assertEquals(64, items.size()); // every title has "the": 5 full pages and 4, no row left behind
        assertEquals(64, ids.size());

        // A keyword of only spaces counts as empty, so the message shows and the 64 rows from
        // before stay.
        host.step("type etSearch   ");
        host.step("key search");
        assertEquals("Please enter a keyword.", text("tvSnackBar"));
        assertEquals(64, count("rvSearchMovie"));

        // A new keyword drops the old pages and starts again from page one, which is why exactly 4
        // rows come back.
        host.step("type etSearch echo");
        host.step("key search");
        until(() -> count("rvSearchMovie") == 4 && shown("The Frozen Echo")); // after paging, still from the first page
    }
}
