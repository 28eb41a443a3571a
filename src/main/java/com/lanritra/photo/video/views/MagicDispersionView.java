/*
 * Shows a photo fitted to the screen and, over it, small masked pieces cut from a second bitmap
 * that drift away from a draggable, pinch-sized centre point. setWidthHeightScreen must come
 * first, since computeFitSize fits every bitmap into that screen size. setBitmapImage then fits
 * the base image and, on a background thread, sets the piece size and circle bitmap; setBitmapAnim
 * fits the piece source, and setTypePlay scales the mask and calls splitIntoPieces to fill pieces
 * and animItems. Each step, run on animThread by startAnimationThread or on the caller by
 * stepItems, resets or re-aims items around centerX and centerY and asks for redraws, and onDraw
 * paints the base image, each visible item's piece and the rings. Touch input moves that centre,
 * and stopAnimation and setTypePlay interrupt and join the running thread before clearing the
 * lists it reads.
 */
package com.lanritra.photo.video.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanritra.photo.video.R;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.random.Random;

import kotlin.ranges.IntRange;
import kotlin.ranges.LongRange;
import kotlin.ranges.RangesKt;

import model.DispersionItem;
import model.PieceBitmap;

import kotlin.math.MathKt;

import utils.BitmapUtils;

public final class MagicDispersionView extends SurfaceView {
    /**
     * Fitted image size from setSizeLayoutDraw; onMeasure forces the view to it once both values
     * are non-zero.
     */
    public int layoutHeight;
    public int layoutWidth;
    /**
     * Set by setOnOffCircle; while false, onDraw skips the rings and drags leave the circle where
     * it is.
     */
    public boolean showCircle;
    /**
     * Piece size, a 35th of the fitted image in each direction with the remainder dropped; set on
     * setBitmapImage's background thread and zero until then.
     */
    public int pieceWidth;
    public int screenWidth;
    /**
     * Centre of the circle bitmap in view coordinates: the point the rings are drawn around and
     * the reference for every item's reset and direction.
     */
    public float centerX;
    public float centerY;
    /**
     * 1 after the first finger goes down, allowing drags; 0 after a second finger lifts, so the
     * remaining finger no longer drags until a new down.
     */
    public int touchMode;
    public float downX;
    public float downY;
    /**
     * Latest thread running runAnimation; startAnimationThread replaces it, and stopAnimation and
     * setTypePlay interrupt and join it.
     */
    public Thread animThread;
    public float moveDx;
    public float moveDy;
    public Activity activity;
    /**
     * 200 by 200 ring image; only its size and whether it is null are used, for clamping, centring
     * and enabling touch.
     */
    public Bitmap circleBitmap;
    /**
     * Unscaled bitmap passed to setBitmapImage; the fitted copies below are what the view draws
     * and cuts.
     */
    public Bitmap bitmapSource;
    public Bitmap animBitmap;
    public Bitmap imageBitmap;
    public Bitmap typeBitmap;
    public boolean canBeManipulated;
    public float dragStartX;
    public float dragStartY;
    /**
     * Top-left corner of the circle bitmap in view coordinates; drags move it and the centre
     * follows.
     */
    public float circleX;
    public float circleY;
    public int pieceHeight;
    public int screenHeight;

    public float startPinchDistance = 0.0f;
    public float pinchOffset = 0.0f;
    public boolean pinching = false;
    /**
     * Ring radius in pixels, kept between 70 and 400 by pinching.
     */
    public int radius = 100;
    public boolean running = false;
    /**
     * Set at the start of runAnimation and cleared on its stop, interrupt and normal-end exits;
     * startAnimationThread reads it together with isAlive.
     */
    public boolean threadRunning = false;
    public int retryCount = 0; // Keeps track of the number of retries
    public boolean stopRequested = false;

    public int frameStep = 1;
    /**
     * Items drawn by onDraw and stepped by the animation, two per kept piece; each item's index is
     * a position in pieces.
     */
    public ArrayList<DispersionItem> animItems = new ArrayList<>();
    public ArrayList<DispersionItem> pendingItems = new ArrayList<>();
    public ArrayList<DispersionItem> spareItems = new ArrayList<>();
    /**
     * Masked piece bitmaps, in shuffled order, looked up by item index when drawing.
     */
    public ArrayList<PieceBitmap> pieces = new ArrayList<>();
    /**
     * Staging list filled by splitIntoPieces, shuffled, copied into animItems and emptied again.
     */
    public ArrayList<DispersionItem> drawItems = new ArrayList<>();

    public Paint bitmapPaint = new Paint();
    public float scale = 1.0f;       // Scale applied when drawing each DispersionItem bitmap
    public float playFraction = 0.5f; // Fraction of items that actively animate each cycle
    public Paint circlePaint;

