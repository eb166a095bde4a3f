/*
 * Returns a NotificationViewModel bound to the given activity and repository for every request,
 * ignoring modelClass and casting to T without a check.
 */
package com.elvevel.android.ui.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elvevel.android.data.repository.NotificationRepository

class NotificationViewModelFactory(private val activity: NotificationActivity, private val repository: NotificationRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NotificationViewModel(activity, repository) as T
    }
}
