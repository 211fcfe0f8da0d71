package com.norvebex.bookmark.Common

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

/**
 * DrawerLayout requires EXACTLY measure specs and throws otherwise. This subclass rewrites both
 * specs so the layout can sit in wrap_content or scrolling parents.
 */
class CommonDrawerLayout : DrawerLayout {
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    }

    // Always measure with exact specs of the given sizes
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the size is kept. Under an UNSPECIFIED parent that size may be 0, which gives a
        // zero-sized layout.
        var measuredWidthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        var measuredWidthMode = View.MeasureSpec.EXACTLY

        var measuredHeightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        var measuredHeightMode = View.MeasureSpec.EXACTLY

        var widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidthSize, measuredWidthMode)
        var heightSpec = View.MeasureSpec.makeMeasureSpec(measuredHeightSize, measuredHeightMode)

        super.onMeasure(widthSpec, heightSpec)
    }
}
