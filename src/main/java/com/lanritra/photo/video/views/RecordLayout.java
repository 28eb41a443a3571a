/*
 * Exposes the recording library's GLLinearLayout under this package, usable from XML layouts.
 */
package com.lanritra.photo.video.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.record.lib.recording.view.glview.GLLinearLayout;

public class RecordLayout extends GLLinearLayout {

    public RecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
