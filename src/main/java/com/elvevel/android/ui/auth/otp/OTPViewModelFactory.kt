/*
 * Builds an OTPViewModel around the given activity and repository.
 */
package com.elvevel.android.ui.auth.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.data.repository.account.AccountRepository

class OTPViewModelFactory(
    private val activity: OTPActivity,
    private val repository: AccountRepository
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always returns an OTPViewModel, cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return OTPViewModel(activity, repository) as T
    }

}
