/*
 * Sizes a grid RecyclerView's column count from the columnWidth XML attribute, recomputing the
 * span count on every measure pass.
 */
package com.cylavel.coreradio.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AutoFitRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    var manager: GridLayoutManager? = null
    /**
     * Pixel width taken from the layout attribute; it stays -1 when the attribute is absent, which
     * leaves the grid at one column.
     */
    private var columnWidth = -1

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val attrsArray = intArrayOf(android.R.attr.columnWidth)
            val array = context.obtainStyledAttributes(attrs, attrsArray)
            columnWidth = array.getDimensionPixelSize(0, -1)
            array.recycle()
        }
        // The grid manager is installed even when no attributes are given, so onMeasure always has
        // a manager whose span count it can update.
        manager = GridLayoutManager(this.context, 1)
        setLayoutManager(manager)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        // Fit as many columns of the configured width as the measured width allows
        if (columnWidth > 0) {
            val actualWidth = measuredWidth
            // Integer division floors the result, so 1000 px with 300 px columns gives 3, and a
            // width narrower than one column still gives 1.
            val columnCount = Math.max(1, actualWidth / columnWidth)
            manager?.spanCount = columnCount
        }
    }
}
