/*
 * Runs the checkout screen for a movie rental or a watch party. It builds its view binding by
 * hand, loads the payment methods for the current type, and lets the user apply a coupon and pick
 * a provider. Picking a provider requests a payment link, then opens that provider's deep link,
 * web page, in-app web view or OTP screen. For a free item it goes straight to the purchase check.
 * Results come back through onActivityResult by request code, or through the registered launcher
 * for deep links. The paymentType, couponCode, movieId, phone and token fields are shared state
 * read by the network calls, so onCreate must fill them before the first load.
 */
package com.elvevel.android.ui.main.view.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.c_2
import androidx.appcompat.widget.s2_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.constraints.controllers.e_2
import bindings.PaymentBinding
import com.elvevel.android.R
import com.elvevel.android.data.model.DataPayment
import com.elvevel.android.ui.main.adapter.PaymentAdapter
import com.elvevel.android.ui.main.viewmodel.PaymentViewModel
import com.elvevel.android.utils.AndroidUtils
import com.elvevel.android.utils.CustomActivity
import com.elvevel.android.utils.InfoDialog
import com.bumptech.glide.b_2
import factory.PaymentViewModelFactory
import org.json.JSONObject
import views.ViewLookup
import java.util.ArrayList
import java.util.HashMap

class ActivityPayment : CustomActivity() {
    lateinit var binding: PaymentBinding
    lateinit var viewModel: PaymentViewModel
    lateinit var adapterPayment: PaymentAdapter

    /**
     * Read from the AuthToken preferences in onCreate and passed to each view model request. It is
     * lateinit, so a request made before onCreate assigns it would throw.
     */
    lateinit var headerAccessToken: String
    /**
     * Parsed from the "id" extra and stays null without extras. When null, checkWPDetail sends no
     * request and the watch-party method list asks for id 0.
     */
    var movieId: Int? = null
    var phone: String = ""
    /**
     * Empty means no coupon. initGetLinkPayment adds it to the request body only when it is
     * non-empty, and result 206 fills it.
     */
    var couponCode: String = ""
    /**
     * Assigned only when the intent carries extras; read by the payment log lines.
     */
    lateinit var titleMovie: String
    /**
     * Either "rental" or "watch_party". It picks the endpoints used by startPaymentFlow,
     * initRecyclerPayment and getPaymentLink.
     */
    var paymentType: String = "rental"

    var extras: HashMap<String, String?>? = null
    /**
     * Registered in onCreate and unregistered in onBackPressed. launchDeepLink launches through it
     * only while it is non-null.
     */
    var resultLauncher: ActivityResultLauncher<Intent>? = null

    // Request code of the deep link in flight; cleared when it falls back to a plain view intent
    var deepLinkRequestCode: Int? = null

    /**
     * Tries the provider's app first: the deep link goes through resultLauncher and its request
     * code is recorded. If the launch throws, for example ActivityNotFoundException when no
     * installed app handles the URI, the code is cleared. The web URL then opens with a plain
     * startActivity that returns no result. If resultLauncher is null, the safe call skips the
     * launch without throwing, so the fallback does not run either.
     */
    fun launchDeepLink(deepLink: String, webUrl: String, requestCode: Int) {
        try {
            val deepLinkIntent = Intent(Intent.ACTION_VIEW)
            deepLinkIntent.data = Uri.parse(deepLink)
            // Set before the launch so the value is already in place when a result arrives.
            deepLinkRequestCode = requestCode
            resultLauncher?.launch(deepLinkIntent)
        } catch (e: Exception) {
            deepLinkRequestCode = null
            val webIntent = Intent(Intent.ACTION_VIEW)
            webIntent.data = Uri.parse(webUrl)
            startActivity(webIntent)
        }
    }

    /**
     * Any paymentType other than "rental" is treated as a watch party.
     */
    fun startPaymentFlow(paymentMethod: String?) {
        if (paymentType == "rental") {
            initRentalPayment(paymentMethod)
        } else {
            checkWPDetail(paymentMethod)
        }
    }

