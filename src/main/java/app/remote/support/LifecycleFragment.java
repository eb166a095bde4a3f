/*
 * Framework Fragment that holds LifecycleCallback objects keyed by string tag and forwards its own
 * lifecycle events to each one. The state field records the latest stage: 1 created, 2 started, 3
 * resumed, 4 stopped, 5 destroyed. A callback added after creation is handed off to the main
 * looper. On save, each callback writes into its own sub-bundle stored under its tag. On create,
 * each callback gets back the sub-bundle stored under that same tag.
 */
package app.remote.support;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleFragment extends Fragment implements LifecycleHost {
    public static final WeakHashMap instances = new WeakHashMap<>();

    /**
     * The synchronized wrapper makes each single get, put and containsKey atomic across threads.
     */
    public final Map callbacks = Collections.synchronizedMap(new maps.ArrayBackedMap());
    /**
     * 0 means onCreate has not run yet; addCallback treats any value above 0 as already created.
     */
    public int state = 0;
    /**
     * Bundle from the latest onCreate, null on a fresh start.
     */
    public Bundle savedState;

    @Override
    public final void addCallback(String str, LifecycleCallback lifecycleCallback) {
        // Tags are unique: adding a second callback with the same tag throws instead of replacing
        // the first.
        if (!this.callbacks.containsKey(str)) {
            this.callbacks.put(str, lifecycleCallback);
            if (this.state > 0) {
                // Once the fragment is created, a runnable carrying this fragment, the callback
                // and its tag is posted to the main looper. The new callback is therefore handled
                // after addCallback returns rather than inside it.
                new handlers.LooperHandler(Looper.getMainLooper(), 2).post(new runnables.IndexedRunnable(this, lifecycleCallback, str, 6));
                return;
            }
            return;
        }
        // 59 is exactly the length of the two fixed text pieces (27 + 32). String.valueOf makes a
        // null tag count as "null".
        StringBuilder stringBuilder = new StringBuilder(59 + String.valueOf(str).length());
        stringBuilder.append("LifecycleCallback with tag ");
        stringBuilder.append(str);
        stringBuilder.append(" already added to this fragment.");
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    @Override
    public final LifecycleCallback getCallback(Class cls, String str) {
        // Returns null when no callback has this tag; a callback of another type makes the cast
        // throw ClassCastException.
        return (LifecycleCallback) cls.cast(this.callbacks.get(str));
    }

    @Override
    public final Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public final void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        super.dump(str, fileDescriptor, printWriter, strArr);
        Iterator it = this.callbacks.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Every registered callback receives the same request code, result code and data,
        // whichever one started the request.
        Iterator it = this.callbacks.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).b(i, i2, intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.state = 1;
        this.savedState = bundle;
        // Each callback gets the sub-bundle saved under its own tag. On a fresh start with no
        // saved state, it gets null.
        for (Entry entry : (Set<Entry>) this.callbacks.entrySet()) {
            ((LifecycleCallback) entry.getValue()).c(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.state = 5;
        Iterator it = this.callbacks.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).getClass();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.state = 3;
        Iterator it = this.callbacks.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).d();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Each callback writes into a fresh Bundle stored under its tag; for example, tag "x" is
        // read back in onCreate through getBundle("x").
        if (bundle != null) {
            for (Entry entry : (Set<Entry>) this.callbacks.entrySet()) {
                Bundle bundle2 = new Bundle();
                ((LifecycleCallback) entry.getValue()).e(bundle2);
                bundle.putBundle((String) entry.getKey(), bundle2);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.state = 2;
        Iterator it = this.callbacks.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).f();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.state = 4;
        Iterator it = this.callbacks.values().iterator();
        while (it.hasNext()) {
            ((LifecycleCallback) it.next()).g();
        }
    }
}
