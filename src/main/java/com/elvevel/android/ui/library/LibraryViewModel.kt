package com.elvevel.android.ui.library

import com.elvevel.android.base.BaseViewModel

/**
 * Built by LibraryViewModelFactory; it holds the activity and declares no members.
 */
class LibraryViewModel(private val activity: LibraryActivity) : BaseViewModel()