    /**
     * Checks the watch-party purchase on a fresh view model and reports a single outcome. When
     * it.a.c() is true, the payment counts as successful. Otherwise, if it.a.H is 400, the body in
     * it.c is parsed as JSON, and an errorCode of "0" also counts as success. For example, a body
     * of {"errorCode":0} leads to onPaymentSuccess. Any other errorCode, or any other H, shows the
     * payment error dialog. JSONObject.get throws JSONException if errorCode is absent. The
     * observer removes itself after its first value.
     */
    fun checkWPDetail(paymentMethod: String?) {
        // From here on, viewModel refers to this new instance rather than the one obtained from
        // ViewModelProvider in onCreate.
        viewModel = PaymentViewModel(e_2(1))
        if (movieId != null) {
            viewModel.checkWatchPartyDetail(movieId!!, headerAccessToken)
        }

        viewModel.watchPartyDetail.observe(this) {
            if (!it.a.c()) {
                if (it.a.H == 400) {
                    val jsonObject = JSONObject(kotlin.io.i_2.b(it.c!!.a()))
                    if (jsonObject.get("errorCode").toString() == "0") {
                        onPaymentSuccess(paymentMethod)
                    } else {
                        showPaymentError(paymentMethod)
                    }
                } else {
                    showPaymentError(paymentMethod)
                }
            } else {
                onPaymentSuccess(paymentMethod)
            }
            viewModel.watchPartyDetail.removeObservers(this)
        }
        viewModel.loading.observe(this) {
            showLoading(it)
        }
    }

    /**
     * Requests the rental detail for movieId on a fresh view model. RentalDetailObserver receives
     * this activity and the payment method to handle the answer.
     */
    fun initRentalPayment(paymentMethod: String?) {
        viewModel = PaymentViewModel(e_2(1))
        viewModel.checkRentalDetail(headerAccessToken, movieId.toString())
        viewModel.rentalDetail.observe(this, RentalDetailObserver(this, paymentMethod, 0))
        viewModel.loading.observe(this, Observer { loading ->
            showLoading(loading)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_payment, null, false)

        // Binding fails with the resource name of the first required view that is missing
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each lookup either returns its view or throws, so the binding is built only when every
        // required view exists.
        val couponRoot = ViewLookup.findChildView(R.id.coupon_view, view)
            ?: throw missingView(view, R.id.coupon_view)
        val couponContainer = ViewLookup.findChildView(R.id.coupon_container, couponRoot) as LinearLayout?
            ?: throw missingView(couponRoot, R.id.coupon_container)
        // Cast without a check, so a coupon root that is not a LinearLayout throws
        // ClassCastException here.
        val couponLayout = couponRoot as LinearLayout
        val tvApplyCoupon = ViewLookup.findChildView(R.id.tv_apply_coupon, couponRoot) as TextView?
            ?: throw missingView(couponRoot, R.id.tv_apply_coupon)
        val tvCoupon = ViewLookup.findChildView(R.id.tv_coupon, couponRoot) as TextView?
            ?: throw missingView(couponRoot, R.id.tv_coupon)
        val tvCouponCode = ViewLookup.findChildView(R.id.tv_coupon_code, couponRoot) as TextView?
            ?: throw missingView(couponRoot, R.id.tv_coupon_code)
        val tvRemove = ViewLookup.findChildView(R.id.tv_remove, couponRoot) as TextView?
            ?: throw missingView(couponRoot, R.id.tv_remove)
        val couponView = s2_2(couponLayout, couponContainer, couponLayout, tvApplyCoupon, tvCoupon, tvCouponCode, tvRemove, 1)

        val ivBack = ViewLookup.findChildView(R.id.iv_back, view) as ImageView?
            ?: throw missingView(view, R.id.iv_back)
        val linearContainer = ViewLookup.findChildView(R.id.linear_container, view) as LinearLayout?
            ?: throw missingView(view, R.id.linear_container)
        val loadingView = ViewLookup.findChildView(R.id.loading, view)
            ?: throw missingView(view, R.id.loading)
        val loading = c_2.l(loadingView)
        val mainContainer = ViewLookup.findChildView(R.id.main_container, view) as ConstraintLayout?
            ?: throw missingView(view, R.id.main_container)
        val nestScroll = ViewLookup.findChildView(R.id.nestScroll, view) as NestedScrollView?
            ?: throw missingView(view, R.id.nestScroll)
        val recyclerPayment = ViewLookup.findChildView(R.id.recycler_payment, view) as RecyclerView?
            ?: throw missingView(view, R.id.recycler_payment)
        val scrollviewContainer = ViewLookup.findChildView(R.id.scrollview_container, view) as ConstraintLayout?
            ?: throw missingView(view, R.id.scrollview_container)
        val toolbarTitle = ViewLookup.findChildView(R.id.toolbar_title, view) as TextView?
            ?: throw missingView(view, R.id.toolbar_title)

        // The binding must exist before setContentView and adjustLayoutWidth, both of which read
        // from it.
        binding = PaymentBinding(
            view as RelativeLayout, couponView, ivBack, linearContainer, loading,
            mainContainer, nestScroll, recyclerPayment, scrollviewContainer, toolbarTitle
        )
        setContentView(binding.root as RelativeLayout)

        adapterPayment = PaymentAdapter()
        (binding.recyclerPayment as RecyclerView).adapter = adapterPayment
        adjustLayoutWidth()

        val prefs = getSharedPreferences("AuthToken", Context.MODE_PRIVATE)
        headerAccessToken = prefs?.getString("accessToken", null).toString()

        val userProfile = getSharedPreferences("UserProfile", Context.MODE_PRIVATE)
        phone = userProfile?.getString("phone", null) ?: ""

        // Assigned before initRecyclerPayment runs at the end of onCreate. The payment flows later
        // replace it with fresh instances.
        viewModel = ViewModelProvider(
            this,
            PaymentViewModelFactory(e_2(1), 8)
        )[PaymentViewModel::class.java]

        // toInt throws NumberFormatException for a non-numeric "id". Any non-null "type" selects
        // watch_party: type="x" gives "watch_party", while no type gives "rental".
        val map = AndroidUtils.extras(intent)
        extras = map
        if (map != null) {
            movieId = map["id"]?.toInt()
            titleMovie = extras?.get("title_movie").toString()
            paymentType = if (extras?.get("type") == null) "rental" else "watch_party"
        }

        (binding.ivBack as ImageView).setOnClickListener(PaymentClickListener(this, 0))
        ((binding.couponView as s2_2).e as LinearLayout).setOnClickListener(PaymentClickListener(this, 1))
        ((binding.couponView as s2_2).h as TextView).setOnClickListener(PaymentClickListener(this, 2))

        // Runs after the extras are read so the list matches paymentType. No coupon is applied
        // yet.
        initRecyclerPayment(null)
        // Registered in onCreate because the Activity Result API requires registration before the
        // activity is started.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PaymentResultCallback(this)
        )
    }

