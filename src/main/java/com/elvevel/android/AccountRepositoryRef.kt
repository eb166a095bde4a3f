/*
 * Typed key that lets Kodein look up the AccountRepository.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.account.AccountRepository
import org.kodein.di.TypeReference

class AccountRepositoryRef: TypeReference<AccountRepository>()
