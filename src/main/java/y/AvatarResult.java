package y;

import android.graphics.Bitmap;

import model.ImageItem;

/**
 * One generated avatar of the result screen.
 */
public class AvatarResult extends ImageItem {
    public AvatarResult(Bitmap bitmap, boolean locked) {
        super(bitmap, locked);
    }
}
