/*
 * Keeps two LinearLayouts and a TextView in final fields set once by the constructor. The first
 * two arguments share a type, so only their order decides which one is left.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class HeaderBinding {

    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    public final TextView labelText;

    public HeaderBinding(LinearLayout leftLayout, LinearLayout rightLayout, TextView labelText, int ignored) {
        super();
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.labelText = labelText;
    }
}
