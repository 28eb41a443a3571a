/*
 * Draws a bitmap fitted to the screen and centred in the view, then draws on top of it a shuffled
 * set of shape-masked tile pieces cut from a second bitmap, plus a draggable circle marker. The
 * caller must call setWidthHeightScreen first, because fitSize reads the screen size. Next come
 * setBitmapImage and setBitmapAnim, and setTypePlay comes last, since it needs the tile size from
 * setBitmapImage and builds pieces only once animBitmap is set. Touch events move the circle only
 * while circleBitmap is loaded, canBeManipulated is true and circleVisible is set; onDraw reads
 * the shared piece and tile lists built by createPieces.
 */
package com.lanritra.photo.video.views;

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

import androidx.core.content.ContextCompat;

import com.lanritra.photo.video.R;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.math.MathKt;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import model.Piece;
import model.Tile;

import utils.BitmapUtils;

public final class MagicDispersionViewRender extends SurfaceView {
    public Bitmap circleBitmap;
    public Bitmap originalBitmap;
    public Bitmap imageBitmap;
    public Bitmap animBitmap;
    public Bitmap shapeBitmap;
    public Activity activity;

    public boolean canBeManipulated;
    public float centerX;
    public float centerY;
    public boolean circleVisible;

    public float touchDownX;
    public float touchDownY;
    public float circleX;
    public float circleY;

    public int tileHeight;
    public int screenHeight;

    public int layoutHeight;
    public int layoutWidth;
    public boolean flag = false;
    public int mode = 1;
    public ArrayList<Piece> animPieces = new ArrayList<>();
    public ArrayList spareListA = new ArrayList<>();
    public ArrayList spareListB = new ArrayList<>();
    public ArrayList<Tile> tiles = new ArrayList<>();
    public ArrayList<Piece> pieces = new ArrayList<>();
    public Paint piecePaint = new Paint();
    public float scale = 1.0F;
    public float number = 0.5F;

    public float dragDeltaX;
    public float dragDeltaY;

    public int dragState;
    public float startX;
    public float startY;
    public int tileWidth;
    public int screenWidth;

