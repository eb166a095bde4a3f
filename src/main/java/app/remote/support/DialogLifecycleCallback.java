/*
 * Abstract lifecycle callback that also listens for dialog cancellation. Its constructor passes a
 * null host to the LifecycleCallback superclass.
 */
package app.remote.support;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public abstract class DialogLifecycleCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {
    protected DialogLifecycleCallback() {
        super(null);
    }
}