    /**
     * Requests a payment link for vodId and dispatches on paymentMethodCode. A free item skips
     * every provider and goes straight to the purchase check for the current paymentType.
     * Otherwise PAYWAY and ACLEDA open their deep link with request code 203 and WING with 207.
     * XPAY opens ActivityWebView with 202, and SMART opens ActivityPaymentOTP with 205. Any other
     * code opens nothing. Exceptions thrown during setup are logged and not rethrown.
     */
    fun initGetLinkPayment(vodId: Int, paymentMethodCode: String?) {
        try {
            viewModel = PaymentViewModel(e_2(1))
            val requestBody = kotlinx.coroutines.channels.j_2.x(JSONObject().apply {
                put("paymentMethodCode", paymentMethodCode)
                put("vodId", vodId)
                put("smartPhone", phone)
                put("platform", "ANDROID")
                // The coupon key is left out entirely rather than sent empty.
                if (couponCode.isNotEmpty()) {
                    put("couponCode", couponCode)
                }
            }.toString(), null)

            viewModel.getPaymentLink(headerAccessToken, paymentType, requestBody)
            viewModel.paymentLink.observe(this) {
                if (it.a.c()) {
                    val payment = it.b
                    val deepLink = payment?.deepLink.toString()
                    val webUrl = payment?.webviewUrl.toString()
                    // Also read from webviewUrl, so the XPAY web view and the deep-link fallback
                    // use the same address.
                    val appUrl = payment?.webviewUrl.toString()

                    if (payment != null && payment.isFree) {
                        if (paymentType == "watch_party") {
                            checkWPDetail(paymentMethodCode)
                        } else {
                            initRentalPayment(paymentMethodCode)
                        }
                        return@observe
                    }

                    when (paymentMethodCode) {
                        "PAYWAY" -> {
                            launchDeepLink(deepLink, webUrl, 203)
                        }
                        "WING" -> {
                            launchDeepLink(deepLink, webUrl, 207)
                        }
                        "XPAY" -> {
                            val extras = hashMapOf(
                                    "title" to getString(R.string.payment_acleda),
                                    "url" to appUrl,
                                    "isPayment" to true.toString()
                            )
                            AndroidUtils.startActivityForResultWithExtras(this, ActivityWebView::class.java, extras, 202)
                        }
                        "SMART" -> {
                            val extras = hashMapOf("transactionId" to payment?.transactionId.toString())
                            AndroidUtils.startActivityForResultWithExtras(this, ActivityPaymentOTP::class.java, extras, 205)
                        }
                        "ACLEDA" -> {
                            launchDeepLink(deepLink, webUrl, 203)
                        }
                    }
                } else {
                    InfoDialog(
                            this,
                            getString(R.string.dialog_something_went_wrong_title),
                            getString(R.string.dialog_something_went_wrong_message),
                            getString(R.string.dialog_btn_okay)
                    ).show()
                }

                // Reached on every path except the free-item return, so the dispatch runs once per
                // link request.
                viewModel.paymentLink.removeObservers(this)
            }

            viewModel.loading.observe(this, Observer  { loading ->
                showLoading(loading)
            })
        } catch (e: Exception) {
            Log.e("Err", e.localizedMessage)
        }
    }

