/*
 * Drives a payment screen by calling the order, account and movie repositories and writing results
 * straight into the owning PaymentActivity's list, adapter, view binding and flags. getPayments
 * loads or extends the payment list. When nothing is on screen, initError puts a single TRY_AGAIN
 * or NO_INTERNET_CONNECTION row in its place. createOrder picks one of three ways to pay: an
 * in-app web view, SmartPayActivity, or an external app through a deep link that falls back to a
 * store page. getMovie shows a thank-you dialog and then opens the movie preview. A status 4410
 * from any of these calls refreshes the token with the stored refresh token and repeats the same
 * call, while an API error from the refresh itself clears login data and closes the screen.
 */
package com.elvevel.android.ui.payment

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.elvevel.android.R
import com.elvevel.android.base.BaseViewModel
import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.CreateOrderResponse
import com.elvevel.android.data.model.response.GenerateTokenResponse
import com.elvevel.android.data.model.response.MovieResponse
import com.elvevel.android.data.model.response.Payment
import com.elvevel.android.data.model.response.PaymentResponse
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.OrderRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.dialog.ThankYouDialog
import com.elvevel.android.ui.payment.smart.SmartPayActivity
import com.elvevel.android.ui.webview.WebViewActivity
import com.elvevel.android.util.ConnectivityUtil
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.show
import com.elvevel.android.util.view.snackBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the activity itself rather than any UI state of its own, so every callback reads and
 * changes the activity's views and collections directly. Only createOrder's success path checks
 * isFinishing before it acts.
 */
