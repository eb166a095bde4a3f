package com.elvevel.android.utils.database;

import q2.DownloadItem;

/**
 * Room DAO for movie_table; the database returns a MovieDaoImpl for it.
 */
public interface MovieDao {
    void addMovie(DownloadItem movie);

    /** Runs DeleteMovieQuery type 0 with videoId bound. */
    void deleteMovie(int videoId);

    /** Runs DeleteMovieQuery's other type, which empties movie_table. */
    void deleteAllMovie();
}
