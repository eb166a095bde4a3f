/*
 * Runs a code-scanning screen that also accepts a picked gallery image, and turns decoded text
 * into either a "coupon" result for the caller or a jump to another screen. onCreate sets up the
 * scanner while holding its lock codeScanner.a and wires the click listeners. onResume calls
 * codeScanner.i() only while camera permission is held, and onPause calls codeScanner.b(). Text
 * decoded from an image returned under request code 300 goes to handleLink, which either returns
 * it or resolves it as a link whose first path segment picks the next activity. setLoading(true)
 * blocks touches behind an overlay until a matching setLoading(false); the image-decoding failures
 * clear it and show the invalid-code dialog.
 */
package com.elvevel.android.ui.main.view.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvevel.android.R
import com.elvevel.android.utils.AndroidUtils
import com.elvevel.android.utils.CustomActivity
import com.elvevel.android.utils.LanguageDialog
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.ScanMode
import com.google.zxing.ChecksumException
import com.google.zxing.DecodeHintType
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.HashMap
import java.util.Objects
import kotlin.synchronized
import state.DownloadState

class ActivityScanQR : CustomActivity() {

    lateinit var codeScanner: s2.f_2
    lateinit var loadingView: androidx.appcompat.app.c_2
    lateinit var titleHeader: LinearLayout
    /**
     * Set only in onResume and never reset, so the first camera prompt appears at most once per
     * activity instance; a recreated activity starts at false again.
     */
    private var cameraPermissionAsked = false

