/*
 * Concrete Room database for the movie table. It builds the SQLite open helper from Room's
 * configuration, registers invalidation tracking on movie_table, declares one auto-migration and
 * no required specs, and hands out one MovieDaoImpl. The DAO is created on first request, with
 * double-checked locking on this database object.
 */
package com.elvevel.android.utils.database;

import common.MovieDatabase_Impl_Callback;
import common.PurchasedFragment;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.google.android.gms.internal.fido.b_2;

import dao.MovieDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sqlite.OpenHelper;
import sqlite.OpenHelperConfiguration;

public final class MovieDatabase_Impl extends MovieDatabase {
    public volatile MovieDaoImpl _movieDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views, so only changes to movie_table are
        // tracked.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "movie_table");
    }

    public MovieDatabase_Impl() {
    }

    public static final int version$0 = 0;


    @Override
    public final OpenHelper createOpenHelper(DatabaseConfiguration arg) {
        // The two hash strings go to RoomOpenHelper as the schema identity hashes it checks when
        // the database opens.
        RoomOpenHelper openHelper = new RoomOpenHelper(arg, new MovieDatabase_Impl_Callback(this, 2, 1),
                "2d63f977e2de0d80ebfa956302ef4640",
                "f53d173e9e0dcd11ad7db264484b13f3");
        Context context = arg.context;
        b_2.f(context, "context");
        return arg.sqliteOpenHelperFactory.create(new OpenHelperConfiguration(context, arg.name, openHelper, false, false));
    }

    @Override
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        List migrations = new ArrayList();
        migrations.add(new PurchasedFragment(4));
        return migrations;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        HashSet linkedHashSet = new HashSet();
        return linkedHashSet;
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap converters = new HashMap();
        // MovieDao maps to an empty list, so the DAO needs no type converters.
        converters.put(MovieDao.class, Collections.emptyList());
        return converters;
    }

    @Override
    public final MovieDao movieDao() {
        // The volatile read lets later callers skip the lock. The second check inside the lock
        // stops two first callers from each creating a DAO.
        if (_movieDao != null) {
            return _movieDao;
        }

        synchronized (this) {
            if (_movieDao == null) _movieDao = new MovieDaoImpl(this, 1);
            return _movieDao;
        }
    }
}
