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
        val widthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY)

        super.onMeasure(widthSpec, heightSpec)
    }
}
