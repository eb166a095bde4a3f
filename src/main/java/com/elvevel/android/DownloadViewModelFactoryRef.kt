/*
 * Typed key that lets Kodein look up the DownloadViewModelFactory.
 */
package com.elvevel.android

import com.elvevel.android.ui.library.fragment.download.DownloadViewModelFactory
import org.kodein.di.TypeReference

class DownloadViewModelFactoryRef: TypeReference<DownloadViewModelFactory>()
