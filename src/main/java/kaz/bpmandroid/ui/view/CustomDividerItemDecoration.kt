/*
 * Draws a divider drawable below each visible child of a RecyclerView, spanning the parent's width
 * minus its start and end padding. The drawable comes either from the theme's listDivider
 * attribute or from a given drawable resource. It is fetched once in a constructor and reused on
 * every draw pass.
 */
package kaz.bpmandroid.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws horizontal separators between items in a [RecyclerView].
 */
class CustomDividerItemDecoration : RecyclerView.ItemDecoration {
    private var divider: Drawable? = null

    /**
     * Default divider will be used
     */
    constructor(context: Context) {
        // The attribute array holds a single entry, so index 0 reads listDivider from the
        // context's theme. The typed array is recycled once the drawable has been read.
        val styledAttributes = context.obtainStyledAttributes(ATTRS)
        divider = styledAttributes.getDrawable(0)
        styledAttributes.recycle()
    }

    /**
     * Custom divider will be used
     */
    constructor(context: Context?, resId: Int) {
        divider = ContextCompat.getDrawable(context!!, resId)
    }

    override fun onDraw(myCanvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingStart
        val right: Int = parent.width - parent.paddingEnd
        val childCount: Int = parent.childCount
        // Only attached children are visited, so dividers follow what is currently laid out, and
        // one is also drawn under the last visible item.
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params: RecyclerView.LayoutParams = child.layoutParams as RecyclerView.LayoutParams
            // A divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height. For example, a child bottom of 200 with a 4px margin
            // and a 2px drawable gives bounds from 204 to 206.
            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + divider!!.intrinsicHeight
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(myCanvas)
        }
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
