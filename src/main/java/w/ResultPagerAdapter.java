package w;

import android.content.Context;

import java.util.ArrayList;

import adapter.ImagePagerAdapter;
import y.AvatarResult;

/**
 * Pages of the avatar result screen: the result pages under the name the avatar screens use.
 */
public class ResultPagerAdapter extends ImagePagerAdapter {
    public ResultPagerAdapter(ArrayList<AvatarResult> items, Context context) {
        super(items, context);
    }
}
