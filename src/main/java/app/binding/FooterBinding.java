/*
 * Wraps one LinearLayout in a final field that the constructor sets once.
 */
package app.binding;

import android.widget.LinearLayout;

public final class FooterBinding {

    public final LinearLayout container;

    public FooterBinding(LinearLayout container) {
        super();
        this.container = container;
    }
}
