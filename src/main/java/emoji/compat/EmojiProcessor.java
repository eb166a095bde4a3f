/*
 * Holds the state for walking a tree of EmojiNodes while code points are matched, starting at
 * rootNode. shouldSkip decides whether the current node's glyph should be left alone. reset
 * returns the walk to the root with state 1 and depth 0.
 */
package emoji.compat;

import metadata.MetadataTable;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class EmojiProcessor {

    public final EmojiNode rootNode;
    public EmojiNode currentNode;
    public EmojiNode lookahead;
    public int codePoint;
    public int depth;
    public int state = 1;
    public final boolean checkHashes;
    /**
     * Searched with Arrays.binarySearch, so it must be sorted ascending for lookups to be correct.
     */
    public final int[] exceptionSet;

    public EmojiProcessor(EmojiNode rootNode, boolean checkHashes, int[] exceptionSet) {
        this.rootNode = rootNode;
        this.currentNode = rootNode;
        this.checkHashes = checkHashes;
        this.exceptionSet = exceptionSet;
    }

    /**
     * Resets the state.
     */
    public final void reset() {
        state = 1;
        currentNode = rootNode;
        depth = 0;
    }

    /**
     * Whether the current node should be skipped.
     */
    public final boolean shouldSkip() {
        MetadataTable table = currentNode.glyph.metadataItem();

        // An offset of 0 means the metadata field is absent, which counts as not set. Otherwise
        // the flag byte is read at table.position plus that offset.
        final int field = table.offset(6);
        final boolean skip =
                (field != 0) && (((ByteBuffer) table.buffer).get(field + table.position) != 0);
        if (skip) {
            return true;
        }

        // U+FE0F, the emoji presentation selector
        if (codePoint == 65039) {
            return true;
        }

        // When hash checking is on, a glyph is skipped unless its first code point is in
        // exceptionSet. A null set skips every such glyph.
        if (checkHashes) {
            if (exceptionSet == null
                    || Arrays.binarySearch(exceptionSet, currentNode.glyph.codepointAt(0)) < 0) {
                return true;
            }
        }
        return false;
    }
}
