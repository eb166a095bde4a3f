package com.elvevel.android.utils

import java.lang.reflect.Method

/**
 * EmulatorProbe's cache of the reflective android.os.SystemProperties.get lookup: the method once
 * found, or the flag that reflection failed, so later probes go straight to getprop.
 */
internal object SystemProperties {
    var systemPropertiesGet: Method? = null
    var systemPropertiesFailed = false
}
