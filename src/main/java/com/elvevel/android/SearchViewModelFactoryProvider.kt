/*
 * Kodein binding function that builds a SearchViewModelFactory from the SearchActivity held as
 * binding context, plus the MovieRepository and AccountRepository resolved from the container.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.search.SearchActivity
import com.elvevel.android.ui.search.SearchViewModelFactory
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

object SearchViewModelFactoryProvider : (NoArgBindingKodein<SearchActivity>) -> SearchViewModelFactory {
    override fun invoke(receiver: NoArgBindingKodein<SearchActivity>): SearchViewModelFactory =
        SearchViewModelFactory(
            receiver.context,
            receiver.instance<MovieRepository>(),
            receiver.instance<AccountRepository>()
        )
}
