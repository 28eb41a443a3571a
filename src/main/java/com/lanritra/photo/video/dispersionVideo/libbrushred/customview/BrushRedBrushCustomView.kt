/*
 * Lets the user paint or erase a translucent red mask over a bitmap. Touch events build a smoothed
 * quadratic path (brushPath or erasePath) in view coordinates. onDraw paints the current mask
 * bitmap plus the live path. On release after a drag, captureView renders the view into a new
 * bitmap that becomes maskBitmap. In erase mode, each move redraws erasePath with a CLEAR paint
 * straight into maskBitmap. An optional magnifier crops the area around the finger from a
 * composite of originBitmap, mask and path, enlarges it, and draws it in the opposite corner.
 * setSizeLayoutBrush must supply the size before any bitmap is created.
 */
package com.lanritra.photo.video.dispersionVideo.libbrushred.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.core.graphics.toColorInt

import com.lanritra.photo.video.R

import kotlin.math.abs

import w4.BitmapTransform
import w4.BitmapUtils
import w4.BrushMode
import y4.ShapeMask

/**
 * Keeps its own width and height from setSizeLayoutBrush; they drive measurement, mask bitmaps and
 * magnifier geometry.
 */
class BrushRedBrushCustomView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private lateinit var brushPaint: Paint
    private lateinit var erasePaint: Paint
    private lateinit var zoomPaint: Paint
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Current stroke width in px, equal to baseBrushSize times the factor last passed to
     * setStrokeWidth.
     */
    private var brushSize = 80
    private var baseBrushSize = 80
    private var brushMode: BrushMode = BrushMode.BRUSH
    /**
     * Distance in px that separates a drag from a tap: smaller moves are not added to the path,
     * and a release within it counts as a tap.
     */
    private val touchSlop = 4f
    var downX: Float = 0f
    var downY: Float = 0f
    var listener: BrushListener? = null
    /**
     * Set only by setStateView while visibleBrush is true, and cleared after a drag release;
     * together with visibleBrush it makes onDraw draw the mask at alpha 127.
     */
    var strokeDone: Boolean = false
    private var visibleBrush: Boolean = false
    var anchorX: Float = 0f
    var anchorY: Float = 0f
    var touching: Boolean = false
    var originBitmap: Bitmap? = null
    var moved: Boolean = false
    /**
     * While true, the magnifier draws the mask with a half-alpha paint instead of an opaque
     * default Paint; the first release after a drag clears it.
     */
    var firstZoom: Boolean = true
    var zoomEnabled: Boolean = false
    /**
     * These private fields hide View's width and height getters inside this class, so all sizes
     * here come from setSizeLayoutBrush.
     */
    private var height = 0
    private var width = 0
    /**
     * Set only when a tap is released; an ACTION_DOWN within 300 ms of it is rejected in
     * onTouchEvent.
     */
    var lastUpTime: Long = 0
    /**
     * Vertical shift added to every path and cursor y coordinate; it is private and not reassigned
     * in this class, so it stays 0.
     */
    private var offsetY = 0

    private var maskBitmap: Bitmap? = null
    /**
     * After an erase move, buildEraseMask returns maskBitmap itself, so this field and maskBitmap
     * point to the same bitmap.
     */
    private var eraseBitmap: Bitmap? = null
    private var overlayPaint = Paint()
    private val bitmapPaint = Paint()
    private val drawMatrix = Matrix()
    private val cursorMatrix = Matrix()
    private var colorHex = "#FFFFFF"
    private var brushBitmaps = ArrayList<Bitmap>()
    private var brushPath = Path()
    private var erasePath = Path()
    private val maskPaint = Paint()

    private val circleIcon =
        BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.ic_circle))

    private val drawIcon =
        BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.ic_circle_draw))

    /**
     * Scaled to brushSize on touch down and to 1x1 on release, so the cursor only has real size
     * during a gesture.
     */
    private var cursorBitmap = BitmapTransform.scale(circleIcon, brushSize, brushSize)

    interface BrushListener {
        fun onDrawingChanged(painting: Boolean)
        fun onTouchStateChanged(touching: Boolean)
        fun onStrokeWidthChanged(widthPx: Int, mode: BrushMode)
    }

    init {
        firstZoom = true
        bitmapPaint.setAntiAlias(true)
        initBrushPaint()
        initErasePaint()
        initZoomPaint()
    }

    /**
     * Uses the previous point as control and the midpoint as end, which smooths the stroke; e.g.
     * last (100,100) and event (110,120) give control (100,100) and end (105,110). Moves under
     * touchSlop on both axes leave lastX/lastY unchanged, so small steps add up until one crosses
     * it.
     */
    private fun handleMove(event: MotionEvent) {
        moved = true
        val dx = abs(event.x - lastX)
        val dy = abs(event.y - lastY)

        if (dx >= touchSlop || dy >= touchSlop) {
            if (brushMode == BrushMode.ERASE) {
                erasePath.quadTo(
                    lastX,
                    lastY + offsetY,
                    (event.x + lastX) / 2,
                    (event.y + lastY) / 2 + offsetY
                )
            } else {
                brushPath.quadTo(
                    lastX,
                    lastY + offsetY,
                    (event.x + lastX) / 2,
                    (event.y + lastY) / 2 + offsetY
                )
            }

            lastX = event.x
            lastY = event.y
        }

        // The erase mask is redrawn on every move event, including ones skipped by the slop check.
        if (brushMode == BrushMode.ERASE) {
            maskBitmap?.let {
                eraseBitmap = buildEraseMask()
            }
        }
    }

    /**
     * Draws the whole erasePath since touch down with the CLEAR paint, so pixels under the stroke
     * turn transparent in the committed mask itself. The caller must ensure maskBitmap is
     * non-null; handleMove checks this.
     */
    private fun buildEraseMask(): Bitmap {
        val bmp = maskBitmap!!
        val canvas = Canvas(bmp)

        canvas.drawARGB(0, 0, 0, 0)

        erasePaint.strokeWidth = brushSize.toFloat()
        canvas.drawPath(erasePath, erasePaint)

        return bmp
    }

    private fun drawBrushPath(canvas: Canvas) {
        // Width is reapplied on each draw so a setStrokeWidth change shows on the live stroke at
        // once.
        brushPaint.strokeWidth = brushSize.toFloat()
        canvas.drawPath(brushPath, brushPaint)
    }

    private fun drawCursor(canvas: Canvas) {
        if (!zoomEnabled) return

        // In brush mode the magnifier is placed on screen only after a move; otherwise it is drawn
        // off-canvas.
        if (brushMode == BrushMode.BRUSH) {
            if (moved) {
                drawBrushZoom(lastX.toInt(), lastY.toInt() + offsetY, canvas, true)
            } else {
                drawBrushZoom(lastX.toInt(), lastY.toInt() + offsetY, canvas, false)
            }
        } else {
            drawEraseZoom(lastX.toInt(), lastY.toInt() + offsetY, canvas, moved)
        }
    }

    private fun initBrushPaint() {
        brushPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        brushPaint.strokeWidth = brushSize.toFloat()
        brushPaint.color = Color.parseColor("#1FFF0000")
        // Setting alpha replaces the alpha byte of the parsed color, so the brush is red at alpha
        // 127.
        brushPaint.alpha = 127
        brushPaint.style = Paint.Style.STROKE
        brushPaint.isAntiAlias = true
        brushPaint.isDither = true
        brushPaint.strokeJoin = Paint.Join.ROUND
        brushPaint.strokeCap = Paint.Cap.ROUND
    }

    private fun initErasePaint() {
        erasePaint = Paint()
        erasePaint.strokeWidth = brushSize.toFloat()
        erasePaint.style = Paint.Style.STROKE
        erasePaint.isAntiAlias = true
        erasePaint.strokeJoin = Paint.Join.ROUND
        erasePaint.strokeCap = Paint.Cap.ROUND
        // CLEAR sets the destination pixels under the stroke to transparent instead of painting a
        // color.
        erasePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private fun initZoomPaint() {
        zoomPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        zoomPaint.color = Color.parseColor("#FF0000")
        zoomPaint.alpha = 127
        zoomPaint.style = Paint.Style.STROKE
        zoomPaint.isAntiAlias = true
        zoomPaint.isDither = true
        zoomPaint.strokeJoin = Paint.Join.ROUND
        zoomPaint.strokeCap = Paint.Cap.ROUND
    }

    /**
     * Starts both paths at the touch point so either mode can continue the stroke.
     */
    private fun onTouchDown(event: MotionEvent) {
        listener?.onDrawingChanged(true)

        touching = true

        downX = event.x
        downY = event.y
        anchorY = event.y
        lastY = event.y
        lastX = event.x

        anchorX = downX

        erasePath.moveTo(anchorX, downY + offsetY)
        brushPath.moveTo(downX, downY + offsetY)

        cursorBitmap = BitmapTransform.scale(circleIcon, brushSize, brushSize)
        // Centres the cursor on the finger; with brushSize 80 the translate is (x-40, y-40).
        cursorMatrix.setTranslate(
            event.x - (cursorBitmap.width / 2),
            event.y - (cursorBitmap.height / 2) + offsetY
        )
    }

    private fun onTouchDrag(event: MotionEvent) {
        cursorMatrix.setTranslate(
            event.x - (cursorBitmap.width / 2),
            event.y - (cursorBitmap.height / 2) + offsetY
        )
        handleMove(event)

    }

    /**
     * Uses a strict > against touchSlop, while handleMove uses >=.
     */
    private fun onTouchUp(event: MotionEvent) {
        val dx = abs(event.x - downX)
        val dy = abs(event.y - downY)

        if (dx > touchSlop || dy > touchSlop) {
            firstZoom = false
        } else {
            // A tap discards both paths without capturing them and records lastUpTime for the 300
            // ms guard; onDrawingChanged(false) is not sent on this path.
            touching = false
            cursorMatrix.setTranslate(0f, 0f)
            cursorBitmap = BitmapTransform.scale(circleIcon, 1, 1)
            moved = false
            erasePath = Path()
            brushPath = Path()
            invalidate()
            lastUpTime = System.currentTimeMillis()
            return
        }

        if (touching) {
            listener?.onTouchStateChanged(true)
        }

        // touching and moved are cleared before captureView, so the capture draws no cursor and
        // draws the brush magnifier only off-canvas at x = -1000.
        touching = false
        cursorMatrix.setTranslate(0f, 0f)
        cursorBitmap = BitmapTransform.scale(circleIcon, 1, 1)

        moved = false
        invalidate()

        // The live stroke exists only in the path until this capture bakes it into maskBitmap; the
        // paths are reset just after.
        captureView()

        erasePath = Path()
        brushPath = Path()

        strokeDone = false
        visibleBrush = false
        listener?.onDrawingChanged(false)

        invalidate()
    }

    /**
     * Drops any existing mask state and builds a view-sized overlay from the given bitmap. The
     * SRC_IN red rect recolors only non-transparent pixels, keeping their coverage, to red at
     * alpha 127. Needs width and height set first.
     */
    fun applyMask(bitmap: Bitmap) {
        maskBitmap = null
        eraseBitmap = null
        brushBitmaps.clear()
        val overlay = createBitmap(width, height)
        val overlayCanvas = Canvas(overlay)
        val tintPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        overlayCanvas.drawBitmap(bitmap, 0f, 0f, null)
        tintPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        tintPaint.color = "#FF0000".toColorInt()
        tintPaint.alpha = 127
        overlayCanvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), tintPaint)
        maskBitmap = overlay
    }

    /**
     * onDraw never draws originBitmap, so the capture holds only the background, the mask and the
     * current stroke; it replaces maskBitmap, and later erase moves clear pixels in it.
     */
    private fun captureView() {
        val bitmap = createBitmap(width, height)
        val canvas = Canvas(bitmap)
        val bg = background
        if (bg != null) {
            bg.draw(canvas)
        } else {
            canvas.drawColor(Color.TRANSPARENT)
        }

        draw(canvas)

        maskBitmap = bitmap
    }

    /**
     * Combines the source image and the current mask through BitmapUtils.merge.
     */
    fun getResultBitmap(): Bitmap {
        return BitmapUtils.merge(originBitmap, maskBitmap)
    }

    /**
     * zoomSize is a third of the width, and the crop origin is clamped to [0, width - zoomSize].
     * E.g. width 900 gives zoomSize 300; x = 50 gives left 0, and x = 850 gives 700, clamped to
     * 600. The crop is doubled to 600x600 and shaped by a 300x300 circle. It then goes in the
     * corner opposite the finger: x < 450 puts it at left 600. The height must be at least
     * zoomSize for the vertical clamp to stay non-negative.
     */
    private fun drawBrushZoom(x: Int, y: Int, canvas: Canvas, shown: Boolean) {
        val zoomSize = width / 3
        val left = (x - zoomSize / 2).takeIf { it >= 0 } ?: 0
        val cropLeft = if (left > this.width - zoomSize) this.width - zoomSize else left
        val top = (y - zoomSize / 2).takeIf { it >= 0 } ?: 0
        val cropTop = if (top > this.height - zoomSize) this.height - zoomSize else top

        val snapshot = createBitmap(this.width, this.height)
        val snapshotCanvas = Canvas(snapshot)
        snapshotCanvas.drawBitmap(originBitmap!!, 0f, 0f, null)
        val frameBitmap = BitmapTransform.scale(drawIcon, zoomSize, zoomSize)

        zoomPaint.strokeWidth = brushSize.toFloat()

        maskBitmap?.let {
            if (firstZoom) {
                snapshotCanvas.drawBitmap(
                    it,
                    0f,
                    0f,
                    zoomPaint
                )
            } else {
                snapshotCanvas.drawBitmap(
                    it,
                    0f,
                    0f,
                    Paint()
                )
            }
        }

        // The uncommitted stroke is included so the magnifier shows the current drag.
        snapshotCanvas.drawPath(brushPath, zoomPaint)

        cursorBitmap?.let { snapshotCanvas.drawBitmap(it, cursorMatrix, bitmapPaint) }

        val cropBitmap = Bitmap.createBitmap(snapshot, cropLeft, cropTop, zoomSize, zoomSize)
        val zoomBitmap = ShapeMask.combine(
            cropBitmap.scale(2 * zoomSize, 2 * zoomSize, false),
            circleIcon.scale(zoomSize, zoomSize, false)
        )

        if (shown) {
            val zoomLeft = if (x < this.width / 2) this.width - zoomSize else 0
            val zoomTop = if (y < this.height / 2) this.height - zoomSize else 0
            canvas.drawBitmap(
                zoomBitmap,
                zoomLeft.toFloat(),
                zoomTop.toFloat(),
                Paint()
            )
            canvas.drawBitmap(
                frameBitmap,
                zoomLeft.toFloat(),
                zoomTop.toFloat(),
                Paint()
            )
        } else {
            // When not shown, the bitmaps are drawn at x = -1000, outside the canvas.
            canvas.drawBitmap(zoomBitmap, -1000f, 0f, Paint())
            canvas.drawBitmap(frameBitmap, -1000f, 0f, Paint())
        }
    }

    /**
     * Same geometry and placement as drawBrushZoom. The composite draws eraseBitmap and
     * maskBitmap, which are the same bitmap after an erase move, and it does not draw erasePath.
     */
    private fun drawEraseZoom(x: Int, y: Int, canvas: Canvas, shown: Boolean) {
        val zoomSize = width / 3
        val left = (x - zoomSize / 2).takeIf { it >= 0 } ?: 0
        val cropLeft = if (left > this.width - zoomSize) this.width - zoomSize else left
        val top = (y - zoomSize / 2).takeIf { it >= 0 } ?: 0
        val cropTop = if (top > this.height - zoomSize) this.height - zoomSize else top
        val frameBitmap = BitmapTransform.scale(drawIcon, zoomSize, zoomSize)

        val snapshot = createBitmap(this.width, this.height)

        val snapshotCanvas = Canvas(snapshot)

        snapshotCanvas.drawBitmap(originBitmap!!, 0f, 0f, null)

        // Sets alpha on the maskPaint field itself; the local name only hides it within this
        // method.
        val maskPaint = maskPaint.apply { alpha = 127 }


        eraseBitmap?.let {
            if (firstZoom) {
                snapshotCanvas.drawBitmap(
                    it,
                    0f,
                    0f,
                    maskPaint
                )
            } else {
                snapshotCanvas.drawBitmap(
                    it,
                    0f,
                    0f,
                    Paint()
                )
            }
        }

        maskBitmap?.let {
            if (firstZoom) {
                snapshotCanvas.drawBitmap(
                    it,
                    0f,
                    0f,
                    maskPaint
                )
            } else {
                snapshotCanvas.drawBitmap(
                    it,
                    0f,
                    0f,
                    Paint()
                )
            }
        }

        cursorBitmap?.let {
            snapshotCanvas.drawBitmap(it, cursorMatrix, bitmapPaint)
        }


        val cropBitmap = Bitmap.createBitmap(snapshot, cropLeft, cropTop, zoomSize, zoomSize)
        val zoomBitmap = ShapeMask.combine(
            cropBitmap.scale(2 * zoomSize, 2 * zoomSize, false),
            circleIcon.scale(zoomSize, zoomSize, false)
        )

        if (shown) {
            val zoomLeft = if (x < this.width / 2) this.width - zoomSize else 0
            val zoomTop = if (y < this.height / 2) this.height - zoomSize else 0

            canvas.drawBitmap(
                zoomBitmap,
                zoomLeft.toFloat(),
                zoomTop.toFloat(),
                Paint()
            )
            canvas.drawBitmap(
                frameBitmap,
                zoomLeft.toFloat(),
                zoomTop.toFloat(),
                Paint()
            )
        } else {
            canvas.drawBitmap(zoomBitmap, -1000f, 0f, Paint())
            canvas.drawBitmap(frameBitmap, -1000f, 0f, Paint())
        }
    }

    /**
     * Drawing happens inside a save/restore pair, so the matrix work here does not leak to the
     * parent canvas.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val layer = canvas?.save()

        // With no source bitmap set, nothing is drawn.
        if (originBitmap == null || canvas == null) {
            canvas!!.restore()
            return
        }

        canvas.drawColor(Color.TRANSPARENT)

        // --- BRUSH MODE ---
        if (brushMode == BrushMode.BRUSH) {

            drawMatrix.setTranslate(0f, 0f)

            // Otherwise overlayPaint keeps whatever alpha it had before, which may come from an
            // earlier erase-mode frame.
            if (strokeDone && visibleBrush) {
                overlayPaint.alpha = 127
            }

            maskBitmap?.let {
                canvas.drawBitmap(it, drawMatrix, overlayPaint)
            }

            drawBrushPath(canvas)

        } else {

            // In erase mode an unfinished state resets overlayPaint to a fresh opaque Paint.
            if (!strokeDone) {
                overlayPaint = Paint()
            } else if (visibleBrush) {
                overlayPaint.alpha = 127
            }

            // The erase bitmap takes priority, and the mask is drawn only when no erase bitmap
            // exists.
            eraseBitmap?.let {
                drawMatrix.setTranslate(0f, 0f)
                canvas.drawBitmap(it, drawMatrix, overlayPaint)

            } ?: maskBitmap?.let {
                drawMatrix.setTranslate(0f, 0f)
                canvas.drawBitmap(it, drawMatrix, overlayPaint)
            }

            drawBrushPath(canvas)
        }

        drawCursor(canvas)

        if (touching) {
            cursorBitmap?.let { canvas.drawBitmap(it, cursorMatrix, bitmapPaint) }
        }

        layer?.let { canvas.restoreToCount(it) }
    }


    /**
     * Once setSizeLayoutBrush has given a nonzero size, the view measures to exactly that size
     * whatever its parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (width != 0 && height != 0) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Touches are handled only after setBitmap has supplied a source image.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        originBitmap?.let {

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val currentTime = System.currentTimeMillis()
                    // Returning false on ACTION_DOWN means the view receives no further events
                    // from that gesture.
                    if (currentTime - lastUpTime <= 300) {
                        return false // kısa sürede art arda dokunuşları yoksay
                    }
                    onTouchDown(event)
                    invalidate()
                }

                MotionEvent.ACTION_MOVE -> {
                    try {
                        onTouchDrag(event)
                        invalidate()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    onTouchUp(event)
                }

                else -> return super.onTouchEvent(event)
            }

            return true
        }
        return super.onTouchEvent(event)
    }

    fun setBitmap(bitmap: Bitmap?) {
        originBitmap = bitmap
        invalidate()
    }

    fun setSizeLayoutBrush(w: Int, h: Int, sizeBrush: Int) {
        width = w
        height = h
        // The given size is divided by ten to get the base width; e.g. 800 gives 80, and integer
        // division truncates 805 to 80.
        baseBrushSize = sizeBrush / 10
        brushSize = baseBrushSize
        requestLayout()
    }

    /**
     * Stores the color hex and redraws.
     */
    fun setBrushColor(color: String, bitmaps: ArrayList<Bitmap>) {
        colorHex = color
        val tinted = ArrayList<Bitmap>()

        for (i in bitmaps.indices) {
            tinted.add(BitmapTransform.tint(bitmaps[i], colorHex))
        }

        invalidate()
    }

    fun setVisibleBrush(visible: Boolean) {
        visibleBrush = visible
        invalidate()
    }

    fun setOnBrushListener(brushListener: BrushListener) {
        listener = brushListener
    }

    /**
     * This only ever sets strokeDone to true; it is cleared after the next drag release.
     */
    fun setStateView(brushState: BrushMode) {
        if (visibleBrush) {
            strokeDone = true
        }
        brushMode = brushState
    }

    fun setStrokeWidth(size: Float) {
        // Scales the base width and truncates; e.g. base 80 and factor 1.5 give 120. The listener
        // then gets the new width together with the mode.
        brushSize = (baseBrushSize * size).toInt()

        brushMode?.let { listener?.onStrokeWidthChanged(brushSize, it) }

        val scaled = ArrayList<Bitmap>()

        for (i in brushBitmaps.indices) {
            scaled.add(
                BitmapTransform.scale(
                    brushBitmaps[i],
                    brushSize,
                    brushSize
                )
            )
        }

        setBrushColor(colorHex, scaled)
    }

    fun setCheckZoom(enabled: Boolean) {
        zoomEnabled = enabled
        invalidate()
    }

    /**
     * Lets the caller re-arm the half-alpha mask preview that the first drag release turns off.
     */
    fun setCheckFirstZoom(first: Boolean) {
        firstZoom = first
        invalidate()
    }

}
