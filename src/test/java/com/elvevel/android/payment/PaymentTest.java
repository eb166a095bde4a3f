/*
 * Drives the payment flow end to end under Robolectric against an API stub that is started before
 * and stopped after each test. Each test signs in over HTTP, walks the app through the StartApp
 * host from the home screen to a paid movie's trailer, and opens the payment list. From there it
 * exercises one method (card form, web checkout, code-confirmed pay, bank deep link) or an error
 * path. Waiting is done by polling helpers that move the main looper's clock, so timed UI such as
 * the tap guard, the session countdown and snack messages is reached in a fixed order. System.out
 * is teed in setUp so smartCode can read back the verification codes printed while the test runs.
 */
package com.elvevel.android.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.android.R;
import com.elvevel.android.data.model.response.Movie;
import com.elvevel.android.data.model.response.Payment;
import com.elvevel.android.data.preference.ProfilePreference;
import com.elvevel.android.ui.dialog.ThankYouDialog;
import com.elvevel.android.ui.main.MainActivity;
import com.elvevel.android.ui.payment.PaymentActivity;
import com.elvevel.android.ui.payment.creditcard.CreditCardActivity;
import com.elvevel.android.ui.payment.smart.SmartPayActivity;
import com.elvevel.android.ui.player.stream.activity.PlayerActivity;
import com.elvevel.android.ui.webview.WebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.Year;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.StartApp;
import stubs.server.ApiStub;
import stubs.server.TestGateway;

