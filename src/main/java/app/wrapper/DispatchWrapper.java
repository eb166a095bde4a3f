/*
 * Each interface method here casts payload to the one type it needs, so an instance is only usable
 * through the methods that match its kind. A mismatch fails at the cast or on a null payload.
 * After construction, only create and createLoader read kind. The roles include audio attribute
 * building, profile install logging, toolbar menu forwarding, coordinator layout insets, pooled
 * stream writing, and loader and fetcher creation.
 */
package app.wrapper;

import android.content.ContentResolver;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.s0_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.l2_2;
import androidx.appcompat.widget.q_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.a0_2;
import androidx.core.view.g1_2;
import androidx.core.view.n2;
import androidx.core.view.p2_2;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.work.impl.WorkDatabase;

import loader.ByteLoader;
import loader.DataConverter;
import loader.DataLoader;
import loader.FetcherFactory;
import loader.LoaderFactory;
import loader.LoaderHub;
import loader.UriLoader;

import com.bumptech.glide.load.data.e_2;

import sources.SourceProvider;

import menu.MenuCallback;
import menu.MenuContainer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Objects;
import java.util.WeakHashMap;

import provider.ItemSpec;
import provider.LegacyProvider;
import provider.ModernProvider;

import profile.InstallCallback;

import factory.ObjectFactory;
import factory.QrCodeScanner;

import digest.DigestHolder;

import extract.EntryReader;
import audio.AudioAttributesBuilder;
import convert.ByteConverter;
import encode.EncodeOptions;
import encode.FileEncoder;
import common.Descriptor;
import common.SizedEntry;
import common.ValuePair;
import instances.InstancePool;
import buffers.BufferPool;
import reveal.RevealAnimation;
import pooling.Pool;
import adapters.PoolLoader;
import checks.ArgumentCheck;
import text.TextViewHelper;

/**
 * Multi-purpose adapter: {@code kind} selects the role and {@code payload} holds the wrapped object.
 */
public class DispatchWrapper implements MenuCallback, q_2, a0_2, EntryReader, AudioAttributesBuilder, InstallCallback, ObjectFactory, ByteConverter, DataConverter, LoaderFactory, FileEncoder, FetcherFactory {
    public int kind;
    public Object payload;

    /**
     * Builds its own payload by kind: 13 an AudioAttributes.Builder, 21 an empty ArrayDeque, 24
     * Pool(24, this), 27 a Pool given null, and 29 nothing, leaving payload null. Any other kind
     * gets a ModernProvider on API 26 and up, or a LegacyProvider below that.
     */
    public DispatchWrapper(int i) {
        this.kind = i;
        if (i != 13) {
            if (i != 21) {
                if (i != 24) {
                    if (i != 27) {
                        if (i != 29) {
                            this.payload = Build.VERSION.SDK_INT >= 26 ? new ModernProvider(this) : new LegacyProvider(this);
                        }
                    } else {
                        this.payload = new Pool((Object) null);
                    }
                } else {
                    this.payload = new Pool(24, this);
                }
            } else {
                this.payload = new ArrayDeque();
            }
        } else {
            this.payload = new AudioAttributes.Builder();
        }
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final e_2 createFetcher(Uri uri) {
        // Needs a ContentResolver in payload, which only the (int, Object) constructor can supply.
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.payload, uri, 1);
    }

    @Override
    public AudioAttributesImpl build() {
        // Each call builds new AudioAttributes from the builder's current settings, so changes
        // made later through withLegacyStreamType affect only later builds.
        return new AudioAttributesImplApi21(((AudioAttributes.Builder) this.payload).build());
    }

    public boolean onCommand(int i, int i2, Bundle bundle) {
        return false;
    }

