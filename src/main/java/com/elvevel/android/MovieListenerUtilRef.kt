/*
 * Typed key that lets Kodein look up the MovieListenerUtil.
 */
package com.elvevel.android

import com.elvevel.android.util.MovieListenerUtil
import org.kodein.di.TypeReference

class MovieListenerUtilRef: TypeReference<MovieListenerUtil>()
