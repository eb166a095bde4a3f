/*
 * Removes downloads whose video ids are listed as inactive. When invoked with the current download
 * items, it pairs each inactive item with the entry of the same id, then deletes its movie record
 * and removes the download.
 */
package com.elvevel.android.utils.database

import android.content.Context
import com.elvevel.android.data.model.ModelDisableVOD
import o5.DownloadEntry
import q2.DownloadItem
import q2.DownloadManager

class FilterMovieByIdLambda(private val inActiveVOD: ArrayList<Int>, private val downloadVideoList: ArrayList<DownloadEntry>, private val viewModel: MovieViewModel, private val context: Context): Function1<List<DownloadItem>?, Unit> {
    /**
     * The parameter shadows the field of the same name, so this.downloadVideoList means the
     * constructor list. A null argument throws at !!.
     */
    override fun invoke(downloadVideoList: List<DownloadItem>?) {
        val deleteList = arrayListOf<ModelDisableVOD>()
        downloadVideoList!!.filter {
            inActiveVOD.contains(it.videoId)
        }.forEach { item ->
            this.downloadVideoList.find {it.item.id == item.downloadId}?.let {
                deleteList.add(ModelDisableVOD(item.videoId, it.item.id))

            }
        }
        deleteList.forEach {
            val videoId = it.videoId
            // The view model deletes in a coroutine, so this may finish after the download is
            // removed.
            viewModel.deleteDisableMovie(videoId)
            DownloadManager.getInstance(context).remove(it.downloadId)
        }
    }
}
