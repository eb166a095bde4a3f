/*
 * Runs one of four unrelated jobs chosen by kind, with target cast to the type that job needs:
 * emptying the movie table through MovieDaoImpl, trimming and maybe rebuilding a DiskCache,
 * opening a SharedPreferences file, or wrapping an AnalyticsHost's source. A kind whose target has
 * another type fails with ClassCastException.
 */
package com.elvevel.android.utils.database;

import analytics.AnalyticsHost;

import android.content.Context;

import cache.DiskCache;

import com.google.android.gms.internal.measurement.g4_2;

import core.Done;

import dao.MovieDaoImpl;

import java.io.IOException;
import java.util.concurrent.Callable;

import sqlite.SqlStatement;

public final class DatabaseCallable implements Callable {
    public final int kind;
    public final Object target;

    public DatabaseCallable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws IOException {
        // Any kind other than 0, 1 or 2 falls to the default branch.
        switch (this.kind) {
            case 0: {
                MovieDaoImpl dao = (MovieDaoImpl) this.target;
                SqlStatement statement = dao.deleteAllStatement.acquire();

                // The outer finally releases the statement even when beginTransaction throws. If
                // executeUpdateDelete throws, endTransaction runs without
                // setTransactionSuccessful, so the delete rolls back.
                try {
                    ((MovieDaoImpl) this.target).database.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        ((MovieDaoImpl) this.target).database.setTransactionSuccessful();
                    } finally {
                        ((MovieDaoImpl) this.target).database.endTransaction();
                    }
                } finally {
                    dao.deleteAllStatement.release(statement);
                }
                return Done.INSTANCE;
            }

            case 1: {
                DiskCache cache = (DiskCache) this.target;
                // The cache's own monitor keeps the trim, the rebuild check and the opCount reset
                // together. With writer null nothing is done.
                synchronized (cache) {
                    if (((DiskCache) this.target).writer != null) {
                        ((DiskCache) this.target).trim();

                        if (((DiskCache) this.target).needsRebuild()) {
                            ((DiskCache) this.target).rebuild();
                            ((DiskCache) this.target).opCount = 0;
                        }
                    }
                }
                return null;
            }
            case 2:
                // Mode 0 is Context.MODE_PRIVATE.
                return ((Context) this.target).getSharedPreferences("google_sdk_flags", 0);

            default:
                return new g4_2(((AnalyticsHost) this.target).source);
        }
    }
}
