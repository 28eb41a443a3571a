package model;

import android.graphics.Bitmap;

/**
 * One result image of the sketch / AI result screen, with its lock and thumbnail selection state.
 */
public class ImageItem {
    private final Bitmap bitmap;
    private final boolean locked;
    private boolean selected;

    public ImageItem(Bitmap bitmap, boolean locked) {
        this.bitmap = bitmap;
        this.locked = locked;
    }

    /** The result's bitmap. */
    public Bitmap getBitmap() {
        return bitmap;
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
