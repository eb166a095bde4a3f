/*
 * Carries twelve untyped slots plus a kind number, and reads the slots in different ways depending
 * on how the builder was made. The view constructors store views in the slots. Kind 6 fills them
 * with corner, size and edge defaults, which toMediaConfig turns into a ShapeSpec. Kind 5, or the
 * t0_2 copy constructor, fills them with parts that build() assembles into a new t0_2. Because
 * every slot is an Object, each reader casts it to the type that its own writers stored there.
 * setStreamKeys replaces the streamKeys slot whatever the kind.
 */
package app.binding;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.o1_2;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.j0_2;
import com.google.android.exoplayer2.k0_2;
import com.google.android.exoplayer2.l0_2;
import com.google.android.exoplayer2.m0_2;
import com.google.android.exoplayer2.n0_2;
import com.google.android.exoplayer2.o0_2;
import com.google.android.exoplayer2.p0_2;
import com.google.android.exoplayer2.q0_2;
import com.google.android.exoplayer2.r0_2;
import com.google.android.exoplayer2.t0_2;
import com.google.android.exoplayer2.v0_2;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shape.CutCorner;
import shape.EdgeStyle;
import shape.FixedCornerSize;
import shape.RoundCorner;
import shape.ShapeSpec;
import shape.CornerSizing;
import util.Checks;

public final class MediaItemBuilder {

    /**
     * Selects the defaults in the int constructor: 5 and 6 fill slots and any other value fills
     * none. The view constructors store 0, 3 or the caller's value, and the t0_2 constructor
     * stores 5. setStreamKeys and getLayout switch on kind but act the same for every value.
     */
    public int kind;

    /**
     * Slots are Objects because their content depends on the constructor. For example, uri holds
     * an ImageView or a ConstraintLayout from the view constructors, a RoundCorner for kind 6, and
     * the value that build() casts to Uri when copied from a t0_2.
     */
    public Object imageSection;

    public Object uri;

    public Object mimeType;

    public Object clippingConfig;

    public Object drmBuilder;

    public Object streamKeys;

    public Object customCacheKey;

    public Object subtitles;

    public Object adsLoader;

    public Object tag;

    public Object liveConfig;

    public Object drmSessionBuilder;

    /**
     * Stores the twelve view arguments in a fixed slot mapping, such as root in imageSection,
     * actionButton in mimeType and headerIcon in uri. getLayout relies on that mapping for
     * imageSection, and kind is kept as passed.
     */
    public MediaItemBuilder(ConstraintLayout root, Button actionButton, ImageView iconView, ImageView headerIcon,
                            LinearLayout contentLayout, Object extraView, NestedScrollView scrollView,
                            RecyclerView recyclerView, RelativeLayout overlayLayout, SwipeRefreshLayout refreshLayout,
                            TextView titleText, TextView messageText, int kind) {
        this.kind = kind;
        this.imageSection = root;
        this.mimeType = actionButton;
        this.drmBuilder = iconView;
        this.uri = headerIcon;
        this.streamKeys = contentLayout;
        this.clippingConfig = extraView;
        this.customCacheKey = scrollView;
        this.tag = recyclerView;
        this.liveConfig = overlayLayout;
        this.drmSessionBuilder = refreshLayout;
        this.subtitles = titleText;
        this.adsLoader = messageText;
    }

    /**
     * Returns early unless mediaLoader is a RoundCorner or a CutCorner; a null argument returns
     * early too, since instanceof is false for null. In either matching case the cast value is
     * only passed to getClass, and nothing is stored or returned.
     */
    public static void checkSource(o1_2 mediaLoader) {
        o1_2 merger;
        if (mediaLoader instanceof RoundCorner) {
            merger = (RoundCorner) mediaLoader;
        } else {
            if (!(mediaLoader instanceof CutCorner)) {
                return;
            }
            merger = (CutCorner) mediaLoader;
        }
        merger.getClass();
    }

    /**
     * Copies slots in declaration order into a new ShapeSpec: the first four become corners, the
     * next four corner sizes and the last four edges. This is the same grouping that the kind-6
     * constructor fills with RoundCorner, FixedCornerSize and EdgeStyle.
     */
    public final ShapeSpec toMediaConfig() {
        ShapeSpec media = new ShapeSpec(0);
        media.topLeftCorner = (o1_2) this.imageSection;
        media.topRightCorner = (o1_2) this.uri;
        media.bottomRightCorner = (o1_2) this.mimeType;
        media.bottomLeftCorner = (o1_2) this.clippingConfig;
        media.topLeftCornerSize = (CornerSizing) this.drmBuilder;
        media.topRightCornerSize = (CornerSizing) this.streamKeys;
        media.bottomRightCornerSize = (CornerSizing) this.customCacheKey;
        media.bottomLeftCornerSize = (CornerSizing) this.subtitles;
        media.topEdge = (EdgeStyle) this.adsLoader;
        media.rightEdge = (EdgeStyle) this.tag;
        media.bottomEdge = (EdgeStyle) this.liveConfig;
        media.leftEdge = (EdgeStyle) this.drmSessionBuilder;
        return media;
    }

