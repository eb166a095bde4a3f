/*
 * Shows a card payment form for a movie, with the movie and its price read from the launching
 * intent's extras. It also labels the fields, shows the price and tracks the detected card type's
 * minimum length. The expiry field is auto-formatted, and payment goes through the view model. The
 * view model's session countdown timer starts in onCreate and is cancelled when a validated
 * payment starts or when the activity is destroyed.
 */
package com.elvevel.android.ui.payment.creditcard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.databinding.ActivityCreditCardBinding
import com.elvevel.android.util.CreditCardType
import com.elvevel.android.util.view.CreditCardNumberTextWatcher
import com.elvevel.android.util.view.setOnSingleClickListener
import org.kodein.di.generic.instance

class CreditCardActivity : BaseActivity<ActivityCreditCardBinding, CreditCardViewModel>() {

    /**
     * Supplied by Kodein injection and returned as the view model factory, so it must resolve
     * before the base class builds the view model.
     */
    private val mFactory: CreditCardViewModelFactory by instance()

    internal var mMovie: Movie? = null
    private var mMoviePrice: Double? = 0.0
    /**
     * Stays 0 until the card number watcher reports a type; a null detection leaves the previous
     * value in place.
     */
    internal var mCardMinLength: Int = 0

    override fun getLayoutView(): Int = R.layout.activity_credit_card

    override fun getViewModel(): Class<CreditCardViewModel> = CreditCardViewModel::class.java

    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory = mFactory

    override fun getToolbarView(): Toolbar = mViewBinding.creditCardToolbar

    override fun getToolbarTitle(): String? = mResources?.getString(R.string.payment_payment)

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mMovie = intent?.extras?.getParcelable<Movie>("MOVIE_DATA")
        // Bundle.getDouble gives 0.0 when the key is missing, but null extras make this null, and
        // then bindView leaves both price views unset.
        mMoviePrice = intent?.extras?.getDouble("MOVIE_PRICE")

        bindView()

        mViewModel.sessionCountDownTimer.start()

        mViewBinding.etCardNumber.addTextChangedListener(CreditCardNumberTextWatcher(mViewBinding.etCardNumber,
            object : CreditCardNumberTextWatcher.CreditCardNumberTypeListener {
                override fun onDetect(type: CreditCardType?) {
                    type?.let { mCardMinLength = it.minLength }
                }
            }
        ))

        // Adds the "/" after the month, and drops it again together with the last digit when deleted
        mViewBinding.etExpirationDate.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing "1" then "2" yields "12" at start 1 with before 0, so it becomes "12/"
                // with the cursor at 3. Deleting the slash from "12/" yields "12" at start 2 with
                // before 1, so it becomes "1". The setText calls re-enter this method with lengths
                // 3 and 1, so they do not repeat.
                if (sequence!!.length == 2) {
                    if (start == 2 && before == 1 && !sequence.toString().contains("/")) {
                        mViewBinding.etExpirationDate.setText(sequence[0].toString())
                        mViewBinding.etExpirationDate.setSelection(1)

                    } else {
                        mViewBinding.etExpirationDate.setText("$sequence/")
                        mViewBinding.etExpirationDate.setSelection(3)
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) { }
        })

        mViewBinding.btnPayNow.setOnSingleClickListener {
            // Only a passing form cancels the timer and starts the order; a failing one leaves the
            // countdown running.
            if (mViewModel.formValidate()) {
                mViewModel.sessionCountDownTimer.cancel()
                mViewModel.createMPGSOrder()
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before super so the timer cannot keep running after the activity is gone.
        mViewModel.sessionCountDownTimer.cancel()
        super.onDestroy()
    }

    private fun bindView() {
        mViewBinding.cardTitle.text = mResources?.getString(R.string.cc_title)
        mViewBinding.etCardNumber.hint = mResources?.getString(R.string.cc_card_number)
        mViewBinding.etCardHolderName.hint = mResources?.getString(R.string.cc_card_holder_name)
        mViewBinding.etExpirationDate.hint = mResources?.getString(R.string.cc_expiration_date)
        mViewBinding.etCardCVV.hint = mResources?.getString(R.string.cc_cvv_number)
        mViewBinding.tvTransactionSummary.text = mResources?.getString(R.string.cc_transaction_summary)
        mViewBinding.tvSubtotalTitle.text = mResources?.getString(R.string.cc_sub_total)
        mViewBinding.tvTotalTitle.text = mResources?.getString(R.string.cc_total)
        mViewBinding.btnPayNow.text = mResources?.getString(R.string.cc_pay_now)

        mMoviePrice?.let { price ->
            mViewBinding.tvSubtotal.text = "$price $"
            mViewBinding.tvTotal.text = "$price $"
        }
    }
}
