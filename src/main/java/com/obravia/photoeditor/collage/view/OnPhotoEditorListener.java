package com.obravia.photoeditor.collage.view;

/**
 * Told by PhotoEditor about the strokes drawn on its PhotoEditorView.
 */
public interface OnPhotoEditorListener {
    void onValueChanged(int i);

    void onViewChangeStopped(ViewType viewType);

    void onViewChangeStarted(ViewType viewType);

    void onViewAdded(ViewType viewType, int i);

    void onViewRemoved(ViewType viewType, int i);
}
