/*
 * Room database base class exposing the movie DAO and a volatile process-wide INSTANCE, which
 * callers create once under lock.
 */
package com.elvevel.android.utils.database;

import androidx.room.RoomDatabase;

public abstract class MovieDatabase extends RoomDatabase {

    public abstract MovieDao movieDao();

    public static volatile MovieDatabase INSTANCE;

    // Guards the creation of INSTANCE
    public static final androidx.work.impl.constraints.controllers.e_2 lock = new androidx.work.impl.constraints.controllers.e_2(13, 0);

    public MovieDatabase() {
    }

}
