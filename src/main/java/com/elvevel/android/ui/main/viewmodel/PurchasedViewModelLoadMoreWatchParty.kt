package com.elvevel.android.ui.main.viewmodel

import com.elvevel.android.data.api.ApiProvider

//Load more watch party list data
suspend fun ViewModelPurchased.loadMoreWatchParty(auth: String, limit: Int, offset: Int) {
    try {
        //Call API service to get watch party list data
        val response = ApiProvider.getApi().getWatchPartyList(auth, limit, offset)
        // Later pages go to moreWatchPartyList, so watchPartyList is never overwritten here.
        moreWatchPartyList.value = response
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}
