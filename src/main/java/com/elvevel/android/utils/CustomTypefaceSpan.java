/*
 * Applies a chosen typeface to text, both when the text is measured and when it is drawn. Both
 * paths go through applyTypeface. That method compares the paint's current style with the new
 * typeface's style and simulates any bold or italic the new typeface lacks before swapping it in.
 */
package com.elvevel.android.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import kotlin.jvm.internal.Intrinsics;

public final class CustomTypefaceSpan extends MetricAffectingSpan {
    /**
     * Must be set before the span is used, or applyTypeface fails its null check.
     */
    public Typeface typeface;

    public final void applyTypeface(Paint ds) {
        Typeface currentTypeface = ds.getTypeface();
        // A paint without a typeface is treated as NORMAL style, which is 0.
        int oldStyle = currentTypeface != null ? currentTypeface.getStyle() : 0;
        Typeface typeface = this.typeface;
        Intrinsics.checkNotNull((Object) typeface);
        // Styles the new typeface lacks are simulated on the paint.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & 1) != 0) {
            ds.setFakeBoldText(true);
        }
        if ((fake & 2) != 0) {
            // A negative horizontal skew of 0.25 slants the glyphs to the right, like italic.
            ds.setTextSkewX(-0.25f);
        }
        ds.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "drawState");
        this.applyTypeface(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        this.applyTypeface(paint);
    }
}
