/*
 * A (Int) -> Unit function whose invoke ignores its argument.
 */
package com.elvevel.android.utils

/**
 * 空回调，忽略传入的值
 */
internal object SettingsContentObserver1 : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
