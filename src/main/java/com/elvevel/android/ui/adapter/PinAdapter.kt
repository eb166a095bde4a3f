/*
 * Supplies the twelve cells of a numeric PIN keypad to an AdapterView grid: digits 1 to 9, a
 * blank, 0 and a blank. Each getView call inflates a new button and makes it square, sized from
 * the screen's real width in dp. Taps pass the digit string to the listener. Blank cells are
 * hidden and disabled.
 */
package com.elvevel.android.ui.adapter

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.elvevel.android.R

class PinAdapter(
    private val context: Context,
    private val listener: PinAdapterListener
) : BaseAdapter(){

    interface PinAdapterListener {
        fun onNumberSelected(number: String)
    }

    // "-2" marks an empty slot in the keypad grid
    val list = arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "-2", "0", "-2")

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    /**
     * A blank cell gives the id -2, and each digit cell gives its own value as its id.
     */
    override fun getItemId(position: Int): Long {
        return list[position].toInt().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = layoutInflater.inflate(R.layout.item_pin_button, parent, false)
        if (rowView != null) {
            val realWidth = getRealSize().x.toFloat()
            val widthDp = px2dp(context, realWidth)
            val lengthDp: Float
            // On phones, buttons are 80dp once the width reaches 390dp, and otherwise (width -
            // 150) / 3, so a 360dp screen gives 70dp. Tablets always use 105dp.
            lengthDp = if (!context.resources.getBoolean(R.bool.isTablet)) {
                when {
                    widthDp >= 390 -> 80f
                    else -> (widthDp - 150) / 3
                }
            } else {
                105f
            }
            // Converts back to pixels for the layout params, so 70dp at density 3 becomes 210px.
            val pixel = dp2px(context, lengthDp).toInt()
            val number = getItem(position) as String
            val button = rowView.findViewById<TextView>(R.id.button)
            // INVISIBLE keeps the cell's space, which keeps 0 in the middle column.
            if (number == "-2") {
                button.visibility = View.INVISIBLE
                button.isEnabled = false
            } else {
                button.layoutParams = LinearLayout.LayoutParams(pixel, pixel)
                button.text = number
                button.setOnClickListener {
                    listener.onNumberSelected(number)
                }
            }
        }
        return rowView
    }

    /**
     * getRealSize reports the full display, including areas used by system bars.
     */
    private fun getRealSize() : Point{
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val screenDim = Point(0, 0)
        display.getRealSize(screenDim)
        return screenDim
    }

    /**
     * Multiplies by the density scale factor, so 1dp at density 2 is 2px.
     */
    private fun dp2px(context: Context, dp: Float): Float {
        val displayMetrics = context.resources.displayMetrics
        return dp * displayMetrics.density
    }

    /**
     * The inverse of dp2px, dividing by the same density factor.
     */
    private fun px2dp(context: Context, px: Float): Float {
        val displayMetrics = context.resources.displayMetrics
        return px / displayMetrics.density
    }
}
