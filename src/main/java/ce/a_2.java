/*
 * Compares two Comparable values in their natural order after each argument passes a helper check,
 * and reversed returns the shared descending comparator from b_2.
 */
package ce;

import java.util.Comparator;

// Ascending natural order of Comparable values.
public final class a_2 implements Comparator {
    /**
     * Shared instance, which b_2.reversed returns.
     */
    public static final a_2 c = new a_2();

    @Override
    public final int compare(Object a, Object b) {
        Comparable comparable1 = (Comparable) a;
        Comparable comparable2 = (Comparable) b;

        com.google.android.gms.internal.fido.b_2.f(comparable1, "a");
        com.google.android.gms.internal.fido.b_2.f(comparable2, "b");

        return comparable1.compareTo(comparable2);
    }

    @Override
    public final Comparator reversed() {
        return ce.b_2.c;
    }
}
