package com.elvevel.android.ui.player.stream.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PlayerViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    /**
     * Always builds a PlayerViewModel; modelClass is not checked, so the cast holds only for it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PlayerViewModel() as T
}