    /**
     * Loads the payment methods for the current paymentType. couponCode is null on the first load
     * and is the applied code after result 206.
     */
    fun initRecyclerPayment(couponCode: String?) {
        if (paymentType == "rental") {
            viewModel.getRentalPaymentMethods(headerAccessToken, couponCode)
        } else {
            viewModel.getWatchPartyPaymentMethods(movieId ?: 0, headerAccessToken, couponCode)
        }
        // Old observers are removed first, so a second call after applying a coupon does not leave
        // two handlers filling the list.
        viewModel.paymentMethods.removeObservers(this)
        viewModel.paymentMethods.observe(this) {
            if (it.a.c()) {
                val payment = it.b
                // A messageCode of 1 shows the server message as a toast and leaves the current
                // list unchanged.
                if (payment != null && payment.messageCode == 1) {
                    Toast.makeText(this, payment.message, Toast.LENGTH_LONG).show()
                } else {
                    payment?.data?.let { data ->
                        val items = adapterPayment.items as ArrayList<DataPayment>
                        items.clear()
                        items.addAll(data)
                        adapterPayment.notifyDataSetChanged()
                        ((binding.couponView as s2_2).e as LinearLayout).visibility = View.VISIBLE
                    }
                }
            } else {
                InfoDialog(
                        this,
                        getString(R.string.dialog_something_went_wrong_title),
                        getString(R.string.dialog_something_went_wrong_message),
                        getString(R.string.dialog_btn_okay)
                ).show()
            }
        }
        viewModel.loading.observe(this, Observer { loading ->
            showLoading(loading)
        })

        (binding.recyclerPayment as RecyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /**
     * Logs the attempt and shows the payment error dialog; the screen stays open.
     */
    fun showPaymentError(paymentMethod: String?) {
        AndroidUtils.appendLogToFile(this, "Successful payment $titleMovie with $paymentMethod")
        InfoDialog(
            this,
            getString(R.string.dialog_something_went_wrong_title),
            getString(R.string.dialog_payment_error_message),
            getString(R.string.dialog_btn_okay)
        ).show()
    }

    /**
     * setResult runs before the screen closes, so the caller receives RESULT_OK. The success
     * screen starts, and onBackPressed closes this one, which also unregisters resultLauncher.
     */
    fun onPaymentSuccess(paymentMethod: String?) {
        setResult(RESULT_OK)
        AndroidUtils.appendLogToFile(this, "Successful payment $titleMovie with $paymentMethod")
        AndroidUtils.startActivity(this, ActivityPaymentSuccess::class.java)
        onBackPressed()
    }

    /**
     * Only tablets are narrowed: the content takes 70% of the screen width in portrait and 50% in
     * landscape. For example, a 1600 px wide screen gives 1120 px or 800 px. Phones keep the width
     * from the layout.
     */
    fun adjustLayoutWidth() {
        if (AndroidUtils.isTablet(this)) {
            val tabletWidth = (AndroidUtils.getScreenWidth(this) * 0.7).toInt()
            val landscapeWidth = (AndroidUtils.getScreenWidth(this) * 0.5).toInt()
            (binding.contentContainer as ConstraintLayout).layoutParams.width =
                if (AndroidUtils.isLandscape(this)) landscapeWidth else tabletWidth
        }
    }

    /**
     * The same window flag value is set when showing and cleared when hiding, so each true call
     * needs a matching false. The loading image is looked up by id each time and skipped if
     * absent.
     */
    fun showLoading(show: Boolean) {
        if (show) {
            window.setFlags(16, 16)
            ((binding.loading as c_2).H as ConstraintLayout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_loading)?.let {
                b_2.b(this).e(this).m().D(R.drawable.adc_loading).A(it)
            }
        } else {
            window.clearFlags(16)
            ((binding.loading as c_2).H as ConstraintLayout).visibility = View.GONE
        }
    }

    /**
     * Called with true once a coupon is accepted in result 206. Every visibility here derives from
     * the single flag, so d and h are shown together and b only when they are hidden. e accepts
     * input only while the flag is false.
     */
    fun updatePaymentButtons(shouldShowSuccess: Boolean) {
        (binding.couponView as s2_2).apply {
            (d as LinearLayout).visibility = if (shouldShowSuccess) View.VISIBLE else View.GONE
            (h as TextView).visibility = if (shouldShowSuccess) View.VISIBLE else View.GONE
            (b as TextView).visibility = if (!shouldShowSuccess) View.VISIBLE else View.GONE
            (e as LinearLayout).isEnabled = !shouldShowSuccess
        }
    }

    /**
     * Handles results from startActivityForResultWithExtras by request code. 202 is the XPAY web
     * view and 205 the SMART OTP screen. 204 runs startPaymentFlow with "MPGS", and 206 brings
     * back a coupon. Deep links launched through resultLauncher deliver their results to its
     * callback, not here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                202 -> {
                    setResult(RESULT_OK)
                    AndroidUtils.appendLogToFile(this, "Successful payment $titleMovie with XPAY")
                    AndroidUtils.startActivity(this, ActivityPaymentSuccess::class.java)
                    onBackPressed()
                }
                205 -> {
                    setResult(RESULT_OK)
                    AndroidUtils.appendLogToFile(this, "Successful payment $titleMovie with SMART")
                    AndroidUtils.startActivity(this, ActivityPaymentSuccess::class.java)
                    onBackPressed()
                }
                204 -> {
                    startPaymentFlow("MPGS")
                }
                206 -> {
                    // The returned coupon becomes the active one: it is shown, the method list is
                    // reloaded with it, and the coupon controls switch to their applied state.
                    couponCode = data?.getStringExtra("coupon").toString()
                    ((binding.couponView as s2_2).g as TextView).text = couponCode
                    initRecyclerPayment(couponCode)
                    updatePaymentButtons(true)
                }
                else -> {}
            }
        } else {
           // For non-OK results, only XPAY shows a dialog. SMART is logged without a dialog, and
           // 204 still runs the check.
           when (requestCode) {
               202 -> {
                   InfoDialog(
                           this,
                           getString(R.string.dialog_something_went_wrong_title),
                           getString(R.string.dialog_something_went_wrong_message),
                           getString(R.string.dialog_btn_okay)
                   ).show()
                   AndroidUtils.appendLogToFile(this, "Unsuccessful payment $titleMovie with XPAY")
               }
               204 -> {
                   startPaymentFlow("MPGS")
               }
               205 -> {
                   AndroidUtils.appendLogToFile(this, "Unsuccessful payment $titleMovie with SMART")
               }
               else -> {}
           }
        }
    }

    /**
     * The success paths close the screen through here as well. Unregistering the launcher means no
     * further deep-link result is delivered to this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AndroidUtils.finishWithFadeAnimation(this)
        resultLauncher?.unregister()
    }

    /**
     * Rotation changes both the screen width and the landscape test, so the tablet width is
     * recalculated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustLayoutWidth()
    }
}
