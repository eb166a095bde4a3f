/*
 * Exposes the set of code point arrays returned by c_2.F().
 */
package emoji.compat;

import java.util.Set;

public abstract class EmojiSetProvider
{
    public static Set<int[]> getEmojiSets()
    {
        return com.bumptech.glide.c_2.F();
    }
}
