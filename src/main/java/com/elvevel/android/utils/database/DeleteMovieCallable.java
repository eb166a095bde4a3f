/*
 * Deletes one movie row by id: the DAO's deleteByIdStatement is acquired, videoId is bound to its
 * first placeholder, and the update runs in a transaction on the DAO's database before
 * Done.INSTANCE is returned.
 */
package com.elvevel.android.utils.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import core.Done;

import dao.MovieDaoImpl;

import java.util.concurrent.Callable;

import sqlite.SqlStatement;

public final class DeleteMovieCallable implements Callable {
    public final MovieDaoImpl dao;
    public final int videoId;

    public DeleteMovieCallable(MovieDaoImpl dao, int videoId) {
        this.dao = dao;
        this.videoId = videoId;
    }

    @Override
    public final Object call() {
        MovieDaoImpl dao;
        SqlStatement sqlite;
        SharedSQLiteStatement sharedSQLiteStatement;
        SharedSQLiteStatement sharedSQLiteStatement2;
        RoomDatabase database;
        dao = this.dao;
        sharedSQLiteStatement = dao.deleteByIdStatement;
        // Both locals hold the same statement object, so the statement that is released is the one
        // that was acquired.
        sharedSQLiteStatement2 = dao.deleteByIdStatement;
        database = dao.database;

        sqlite = sharedSQLiteStatement.acquire();
        sqlite.bindLong(1, this.videoId);
        // The release sits in the outer finally so the statement goes back to the DAO even when
        // the transaction fails. Without setTransactionSuccessful the delete is rolled back.
        try {
            database.beginTransaction();
            try {
                sqlite.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedSQLiteStatement2.release(sqlite);
        }
        return Done.INSTANCE;
    }
}
