/*
 * Stand-in for ProgressPieView (com.filippudak.ProgressPieView): a small working replacement
 * written from this app's callers. Fills the share progress / max of the circle inside the padding,
 * clockwise from twelve o'clock, in the progress colour. Takes no custom XML attributes.
 */
package com.filippudak.ProgressPieView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class ProgressPieView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val oval = RectF()
    private var progress = 0
    private var max = 100

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun setMax(max: Int) {
        this.max = max
        invalidate()
    }

    fun getMax(): Int = max

    fun setProgressColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (max <= 0) return
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        oval.set(left, top, left + size, top + size)
        oval.offset((width - paddingLeft - paddingRight - size) / 2, (height - paddingTop - paddingBottom - size) / 2)
        val sweep = 360f * progress.coerceIn(0, max) / max
        canvas.drawArc(oval, -90f, sweep, true, paint)
    }
}
