/*
 * Shows a list of payment methods for the movie passed in the intent extra "MOVIE_DATA" and acts
 * on the user's choice. The list is held in mItems, which PaymentAdapter shares. Pages are
 * requested from the view model by offset: on create, on swipe refresh, on retry from the no-data
 * row, and when the user scrolls to the last row. An active method either creates an order
 * directly or, for id 4, opens CreditCardActivity; returning from that screen makes onStart reload
 * the movie.
 */
package com.elvevel.android.ui.payment

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.model.response.Payment
import com.elvevel.android.databinding.ActivityPaymentBinding
import com.elvevel.android.ui.adapter.PaymentAdapter
import com.elvevel.android.ui.payment.creditcard.CreditCardActivity
import com.elvevel.android.ui.viewholder.common.NoDataViewHolder

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class PaymentActivity : BaseActivity<ActivityPaymentBinding, PaymentViewModel>(), KodeinAware {

    internal var mItem : Movie? = null
    internal var mAdapter : PaymentAdapter? = null
    private var mLayoutManager : LinearLayoutManager? = null
    /**
     * Offset of the next page request: starts at 0, rises by 10 for each scroll-triggered load,
     * and goes back to 0 on refresh.
     */
    private var mOffset = 0

    private val mFactory : PaymentViewModelFactory by instance<PaymentViewModelFactory>()

    internal val mItems = ArrayList<Payment>()

    /**
     * While true, a scroll-triggered page is in flight and no further one starts. The paging flags
     * are internal, so other code in the module can reset them.
     */
    internal var isLoading :Boolean = false
    internal var isLoadingMore :Boolean = true
    /**
     * Set when the credit card screen is launched and cleared in onStart, so the movie reload
     * happens once per return.
     */
    internal var isOpenPayment :Boolean = false

    private val mPaymentAdapterListener : PaymentAdapter.PaymentAdapterListener = object : PaymentAdapter.PaymentAdapterListener {
        override fun onItemClick(item: Payment, position: Int) {
            // Rows whose status is not "active", including the loading placeholder, ignore taps.
            if(item.status == "active"){
                // Payment method 4 is paid by credit card on its own screen
                if(item.id == 4){
                    startActivity(Intent(this@PaymentActivity, CreditCardActivity::class.java)
                        .putExtra("MOVIE_PRICE", item.price)
                        .putExtra("MOVIE_DATA", mItem))

                    isOpenPayment = true

                }else{
                    // With no movie extra, mItem is null and no order is created.
                    mItem?.let {
                        mViewModel.createOrder(item.id, it.id)
                    }
                }
            }
        }
    }

    override fun getViewModel(): Class<PaymentViewModel>  = PaymentViewModel::class.java

    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory = mFactory

    override fun getLayoutView(): Int = R.layout.activity_payment

    override fun getToolbarView(): Toolbar = mViewBinding.paymentToolbar

    override fun getToolbarTitle(): String? = mResources?.getString(R.string.payment_title)

    override fun onStart() {
        super.onStart()

        // Back from the credit card screen: reload the movie
        if(isOpenPayment){
            isOpenPayment = false
            mItem?.let {
                val movieId = it.id

                showLoading()
                mViewModel.getMovie(movieId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null if the extra is missing, which disables both ordering and the reload in
        // onStart.
        mItem = intent?.extras?.getParcelable("MOVIE_DATA")

        initRecyclerView()

        // The flag is false for first-page, refresh and retry requests, and true only for
        // scroll-triggered loads.
        mViewModel.getPayments(mOffset, false)

        mViewBinding.swipePayment.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                isLoading = false
                isLoadingMore = true
                mOffset = 0

                mViewModel.getPayments(mOffset,false)
            }
        })
    }

    private fun initRecyclerView(){
        mAdapter = PaymentAdapter(isSignIn, mResources, mItems, mPaymentAdapterListener, object : NoDataViewHolder.NoDataViewHolderListener{
            override fun onTryAgain() {
                showLoading()
                // The retry reuses the current offset rather than resetting it to 0.
                mViewModel.getPayments(mOffset, false)
            }
        })
        mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mViewBinding.rvPayment.layoutManager = mLayoutManager
        mViewBinding.rvPayment.adapter = mAdapter

        mViewBinding.rvPayment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This fires only on a downward scroll when the last visible position is the last
                // index and no load is running. For example, with 10 items it fires when position
                // 9 is visible.
                if (dy > 0 && isLoadingMore && mItems.size - 1 == mLayoutManager?.findLastVisibleItemPosition() && !isLoading) {
                    isLoading = true
                    isLoadingMore = true
                    // After a first page of 10 items, the next request uses offset 10, then 20.
                    mOffset += 10
                    // A placeholder row with type "LOADING" is appended; its status is never "active",
                    // so tapping it does nothing.
                    mItems.add(Payment(type = "LOADING"))
                    // The new last index is notified, so only the placeholder row is bound.
                    mAdapter?.notifyItemInserted(mItems.size - 1)

                    mViewModel.getPayments(mOffset, true)
                }
            }
        })
    }
}
