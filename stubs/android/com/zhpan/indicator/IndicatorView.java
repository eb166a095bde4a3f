// Stand-in for com.zhpan.indicator.IndicatorView (zhpan viewpagerindicator, JitPack only, not served):
// a row of page dots under the home ads banner. Only the members the app calls.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private static final int SLIDE_MODE_NORMAL = 0;
    private static final int STYLE_CIRCLE = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float sliderWidth;
    private int slideMode = SLIDE_MODE_NORMAL;
    private int indicatorStyle = STYLE_CIRCLE;
    private int pageSize;
    private int currentPosition;
    private float slideProgress;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sliderWidth = 8 * getResources().getDisplayMetrics().density;
    }

    public IndicatorView setSliderWidth(float sliderWidth) {
        this.sliderWidth = sliderWidth;
        return this;
    }

    /** 0 moves the checked dot when a page is selected; any other mode slides it while scrolling. */
    public IndicatorView setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        return this;
    }

    /** 0 draws circles; any other style draws rectangles. */
    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public IndicatorView setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public void notifyDataChanged() {
        if (currentPosition >= pageSize) currentPosition = 0;
        requestLayout();
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every non-zero mode slides the dot the same way here, whereas the library draws its
        // smooth, worm, scale and colour modes each in its own way.
        if (slideMode != SLIDE_MODE_NORMAL && pageSize > 1) {
            currentPosition = position % pageSize;
            // From the last page the dot does not slide past the end.
            slideProgress = currentPosition == pageSize - 1 ? 0f : positionOffset;
            invalidate();
        }
    }

    public void onPageSelected(int position) {
        if (slideMode == SLIDE_MODE_NORMAL && pageSize > 0) {
            currentPosition = position % pageSize;
            slideProgress = 0f;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pageSize > 0 ? (int) (sliderWidth * (2 * pageSize - 1)) : 0;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) sliderWidth + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0x80FFFFFF);
        for (int i = 0; i < pageSize; i++) drawSlider(canvas, i);
        paint.setColor(0xFFFFFFFF);
        if (pageSize > 0) drawSlider(canvas, currentPosition + slideProgress);
    }

    private void drawSlider(Canvas canvas, float index) {
        float left = getPaddingLeft() + index * 2 * sliderWidth;
        float top = getPaddingTop();
        if (indicatorStyle == STYLE_CIRCLE) {
            canvas.drawCircle(left + sliderWidth / 2, top + sliderWidth / 2, sliderWidth / 2, paint);
        } else {
            canvas.drawRect(left, top, left + sliderWidth, top + sliderWidth, paint);
        }
    }
}
