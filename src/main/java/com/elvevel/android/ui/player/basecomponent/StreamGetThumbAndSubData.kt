/*
 * Turns a thumbnail byte array and an optional list of subtitle byte arrays into strings and
 * reports one outcome to a listener. The thumbnail task runs first through TaskRunner, whose
 * callbacks arrive on the main looper. Subtitles are handled only after that callback, one task at
 * a time, each starting from the previous one's callback. Results gather in local variables
 * captured by the nested listeners, and any null task result ends the chain with a failure.
 */
package com.elvevel.android.ui.player.basecomponent

import android.content.Context

object StreamGetThumbAndSubData{
    interface GetThumbAndSubListener{
        fun onGetDataSuccess(thumbnail: String, listSubtitle: ArrayList<String>?)
        fun onGetDataFailed()
    }
    interface GetSubtitleListener{
        fun onOnceDownloadSubtitle(subtitle: String)
        fun onDownloadSubtitlesCompleted()
        fun onDownloadSubtitleFailed()
    }
    /**
     * A null thumbnail result is only reported once all subtitles finish, so subtitle work still
     * runs after it; for example, one subtitle with a null thumbnail saves the subtitle and then
     * calls onGetDataFailed.
     */
    fun getThumbAndSubFromByteArray(context: Context, byteArrayThumb: ByteArray,
                                    listByteArraySub: ArrayList<ByteArray>?, getThumbAndSubListener: GetThumbAndSubListener){
        var getThumbnail: String? = null
        // Stays null rather than empty when nothing is added, so an empty listByteArraySub gives
        // onGetDataSuccess(thumbnail, null).
        var getListSubtitle: ArrayList<String>? = null
        val taskRunner = TaskRunner()
        taskRunner.executeAsync(SaveByteArrayToUri(context, byteArrayThumb, "jpg"), object :TaskRunner.Callback<String?>{
            override fun onComplete(result: String?) {
                getThumbnail = result
                if (listByteArraySub == null){
                    getThumbnail?.let {
                        getThumbAndSubListener.onGetDataSuccess(it, null)
                    } ?: run {
                        getThumbAndSubListener.onGetDataFailed()
                    }
                }else {
                    getListSubtitleFromListByteArray(context, listByteArraySub, object: GetSubtitleListener {
                        override fun onOnceDownloadSubtitle(subtitle: String) {
                            if (getListSubtitle == null){
                                getListSubtitle = ArrayList()
                            }
                            getListSubtitle?.add(subtitle)
                        }

                        override fun onDownloadSubtitlesCompleted() {
                            getThumbnail?.let {
                                getThumbAndSubListener.onGetDataSuccess(it, getListSubtitle)
                            } ?: run {
                                getThumbAndSubListener.onGetDataFailed()
                            }
                        }

                        override fun onDownloadSubtitleFailed() {
                            // Subtitles already collected are dropped, and the thumbnail result is
                            // not used here.
                            getThumbAndSubListener.onGetDataFailed()
                        }
                    })
                }
            }
        })
    }
    // Saves the subtitles one by one, recursing on the ones still left
    private fun getListSubtitleFromListByteArray(context: Context, listByteArray: ArrayList<ByteArray>, getSubtitleListener: GetSubtitleListener){
        // Copying means removing the head never changes the caller's list; each recursive call
        // copies again, so three arrays give copies of 3, 2 and 1 elements.
        val newListByteArray = ArrayList(listByteArray)
        if (newListByteArray.isEmpty()) {
            getSubtitleListener.onDownloadSubtitlesCompleted()
            return
        }
        val taskRunner = TaskRunner()
        taskRunner.executeAsync(SaveByteArrayToUri(context, newListByteArray[0], "srt"), object :TaskRunner.Callback<String?>{
            override fun onComplete(result: String?) {
                result?.let {
                    newListByteArray.removeAt(0)
                    getSubtitleListener.onOnceDownloadSubtitle(it)
                    // Completion is signalled here after the last item, so the isEmpty check above
                    // fires only for a list that was empty from the start.
                    if (newListByteArray.size == 0){
                        getSubtitleListener.onDownloadSubtitlesCompleted()
                    }else{
                        getListSubtitleFromListByteArray(context, newListByteArray, getSubtitleListener)
                    }
                } ?: run {
                    // Stops at the first null result, and the remaining items are never attempted.
                    getSubtitleListener.onDownloadSubtitleFailed()
                }
            }
        })
    }
}