    public MagicDispersionViewRender(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Scales the drawable to a fixed 200x200 so the drag clamping and centre arithmetic in
     * onTouchMove work with known sizes.
     */
    private void loadCircleBitmap() {
        circleBitmap = resizeBitmap(((BitmapDrawable) ContextCompat.getDrawable(getContext(), R.drawable.ic_circle_draw)).getBitmap(), 200, 200);
    }

    /**
     * Uniform in [0.5, 1.0): Math.random() gives [0,1), which is halved and shifted up by 0.5.
     */
    private final double getRandomScale() {
        return Math.random() * 0.5D + 0.5D;
    }

    /**
     * IntRange is inclusive, so the draw is 200..254.
     */
    private final float getRandomAlphaFloat() {
        int alpha = RangesKt.random(new IntRange(200, 254), Random.Default);
        return alpha < 255 ? alpha : 254;
    }

    /**
     * Draws 0..10 inclusive and subtracts 5, giving an offset of -5..+5 pixels.
     */
    private final int getRandomJitter() {
        return RangesKt.random(new IntRange(0, 10), Random.Default) - 5;
    }

    /**
     * Records where the circle and the finger were at touch-down; onTouchMove adds later finger
     * deltas to this start position, so the circle keeps its offset from the finger instead of
     * jumping to it.
     */
    public final void onTouchDown(MotionEvent event) {
        this.dragState = 1;
        this.startX = this.circleX;
        this.startY = this.circleY;
        this.touchDownX = event.getX();
        this.touchDownY = event.getY();
    }

    public final void onTouchMove(MotionEvent event) {
        this.dragDeltaX = event.getX() - this.touchDownX;
        this.dragDeltaY = event.getY() - this.touchDownY;
        // dragState is cleared on ACTION_POINTER_UP, so a move that follows a second finger
        // lifting is ignored until the next ACTION_DOWN.
        if (this.dragState == 1) {
            if (this.circleVisible) {
                this.circleX = this.startX + this.dragDeltaX;
                this.circleY = this.startY + this.dragDeltaY;
                // keep the circle inside the drawn image
                if (this.circleX < this.circleBitmap.getWidth() / 2 * -1 + (this.getWidth() - this.imageBitmap.getWidth()) / 2.0F) {
                    this.circleX = this.circleBitmap.getWidth() / 2 * -1 + (this.getWidth() - this.imageBitmap.getWidth()) / 2.0F;
                } else if (this.circleX > this.getWidth() - this.circleBitmap.getWidth() / 2 - (this.getWidth() - this.imageBitmap.getWidth()) / 2.0F) {
                    this.circleX = this.getWidth() - this.circleBitmap.getWidth() / 2 - (this.getWidth() - this.imageBitmap.getWidth()) / 2.0F;
                }

                // Same rule vertically: the offset (getHeight - imageHeight)/2 moves the allowed
                // band onto the centred image, and half the circle height may hang past the top or
                // bottom.
                if (this.circleY < this.circleBitmap.getHeight() / 2 * -1 + (this.getHeight() - this.imageBitmap.getHeight()) / 2.0F) {
                    this.circleY = this.circleBitmap.getHeight() / 2 * -1 + (this.getHeight() - this.imageBitmap.getHeight()) / 2.0F;
                } else if (this.circleY > this.imageBitmap.getHeight() - this.circleBitmap.getHeight() / 2 + (this.getHeight() - this.imageBitmap.getHeight()) / 2.0F) {
                    this.circleY = this.imageBitmap.getHeight() - this.circleBitmap.getHeight() / 2 + (this.getHeight() - this.imageBitmap.getHeight()) / 2.0F;
                }

                if (this.circleBitmap != null) {
                    this.centerX = this.circleX + this.circleBitmap.getWidth() / 2.0F;
                    this.centerY = this.circleY + this.circleBitmap.getHeight() / 2.0F;
                }

                this.invalidate();
            }

        }
    }

    public final void onTouchUp(MotionEvent event) {
    }

    /**
     * Float coordinates are truncated to int. Bitmap.createBitmap throws if the rectangle runs
     * outside the source.
     */
    public final Bitmap cropBitmap(Bitmap bitmap, float x, float y, int width, int height) {
        return Bitmap.createBitmap(bitmap, (int) x, (int) y, width, height);
    }

    /**
     * Returns a mutable copy of the mask with the source painted in using SRC_IN, so the source
     * shows only where the mask is opaque. The result has the mask's size, and the source is drawn
     * from its top-left corner.
     */
    public final Bitmap maskBitmap(Bitmap sourceBitmap, Bitmap maskBitmap) {
        Bitmap maskBitmapNew = maskBitmap.copy(maskBitmap.getConfig(), true);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(maskBitmapNew);
        canvas.drawBitmap(maskBitmapNew, 0f, 0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0f, 0f, paint);
        return maskBitmapNew;
    }

    /**
     * Builds a scale matrix from the target-to-source ratio. For example, 400x100 to 200x200
     * scales x by 0.5 and y by 2.0, so the aspect ratio is not kept.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = (float)newWidth / (float)width;
        float scaleHeight = (float)newHeight / (float)height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Fits to the screen width first and keeps the aspect ratio, then shrinks both sides if the
     * result is too tall. On a 1080x1920 screen, a 2000x3000 image gives (1080, 1620). A 1000x3000
     * image gives a height of 3240, which is over 1920, so the ratio is 0.5926 and the result is
     * (640, 1920).
     */
    public final Pair<Float, Float> fitSize(float width, float height) {
        int fullWidth = this.screenWidth;
        float fitWidth = fullWidth;
        float fitHeight = height * fullWidth / width;
        int maxHeight = this.screenHeight;
        if (fitHeight > maxHeight) {
            float ratio = maxHeight / fitHeight;
            fitHeight = maxHeight;
            fitWidth = ratio * fullWidth;
        }

        return new Pair<>(fitWidth, fitHeight);
    }

    public final int min(int first, int second) {
        return first > second ? second : first;
    }

    public final void createPieces(Bitmap bitmap) {
        // These offsets centre the image in the view. Once onMeasure has forced the view to the
        // image size they are 0.
        float offsetX = (this.getWidth() - this.imageBitmap.getWidth()) / 2.0F;
        float offsetY = (this.getHeight() - this.imageBitmap.getHeight()) / 2.0F;
        this.tiles.clear();
        this.pieces.clear();
        int tileIndex = 0;
        float rowY = 0.0F;

        // split the image into a 35 x 35 grid of tiles
        for (int row = 0; row < 35; row++) {
            float columnX = 0.0F;

            for (int column = 0; column < 35; column++) {
                ++tileIndex;
                float left = columnX + offsetX;
                float top = rowY + offsetY;
                // A cell is kept only if its crop, masked by shapeBitmap, passes
                // BitmapUtils.hasContent with 0. The same crop is then made again and masked to
                // store the tile's bitmap.
                if (BitmapUtils.hasContent(this.maskBitmap(this.cropBitmap(bitmap, left, top, this.tileWidth, this.tileHeight), this.shapeBitmap), 0)) {
                    Matrix matrix = new Matrix();
                    // The matrix holds the cell's grid position without the centring offset, while
                    // left and top include it.
                    matrix.setTranslate(columnX, rowY);
                    Bitmap tileBitmap = this.cropBitmap(bitmap, left, top, this.tileWidth, this.tileHeight);
                    this.tiles.add(new Tile(tileIndex, this.maskBitmap(tileBitmap, this.shapeBitmap), left, top, left, top, 255.0F, matrix, 0, false, 768));
                }

                // tileWidth is imageWidth/35 with integer division: a 1080-wide image gives 30, so
                // 35 columns cover 1050 pixels and the last 30 are never tiled.
                columnX += this.tileWidth;
                // This runs only after the final cell, so shuffling and piece creation happen
                // once, when every tile is collected.
                if (column == 34 && row == 34) {
                    Collections.shuffle(this.tiles);

                    for (int index = 0; index < this.tiles.size(); index++) {
                        // Each kept tile yields two pieces: one exactly at the tile's position,
                        // and one shifted by an independent -5..+5 jitter on each coordinate with
                        // its second alpha argument set to 0. Both draw random alpha and scale
                        // values.
                        this.pieces.add(new Piece(index, this.tiles.get(index).getStartX(), this.tiles.get(index).getStartY(), this.tiles.get(index).getX(), this.tiles.get(index).getY(), this.getRandomAlphaFloat(), this.getRandomAlphaFloat(), this.tiles.get(index).getMatrix(), this.tiles.get(index).getIndex(), this.getRandomScale(), false, 0, 0, 7168));
                        this.pieces.add(new Piece(index, this.tiles.get(index).getStartX() + this.getRandomJitter(), this.tiles.get(index).getStartY() + this.getRandomJitter(), this.tiles.get(index).getX() + this.getRandomJitter(), this.tiles.get(index).getY() + this.getRandomJitter(), this.getRandomAlphaFloat(), 0.0F, this.tiles.get(index).getMatrix(), this.tiles.get(index).getIndex(), this.getRandomScale(), false, 0, 0, 7168));
                    }

                    // The shuffled pieces are appended to animPieces. Callers that rebuild clear
                    // animPieces first, as setTypePlay does.
                    Collections.shuffle(this.pieces);
                    this.animPieces.addAll(this.pieces);
                }
            }

            rowY += this.tileHeight;
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // SurfaceView skips onDraw by default. Clearing willNotDraw makes the image, pieces and
        // circle draw through the normal View path.
        this.setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        System.gc();
        canvas.save();
        if (this.imageBitmap != null) {
            int height = this.getHeight();
            // The base image is drawn centred at its fitted size, under every piece.
            canvas.drawBitmap(this.imageBitmap, (this.getWidth() - this.imageBitmap.getWidth()) / 2.0F, (height - this.imageBitmap.getHeight()) / 2.0F, new Paint());

            for (int index = 0; index < this.animPieces.size(); ++index) {
                if (this.animPieces.get(index).isVisible()) {
                    Matrix matrix = new Matrix();
                    // Each piece is scaled by the global scale times its own random scale, then
                    // rotated by its getIndex value in degrees, then moved to its x and y.
                    matrix.setScale((float)(this.scale * this.animPieces.get(index).getScale()), (float)(this.scale * this.animPieces.get(index).getScale()));
                    matrix.postRotate(this.animPieces.get(index).getIndex());
                    matrix.postTranslate(this.animPieces.get(index).getX(), this.animPieces.get(index).getY());

                    canvas.save();
                    // Alpha is a float between 0 and 255 and is rounded to the int Paint expects.
                    // piecePaint is shared, so each piece sets its own alpha before drawing.
                    this.piecePaint.setAlpha(MathKt.roundToInt(this.animPieces.get(index).getAlpha()));
                    // The piece's getIndex value picks a bitmap from the shuffled tiles list by
                    // position.
                    canvas.drawBitmap(this.tiles.get(this.animPieces.get(index).getIndex()).getBitmap(), matrix, this.piecePaint);
                }
            }
        }

        if (this.circleVisible) {
            if (this.circleBitmap != null) {
                canvas.drawBitmap(this.circleBitmap, this.circleX, this.circleY, new Paint());
            }
        }

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After setSizeLayoutDraw has set both sizes, the view measures exactly to the fitted
        // image and ignores the parent's specs. Until then, normal measuring applies.
        if (this.layoutWidth != 0 && this.layoutHeight != 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(this.layoutWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.layoutHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.circleBitmap != null && this.canBeManipulated) {
            // ACTION_MASK removes the pointer index, so multi-touch variants map to the plain
            // actions.
            switch(event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    this.onTouchDown(event);
                    return true;
                case MotionEvent.ACTION_UP:
                    this.onTouchUp(event);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    this.onTouchMove(event);
                    return true;
                case MotionEvent.ACTION_POINTER_UP:
                    this.dragState = 0;
                    break;
            }

            // While enabled, every event is consumed, including ones not handled here, so parents
            // get no touches over this view.
            return true;
        } else {
            return false;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBitmapAnim(Bitmap bitmapAnim) {
        this.animBitmap = this.resizeBitmap(bitmapAnim, (int)(this.fitSize(bitmapAnim.getWidth(), bitmapAnim.getHeight()).first.floatValue()), (int)(this.fitSize(bitmapAnim.getWidth(), bitmapAnim.getHeight()).second.floatValue()));
    }

    public void setBitmapImage(Bitmap bitmapImage) {
        this.originalBitmap = bitmapImage;
        // originalBitmap keeps the unscaled input, and imageBitmap is the screen-fitted copy that
        // drawing, tile sizing and drag clamping use.
        this.imageBitmap = this.resizeBitmap(bitmapImage, (int)(this.fitSize(bitmapImage.getWidth(), bitmapImage.getHeight()).first.floatValue()), (int)(this.fitSize(bitmapImage.getWidth(), bitmapImage.getHeight()).second.floatValue()));
        this.tileWidth = this.imageBitmap.getWidth() / 35;
        this.tileHeight = this.imageBitmap.getHeight() / 35;
        this.loadCircleBitmap();
        this.setSizeLayoutDraw(this.imageBitmap.getWidth(), this.imageBitmap.getHeight());
        // circleX keeps its current value (0 the first time), and circleY puts the circle's
        // top-left one circle height above the image's bottom.
        this.circleY = this.imageBitmap.getHeight() - this.circleBitmap.getHeight();
        this.startY = this.imageBitmap.getHeight() - this.circleBitmap.getHeight();
        this.centerY = this.imageBitmap.getHeight() - this.circleBitmap.getHeight();
        this.invalidate();
    }

    public void setCanBeManipulated(boolean canBeManipulated) {
        this.canBeManipulated = canBeManipulated;
        this.invalidate();
    }

    public void setNumber(float number) {
        this.number = number;
    }

    public void setOnOffCircle(boolean circleVisible) {
        this.circleVisible = circleVisible;
        this.invalidate();
    }

    /**
     * No invalidate is done, so the new scale shows on the next redraw.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSizeLayoutDraw(int layoutWidth, int layoutHeight) {
        this.layoutWidth = layoutWidth;
        this.layoutHeight = layoutHeight;
        this.requestLayout();
    }

    public void setTypePlay(Bitmap bitmapTypePlay) {
        // The shape is a square whose side is the smaller tile side, so masking never needs more
        // than one tile crop.
        int size = this.min(this.tileWidth, this.tileHeight);
        this.shapeBitmap = this.resizeBitmap(bitmapTypePlay, size, size);
        if (this.animBitmap != null) {
            this.animPieces.clear();
            this.createPieces(this.animBitmap);
        }

    }

    public void setWidthHeightScreen(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
}