class PaymentViewModel(private val activity: PaymentActivity,
                       private val repository: OrderRepository,
                       private val accountRepository: AccountRepository,
                       private val movieRepository: MovieRepository): BaseViewModel() {

    /**
     * offset and isLoadingMore go to the repository unchanged and are captured for the repeat
     * after a token refresh.
     */
    internal fun getPayments(offset: Int,
                             isLoadingMore: Boolean) {
        repository.getPayments(offset,
            isLoadingMore,
            object : ServiceResponseListener<PaymentResponse> {
                override fun onResponseSuccess(response: PaymentResponse) {
                    activity.run {
                        hideLoading()
                        mViewBinding.let {
                            it.swipePayment.isRefreshing = false
                            it.shimmerPayment.hide()
                        }

                        // A first-page success replaces the whole list, so clearing first stops an
                        // old TRY_AGAIN, NO_DATA or payment row from staying above the new data.
                        mItems.clear()
                        response.let {
                            // An empty response leaves exactly one row whose type is NO_DATA.
                            if (it.data.isNotEmpty()) {
                                // Payments with id 5 are left out; for example, 4 returned
                                // payments with one of id 5 give 3 rows.
                                it.data.let { items ->
                                    items.forEach { payment ->
                                        if (payment.id != 5) mItems.add(payment)
                                    }
                                }
                                // The image is shown whenever the response had items, even if
                                // every one of them was filtered out.
                                mViewBinding.ivSmartAds.run {
                                    setImageResource(R.drawable.smart_ads)
                                    show()
                                }
                            } else mItems.add(Payment(type = "NO_DATA"))

                            mAdapter?.notifyDataSetChanged()
                            isLoading = false
                            // this.isLoadingMore is the activity's field, not the parameter of the
                            // same name. It is set true after every first-page success, and only
                            // onMoreResponseSuccess and initError set it back to false.
                            this.isLoadingMore = true
                        }
                    }
                }

                override fun onResponseError(errorMessage: String) {
                    initError()
                }

                override fun onMoreResponseSuccess(response: PaymentResponse) {
                    activity.run {
                        mViewBinding.swipePayment.isRefreshing = false
                        // The last row is removed in both branches, and new items are appended
                        // after the rows that remain. With 11 rows and 4 returned payments, one of
                        // them id 5, row 10 is removed and 3 are added to reach 13. The insert is
                        // then reported at position 10 for 13 - 10 = 3 items.
                        val size = mItems.size
                        if (response.data.isNotEmpty()) {
                            this.isLoadingMore = true
                            mItems.removeAt(size - 1)
                            mAdapter?.notifyItemRemoved(size - 1)
                            val list = response.data
                            list.forEach {
                                if (it.id != 5) mItems.add(it)
                            }
                            mAdapter?.notifyItemRangeInserted(size - 1, mItems.size - (size - 1))
                        } else {
                            // An empty page clears the activity's isLoadingMore flag and only
                            // drops the last row.
                            this.isLoadingMore = false
                            mItems.removeAt(size - 1)
                            mAdapter?.notifyItemRemoved(size - 1)
                        }
                        isLoading = false
                    }
                }

                override fun onApiError(apiError: APIError) {
                    // Status 4410 refreshes the token. If new tokens come back, they are saved and
                    // getPayments runs again with the same offset and mode.
                    if (apiError.statusCode == 4410) {
                        accountRepository.generateToken(activity.mProfilePreference.readProfile().refreshToken.toString(), object : ServiceResponseListener<GenerateTokenResponse> {
                            override fun onResponseSuccess(response: GenerateTokenResponse) {
                                // If the refresh returns no data or fails, the error rows appear
                                // only for a first-page load; a load-more failure leaves the list
                                // as it is.
                                response.data?.let {
                                    activity.mProfilePreference.updateToken(it.access_token, it.refresh_token)
                                    getPayments(offset, isLoadingMore)
                                } ?: run { if (!isLoadingMore) initError() }
                            }

                            override fun onResponseError(errorMessage: String) {
                                if (!isLoadingMore) initError()
                            }

                            // An API error from the refresh shows the timeout message, clears
                            // login data and closes the activity, so no retry follows.
                            override fun onApiError(apiError: APIError) {
                                showSnackBar(activity.mResources?.getString(R.string.nd_connect_time_out), apiError.statusCode)
                                activity.run {
                                    clearLoginData()
                                    finish()
                                }
                            }
                        })
                    } else initError()
                }
            })
    }

    /**
     * Stops the refresh and shimmer indicators in every case, but changes the list only when it is
     * empty. A failure while rows are already shown keeps them and leaves isLoadingMore untouched.
     */
    private fun initError() {
        activity.run {
            hideLoading()
            mViewBinding.let {
                it.swipePayment.isRefreshing = false
                it.shimmerPayment.hide()
            }
            if (mItems.size == 0) {
                isLoadingMore = false
                mItems.clear()
                if (ConnectivityUtil.isConnected(this)) mItems.add(Payment(type = "TRY_AGAIN"))
                else mItems.add(Payment(type = "NO_INTERNET_CONNECTION"))
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Loading stays visible until a callback hides it. When a token refresh succeeds, it is left
     * on and createOrder shows it again for the repeated call.
     */
    internal fun createOrder(paymentMethodId: Int, movieId: Int) {
        activity.showLoading()
        repository.createOrder(paymentMethodId,
            movieId,
            object : ServiceResponseListener<CreateOrderResponse> {
                override fun onResponseSuccess(response: CreateOrderResponse) {
                    activity.run {
                        hideLoading()
                        // Nothing is launched once the activity is finishing.
                        if (!isFinishing) {
                            response.let { res ->
                                when {
                                    res.webviewUrl.isNotEmpty() -> openWebView(res.webviewUrl)
                                    res.ref.isNotEmpty() -> {
                                        startActivity(Intent(this, SmartPayActivity::class.java)
                                            .putExtra("ORDER_REF", res))
                                        isOpenPayment = true
                                    }
                                    else -> openABADeepLink(res.qrString)
                                }
                            }
                        }
                    }
                }

                override fun onResponseError(errorMessage: String) {
                    activity.run {
                        hideLoading()
                        showMessageOnResponseError()
                    }
                }

                override fun onApiError(apiError: APIError) {
                    // 4410 retries through regenerateToken, while 400 and 2401 get their own
                    // messages and any other status gets the timeout message. Each message path
                    // hides loading and passes the status code on to the snackbar.
                    when (apiError.statusCode) {
                        4410 -> regenerateToken(paymentMethodId = paymentMethodId, movieId = movieId, type = "createOrder")
                        400 -> activity.run {
                            hideLoading()
                            showSnackBar(mResources?.getString(R.string.payment_order_fail), apiError.statusCode)
                        }
                        2401 -> activity.run {
                            hideLoading()
                            showSnackBar(mResources?.getString(R.string.payment_invalid_phone_number), apiError.statusCode)
                        }
                        else -> activity.run {
                            hideLoading()
                            showSnackBar(mResources?.getString(R.string.nd_connect_time_out), apiError.statusCode)
                        }
                    }
                }
            })
    }

    /**
     * message is null when mResources is null, and it is passed to the snackBar helper as it is,
     * together with the activity's root view.
     */
    private fun showSnackBar(message: String?, statusCode: Int) {
        activity.run {
            snackBar(this, mViewBinding.root, message, statusCode)
        }
    }

    internal fun getMovie(movieId: Int) {
        movieRepository.getMovie(movieId,
            object : ServiceResponseListener<MovieResponse> {
                // The dialog is shown at once, before data is checked, so a response without data
                // leaves the dialog up and opens no preview.
                override fun onResponseSuccess(response: MovieResponse) {
                    ThankYouDialog().show(activity.supportFragmentManager, null)
                    // The delayed step runs in viewModelScope and is cancelled if the ViewModel is
                    // cleared before the 1000 ms pass.
                    viewModelScope.launch {
                        delay(1000L)
                        response.data?.let {
                            activity.run {
                                mMovieListenerUtil.previewMovie(this, it, true)
                                finish()
                            }
                        }
                    }
                }

                override fun onResponseError(errorMessage: String) {
                    activity.run {
                        hideLoading()
                        showMessageOnResponseError()
                    }
                }

                override fun onApiError(apiError: APIError) {
                    // 4410 refreshes the token and calls getMovie again, 402 reports that the
                    // payment was not successful, and any other status shows the timeout message.
                    when (apiError.statusCode) {
                        4410 -> regenerateToken(movieId = movieId, type = "getMovie")
                        402 -> activity.run {
                            hideLoading()
                            showSnackBar(mResources?.getString(R.string.payment_not_success), apiError.statusCode)
                        }
                        else -> activity.run {
                            hideLoading()
                            showSnackBar(mResources?.getString(R.string.nd_connect_time_out), apiError.statusCode)
                        }
                    }
                }
            })
    }

    /**
     * The token refresh shared by createOrder and getMovie. type selects the call to repeat:
     * "createOrder" repeats createOrder with both ids, and any other value repeats getMovie with
     * movieId. Each default of 0 therefore falls only on an argument that the repeated call does
     * not use.
     */
    private fun regenerateToken(paymentMethodId: Int = 0, movieId: Int = 0, type: String) {
        accountRepository.generateToken(activity.mProfilePreference.readProfile().refreshToken.toString(), object : ServiceResponseListener<GenerateTokenResponse> {
            override fun onResponseSuccess(response: GenerateTokenResponse) {
                // A successful refresh without data stores nothing and repeats nothing; it hides
                // the loading indicator and reports an error.
                response.data?.let {
                    activity.mProfilePreference.updateToken(it.access_token, it.refresh_token)
                    when (type) {
                        "createOrder" -> createOrder(paymentMethodId, movieId)
                        else -> getMovie(movieId)
                    }
                } ?: activity.run {
                    hideLoading()
                    showMessageOnResponseError()
                }
            }

            override fun onResponseError(errorMessage: String) {
                activity.run {
                    hideLoading()
                    showMessageOnResponseError()
                }
            }

            // Unlike the two failure paths above, an API error here also clears login data and
            // finishes the activity after hiding loading.
            override fun onApiError(apiError: APIError) {
                showSnackBar(activity.mResources?.getString(R.string.nd_connect_time_out), apiError.statusCode)
                activity.run {
                    hideLoading()
                    clearLoginData()
                    finish()
                }
            }
        })
    }

    /**
     * Sets isOpenPayment on the activity before the web view starts, as the other two payment
     * paths do. The title, URL and XPAY action are sent as extras.
     */
    internal fun openWebView(link: String) {
        activity.run {
            isOpenPayment = true
            startActivity(Intent(this@run, WebViewActivity::class.java)
                .putExtra("WEB_VIEW_TITLE", mResources?.getString(R.string.payment_payment))
                .putExtra("WEB_VIEW_URL", link)
                .putExtra("WEB_ACTION", "XPAY")
            )
        }
    }

    /**
     * Sets isOpenPayment before either launch, so the flag is true even when only the store page
     * opens.
     */
    internal fun openABADeepLink(qrString: String) {
        activity.run {
            isOpenPayment = true
            // The QR string is percent-encoded before it goes into the query, reserved
            // characters included. For example, "a b" becomes "a%20b".
            val qrCode = Uri.encode(qrString)
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // deep link, and the catch turns that into the store link.
            try {
                //launch ABA Mobile through its deep link
                val uri = Uri.parse("abamobilebank://ababank.com?type=payway&qrcode=${qrCode}")
                val bankIntent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(bankIntent)
            } catch (e: Exception) {
                val intent = Intent(Intent.ACTION_VIEW)
                val playstoreAppLink = "market://details?id=com.paygo24.ibank"
                //no app handles the deep link, open the store page instead
                intent.data = Uri.parse(playstoreAppLink)
                startActivity(intent)
            }
        }
    }
}
