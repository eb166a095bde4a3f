/*
 * Holds read-only android and huawei version strings plus forceUpdate and maintenanceStatus flags.
 */
package com.elvevel.android.data.model.response

data class AppVersion(
    val android: String,
    val huawei: String,
    val forceUpdate: Boolean,
    val maintenanceStatus: Boolean
)
