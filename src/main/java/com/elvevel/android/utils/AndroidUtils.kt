/*
 * Stateless Android helpers shared across the app, gathered in one singleton object. They cover
 * screen and layout sizing, activity navigation with fade transitions, number and size formatting,
 * device and network checks, version and maintenance dialogs, media size estimates, and local
 * persistence. Sizing helpers build on getScreenWidth, isTablet and isLandscape, while every
 * navigation helper funnels into startActivityWithExtras and passes a map under the "map" key that
 * getMapExtra reads back. The only persisted state is in SharedPreferences files and one text file
 * in app-specific external storage; the single in-memory cached value is the lazy emulator flag.
 */
package com.elvevel.android.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.elvevel.android.R
import com.elvevel.android.data.model.ModelDeviceInfo
import com.elvevel.android.ui.main.view.activities.ReferFriendActivity
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.hls.HlsManifest

import io.github.g00fy2.versioncompare.Version
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.OutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.HashMap
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import state.DownloadState

object AndroidUtils {

    /**
     * Fallback width that getScreenWidth returns when display metrics cannot be read.
     */
    const val NONE = 0

    /**
     * Computed lazily on first access and then reused for the life of the process. Because &&
     * binds tighter than ||, the brand and device "generic" checks form one term that needs both
     * to match.
     */
    val isProbablyRunningOnEmulator: Boolean by lazy {
        (Build.FINGERPRINT.contains("generic")
                || Build.FINGERPRINT.contains("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HOST.contains("Build")
                || Build.BRAND.contains("generic") && Build.DEVICE.contains("generic")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("google_sdk")
                || Build.PRODUCT.contains("sdk_x86")
                || Build.PRODUCT.contains("vbox86p")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator"))
    }

   /**
    * Writes the bitmap as a full-quality JPEG into the shared Pictures collection. Each name
    * carries the current millisecond time, so repeated saves do not reuse a name.
    */
   fun saveBitmapToGallery(context: Context, bitmap: Bitmap) {
       val timestamp = System.currentTimeMillis()
       val filename = "ElveVel_QR_Code_$timestamp.jpg"
       var fos: OutputStream? = null
       // From Android 10 on, the image goes through MediaStore with a relative path. Older
       // versions write a file straight into the public Pictures directory.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
           context.contentResolver?.also { resolver ->
               val contentValues = ContentValues().apply {
                   put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                   put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                   put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
               }

               // If the insert returns null, fos stays null and nothing is written, with no error
               // raised.
               val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
               fos = imageUri?.let { resolver.openOutputStream(it) }
           }
       } else {
           val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
           val image = File(imagesDir, filename)
           fos = FileOutputStream(image)
       }

       // use closes the stream after compressing, on both API paths.
       fos?.use {
           bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
       }
   }

   /**
    * The soft keyboard is requested only when the field actually took focus.
    */
   fun focusAndShowKeyboard(context: Context, text: EditText) {
       if (text.requestFocus()) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
           imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
       }
   }

   /**
    * Lets content draw behind a transparent status bar. Below Android 11 this uses the window and
    * system UI flags; from Android 11 it calls setDecorFitsSystemWindows(false).
    */
   fun setTransparentStatusBar(window: Window) {
       /**
        * Change Status Bar transparent
        */
       val sdk = Build.VERSION.SDK_INT
       if (sdk < Build.VERSION_CODES.R) {
           window.statusBarColor = Color.TRANSPARENT
           window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
           window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
           window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
       } else if (sdk >= Build.VERSION_CODES.R) {
           window.statusBarColor = Color.TRANSPARENT
           window.setDecorFitsSystemWindows(false)
       }
   }

    /**
     * With a null count, the stored badge count goes up by one; for example, stored 3 becomes 4. A
     * non-null count overwrites it, so 0 resets the badge. apply writes the change asynchronously.
     */
    fun updateNotificationBadge(context: Context, count: Int?) {
        val nbPrefs: SharedPreferences =
            context.getSharedPreferences("notification-badge", Context.MODE_PRIVATE)
        val numOfMsg: Int = nbPrefs.getInt("count", 0)
        val nbEdit = nbPrefs.edit()
        nbEdit.putInt("count", count ?: (numOfMsg + 1))

        nbEdit.apply()
    }



