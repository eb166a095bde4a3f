/*
 * Fetches a thumbnail and optional subtitle files over HTTP into app-private storage, and wipes
 * all downloaded media and its database records. The public download entry hands work to an
 * AsyncTask background thread. That thread fetches the thumbnail first, then walks the subtitle
 * list one item at a time through a recursive helper, and reports through the callback interfaces.
 * Every fetch goes through one routine that writes the bytes to a randomly named file and reports
 * its path or null.
 */
package com.elvevel.android.ui.player.basecomponent

import android.content.Context
import android.content.ContextWrapper
import android.os.AsyncTask
import com.elvevel.android.data.database.ADCDatabase
import com.elvevel.android.data.database.entity.MovieDB
import com.elvevel.android.data.database.relation.MovieWithSubtitles
import com.elvevel.android.data.preference.DownloadRequestPreference
import com.elvevel.android.ui.player.stream.streamdialog.model.SubtitleModel
import java.io.DataInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object StreamDownloader {
    /**
     * Holds the connection of the most recent fetch; downloadFile reassigns it on each call and
     * reads the content length through it.
     */
    var conn: HttpURLConnection? = null


    /**
     * Results arrive on the AsyncTask background thread. With a non-empty subtitle list, success
     * is reported only after the thumbnail and every subtitle that has a URL are saved; a failed
     * fetch reports onDownloadFailed instead. With a null or empty list, only the thumbnail is
     * fetched and onDownloadFinished gets a null subtitle list.
     */
    fun downloadThumbnailAndSubtitle(
        context: Context, thumbnail: String, listSubtitle: ArrayList<SubtitleModel>?,
        callbackDownloadStatus: CallbackDownloadStatus
    ) {
        val listSubtitleToProcess = ArrayList<SubtitleModel>()
        val listSubtitleWasDownloaded = ArrayList<SubtitleModel>()
        if (listSubtitle != null && listSubtitle.isNotEmpty()) {
            // This is a shallow copy, so downloadSubtitle can empty it without shrinking the
            // caller's list, but the SubtitleModel objects are shared and get their subtitleUrl
            // overwritten.
            listSubtitleToProcess.addAll(listSubtitle)
            AsyncTask.execute {
                downloadFile(context, thumbnail) { pathThumbnail ->
                    if (pathThumbnail != null) {
                        downloadSubtitle(context, listSubtitleToProcess,
                            object : CallbackDownloadSubtitle {
                                override fun onOnceDownload(itemSubtitle: SubtitleModel) {
                                    // Only saved subtitles are collected; entries with a null URL
                                    // are skipped, so this can be shorter than the input.
                                    listSubtitleWasDownloaded.add(itemSubtitle)
                                }

                                override fun onDownloadSubtitleCompleted() {
                                    callbackDownloadStatus.onDownloadFinished(
                                        pathThumbnail,
                                        listSubtitleWasDownloaded
                                    )
                                }

                                override fun onDownloadFailed() {
                                    callbackDownloadStatus.onDownloadFailed()
                                }
                            })
                    } else {
                        callbackDownloadStatus.onDownloadFailed()
                    }
                }
            }
        } else {
            AsyncTask.execute {
                downloadFile(context, thumbnail) {
                    if (it != null) {
                        callbackDownloadStatus.onDownloadFinished(it, null)
                    } else {
                        callbackDownloadStatus.onDownloadFailed()
                    }
                }
            }
        }
    }

    /**
     * Fetches the head of the list, removes it, and recurses on the rest, so subtitles are fetched
     * strictly in order and the list is emptied as a side effect. Example: with three items where
     * the second has a null URL, onOnceDownload is called twice and then
     * onDownloadSubtitleCompleted. A failed fetch stops the chain and leaves the remaining items
     * in the list.
     */
    private fun downloadSubtitle(
        context: Context,
        listSubtitle: ArrayList<SubtitleModel>,
        callbackDownloadStatus: CallbackDownloadSubtitle
    ) {
        if (listSubtitle.size > 0) {
            val itemToProcess = listSubtitle[0]
            if (itemToProcess.subtitleUrl != null) {
                itemToProcess.subtitleUrl?.let {
                    downloadFile(context, it) { pathSubtitle ->
                        if (pathSubtitle != null) {
                            // The remote URL is replaced with the local file path before
                            // reporting, so the reported model points at the saved copy.
                            itemToProcess.subtitleUrl = pathSubtitle
                            callbackDownloadStatus.onOnceDownload(itemToProcess)
                            listSubtitle.removeAt(0)
                            downloadSubtitle(context, listSubtitle, callbackDownloadStatus)
                        } else {
                            callbackDownloadStatus.onDownloadFailed()
                        }
                    }

                }
            } else {
                listSubtitle.removeAt(0)
                downloadSubtitle(context, listSubtitle, callbackDownloadStatus)
            }
        } else {
            callbackDownloadStatus.onDownloadSubtitleCompleted()
        }
    }

    /**
     * Runs synchronously on the caller's thread and passes outputFile either the saved file path
     * or null. It gives null when the URL is empty, when the reported content length is not
     * positive (for example -1 when unknown), or on an IO error.
     */
    private fun downloadFile(context: Context, url: String, outputFile: (String?) -> Unit) {
        var connection: HttpURLConnection? = null
        try {

            if (url != "") {
                val imageURL = URL(url)
                connection = imageURL.openConnection() as HttpURLConnection
                conn = connection
                val maxSize = conn?.contentLength
                if ((maxSize ?: 0) <= 0) {
                    outputFile(null)
                } else {
                    val bis = DataInputStream(imageURL.openStream())

                    val contextWrapper = ContextWrapper(context)
                    val directory = contextWrapper.getDir(context.filesDir.name, Context.MODE_PRIVATE)
                    // A random UUID name keeps repeated downloads of the same URL from colliding.
                    val fileToReturn = File(
                        directory, "${UUID.randomUUID()}." + url.extension()
                    )
                    try {
                        FileOutputStream(fileToReturn, true).use { output ->
                            copyBytes(bis, output, maxSize ?: 0)
                        }
                    } catch (ex: IOException) {
                        // The partial file is removed before rethrowing, and the outer catch then
                        // reports null.
                        fileToReturn.delete()
                        throw ex
                    } finally {
                        bis.close()
                    }

                    outputFile(fileToReturn.toString())
                }

            } else {
                outputFile(null)
            }
        } catch (ex: FileNotFoundException) {
            outputFile(null)
        } catch (ex: IOException) {
            outputFile(null)
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Copies exactly length bytes in chunks of at most 8192. Example: a length of 20000 writes
     * 8192, then 8192, then 3616. readFully throws EOFException if the stream ends early, and
     * downloadFile turns that into a null result.
     */
    private fun copyBytes(input: DataInputStream, output: FileOutputStream, length: Int) {
        val chunk = ByteArray(minOf(length, 8192))
        var remaining = length
        while (remaining > 0) {
            val count = minOf(remaining, chunk.size)
            input.readFully(chunk, 0, count)
            output.write(chunk, 0, count)
            remaining -= count
        }
    }

    private fun deleteThumbnail(movie: MovieDB) {
        val thumbnail = File(movie.movieThumbnail)
        if (thumbnail.exists()) {
            thumbnail.delete()
        }
    }

    private fun deleteSubtitle(movieSubtitle: MovieWithSubtitles) {
        for (item in movieSubtitle.subtitles) {
            val subtitle = File(item.subtitleUri)
            if (subtitle.exists()) {
                subtitle.delete()
            }
        }
    }

    private fun deleteAllVideoSource(context: Context) {
        val downloadManager = RenderFactory.getDownloadManager(context)
        downloadManager.removeAllDownloads()
    }

    /**
     * Clears downloaded video first. A coroutine on the main dispatcher then deletes each movie's
     * thumbnail and subtitle files before the database rows, because those rows supply the file
     * paths. The pending request list is reset right after the launch, without waiting for the
     * coroutine.
     */
    fun deleteAllDataSources(context: Context) {
        deleteAllVideoSource(context)
        val adc = ADCDatabase.getInstance(context).adcDao
        CoroutineScope(Dispatchers.Main).launch {
            /** delete all thumbnail and subtitle */
            for (movie in adc.getAllMovies()) {
                deleteThumbnail(movie)
                for (subtitle in adc.getMovieWithSubtitles(movie.movieId)) {
                    deleteSubtitle(subtitle)
                }
            }

            /** delete all data on database */
            adc.deleteAllMovies()
            adc.deleteAllSubtitles()
        }

        DownloadRequestPreference(context).setListMovieRequestDownload(ArrayList())
    }

    /**
     * Reports the outcome of downloadThumbnailAndSubtitle on the background thread that did the
     * work.
     */
    interface CallbackDownloadStatus {
        /** When download thumbnail and subtitle success */
        fun onDownloadFinished(
            uriThumbnail: String,
            listSubtitle: ArrayList<SubtitleModel>?
        )

        /** when download thumbnail and subtitle failed */
        fun onDownloadFailed()
    }


    interface CallbackDownloadSubtitle {
        /** this method is for once download and it will be return model that uri was been changed to local uri. */
        fun onOnceDownload(itemSubtitle: SubtitleModel)

        /** this method will be called when download all subtitle on list completed */
        fun onDownloadSubtitleCompleted()

        /** when download subtitle file failed */
        fun onDownloadFailed()

    }

}
