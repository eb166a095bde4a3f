/*
 * Shows a watch party's shareable link as a QR code and lets the user save the QR card to the
 * gallery, copy the link, or start the party. onCreate reads the launch map (title, watch party
 * JSON, video id), builds the QR bitmap from the link, then sizes views for tablet and
 * orientation; onConfigurationChanged repeats that sizing. onClick dispatches the three buttons by
 * view id, and the play path fetches fresh party details through the view model, watches the
 * response and loading flag, and on success opens ActivityWatchPartyMovie with a string map.
 * Display strings are cached in fields on create and reloaded on each resume after the locale is
 * reset.
 */
package com.elvevel.android.ui.main.view.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.work.impl.constraints.controllers.e_2
import com.elvevel.android.R
import com.elvevel.android.data.model.ModelPendingMember
import com.elvevel.android.data.model.ModelWatchParty
import com.elvevel.android.databinding.ActivityWatchPartyQrCodeBinding
import com.elvevel.android.ui.main.viewmodel.MovieDetailViewModel
import com.elvevel.android.utils.AndroidUtils
import com.elvevel.android.utils.CustomActivity
import com.elvevel.android.utils.InfoDialog
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.zxing.EncodeHintType
import com.yariksoffice.lingver.Lingver
import java.util.HashMap
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import qrcode.QrCodeGenerator

/**
 * The activity must be started with a map holding title, watch_party_data and id, because
 * watchParty and vodId are assigned only inside onCreate's map branch and the copy and play clicks
 * read them.
 */
class WatchPartyQrCode : CustomActivity() {

    private lateinit var binding : ActivityWatchPartyQrCodeBinding
    /**
     * A new view model is built on every play click rather than once in onCreate.
     */
    private lateinit var viewModel: MovieDetailViewModel
    private lateinit var watchParty : ModelWatchParty
    private lateinit var vodId : String
    private lateinit var qrBitmap: Bitmap
    private lateinit var btnSave: ImageView
    private lateinit var btnCopy: ImageView
    private lateinit var btnPlay : ImageView
    /**
     * Starts true and is set false in onStop, so onResume can tell a return from the background
     * apart from the first resume.
     */
    private var isActive = true
    /**
     * These texts are filled by loadLocalizedStrings and stay empty until onCreate runs it.
     */
    private var copyLinkText = ""
    private var errorText = ""
    private var savePhotoText = ""
    private var limitDialogTitle = ""
    private var limitDialogMessage = ""
    private var buttonOkText = ""
    companion object{
        const val FLAG_NONE = 0
    }

    /**
     * Returns the binding set in onCreate; reading it before inflate throws
     * UninitializedPropertyAccessException.
     */
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private fun getBinding(): ActivityWatchPartyQrCodeBinding {
        return binding
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private fun loadLocalizedStrings() {
        copyLinkText = getString(R.string.wp_copy_link)
        savePhotoText = getString(R.string.wp_save_photo)
        errorText = getString(R.string.toast_something_went_wrong)
        limitDialogTitle = getString(R.string.dialog_reach_limit_title)
        limitDialogMessage = getString(R.string.dialog_reach_limit_message)
        buttonOkText = getString(R.string.dialog_btn_okay)
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        // This request runs before super.onCreate and uses code 123, which
        // onRequestPermissionsResult does not handle, so its result only reaches the default
        // handling.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PermissionChecker.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), 123)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityWatchPartyQrCodeBinding.inflate(layoutInflater)
        setContentView(getBinding().root)
        loadLocalizedStrings()
        binding.ivBack.setOnClickListener { onBackPressed() }
        // When the map is null, the title, QR image, watchParty and vodId are all left unset.
        val bundle = AndroidUtils.getMapExtra(intent)
        bundle?.let {
            binding.tvTitle.text = it["title"]
            watchParty =
                Gson().fromJson(it["watch_party_data"], ModelWatchParty::class.java)
            vodId = it["id"].toString()

            val hints = HashMap<EncodeHintType, Any>()
            // For ZXing encoding, MARGIN sets the quiet zone width, counted in modules, around the
            // code.
            hints[EncodeHintType.MARGIN] = 3
            qrBitmap = QrCodeGenerator(12).encodeToBitmap(watchParty.shareableLink, hints)
            binding.qrCodeView.imgQrCode.setImageBitmap(qrBitmap)
        }
        // Sizing runs after setContentView because it edits the layout params of the inflated
        // views.
        adjustQrTopMargin()
        btnSave = findViewById(R.id.iv_save)
        btnCopy = findViewById(R.id.iv_copy)
        btnPlay = findViewById(R.id.iv_wp_play)
        resizeButtons()
    }

    private fun savePhoto(){
        // Captures the whole card view rather than only the QR bitmap; a null capture skips both
        // the save and the toast.
        val bitmap = AndroidUtils.captureCardScreenshot(binding.qrCodeView.cardQrCode)
        if (bitmap != null) {
            AndroidUtils.saveBitmapToGallery(this, bitmap)
            Toast.makeText(this, savePhotoText, Toast.LENGTH_SHORT).show()
        }
    }

    private fun resizeButtons() {
        // dp becomes px through the display density: 38dp at density 2.0 gives 76f, so 76 px, and
        // a tablet's 48dp gives 96 px; toInt truncates any fraction.
        var widthPX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38f, resources.displayMetrics)
        if (AndroidUtils.isTablet(this)) widthPX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics)