    /**
     * Dereferences drmBuilder, clippingConfig and drmSessionBuilder unconditionally, so these must
     * be set, as they are after the kind-5 or the t0_2 constructor. uri alone decides whether a
     * local configuration is attached.
     */
    public final t0_2 build() {
        m0_2 drmBuilder = (m0_2) this.drmBuilder;
        // Passes c_2.s a condition that is false only when field b of the m0_2 is set while field
        // a is null.
        com.bumptech.glide.c_2.s(drmBuilder.b == null || drmBuilder.a != null);
        Uri uri = (Uri) this.uri;
        n0_2 drmConfig = null;
        r0_2 localConfig;
        // With no uri, the item gets a null r0_2, and mimeType, streamKeys, customCacheKey,
        // subtitles and tag are never read.
        if (uri != null) {
            String mimeType = (String) this.mimeType;
            m0_2 currentDrmBuilder = (m0_2) this.drmBuilder;
            // An n0_2 is built only when field a of the m0_2 is set; otherwise the r0_2 receives
            // null in that position.
            if (currentDrmBuilder.a != null) {
                currentDrmBuilder.getClass();
                drmConfig = new n0_2(currentDrmBuilder);
            }
            Checks.check(adsLoader);
            List keys = (List) this.streamKeys;
            String cacheKey = (String) this.customCacheKey;
            ImmutableList subtitleList = (ImmutableList) this.subtitles;
            Object itemTag = this.tag;
            localConfig = new r0_2(uri, mimeType, drmConfig, keys, cacheKey, subtitleList, itemTag);
        } else {
            localConfig = null;
        }
        Object defaultItem = t0_2.J;
        String mediaId = (String) this.imageSection;
        // A null id is replaced by an empty string, so the t0_2 constructor never receives null
        // here.
        String id = mediaId == null ? "" : mediaId;
        j0_2 clippingBuilder = (j0_2) this.clippingConfig;
        // getClass() throws NullPointerException on a null slot, so a missing j0_2 fails here,
        // before the l0_2 constructor runs.
        clippingBuilder.getClass();
        l0_2 clippingProps = new l0_2(clippingBuilder);
        // drmSessionBuilder must hold an o0_2; the t0_2 receives the result of its a(), not the
        // o0_2 itself.
        p0_2 liveConfiguration = ((o0_2) this.drmSessionBuilder).a();
        v0_2 metadata = (v0_2) this.liveConfig;
        // Missing metadata falls back to the static v0_2.l0.
        v0_2 mediaMetadata = metadata == null ? v0_2.l0 : metadata;
        return new t0_2(id, clippingProps, localConfig, liveConfiguration, mediaMetadata);
    }

    /**
     * Copies a non-empty list into a new ArrayList and wraps it read-only, so later edits to the
     * caller's list do not reach the builder. Null and empty input both give
     * Collections.emptyList(). Both switches have only a default branch, so kind never changes the
     * outcome.
     */
    public final void setStreamKeys(List list) {
        if (list != null && !list.isEmpty()) {
            ArrayList arrayList = new ArrayList(list);
            switch (this.kind) {
                default:
                    this.streamKeys = Collections.unmodifiableList(arrayList);
                    break;
            }
            return;
        }

        switch (this.kind) {
            default:
                this.streamKeys = Collections.emptyList();
                break;
        }
    }

    /**
     * The switch has no cases, so the result is always imageSection cast to ConstraintLayout. All
     * three view constructors store a ConstraintLayout in that slot.
     */
    public final ConstraintLayout getLayout() {
        switch (this.kind) {
        }

        return (ConstraintLayout) this.imageSection;
    }

    /**
     * Fixes kind at 0 and uses its own mapping: the EditText goes to clippingConfig and the inner
     * ConstraintLayout to uri.
     */
    public MediaItemBuilder(ConstraintLayout constraintLayout, Button button, EditText editText, ImageView imageView, LinearLayout linearLayout, androidx.appcompat.app.c_2 appCompatView, ConstraintLayout innerLayout, TextView titleText, TextView messageText, TextView labelText, TextView footerText, View dividerView) {
        kind = 0;
        imageSection = constraintLayout;
        mimeType = button;
        clippingConfig = editText;
        drmBuilder = imageView;
        streamKeys = linearLayout;
        customCacheKey = appCompatView;
        uri = innerLayout;
        subtitles = titleText;
        adsLoader = messageText;
        tag = labelText;
        liveConfig = footerText;
        drmSessionBuilder = dividerView;
    }

