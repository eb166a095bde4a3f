/*
 * Fetches coming-soon details and pages of the coming-soon list in viewModelScope and posts each
 * Response to LiveData. The first page and later pages come from the same API call but go to
 * comingSoonList and loadMoreList respectively, so observers can handle them apart.
 */
package com.elvevel.android.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvevel.android.data.api.ApiProvider
import kotlinx.coroutines.launch
import retrofit2.Response

class ViewModelComingSoon : ViewModel() {
    /**
     * Posted false by the detail fetch on both success and failure, by getComingSoonList only on
     * success, and never by loadMoreComingSoonList.
     */
    val loading = MutableLiveData<Boolean>()
    val loadMoreList = MutableLiveData<Response<*>?>()
    val comingSoonList = MutableLiveData<Response<*>?>()
    val detail = MutableLiveData<Response<*>?>()
    fun getComingSoonDetail(auth:String,id:String){
        viewModelScope.launch {
            try {
                val data = ApiProvider.getApi().getComingSoonDetail(auth,id)
                detail.postValue(data)
                loading.postValue(false)
            }catch (e:Exception){
                // A failed detail fetch still clears loading, though detail gets no new value.
                loading.postValue(false)
                e.printStackTrace()
            }
        }
    }
    fun getComingSoonList(
        auth:String,
        limit:Int,
        offset:Int
    ){
        viewModelScope.launch {
            try {
                val data = ApiProvider.getApi().getComingSoonList(auth,limit,offset)
                comingSoonList.postValue(data)
                loading.postValue(false)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    fun loadMoreComingSoonList(
        auth: String,
        limit: Int,
        offset: Int
    ) {
        viewModelScope.launch {
            try {
                val data = ApiProvider.getApi().getComingSoonList(auth, limit, offset)
                loadMoreList.postValue(data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
