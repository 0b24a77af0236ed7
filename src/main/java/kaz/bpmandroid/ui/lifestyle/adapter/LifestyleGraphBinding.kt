/*
 * Renders one row of the lifestyle graph list. bind sets the row's top margin, then setupChartData
 * builds two line data sets from the row's key and weekly entries, and setupCharts fixes the axes
 * and turns off interaction. The first data set draws only points whose y is nonzero, coloured by
 * category or, for "bpm", by level. The second holds every entry invisibly, so liSelectedWeekDay
 * can index it and its selected point can carry a tinted round icon. drawableToBitmap and
 * writeOnDrawable build that icon, and getPx converts dp values to pixels.
 */
package kaz.bpmandroid.ui.lifestyle.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import kaz.bpmandroid.R
import kaz.bpmandroid.databinding.RowLifestyleGraphBinding

import kotlin.math.roundToInt

class LifestyleGraphBinding(val binding: RowLifestyleGraphBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(loList: Pair<String, ArrayList<Entry>>, moContext: Context, liSelectedWeekDay: Int, position: Int) {
        val params = binding.view.getLayoutParams() as ViewGroup.MarginLayoutParams
        val params1 = binding.view2.getLayoutParams() as ViewGroup.MarginLayoutParams
        // Only the first row gets a 16 dp gap above both views, for example 32 px at density 2.
        // The params are edited in place, and other rows reset to 0 because holders are reused.
        if(position==0) {
            params.topMargin = getPx(16)
            params1.topMargin = getPx(16)
        }else{
            params.topMargin = getPx(0)
            params1.topMargin = getPx(0)
        }
        // Data is set before the axes are configured, so the chart picks up the axis settings on
        // its next draw.
        setupChartData(loList, moContext, liSelectedWeekDay)
        setupCharts(loList,moContext)
    }
    private fun setupChartData(loList: Pair<String, ArrayList<Entry>>, moContext: Context, liSelectedWeekDay: Int) {

        // getting the data
        val moNewYList = arrayListOf<Entry>()
        // A y of zero means no value for that day, so those points are left out of the visible
        // line, which then joins only the days that have data.
        loList.second.forEach {
            if(it.y!=0f && !(it.y==0f)){
                moNewYList.add(it)
            }
        }

        val moLineDataSet1 = LineDataSet(moNewYList, "DataSet 1")
        // This set keeps every entry, zeros included, so a list index still equals a weekday index
        // for liSelectedWeekDay.
        val moLineDataSet2 = LineDataSet(loList.second, "DataSet 2")

        moLineDataSet1.disableDashedLine()
        moLineDataSet2.setDrawCircles(false)
        moLineDataSet2.setDrawValues(false)
        moLineDataSet2.disableDashedLine()
        // Being transparent with zero width, this set stays invisible except for the icon placed
        // on the selected point below.
        moLineDataSet2.color = Color.TRANSPARENT
        moLineDataSet2.setLineWidth(0f)

        // Category keys pick the line, circle, grid and legend colours plus the legend text and
        // icon. "bpm" keeps the library defaults here because its circles are coloured per level
        // below, and any other key falls back to black.
        when(loList.first){
            "bpm" -> {
            }
            "Sleep" -> {
                moLineDataSet1.color =  moContext.getColor(R.color.graph_badge_lifestyle_sleep_color)
                moLineDataSet1.setCircleColor(moContext.getColor(R.color.graph_badge_lifestyle_sleep_color))
                binding.lineChart.axisLeft.gridColor = moContext.getColor(R.color.graph_badge_lifestyle_sleep_color)
                binding.tvLegendView.setTextColor(moContext.getColor(R.color.graph_badge_lifestyle_sleep_color))
                binding.tvLegendView.text = moContext.resources.getString(R.string.sleep)
                binding.ivLegend.visibility = View.VISIBLE
                binding.ivLegend.setImageDrawable(ContextCompat.getDrawable(
                    moContext,
                    R.drawable.ic_sleep
                ))
            }
            "Mood" -> {
                moLineDataSet1.color =  moContext.getColor(R.color.graph_badge_lifestyle_mood_color)
                moLineDataSet1.setCircleColor(moContext.getColor(R.color.graph_badge_lifestyle_mood_color))
                binding.lineChart.axisLeft.gridColor = moContext.getColor(R.color.graph_badge_lifestyle_mood_color)
                binding.tvLegendView.setTextColor(moContext.getColor(R.color.graph_badge_lifestyle_mood_color))
                binding.tvLegendView.text = moContext.resources.getString(R.string.mood)
                binding.ivLegend.visibility = View.VISIBLE
                binding.ivLegend.setImageDrawable(ContextCompat.getDrawable(
                    moContext,
                    R.drawable.ic_mood
                ))
            }
            "Exercise" -> {
                moLineDataSet1.color =  moContext.getColor(R.color.graph_badge_lifestyle_exercise_color)
                moLineDataSet1.setCircleColor(moContext.getColor(R.color.graph_badge_lifestyle_exercise_color))
                binding.lineChart.axisLeft.gridColor = moContext.getColor(R.color.graph_badge_lifestyle_exercise_color)
                binding.tvLegendView.setTextColor(moContext.getColor(R.color.graph_badge_lifestyle_exercise_color))
                binding.tvLegendView.text = moContext.resources.getString(R.string.exercise)
                binding.ivLegend.visibility = View.VISIBLE
                binding.ivLegend.setImageDrawable(ContextCompat.getDrawable(
                    moContext,
                    R.drawable.ic_exercie
                ))
            }
            "Diet" -> {
                moLineDataSet1.color =  moContext.getColor(R.color.graph_badge_lifestyle_diet_color)
                moLineDataSet1.setCircleColor(moContext.getColor(R.color.graph_badge_lifestyle_diet_color))
                binding.lineChart.axisLeft.gridColor = moContext.getColor(R.color.graph_badge_lifestyle_diet_color)
                binding.tvLegendView.setTextColor(moContext.getColor(R.color.graph_badge_lifestyle_diet_color))
                binding.tvLegendView.text = moContext.resources.getString(R.string.diet)
                binding.ivLegend.visibility = View.VISIBLE
                binding.ivLegend.setImageDrawable(ContextCompat.getDrawable(
                    moContext,
                    R.drawable.ic_diet
                ))
            }
            else -> {
                moLineDataSet1.color = Color.BLACK
                moLineDataSet1.setCircleColor(Color.BLACK)
            }
        }

        moLineDataSet1.lineWidth = 1f
        moLineDataSet1.circleRadius = 5f
        moLineDataSet1.circleHoleRadius = 3f
        moLineDataSet1.setDrawCircleHole(true)
        moLineDataSet1.setDrawCircles(true)
        moLineDataSet1.formLineWidth = 1f
        moLineDataSet1.formSize = 7f
        moLineDataSet1.valueTextSize = 9f
        moLineDataSet1.setDrawFilled(false)
        moLineDataSet1.setDrawValues(false)
        moLineDataSet1.setDrawHorizontalHighlightIndicator(false)
        binding.lineChart.setDrawGridBackground(false)
        binding.lineChart.setBackgroundColor(ContextCompat.getColor(moContext, R.color.transparent))

        // For bpm, y is a level from 1 to 4: 4 is normal, 3 elevated, 2 high and 1 very high. For
        // example, y values [4, 2] give circle colours [normal, high]. Any other value adds no
        // colour, so the list can be shorter than the entries.
        if (loList.first == "bpm") {
            val colorList = arrayListOf<Int>()
            moLineDataSet1.entries.forEach {
                // getEntryIndex(it) finds the entry's own position, so each lookup reads the
                // current entry back.
                if (moLineDataSet1.entries[moLineDataSet1.getEntryIndex(it)].y == 4f) {
                    colorList.add(moContext.getColor(R.color.bpm_reading_normal))
                } else if (moLineDataSet1.entries[moLineDataSet1.getEntryIndex(it)].y == 3f) {
                    colorList.add(moContext.getColor(R.color.bpm_elevated))
                } else if (moLineDataSet1.entries[moLineDataSet1.getEntryIndex(it)].y == 2f) {
                    colorList.add(moContext.getColor(R.color.bpm_level_high))
                } else if (moLineDataSet1.entries[moLineDataSet1.getEntryIndex(it)].y == 1f) {
                    colorList.add(moContext.getColor(R.color.bpm_level_very_high))
                }
                // The same growing list is assigned on every pass, so the last assignment holds
                // all the colours.
                moLineDataSet1.circleColors = colorList
            }
        }
            // This throws if liSelectedWeekDay is not below the entry count, so the adapter must
            // pass an index that fits every row's list.
            var entry = moLineDataSet2.entries[liSelectedWeekDay]
            moLineDataSet2.entries.forEach {
                if (it == entry) {
                    // A selected day whose y is 0 keeps its entry unchanged and shows no icon.
                    if (!(moLineDataSet2.entries[moLineDataSet2.getEntryIndex(entry)].y == 0f)) {
                        if (loList.first== "bpm") {
                            // Replacing a slot by index is not a structural change, so doing it
                            // inside forEach does not break the iteration. entry.data must be an
                            // Int colour resource id, which tints the icon, and bpm icons carry no
                            // text.
                            moLineDataSet2.entries[moLineDataSet2.getEntryIndex(entry)] = Entry(
                                entry.x,
                                entry.y,
                                drawableToBitmap(
                                    ContextCompat.getDrawable(
                                        moContext,
                                        R.drawable.ic_round_lifestyle
                                    )!!
                                )?.let {
                                    writeOnDrawable(
                                        moContext,
                                        it, "",
                                        entry.data as Int
                                    )
                                },entry.data
                            )
                        } else {
                            // Other categories print the rounded value on the icon, so a y of 3.6
                            // shows "4".
                            moLineDataSet2.entries[moLineDataSet2.getEntryIndex(entry)] = Entry(
                                entry.x,
                                entry.y,
                                drawableToBitmap(
                                    ContextCompat.getDrawable(
                                        moContext,
                                        R.drawable.ic_round_lifestyle
                                    )!!
                                )?.let {
                                    writeOnDrawable(
                                        moContext,
                                        it, entry.y.roundToInt().toString(),
                                        entry.data as Int
                                    )
                                },entry.data
                            )
                        }
                    }
                } else {
                    // Unselected points are rebuilt without an icon, which clears any icon left
                    // there by a recycled row or an earlier selection.
                    moLineDataSet2.entries[moLineDataSet2.getEntryIndex(it)] = Entry(
                        it.x, it.y,it.data
                    )
                }
            }

            // Each entry is rebuilt with only x, y and data, so the visible line never draws
            // icons.
            moLineDataSet1.entries.forEach {
                moLineDataSet1.entries[moLineDataSet1.getEntryIndex(it)] = Entry(
                    it.x, it.y,it.data
                )
            }

        val dataSets = mutableListOf<ILineDataSet>()
        dataSets.add(moLineDataSet1)
        dataSets.add(moLineDataSet2)

        binding.lineChart.data = LineData(dataSets)

        binding.lineChart.invalidate()
    }

    private fun setupCharts(loList: Pair<String, ArrayList<Entry>>,moContext: Context) {
        binding.lineChart.setBackgroundColor(Color.WHITE)

        // disable description text
        binding.lineChart.description.isEnabled = false
        // Touch, drag, scale, pinch and highlight handling are all off, so the chart is for
        // display only.
        binding.lineChart.setTouchEnabled(false)
        binding.lineChart.isDragEnabled = false
        binding.lineChart.setScaleEnabled(false)
        binding.lineChart.setPinchZoom(false)
        // This later call wins, so the chart background ends up transparent rather than white.
        binding.lineChart.setBackgroundColor(ContextCompat.getColor(moContext,R.color.transparent))
        // Posted to the view's message queue, so the offsets of 50 px above and below the plot,
        // with none at the sides, are applied later on the UI thread and followed by a redraw.
        binding.lineChart.post(Runnable {
            binding.lineChart.setViewPortOffsets(0f,50f,0f,50f)
            binding.lineChart.postInvalidate()
        })
        binding.lineChart.setHighlightPerTapEnabled(false)
        binding.lineChart.setHighlightPerDragEnabled(false)
        val x: XAxis = binding.lineChart.xAxis
        x.setDrawAxisLine(true)
        // Half an x unit of padding at each end keeps the first and last circles off the chart
        // edges, since the side offsets are zero.
        x.spaceMin = 0.5f
        x.spaceMax = 0.5f
        val y: YAxis = binding.lineChart.axisLeft
        binding.lineChart.axisRight.isEnabled = false
        y.disableGridDashedLine()
        y.disableAxisLineDashedLine()
        y.setDrawAxisLine(false)

        // bpm levels span 1 to 4, while other categories span 1 to 5. Labels are hidden below, so
        // the label count only sets the spacing of the grid lines drawn in the category colour.
        if(loList.first=="bpm") {
            y.axisMaximum = 4f
            y.axisMinimum = 1f
            y.setLabelCount(3)
        }else {
            y.axisMaximum = 5f
            y.axisMinimum = 1f
            y.setLabelCount(4)
        }

        y.setDrawLimitLinesBehindData(false)
        x.setDrawLimitLinesBehindData(false)
        binding.lineChart.xAxis.setDrawLabels(false)
        binding.lineChart.axisLeft.setDrawLabels(false)
        binding.lineChart.legend.isEnabled = false
        binding.lineChart.xAxis.setDrawGridLines(false)

    }

    /**
     * Returns a tinted copy of the icon with the text on it. The input is first copied to a
     * mutable ARGB_8888 bitmap because Canvas needs a mutable bitmap, and the input may be a
     * drawable's own bitmap.
     */
    private fun writeOnDrawable(moContext: Context, bitmap: Bitmap, text: String?, colorId: Int): BitmapDrawable {
        var bitmap = bitmap
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val paint2 = Paint();
        // SRC_IN keeps the bitmap's alpha and replaces its colour, so the round shape is filled
        // with the colour from the resource colorId.
        paint2.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(moContext, colorId), PorterDuff.Mode.SRC_IN)
        val canvas1 = Canvas(bitmap)
        canvas1.drawBitmap(bitmap, 0f, 0f, paint2)
        val paint = Paint()
        val moFont = ResourcesCompat.getFont(moContext, R.font.braun_bold)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        paint.textSize = 14f
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = moFont
        var canvas = Canvas(bitmap)
        if(text!=null) {
            // White text is centred horizontally with its baseline at two thirds of the height, so
            // on an 18 by 18 bitmap it sits at x 9, y 12. Its size of 14 is in raw pixels, not
            // scaled for density.
            canvas.drawText(
                text,
                (bitmap.width / 2).toFloat(),
                (bitmap.height / 1.5).toFloat(),
                paint
            )
        }
        return BitmapDrawable(moContext.resources, bitmap)
    }
    /**
     * Returns a BitmapDrawable's own bitmap rather than a copy. The other branches create a new
     * bitmap, so the result is never null here.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        if (drawable is  BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        // drawables without an intrinsic size are rendered into a single pixel
        val bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                // Drawables that have a size are drawn at a fixed 18 by 18 px, whatever their
                // intrinsic size or the screen density.
                Bitmap.createBitmap(18, 18, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(
                1,
                1,
                Bitmap.Config.ARGB_8888
            )
        }
        val canvas = Canvas(bitmap)
        // The bounds cover the whole bitmap, so the drawable is scaled to fill it.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
    /**
     * Converts dp to px with the system display density and truncates the result, so 16 at density
     * 2.625 gives 42.
     */
    fun getPx(px: Int): Int {
        val resources: Resources = Resources.getSystem()
        val metrics: DisplayMetrics = resources.displayMetrics
        val px = px * metrics.density
        return px.toInt()
    }

}