    @Override
    public final void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final boolean onMenuItemSelected(MenuContainer menu, MenuItem menuItem) {
        // The item counts as handled only when the menu view has a listener and either the
        // toolbar's n0.a accepts the item or its p0 listener does; with no listener the result is
        // false.
        ActionMenuView actionMenuView = (ActionMenuView) this.payload;
        q_2 listener = actionMenuView.h0;
        boolean handled = false;
        if (listener != null) {
            // The listener wraps the toolbar that owns this menu.
            DispatchWrapper toolbarListener = (DispatchWrapper) actionMenuView.h0;
            if (!((Toolbar) toolbarListener.payload).n0.a(menuItem)) {
                l2_2 itemListener = ((Toolbar) toolbarListener.payload).p0;
                // A missing p0, or one that declines, returns false before handled is set.
                if (itemListener == null || !((s0_2) itemListener).a.c.onMenuItemSelected(0, menuItem)) {
                    return handled;
                }
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public final void onMenuChanged(MenuContainer menu) {
        // Menu changes are passed on only when the ActionMenuView has a c0 callback; otherwise
        // they are dropped.
        MenuCallback callback = ((ActionMenuView) this.payload).c0;
        if (callback != null) {
            callback.onMenuChanged(menu);
        }
    }

    public ItemSpec getPlaceholder(int i) {
        return null;
    }

    public ItemSpec getFallbackSpec(int i) {
        return null;
    }

    @Override
    public final p2_2 e(View view, p2_2 insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.payload;
        // Equal insets skip all work, so the same insets sent again cause no relayout.
        if (!Objects.equals(coordinatorLayout.R, insets)) {
            coordinatorLayout.R = insets;
            boolean z = insets.d() > 0;
            coordinatorLayout.S = z;
            // willNotDraw stays on only when insets.d() is not positive and there is no
            // background.
            coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
            n2 insetsImpl = insets.a;
            if (!insetsImpl.m()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = g1_2.a;
                    if (childAt.getFitsSystemWindows() && ((androidx.coordinatorlayout.widget.c_2) childAt.getLayoutParams()).a != null && insetsImpl.m()) {
                        break;
                    }
                }
            }
            // A layout pass is requested whenever the stored insets change.
            coordinatorLayout.requestLayout();
        }
        // The insets are returned unchanged.
        return insets;
    }

    @Override
    public final Object create() {
        // Kind 20 needs a ValuePair of a SourceProvider and an InstancePool; every other kind gets
        // a new SHA-256 holder.
        switch (this.kind) {
            case 20:
                ValuePair pair = (ValuePair) this.payload;
                return new com.bumptech.glide.load.engine.a_2((SourceProvider) pair.first, (InstancePool) pair.second);
            default:
                try {
                    return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    // Every Java platform must provide SHA-256, so this only turns a checked
                    // exception into an unchecked one.
                    throw new RuntimeException(e);
                }
        }
    }

    public DispatchWrapper(Descriptor descriptor) {
        this.kind = 6;
        this.payload = descriptor;
    }

    @Override
    public final Object toInputStream(byte[] bytes) {
        // ByteArrayInputStream does not copy the array, so later changes to bytes show up in the
        // stream.
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public final void onInstallResult(int i, Object obj) {
        // Codes 1 to 8, 10 and 11 have names; any other code, 9 included, logs an empty message.
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Codes 6, 7 and 8 log at error level with obj cast as the cause, so obj must then be a
        // Throwable or null; other codes log at debug level and ignore obj.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, (Throwable) obj);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) this.payload).setResultCode(i);
    }

    @Override
    public final int getSize(Object obj) {
        return ((SizedEntry) obj).size;
    }

    @Override
    public final boolean writeToFile(Object obj, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) obj;
        BufferPool pool = (BufferPool) this.payload;
        // A 65536-byte buffer is borrowed from the pool, and the finally block returns it even
        // when a read or write throws.
        byte[] buffer = (byte[]) pool.obtain(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // Copies until read returns -1; for example, a 100000-byte stream may take a read of
            // 65536 bytes and then one of 34464.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            // success turns true only after close completes, so an IOException from close returns
            // false.
            success = true;
        } catch (IOException e) {
            // The failure is logged only when debug logging is on for the tag, and the method
            // returns false rather than throwing.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            pool.release(buffer);
        }
        return success;
    }

    public DispatchWrapper(WorkDatabase workDatabase) {
        this.kind = 18;
        com.google.android.gms.internal.fido.b_2.f(workDatabase, "workDatabase");
        this.payload = workDatabase;
    }

    public DispatchWrapper(QrCodeScanner qrCodeScanner) {
        // Kind 19 stores the scanner through the generic constructor.
        this(19, qrCodeScanner);
    }

    /**
     * Needs an AudioAttributes.Builder in payload; returning this lets calls chain before build.
     */
    public final AudioAttributesBuilder withLegacyStreamType(int i) {
        ((AudioAttributes.Builder) this.payload).setLegacyStreamType(i);
        return this;
    }

    @Override
    public final DataLoader createLoader(LoaderHub hub) {
        // Kind 24 gets a ByteLoader over its Pool and kind 26 a UriLoader given this wrapper;
        // every other kind gets a PoolLoader, so payload must then be a Pool, as it is for kind
        // 27.
        switch (this.kind) {
            case 24:
                return new ByteLoader(1, (Pool) this.payload);
            case 26:
                return new UriLoader(this);
            default:
                return new PoolLoader((Pool) this.payload);
        }
    }

    @Override
    public final boolean isValid(Object obj) {
        return ((SizedEntry) obj).valid;
    }

    public final void startReveal() {
        // Any pending animation is canceled first; the view is shown and animated only if it is
        // INVISIBLE (4), so a GONE or already VISIBLE view is left as it is.
        RevealAnimation animation = (RevealAnimation) this.payload;
        animation.pendingAnimation.cancel();
        View view = animation.view;
        if (view.getVisibility() == 4) {
            view.setVisibility(0);
            animation.prepare();
            animation.showAnimation.start();
        }
    }

    public DispatchWrapper(TextView textView) {
        this.kind = 12;
        ArgumentCheck.notNull(textView, "textView cannot be null");
        // Kind 12 wraps the TextView in a new TextViewHelper after ArgumentCheck.notNull checks
        // it.
        this.payload = new TextViewHelper(textView);
    }

    /**
     * Stores both values without checks; payload must match the type that this kind's methods cast
     * it to.
     */
    public DispatchWrapper(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }
}
