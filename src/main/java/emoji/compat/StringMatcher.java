/*
 * Looks for the match whose text equals target. On that match it sets value 4 in the glyph's
 * flags, keeps the low two bits, clears the rest, and returns false. Every other match returns
 * true. result returns the matcher itself, and f throws JsonIOException carrying target.
 */
package emoji.compat;

import android.text.TextUtils;

import com.google.gson.JsonIOException;

public final class StringMatcher implements MovieListAdapter, com.google.gson.internal.m_2 {
    public String target;

    public StringMatcher(String target)
    {
        this.target = target;
    }

    public StringMatcher()
    {
    }

    @Override
    public Object result()
    {
        final StringMatcher constraint = this;
        return constraint;
    }

    @Override
    public boolean handleEmoji(CharSequence sequence, int start, int end, EmojiGlyph metadata)
    {
        if (TextUtils.equals(sequence.subSequence(start, end), target)) {
            metadata.flags = (metadata.flags & 3) | 4;

            return false;
        }
        return true;
    }

    @Override
    public Object f()
    {
        throw new JsonIOException(target);
    }
}
