/*
 * Groups six non-null strings describing the device and app (name, udid, model, OS version, app
 * version, platform); data class equality compares all six.
 */
package com.elvevel.android.data.model

data class ModelDeviceInfo(val name:String,
                           val udid: String,
                           val model: String,
                           val osVersion: String,
                           val appVersion: String,
                           val platform: String)
