// The host's part (not a test; it asserts nothing): starts the API stand-in on this machine, points the app at
// it, lets Robolectric create the Application from the manifest, starts the launcher activity as the launcher
// does, then runs the steps of the file named by -Dsteps (one a line) and prints the screen after each.
// Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dsteps=steps.txt]
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubs.server.ApiStub;
import stubs.server.SocketStub;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** The activities started so far, the foreground one last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsShown;
    /** The API stand-in of the running start: `offline` makes it unreachable, as the device's network is gone. */
    private static ApiStub current;
    /** The services the app started and the system keeps running, by class name. */
    public final java.util.Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startIds;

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

    public static SocketStub socket;

    /** Starts the API stand-in and points the app's hosts at it (the code's URLs stay its defaults). */
    public static ApiStub startApi() {
        ApiStub api = ApiStub.start(0);
        current = api;
        System.setProperty("elvevel.api.url", api.baseUrl());
        System.setProperty("elvevel.media.url", api.mediaUrl());
        socket = SocketStub.start(api); // the playback-session socket, stopped with the API stand-in
        System.setProperty("elvevel.socket.url", socket.url());
        return api;
    }

    /** Starts the manifest's content providers (Robolectric does not), then the launcher activity the way the launcher does. */
    @SuppressWarnings("unchecked")
    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        deviceCodecs();
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 4_000_000, 2_000_000, 2_000_000); // the device's disk: 16 GB, 8 GB free (Robolectric reports 0)
        NetworkInfo active = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (active != null && active.isConnected()) validated((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (app.registerReceiver(null, new android.content.IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)) == null) { // the system's last connectivity broadcast
            app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, active)
                    .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, active == null || !active.isConnected()));
        }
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

    /** The device's H.264 decoder (Robolectric lists none): ExoPlayer can then select the stream's video variants.
     *  It hands the samples through undecoded; no picture is drawn here. */
    static void deviceCodecs() {
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, "video/avc");
        avc.setInteger(MediaFormat.KEY_WIDTH, 1920);
        avc.setInteger(MediaFormat.KEY_HEIGHT, 1080);
        MediaCodecInfo.CodecProfileLevel base = new MediaCodecInfo.CodecProfileLevel(), high = new MediaCodecInfo.CodecProfileLevel();
        base.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        high.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        base.level = high.level = MediaCodecInfo.CodecProfileLevel.AVCLevel62;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("device.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {base, high})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        ShadowMediaCodec.addDecoder("device.avc.decoder", new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> out.put(in)));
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
            case "key": ((TextView) top().getWindow().getDecorView().findFocus()).onEditorAction(android.view.inputmethod.EditorInfo.class.getField("IME_ACTION_" + rest.toUpperCase()).getInt(null)); waitFor(300); break;
            case "back": { // the Back key goes to the newest window (a dialog, or the activity)
                View w = windows().get(windows().size() - 1);
                w.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                w.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                waitFor(300); break;
            }
            case "hold": find(rest, false).performLongClick(); waitFor(300); break;
            case "swipe": { String[] q = rest.split(" "); swipe(find(q[0], false), Integer.parseInt(q[1])); waitFor(800); break; }
            case "sms": { // Play services' SMS Retriever hands the SMS ("\n" = line break) to the app's receiver; the sender holds SEND
                Application app = RuntimeEnvironment.getApplication();
                shadowOf(app).grantPermissions(com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION);
                app.sendBroadcast(new Intent(com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.getPackageName())
                        .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS, com.google.android.gms.common.api.Status.RESULT_SUCCESS)
                        .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE, rest.replace("\\n", "\n")));
                shadowOf(app).denyPermissions(com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION);
                waitFor(300); break;
            }
            case "session": { // "session other|terminate <account id>": another device of that account watches / ends this one's session
                String[] q = rest.split(" ");
                if (q[0].equals("other")) socket.otherDevice(Integer.parseInt(q[1])); else socket.terminateFromOtherDevice(Integer.parseInt(q[1]));
                waitFor(300);
                break;
            }
            case "row": { String[] q = rest.split(" "); ((RecyclerView) find(q[0], false)).findViewHolderForAdapterPosition(Integer.parseInt(q[1])).itemView.performClick(); waitFor(300); break; } // payment: "row <list id> <position>" taps that row
            case "link": link(rest); waitFor(300); break; // payment: the web page's link with that text is followed
            case "offline": setOnline(false); waitFor(300); break;
            case "online": setOnline(true); waitFor(300); break;
            case "shot": shot(rest); break;
            case "push": push(rest); waitFor(800); shade(); break; // settings: Firebase delivers "title|description[|imageUrl]"
            case "tap-notification": tapNotification(); waitFor(300); break;
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** Runs the main looper and the background work (real threads, real sockets) for that long. */
    public void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms, last = System.currentTimeMillis();
        do {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last)); // the app's clock keeps up with the real one
            last = now;
            follow();
        } while (System.currentTimeMillis() < end);
    }

    /** Starts what the app asked to start and drops what it finished, as the system would. */
    @SuppressWarnings("unchecked")
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        // Services: one that stopped itself is destroyed (its foreground notification goes with it, as the system does);
        // a start creates the service once, then delivers its command.
        services.values().removeIf(c -> {
            if (!shadowOf(c.get()).isStoppedBySelf()) return false;
            if (shadowOf(c.get()).getLastForegroundNotification() != null) {
                ((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(shadowOf(c.get()).getLastForegroundNotificationId());
            }
            c.destroy();
            return true;
        });
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                ServiceController<? extends Service> c = services.get(next.getComponent().getClassName());
                if (c == null) services.put(next.getComponent().getClassName(), c = Robolectric.buildService((Class<? extends Service>) Class.forName(next.getComponent().getClassName()), next).create());
                c.withIntent(next).startCommand(0, ++startIds);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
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
                if (i == stack.size() && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume(); // restart: onRestart/onStart of a stopped one
                c.close(); // from whatever state it is in (a covered one is stopped already)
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
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null) below.pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
            if (below != null) below.stop(); // covered: the system stops it, and starts it again when it is back on top
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A person taps the link with that text on the page the WebView shows (Robolectric's WebView loads nothing): it goes to the link. */
    public void link(String text) throws Exception {
        android.webkit.WebView web = (android.webkit.WebView) find("webView", false);
        org.robolectric.shadows.ShadowWebView shadow = shadowOf(web);
        String page = shadow.getLastLoadDataWithBaseURL() != null ? shadow.getLastLoadDataWithBaseURL().data
                : new String(new java.net.URL(shadow.getLastLoadedUrl()).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<a href=\"([^\"]+)\">" + java.util.regex.Pattern.quote(text) + "</a>").matcher(page);
        if (!m.find()) throw new IllegalArgumentException("no link '" + text + "' on the page");
        web.loadUrl(m.group(1));
        shadow.getWebViewClient().doUpdateVisitedHistory(web, m.group(1), false);
    }

    /** Firebase delivers a data message to the messaging service the manifest declares for MESSAGING_EVENT (created as the system does). */
    @SuppressWarnings("unchecked")
    public void push(String text) throws Exception {
        String[] f = text.split("\\|", 3);
        Application app = RuntimeEnvironment.getApplication();
        String name = app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0).serviceInfo.name;
        ServiceController<? extends Service> c = services.get(name);
        if (c == null) services.put(name, c = Robolectric.buildService((Class<? extends Service>) Class.forName(name)).create());
        Bundle data = new Bundle();
        data.putString("from", "/topics/GLOBAL_ANGKOR_DC");
        data.putString("google.message_id", "0:" + System.nanoTime());
        data.putString("title", f[0]);
        data.putString("description", f.length > 1 ? f[1] : "");
        data.putString("imageUrl", f.length > 2 ? f[2] : "");
        data.putString("pushAt", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now()));
        ((com.google.firebase.messaging.FirebaseMessagingService) c.get()).onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
    }

    /** Prints the notifications in the shade. */
    public static void shade() {
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification s : nm.getActiveNotifications()) System.out.println("  notification: \"" + s.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\" \"" + s.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"");
    }

    /** The user taps the newest notification in the shade: its PendingIntent fires, and an auto-cancel one leaves the shade. */
    public void tapNotification() throws Exception {
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        android.service.notification.StatusBarNotification n = null;
        for (android.service.notification.StatusBarNotification s : nm.getActiveNotifications()) if (n == null || s.getPostTime() >= n.getPostTime()) n = s;
        if (n == null) throw new IllegalArgumentException("no notification posted");
        System.out.println("  tapped notification: \"" + n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + "\"");
        n.getNotification().contentIntent.send();
        if ((n.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(n.getTag(), n.getId());
    }

    /** The system has validated the connected network (ExoPlayer's download requirements wait for that). */
    private static void validated(ConnectivityManager cm) {
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED));
    }

    public void setOnline(boolean online) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(online ? info : null);
        shadowOf(cm).setDefaultNetworkActive(online);
        if (online) validated(cm);
        if (current != null) current.setReachable(online);
        // As the system does: sticky, with the state in its extras (a receiver registered later gets it at once).
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_TYPE, ConnectivityManager.TYPE_WIFI).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !online));
    }

    /** A finger drag over the view by dy pixels (negative: up, scrolling a list on; positive: down, pulling to refresh). */
    public void swipe(View v, int dy) throws Exception {
        frame();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 30, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        for (int i = 0; i < 40; i++) { waitFor(20); frame(); }
        // Robolectric runs view animations without calling View.onAnimationEnd (robolectric#5375): end the pull-to-refresh one as the platform does
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (!(p instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout) || !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) p).isRefreshing()) continue;
            Field end = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            end.setAccessible(true);
            ((android.view.animation.Animation.AnimationListener) end.get(p)).onAnimationEnd(null);
        }
    }

    /** Draws the foreground screen as the display does each frame (Robolectric draws none): scrolls and view animations move on. */
    public void frame() throws ReflectiveOperationException {
        View root = top().getWindow().getDecorView();
        Field info = View.class.getDeclaredField("mAttachInfo");
        info.setAccessible(true);
        Object attach = info.get(root);
        Field time = attach.getClass().getDeclaredField("mDrawingTime");
        time.setAccessible(true);
        time.setLong(attach, android.os.SystemClock.uptimeMillis());
        root.draw(new android.graphics.Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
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
            System.out.println(indent + id + " [pages: " + ((ViewPager) v).getAdapter().getCount() + ", showing " + ((ViewPager) v).getCurrentItem() + "]");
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
