/*
 * Stand-in for the HMS ML kit's MLFace: one face found in a frame, by its bounding box.
 */
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;

public class MLFace {
    private final Rect border;

    public MLFace(Rect border) {
        this.border = border;
    }

    public Rect getBorder() {
        return new Rect(border);
    }
}
