/*
 * Holds compile-time keys, action names, type values and codes that other parts of the program
 * share for intents, bundles, broadcasts, downloads, payments and locale. Because each is a const
 * val, its value is inlined wherever it is used, and most string values simply repeat their names,
 * so two keys collide only if their values are equal.
 */
package com.elvevel.android.util

object Constant {
    /*================================================================================================================
                                                     Action of Intent/Bundle/Broadcast
    ==================================================================================================================*/

    /**
     * Action of intent
     */
    const val LOADING = "LOADING"
    /**
     * Keys put into one Intent or Bundle must have distinct values; a duplicate value would make
     * one entry overwrite the other.
     */
    const val NO_DATA = "NO_DATA"
    const val MOVIE_SELECT_POSITION = "MOVIE_SELECT_POSITION"
    const val MOVIE_DATA = "MOVIE_DATA"

    /**
     * Action of Broadcast
     */
    const val MPGS = "MPGS"
    const val XPAY = "XPAY"
    /**
     * Unlike the string actions beside it, this one is an Int, so it must be compared as a number,
     * not as a string.
     */
    const val APPLE_IAP = 5

    const val PURCHASED_AUTH = "PURCHASED_AUTH"
    const val LIBRARY_AUTH = "LIBRARY_AUTH"
    const val NEW_MOVIE_AUTH = "NEW_MOVIE_AUTH"
    const val FREE_MOVIE_AUTH = "FREE_MOVIE_AUTH"
    const val SEARCH_MOVIE_AUTH = "SEARCH_MOVIE_AUTH"
    const val COMING_SOON_MOVIE_AUTH = "COMING_SOON_MOVIE_AUTH"

    /**
     * Notification item
     * */
    const val NOTIFICATION_ITEM = "NOTIFICATION_ITEM"
    const val NOTIFICATION_TITLE = "NOTIFICATION_TITLE"
    const val NOTIFICATION_DESCRIPTION = "NOTIFICATION_DESCRIPTION"
    const val NOTIFICATION_IMAGE = "NOTIFICATION_IMAGE"
    const val NOTIFICATION_CREATED_AT = "NOTIFICATION_CREATED_AT"

    /*================================================================================================================
                                                    Key of Intent/Bundle
    ================================================================================================================*/
    /**
     * Key of Intent
     */
    const val WHICH_ACTION = "WHICH_ACTION"
    const val ORDER_REF ="ORDER_REF"
    const val PIN_CODE = "PIN_CODE"
    const val IS_VIEW_ONLY_DOWNLOADED = "IS_VIEW_ONLY_DOWNLOADED"
    const val IS_FROM_NOTIFICATION_DOWNLOAD = "IS_FROM_NOTIFICATION_DOWNLOAD"

    //Key of Web Payment
    const val WEB_VIEW_TITLE = "WEB_VIEW_TITLE"
    const val WEB_VIEW_URL = "WEB_VIEW_URL"


    /**
     * Action of static data to keep in broadcast
     */
    const val MOVIE = "MOVIE"
    const val MAIN_SCREEN = "MAIN_SCREEN"
    const val WEB_ACTION = "WEB_ACTION"


    /**
     * Lowercase values, unlike the keys around them; Kotlin String equality is case-sensitive, so
     * "Charge" would not equal TYPE_CHARGE.
     */
    const val TYPE_CHARGE = "charge"
    const val TYPE_FREE = "free"
    const val TYPE_PURCHASED = "purchased"
    const val TYPE_COMING_SOON = "coming_soon"

    const val TRY_AGAIN = "TRY_AGAIN"

    /**
     * ACTION
     */
    const val SET_PIN="SET_PIN"
    const val INPUT_PIN_ACTION="INPUT_PIN_ACTION"
    const val RESET_PIN_ACTION="RESET_PIN_ACTION"
    const val RESET_PIN_SUCCESS="RESET_PIN_SUCCESS"
    const val AUTH_ACTION="AUTH_ACTION"
    const val AUTH_SUCCESS="AUTH_SUCCESS"
    const val FEATURE_MOVIE="FEATURE_MOVIE"
    const val SPLASH_SCREEN="SPLASH_SCREEN"
    const val MOVIE_PRICE="MOVIE_PRICE"
    const val MOVIE_ITEM_CLICK = "MOVIE_ITEM_CLICK"
    const val COMMON_VIEW_HOLDER  = "COMMON_VIEW_HOLDER"
    const val NO_INTERNET_CONNECTION="NO_INTERNET_CONNECTION"



