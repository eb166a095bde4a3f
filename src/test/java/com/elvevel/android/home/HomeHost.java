package com.elvevel.android.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.android.ui.main.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.StartApp;
import stubs.server.ApiStub;

/** What the home tests share: the API stand-in, the host that starts the program, waiting, signing in. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeHost {

    protected ApiStub api;
    protected final StartApp host = new StartApp();

    @Before
    public void startApi() {
        api = StartApp.startApi();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Runs the app, and starts what it starts, until the condition holds. */
    protected void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            host.waitFor(50);
        }
    }

    /** Runs the app without starting what it asks for, and returns the next activity it asks for. */
    protected Intent nextStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null) {
            assertTrue("nothing started", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return next;
    }

    /** From the launcher to the home screen with the New tab's first page. */
    protected MainActivity home() throws Exception {
        host.launch();
        until(() -> host.top() instanceof MainActivity && count("rvNewMovie") > 1 && shown("vpAdsMovie"));
        return (MainActivity) host.top();
    }

    protected RecyclerView list(String id) {
        return (RecyclerView) host.find(id, false);
    }

    protected int count(String id) {
        return shown(id) ? list(id).getAdapter().getItemCount() : 0;
    }

    protected boolean shown(String idOrText) {
        try {
            host.find(idOrText, false);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    protected String text(String id) {
        return ((TextView) host.find(id, false)).getText().toString();
    }

    /** Signed in as after a PIN login: tokens from the stand-in's login, kept where ProfilePreference keeps them. */
    protected void signIn() throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(api.baseUrl() + "auth/login/pin").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write("phone=%2B85512345678&code=1234".getBytes(StandardCharsets.UTF_8));
        JsonObject token = JsonParser.parseReader(new InputStreamReader(login.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
        RuntimeEnvironment.getApplication().getSharedPreferences("ProfilePref", 0).edit().putString("userId", "1")
                .putString("phoneNumber", "+85512345678").putString("token", token.get("access_token").getAsString())
                .putString("refreshToken", token.get("refresh_token").getAsString()).commit();
    }
}
