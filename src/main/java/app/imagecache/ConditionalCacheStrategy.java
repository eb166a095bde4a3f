/*
 * Maps an image's load source to a LoadEffect: memory-cache hits get NoLoadEffect.NONE, and every
 * other source gets a ConfiguredLoadEffect carrying this strategy's maxItems and enabled values.
 */
package app.imagecache;

import com.bumptech.glide.load.DataSource;

import effect.ConfiguredLoadEffect;

public final class ConditionalCacheStrategy implements CacheStrategy {
    public final int maxItems;
    public final boolean enabled;
    public ConfiguredLoadEffect cachedOptions;

    public ConditionalCacheStrategy(int maxItems, boolean enabled) {
        this.maxItems = maxItems;
        this.enabled = enabled;
    }

    @Override
    public final LoadEffect getStrategy(DataSource dataSource) {
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoLoadEffect.NONE;
        }
        // Built only on the first non-memory call and then returned as the same instance, so any
        // change to its fields shows up in later results.
        if (cachedOptions == null) {
            ConfiguredLoadEffect options = new ConfiguredLoadEffect();
            options.maxItems = maxItems;
            options.enabled = enabled;
            cachedOptions = options;
        }
        return cachedOptions;
    }
}
