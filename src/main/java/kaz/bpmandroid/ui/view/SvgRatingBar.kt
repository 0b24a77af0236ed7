package kaz.bpmandroid.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * A RatingBar whose star drawables may be vectors (SVG imports). RatingBar repeats only bitmaps
 * along its width, so each vector layer of the progress drawable is drawn once into a bitmap and
 * tiled; the progress layers are clipped to the rating as usual.
 */
class SvgRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyleAttr) {

    private var starBitmap: Bitmap? = null

    init {
        progressDrawable?.let { progressDrawable = tileify(it, false) }
    }

    private fun tileify(drawable: Drawable, clip: Boolean): Drawable {
        if (drawable is LayerDrawable) {
            val layers = Array(drawable.numberOfLayers) { i ->
                val id = drawable.getId(i)
                tileify(
                    drawable.getDrawable(i),
                    id == android.R.id.progress || id == android.R.id.secondaryProgress
                )
            }
            val tiled = LayerDrawable(layers)
            for (i in layers.indices) {
                tiled.setId(i, drawable.getId(i))
            }
            return tiled
        }
        if (drawable is BitmapDrawable || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            return drawable
        }
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        if (starBitmap == null) {
            starBitmap = bitmap
        }
        val shape = ShapeDrawable(RectShape())
        shape.paint.shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
        return if (clip) ClipDrawable(shape, Gravity.START, ClipDrawable.HORIZONTAL) else shape
    }

    /**
     * The width of numStars tiled stars, so the bar is not stretched past its stars.
     */
    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val star = starBitmap ?: return
        val width = resolveSizeAndState(star.width * numStars, widthMeasureSpec, 0)
        setMeasuredDimension(width, measuredHeight)
    }
}
