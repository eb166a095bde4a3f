// The host's part (not a test; it asserts nothing): starts the API stand-in on this machine, points the app at
// it, lets Robolectric create the Application from the manifest, starts the launcher activity as the launcher
// does, then runs the steps of the file named by -Dsteps (one a line) and prints the screen after each.
// Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dsteps=steps.txt]
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.ApiStub;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The activities started so far, the foreground one last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsShown;

    @Test
    public void start() throws Exception {
        ApiStub api = startApi();
        try {
            launch();
            print("launch");
            String steps = System.getProperty("steps");
            if (steps != null && !steps.isEmpty()) {
                for (String line : Files.readAllLines(Paths.get(steps))) {
                    if (line.isBlank() || line.startsWith("#")) continue;
                    step(line.trim());
                    print(line.trim());
                }
            }
        } finally {
            api.stop();
        }
    }

    /** Starts the API stand-in and points the app's hosts at it (the code's URLs stay its defaults). */
    public static ApiStub startApi() {
        ApiStub api = ApiStub.start(0);
        System.setProperty("elvevel.api.url", api.baseUrl());
        System.setProperty("elvevel.media.url", api.mediaUrl());
        return api;
    }

    /** Starts the manifest's content providers (Robolectric does not), then the launcher activity the way the launcher does. */
    @SuppressWarnings("unchecked")
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : pkg.providers == null ? new ProviderInfo[0] : pkg.providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(main);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public void step(String line) throws Exception {
        String[] p = line.split(" ", 2);
        String rest = p.length > 1 ? p[1] : "";
        switch (p[0]) {
            case "wait": waitFor(Long.parseLong(rest)); break;
            case "tap": find(rest, false).performClick(); waitFor(300); break;
            case "type": {
                String[] q = rest.split(" ", 2);
                EditText edit = (EditText) find(q[0], true);
                edit.requestFocus();
                edit.setText(q.length > 1 ? q[1] : "");
                waitFor(300);
                break;
            }
            case "key": ((TextView) top().getCurrentFocus()).onEditorAction(android.view.inputmethod.EditorInfo.class.getField("IME_ACTION_" + rest.toUpperCase()).getInt(null)); waitFor(300); break;
            case "back": top().onBackPressed(); waitFor(300); break;
            case "offline": setOnline(false); waitFor(300); break;
            case "online": setOnline(true); waitFor(300); break;
            case "shot": shot(rest); break;
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** Runs the main looper and the background work (real threads, real sockets) for that long. */
    public void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
        } while (System.currentTimeMillis() < end);
    }

    /** Starts what the app asked to start and drops what it finished, as the system would. */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("  (outside the app: " + next + ")");
                continue;
            }
            start(next);
        }
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> c = stack.remove(i);
                if (i == stack.size() && !stack.isEmpty()) stack.get(stack.size() - 1).resume();
                c.pause().stop().destroy();
                changed = true;
            }
        }
        if (changed && !stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) follow();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : stack) c.get().finish();
            }
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setOnline(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(online ? info : null);
        shadowOf(cm).setDefaultNetworkActive(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Every window on screen (activities, dialogs, popups), the newest last. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) views.get(instance));
            all.removeIf(v -> !v.isShown());
            return all;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A shown view by its id name or its text, searched from the newest window. */
    public View find(String key, boolean editable) {
        List<View> wins = windows();
        Collections.reverse(wins);
        for (View root : wins) {
            View v = find(root, key, editable);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view '" + key + "' on screen");
    }

    private static View find(View v, String key, boolean editable) {
        if (!v.isShown()) return null;
        if (key.equals(idName(v)) && (!editable || v instanceof EditText)) return v;
        if (!editable && v instanceof TextView && key.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (c != null && !c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c != null && c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), key, editable);
                if (f != null) return f;
            }
        }
        return null;
    }

    static String idName(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + v.getId();
        }
    }

    /** Prints the foreground activity, toasts, and the texts of every window with their view ids. */
    public void print(String after) {
        Activity top = top();
        System.out.println("== after " + after + ": " + (top == null ? "(no activity)" : top.getClass().getName()));
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toastsShown; i < toasts.size(); i++) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        toastsShown = toasts.size();
        List<View> wins = windows();
        for (int i = 0; i < wins.size(); i++) {
            System.out.println("  window " + i + ":");
            dump(wins.get(i), "    ");
        }
    }

    private static void dump(View v, String indent) {
        if (!v.isShown()) return;
        String id = idName(v);
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            System.out.println(indent + id + " [list: " + ((RecyclerView) v).getAdapter().getItemCount() + " items]");
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            System.out.println(indent + id + " [list: " + ((AdapterView<?>) v).getAdapter().getCount() + " items]");
        } else if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            System.out.println(indent + id + " [pages: " + ((ViewPager) v).getAdapter().getCount() + "]");
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() > 0 || v instanceof EditText) System.out.println(indent + (id.isEmpty() ? "-" : id) + ": \"" + text + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
        }
    }

    public void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
