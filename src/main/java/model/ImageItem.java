package model;

import android.graphics.Bitmap;

/**
 * One result image of the sketch / AI result screen, with its lock and thumbnail selection state.
 */
public class ImageItem {
    private final Bitmap path;
    private final boolean locked;
    private boolean selected;

    public ImageItem(Bitmap path, boolean locked) {
        this.path = path;
        this.locked = locked;
    }

    /** The result's bitmap (the name is the one the result screen calls). */
    public Bitmap getPath() {
        return path;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