    private void loadCircleBitmap() {
        // Scales the ring drawable to 200 by 200, the size the clamping and centring in
        // handleTouchMove work with; the cast requires the resource to decode to a BitmapDrawable.
        this.circleBitmap = scaleBitmap(((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_circle_draw)).getBitmap(), 200, 200);
    }

    private final double getRandomScale() {
        // Uniform value in [0.5, 1.0), multiplied with scale in onDraw to size each item's piece.
        return (Math.random() * (1.0d - 0.5d)) + 0.5d;
    }

    private final float getRandomAlphaFloat() {
        // Returns a whole number from 200 to 254 as a float, both ends included; splitIntoPieces
        // uses it for the items' alpha values.
        int value = RangesKt.random(new IntRange(200, 254), Random.Default);
        return value < 255 ? value : 254;
    }

    private final int getRandomJitter() {
        // Random offset from -5 to 5 pixels: a value 0 to 10 inclusive, minus 5.
        return RangesKt.random(new IntRange(0, 10), Random.Default) - 5;
    }

    public final void handleTouchDown(MotionEvent motionEvent) {
        // Starts a drag by remembering where the circle and the finger were, so handleTouchMove
        // places the circle at its start plus the finger's travel.
        this.touchMode = 1;
        this.dragStartX = this.circleX;
        this.dragStartY = this.circleY;
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
    }

    public final void handleTouchMove(MotionEvent motionEvent) {
        if (this.pinching) {
            // Each move nudges the radius by a tenth of the change the ratio implies, cut to int:
            // radius 100 with fingers 1.5 times their start spread gives (150 - 100) / 10 = 5, so
            // 105. The ratio is against the start spread, not the last move, so repeated moves at
            // the same spread keep growing it.
            float pinchRatio = pinchDistance(motionEvent) / this.startPinchDistance;
            int oldRadius = this.radius;
            this.radius = oldRadius + ((int) (pinchRatio * oldRadius) - oldRadius) / 10;
            if (this.radius > 400) {
                this.radius = 400;
            }
            if (this.radius < 70) {
                this.radius = 70;
            }
        } else {
            // Travel since ACTION_DOWN, added to the circle's start position rather than
            // accumulated per event.
            this.moveDx = motionEvent.getX() - this.downX;
            this.moveDy = motionEvent.getY() - this.downY;
            if (this.touchMode == 1 && this.showCircle) {
                this.circleX = this.dragStartX + this.moveDx;
                this.circleY = this.dragStartY + this.moveDy;
                // Keep the circle within the bounds of the centered image
                if (this.circleX < this.circleBitmap.getWidth() / 2 * -1 + (getWidth() - this.imageBitmap.getWidth()) / 2.0f) {
                    this.circleX = this.circleBitmap.getWidth() / 2 * -1 + (getWidth() - this.imageBitmap.getWidth()) / 2.0f;
                } else if (this.circleX > getWidth() - this.circleBitmap.getWidth() / 2 - (getWidth() - this.imageBitmap.getWidth()) / 2.0f) {
                    this.circleX = getWidth() - this.circleBitmap.getWidth() / 2 - (getWidth() - this.imageBitmap.getWidth()) / 2.0f;
                }
                if (this.circleY < this.circleBitmap.getHeight() / 2 * -1 + (getHeight() - this.imageBitmap.getHeight()) / 2.0f) {
                    this.circleY = this.circleBitmap.getHeight() / 2 * -1 + (getHeight() - this.imageBitmap.getHeight()) / 2.0f;
                } else if (this.circleY > this.imageBitmap.getHeight() - this.circleBitmap.getHeight() / 2 + (getHeight() - this.imageBitmap.getHeight()) / 2.0f) {
                    this.circleY = this.imageBitmap.getHeight() - this.circleBitmap.getHeight() / 2 + (getHeight() - this.imageBitmap.getHeight()) / 2.0f;
                }
                if (this.circleBitmap != null) {
                    // The centre follows the clamped corner, half a circle bitmap in from it.
                    this.centerX = this.circleX + this.circleBitmap.getWidth() / 2.0f;
                    this.centerY = this.circleY + this.circleBitmap.getHeight() / 2.0f;
                }
            }
        }
        // Redraws on every move, pinch or drag, so the rings follow the fingers.
        invalidate();
    }

    public final void handleTouchUp(MotionEvent motionEvent) {
    }

    public final void invalidateIfIdle(boolean stopAnim) {
        // stopAnim comes from runAnimation; while it is true, no redraw happens.
        if (!stopAnim) {
            invalidate();
        }
    }

