/*
 * Touch listener that hides the soft keyboard and picks how by the mode given at construction.
 * Mode 0 uses the focused view of the credit card payment screen. Mode 1 uses both name fields of
 * the edit profile screen. Any other mode calls the login screen's hideKeyboard. The activity is
 * cast to the screen the mode names.
 */
package com.elvevel.android.ui.main.view.activities

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.elvevel.android.utils.CustomActivity

class HideKeyboardTouchListener(private val activity: CustomActivity, private val mode: Int): View.OnTouchListener {
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        // Hide keyboard
        when (mode) {
            //credit payment
            0 -> {
                val imm =
                    (activity as ActivityCreditCardPayment).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                //Find the currently focused view, so we can grab the correct window token from it.
                val view: View? = (activity as ActivityCreditCardPayment).currentFocus
                // currentFocus may be null, and the safe call then passes a null token.
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
            }
            //edit profile
            1 -> {
                //hide keyboard
                val edName = (activity as ActivityEditProfile).binding.edtFirstname
                // requestFocus moves focus onto the field first. The keyboard is hidden from its
                // window only if focus was taken. Focus ends on the last name field.
                edName.let{ edit ->
                    if(edit.requestFocus()){
                        val imm = (activity as ActivityEditProfile).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(edit.windowToken, 0)
                    }
                }

                val edLastName = (activity as ActivityEditProfile).binding.edtLastname
                edLastName.let { edt ->
                    if (edt.requestFocus()) {
                        val imm = (activity as ActivityEditProfile).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(edt.windowToken, 0)
                    }
                }
            }
            //login
            else -> {
                val login = activity as ActivityLogin
                login.hideKeyboard(login.binding.edtPhoneNumber)
            }
        }

        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false
    }
}
