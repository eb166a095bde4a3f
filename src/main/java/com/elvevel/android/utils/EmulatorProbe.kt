/*
 * Decides whether the app is running on an emulator by testing Build fields against a series of
 * emulator patterns. Only if none of them match does it read the ro.kernel.qemu system property
 * and compare it with "1". The property is first read by reflection, and the Method is cached in
 * the shared SystemProperties holder. If reflection fails, a flag is set so that every later call
 * goes straight to running the getprop command.
 */
package com.elvevel.android.utils

import android.os.Build
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * 检测当前运行环境是否为模拟器
 */
object EmulatorProbe : () -> Boolean {

    override fun invoke(): Boolean =
        with(Build.FINGERPRINT) {
            // Branches are tried in order and the first match returns true; for example, a
            // FINGERPRINT starting with "generic" returns at the second branch without reading any
            // property.
            when {
                // All six conditions must hold together, so an sdk_gphone_ fingerprint with
                // another manufacturer falls through to the later checks.
                startsWith("google/sdk_gphone_")
                        && endsWith(":user/release-keys")
                        && Build.MANUFACTURER == "Google"
                        && Build.PRODUCT.startsWith("sdk_gphone_")
                        && Build.BRAND == "google"
                        && Build.MODEL.startsWith("sdk_gphone_") -> true
                startsWith("generic")
                        || startsWith("unknown") -> true
                Build.MODEL.contains("google_sdk")
                        || Build.MODEL.contains("Emulator")
                        || Build.MODEL.contains("Android SDK built for x86") -> true
                Build.BOARD == "QC_Reference_Phone" && !"Xiaomi".equals(Build.MANUFACTURER, ignoreCase = true) -> true
                Build.MANUFACTURER.contains("Genymotion")
                        || Build.HOST.startsWith("Build")
                        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                        || "google_sdk" == Build.PRODUCT -> true
                else -> qemuProperty() == "1"
            }
        }

    /**
     * 读取 ro.kernel.qemu：先尝试反射调用，失败后退回到 getprop 命令
     */
    private fun qemuProperty(): String {
        // After one reflection failure, reflection is never retried for the rest of the process.
        if (!SystemProperties.systemPropertiesFailed) {
            try {
                if (SystemProperties.systemPropertiesGet == null) {
                    val klass = Class.forName("android.os.SystemProperties")
                    SystemProperties.systemPropertiesGet =
                        klass.getMethod(
                            "get",
                            String::class.java,
                            String::class.java
                        )
                }
                // A null result from get becomes an empty string, so the caller's comparison with
                // "1" is false.
                return SystemProperties.systemPropertiesGet!!.invoke(null, "ro." + "kernel." + "qemu", "") as String? ?: ""
            } catch (e: Exception) {
                // Clearing the cache and setting the flag makes this call, and all later ones,
                // fall back to getprop.
                SystemProperties.systemPropertiesGet = null
                SystemProperties.systemPropertiesFailed = true
            }
        }
        var process: Process? = null
        return try {
            process = Runtime.getRuntime().exec("getprop \"" + "ro." + "kernel." + "qemu\" \"\"")
            val reader: BufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            val line: String = reader.readLine()
            process.destroy()
            line
        } catch (e: IOException) {
            // The process is destroyed on success and on IOException; any other throwable is
            // rethrown after destroying it.
            process?.destroy()
            ""
        } catch (e: Throwable) {
            process?.destroy()
            throw e
        }
    }

}
