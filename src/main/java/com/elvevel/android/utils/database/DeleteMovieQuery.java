/*
 * Supplies a fixed DELETE on movie_table for a Room shared statement. queryType is final, so each
 * instance yields only one of the two forms.
 */
package com.elvevel.android.utils.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMovieQuery extends SharedSQLiteStatement {
    // 0 deletes a single movie by id, any other value deletes all movies
    public final int queryType;

    public DeleteMovieQuery(RoomDatabase database, int queryType) {
        super(database);
        this.queryType = queryType;
    }

    @Override
    public final String createQuery() {
        switch (queryType) {
            case 0:
                // The single placeholder is index 1 for bindLong.
                return "DELETE FROM movie_table WHERE videoId = ?";
            default:
                return "DELETE FROM movie_table";
        }
    }
}
