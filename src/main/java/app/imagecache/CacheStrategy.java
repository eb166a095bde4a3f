package app.imagecache;

import com.bumptech.glide.load.DataSource;

/**
 * Chooses the {@link LoadEffect} for an image based only on where it was
 * loaded from (dataSource).
 */
public interface CacheStrategy {
    /**
     * The result may be a shared instance, so callers should not mutate it.
     */
    LoadEffect getStrategy(DataSource dataSource);
}
