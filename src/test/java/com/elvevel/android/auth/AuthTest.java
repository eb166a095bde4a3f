/*
 * Robolectric tests that drive sign-in through the StartApp host with scripted steps such as
 * "tap", "type", "sms" and "back", against ApiStub. setUp wraps System.out so that each OTP SMS
 * line the stub prints is parsed into the sms list, then starts the stub and records the three
 * auth broadcasts in order. tearDown undoes all of this, including the shortened code lifetime
 * that one test sets. Tests check the top activity, on-screen texts, the ProfilePref preferences
 * and the broadcast list. The helpers home, signIn, pin and text supply the timing each step
 * needs.
 */
package com.elvevel.android.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.android.R;
import com.elvevel.android.data.model.response.Movie;
import com.elvevel.android.ui.auth.auth.AuthActivity;
import com.elvevel.android.ui.auth.otp.OTPActivity;
import com.elvevel.android.ui.auth.pin.ConfirmPinActivity;
import com.elvevel.android.ui.auth.pin.InputPinActivity;
import com.elvevel.android.ui.library.LibraryActivity;
import com.elvevel.android.ui.payment.PaymentActivity;
import com.elvevel.android.ui.setting.SettingActivity;
import com.elvevel.android.utils.AppSignatureHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.StartApp;
import stubs.server.ApiStub;

