/*
 * Robolectric tests that run the whole app through a StartApp host against an ApiStub server,
 * covering the settings screen: signing in and out, switching to Khmer, the about and terms web
 * pages, the notification list and its detail, pushed notifications, date and phone formatting,
 * and the reset-PIN chain. JUnit 4 makes a new instance of the class for each test, so host and
 * the server started in setUp belong to that test alone, and the server is stopped in tearDown
 * even when the test fails. Taps, typing, pushes and Back are given as text commands to host.step.
 * Anything that appears later is polled with await, which retries its supplier every 100 ms
 * through host.waitFor until it gives a non-null value or 20 seconds pass. The NotificationManager
 * in shade is read to check what was posted and what was cleared.
 */
package com.elvevel.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvevel.android.ElveVelBaseApplication;
import com.elvevel.android.R;
import com.elvevel.android.data.database.ADCDatabase;
import com.elvevel.android.data.database.dao.ADCDao;
import com.elvevel.android.data.database.entity.MovieDB;
import com.elvevel.android.data.model.response.Notification;
import com.elvevel.android.data.preference.LanguagePreference;
import com.elvevel.android.data.preference.ProfilePreference;
import com.elvevel.android.ui.auth.auth.AuthActivity;
import com.elvevel.android.ui.auth.pin.SetPinActivity;
import com.elvevel.android.ui.main.MainActivity;
import com.elvevel.android.ui.notification.detail.NotificationDetailActivity;
import com.elvevel.android.ui.setting.SettingActivity;
import com.elvevel.android.ui.webview.WebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Supplier;

import host.StartApp;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.server.ApiStub;

