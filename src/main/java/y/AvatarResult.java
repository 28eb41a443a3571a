package y;

import android.graphics.Bitmap;

/**
 * One generated avatar of the result screen, with its lock and thumbnail selection state.
 */
public class AvatarResult {
    private final Bitmap bitmap;
    private final boolean locked;
    private boolean selected;

    public AvatarResult(Bitmap bitmap, boolean locked) {
        this.bitmap = bitmap;
        this.locked = locked;
    }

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
