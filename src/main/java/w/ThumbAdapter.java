package w;

import android.content.Context;

import java.util.ArrayList;

import y.AvatarResult;

/**
 * Thumbnail strip of the avatar result screen: the result thumbnails under the names the avatar
 * screens use.
 */
public class ThumbAdapter extends adapter.ThumbAdapter {

    public interface Listener {
        void onThumbClick(AvatarResult result, int position);
    }

    public ThumbAdapter(Context context, ArrayList<AvatarResult> items, Listener listener) {
        super(context, items, (item, position) -> listener.onThumbClick((AvatarResult) item, position));
    }

    public int getSelectedPosition() {
        return getSelectedIndex();
    }

    public void selectItem(int position) {
        setSelectedIndex(position);
    }
}