        btnSave.layoutParams.width = widthPX.toInt()
        btnSave.layoutParams.height = widthPX.toInt()
        // The layout params are changed in place, so requestLayout is what makes the new size take
        // effect.
        btnSave.requestLayout()
        btnCopy.layoutParams.width = widthPX.toInt()
        btnCopy.layoutParams.height = widthPX.toInt()
        btnCopy.requestLayout()
        btnPlay.layoutParams.width = widthPX.toInt()
        btnPlay.layoutParams.height = widthPX.toInt()
        btnPlay.requestLayout()

        // The QR image is 256dp on phones and 296dp on tablets, and the logo is 36dp or 42dp,
        // chosen by the same tablet check.
        var qrCodeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 256f, resources.displayMetrics)
        if (AndroidUtils.isTablet(this)) qrCodeSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 296f, resources.displayMetrics)
        binding.qrCodeView.imgQrCode.layoutParams.width = qrCodeSize.toInt()
        binding.qrCodeView.imgQrCode.layoutParams.height = qrCodeSize.toInt()
        binding.qrCodeView.imgQrCode.requestLayout()

        var logoSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, resources.displayMetrics)
        if (AndroidUtils.isTablet(this)) logoSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f, resources.displayMetrics)
        binding.qrCodeView.qrCodeLogo.layoutParams.width = logoSize.toInt()
        binding.qrCodeView.qrCodeLogo.layoutParams.height = logoSize.toInt()
        binding.qrCodeView.qrCodeLogo.requestLayout()
    }

    private fun adjustQrTopMargin() {
        // 50dp in portrait and 30dp in landscape; at density 3.0 that is 150 px against 90 px.
        var topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, resources.displayMetrics)
        if (AndroidUtils.isLandscape(this)) topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, resources.displayMetrics)

        val logoICon : ImageView = binding.logoIcon
        val marginParams = logoICon.layoutParams as ConstraintLayout.LayoutParams
        // No requestLayout here: both callers call resizeButtons right after, and its
        // requestLayout calls trigger the layout pass that applies this margin.
        marginParams.topMargin = topMargin.toInt()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    fun onClick(view: View){
        when(view.id) {
            R.id.save_photo -> {
                // The permission is checked on every tap. When it is missing, request code 1 is
                // sent and savePhoto runs from onRequestPermissionsResult once it is granted.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                            != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1
                    )
                } else {
                    savePhoto()
                }
            }

            R.id.copy_link -> {
                val copyLink = watchParty.shareableLink
                // The success toast shows even when the clipboard service is null and nothing was
                // copied.
                val clipboardManager = ContextCompat.getSystemService(this, ClipboardManager::class.java)
                val clipData: ClipData = ClipData.newPlainText("watch party link", copyLink)
                clipboardManager?.setPrimaryClip(clipData)
                Toast.makeText(this, copyLinkText, Toast.LENGTH_SHORT).show()
            }

            R.id.start_play -> {
                // Read data from the file
                val sharedPreferences = getSharedPreferences("AuthToken", MODE_PRIVATE)
                // If no token is stored, getString returns null and toString turns it into the
                // text "null", which is sent as the token.
                val token = sharedPreferences?.getString("accessToken", null).toString()
                viewModel = MovieDetailViewModel(e_2(1))
                // When offline, no request is made and no observers are added.
                if (!AndroidUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, this.getString(R.string.toast_no_connection), Toast.LENGTH_SHORT).show()
                } else {
                    // toInt throws NumberFormatException if the id from the launch map is not
                    // numeric.
                    viewModel.getWatchPartyDetail(vodId.toInt(), token)
                    viewModel.watchPartyDetailResponse.observe(this) { response ->
                        if (!response.isSuccessful) {
                            // The error body is parsed as JSON for errorCode. A parse failure
                            // gives an empty string and falls through to the generic toast. The !!
                            // throws if the error body is null.
                            val errorBody = response.errorBody()!!.charStream().readText()
                            val errCodeString = try {
                                JSONObject(errorBody).get("errorCode").toString()
                            } catch (e: JSONException) {
                                ""
                            }

                            // 310: the watch party limit has been reached
                            if (errCodeString == "310") InfoDialog(this, limitDialogTitle, limitDialogMessage, buttonOkText).show()
                            else Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show()
                        }
                        else {
                            // A successful response with a null body does nothing.
                            val partyData: ModelWatchParty? = response.body()
                            partyData?.let {
                                watchParty = it

                                // Members are wrapped in ModelPendingMember and serialized by Gson
                                // so they fit into the string-only map.
                                val pendingMember = ModelPendingMember(watchParty.members)
                                val map = HashMap<String, String>()
                                map["url"] = watchParty.url
                                map["watch_party"] = "true"
                                map["watchPartyID"] = watchParty.watchPartyId.toString()
                                map["channel"] = watchParty.channel
                                map["rtcToken"] = watchParty.rtcToken
                                map["members"] = Gson().toJson(pendingMember)
                                map["run_time"] = watchParty.runtime.toString()
                                map["watch_time"] = "0"
                                map["id"] = vodId

                                AndroidUtils.startActivityWithMap(
                                    this,
                                    ActivityWatchPartyMovie::class.java,
                                    map,
                                    null
                                )
                            }
                        }
                        // Removing the observers after the first delivery means each response is
                        // handled once; the next click adds a new observer.
                        viewModel.watchPartyDetailResponse.removeObservers(this)
                    }

                    // This observer stays registered. While loading is true, FLAG_NOT_TOUCHABLE
                    // blocks all touches on the window and the loading overlay is shown; false
                    // clears the flag and hides the overlay.
                    viewModel.isLoading.observe(this) { showLoading ->
                        if (showLoading) {
                            this.window.setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            )
                            binding.loadingPlay.root.visibility = View.VISIBLE
                            val imLoading = binding.loadingPlay.imgLoading
                            Glide.with(this).asBitmap()
                                .placeholder(R.drawable.adc_loading)
                                .into(imLoading)
                        } else {
                            this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                            binding.loadingPlay.root.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Code 1 comes only from the save button. On denial the permission is requested again
            // straight away, unless the system will no longer ask for it.
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                savePhoto()
            } else {
                Toast.makeText(
                    this,
                    "No permission for " + Manifest.permission.READ_EXTERNAL_STORAGE,
                    Toast.LENGTH_LONG
                ).show()
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1
                    )
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onResume() {
        super.onResume()
        // isActive is never set back to true, so after the first stop, every resume disables the
        // play button for 2500 ms.
        if (!isActive) {
            binding.qrButton.startPlay.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed(
                { binding.qrButton.startPlay.isEnabled = true
                }, 2500
            )
        }
        // Any default language other than "en" is mapped to km_KH: "en" gives en_US, while "fr"
        // also gives km_KH. Lingver then applies the locale to this activity before the strings
        // are reloaded.
        val lang = if (Locale.getDefault().language == "en") "en" else "km"
        val country = if (Locale.getDefault().language == "en") "US" else "KH"
        val locale = Locale(lang, country)
        Locale.setDefault(locale)
        Lingver.getInstance().setLocale(this, locale)
        loadLocalizedStrings()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onBackPressed() {
        // The default back handling finishes the activity; the log line and fade animation run
        // after it.
        super.onBackPressed()
        AndroidUtils.appendLogToFile(this,"Exit watch party qr code")
        AndroidUtils.finishWithFadeAnimation(this)
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // When this callback runs instead of the activity being recreated, the views keep their
        // old sizes, so the margin and sizes are computed again for the new orientation.
        adjustQrTopMargin()
        resizeButtons()
    }
    override fun onStop() {
        super.onStop()
        // Marks that the activity has been in the background, for onResume's play-button delay.
        isActive = false
    }
}
