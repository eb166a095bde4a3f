/*
 * Builds a MovieListenerUtil by resolving a ProfilePreference and an AccountRepository from the
 * Kodein container.
 */
package com.elvevel.android

import com.elvevel.android.util.MovieListenerUtil
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object MovieListenerUtilBinding : (NoArgSimpleBindingKodein<*>) -> MovieListenerUtil {
    override fun invoke(it: NoArgSimpleBindingKodein<*>): MovieListenerUtil {
        // The arguments follow the constructor order, preference first; both types must already be
        // bound.
        return MovieListenerUtil(
            it.dkodein.Instance(TT(MovieListenerUtilBindingProfilePreferenceRef())),
            it.dkodein.Instance(TT(MovieListenerUtilBindingAccountRepositoryRef()))
        )
    }
}
