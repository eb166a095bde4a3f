package com.elvevel.android.utils.database;

/**
 * Room DAO for movie_table; the database returns a MovieDaoImpl for it.
 */
public interface MovieDao {
}
