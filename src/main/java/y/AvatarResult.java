package y;

import android.graphics.Bitmap;

import model.ImageItem;

/**
 * One generated avatar of the result screen: a result image under the name the avatar screens use.
 */
public class AvatarResult extends ImageItem {
    public AvatarResult(Bitmap bitmap, boolean locked) {
        super(bitmap, locked);
    }

    public Bitmap getBitmap() {
        return getPath();
    }
}
