package com.obravia.photoeditor.collage.view;

/**
 * The kind of view a photo editor change concerns; the sketch editor adds brush strokes only.
 */
public enum ViewType {
    BRUSH_DRAWING
}