/** Sign-in with a phone number: PIN, OTP, new PIN, reset PIN, SMS auto-fill and token refresh. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /** The stand-in prints each SMS it would send: `... (type, SMS "<#> Code: 123456\n<hash>")`. */
    private static final Pattern SMS = Pattern.compile("\\[api-stub\\] OTP for .*SMS \"(<#> Code: (\\d+)\\\\n(.*))\"\\)");

    private ApiStub api;
    private final StartApp host = new StartApp();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The real stream is kept so the wrapper can pass lines on and tearDown can restore it.
     */
    private final PrintStream out = System.out;
    /** Each SMS the stand-in sent: {text as the sms step takes it, code, hash}. */
    private final List<String[]> sms = new CopyOnWriteArrayList<>();
    /**
     * Actions of the received auth broadcasts, in arrival order. Tests compare it with whole
     * lists, so an extra or reordered broadcast fails.
     */
    private final List<String> broadcasts = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        // Only println(String) is overridden. Every line still reaches the real output, and lines
        // matching SMS are also recorded.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                Matcher m = SMS.matcher(line);
                // Group 1 is the message as the sms step takes it, group 2 is the code digits, and
                // group 3 is the hash after the escaped newline.
                if (m.find()) sms.add(new String[] {m.group(1), m.group(2), m.group(3)});
                super.println(line);
            }
        });
        // The stub starts only after the output is wrapped, so its first SMS line is caught.
        api = StartApp.startApi();
        IntentFilter filter = new IntentFilter("AUTH_SUCCESS");
        filter.addAction("NEW_MOVIE_AUTH");
        filter.addAction("RESET_PIN_SUCCESS");
        // Registered on the application, so the receiver lasts the whole test while activities
        // come and go.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    @After
    public void tearDown() {
        api.stop();
        System.setOut(out);
        // Cleared so that the one-second code lifetime set by
        // lateCodeIsExpiredAndResendWaitsForTheCountdown does not reach a later test's stub.
        System.clearProperty("apistub.otpTtlSeconds");
    }

    // ---- one test per job ----

    @Test
    public void libraryIconSignedOutAsksForANumberFromTheCountryList() throws Exception {
        home();
        host.step("tap ivLibrary");
        assertTrue(host.top() instanceof AuthActivity);
        assertEquals("LIBRARY_AUTH", host.top().getIntent().getStringExtra("WHICH_ACTION"));
        host.step("tap layoutPhoneCode");
        host.step("type etSearch camb");
        assertEquals(1, ((RecyclerView) host.find("rvPhoneCode", false)).getAdapter().getItemCount());
        host.step("tap Cambodia");
        assertEquals("+855", text("tvPhoneCode"));
        // Turned with the list open, the screen comes back and the list closes.
        host.step("tap layoutPhoneCode");
        // recreate acts like a configuration change such as rotation; the phone-code list fragment
        // must not come back.
        host.stack.get(host.stack.size() - 1).recreate();
        host.waitFor(300);
        assertTrue(((AuthActivity) host.top()).getSupportFragmentManager().getFragments().isEmpty());
        signIn("011999999");
        assertEquals("This phone number has been deactivated. [1110]", text("tvSnackBar"));
    }

    @Test
    public void knownNumberSignsInWithItsPinAndTheLibraryOpens() throws Exception {
        home();
        host.step("tap ivLibrary");
        signIn("012345678");
        assertTrue(host.top() instanceof InputPinActivity);
        pin("1234");
        host.waitFor(1000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof LibraryActivity);
        // The stored number is the country code followed by the local number without its leading
        // 0: 012345678 becomes +85512345678.
        assertEquals("+85512345678", profile().getString("phoneNumber", ""));
        assertEquals("1", profile().getString("userId", ""));
        assertFalse(profile().getString("token", "").isEmpty());
        // Signing in from the library icon sends AUTH_SUCCESS alone. The movie path in the next
        // test adds NEW_MOVIE_AUTH.
        assertEquals(List.of("AUTH_SUCCESS"), broadcasts);
    }

    @Test
    public void newNumberSetsAPinWithTheTextedCodeAndTheMovieTapGoesOn() throws Exception {
        home();
        host.step("tap The Forgotten Market");
        assertEquals("NEW_MOVIE_AUTH", host.top().getIntent().getStringExtra("WHICH_ACTION"));
        signIn("015555555");
        // A new number is asked for a PIN twice, to set it and then confirm it, before any code is
        // texted.
        pin("2580");
        pin("2580");
        host.waitFor(500);
        assertTrue(host.top() instanceof OTPActivity);
        // sms.get(0)[1] holds the digits the stub texted for this number.
        host.step("type etOTPCode " + sms.get(0)[1]);
        host.step("tap btnDone");
        host.waitFor(1500);
        assertEquals(List.of("AUTH_SUCCESS", "NEW_MOVIE_AUTH"), broadcasts);
        assertEquals("+85515555555", profile().getString("phoneNumber", ""));
        assertFalse(profile().getString("userId", "").isEmpty());
        // The replayed tap: the home asks for the movie with the new token; not bought, it goes to payment.
        assertTrue(String.valueOf(host.top()), host.top() instanceof PaymentActivity);
        assertEquals("The Forgotten Market", ((Movie) host.top().getIntent().getParcelableExtra("MOVIE_DATA")).getTitle());
    }

    @Test
    public void resetPinFromSettingsEndsWithResetPinSuccess() throws Exception {
        signInWithPinFromTheLibraryIcon();
        host.step("back");
        host.step("tap ivProfile");
        host.step("tap tvResetPIN");
        // Yes confirms the reset. The new PIN is then set and confirmed, and proved with a texted
        // code.
        host.step("tap Yes");
        pin("5678");
        pin("5678");
        host.waitFor(500);
        host.step("type etOTPCode " + sms.get(0)[1]);
        host.step("tap btnDone");
        host.waitFor(1000);
        assertTrue(host.top() instanceof SettingActivity);
        assertTrue(broadcasts.contains("RESET_PIN_SUCCESS"));
        assertEquals("Your PIN has been reset.", text("tvSnackBar"));
    }

    @Test
    public void textedCodeIsFilledBySmsRetrieverAndSignsIn() throws Exception {
        home();
        host.step("tap ivLibrary");
        signIn("012345678");
        host.step("tap tvSignWithOTP");
        host.waitFor(500);
        // The app sent its own SMS Retriever hash with the request, so the text reaches it.
        assertEquals(AppSignatureHelper.getHashCode(), sms.get(0)[2]);
        // 11 characters is the length of an SMS Retriever app hash.
        assertEquals(11, sms.get(0)[2].length());
        // The sms step delivers the whole text, so the app must pick the digits out of it and put
        // them in etOTPCode.
        host.step("sms " + sms.get(0)[0]);
        assertEquals(sms.get(0)[1], text("etOTPCode"));
        host.waitFor(3000);
        assertTrue(String.valueOf(host.top()), host.top() instanceof LibraryActivity);
        assertFalse(profile().getString("token", "").isEmpty());
    }

    @Test
    public void expiredAccessTokenIsRenewedAndTheLibraryLoads() throws Exception {
        signInWithPinFromTheLibraryIcon();
        String token = profile().getString("token", "");
        host.step("back");
        // Invalidates the access tokens issued so far, so the next library request must refresh
        // before it succeeds.
        api.expireAccessTokens();
        host.step("tap ivLibrary");
        host.waitFor(1500);
        assertTrue(((RecyclerView) host.find("rvLibrary", false)).getAdapter().getItemCount() >= 12);
        // A different stored token shows the refresh happened, while the number stays signed in.
        assertFalse(token.equals(profile().getString("token", "")));
        assertEquals("+85512345678", profile().getString("phoneNumber", ""));
    }

    // ---- the rules ----

    @Test
    public void emptyOneDigitAndUnknownShapeNumbersAreRefused() throws Exception {
        home();
        host.step("tap ivLibrary");
        host.step("tap btnSignIn");
        // Three inputs are tried: empty, one digit, then four digits. Only the last message ends
        // with a bracketed code, and all three leave the sign-in screen on top.
        assertEquals("Please enter your phone number.", text("tvSnackBar"));
        signIn("1");
        assertEquals("Invalid phone number.", text("tvSnackBar"));
        signIn("0123");
        assertEquals("Invalid phone number. [422]", text("tvSnackBar"));
        assertTrue(host.top() instanceof AuthActivity);
    }

    @Test
    public void wrongPinShowsItsDialogAndClearsTheDigits() throws Exception {
        home();
        host.step("tap ivLibrary");
        signIn("012345678");
        pin("1111");
        host.waitFor(500);
        assertEquals("Incorrect PIN", text("tv_base_dialog_title"));
        host.step("tap OK");
        assertTrue(host.top() instanceof InputPinActivity);
        // The delete button is hidden because the entered digits were cleared.
        assertFalse(host.top().findViewById(R.id.tvDeletePIN).isShown());
        // A wrong PIN leaves no token stored.
        assertEquals("", profile().getString("token", ""));
    }

    @Test
    public void confirmedPinThatDiffersShowsItsDialogAndStartsOver() throws Exception {
        home();
        host.step("tap ivLibrary");
        signIn("015555555");
        pin("2580");
        pin("2581");
        assertEquals("Incorrect PIN", text("tv_base_dialog_title"));
        host.step("tap OK");
        assertTrue(host.top() instanceof ConfirmPinActivity);
        // A mismatched confirmation sends no SMS; only the matching retry reaches OTPActivity.
        assertTrue(sms.isEmpty());
        pin("2580");
        host.waitFor(500);
        assertTrue(host.top() instanceof OTPActivity);
    }

    @Test
    public void lateCodeIsExpiredAndResendWaitsForTheCountdown() throws Exception {
        // The stub is restarted so that it reads the one-second code lifetime set between stop and
        // start.
        api.stop();
        System.setProperty("apistub.otpTtlSeconds", "1");
        api = StartApp.startApi();
        home();
        host.step("tap ivLibrary");
        signIn("012345678");
        host.step("tap tvSignWithOTP");
        // 1200 ms passes the 1 s lifetime, so the code typed next has already expired.
        host.waitFor(1200);
        host.step("type etOTPCode " + sms.get(0)[1]);
        host.step("tap btnDone");
        host.waitFor(500);
        assertEquals("The code has expired. Please request a new one. [410]", text("tvSnackBar"));
        assertEquals("", text("etOTPCode"));
        assertFalse(host.top().findViewById(R.id.ivResendOTP).isShown());
        // Moving the main looper 60 s ahead lets the resend countdown run out, after which the
        // timer is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(host.top().findViewById(R.id.tvCountDownTimer).isShown());
        host.step("tap ivResendOTP");
        host.waitFor(500);
        // Two SMS: the first code and the resent one.
        assertEquals(2, sms.size());
        assertTrue(host.find("tvCountDownTimer", false).isShown());
    }

    @Test
    public void invalidAccessTokenAtStartClearsTheSignIn() throws Exception {
        // A stored sign-in whose tokens the stub does not know. commit writes it before the launch
        // reads it.
        profile().edit().putString("phoneNumber", "+85512345678").putString("token", "gone").putString("refreshToken", "gone").commit();
        home();
        // The start clears the stored number, and the home still loads for a signed-out user.
        assertEquals("", profile().getString("phoneNumber", ""));
        assertTrue(((RecyclerView) host.find("rvNewMovie", false)).getAdapter().getItemCount() >= 13);
    }

    // ---- helpers ----

    /** The program's start: the splash's three seconds pass at once, then the home loads from the stand-in. */
    private void home() throws Exception {
        host.launch();
        // Idling 3100 ms runs the splash's three seconds plus 100 ms at once, with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        host.waitFor(1000);
    }

    private void signInWithPinFromTheLibraryIcon() throws Exception {
        home();
        host.step("tap ivLibrary");
        signIn("012345678");
        pin("1234");
        host.waitFor(1000);
        // Cleared so the calling test sees only its own broadcasts.
        broadcasts.clear();
    }

    /** Types the local number and taps sign in (after the button's one-second guard). */
    private void signIn(String number) throws Exception {
        host.step("type etPhoneNumber " + number);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.step("tap btnSignIn");
        host.waitFor(700);
    }

    private void pin(String digits) throws Exception {
        // Each digit is tapped as the keypad button labelled with it, so a four-digit PIN is four
        // taps.
        for (char c : digits.toCharArray()) host.step("tap " + c);
    }

    /** The view's text; a view not on screen yet is waited for, the app's clock moving in 50 ms steps (a message lasts under 3 s). */
    private String text(String id) throws Exception {
        // host.find throws IllegalArgumentException while the view is missing. After 400 retries,
        // about 20000 ms of app time, the 401st failure is rethrown.
        for (int i = 0; ; i++) {
            try {
                return ((TextView) host.find(id, false)).getText().toString();
            } catch (IllegalArgumentException notYet) {
                if (i == 400) throw notYet;
                // The short real sleep lets work on other threads, such as replies from the stub,
                // arrive between clock steps.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        }
    }

    private SharedPreferences profile() {
        // The preferences file where the app keeps the signed-in number, the userId and the
        // tokens.
        return app.getSharedPreferences("ProfilePref", Context.MODE_PRIVATE);
    }
}
