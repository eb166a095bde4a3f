/*
 * View model that gets the process-wide MovieDatabase, building it under MovieDatabase.lock when
 * no instance exists yet. It wraps the database's DAO in a repository and exposes the repository's
 * G field as both movies and moviesData. addMovie, deleteMovie and deleteAllMovie each launch a
 * MovieViewModel$... job through CoroutineLauncher on BackgroundDispatcher, so the caller's thread
 * does no database work. filterMovieById pairs movies with the download entries that exist at the
 * time of the call.
 */
package com.elvevel.android.utils.database;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.t_2;
import androidx.room.Room;

import com.elvevel.android.ui.main.view.fragments.LambdaObserver;

import com.google.android.gms.internal.fido.b_2;
import com.google.android.gms.internal.measurement.h3_2;

import coroutines.CoroutineLauncher;

import dispatch.BackgroundDispatcher;

import downloads.DownloadItem;
import downloads.DownloadManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import offline.DownloadEntry;

public final class MovieViewModel extends androidx.lifecycle.a_2 {
    public final a0_2 movies;
    public final a0_2 moviesData;
    public final h3_2 repository;

    public MovieViewModel(Application application) {
        super();

        b_2.f(application, "application");

        // Creates the shared database on first use
        androidx.work.impl.constraints.controllers.e_2 lock = MovieDatabase.lock;
        // INSTANCE is read once without the lock. It is read again inside the lock so that a
        // thread that waited there does not build a second database.
        MovieDatabase database = MovieDatabase.INSTANCE;
        if (database == null) {
            synchronized (lock) {
                database = MovieDatabase.INSTANCE;
                if (database == null) {
                    Context applicationContext = application.getApplicationContext();
                    b_2.e(applicationContext, "getApplicationContext(...)");
                    // The application context is used so the shared database does not keep the
                    // caller's context alive.
                    database = (MovieDatabase) Room.databaseBuilder(applicationContext, MovieDatabase.class, "movie_database").build();
                    MovieDatabase.INSTANCE = database;
                }
            }
        }

        repository = new h3_2(database.movieDao());
        // movies and moviesData refer to the same object.
        movies = (a0_2) repository.G;
        moviesData = movies;
    }

    public final void addMovie(DownloadItem movie) {
        CoroutineLauncher.launch(r0_2.e(this), BackgroundDispatcher.INSTANCE, new MovieViewModel$addMovie$1(this, movie, null), 2);
    }

    public final void deleteMovie(int videoId, String videoUrl, String videoName) {
        b_2.f(videoUrl, "videoUrl");
        b_2.f(videoName, "videoName");
        // videoUrl and videoName go into the job together with videoId.
        CoroutineLauncher.launch(r0_2.e(this), BackgroundDispatcher.INSTANCE, new MovieViewModel$deleteMovie$1(this, videoId, videoUrl, videoName, null), 2);
    }
    public final void deleteAllMovie() {
        CoroutineLauncher.launch(r0_2.e(this), BackgroundDispatcher.INSTANCE, new MovieViewModel$deleteAllMovie$1(this, null), 2);
    }

    public final void filterMovieById(Context context, t_2 owner, ArrayList inActiveVOD) {
        b_2.f(inActiveVOD, "inActiveVOD");
        ArrayList arrayList = new ArrayList();

        // The tracker's download map is copied into arrayList now. Entries added to the map later
        // are not in the list.
        for (Map.Entry entry : (Set<Map.Entry>) DownloadManager.INSTANCE.getDownloadTracker(context).downloads.entrySet()) {
            arrayList.add((DownloadEntry) entry.getValue());
        }
        MovieViewModel$filterMovieById$1 filter = new MovieViewModel$filterMovieById$1(inActiveVOD, arrayList, this, context);
        movies.d(owner, new LambdaObserver(6, filter));
    }
}
