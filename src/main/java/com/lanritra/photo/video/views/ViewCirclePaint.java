/*
 * Draws a stroked two-circle target marker at a point set through the setters. The paint is built
 * once in the constructor and reused for every draw.
 */
package com.lanritra.photo.video.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanritra.photo.video.R;

/**
 * Draws a target marker of two stroked circles, radius 6 and radiusRoom (30 by default), centred on
 * the current point.
 */
public class ViewCirclePaint extends View {
    @SuppressLint("NewApi")
    public ViewCirclePaint(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public float currentX = 0, currentY = 0;
    public Paint paint;
    public int radiusRoom = 30;

    /**
     * The setters for the point and radius do not call invalidate, so the caller must redraw to
     * see a change.
     */
    public float getCurrentX() {
        return currentX;
    }

    public void setCurrentX(float currentX) {
        this.currentX = currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public void setCurrentY(float currentY) {
        this.currentY = currentY;
    }

    public void setRadiusRoom(int radiusRoom) {
        this.radiusRoom = radiusRoom;
    }

    public int getRadiusRoom() {
        return radiusRoom;
    }

    private void initPaint() {
        paint = new Paint();
        // The colour comes from the app theme resource. STROKE style makes both circles rings 3
        // pixels wide instead of filled discs.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.main_color_selected_theme));
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fixed radius-6 ring marks the exact point, and the outer ring's radius can be
        // changed with setRadiusRoom.
        canvas.drawCircle(currentX, currentY, 6, paint);
        canvas.drawCircle(currentX, currentY, radiusRoom, paint);
    }
}
