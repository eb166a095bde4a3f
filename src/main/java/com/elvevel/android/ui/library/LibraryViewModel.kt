package com.elvevel.android.ui.library

import com.elvevel.android.base.BaseViewModel

/**
 * Built by LibraryViewModelFactory; it takes the activity but keeps no reference to it and declares no members.
 */
class LibraryViewModel(activity: LibraryActivity) : BaseViewModel()