    /**
     * Fixes kind at 3; here the TextView goes to subtitles, the NestedScrollView to mimeType and
     * the ProgressBar to customCacheKey.
     */
    public MediaItemBuilder(ConstraintLayout constraintLayout, TextView stringSection, EditText editText, ImageView imageView, ImageView actionImageView, LinearLayout linearLayout,
                            NestedScrollView nestedScrollView, ProgressBar progressBar, RecyclerView recyclerView, RelativeLayout relativeLayout, TextView footerText, View dividerView) {
        kind = 3;
        imageSection = constraintLayout;
        subtitles = stringSection;
        clippingConfig = editText;
        drmBuilder = imageView;
        uri = actionImageView;
        streamKeys = linearLayout;
        mimeType = nestedScrollView;
        customCacheKey = progressBar;
        tag = recyclerView;
        liveConfig = relativeLayout;
        adsLoader = footerText;
        drmSessionBuilder = dividerView;
    }

    /**
     * Starts from the kind-5 defaults. It then copies the five fields of mediaItem.I into a new
     * j0_2 and takes c, H and the result of G.a() from mediaItem.
     */
    public MediaItemBuilder(t0_2 mediaItem) {
        this(5);
        k0_2 clippingProps = mediaItem.I;
        j0_2 clippingConfig = new j0_2(0);
        clippingConfig.a = clippingProps.c;
        clippingConfig.b = clippingProps.F;
        clippingConfig.c = clippingProps.G;
        clippingConfig.d = clippingProps.H;
        clippingConfig.e = clippingProps.I;
        this.clippingConfig = clippingConfig;
        this.imageSection = mediaItem.c;
        this.liveConfig = mediaItem.H;
        this.drmSessionBuilder = mediaItem.G.a();
        // When F is null, the kind-5 defaults stay in drmBuilder, streamKeys and subtitles, and
        // uri stays null, so build() later produces an item with no local configuration.
        q0_2 localConfig = mediaItem.F;
        if (localConfig != null) {
            this.customCacheKey = localConfig.e;
            this.mimeType = localConfig.b;
            this.uri = localConfig.a;
            this.streamKeys = localConfig.d;
            this.subtitles = localConfig.f;
            this.tag = localConfig.g;
            n0_2 drmConfig = localConfig.c;
            m0_2 drmBuilder;
            // Copies the eight fields of the n0_2 into a new m0_2, so the builder holds its own
            // m0_2. Without an n0_2, an empty m0_2 is used.
            if (drmConfig != null) {
                drmBuilder = new m0_2(0);
                drmBuilder.a = drmConfig.a;
                drmBuilder.b = drmConfig.b;
                drmBuilder.c = drmConfig.c;
                drmBuilder.d = drmConfig.d;
                drmBuilder.e = drmConfig.e;
                drmBuilder.f = drmConfig.f;
                drmBuilder.g = drmConfig.g;
                drmBuilder.h = drmConfig.h;
            } else {
                drmBuilder = new m0_2();
            }
            this.drmBuilder = drmBuilder;
            // adsLoader ends up null on both paths, since kind 5 never sets it.
            this.adsLoader = null;
        }
    }

    // Kind 5 fills in media item defaults, kind 6 shape defaults; other kinds leave the fields empty.
    public MediaItemBuilder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                // These five defaults cover every slot that build() dereferences. uri stays null,
                // so build() on a new kind-5 builder yields no local configuration.
                this.clippingConfig = new j0_2();
                this.drmBuilder = new m0_2();
                this.streamKeys = Collections.emptyList();
                this.subtitles = ImmutableList.s();
                this.drmSessionBuilder = new o0_2();
                break;
            // Every slot gets its own new object, so two kind-6 builders share no shape parts.
            case 6:
                this.imageSection = new RoundCorner();
                this.uri = new RoundCorner();
                this.mimeType = new RoundCorner();
                this.clippingConfig = new RoundCorner();
                this.drmBuilder = new FixedCornerSize(0.0f);
                this.streamKeys = new FixedCornerSize(0.0f);
                this.customCacheKey = new FixedCornerSize(0.0f);
                this.subtitles = new FixedCornerSize(0.0f);
                this.adsLoader = new EdgeStyle();
                this.tag = new EdgeStyle();
                this.liveConfig = new EdgeStyle();
                this.drmSessionBuilder = new EdgeStyle();
                break;
        }
    }

    public MediaItemBuilder(t0_2 mediaItem, int ignored) {
        this(mediaItem);
    }
}
