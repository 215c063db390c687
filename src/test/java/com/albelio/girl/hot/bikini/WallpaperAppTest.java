/*
 * Each test starts a fresh wallpaper server before it runs and stops it afterwards, then drives
 * the screens through AppLauncher's helpers: launch or start builds an activity, and idleUntil
 * moves the main looper on until a condition holds or time runs out. Asserts then check views (row
 * texts, visibility, adapter counts, loaded pictures) or the Intent a screen started, which the
 * shadow records instead of opening the next screen. The private helpers chain: openGrid waits for
 * a grid of loaded thumbnails, openPagerIntent taps its second item, and openPager starts the
 * resulting pager and waits for its current page.
 */
package com.albelio.girl.hot.bikini;

import static com.albelio.girl.hot.bikini.AppLauncher.DATA;
import static com.albelio.girl.hot.bikini.AppLauncher.allLoaded;
import static com.albelio.girl.hot.bikini.AppLauncher.categoryList;
import static com.albelio.girl.hot.bikini.AppLauncher.idleUntil;
import static com.albelio.girl.hot.bikini.AppLauncher.launch;
import static com.albelio.girl.hot.bikini.AppLauncher.loaded;
import static com.albelio.girl.hot.bikini.AppLauncher.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelio.girl.hot.bikini.analytics.AnalyticsApplication;
import com.albelio.girl.hot.bikini.walls.ImagePagerActivity;
import com.albelio.girl.hot.bikini.walls.WallpaperListActivity;
import com.albelio.girl.hot.bikini.walls.WallpaperPreviewActivity;
import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, each started the way the app starts it, against the stand-in server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperAppTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Each server binds the proxy port, so the previous test's server must already be stopped.
        server = AppLauncher.startServer(DATA);
    }

    @After
    public void stopServer() {
        // A delay of 0 closes at once without waiting for open exchanges, freeing the port for the
        // next test.
        server.stop(0);
    }

    // The launcher opens under the application class and lists the categories, sorted by
    // section whatever their case, each over its picture.
    @Test
    public void launcherListsCategoriesSortedIgnoringCase() throws Exception {
        RecyclerView list = categoryList();
        assertTrue(((Activity) list.getContext()).getApplication() instanceof AnalyticsApplication);
        // With sections "beach", "Summer" and "Zoo", a case-sensitive sort would put "beach" last;
        // the rows show the sections in capitals.
        assertEquals("BEACH SUMMER ZOO", texts(list));
        assertTrue(allLoaded(list, R.id.img_walls));
    }

    @Test
    public void categoryListOfflineSendsNoRequest() throws Exception {
        offline();
        Activity activity = launch();
        RecyclerView list = activity.findViewById(R.id.recycler_walls);
        // The adapter is expected to stay null, so this wait runs to its full timeout before the
        // assert confirms that no list was built.
        idleUntil(() -> list.getAdapter() != null);
        assertNull(list.getAdapter());
        // Offline is not treated as an empty list: the empty-state text stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.no_category).getVisibility());
    }

    @Test
    public void categoryListShowsNoCategoryForOtherStatusOrEmptyPayload() throws Exception {
        // HttpServer routes a request to the context with the longest matching path, so this
        // handler overrides the server's "/" handler for the category call and answers status "0"
        // with no payload.
        server.createContext("/nilpaper/action.php", exchange -> {
            byte[] body = "{\"status\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        assertNoCategory();
        // The first server must stop before a second can bind the same port; the new one reads an
        // empty folder, so the category call gets status "1" with an empty payload.
        server.stop(0);

        server = AppLauncher.startServer(Files.createTempDirectory("no-categories").toFile());
        assertNoCategory();
    }

    @Test
    public void tappingCategoryOpensItsWallpapers() throws Exception {
        RecyclerView list = categoryList();
        Activity activity = (Activity) list.getContext();
        // Child 2 is the third row, "Zoo" in the sorted order; Robolectric records the started
        // activity instead of opening it.
        list.getChildAt(2).findViewById(R.id.img_walls).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Zoo", next.getStringExtra("image_section"));
        // The tap also sets the tracker's "&dt" field to "Category~" followed by the section name.
        assertEquals("Category~Zoo", ((AnalyticsApplication) activity.getApplication()).getDefaultTracker().get("&dt"));
    }

    @Test
    public void gridShowsThumbnailsOfSection() throws Exception {
        Activity activity = openGrid("Zoo");
        assertEquals("ZOO", ((TextView) activity.findViewById(R.id.tv_header)).getText().toString());
        // The data folder's Zoo category holds three wallpapers, so the grid adapter reports three
        // items.
        assertEquals(3, ((GridView) activity.findViewById(R.id.grid_walls)).getAdapter().getCount());
    }

    @Test
    public void closingGridEndsItsRequestThreads() throws Exception {
        // Counted before the grid exists, so dispatcher threads left by other screens do not
        // change the comparison.
        int before = requestThreads();
        ActivityController<WallpaperListActivity> grid = Robolectric.buildActivity(WallpaperListActivity.class, gridIntent("Zoo")).setup();
        idleUntil(() -> ((GridView) grid.get().findViewById(R.id.grid_walls)).getChildCount() > 0);
        // Destroying runs BaseActivity.onDestroy, which stops the request queue; the dispatcher
        // threads end asynchronously, hence the wait below.
        grid.pause().stop().destroy();
        idleUntil(() -> requestThreads() == before);
        assertEquals(before, requestThreads());
    }

    @Test
    public void gridShowsNoWallpaperForOtherStatusOrEmptyPayload() throws Exception {
        // "Nowhere" is not a category, so the server answers status "0"; "Summer" is one but has
        // no wallpapers, so its payload is empty. Both cases must show the no-wallpaper text.
        for (String section : new String[] {"Nowhere", "Summer"}) {
            Activity activity = startGrid(section);
            View noWallpaper = activity.findViewById(R.id.no_wallpaper);
            idleUntil(() -> noWallpaper.getVisibility() == View.VISIBLE);
            // The section is the assert message, so a failure names the case that broke.
            assertEquals(section, View.VISIBLE, noWallpaper.getVisibility());
            assertEquals(section, View.GONE, activity.findViewById(R.id.grid_walls).getVisibility());
        }
    }

    @Test
    public void gridOfflineShowsToast() throws Exception {
        offline();
        startGrid("Zoo");
        // The toast is read without idling, because the grid shows it while it is being created.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridSpinnerStopsWhenThumbnailFails() throws Exception {
        // Every thumbnail request gets a 404, so each grid image takes Picasso's error path.
        server.createContext("/api/thumbs/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        Activity activity = startGrid("beach");
        GridView grid = activity.findViewById(R.id.grid_walls);
        // Beach has two wallpapers; once the second row's spinner is gone, the loop checks both
        // rows.
        idleUntil(() -> grid.getChildCount() == 2 && grid.getChildAt(1).findViewById(R.id.lv_circular).getVisibility() == View.GONE);
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(View.GONE, grid.getChildAt(i).findViewById(R.id.lv_circular).getVisibility());
            // A failed load leaves the plain error drawable, which loaded() rejects.
            assertFalse(loaded(grid.getChildAt(i).findViewById(R.id.img_wall)));
        }
    }

    @Test
    public void backClosesGrid() throws Exception {
        Activity activity = startGrid("Zoo");
        activity.findViewById(R.id.img_back).performClick();
        // finish() marks the activity as finishing at once, before Robolectric would destroy it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingWallpaperOpensPager() throws Exception {
        Intent next = openPagerIntent();
        assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
        // The second grid item was tapped, so the position is 1; the extra carries the whole list
        // response, three wallpapers for Zoo.
        assertEquals(1, next.getIntExtra("image_position", -1));
        assertEquals(3, new JSONObject(next.getStringExtra("image_url")).getJSONArray("payload").length());
    }

    @Test
    public void pagerShowsFullImagesFromTappedPosition() throws Exception {
        ViewPager pager = openPager();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(loaded(currentPage(pager)));
    }

    @Test
    public void tappingPagePreviewsWallpaper() throws Exception {
        ViewPager pager = openPager();
        currentPage(pager).performClick();

        Intent next = shadowOf((Activity) pager.getContext()).getNextStartedActivity();
        assertEquals(WallpaperPreviewActivity.class.getName(), next.getComponent().getClassName());
        // Zoo's wallpapers come in sorted file order, and the second one is night.png, prefixed
        // with the pager's base address.
        assertEquals("http://wallpapers.example/api/images/Zoo/night.png", next.getStringExtra("image_url"));
        Activity preview = start(next);
        ImageView image = preview.findViewById(R.id.img_wall_preview);
        idleUntil(() -> loaded(image));
        assertTrue(loaded(image));
    }

    /**
     * Launches the category screen, waits for the empty-state text, then checks that the list is
     * hidden.
     */
    private void assertNoCategory() throws Exception {
        Activity activity = launch();
        View noCategory = activity.findViewById(R.id.no_category);
        idleUntil(() -> noCategory.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noCategory.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_walls).getVisibility());
    }

    /**
     * Counts Volley NetworkDispatcher threads across the whole JVM, one for each network thread of
     * every queue that has been started.
     */
    private static int requestThreads() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            count += thread instanceof NetworkDispatcher ? 1 : 0;
        }
        return count;
    }

    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkStatus report offline for the rest of this test.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Builds the same intent a category tap sends: the grid activity with the section in
     * "image_section".
     */
    private static Intent gridIntent(String section) {
        return new Intent(RuntimeEnvironment.getApplication(), WallpaperListActivity.class).putExtra("image_section", section);
    }

    private static Activity startGrid(String section) throws Exception {
        return start(gridIntent(section));
    }

    private static Activity openGrid(String section) throws Exception {
        Activity activity = startGrid(section);
        GridView grid = activity.findViewById(R.id.grid_walls);
        idleUntil(() -> grid.getChildCount() > 0 && allLoaded(grid, R.id.img_wall));
        // This repeats the wait's condition because idleUntil returns silently on timeout.
        assertTrue(grid.getChildCount() > 0 && allLoaded(grid, R.id.img_wall));
        return activity;
    }

    private static Intent openPagerIntent() throws Exception {
        Activity grid = openGrid("Zoo");
        ((GridView) grid.findViewById(R.id.grid_walls)).getChildAt(1).performClick();
        // The grid tap must also request the scale-in and scale-out transition.
        assertEquals(R.anim.scale_in, shadowOf(grid).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.scale_out, shadowOf(grid).getPendingTransitionExitAnimationResourceId());
        return shadowOf(grid).getNextStartedActivity();
    }

    private static ViewPager openPager() throws Exception {
        ViewPager pager = start(openPagerIntent()).findViewById(R.id.pager);
        // The current page exists only after layout, and its picture loads later still, so the
        // wait covers both.
        idleUntil(() -> currentPage(pager) != null && loaded(currentPage(pager)));
        return pager;
    }

    /** The page in view: the pager scrolls its current page to its own left edge. */
    private static ImageView currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // For example, with pages 480 wide, page 1 sits at left 480 and is current when
            // scrollX is 480; before layout or during a scroll no page matches, and null is
            // returned.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        return null;
    }

    private static String texts(ViewGroup list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Joins the row texts with single spaces, giving for example "BEACH SUMMER ZOO".
            texts.append(i > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_category)).getText());
        }
        return texts.toString();
    }
}
