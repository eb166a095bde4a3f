/*
 * Mirrors a_2, but compare swaps the operands to give descending order, and reversed returns a_2's
 * shared instance.
 */
package ce;

import java.util.Comparator;

// Descending natural order of Comparable values.
public final class b_2 implements Comparator {
    public static final b_2 c = new b_2();

    @Override
    public final int compare(Object a, Object b) {
        Comparable a2 = (Comparable) a;
        Comparable b2 = (Comparable) b;

        com.google.android.gms.internal.fido.b_2.f(a2, "a");
        com.google.android.gms.internal.fido.b_2.f(b2, "b");

        // For example, compare(1, 2) calls 2.compareTo(1), which is positive, so 1 sorts after 2.
        return b2.compareTo(a2);
    }

    @Override
    public final Comparator reversed() {
        return ce.a_2.c;
    }
}