    /**
     * Set Activity
     *
     * @param activity - current activity is hosting this view
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Set Bitmap
     *
     * @param bitmapAnim - bitmap which is split into the animated pieces
     */
    public void setBitmapAnim(Bitmap bitmapAnim) {
        // Fits the piece source with the same computeFitSize rule as setBitmapImage, so inputs of
        // the same size give bitmaps of the same size and the crops in splitIntoPieces line up
        // with the drawn image.
        this.animBitmap = scaleBitmap(bitmapAnim, (int) computeFitSize(bitmapAnim.getWidth(), bitmapAnim.getHeight()).first.floatValue(), (int) computeFitSize(bitmapAnim.getWidth(), bitmapAnim.getHeight()).second.floatValue());
    }

    /**
     * Set Bitmap Image
     *
     * @param bitmap - bitmap which is originally set and show
     */
    public void setBitmapImage(Bitmap bitmap) {
        this.bitmapSource = bitmap;
        // Needs setWidthHeightScreen first, since computeFitSize reads the screen size; with it
        // unset the fitted size is 0 by 0.
        this.imageBitmap = scaleBitmap(bitmap, (int) computeFitSize(bitmap.getWidth(), bitmap.getHeight()).first.floatValue(), (int) computeFitSize(bitmap.getWidth(), bitmap.getHeight()).second.floatValue());
        // Piece size and circle bitmap are made off the UI thread, and view calls are posted back
        // through activity, so setActivity must come before this.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Integer division: a 1000-pixel-wide image gives 28-pixel pieces, and 35 columns
                // of them cover 980 pixels.
                MagicDispersionView.this.pieceWidth = MagicDispersionView.this.imageBitmap.getWidth() / 35;
                MagicDispersionView.this.pieceHeight = MagicDispersionView.this.imageBitmap.getHeight() / 35;
                MagicDispersionView.this.loadCircleBitmap();
                MagicDispersionView.this.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Sizes the view to the fitted image through setSizeLayoutDraw and
                        // onMeasure.
                        MagicDispersionView.this.setSizeLayoutDraw(MagicDispersionView.this.imageBitmap.getWidth(), MagicDispersionView.this.imageBitmap.getHeight());
                    }
                });
                // circleY, the drag start and centerY all get the image height minus the circle
                // height; centerX is not touched, and centerY becomes the circle's middle only at
                // the first drag.
                MagicDispersionView.this.circleY = MagicDispersionView.this.imageBitmap.getHeight() - MagicDispersionView.this.circleBitmap.getHeight();
                MagicDispersionView.this.dragStartY = MagicDispersionView.this.imageBitmap.getHeight() - MagicDispersionView.this.circleBitmap.getHeight();
                MagicDispersionView.this.centerY = MagicDispersionView.this.imageBitmap.getHeight() - MagicDispersionView.this.circleBitmap.getHeight();
                MagicDispersionView.this.activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Redraws once the circle position exists, posted to the UI thread like
                        // the layout change.
                        MagicDispersionView.this.invalidate();
                    }
                });
            }
        }).start();
    }

    /**
     * Enables or disables touch handling.
     *
     * @param canBeManipulated - The enabled flag
     */
    public void setCanBeManipulated(boolean canBeManipulated) {
        this.canBeManipulated = canBeManipulated;
        invalidate();
    }

    /**
     * Set number
     *
     * @param number - fraction of the items that are animated
     */
    public void setNumber(float number) {
        // Fraction of animItems stepped per run: 0.5 with 1000 items steps the first 500 and parks
        // the other 500 at their origins.
        this.playFraction = number;
    }

    /**
     * Set OnOffCircle. Shows or hides the circle overlay.
     *
     * @param onOffCircle - The enabled flag
     */
    public void setOnOffCircle(boolean onOffCircle) {
        this.showCircle = onOffCircle;
        invalidate();
    }

    /**
     * Set Scale
     *
     * @param scale - scale applied to each drawn piece
     */
    public void setScale(float scale) {
        // Takes effect at the next onDraw, multiplied with each item's own random scale.
        this.scale = scale;
    }

    /**
     * Set Size Layout Of View Draw
     *
     * @param width - width of layout
     * @param height - height of layout
     */
    public void setSizeLayoutDraw(int width, int height) {
        this.layoutWidth = width;
        this.layoutHeight = height;
        // requestLayout makes onMeasure run again with the new size.
        requestLayout();
    }

    /**
     * Set Type Play. Sets the mask for the pieces and rebuilds them from the animation bitmap.
     *
     * @param bitmapType - bitmap which is used as the mask of each piece
     */
    public void setTypePlay(Bitmap bitmapType) {
        // Uses pieceWidth and pieceHeight from setBitmapImage's background thread; the mask is a
        // square of the smaller side, so 28 by 40 pieces get a 28 by 28 mask.
        int size = min(this.pieceWidth, this.pieceHeight);
        this.typeBitmap = scaleBitmap(bitmapType, size, size);
        if (this.animBitmap != null) {
            Thread thread = this.animThread;
            if (thread != null && !thread.isInterrupted()) {
                this.animThread.interrupt();
            }
            joinAnimThread(thread);
            this.animItems.clear();
            splitIntoPieces(this.animBitmap);
        }
    }

    /**
     * Set Size Of Screen
     *
     * @param widthScreen - width of screen
     * @param heightScreen - height of screen
     */
    public void setWidthHeightScreen(int widthScreen, int heightScreen) {
        // Read only by computeFitSize, as the box every bitmap is fitted into.
        this.screenWidth = widthScreen;
        this.screenHeight = heightScreen;
    }


    public final void updateItemMotion(DispersionItem item, boolean isTouchMove, float speed) {
        // Angle of the item's current position from the vertical through the centre, in degrees:
        // 30 across and 30 down gives atan(1) = 45. A zero vertical gap makes the ratio infinite
        // and the angle 90; a zero gap on both axes gives NaN.
        double degrees = Math.toDegrees(Math.atan((double) Math.abs(item.getX() - this.centerX) / Math.abs(item.getY() - this.centerY)));
        Random.Default source = Random.Default;
        RangesKt.random(new LongRange(1L, 2L), source);
        RangesKt.random(new LongRange(1L, 2L), source);
        // Signs come from the item's origin, not its current position: +1 where the origin lies
        // right of or below the centre, -1 otherwise, including when they are equal.
        float directionX = this.centerX < item.getOriginX() ? 1.0f : -1.0f;
        float directionY = this.centerY < item.getOriginY() ? 1.0f : -1.0f;
        // Only touch-move runs re-aim the item; other runs keep whatever direction it had.
        if (isTouchMove) {
            item.setDirection(degrees, directionX, directionY, speed);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // SurfaceView skips onDraw by default; clearing willNotDraw lets this view paint the image
        // and pieces in the normal draw pass.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        System.gc();
        canvas.save();
        if (this.imageBitmap != null) {
            int height = getHeight();
            // Base image is drawn centred; splitIntoPieces and the drag limits use the same
            // offsets.
            canvas.drawBitmap(this.imageBitmap, (getWidth() - this.imageBitmap.getWidth()) / 2.0f, (height - this.imageBitmap.getHeight()) / 2.0f, new Paint());
            if (this.animItems != null && !this.animItems.isEmpty()) {
                for (int i = 0; i < this.animItems.size(); i++) {
                    if (this.animItems.size() == 0) {
                        return;
                    }
                    DispersionItem dispersionItem = this.animItems.get(i);
                    if (dispersionItem != null && dispersionItem.isVisible()) {
                        Matrix matrix = new Matrix();
                        // Each piece is scaled by the view scale times the item's scale, rotated
                        // about its top-left corner by the item index taken as degrees, then moved
                        // to the item's position.
                        matrix.setScale((float) (this.scale * dispersionItem.getScale()), (float) (this.scale * dispersionItem.getScale()));
                        matrix.postRotate(dispersionItem.getIndex());
                        canvas.save();
                        matrix.postTranslate(dispersionItem.getX(), dispersionItem.getY());
                        // Item alpha is rounded to the paint's integer alpha; the one shared
                        // bitmapPaint is reused for every piece.
                        this.bitmapPaint.setAlpha(MathKt.roundToInt(dispersionItem.getAlpha()));
                        // The index is a position in the shuffled pieces list, so the two items
                        // built from one piece draw the same bitmap.
                        canvas.drawBitmap(this.pieces.get(dispersionItem.getIndex()).getBitmap(), matrix, this.bitmapPaint);
                    }
                }
            }
        }
        if (this.showCircle && this.circleBitmap != null) {
            // A 15-pixel dot and a ring with the pinch radius, both centred on centerX, centerY,
            // the point the pieces move away from.
            canvas.drawCircle(this.centerX, this.centerY, 15.0f, this.circlePaint);
            canvas.drawCircle(this.centerX, this.centerY, this.radius, this.circlePaint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.layoutWidth == 0 || this.layoutHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Once setSizeLayoutDraw has supplied both sizes, the view takes exactly the fitted image
        // size; while either is zero, the parent's specs apply.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(this.layoutWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.layoutHeight, View.MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled;
        // Before setBitmapImage's thread loads the circle bitmap, or with manipulation off, the
        // event is not consumed.
        if (this.circleBitmap == null ||
                !this.canBeManipulated) {
            return false;
        }
        // Masking drops the pointer index, so multi-touch events compare as plain actions.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // The spread when the second finger lands is the reference every later pinch move
            // compares against.
            this.startPinchDistance = pinchDistance(motionEvent);
            this.pinching = true;
            handled = true;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // Lifting a finger ends the pinch and also turns off dragging until the next
            // ACTION_DOWN.
            this.pinching = false;
            this.touchMode = 0;
            handled = true;
        } else if (action == MotionEvent.ACTION_DOWN) {
            handleTouchDown(motionEvent);
            handled = true;
        } else if (action == MotionEvent.ACTION_UP) {
            handleTouchUp(motionEvent);
            handled = true;
        } else if (action != MotionEvent.ACTION_MOVE) {
            if (action == MotionEvent.ACTION_POINTER_UP) {
                this.touchMode = 0;
            }
            handled = true;
        } else {
            handleTouchMove(motionEvent);
            handled = true;
        }
        return handled;
    }

    public float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    public float pinchDistance(MotionEvent motionEvent) {
        // Fewer than two pointers, or a null event, gives 0.
        if (motionEvent == null || motionEvent.getPointerCount() < 2) {
            return 0.0f;
        }
        return distance(motionEvent.getX(0), motionEvent.getY(0), motionEvent.getX(1), motionEvent.getY(1));
    }

    public void clearItems() {
        // Empties animItems, drawItems and pieces; unlike stopAnimation it neither interrupts nor
        // waits for animThread.
        if (this.animItems != null) {
            this.animItems.clear();
        }
        if (this.drawItems != null) {
            this.drawItems.clear();
        }
        if (this.pieces != null) {
            this.pieces.clear();
        }
    }

    public final Bitmap cropBitmap(Bitmap bitmap, float x, float y, int width, int height) {
        // Offsets are cut to int and the area must fit inside the bitmap, which is why
        // splitIntoPieces pulls back cells at the right and bottom edges.
        return Bitmap.createBitmap(bitmap, (int) x, (int) y, width, height);
    }

    // Keeps the pixels of the source only where the mask is drawn
    public final Bitmap maskBitmap(Bitmap source, Bitmap mask) {
        // The result has the mask's size and config: SRC_IN keeps source pixels only where the
        // mutable mask copy has alpha, so a 28 by 28 mask over a 28 by 40 crop keeps the crop's
        // top 28 rows.
        Bitmap copy = mask.copy(mask.getConfig(), true);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(copy);
        canvas.drawBitmap(copy, 0.0f, 0.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0.0f, 0.0f, paint);
        return copy;
    }

    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors, so the aspect ratio follows the requested size; filtering is
        // off.
        matrix.postScale(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    // Fits the size to the screen width, shrinking it when it gets taller than the screen
    public final Pair<Float, Float> computeFitSize(float width, float height) {
        // Width is set to the screen width and height scaled to match: on a 1080 by 1920 screen,
        // 2000 by 1000 gives 1080 by 540, while 1000 by 3000 gives 3240 tall, so the ratio 1920 /
        // 3240 shrinks it to 640 by 1920.
        float fitWidth = this.screenWidth;
        float fitHeight = height * this.screenWidth / width;
        if (fitHeight > this.screenHeight) {
            float ratio = this.screenHeight / fitHeight;
            fitHeight = this.screenHeight;
            fitWidth = ratio * this.screenWidth;
        }
        return new Pair<>(fitWidth, fitHeight);
    }

    public final int min(int first, int second) {
        return first > second ? second : first;
    }

    public final void runAnimation(boolean isTouchMove, float speed, boolean stopAnim) {
        this.threadRunning = true;
        // With an empty list nothing runs and threadRunning stays true; startAnimationThread still
        // starts the next run because it also requires the old thread to be alive.
        if (this.animItems != null && !this.animItems.isEmpty()) {
            // playCount is size times playFraction, truncated and capped at the size; above 1, the
            // cap keeps the loop in range and the second loop starts past the end and does
            // nothing.
            int playCount = (int) (this.animItems.size() * this.playFraction);
            if (playCount > this.animItems.size()) {
                playCount = this.animItems.size();
            }
            for (int i = 0; i < playCount; i++) {
                // A stop request is consumed here: the flag is cleared and the run returns. An
                // interrupt from stopAnimation or setTypePlay ends the run as an empty list does.
                if (this.stopRequested) {
                    this.stopRequested = false;
                    this.threadRunning = false;
                    return;
                }
                if (this.animItems.size() == 0 || Thread.currentThread().isInterrupted()) {
                    this.threadRunning = false;
                    this.animThread.interrupt();
                    return;
                }
                if (i < this.animItems.size()) {
                    if (this.animItems.size() == 0) {
                        return;
                    }
                    DispersionItem dispersionItem = this.animItems.get(i);
                    if (dispersionItem == null) {
                        return;
                    }
                    if (dispersionItem.isVisible()) {
                        if (isTouchMove) {
                            // In touch-move runs, an item farther than its maxDistance from its
                            // origin goes back there with its start alpha and restarts.
                            float dx = dispersionItem.getOriginX() - dispersionItem.getX();
                            float dy = dispersionItem.getOriginY() - dispersionItem.getY();
                            if (((float) Math.sqrt((Math.abs(dx) * Math.abs(dx)) + (Math.abs(dy) * Math.abs(dy)))) > dispersionItem.getMaxDistance()) {
                                dispersionItem.setX(dispersionItem.getOriginX());
                                dispersionItem.setY(dispersionItem.getOriginY());
                                dispersionItem.setAlpha(dispersionItem.getStartAlpha());
                                dispersionItem.restart();
                            }
                        } else if (this.centerX < dispersionItem.getOriginX()) {
                            if (this.centerY < dispersionItem.getOriginY()) {
                                if (dispersionItem.getY() - dispersionItem.getOriginY() < 0.0f || dispersionItem.getX() - dispersionItem.getOriginX() < 0.0f) {
                                    dispersionItem.setX(dispersionItem.getOriginX());
                                    dispersionItem.setY(dispersionItem.getOriginY());
                                    dispersionItem.setAlpha(dispersionItem.getStartAlpha());
                                    dispersionItem.setRestarted(true);
                                    dispersionItem.restart();
                                }
                            } else if (dispersionItem.getY() - dispersionItem.getOriginY() > 0.0f || dispersionItem.getX() - dispersionItem.getOriginX() < 0.0f) {
                                dispersionItem.setX(dispersionItem.getOriginX());
                                dispersionItem.setY(dispersionItem.getOriginY());
                                dispersionItem.setAlpha(dispersionItem.getStartAlpha());
                                dispersionItem.setRestarted(true);
                                dispersionItem.restart();
                            }
                        } else if (this.centerY < dispersionItem.getOriginY()) {
                            if (dispersionItem.getY() - dispersionItem.getOriginY() < 0.0f || dispersionItem.getX() - dispersionItem.getOriginX() > 0.0f) {
                                dispersionItem.setX(dispersionItem.getOriginX());
                                dispersionItem.setY(dispersionItem.getOriginY());
                                dispersionItem.setAlpha(dispersionItem.getStartAlpha());
                                dispersionItem.setRestarted(true);
                                dispersionItem.restart();
                            }
                        } else if (dispersionItem.getY() - dispersionItem.getOriginY() > 0.0f || dispersionItem.getX() - dispersionItem.getOriginX() > 0.0f) {
                            dispersionItem.setX(dispersionItem.getOriginX());
                            dispersionItem.setY(dispersionItem.getOriginY());
                            dispersionItem.setAlpha(dispersionItem.getStartAlpha());
                            dispersionItem.setRestarted(true);
                            dispersionItem.restart();
                        }
                        updateItemMotion(dispersionItem, isTouchMove, speed);
                    }
                }
                // One redraw is posted per index, visible or not, so n stepped items queue n
                // UI-thread posts; invalidateIfIdle drops them when stopAnim is true.
                this.activity.runOnUiThread(() -> invalidateIfIdle(stopAnim));
            }
            // Items past the stepped fraction are parked at their origins with alpha 1.0; this
            // loop checks stop and interrupt too but posts no redraw.
            for (int i = (int) (this.animItems.size() * this.playFraction); i < this.animItems.size(); i++) {
                if (this.stopRequested) {
                    this.stopRequested = false;
                    this.threadRunning = false;
                    return;
                }
                if (this.animItems.size() == 0 || Thread.currentThread().isInterrupted()) {
                    this.threadRunning = false;
                    this.animThread.interrupt();
                    return;
                }
                this.animItems.get(i).setX(this.animItems.get(i).getOriginX());
                this.animItems.get(i).setY(this.animItems.get(i).getOriginY());
                this.animItems.get(i).setAlpha(1.0f);
            }
            this.threadRunning = false;
            this.animThread.interrupt();
        }
    }

    /**
     * Puts every item back at its origin with alpha 1.0 and redraws; unlike the resets inside a
     * step, it neither restores start alpha nor calls restart.
     */
    public void resetItems() {
        for (int i = 0; i < this.animItems.size(); i++) {
            this.animItems.get(i).setX(this.animItems.get(i).getOriginX());
            this.animItems.get(i).setY(this.animItems.get(i).getOriginY());
            this.animItems.get(i).setAlpha(1.0f);
        }
        invalidate();
    }

    /**
     * Performs the same step as runAnimation on the calling thread, without stop or interrupt
     * checks, calling invalidate after each stepped index unless stopAnim is true.
     */
    public void stepItems(boolean isTouchMove, float speed, boolean stopAnim) {
        int size = (int) (this.animItems.size() * this.playFraction);
        for (int i = 0; i < size; i++) {
            DispersionItem dispersionItem = this.animItems.get(i);
            if (dispersionItem == null) {
                return;
            }
            if (dispersionItem.isVisible()) {
                if (isTouchMove) {
                    float dx = dispersionItem.getOriginX() - dispersionItem.getX();
                    float dy = dispersionItem.getOriginY() - dispersionItem.getY();
                    if (((float) Math.sqrt((Math.abs(dx) * Math.abs(dx)) + (Math.abs(dy) * Math.abs(dy)))) > dispersionItem.getMaxDistance()) {
                        dispersionItem.setX(dispersionItem.getOriginX());
                        dispersionItem.setY(dispersionItem.getOriginY());
                        dispersionItem.setAlpha(dispersionItem.getStartAlpha());
                        dispersionItem.restart();
                    }
                } else if (this.centerX < dispersionItem.getOriginX()) {
                    if (this.centerY < dispersionItem.getOriginY()) {
                        if (dispersionItem.getY() - dispersionItem.getOriginY() < 0.0f || dispersionItem.getX() - dispersionItem.getOriginX() < 0.0f) {
                            dispersionItem.setX(dispersionItem.getOriginX());
                            dispersionItem.setY(dispersionItem.getOriginY());
                            dispersionItem.setAlpha(dispersionItem.getStartAlpha());
                            dispersionItem.setRestarted(true);
                            dispersionItem.restart();
                        }
                    } else if (dispersionItem.getY() - dispersionItem.getOriginY() > 0.0f || dispersionItem.getX() - dispersionItem.getOriginX() < 0.0f) {
                        dispersionItem.setX(dispersionItem.getOriginX());
                        dispersionItem.setY(dispersionItem.getOriginY());
                        dispersionItem.setAlpha(dispersionItem.getStartAlpha());
                        dispersionItem.setRestarted(true);
                        dispersionItem.restart();
                    }
                } else if (this.centerY < dispersionItem.getOriginY()) {
                    if (dispersionItem.getY() - dispersionItem.getOriginY() < 0.0f || dispersionItem.getX() - dispersionItem.getOriginX() > 0.0f) {
                        dispersionItem.setX(dispersionItem.getOriginX());
                        dispersionItem.setY(dispersionItem.getOriginY());
                        dispersionItem.setAlpha(dispersionItem.getStartAlpha());
                        dispersionItem.setRestarted(true);
                        dispersionItem.restart();
                    }
                } else if (dispersionItem.getY() - dispersionItem.getOriginY() > 0.0f || dispersionItem.getX() - dispersionItem.getOriginX() > 0.0f) {
                    dispersionItem.setX(dispersionItem.getOriginX());
                    dispersionItem.setY(dispersionItem.getOriginY());
                    dispersionItem.setAlpha(dispersionItem.getStartAlpha());
                    dispersionItem.setRestarted(true);
                    dispersionItem.restart();
                }
                updateItemMotion(dispersionItem, isTouchMove, speed);
            }
            if (!stopAnim) {
                invalidate();
            }
        }
        for (int i = (int) (this.animItems.size() * this.playFraction); i < this.animItems.size(); i++) {
            this.animItems.get(i).setX(this.animItems.get(i).getOriginX());
            this.animItems.get(i).setY(this.animItems.get(i).getOriginY());
            this.animItems.get(i).setAlpha(1.0f);
        }
    }

    public void startAnimationThread(boolean isTouchMove, float speed, boolean stopAnim) {
        // While a previous run's thread is still alive, requests are dropped and counted. When the
        // count is exactly 50, a new thread starts anyway and the count returns to zero. A run that
        // has ended, however it returned, never holds back the next one.
        if (this.threadRunning && this.animThread != null && this.animThread.isAlive()) {
            Thread thread = this.animThread;
            if (thread != null && thread.isInterrupted()) {
                this.animThread.interrupt();
                this.retryCount++;
                return;
            } else if (this.retryCount != 50) {
                this.retryCount++;
                return;
            } else {
                this.retryCount = 0;
            }
        }
        // The lambda captures the three arguments, and the field is set before start so
        // runAnimation's closing interrupt of animThread has a thread to reach.
        this.animThread = new Thread(() -> runAnimation(isTouchMove, speed, stopAnim));
        this.animThread.start();
    }

    // Waits for an interrupted run to end, so the lists are not changed while it reads them
    private void joinAnimThread(Thread thread) {
        try {
            if (thread != null) {
                // Blocks the caller until the run returns; the run notices the interrupt at its
                // next per-item check.
                thread.join();
            }
        } catch (InterruptedException e) {
            // Restores the caller's interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }

    public final void stopAnimation() {
        Thread thread = this.animThread;
        if (thread != null && !thread.isInterrupted()) {
            this.animThread.interrupt();
        }
        joinAnimThread(thread);
        // Once the run has ended both lists are emptied, so onDraw shows only the base image until
        // setTypePlay rebuilds them.
        this.animItems.clear();
        this.pieces.clear();
    }

    // Splits the bitmap into a 35x35 grid of masked pieces and creates two items for each kept piece
    public final void splitIntoPieces(Bitmap bitmap) {
        // Crops start at the centring offsets of imageBitmap inside the view, so the view must be
        // laid out and imageBitmap set before this runs.
        float offsetX = (getWidth() - this.imageBitmap.getWidth()) / 2.0f;
        float offsetY = (getHeight() - this.imageBitmap.getHeight()) / 2.0f;
        this.pieces.clear();
        this.drawItems.clear();
        // id counts every grid cell from 1 to 1225, kept or not, so kept pieces have gaps in their
        // ids.
        int id = 0;
        float dy = 0.0f;
        for (int i = 0; i < 35; i++) {
            float dx = 0.0f;
            for (int j = 0; j < 35; j++) {
                id++;
                float bmpX = dx + offsetX;
                float bmpY = dy + offsetY;
                // The crop must stay inside the bitmap, so a cell past the right or bottom edge is
                // pulled back to the last full piece.
                if (this.pieceWidth + bmpX > bitmap.getWidth()) {
                    bmpX = bitmap.getWidth() - this.pieceWidth;
                }
                if (this.pieceHeight + bmpY > bitmap.getHeight()) {
                    bmpY = bitmap.getHeight() - this.pieceHeight;
                }
                // A cell is kept only when BitmapUtils.hasContent accepts its masked crop; the
                // crop and mask are then made again for the stored piece.
                if (BitmapUtils.hasContent(maskBitmap(cropBitmap(bitmap, bmpX, bmpY, this.pieceWidth, this.pieceHeight), this.typeBitmap), 0)) {
                    Matrix matrix = new Matrix();
                    // The matrix holds the cell's grid position without the centring offset, while
                    // the start and end positions use the clamped crop coordinates.
                    matrix.setTranslate(dx, dy);
                    Bitmap bitmapCrop = cropBitmap(bitmap, bmpX, bmpY, this.pieceWidth, this.pieceHeight);
                    this.pieces.add(new PieceBitmap(id, maskBitmap(bitmapCrop, this.typeBitmap), bmpX, bmpY, bmpX, bmpY, 255.0f, matrix, 0, false, 512));
                }
                dx += this.pieceWidth;
                // Items are built once, after the last cell, from all kept pieces.
                if (j == 34 && i == 34) {
                    // Shuffling first makes each item's index its piece's place in the shuffled
                    // list, which onDraw uses to find the bitmap.
                    Collections.shuffle(this.pieces);
                    for (int k = 0; k < this.pieces.size(); k++) {
                        // Both items share the piece's matrix and state and get random scales in
                        // [0.5, 1.0); the first has two random values from 200 to 254 where the
                        // second has one and 0.0.
                        this.drawItems.add(new DispersionItem(k, this.pieces.get(k).getStartX(), this.pieces.get(k).getStartY(), this.pieces.get(k).getEndX(), this.pieces.get(k).getEndY(), getRandomAlphaFloat(), getRandomAlphaFloat(), this.pieces.get(k).getMatrix(), this.pieces.get(k).getState(), getRandomScale(), false, 0, 0, 512));
                        // The second item per piece starts and ends a few pixels off the first,
                        // using small signed offsets from getRandomJitter.
                        this.drawItems.add(new DispersionItem(k, this.pieces.get(k).getStartX() + getRandomJitter(), this.pieces.get(k).getStartY() + getRandomJitter(), this.pieces.get(k).getEndX() + getRandomJitter(), this.pieces.get(k).getEndY() + getRandomJitter(), getRandomAlphaFloat(), 0.0f, this.pieces.get(k).getMatrix(), this.pieces.get(k).getState(), getRandomScale(), false, 0, 0, 512));
                    }
                    // Shuffling again separates the two items of a piece, so the stepped fraction
                    // in runAnimation takes a random mix of items.
                    Collections.shuffle(this.drawItems);
                    // addAll appends, so the caller must clear animItems first, as setTypePlay
                    // does.
                    this.animItems.addAll(this.drawItems);
                    this.drawItems.clear();
                }
            }
            dy += this.pieceHeight;
        }
    }

    public void requestStop() {
        // Checked once per item by runAnimation, which clears it and returns; with no run active
        // the flag stays set and the next run returns at its first item, while stepItems never
        // reads it.
        this.stopRequested = true;
    }

    @SuppressLint("NewApi")
    public MagicDispersionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // One stroked, anti-aliased 7-pixel paint in the yellow colour resource serves both the
        // centre dot and the radius ring.
        this.circlePaint = new Paint();
        this.circlePaint.setColor(ContextCompat.getColor(getContext(), R.color.yellow));
        this.circlePaint.setStrokeWidth(7.0f);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setAntiAlias(true);
    }
}
