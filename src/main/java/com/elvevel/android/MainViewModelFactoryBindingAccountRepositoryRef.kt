/*
 * Typed key that MainViewModelFactoryBinding uses to resolve its AccountRepository.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.account.AccountRepository
import org.kodein.di.TypeReference

class MainViewModelFactoryBindingAccountRepositoryRef: TypeReference<AccountRepository>()
