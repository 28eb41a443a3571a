/*
 * The Builder collects the context, the target view and whether zoom is allowed. The constructor
 * sets up one shared round-capped paint and takes over the view's touch events. Each stroke is
 * drawn as a chain of line segments, starting from the last touch point, straight into the view's
 * stroke layer. The mode and size setters change only how the next segment is painted. The
 * listener hears when a stroke starts and stops, and when a brush stroke is added.
 */
package com.obravia.photoeditor.collage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Draws on a PhotoEditorView with a finger: in brush mode strokes of the brush colour and size,
 * in eraser mode it clears strokes at the eraser size. When scalable, two fingers zoom the view.
 */
public class PhotoEditor {
    private final PhotoEditorView view;
    private final boolean scalable;
    private final ScaleGestureDetector scaleDetector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawingMode;
    private boolean eraserMode;
    private float brushSize = 25f;
    private float eraserSize = 50f;
    private int brushColor = Color.BLACK;
    private OnPhotoEditorListener listener;
    private int strokeCount;
    private boolean stroking;
    private float lastX;
    private float lastY;

    @SuppressLint("ClickableViewAccessibility")
    private PhotoEditor(Builder builder) {
        view = builder.view;
        scalable = builder.scalable;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        scaleDetector = new ScaleGestureDetector(builder.context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped between 1 and 4 from the current scaleX. For example, at
                // 3.5 a factor of 1.5 gives 5.25, which is held at 4. The view never shrinks below
                // size 1.
                float scale = Math.max(1f, Math.min(4f, view.getScaleX() * detector.getScaleFactor()));
                view.setScaleX(scale);
                view.setScaleY(scale);
                return true;
            }
        });
        // This replaces any touch listener the view already had.
        view.setOnTouchListener(this::onTouch);
    }

    /**
     * Switching brush mode on or off also leaves eraser mode, so brushEraser must come after it in
     * order to erase.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        drawingMode = brushDrawingMode;
        eraserMode = false;
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    public void setBrushColor(int color) {
        brushColor = color;
    }

    public void setEraserSize(float size) {
        eraserSize = size;
    }

    public void brushEraser() {
        drawingMode = true;
        eraserMode = true;
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    private boolean onTouch(View v, MotionEvent event) {
        if (scalable) {
            scaleDetector.onTouchEvent(event);
            // Two or more fingers only zoom. The current stroke is dropped, so its later moves and
            // the final lift draw nothing.
            if (event.getPointerCount() > 1) {
                stroking = false;
                return true;
            }
        }
        if (!drawingMode) {
            // Returning false leaves the event unconsumed while drawing is off.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stroking = true;
                lastX = x;
                lastY = y;
                // A down event draws a segment of zero length, which the round cap shows as a dot
                // of the current size.
                drawSegment(x, y);
                if (listener != null) {
                    listener.onViewChangeStarted(ViewType.BRUSH_DRAWING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (stroking) {
                    drawSegment(x, y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (stroking) {
                    drawSegment(x, y);
                    stroking = false;
                    if (listener != null) {
                        listener.onViewChangeStopped(ViewType.BRUSH_DRAWING);
                        if (!eraserMode) {
                            // Only brush strokes are counted. The count is increased before it is
                            // passed, so the first stroke reports 1, and erasing never changes it.
                            listener.onViewAdded(ViewType.BRUSH_DRAWING, ++strokeCount);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void drawSegment(float x, float y) {
        if (eraserMode) {
            // CLEAR makes the covered pixels transparent in the stroke layer, which lets
            // PhotoEditorView's source image show through.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(eraserSize);
        } else {
            // The paint is shared, so the xfermode must be cleared; otherwise a brush segment
            // drawn after erasing would still clear pixels.
            paint.setXfermode(null);
            paint.setColor(brushColor);
            paint.setStrokeWidth(brushSize);
        }
        // The layer is made at the view's size on first use and made again if the size changes.
        Canvas canvas = view.getStrokeCanvas();
        canvas.drawLine(lastX, lastY, x, y, paint);
        lastX = x;
        lastY = y;
        view.invalidate();
    }

    public static class Builder {
        private final Context context;
        private final PhotoEditorView view;
        /**
         * Defaults to false, so zoom is off unless setScalable(true) is called.
         */
        private boolean scalable;

        public Builder(Context context, PhotoEditorView view) {
            this.context = context;
            this.view = view;
        }

        public Builder setScalable(boolean scalable) {
            this.scalable = scalable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