    /**
     * Appends one CSV-style line, "millis,id,message", to ElveVel.txt in the app's external files
     * directory. A missing file is first created with a header row. Any exception is printed and
     * the line is dropped.
     */
    fun appendLogToFile(context: Context, message: String) {
        try {
            val prefs = context.getSharedPreferences("UserProfile",  Context.MODE_PRIVATE)
            // A missing id makes getString return null, which toString turns into "null", so the
            // line records "N/A" instead.
            val id = if (prefs.getString("id",null).toString() == "null") "N/A" else prefs.getString("id",null)
            val text = "${System.currentTimeMillis()},$id,$message"
            val textFile = File(context.getExternalFilesDir(null), "ElveVel.txt")
            textFile.setWritable(true)
            if(textFile.exists()){
                //Read text from file
                val text = StringBuilder()

                try {
                    BufferedReader(FileReader(textFile)).use { br ->
                    var line: String?

                    while (br.readLine().also { line = it } != null) {
                        text.append(line)
                        text.append('\n')
                    }
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if(text.toString().subSequence(0,16) == "timestamp,user_id,message"){
                    val dataBytes = "timestamp,user_id,message".toByteArray()
                    textFile.writeBytes(dataBytes)
                }
            }else{
                // The header is written without a trailing newline because each appended record
                // begins with "\n".
                val dataBytes = "timestamp,user_id,message".toByteArray()
                textFile.writeBytes(dataBytes)
            }
            if (textFile.name.isNullOrBlank()) {
                textFile.createNewFile()
                return
            }
            // Opening the stream in append mode keeps the header and earlier records intact.
            FileOutputStream(textFile, true).use {
                it.write("\n$text".toByteArray())
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * In update mode, nothing is shown unless the server version is newer than the installed one.
     * In maintenance mode, a non-cancelable dialog is always shown, and its single button is wired
     * to ContextAction.
     */
    fun showVersionDialog(isMaintenanceMode: Boolean = false, serverVersion: String, context: Context,
            isForceUpdate: Boolean = false, url:String) {
        /**
         * A method to show app maintenance or app version update
         * @isMaintenanceMode(Boolean): check if maintenance true show
         * @severVersion: get the version from server(must be isMaintenanceMode = false)
         * @context: application context
         * @isForceUpdate(Boolean): update the version if true
         */
        var dialog: LanguageDialog?=null

        if(isMaintenanceMode == false) {
            // Version compares by numeric segments rather than by text, so "1.2.10" counts as
            // newer than "1.2.9".
            val isAppUpdate =
                Version(serverVersion) > Version(getAppVersionName(context))
            if(!isAppUpdate) return
            val titleDialog = context.getString(R.string.dialog_update_title)
            val messageDialog = context.getString(R.string.dialog_update_message)

            // The optional update dialog has two labelled buttons and ActionRunnable mode 0. The
            // forced one passes "" for the fourth argument, uses mode 1, and cannot be cancelled.
            dialog = if(!isForceUpdate){
                val btnRightText = context.getString(R.string.dialog_btn_next_time)
                val btnLeftText = context.getString(R.string.dialog_btn_update)
                LanguageDialog(context, titleDialog, messageDialog,
                    btnRightText, btnLeftText, ActionRunnable(url, 0, context))
            }else{
                val btnRightText = context.getString(R.string.dialog_btn_update)
                 val actionRunnable = ActionRunnable(url, 1, context)
                    LanguageDialog(context, titleDialog, messageDialog,
                        "", btnRightText, actionRunnable).apply {
                        setCancelable(false)
                    }

            }
            // Touches outside the dialog never dismiss it, in any branch.
            dialog.setCanceledOnTouchOutside(false)
        }else{
            val titleDialog = context.getString(R.string.dialog_maintenance_title)
            val messageDialog = context.getString(R.string.dialog_maintenance_message)
            val btnLeftText = context.getString(R.string.dialog_btn_exit)
            dialog = LanguageDialog(context, titleDialog, messageDialog,
            "", btnLeftText, ContextAction(context)).apply {
                setCancelable(false)
            }
            dialog.setCanceledOnTouchOutside(false)
        }
        dialog.show()

    }

    /**
     * Estimates the download size in bytes as bitrate times duration for the first format of every
     * selected track, across all periods and renderers. A manifest that is neither DASH nor HLS
     * gives a duration of 0 and so a total of 0.
     */
    fun estimateMediaBytes(downloadHelper: DownloadHelper, videoAudioPeakBitrate: Int): Long {
        val manifest = downloadHelper.manifest

        val durationMs: Long = when(manifest) {
            is DashManifest -> manifest.durationMs
            is HlsManifest -> manifest.mediaPlaylist.durationUs / 1000
            else -> 0L
        }

        var totalBytes: Long = 0

        for (i in 0 until downloadHelper.periodCount) {
            val mappedTrackInfo = downloadHelper.getMappedTrackInfo(i)
            for (j in 0 until mappedTrackInfo.rendererCount) {
                val trackSelections = downloadHelper.getTrackSelections(i, j)
                for (trackSelection in trackSelections) {
                    val format = trackSelection.getFormat(0)
                    var bitrate = format.bitrate

                    // Audio formats with no declared bitrate fall back to the caller's peak
                    // bitrate.
                    if(bitrate <= 0 && format.sampleMimeType?.startsWith("audio/") == true)
                        bitrate = videoAudioPeakBitrate
                    // Bits per second times milliseconds, divided by 1000 and then by 8, gives
                    // bytes. For example, 128000 bps over 60000 ms gives 960000.
                    val kbytes = bitrate * durationMs / 1000 / 8
                    totalBytes += kbytes
                }
            }
        }
        return totalBytes
    }

   /**
    * The context must be an Activity; otherwise the ClassCastException is only logged. The
    * transition is overridden right after finish so the closing activity fades out.
    */
   fun finishWithFadeAnimation(context: Context) {

       try {

           (context as Activity).finish()
           context.overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
        } catch (e: java.lang.Exception) {
           Log.e("Err", e.message.toString())
        }
    }

   /**
    * Uses 1024-based units and picks the largest unit whose value is strictly above 1. So 1536
    * gives "1.50 KB", but exactly 1024 gives "1024.00 Bytes". The decimal separator follows the
    * default locale.
    */
   fun formatFileSize(size: Long): String {
       var hSize: String
       val kb = size / 1024.0
       val mb = kb / 1024.0
       val gb = mb / 1024.0
       val tb = gb / 1024.0

       val dec = DecimalFormat("0.00")
       when {
           tb > 1 -> hSize = dec.format(tb) + " TB"
           gb > 1 -> hSize = dec.format(gb) + " GB"
           mb > 1 -> hSize = dec.format(mb) + " MB"
           kb > 1 -> hSize = dec.format(kb) + " KB"
           else -> hSize = dec.format(size.toDouble()) + " Bytes"
       }
       return hSize
   }

   /**
    * Subtracts padding on both sides from the screen width and takes a fixed fraction of about
    * 0.19 (4/21). On a 1080 px phone this is (1080 - 12) * 4/21 = 203.
    */
   fun getCardWidth(ct: AppCompatActivity): Int {
       val padding: Int = if(isTablet(ct)) 16 else 6
       val width: Int = ((getScreenWidth(ct) - (padding * 2)) * 0.19047619047619047).toInt()
       return width
   }

   fun formatUsdCurrency(amount: String):String{
       // US symbols fix the separators whatever the device locale, so "1234.5" becomes
       // "$1,234.50". Input that is not numeric throws NumberFormatException to the caller.
       var formatter: DecimalFormat = DecimalFormat("$#,##0.00", DecimalFormatSymbols(Locale.US))
       return formatter.format(amount.toDouble())
   }

   /**
    * Returns "-1" when the package lookup fails; showVersionDialog compares against this value.
    */
   fun getAppVersionName(context: Context): String {
       /**
        *? A method to get the device app version name e.g. 1.0.0
        *  @param context application context
        */
       val pInfo: PackageInfo
       var version: String = "-1"
       try {
           pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
           version = pInfo.versionName
       } catch (e: PackageManager.NameNotFoundException) {
           e.printStackTrace()
       }
       return version
   }

   fun formatCurrencySuffix(amount:String):String{
       // Same as formatUsdCurrency but with the "$" placed after the number, for example
       // "1,234.50$".
       var formatter: DecimalFormat = DecimalFormat("#,##0.00$", DecimalFormatSymbols(Locale.US))
       return formatter.format(amount.toDouble())
   }

   /**
    * The Single is cold, so BackgroundTask runs on the IO scheduler only once subscribed, and its
    * result is delivered on the main thread.
    */
   fun createSingleWithSchedulers(): Single<Int?> {
       return Single.create(BackgroundTask(0))
           .subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
   }

   fun getItemWidth(ct: Context):Int{
       // Tablets in landscape use 3/7 of the screen width and everything else uses 9/16; for
       // example, 1600 px becomes 900.
       val scaleWidth: Double = if(isTablet(ct) && isLandscape(ct))
           (3.0/7.0)
       else
           (9.0/16.0)
       val width: Int = (getScreenWidth(ct) * scaleWidth).toInt()
       return width
   }

   /**
    * Reads the map that the navigation helpers store under "map". A null intent returns null. A
    * missing extra or one of another type fails the non-null cast, is logged, and also returns
    * null.
    */
   fun getMapExtra(intent: Intent?) : HashMap<String?, String?>? {
       /**
        * A method to receive map from the activity came from
        * @intent the intent want to receive
        */
       var map: HashMap<String?, String?>? = null
       try {
           if (intent != null) {
               map = intent.getSerializableExtra("map") as HashMap<String?, String?>
           }
       } catch (e: java.lang.Exception) {
           Log.e("Err", e.message.toString())
       }
       return map
   }

   /**
    * Only a JSON array is returned. Any other input, including a valid JSON object, gives null.
    * The object parse only decides whether a second error line is logged.
    */
   fun parseJson(json: String): JSONArray? {
       try {
           return JSONArray(json)
       }
       catch (e: Throwable) {
           Log.e("JSON", "Malformed JSON: \"$json\"")
       }
       try {
           JSONObject(json)
       }
       catch (e: Throwable) {
           Log.e("JSON", "Malformed JSON: \"$json\"")
       }
       return null
   }

   /**
    * Uses the measured size, so the view must have been measured already. A zero size makes
    * createBitmap throw, and the method then returns null.
    */
   fun captureCardScreenshot(view: CardView): Bitmap? {
       var returnedBitmap: Bitmap? = null
       try {
           //Define a bitmap with the same size as the view.
           // CreateBitmap : Returns a mutable bitmap with the specified width and height
           returnedBitmap = Bitmap.createBitmap(
               view.measuredWidth,
               view.measuredHeight, Bitmap.Config.ARGB_8888
           )
           // draw the view on a canvas bound to the bitmap
           view.draw(Canvas(returnedBitmap))
       } catch (e: java.lang.Exception) {
           Log.e("GFG", "Failed to capture screenshot because:" + e.message)
       }
       return returnedBitmap
   }

   /**
    * Returns the width in physical pixels of the current display metrics, or NONE (0) if they
    * cannot be read.
    */
   fun getScreenWidth(context: Context): Int {
       /**
        * A method to get the screen width base on resource display
        * @param context application context
        */
       var displayMetrics: DisplayMetrics? = null
       var width: Int = NONE
       try {
           displayMetrics = context.resources.displayMetrics
            width = displayMetrics.widthPixels
        } catch (e: java.lang.Exception) {
           Log.e("Err", e.message.toString())

       }
       return width
    }

   /**
    * The first field is filled from Build.DEVICE, and the platform tag is fixed to "ANDROID". The
    * result is never null despite the nullable return type.
    */
   fun getDeviceInfo(context: Context) : ModelDeviceInfo? {

        val deviceBrand = Build.DEVICE
       val uniqueDeviceID = Settings.Secure.getString(
           context.contentResolver,
           Settings.Secure.ANDROID_ID
       )
       val deviceModel = Build.MODEL
       val androidVersion = Build.VERSION.RELEASE
       val appVersionName = AndroidUtils.getAppVersionName(context)
       val androidDevice = "ANDROID"

       return ModelDeviceInfo(deviceBrand,uniqueDeviceID,deviceModel,androidVersion,appVersionName,androidDevice)
    }

   /**
    * Phones get 4/3 of the screen width, so the result is wider than the screen; 1080 px gives
    * 1440. Tablets get 1/2 in landscape and 3/4 in portrait.
    */
   fun getSpanWidth(context: Context): Int {
       var size: Double = 4.0
       var divide: Double = 3.0

       if(isTablet(context)) {
           size = if (isLandscape(context)) 1.0 else 3.0
           divide = if (isLandscape(context)) 2.0 else 4.0
       }
       val width: Int = ((getScreenWidth(context) * (size/divide))).toInt()
       return width
    }

   fun isLandscape(context: Context): Boolean {
       return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

   /**
    * Counts a network as available when the active network uses Wi-Fi, cellular, Ethernet or
    * Bluetooth transport. Whether it actually reaches the internet is not checked, and other
    * transports such as VPN give false.
    */
   fun isNetworkAvailable(activity: Activity): Boolean {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val activeNetworkCap = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return when {
            activeNetworkCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            activeNetworkCap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            activeNetworkCap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            activeNetworkCap.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }

   /**
    * Masks out the screen size bits and treats the large bucket, or 4 (the value of
    * Configuration.SCREENLAYOUT_SIZE_XLARGE), as a tablet.
    */
   fun isTablet(context: Context) : Boolean {
       val xlarge: Boolean = ((context.resources.configuration.screenLayout
               and Configuration.SCREENLAYOUT_SIZE_MASK) == 4)
       val large: Boolean = ((context.resources.configuration.screenLayout
               and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
       return xlarge || large
    }

   /**
    * "abc" becomes "ab"; an empty string throws StringIndexOutOfBoundsException.
    */
   fun removeLastChar(str: String): String {
       /**
        * A method to remove the last index of string result
        * @param str the string want to remove the last index
        */
       return str.substring(0, str.length-1)
    }

   /**
    * A null context throws a NullPointerException at the !! before anything is launched.
    */
   fun startActivity(context: Context?, activity: Class<*>) {
       /**
        * A method to start activity without pass the map
        * @param context application context
        * @param activity the destination activity/add Class to
        */
        startActivityWithExtras(
            context!!,
            activity,
            null,
            null
        )
   }


   /**
    * The map travels under the "map" key that getMapExtra reads. Any launch failure is logged and
    * swallowed.
    */
   fun startActivityWithExtras(
        context: Context,
        activity: Class<*>,
        map: HashMap<String?, String?>?,
        uri: Uri?
    ) {
        /**
         * A method to start activity with extras
         * @param context application context
         * @param activity the destination activity/add Class to
         * @param map the map value want to pass to activity
         * @param uri the uri want to pass to activity
         */
        try {
            val intent = Intent(context, activity)
            if (uri != null) {
                intent.data = uri
            }
            if (map != null) {
                intent.putExtra("map", map)
            }
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )

        }
        catch (e: java.lang.Exception) {
            Log.e("Err", e.message.toString())
        }
    }

   /**
    * The result comes back to the calling activity with the same requestCode. The cast happens
    * before the launch, so with a non-Activity context nothing is started.
    */
   fun startActivityForResultWithExtras(context: Context, activity: Class<*>, map: HashMap<String?, String?>?, requestCode: Int) {
       /**
        *? This is for getting data from another activity
        * A method to start activity and getData in another activity with extras
        * @param context application context
        * @param activity the destination activity/add Class to
        * @param map the map value want to pass to activity
        * @param requestCode the code which want to get this data
        */
       try {
            val intent = Intent(context,activity)

            if (map != null) {
                intent.putExtra("map", map)
            }
            (context as Activity).startActivityForResult(intent, requestCode)
            context.overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out
            )
        } catch (e: java.lang.Exception) {
            Log.e("Err", e.message.toString())
       }
   }

   /**
    * Same as startActivityWithExtras but with a required map; a null context throws at the !!.
    */
   fun startActivityWithMap(context: Context?, activity: Class<*>, hashMap: HashMap<String?, String?>, uri: Uri?) {
       /**
        * A method to start activity with map
        * @param context application context
        * @param activity the destination activity/add Class to
        * @param hashMap the map value want to pass to activity
        * @param uri the uri want to pass to activity
        */
       startActivityWithExtras(context!!, activity, hashMap, uri)
    }

   /**
    * The profile is read from the "UserProfile" preferences file, the same one appendLogToFile
    * uses for the id.
    */
   fun openReferFriend(context: Context, map: HashMap<String?, String?>?) {
       /**
        * A function to check which activity should show
        * if !user have referred to other referral code so we need to show refer friend activity to input the code
        * if user already referred, a toast is shown once
        * @context application context
        * @map the map data user account bundle
        */
       val prefs = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE)
       val model = ProfilePrefs(prefs).getProfile()

       //!Checking whether the stored profile already has a referral code
       if(model.referralCode.toString().length == 0){
           if(map == null)
               startActivity(context, ReferFriendActivity::class.java)
           else
               AndroidUtils.startActivityWithMap(context,ReferFriendActivity::class.java, map,null)
       }else if (DownloadState.referFriend.isNotEmpty()){
           DownloadState.referFriend = ""
           Toast.makeText(context, context.getString(R.string.ref_toast_already_reference), Toast.LENGTH_LONG).show()
       }
   }

   /**
    * Sends plain text through the system chooser titled "Share with", so the user picks the target
    * app each time.
    */
   fun shareText(activity: AppCompatActivity, shareString: String) {
       val myIntent = Intent()
       myIntent.action = Intent.ACTION_SEND
       myIntent.putExtra(Intent.EXTRA_TEXT, shareString)
       myIntent.type = "text/plain"
       activity.startActivity(Intent.createChooser(myIntent, "Share with"))
    }
}
