/*
 * Collects emoji matches into one EmojiSpannable and attaches an EmojiGlyphSpan over each matched
 * range. result returns that spannable, which stays as passed in until the first handled match
 * creates one.
 */
package emoji.compat;

import android.text.Spannable;
import android.text.SpannableString;

import app.work.WorkerBridge;

public final class EmojiSpanHandler implements MovieListAdapter {
    public EmojiSpannable spannable;
    public final WorkerBridge handler;

    public EmojiSpanHandler(EmojiSpannable spannable, WorkerBridge handler) {
        this.spannable = spannable;
        this.handler = handler;
    }

    @Override
    public Object result() {
        return spannable;
    }

    @Override
    public boolean handleEmoji(CharSequence sequence, int start, int end, EmojiGlyph metadata) {
        // skip glyphs whose flags have bit 4 set
        if ((metadata.flags & 4) > 0) {
            return true;
        }

        // lazy init the Spannable
        if (spannable == null) {
            // Reuses the input when it is already Spannable; otherwise copies it into a new
            // SpannableString.
            spannable = new EmojiSpannable(sequence instanceof Spannable ? (Spannable) sequence
                    : new SpannableString(sequence));
        }
        handler.getClass();
        final EmojiGlyphSpan span = new EmojiGlyphSpan(metadata);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from widening when text is inserted at either
        // edge.
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }
}
