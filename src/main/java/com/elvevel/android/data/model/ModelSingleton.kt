/*
 * Keeps shared, mutable app flags and values in one lazily created instance that clear() resets.
 */
package com.elvevel.android.data.model

class ModelSingleton private constructor() {

    companion object {

        private var ourInstance: ModelSingleton? = null

        // get ModelSingleton class instance:
        val instance: ModelSingleton
            get() {
                if (ourInstance == null) {
                    ourInstance = ModelSingleton()
                }
                return ourInstance!!
            }

    }

    var isReload = 0

    var isSelected = 0

    var fromOffline = 0

    var movieSelected = -1

    var watchComplete = 0

    var watchTime: Long = 0

    var prefixNumber = ""

    var changeLanguage = 0

    /**
     * Nulling the reference makes the next instance read build a fresh object with default values,
     * while any earlier reference still holds the old object.
     */
    fun clear() {
        ourInstance = null
    }
}
