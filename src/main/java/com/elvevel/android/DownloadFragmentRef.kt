/*
 * Typed key naming DownloadFragment as a type to the Kodein container.
 */
package com.elvevel.android

import com.elvevel.android.ui.library.fragment.download.DownloadFragment
import org.kodein.di.TypeReference

class DownloadFragmentRef: TypeReference<DownloadFragment>()
