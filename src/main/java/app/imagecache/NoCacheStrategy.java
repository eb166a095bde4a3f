/*
 * Returns NoLoadEffect.NONE for every data source, wherever the image came from.
 */
package app.imagecache;

import com.bumptech.glide.load.DataSource;

public final class NoCacheStrategy implements CacheStrategy {
    @Override
    public final LoadEffect getStrategy(DataSource dataSource) {
        return NoLoadEffect.NONE;
    }
}