    /**
     * Locale and Change Language
     *
     * */
    const val KHMER="km"
    /**
     * With KHMER above, ISO 639 two-letter language codes, the form LocaleUtil.setLocale turns
     * into a Locale.
     */
    const val ENGLISH="en"
    const val HUAWEI="HUAWEI"
    const val CHANGE_LANGUAGE="CHANGE_LANGUAGE"


    const val SPACE="SPACE"
    const val TYPE_JUST_PAYMENT ="TYPE_JUST_PAYMENT"



    /**
     * Tracking
     * */
    const val PHONE_NUMBER="PHONE_NUMBER"


    /*================================================================================================================
                                                    Socket Status
     ================================================================================================================*/
    const val SOCKET_CLOSE_SESSION = "CLOSE_SESSION"
    /**
     * Lowercase, and SOCKET_CLOSE_SESSION above drops its SOCKET_ prefix, so any string compared
     * with these must match the values as written, not the constant names.
     */
    const val SOCKET_ERROR = "error"


    /*================================================================================================================
                                                    Download
     ================================================================================================================*/
    const val EXO_STATUS_DOWNLOADING = "EXO_STATUS_DOWNLOADING"
    /**
     * Six status values; the eight action names below cover the same six states plus remove and
     * cancel, which have no status value here.
     */
    const val EXO_STATUS_DOWNLOAD_COMPLETED = "EXO_STATUS_DOWNLOAD_COMPLETED"
    const val EXO_STATUS_PAUSE = "EXO_STATUS_PAUSE"
    const val EXO_STATUS_RESUME = "EXO_STATUS_RESUME"
    const val EXO_STATUS_WAITING = "EXO_STATUS_WAITING"
    const val EXO_STATUS_DOWNLOAD_FAILED = "EXO_STATUS_DOWNLOAD_FAILED"

    const val EXO_ACTION_MOVIE_DOWNLOADING = "EXO_ACTION_MOVIE_DOWNLOADING"
    const val EXO_ACTION_MOVIE_DOWNLOAD_COMPLETED = "EXO_ACTION_MOVIE_DOWNLOAD_COMPLETED"
    const val EXO_ACTION_MOVIE_REMOVE_DOWNLOAD = "EXO_ACTION_MOVIE_REMOVE_DOWNLOAD"
    const val EXO_ACTION_MOVIE_PAUSE_DOWNLOAD = "EXO_ACTION_MOVIE_PAUSE_DOWNLOAD"
    const val EXO_ACTION_MOVIE_RESUME_DOWNLOAD = "EXO_ACTION_MOVIE_RESUME_DOWNLOAD"
    const val EXO_ACTION_MOVIE_WAITING_DOWNLOAD = "EXO_ACTION_MOVIE_WAITING_DOWNLOAD"
    const val EXO_ACTION_MOVIE_DOWNLOAD_FAILED = "EXO_ACTION_MOVIE_DOWNLOAD_FAILED"
    const val EXO_ACTION_MOVIE_CANCEL_DOWNLOAD = "EXO_ACTION_MOVIE_CANCEL_DOWNLOAD"

    /**data of download callback **/

    const val EXO_DATA = "EXO_DATA"


    /**
     * Payment result URLs and response codes
     */
    const val XPAY_SUCCESS_URL="xpay_success.html"
    /**
     * Bare file names, not full URLs, so a full page address equals neither of them.
     */
    const val XPAY_ERROR_URL="xpay_error.html"
    /**
     * 404 and 402 are the HTTP Not Found and Payment Required status codes; 4410 and 4400 lie
     * outside the HTTP status range.
     */
    const val MOVIE_NOT_FOUND=404
    const val EXPIRE_TOKEN= 4410
    const val INVALID_TOKEN=4400
    const val PAYMENT_REQUIRED=402
    /**
     * A lowercase status value rather than a key, like the TYPE_ values above.
     */
    const val PAYMENT_ACTIVE="active"





    /**
     * Auto Redirect from web ABA
     * */
    const val ABA_SCHEME="abamobilebank"
    /**
     * A URL scheme without :// and a bare host name; neither is a full URL.
     */
    const val ABA_DOMAIN="ababank.com"


    /**
     * Watch Progress Key
     */
    const val EXO_WATCH_IN_PROGRESS = "in_progress"
    /**
     * A Long literal, unlike the Int codes above, so it can be passed where a Long is expected
     * without conversion.
     */
    const val RESEND_OTP_TIMING = 60000L
    const val CONNECT_TIME_OUT = "CONNECT_TIME_OUT"

}
