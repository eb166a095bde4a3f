/*
 * Sizes an image view so one side follows the other through a ratio, taken from XML attributes or
 * set through its three properties. Each setter requests layout, and onMeasure keeps the
 * parent-driven size of the leading side and derives the other side from it.
 */
package com.elvevel.android.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.elvevel.android.R

class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Multiplier from the leading side to the other; changing it re-lays out only while the ratio
     * is enabled, since onMeasure ignores it otherwise.
     */
    var aspectRatio: Float = DEFAULT_ASPECT_RATIO
        set(value) {
            field = value
            if (aspectRatioEnabled) {
                requestLayout()
            }
        }
    var aspectRatioEnabled: Boolean =
        DEFAULT_ASPECT_RATIO_ENABLED
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * Accepts only MEASUREMENT_WIDTH or MEASUREMENT_HEIGHT; any other value, including one read
     * from XML in init, throws IllegalArgumentException.
     */
    var dominantMeasurement: Int =
        DEFAULT_DOMINANT_MEASUREMENT
        set(value) {
            if (value != MEASUREMENT_WIDTH && value != MEASUREMENT_HEIGHT) {
                throw IllegalArgumentException("Invalid measurement type.")
            } else {
                field = value
                requestLayout()
            }
        }

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView)
        // Assignments run through the setters, so aspectRatio is applied while aspectRatioEnabled
        // is still false and requests no layout; the enabled setter after it does.
        aspectRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_aspectRatio, DEFAULT_ASPECT_RATIO)
        aspectRatioEnabled =
            typedArray.getBoolean(R.styleable.AspectRatioImageView_aspectRatioEnabled, DEFAULT_ASPECT_RATIO_ENABLED)
        dominantMeasurement = typedArray.getInt(
            R.styleable.AspectRatioImageView_dominantMeasurement,
            DEFAULT_DOMINANT_MEASUREMENT
        )
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!aspectRatioEnabled) return
        val width: Int
        val height: Int
        when (dominantMeasurement) {
            MEASUREMENT_WIDTH -> {
                width = measuredWidth
                // Truncates toward zero: width 301 with ratio 0.5 gives 150.5, stored as height
                // 150.
                height = (width * aspectRatio).toInt()
            }
            MEASUREMENT_HEIGHT -> {
                height = measuredHeight
                width = (height * aspectRatio).toInt()
            }
            else -> throw IllegalStateException("Unknown measurement with ID $dominantMeasurement")
        }
        // Sets both sides directly, so the derived side can exceed what its measure spec allowed.
        setMeasuredDimension(width, height)
    }


    companion object {
        const val MEASUREMENT_WIDTH = 0
        const val MEASUREMENT_HEIGHT = 1
        private const val DEFAULT_ASPECT_RATIO = 1f
        private const val DEFAULT_ASPECT_RATIO_ENABLED = false
        private const val DEFAULT_DOMINANT_MEASUREMENT = MEASUREMENT_WIDTH
    }
}
