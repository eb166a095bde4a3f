package com.elvevel.android.ui.player.basecomponent

import android.content.Context
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.concurrent.Executors

/**
 * One download cache, manager and tracker for the whole app, built on first use from the
 * application context. Downloaded segments stay in the cache, so the player reads movies from it
 * when offline.
 */
object RenderFactory {
    private var databaseProvider: ExoDatabaseProvider? = null
    private var downloadCache: SimpleCache? = null
    private var httpDataSourceFactory: HttpDataSource.Factory? = null
    private var downloadManager: DownloadManager? = null
    private var downloadTracker: DownloadTracker? = null

    /**
     * Extension renderers are preferred when asked for; with none bundled the default ones play.
     */
    fun buildRenderersFactory(context: Context, preferExtensionRenderer: Boolean): RenderersFactory {
        val extensionRendererMode = if (preferExtensionRenderer) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
        else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
        return DefaultRenderersFactory(context.applicationContext).setExtensionRendererMode(extensionRendererMode)
    }

    /**
     * Reads through the download cache and falls back to the network (or a local file); playback
     * writes nothing into the cache.
     */
    @Synchronized
    fun getDataSourceFactory(context: Context): DataSource.Factory {
        val upstreamFactory = DefaultDataSourceFactory(context.applicationContext, getHttpDataSourceFactory())
        return CacheDataSource.Factory()
            .setCache(getDownloadCache(context))
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCacheWriteDataSinkFactory(null)
    }

    @Synchronized
    fun getDownloadManager(context: Context): DownloadManager {
        return downloadManager ?: DownloadManager(
            context.applicationContext,
            getDatabaseProvider(context),
            getDownloadCache(context),
            getHttpDataSourceFactory(),
            Executors.newFixedThreadPool(6)
        ).also { downloadManager = it }
    }

    @Synchronized
    fun getDownloadTracker(context: Context): DownloadTracker {
        return downloadTracker ?: DownloadTracker(context, getHttpDataSourceFactory(), getDownloadManager(context))
            .also { downloadTracker = it }
    }

    /**
     * App-specific external storage when mounted, else internal storage.
     */
    fun getDownloadDirectory(context: Context): File = context.getExternalFilesDir(null) ?: context.filesDir

    @Synchronized
    private fun getHttpDataSourceFactory(): HttpDataSource.Factory {
        return httpDataSourceFactory ?: DefaultHttpDataSource.Factory().also { httpDataSourceFactory = it }
    }

    @Synchronized
    private fun getDatabaseProvider(context: Context): ExoDatabaseProvider {
        return databaseProvider ?: ExoDatabaseProvider(context.applicationContext).also { databaseProvider = it }
    }

    @Synchronized
    private fun getDownloadCache(context: Context): SimpleCache {
        return downloadCache ?: SimpleCache(
            File(getDownloadDirectory(context), "downloads"), NoOpCacheEvictor(), getDatabaseProvider(context)
        ).also { downloadCache = it }
    }
}
