/*
 * Saves a list of Movie objects requested for download as a single Gson JSON string in a private
 * SharedPreferences file, and reads it back as an ArrayList<Movie>.
 */
package com.elvevel.android.data.preference

import android.content.Context
import android.content.SharedPreferences

import com.elvevel.android.data.model.response.Movie
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DownloadRequestPreference(context: Context) {
    private val applicationContext: Context = context.applicationContext
    private val keyListMovie = "keyListMovie"

    private val preference: SharedPreferences
        get() = applicationContext.getSharedPreferences("downloadRequest", Context.MODE_PRIVATE)

    /**
     * Each call replaces the whole stored list. Passing null stores JSON null, which reads back as
     * null.
     */
    internal fun setListMovieRequestDownload(listMovie: ArrayList<Movie>?) {
        val json = Gson().toJson(listMovie)
        preference.edit().putString(keyListMovie, json).apply()
    }

    internal val listMovieRequestDownload: ArrayList<Movie>?
        get() {
            val json = preference.getString(keyListMovie, "")
            val type = object : TypeToken<ArrayList<Movie>>() {}.type
            return Gson().fromJson(json, type)
        }
}
