/*
 * Fetches a thumbnail and then subtitle files as byte arrays through TaskRunner and
 * GetByteArrayFromUrl, and reports the outcome by callback. Subtitles are fetched only after the
 * thumbnail succeeds, and only one at a time: each request starts from the previous one's
 * completion, so the arrays arrive in list order. Entries with a null subtitleUrl are skipped. The
 * first failed fetch stops the chain and reports failure. With no subtitles, the caller gets the
 * thumbnail and a null list.
 */
package com.elvevel.android.ui.player.basecomponent

import android.content.Context
import com.elvevel.android.ui.player.stream.streamdialog.model.SubtitleModel

object StreamDownloadThumbAndSub {

    fun downloadByteArrayThumbAndSub(context: Context, thumbnail: String, listSubtitle : ArrayList<SubtitleModel>?, callbackDownloadStatus: CallbackDownloadStatus){

        var byteArrayThumb : ByteArray? = null
        val listSubtitleCopy = arrayListOf<SubtitleModel>()
        val listByteArraySub = arrayListOf<ByteArray>()

        //copy listSubtitle enable download
        if (!(listSubtitle.isNullOrEmpty())){
            // Shallow snapshot taken before the async thumbnail fetch, so the subtitle chain uses
            // the entries present at call time.
            listSubtitleCopy.addAll(listSubtitle)

            TaskRunner().executeAsync(GetByteArrayFromUrl(thumbnail), object : TaskRunner.Callback<ByteArray?> {
                override fun onComplete(result: ByteArray?) {
                    //If the thumbnail download returns null -> report failure without downloading the subtitles
                    if (result != null){
                        byteArrayThumb = result
                        downloadSubtitle(context,listSubtitleCopy,object : CallbackDownloadSubtitle{
                            override fun onOnceDownload(subByteArray: ByteArray) {
                                listByteArraySub.add(subByteArray)
                            }

                            override fun onDownloadSubtitleCompleted() {
                                // byteArrayThumb was set before downloadSubtitle started, so the
                                // assertion holds here.
                                callbackDownloadStatus.onDownloadFinished(byteArrayThumb!!, listByteArraySub)
                            }

                            override fun onDownloadFailed() {
                                callbackDownloadStatus.onDownloadFailed()
                            }
                        })
                    } else {
                        callbackDownloadStatus.onDownloadFailed()
                    }
                }
            })
        } else {
            TaskRunner().executeAsync(GetByteArrayFromUrl(thumbnail), object : TaskRunner.Callback<ByteArray?> {
                override fun onComplete(result: ByteArray?) {
                    if (result != null) {
                        // A null subtitle list, not an empty one, tells the caller that no
                        // subtitles were requested.
                        callbackDownloadStatus.onDownloadFinished(result, null)
                    } else {
                        callbackDownloadStatus.onDownloadFailed()
                    }
                }
            })
        }
    }

    /**
     * Requires a non-empty list, since index 0 is read unguarded; the caller's emptiness check and
     * the size test before each recursion keep that true. Example: for three models where the
     * second has a null URL, the first is fetched, the second is dropped synchronously and the
     * third is fetched, so two arrays are collected.
     */
    private fun downloadSubtitle(context: Context, listSubtitle : ArrayList<SubtitleModel>, callbackDownloadStatus: CallbackDownloadSubtitle) {

        val listSubtitleKey = arrayListOf<SubtitleModel>()
        // Each call works on its own copy, so removeAt never changes the caller's list.
        listSubtitleKey.addAll(listSubtitle)

        if (listSubtitle[0].subtitleUrl != null){
            TaskRunner().executeAsync(GetByteArrayFromUrl(listSubtitle[0].subtitleUrl!!), object : TaskRunner.Callback<ByteArray?> {
                override fun onComplete(result: ByteArray?) {
                    if (result != null){
                        listSubtitleKey.removeAt(0)
                        callbackDownloadStatus.onOnceDownload(result)
                        if (listSubtitleKey.size == 0){
                            callbackDownloadStatus.onDownloadSubtitleCompleted()
                        } else {
                            downloadSubtitle(context,listSubtitleKey,callbackDownloadStatus)
                        }
                    } else {
                        // Remaining subtitles are not attempted, and arrays already passed to
                        // onOnceDownload stay with the caller.
                        callbackDownloadStatus.onDownloadFailed()
                    }
                }
            })
        } else {
            listSubtitleKey.removeAt(0)
            if (listSubtitleKey.size == 0){
                callbackDownloadStatus.onDownloadSubtitleCompleted()
            } else {
                downloadSubtitle(context,listSubtitleKey,callbackDownloadStatus)
            }
        }

    }

    interface CallbackDownloadStatus {
        /**
         * listByteArraySub holds the fetched subtitle arrays in fetch order, or null when no
         * subtitles were given.
         */
        fun onDownloadFinished(byteArrayThumb : ByteArray, listByteArraySub : ArrayList<ByteArray>?)
        fun onDownloadFailed()
    }

    /**
     * Per-subtitle hooks used only between downloadByteArrayThumbAndSub and downloadSubtitle.
     */
    interface CallbackDownloadSubtitle {
        fun onOnceDownload(subByteArray : ByteArray)
        fun onDownloadSubtitleCompleted()
        fun onDownloadFailed()
    }

}
