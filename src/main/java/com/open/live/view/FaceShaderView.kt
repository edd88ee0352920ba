/*
 * Draws a circular face-capture frame: a translucent band with a leading line sweeps up and down,
 * a white mask hides it outside the inner circle, and three rotating arc segments plus a gradient
 * ring outline the circle. A hint text sits on a dark chord at the bottom. init builds the paints,
 * onMeasure sizes the rectangles and ring shaders, and onSizeChanged starts the ValueAnimator that
 * drives animY and scanAngle. Each update calls invalidate so onDraw repaints. All geometry uses
 * viewWidth for both axes, so the frame is a width-by-width square anchored at the top.
 */
package com.open.live.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class FaceShaderView : View {

    /**
     * 最外面圆环宽度
     */
    private val circleWidth = 6

    /**
     * 内圆和外边界距离
     */
    private val circleDistance = 38

    /**
     * Height of the fading band under the scan line; the animation range is also shortened by half
     * of it.
     */
    private val gradientsHeight = 200

    private val hintText = "把脸移入圈内"

    /**
     * Degrees added to scanAngle on every animator update, so the rotation speed follows the frame
     * rate rather than elapsed time.
     */
    private val scanSpeed = 2

    /**
     * Top of the scan band in pixels, set by the animator.
     */
    private var animY = 0

    /**
     * 扫描角度
     */
    private var scanAngle = 0

    /**
     * 是否绘制扫描线和提示文字
     */
    private var drawLine = true

    private var viewHeight = 0
    private var viewWidth = 0
    private lateinit var mPaint: Paint
    private lateinit var mNormalPaint: Paint
    private lateinit var mCirclePaint: Paint
    private lateinit var mOutCirclePaint: Paint
    private lateinit var mTextPaint: Paint
    private lateinit var mTextBgPaint: Paint
    private lateinit var mXmodePaint: Paint

    private lateinit var rectfHead: RectF
    private lateinit var xmodeRect: RectF
    private lateinit var textBgRect: RectF
    private lateinit var linearGradient: LinearGradient
    private lateinit var mLocalMartix: Matrix
    private var valueAnimator: ValueAnimator? = null

    /**
     * init must run here, before onMeasure, because onMeasure assigns shaders to paints that init
     * creates.
     */
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewHeight = measuredHeight
        viewWidth = measuredWidth

        // Inset by the stroke width, so the 6px arc stroke, centred on this rectangle's edge,
        // leaves a 3px margin inside the view.
        rectfHead =
            RectF(
                circleWidth.toFloat(),
                circleWidth.toFloat(),
                (viewWidth - circleWidth).toFloat(),
                (viewWidth - circleWidth).toFloat()
            )

        xmodeRect = RectF(0f, 0f, viewWidth.toFloat(), viewWidth.toFloat())

        // Inset by 41px on each side, which is exactly the inner edge of the inner circle's stroke
        // (radius width/2 - 38, stroke 6), so the text background fills up to the ring.
        textBgRect = RectF(
            circleWidth / 2f + circleDistance,
            circleWidth / 2f + circleDistance,
            (viewWidth - circleWidth / 2f - circleDistance),
            (viewWidth - circleWidth / 2f - circleDistance)
        )


        val colors1 = intArrayOf(
            Color.parseColor("#51ECCE"),
            Color.parseColor("#248D53")
        )
        // Diagonal gradient from the top-left corner to (width, width); the outer ring uses the
        // same colours reversed so the two rings shade in opposite directions.
        val gradient =
            LinearGradient(
                0f, 0f, viewWidth.toFloat(), viewWidth.toFloat(),
                colors1, null, Shader.TileMode.CLAMP
            )
        mCirclePaint.shader = gradient

        val colors2 = intArrayOf(
            Color.parseColor("#248D53"),
            Color.parseColor("#51ECCE")
        )
        val gradient2 =
            LinearGradient(
                0f, 0f, viewWidth.toFloat(), viewWidth.toFloat(),
                colors2, null, Shader.TileMode.CLAMP
            )
        mOutCirclePaint.shader = gradient2
    }

    private fun init() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val colors = intArrayOf(
            Color.parseColor("#700e95d4"),
            0
        )
        // Gradient defined from y=0 to 200, from translucent blue to fully transparent; onDraw
        // shifts it by animY so it stays aligned with the moving band.
        linearGradient = LinearGradient(
            0f, 0f, 0f, gradientsHeight.toFloat(),
            colors, null, Shader.TileMode.CLAMP
        )
        mPaint.shader = linearGradient
        mLocalMartix = Matrix()

        mNormalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mNormalPaint.color = Color.parseColor("#0e95d4")

        mCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mCirclePaint.style = Paint.Style.STROKE
        mCirclePaint.strokeWidth = circleWidth.toFloat()

        mOutCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mOutCirclePaint.style = Paint.Style.STROKE
        mOutCirclePaint.strokeWidth = circleWidth.toFloat()

        mTextBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTextBgPaint.style = Paint.Style.FILL
        mTextBgPaint.color = Color.parseColor("#40000000")

        mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mTextPaint.color = Color.WHITE
        mTextPaint.textSize = dip2px(16f).toFloat()
        mTextPaint.textAlign = Paint.Align.CENTER

        mXmodePaint = Paint()
        mXmodePaint.style = Paint.Style.FILL
        mXmodePaint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas) {
        if (drawLine) {
            // Without this translation the gradient would stay fixed at the top while the
            // rectangle moves, and the band would show only clamped colour.
            mLocalMartix.setTranslate(0f, animY.toFloat())
            linearGradient.setLocalMatrix(mLocalMartix)
            canvas.drawRect(
                0f, animY.toFloat(), viewWidth.toFloat(),
                (animY + gradientsHeight).toFloat(), mPaint
            )
            canvas.drawLine(
                0f, animY.toFloat(), viewWidth.toFloat(),
                animY.toFloat(), mNormalPaint
            )
        }

        // Mask everything outside the inner circle
        val saveCount = canvas.saveLayer(
            0f, 0f, viewWidth.toFloat(), viewWidth.toFloat(), null,
            Canvas.ALL_SAVE_FLAG
        )
        // Inside the layer, the opaque circle is drawn first and then the full square with
        // SRC_OUT. This keeps white only where the circle is absent, so the scan band shows
        // through the circle alone.
        mXmodePaint.xfermode = null
        canvas.drawCircle(
            viewWidth / 2f, viewWidth / 2f,
            (viewWidth / 2).toFloat() - circleDistance, mXmodePaint
        )
        mXmodePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        canvas.drawRect(xmodeRect, mXmodePaint)
        mXmodePaint.xfermode = null
        canvas.restoreToCount(saveCount)
        // Three segments (90° at 90–180, 90° at -45–45, 45° at 220–265) with gaps between them,
        // all shifted by scanAngle so they rotate together.
        canvas.drawArc(
            rectfHead,
            90f + scanAngle, 90f, false, mOutCirclePaint
        )
        canvas.drawArc(
            rectfHead,
            -45f + scanAngle, 90f, false, mOutCirclePaint
        )
        canvas.drawArc(
            rectfHead,
            -140f + scanAngle,
            45f,
            false,
            mOutCirclePaint
        )
        canvas.drawCircle(
            viewWidth / 2f, viewWidth / 2f,
            (viewWidth / 2).toFloat() - circleDistance, mCirclePaint
        )

        if (drawLine) {
            // With FILL style and useCenter false, the 45–135° arc fills the chord segment at the
            // bottom of the circle as a dark backdrop for the text.
            canvas.drawArc(textBgRect, 45f, 90f, false, mTextBgPaint)
            // The baseline sits at viewWidth - 72 (38 + 6 + 28), inside that segment.
            canvas.drawText(
                hintText,
                viewWidth / 2f,
                viewWidth - circleDistance - circleWidth - 28f,
                mTextPaint
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        valueAnimator?.cancel()
        valueAnimator?.removeAllListeners()
        valueAnimator = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewWidth comes from onMeasure, which runs before layout reports the size; a zero width
        // would give a negative animation range.
        if (viewWidth > 0) {
            startAnim()
        }
    }

    /**
     * Adding 0.5 rounds to nearest; 16dp at density 2.75 gives 44.5, truncated to 44.
     */
    private fun dip2px(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Each call replaces the animator, cancelling the old one first so two animators never drive
     * the same fields.
     */
    fun startAnim() {
        drawLine = true
        valueAnimator?.cancel()
        valueAnimator?.removeAllUpdateListeners()
        // Band top goes 0 → viewWidth - 100 → 0 every 5 seconds; at width 600 it peaks at 500,
        // with the band reaching y=700.
        valueAnimator = ValueAnimator.ofInt(0, viewWidth - gradientsHeight / 2, 0)
        valueAnimator?.let {
            it.duration = 5000L
            it.repeatCount = ValueAnimator.INFINITE
            it.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    animY = animation.animatedValue as Int
                    scanAngle = (scanAngle + scanSpeed) % 360
                    invalidate()
                }
            })
            it.start()
        }
    }

    /**
     * Hides the band and the text. scanAngle keeps its last value, so the arcs stay frozen where
     * they stopped.
     */
    fun stopAnim() {
        drawLine = false
        valueAnimator?.cancel()
        invalidate()
    }
}
