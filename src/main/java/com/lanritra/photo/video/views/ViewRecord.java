/*
 * Exposes the recording library's TextureFitView under this package, usable from XML layouts.
 */
package com.lanritra.photo.video.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.record.lib.recording.core.environment.TextureFitView;

public class ViewRecord extends TextureFitView {
    public ViewRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
