package com.elvevel.android.ui.player.basecomponent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class TaskRunner {
    private val handler = Handler(Looper.getMainLooper())

    private companion object {
        // One pool shared by all instances; idle threads end after 60 s, so they do not pile up.
        private val executor: Executor = Executors.newCachedThreadPool()
    }

    /**
     * The callable runs on a background thread, and the callback always on the main thread. If the
     * callable throws, the callback never runs.
     */
    fun <R> executeAsync(callable: Callable<R>, callback: Callback<R>) {
        executor.execute {
            val result = callable.call()
            handler.post {
                callback.onComplete(result)
            }
        }
    }

    interface Callback<R> {
        fun onComplete(result: R)
    }
}
