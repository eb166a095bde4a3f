/*
 * Wraps a load callback so that the loading executor is shut down after the delegate hears of a
 * failure (A) or a result (E). The finally blocks ensure shutdown even when the delegate throws.
 */
package emoji.compat;

import binding.ItemQualityBinding;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownCallback extends androidx.appcompat.app.a_2 {
    public final androidx.appcompat.app.a_2 delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownCallback(androidx.appcompat.app.a_2 delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void A(Throwable exception) {
        try {
            delegate.A(exception);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public final void E(ItemQualityBinding metadata) {
        try {
            delegate.E(metadata);
        } finally {
            executor.shutdown();
        }
    }
}
