/*
 * Converts dp values to pixels, picks a country code, parses JSON error bodies with Gson, and
 * turns UTC timestamps into local date-time text. getDetectedCountry tries the three private
 * detectors in turn and stops at the first non-empty code. convertDateTime asks getDate for
 * today's and yesterday's date strings and compares the timestamp's local date against them.
 */
package com.elvevel.android.util.view

import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import android.util.TypedValue
import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.SocketErrorResponse
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * applyDimension scales by the screen density and toInt truncates, so 10 dp at density 2.75 gives
 * 27.5 and then 27.
 */
fun convertDpToPixel(context: Context, value: Float): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value, context.resources.displayMetrics
    ).toInt()
}

fun getDetectedCountry(context: Context, default: String): String {
    // Sources are tried in order (SIM, network, locale, then default). A source is skipped when
    // it returns null or an empty string, or throws.
    return context.detectSIMCountry() ?: context.detectNetworkCountry() ?: context.detectLocaleCountry() ?: default
}

private fun Context.detectSIMCountry(): String? {
    return try {
        // If the service lookup returns null, the non-null cast throws, and the catch below turns
        // that into null.
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // takeIf maps an empty code to null so the elvis chain in getDetectedCountry moves on to
        // the next source.
        manager.simCountryIso?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

private fun Context.detectNetworkCountry(): String? {
    return try {
        val manager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        manager.networkCountryIso?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

private fun Context.detectLocaleCountry(): String? {
    return try {
        resources.configuration.locale.country?.takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

// A missing or empty error body gives an empty error, whose status code is 0.
fun convertToError(string: String?): APIError {
    // Malformed JSON is not caught here, so the Gson exception reaches the caller.
    return Gson().fromJson(string, APIError::class.java) ?: APIError()
}

/**
 * The extension and the top-level function would otherwise compile to the same static JVM
 * signature, so the extension gets its own JVM name.
 */
@JvmName("toAPIError")
fun String?.convertToError(): APIError = convertToError(this)

fun convertToSocketError(response: String?): SocketErrorResponse {
    // There is no default object here, unlike convertToError.
    return Gson().fromJson(response, SocketErrorResponse::class.java)
}

// Converts a UTC timestamp to local time, labelling today's and yesterday's dates when isShowDay is true
fun convertDateTime(res: Resources?, givenDate: String?, isShowDay: Boolean? = true): String {
    if (givenDate.isNullOrEmpty()) return ""
    // The input must match this pattern exactly, with milliseconds and a literal Z; parse throws
    // ParseException otherwise.
    val utcForamt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val outputDatetime = SimpleDateFormat("dd-MM-yy, hh:mm a").apply {
        // The output uses the device's zone, so in UTC+5:30 a time of 23:00:00.000Z shows as 04:30
        // AM on the next day.
        timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
    }
    val outputTime = SimpleDateFormat("hh:mm a").apply {
        timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
    }
    val outputDate = SimpleDateFormat("yyyy-MM-dd")

    val date = utcForamt.parse(givenDate)
    val localDatetime = outputDatetime.format(date!!)

    val localTime = outputTime.format(utcForamt.parse(givenDate)!!)
    // The parsed UTC instant; outputDate formats it in the device's default zone.
    val datetime = date

    val am = res?.getString(com.elvevel.android.R.string.notify_am).toString()
    val pm = res?.getString(com.elvevel.android.R.string.notify_pm).toString()

    // A null isShowDay is treated like false.
    return if (isShowDay == true) {
        // The timestamp's local yyyy-MM-dd is compared with the strings from getDate, which use
        // the same pattern.
        when (outputDate.format(datetime!!)) {
            getDate(0) -> {
                "${res?.getString(com.elvevel.android.R.string.notify_today)} $localTime".replace(
                    " AM",
                    am
                ).replace(" PM", pm)
            }
            getDate(-1) -> {
                "${res?.getString(com.elvevel.android.R.string.notify_yesterday)} $localTime".replace(
                    " AM",
                    am
                ).replace(" PM", pm)
            }
            else -> localDatetime.replace(" AM", am).replace(" PM", pm)
        }
    } else {
        localDatetime.replace(" AM", am).replace(" PM", pm)
    }
}

/**
 * date is a day offset from now, so -1 means yesterday; with isYearFormat only the year is
 * returned.
 */
private fun getDate(date: Int = 0, isYearFormat: Boolean = false): String {
    val dateFormat: SimpleDateFormat = if (isYearFormat) {
        SimpleDateFormat("yyyy")
    } else {
        SimpleDateFormat("yyyy-MM-dd")
    }
    val cal = Calendar.getInstance()
    // add carries across month and year boundaries, so -1 on the first day of a year gives the
    // last day of the previous year.
    cal.add(Calendar.DAY_OF_YEAR, date)
    return dateFormat.format(cal.time)
}