    /**
     * Calls come in pairs: after true, the window ignores all touches because FLAG_NOT_TOUCHABLE
     * stays set until the false call clears it.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // Block touches while loading
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            (loadingView.H as ConstraintLayout).visibility = View.VISIBLE

            // The view is looked up and null-checked, so the overlay still shows when the layout
            // has no img_loading; only then is the adc_loading drawable loaded into it.
            val img = findViewById<ImageView>(R.id.img_loading)
            if (img != null) com.bumptech.glide.b_2.b(this).e(this).m().D(R.drawable.adc_loading).A(img)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            (loadingView.H as ConstraintLayout).visibility = View.GONE
        }
    }

    // ───────── LIFECYCLE ─────────
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr)

        // loadingView is lateinit and must be assigned here before any setLoading call, because
        // setLoading casts its H view to ConstraintLayout.
        loadingView = androidx.appcompat.app.c_2.l(findViewById(R.id.loading_play))
        titleHeader = findViewById(R.id.title_container)
        val header = findViewById<ImageView>(R.id.iv_back)
        val scannerView = findViewById<CodeScannerView>(R.id.scanner_view)
        val imgFlush = findViewById<ImageView>(R.id.img_flash)
        val btnFlush = findViewById<View>(R.id.btn_flash)
        val btnUpload = findViewById<View>(R.id.btn_upload)

        // Scanner setup
        scannerView.setFrameSize(if (AndroidUtils.isTablet(this)) 0.4f else 0.6f)
        // The frame fraction set above is 0.4 when isTablet is true and 0.6 otherwise; the scanner
        // is then bound to this activity and scannerView.
        codeScanner = s2.f_2(this, scannerView)

        // setTitle reads titleHeader, so it must run after the lookup above.
        setTitle()

        // Configure scanner: camera -1, reinitializing a running preview
        synchronized(codeScanner.a) {
            // The block runs only when y differs from -1, so repeating this setup makes no further
            // calls; width and height are sent again only if A was true before b() ran.
            if (codeScanner.y != -1) {
                codeScanner.y = -1
                if (codeScanner.u) {
                    val previewActive = codeScanner.A
                    codeScanner.b()
                    if (previewActive) {
                        val previewView = codeScanner.d
                        codeScanner.a(previewView.width, previewView.height)
                    }
                }
            }
        }

        // Formats, also pushed to a running decoder as decode hints
        val formats = s2.f_2.H
        synchronized(codeScanner.a) {
            Objects.requireNonNull(formats)
            codeScanner.n = formats
            if (codeScanner.u) {
                val wrapper = codeScanner.s
                if (wrapper != null) {
                    val decoder = wrapper.b
                    val hints = decoder.d
                    hints.put(DecodeHintType.POSSIBLE_FORMATS, formats)
                    decoder.a.d(hints)
                }
            }
        }

        // Each setting is changed while holding codeScanner.a, the lock used by the blocks above;
        // f(true) runs only when both u and w are set.
        synchronized(codeScanner.a) {
            codeScanner.p = AutoFocusMode.SAFE
            if (codeScanner.u && codeScanner.w) {
                codeScanner.f(true)
            }
        }
        codeScanner.o = ScanMode.SINGLE
        codeScanner.e(true)
        codeScanner.g(false)

        // This instance is stored in q and, if a decoder wrapper already exists, also in its f, so
        // a decoder that is already running gets it; a second, separate instance goes to r.
        val decodeCallback = ScanQRHolder(this)
        synchronized(codeScanner.a) {
            codeScanner.q = decodeCallback
            if (codeScanner.u) {
                val wrapper = codeScanner.s
                if (wrapper != null) {
                    wrapper.b.f = decodeCallback
                }
            }
        }
        codeScanner.r = ScanQRHolder(this)

        // Interactions
        btnFlush.setOnClickListener(ActivityClickHandler(this, imgFlush, 1))
        btnUpload.setOnClickListener(ScanQrClickListener(this, DEFAULT_INDEX))
        header.setOnClickListener(ScanQrClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // The scanner only starts once camera access is granted. Otherwise the permission is
        // requested with code 200, only on the first resume: onResume runs again after the
        // dialog closes, and a denial is answered by the dialog whose "Yes" asks again.
        if (b0.f_2.a(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            codeScanner.i()
        } else if (!cameraPermissionAsked) {
            cameraPermissionAsked = true
            z.g_2.d(
                this,
                arrayOf(android.Manifest.permission.CAMERA),
                200
            )
        }
    }

    override fun onPause() {
        codeScanner.b()
        super.onPause()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AndroidUtils.finishWithFadeAnimation(this)
    }

    companion object {
        /**
         * Used both as the index of the single requested permission in grantResults and as the
         * mode value 0 passed to listeners and dialog callbacks.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * pageId is the decoded text; when the intent carries a map extra, only type "100" sends it
     * back as "coupon" with RESULT_OK, and any other type leaves the activity open and the loader
     * as it was.
     */
    fun handleLink(pageId: String) {
        val tag = AndroidUtils.getMapExtra(intent)
        if (tag != null) {
            if (tag["type"] == "100") {
                setLoading(false)
                val data = Intent()
                data.putExtra("coupon", pageId)
                setResult(RESULT_OK, data)
                AndroidUtils.finishWithFadeAnimation(this)
            }
        } else {
            // Resolve the scanned dynamic link, then open the screen for its deep link path
            val uri = Uri.parse(pageId)
            // The text is submitted as a link to resolve; the lambda gets the resolved data, which
            // may be null, and parses a deep link string out of it.
            val dynamicLinks = fa.a_2.a() as ga.f_2
            val request = ga.e_2(dynamicLinks.b, uri.toString())
            val task = dynamicLinks.a.c(1, request)
            val listener = i8.l_2(i8.i_2.a) { pendingDynamicLinkData: fa.b_2? ->
                var deepLink: Uri? = null
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.a?.F?.let { Uri.parse(it) }
                }
                // Example: a deep link with path /vod/123 gives pathQR "vod" and lastPathSegment
                // "123"; a link without any path, or no link at all, leads to the invalid-code
                // dialog.
                val pathQR = deepLink?.pathSegments?.firstOrNull()

                if (pathQR != null) {
                    when (pathQR) {
                        "vod" -> {
                            // This branch opens the movie screen on top and keeps this activity in
                            // the back stack, while the wp and referral branches finish it.
                            val id = deepLink?.lastPathSegment
                            val map = HashMap<String, String?>()
                            map["id"] = id
                            AndroidUtils.startActivityWithMap(
                                this,
                                ActivityMovieDetail::class.java,
                                map,
                                null
                            )
                        }

                        "wp" -> {
                            val link = deepLink?.lastPathSegment
                            val map = HashMap<String, String?>()
                            map["link"] = link
                            map["type"] = "WAITINGHOST"
                            AndroidUtils.startActivityWithMap(
                                this,
                                ActivityWaitingForHost::class.java,
                                map,
                                null
                            )
                            AndroidUtils.finishWithFadeAnimation(this)
                        }

                        "referral" -> {
                            val map = HashMap<String, String?>()
                            map["userHash"] = deepLink?.lastPathSegment
                            // The code is also stored in the shared DownloadState so it outlives
                            // this screen; because pathQR is non-null there is at least one
                            // segment, so lastPathSegment is not null here.
                            DownloadState.referralCode = deepLink?.lastPathSegment.toString()
                            AndroidUtils.openReferFriend(this, map)
                            AndroidUtils.finishWithFadeAnimation(this)
                        }

                        else -> showInvalidQrDialog()
                    }
                } else showInvalidQrDialog()
                // Runs after every branch, so the overlay clears whether navigation happened or
                // the invalid-code dialog was shown.
                setLoading(false)
            }
            task.b.m(listener)
            i8.n_2.h(this).i(listener)
            task.r()
        }
    }

    /**
     * The dialog has only an Okay button, and its callback gets mode 0, whereas the permission
     * dialog below uses 1.
     */
    fun showInvalidQrDialog() = LanguageDialog(
        this,
        "",
        getString(R.string.toast_invalide_qrcode),
        "",
        getString(R.string.dialog_btn_okay),
        CameraPermissionCallback(this, DEFAULT_INDEX)
    ).show()

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            RESULT_OK -> {
                if (requestCode == 300) {
                    // Request 300 is the image picker started from the 400 branch of
                    // onRequestPermissionsResult.
                    val selectedImage: Uri = data?.data!!
                    var bitmap: Bitmap? = null
                    try {
                        val inputStream = contentResolver.openInputStream(selectedImage)
                        bitmap = BitmapFactory.decodeStream(inputStream)
                        inputStream?.close()
                    } catch (_: FileNotFoundException) {
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    var pageId: String? = null
                    if (bitmap != null) {
                        val baos = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                        val mWidth = bitmap.width
                        val mHeight = bitmap.height
                        // One ARGB int per pixel, read in row order with the stride equal to the
                        // width: a 1000 x 800 image fills 800,000 entries.
                        val mImgpixels = IntArray(mWidth * mHeight)
                        bitmap.getPixels(mImgpixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                        val source = kb.e_2(bitmap.width, bitmap.height, mImgpixels)
                        val binaryBitmap = com.google.gson.internal.b_2(qb.d_2(source))
                        val reader = gc.a_2()
                        // ZXing's no-code, checksum and format errors are only logged and leave
                        // pageId null.
                        try {
                            pageId = reader.b(binaryBitmap, null).a
                        } catch (e: NotFoundException) {
                            e.printStackTrace()
                        } catch (e: ChecksumException) {
                            e.printStackTrace()
                        } catch (e: FormatException) {
                            e.printStackTrace()
                        }
                    }
                    // On success handleLink takes over and clears the loader in most of its
                    // branches; on failure it is cleared here.
                    if (pageId != null) {
                        handleLink(pageId)
                    } else {
                        showInvalidQrDialog()
                        setLoading(false)
                    }
                }
            }

            // Result code 64 carries a message under "extra.error", and the toast falls back to
            // "Unknown Error!" without it; any other result code, including RESULT_CANCELED, only
            // clears the loader.
            64 -> { setLoading(false); Toast.makeText(
                this,
                data?.getStringExtra("extra.error") ?: "Unknown Error!",
                Toast.LENGTH_SHORT
            ).show() }

            else -> setLoading(false)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            200 -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty()
                            && grantResults[DEFAULT_INDEX] == PackageManager.PERMISSION_GRANTED)
                ) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
                    // Permission is checked again before the dialog is shown, so a grant that
                    // arrived some other way causes no prompt; its callback is built with mode 1.
                    if (b0.f_2.a(
                            this,
                            android.Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) LanguageDialog(
                        this@ActivityScanQR,
                        "Angkor DC",
                        "You need to allow access permission",
                        "No",
                        "Yes",
                        CameraPermissionCallback(this, 1)
                    ).show()
                }
            }

            400 -> if ((grantResults.isNotEmpty()
                        && grantResults[DEFAULT_INDEX] == PackageManager.PERMISSION_GRANTED)) {
                val photoPickerIntent = Intent(Intent.ACTION_PICK)
                photoPickerIntent.type = "image/*"
                startActivityForResult(photoPickerIntent, 300)
            } else {
                setLoading(false)
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            }

            else -> {}
        }
    }

    // ───────── HELPER FUNCTIONS ─────────
    fun setTitle() {
        // Shift the title header down, less in landscape
        val margin = if (AndroidUtils.isLandscape(this)) {
            // applyDimension converts dp to pixels using the display density: at density 2.0, 70
            // dp becomes 140 px when isLandscape is true and 130 dp becomes 260 px otherwise.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                70F,
                resources.displayMetrics
            )
        } else {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                130F,
                resources.displayMetrics
            )
        }
        // translationY shifts the header on screen without changing its layout bounds, and each
        // call replaces the earlier offset instead of adding to it.
        titleHeader.translationY = margin
    }

    @Override
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the offset when rotation does not recreate the activity, so the header
        // switches between the 70 dp and 130 dp values.
        setTitle()
    }
}