/** Settings, language, web pages, notifications and push. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Replaced in setUp before every test; its baseUrl and mediaUrl are what signIn calls and what
     * the web page URLs are compared against.
     */
    private ApiStub api;
    private final StartApp host = new StartApp();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the application itself, so getActiveNotifications sees what the app posts and
     * cancels.
     */
    private final NotificationManager shade = app.getSystemService(NotificationManager.class);
    /**
     * The order matches rows(): sign in, phone number, reset PIN, sign out. Signed out shows only
     * the sign-in row, and signed in shows the other three.
     */
    private static final List<Boolean> SIGNED_OUT = Arrays.asList(true, false, false, false), SIGNED_IN = Arrays.asList(false, true, true, true);

    @Before
    public void setUp() {
        api = StartApp.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    // ---- jobs ----

    @Test
    public void signedOutSettingsSignInShowsTheAccountThenSignOut() throws Exception {
        SettingActivity settings = openSettings();
        assertEquals(SIGNED_OUT, rows(settings));
        host.step("tap tvSignIn");
        // await hands back the AuthActivity as soon as it is on top, and its intent must say that
        // the sign-in flow was asked for.
        assertEquals("AUTH_ACTION", await(() -> host.top() instanceof AuthActivity ? host.top() : null).getIntent().getStringExtra("WHICH_ACTION"));
        host.step("type etPhoneNumber 12345678");
        host.step("tap btnSignIn");
        // Until the OTP screen exists, find may throw, which await counts as not yet. A view that
        // exists but is hidden gives null and is retried as well.
        await(() -> host.find("tvSignWithOTP", false).isShown() ? true : null);
        // "1234".split("") gives "1", "2", "3", "4", so each digit key is tapped in turn.
        for (String digit : "1234".split("")) host.step("tap " + digit);
        // Compared by identity: after the PIN, the very SettingActivity opened at the start must
        // be on top again, not a new one.
        await(() -> host.top() == settings ? true : null);
        // Only the lookup matters here; its result is not used.
        host.find("Signed in successfully.", false);
        assertEquals(SIGNED_IN, rows(settings));
        // The typed 12345678 comes back with the +855 prefix and grouped as 12 345 678.
        assertEquals("+855 12 345 678", text(settings, R.id.tvPhoneNumber));
        assertEquals("Version 1.1.0", text(settings, R.id.tvAppVersion));
        host.step("tap btnSignOut");
        host.step("tap Yes");
        // The rows change only after the Yes is handled, so the signed-out layout is polled for
        // instead of asserted at once.
        await(() -> rows(settings).equals(SIGNED_OUT) ? true : null);
        host.find("Signed out successfully.", false);
    }

    @Test
    public void flagSwitchesTheOpenScreensToKhmerAndARestartKeepsIt() throws Exception {
        SettingActivity settings = openSettings();
        host.step("tap ivChangeLanguage");
        // Read from the settings screen that stays open, so the switch has to update screens that
        // are already showing.
        assertEquals("អំពីយើង", text(settings, R.id.tvAboutUs));
        // The entry below settings on host.stack is the main screen that openSettings started
        // from; get() unwraps the stored reference.
        Activity main = host.stack.get(host.stack.size() - 2).get();
        assertEquals("ថ្មី", ((TabLayout) main.findViewById(R.id.homeTab)).getTabAt(0).getText());
        assertEquals("km", new LanguagePreference(app).getLanguage$elvevel_android());
        // A restart: the new Application gets a base context in the device's language and attaches the stored one.
        ElveVelBaseApplication restarted = new ElveVelBaseApplication();
        Configuration english = new Configuration(app.getResources().getConfiguration());
        english.setLocale(Locale.ENGLISH);
        // attachBaseContext is protected, so it is reached through reflection.
        Method attach = ElveVelBaseApplication.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(restarted, app.createConfigurationContext(english));
        // The string comes out in Khmer even though the context passed in was English, so
        // attaching the context must apply the stored "km".
        assertEquals("អំពីយើង", restarted.getString(R.string.setting_about_us));
    }

    @Test
    public void aboutUsAndTermsOpenThePageOfTheLanguageAndBackWalksTheWebHistory() throws Exception {
        openSettings();
        host.step("tap tvAboutUs");
        WebViewActivity web = await(() -> host.top() instanceof WebViewActivity ? (WebViewActivity) host.top() : null);
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webView));
        // With no language chosen, the English page is loaded from the media host.
        assertEquals(api.mediaUrl() + "about_us_en.html", page.getLastLoadedUrl());
        // Two history entries let the WebView go back once. The first Back must step back in the
        // page history (one goBack, activity kept), and the second must finish the activity.
        page.pushEntryToHistory(page.getLastLoadedUrl()); // the page loads, then its link to the terms is followed
        page.pushEntryToHistory(api.mediaUrl() + "term_and_condition_en.html");
        pressBack(web);
        assertFalse(web.isFinishing());
        assertEquals(1, page.getGoBackInvocations());
        pressBack(web);
        assertTrue(web.isFinishing());
        // Gives the finishing web activity time to leave, so the next taps reach the settings
        // screen.
        host.waitFor(300);
        host.step("tap ivChangeLanguage");
        host.step("tap tvPrivacyPolicy");
        // host.top() != web keeps the finishing English activity from matching while the new one
        // starts.
        Activity terms = await(() -> host.top() instanceof WebViewActivity && host.top() != web ? host.top() : null);
        // After the flag tap, the privacy-policy row opens the Khmer terms page, and the toolbar
        // title follows the language.
        assertEquals(api.mediaUrl() + "term_and_condition_kh.html", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("លក្ខខណ្ឌ និងការកំណត់", ((Toolbar) terms.findViewById(R.id.webViewToolbar)).getTitle());
    }

    @Test
    public void notificationsPageRefreshAndOpenTheDetailWithItsFullScreenImage() throws Exception {
        openSettings();
        host.step("tap tvNotification");
        RecyclerView list = await(() -> (RecyclerView) host.find("rvNotification", false));
        // The first load shows 10 items.
        await(() -> list.getAdapter().getItemCount() == 10 ? true : null);
        // An upward fling of 1500 scrolls to the end, which loads the next items: 12 in all.
        host.swipe(list, -1500);
        await(() -> list.getAdapter().getItemCount() == 12 ? true : null);
        // The list is scrolled back to the top before the pull, because a SwipeRefreshLayout only
        // starts refreshing when its child cannot scroll further up.
        list.scrollToPosition(0);
        host.waitFor(100);
        host.swipe(host.find("swipeNotification", false), 800);
        // The refresh goes back to the first load, so the count drops from 12 to 10 again.
        await(() -> list.getAdapter().getItemCount() == 10 ? true : null);
        host.step("tap Weekend offer");
        Activity detail = await(() -> host.top() instanceof NotificationDetailActivity ? host.top() : null);
        assertEquals("Weekend offer", text(detail, R.id.tvNotificationTitle));
        assertEquals("Rent any paid movie this weekend and keep it for 30 days.", text(detail, R.id.tvNotificationDescription));
        host.step("tap ivNotificationImage");
        // The image viewer opens in a window of its own. The newest window is searched for its
        // ViewPager, which has one page for the single image.
        List<View> windows = StartApp.windows();
        assertEquals(1, pager(windows.get(windows.size() - 1)).getAdapter().getCount());
    }

    @Test
    public void pushPostsANotificationWhoseTapOpensHomeAndThenTheDetail() throws Exception {
        host.launch();
        await(() -> host.top() instanceof MainActivity ? true : null);
        // The push carries a title and a body, separated by "|".
        host.step("push Weekend offer|Rent any paid movie this weekend.");
        await(() -> shade.getActiveNotifications().length == 1 ? true : null);
        android.app.Notification posted = shade.getActiveNotifications()[0].getNotification();
        assertEquals("Weekend offer", posted.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        assertEquals("Angkor DC", posted.getChannelId());
        host.step("tap-notification");
        Activity detail = await(() -> host.top() instanceof NotificationDetailActivity ? host.top() : null);
        // The tap opens the detail with the main screen underneath, so Back from the detail lands
        // on home.
        assertTrue(host.stack.get(host.stack.size() - 2).get() instanceof MainActivity);
        assertEquals("Rent any paid movie this weekend.", text(detail, R.id.tvNotificationDescription));
        // Tapping the notification also removes it from the shade.
        assertEquals(0, shade.getActiveNotifications().length);
    }

    // ---- rules ----

    @Test
    public void detailDateIsWrittenInTheLanguageOfTheApp() {
        // The default zone belongs to the whole JVM. It is set to UTC so that the "Z" times keep
        // their hour, and it is restored in finally so other tests see the usual zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // 12:00 UTC is written as 12:00 PM in the default English.
            assertEquals("27 Jun 2021 12:00 PM", detailDate("2021-06-27T12:00:00.000Z"));
            // detailDate builds a new activity, so this stored language is read for the second
            // date.
            new LanguagePreference(app).setLanguage$elvevel_android("km");
            // The month name and the morning marker come out in Khmer, while day, year and time
            // keep Latin digits.
            assertEquals("27 មិថុនា 2021 01:05 ព្រឹក", detailDate("2021-06-27T01:05:00.000Z"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void signedInPhoneIsFormattedForTheNetworkRegionOrShownAsStored() {
        // A number in local form with empty tokens; the tokens play no part in how the number is
        // shown.
        new ProfilePreference(app).writeProfile$elvevel_android("012345678", "", "");
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("kh");
        // With network region "kh", the leading 0 is dropped and +855 is added: 012345678 becomes
        // +855 12 345 678.
        assertEquals("+855 12 345 678", text(Robolectric.setupActivity(SettingActivity.class), R.id.tvPhoneNumber));
        // A new activity is built after each region change, because the number is formatted when
        // the screen is set up.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("");
        // With no region known, the stored number is shown as it is.
        assertEquals("012345678", text(Robolectric.setupActivity(SettingActivity.class), R.id.tvPhoneNumber));
    }

    @Test
    public void signOutClearsNotificationsDownloadsAndProfileOnlyWhenConfirmed() throws Exception {
        // Signs in through the API and the profile store, skipping the PIN screens.
        signIn();
        ADCDao dao = ADCDatabase.Companion.getInstance(app).getAdcDao();
        // insertMovie is a suspend function, so it is called from Java through runBlocking with
        // the continuation passed as the last argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.insertMovie(
                new MovieDB(33, "The Forgotten Village", "", "hls/movie-33/index.m3u8", "EXO_STATUS_DOWNLOAD_COMPLETED", 100, 0L), c));
        SettingActivity settings = openSettings();
        host.step("push Weekend offer|Rent any paid movie this weekend.");
        await(() -> shade.getActiveNotifications().length == 1 ? true : null);
        host.step("tap btnSignOut");
        // Declining the dialog keeps everything: the rows stay signed in and the pushed
        // notification stays in the shade.
        host.step("tap No");
        assertEquals(SIGNED_IN, rows(settings));
        assertEquals(1, shade.getActiveNotifications().length);
        host.step("tap btnSignOut");
        host.step("tap Yes");
        // The download record is removed on a coroutine, so its absence is polled for.
        await(() -> movies(dao).isEmpty() ? true : null);
        assertEquals(0, shade.getActiveNotifications().length);
        assertEquals("", new ProfilePreference(app).readProfile$elvevel_android().getPhoneNumber());
    }

    @Test
    public void resetPinAsksFirstThenStartsTheResetChainWhoseSuccessShowsASnackbar() throws Exception {
        signIn();
        SettingActivity settings = openSettings();
        host.step("tap tvResetPIN");
        // Declining leaves settings on top with nothing started.
        host.step("tap No");
        assertTrue(host.top() == settings);
        host.step("tap tvResetPIN");
        host.step("tap Yes");
        Activity setPin = await(() -> host.top() instanceof SetPinActivity ? host.top() : null);
        assertEquals("RESET_PIN_ACTION", setPin.getIntent().getStringExtra("WHICH_ACTION"));
        assertTrue(setPin.getIntent().getBooleanExtra("RESET_PIN_ACTION", false));
        // The number reaches the reset screen as stored by signIn, with no spaces.
        assertEquals("+85512345678", setPin.getIntent().getStringExtra("PHONE_NUMBER"));
        // Leaves the PIN screen so that settings, which shows the snackbar, is on top again.
        host.step("back");
        app.sendBroadcast(new Intent("RESET_PIN_SUCCESS")); // what the end of the chain sends
        // Lets the broadcast reach its receiver before the message is looked for.
        host.waitFor(300);
        host.find("Your PIN has been reset.", false);
    }

    // ---- helpers ----

    private SettingActivity openSettings() throws Exception {
        // Each call launches the app anew and goes from the main screen to settings through the
        // profile icon.
        host.launch();
        await(() -> host.top() instanceof MainActivity ? true : null);
        host.step("tap ivProfile");
        return await(() -> host.top() instanceof SettingActivity ? (SettingActivity) host.top() : null);
    }

    /** What the PIN screen stores after a login of the stand-in's account. */
    private void signIn() throws Exception {
        // Logs in with PIN 1234 directly over HTTP; %2B in the body is the encoded "+" of the
        // phone number.
        HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + "auth/login/pin").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write("phone=%2B85512345678&code=1234".getBytes(StandardCharsets.UTF_8));
        // The tokens are read from the "data" object of the JSON reply.
        JsonObject data = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        new ProfilePreference(app).writeProfile$elvevel_android("+85512345678", data.get("access_token").getAsString(), data.get("refresh_token").getAsString());
    }

    /** Shown: sign in, phone number, reset PIN, sign out. */
    private static List<Boolean> rows(Activity settings) {
        // isShown is true only when the view and all of its parents are visible, so hiding a whole
        // section also counts as not shown.
        return Arrays.asList(settings.findViewById(R.id.tvSignIn).isShown(), settings.findViewById(R.id.tvPhoneNumber).isShown(),
                settings.findViewById(R.id.tvResetPIN).isShown(), settings.findViewById(R.id.btnSignOut).isShown());
    }

    private static String text(Activity activity, int id) {
        // A missing id gives a NullPointerException here, which await treats as not yet.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String detailDate(String createdAt) {
        // The notification goes in as the intent extra the detail screen reads, with createdAt as
        // the only field that varies.
        Intent intent = new Intent(app, NotificationDetailActivity.class)
                .putExtra("NOTIFICATION_ITEM", new Notification("Weekend offer", "", "", createdAt, "general"));
        return text(Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get(), R.id.tvNotificationDateTime);
    }

    private static List<?> movies(ADCDao dao) {
        try {
            // getAllMovies is a suspend function, so it runs to completion in runBlocking.
            return (List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.getAllMovies(c));
        } catch (InterruptedException e) {
            // IllegalStateException is a RuntimeException, so inside await an interruption counts
            // as not yet and is retried until the time runs out.
            throw new IllegalStateException(e);
        }
    }

    /** The Back key as the device delivers it. */
    private static void pressBack(Activity activity) {
        // Activity starts tracking Back on the down event and acts on the up event, so both are
        // sent; an up alone would be ignored.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static ViewPager pager(View v) {
        // A depth-first search that returns the first ViewPager found, or null if the tree has
        // none.
        if (v instanceof ViewPager) return (ViewPager) v;
        // The instanceof check in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = pager(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /** Runs the app until the value is there (a view not there yet counts as not yet). */
    private <T> T await(Supplier<T> value) throws InterruptedException {
        // The 20 s deadline with 100 ms pauses gives roughly 200 tries before the test fails.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                T v = value.get();
                // A null result means not yet. A RuntimeException, such as a cast or null error on
                // a view that is missing, is swallowed and retried, but an AssertionError from the
                // supplier is an Error and fails the test at once.
                if (v != null) return v;
            } catch (RuntimeException notYet) {
                // not on screen yet
            }
            // Fails with "timed out" once the deadline has passed, before any further pause.
            assertTrue("timed out", System.currentTimeMillis() < end);
            host.waitFor(100);
        }
    }
}
