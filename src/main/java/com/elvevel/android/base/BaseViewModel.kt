/*
 * Empty abstract ViewModel base from which screen view models extend.
 */
package com.elvevel.android.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