/** Payment: a signed-in user opens a locked movie's trailer and taps "Purchase now"; the gateways answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * PHONE is used for most flows; SMART_PHONE is the account whose row-1 order succeeds, while
     * PHONE gets the [2401] refusal on that row in orderFailuresShowTheirMessages.
     */
    private static final String PHONE = "+85512345678", SMART_PHONE = "+85510234567";
    /**
     * Passed to TestGateway.markPaid and compared with the id of the Movie handed to the player
     * after payment.
     */
    private static final int MOVIE = 4; // "The Distant Mountain": paid, not owned, with a trailer
    /**
     * Two-digit year one past the current one, so expiry dates built from it are in the future;
     * %02d keeps a leading zero, so a remainder of 5 becomes "05".
     */
    private static final String NEXT_YEAR = String.format("%02d", (Year.now().getValue() + 1) % 100);
    private ApiStub api;
    private final StartApp host = new StartApp();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown can restore the real stream; printed collects a copy of everything written
     * while the tee is installed.
     */
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void setUp() {
        // A fresh API stub for each test, so orders and payments never carry over between tests.
        api = StartApp.startApi();
        System.setOut(new PrintStream(new OutputStream() { // the stand-in prints each Smart Pay code it sends
            // Each byte goes to the original stream and to printed, so console output stays
            // visible while smartCode searches the copy; the true argument turns on autoflush.
            @Override public void write(int b) { out.write(b); printed.write(b); }
        }, true));
    }

    @After
    public void tearDown() {
        // Restored before stopping the API so later tests write to the real stream only.
        System.setOut(out);
        api.stop();
    }

    @Test
    public void listsTheMethodsButTheHiddenOneAndRefreshes() throws Exception {
        purchaseNow(PHONE);
        api.setReachable(false); // the first load times out: the try-again row
        host.step("tap btnOptionPreview");
        PaymentActivity pay = await(PaymentActivity.class);
        // The list holds just the retry row while the API is unreachable.
        until(() -> "TRY_AGAIN".equals(pay.getMItems$elvevel_android().get(0).getType()));
        assertEquals(1, pay.getMItems$elvevel_android().size());
        api.setReachable(true);
        // The swipe reloads the list once the API answers again; id 5 never appears among the
        // rows.
        host.step("swipe rvPayment 700");
        until(() -> ids(pay).equals(List.of(1, 2, 3, 4, 6)));
        assertTrue(pay.findViewById(R.id.ivSmartAds).isShown());
        until(() -> ((ImageView) host.find("ivPaymentLogo", false)).getDrawable() instanceof BitmapDrawable); // not the placeholder colour
        host.step("swipe rvPayment -700");
        host.step("tap Available soon"); // Wing is inactive: no order, no screen
        // The list is unchanged and no other activity came on top of the payment list.
        assertEquals(List.of(1, 2, 3, 4, 6), ids(pay));
        assertSame(pay, host.top());
    }

    @Test
    public void cardPayNowOpens3DSecureWhichClosesAtThePushbackAndTheMovieIsStillLocked() throws Exception {
        openPayment(PHONE);
        host.step("tap $2.25");
        Activity card = await(CreditCardActivity.class);
        // The card screen's total matches the price on the tapped row.
        assertEquals("2.25 $", text(card, R.id.tvTotal));
        fillCard("4111111111111111", "08/" + NEXT_YEAR, "123");
        host.step("tap btnPayNow");
        WebViewActivity web = await(WebViewActivity.class);
        // The card screen finishes itself as the 3-D Secure web view starts.
        assertTrue(card.isFinishing());
        assertEquals("MPGS", web.getIntent().getStringExtra("WEB_ACTION"));
        assertTrue(web.getIntent().getStringExtra("WEB_VIEW_URL").contains("3-D Secure"));
        host.step("link Continue");
        await(PaymentActivity.class);
        // Back on the payment list, the status check reports the order unpaid with code 402.
        assertEquals("The payment was not successful. [402]", snack());
    }

    @Test
    public void cardFormFormatsDetectsAndValidatesEachField() throws Exception {
        openPayment(PHONE);
        host.step("tap $2.25");
        Activity card = await(CreditCardActivity.class);
        // Each payNow returns the first validation message, so the checks run in order: number,
        // holder name, expiry, CVV.
        assertEquals("Please enter your card number.", payNow());
        host.step("type etCardNumber 6011111111111117"); // no brand detected yet: no minimum length
        assertEquals("6011-1111-1111-1117", text(card, R.id.etCardNumber));
        assertEquals("This card is not supported.", payNow());
        // A partial number of a recognised brand now fails on length instead of on support.
        host.step("type etCardNumber 2221000");
        assertEquals("The card number is too short.", payNow()); // Mastercard's 2-series
        host.step("type etCardNumber 4111111111111111");
        assertEquals("Please enter the cardholder name.", payNow());
        host.step("type etCardHolderName Sok Dara");
        assertEquals("Please enter the expiration date.", payNow());
        host.step("type etExpirationDate 1");
        host.step("type etExpirationDate 12"); // the second digit of the month adds the slash
        EditText expiry = card.findViewById(R.id.etExpirationDate);
        assertEquals("12/", expiry.getText().toString());
        expiry.getText().delete(2, 3); // deleting the slash takes the month's last digit too
        assertEquals("1", expiry.getText().toString());
        host.step("type etExpirationDate 13");
        // A month of 13 fails the format check before any expiry comparison.
        assertEquals("The expiration date must be in MM/YY format.", payNow());
        // The current month formatted as MM/yy counts as not expired.
        host.step("type etExpirationDate " + YearMonth.now().format(DateTimeFormatter.ofPattern("MM/yy")));
        assertEquals("Please enter the CVV.", payNow()); // valid to the end of this month
        // A year already in the past passes the format check but fails the expiry check.
        host.step("type etExpirationDate 01/20");
        assertEquals("This card has expired. The expiration date must be in the future.", payNow());
        host.step("type etExpirationDate 08/" + NEXT_YEAR);
        assertEquals("Please enter the CVV.", payNow());
        host.step("type etCardCVV 12");
        assertEquals("The CVV must have at least 3 digits.", payNow());
        host.step("type etCardCVV 123");
        host.step("type etCardNumber 6011111111111117"); // a Visa was detected before: the gateway turns this one down
        assertEquals("This card is not supported.", payNow());
        assertSame(card, host.top());
    }

    @Test
    public void cardSessionCountdownEndsTheScreen() throws Exception {
        openPayment(PHONE);
        host.step("tap $2.25");
        Activity card = await(CreditCardActivity.class);
        // After 61 s the countdown still shows one minute and some seconds, and after 181 s the
        // screen has finished, so both asserts hold only for a session longer than 121 s and at
        // most 181 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(text(card, R.id.tvSessionCountDown), text(card, R.id.tvSessionCountDown).startsWith("Session expires in 01:"));
        assertFalse(card.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(card.isFinishing());
        await(PaymentActivity.class);
    }

    @Test
    public void webCheckoutClosesAtItsResultPageAndTheMovieIsStillLocked() throws Exception {
        openPayment(PHONE);
        host.step("tap $1.99");
        WebViewActivity web = await(WebViewActivity.class);
        assertEquals("XPAY", web.getIntent().getStringExtra("WEB_ACTION"));
        // The checkout page is served from the API's own base URL under order/checkout, with an
        // order id beginning ORD.
        assertTrue(web.getIntent().getStringExtra("WEB_VIEW_URL").startsWith(api.baseUrl() + "order/checkout/ORD"));
        host.step("link Back to the app");
        assertTrue(web.isFinishing());
        await(PaymentActivity.class);
        assertEquals("The payment was not successful. [402]", snack());
    }

    @Test
    public void smartPayChecksTheCodeThenConfirmsTheOrder() throws Exception {
        openPayment(SMART_PHONE);
        host.step("row rvPayment 1");
        SmartPayActivity smart = await(SmartPayActivity.class);
        // The empty and five-digit codes are refused on the screen before any request is made.
        assertEquals("Please enter the verification code.", pay(""));
        assertEquals("The verification code must have 6 digits.", pay("12345"));
        // The wrong code is picked to differ from the real one: if the printed code is 000000,
        // 111111 is sent instead.
        String code = smartCode();
        assertEquals("The verification code is invalid or has expired. [2402]", pay(code.equals("000000") ? "111111" : "000000"));
        until(smart::isFinishing); // a wrong code closes the screen a second later
        await(PaymentActivity.class);
        // The snack view of this first failure is kept, so the final check can tell a later [402]
        // message apart from this one.
        TextView locked = await(() -> snackView("[402]"));
        host.step("row rvPayment 1"); // a new order, with a new code
        await(SmartPayActivity.class);
        host.stack.get(host.stack.size() - 1).recreate(); // the device is turned before the code is typed
        SmartPayActivity again = await(SmartPayActivity.class);
        // smartCode returns the last code printed, which belongs to the new order.
        host.step("type etSmartPayOTP " + smartCode());
        host.step("tap btnPay");
        until(again::isFinishing);
        assertNull(again.findViewById(R.id.tvSnackBar)); // confirmed: no message
        await(PaymentActivity.class);
        // A different snack view ending in [402] shows the list checked the confirmed order again
        // and found it still unpaid.
        until(() -> snackView("[402]") != null && snackView("[402]") != locked);
    }

    @Test
    public void bankAppOpensByItsDeepLinkOrElseItsStorePage() throws Exception {
        PaymentActivity pay = openPayment(PHONE);
        // The row's activity request is caught, not followed, so the bank app's intent can be
        // inspected.
        Intent bank = tapRowAndCatch(pay, 2);
        assertEquals(Intent.ACTION_VIEW, bank.getAction());
        // Only the order digits vary between runs; the rest of the deep link is fixed.
        assertTrue(bank.getDataString(), bank.getDataString().matches(
                "abamobilebank://ababank\\.com\\?type=payway&qrcode=ABA%20PAYWAY%20ORD\\d+%20USD%201\\.99"));
        shadowOf(app).checkActivities(true); // no bank app here; the store is
        // A store activity that answers VIEW intents with the market scheme, so the app's fallback
        // request resolves while activity checking is on.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        // With no app for the deep link, the same row now asks for the market page instead.
        assertEquals("market://details?id=com.paygo24.ibank", tapRowAndCatch(pay, 2).getDataString());
    }

    @Test
    public void orderFailuresShowTheirMessages() throws Exception {
        openPayment(PHONE);
        host.step("row rvPayment 1");
        // Row 1 with PHONE is refused when the order is created, with code 2401.
        until(() -> "Your phone number is not valid for this payment method. [2401]".equals(snackOrNull()));
        TestGateway.markPaid(api, PHONE, MOVIE); // paid elsewhere meanwhile: the stand-in takes no second order
        // A second passes so the tap guard accepts the next tap.
        host.waitFor(1000);
        host.step("tap $1.99");
        until(() -> "Your order could not be created. Please try again. [400]".equals(snackOrNull()));
        assertTrue(host.top() instanceof PaymentActivity);
    }

    @Test
    public void paidMovieShowsThankYouThenPlaysTheMovie() throws Exception {
        openPayment(PHONE);
        host.step("tap $1.99");
        await(WebViewActivity.class);
        TestGateway.markPaid(api, PHONE, MOVIE); // only tests may settle a payment
        host.step("link Back to the app");
        PaymentActivity pay = await(PaymentActivity.class);
        // The thank-you dialog appears on the payment list before the player is started.
        until(() -> pay.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ThankYouDialog));
        PlayerActivity player = await(PlayerActivity.class);
        // The payment list finishes once the player takes over.
        assertTrue(pay.isFinishing());
        Movie movie = player.getIntent().getParcelableExtra("EXO_DATA");
        assertEquals(MOVIE, movie.getId());
        // The type marks a movie just paid, and the URL points at the full movie rather than the
        // trailer.
        assertEquals("TYPE_JUST_PAYMENT", movie.getType());
        assertTrue(movie.getMovieUrl().endsWith("hls/movie-4/index.m3u8"));
    }

    // ---- helpers ----

    /** "Purchase now", then the payment methods. */
    private PaymentActivity openPayment(String phone) throws Exception {
        purchaseNow(phone);
        host.step("tap btnOptionPreview");
        PaymentActivity pay = await(PaymentActivity.class);
        // Five rows is the loaded list (ids 1, 2, 3, 4, 6), so the wait ends only after the
        // methods have arrived.
        until(() -> pay.getMItems$elvevel_android().size() == 5);
        return pay;
    }


    /** Signed in as the PIN screen leaves it, from the launcher: the home, then the locked movie's trailer. */
    private void purchaseNow(String phone) throws Exception {
        // The plus sign is sent as %2B, since form decoding would read a bare plus as a space.
        JsonObject tokens = post("auth/login/pin", "phone=" + phone.replace("+", "%2B") + "&code=1234");
        ProfilePreference profile = new ProfilePreference(app);
        // Stores the tokens where the PIN screen would, so the app starts already signed in.
        profile.writeProfile$elvevel_android(phone, tokens.get("access_token").getAsString(), tokens.get("refresh_token").getAsString());
        host.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the splash's pause
        await(MainActivity.class);
        // The title appears once the home list has loaded from the API.
        until(() -> host.find("The Distant Mountain", false) != null);
        host.step("tap The Distant Mountain");
        await(PlayerActivity.class);
        // The preview button appears once the player has decided what the movie offers.
        until(() -> host.find("btnOptionPreview", false) != null);
    }

    private static List<Integer> ids(PaymentActivity pay) {
        List<Integer> ids = new ArrayList<>();
        // Keeps the list's order, so the comparisons check the row order too.
        for (Payment p : pay.getMItems$elvevel_android()) ids.add(p.getId());
        return ids;
    }

    private void fillCard(String number, String expiry, String cvv) throws Exception {
        host.step("type etCardNumber " + number);
        host.step("type etCardHolderName Sok Dara");
        host.step("type etExpirationDate " + expiry);
        host.step("type etCardCVV " + cvv);
    }

    private String payNow() throws Exception {
        return tap("btnPayNow");
    }

    private String pay(String code) throws Exception {
        host.step("type etSmartPayOTP " + code);
        return tap("btnPay");
    }

    /**
     * Taps the button once it takes taps again (a second after the last), and gives the new message shown. In a long run
     * a tap now and then brings no message at all; after ten seconds of the app's clock it is tapped once more.
     */
    private String tap(String button) throws Exception {
        // A message equal to this one is not counted as new, so a repeat of the same text is not
        // seen; the retry below covers that case.
        String before = snackOrNull();
        // One second of app time lets the button's once-a-second guard accept the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.find(button, false).performClick();
        try {
            // 200 steps of 50 ms give ten seconds of app time; after a miss, one more click gets
            // 400 steps, twenty seconds.
            return message(before, 200);
        } catch (AssertionError none) {
            host.find(button, false).performClick();
            return message(before, 400);
        }
    }

    /**
     * The first message shown other than before, within that many steps. The app's clock moves in 50 ms steps here, not
     * with the real one, so a message (on screen for under three seconds) is not missed when the machine stalls.
     */
    private String message(String before, int steps) throws Exception {
        for (int i = 0; ; i++) {
            String s = snackOrNull();
            if (s != null && !s.equals(before)) return s;
            // Fails once the step budget is spent, naming the last text seen and the top activity.
            assertTrue("timed out; message: " + s + ", on top: " + host.top(), i < steps);
            // A short real pause lets background work such as network replies arrive before the
            // clock moves on.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private String smartCode() {
        // Searches everything printed since setUp; the loop keeps the last match, so the newest
        // code wins, and null is returned if none was printed.
        Matcher m = Pattern.compile("Smart Pay OTP for \\S+ \\(transaction \\w+\\) : (\\d{6})").matcher(printed.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    /** Taps the row without the host following the app, and gives the activity the app asked for (outside the app here). */
    private Intent tapRowAndCatch(PaymentActivity pay, int position) throws Exception {
        // One second of looper time lets the row accept the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = pay.findViewById(R.id.rvPayment);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Polls for up to ten real seconds, idling the looper, until the app has asked for an
        // activity; peek leaves the request queued.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity removes the request, so the second call in the bank test sees
        // only the next one; null means nothing was started in time.
        return shadowOf(app).getNextStartedActivity();
    }

    private String snack() throws Exception {
        // A null before makes any shown message count, with up to twenty seconds of app time.
        return message(null, 400);
    }

    private TextView snackView(String ending) {
        String s = snackOrNull();
        // Returns the view itself, not its text, so callers can compare identity between two
        // messages with the same ending.
        return s != null && s.endsWith(ending) ? (TextView) host.find("tvSnackBar", false) : null;
    }

    private String snackOrNull() {
        try {
            return ((TextView) host.find("tvSnackBar", false)).getText().toString();
        } catch (IllegalArgumentException none) {
            return null;
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes());
        // Only the "data" object of the JSON reply is returned; the login reads its token fields
        // from it.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream())).getAsJsonObject().getAsJsonObject("data");
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T await(Class<T> screen) throws Exception {
        // Polls until the top activity is an instance of the class, then returns it cast.
        return await(() -> screen.isInstance(host.top()) ? (T) host.top() : null);
    }

    private void until(Callable<Boolean> condition) throws Exception {
        // A false result is mapped to null, so await keeps polling until the condition holds.
        await(() -> condition.call() ? Boolean.TRUE : null);
    }

    /** Runs the app until the value is there (a view not there yet counts as not yet). */
    private <T> T await(Callable<T> value) throws Exception {
        // Twenty seconds of real time for the whole wait.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                T v = value.call();
                if (v != null) return v;
            } catch (AssertionError | RuntimeException e) {
                // Errors from a value not ready yet, such as a missing view, are retried until the
                // deadline and then rethrown.
                if (System.currentTimeMillis() > end) throw e;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Lets the app run 100 ms between tries.
            host.waitFor(100);
        }
    }
}
