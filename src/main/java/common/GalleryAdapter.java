/*
 * Adapts a list of image paths to a grid. A cell's position serves as its item id. A recycled cell
 * is reused when one is passed in, and Glide fills it with a center-cropped image.
 */
package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Thumbnails of the saved images for the main screen's gallery grid.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> paths;

    public GalleryAdapter(Context context, List<String> paths) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so changes to that list appear after
        // notifyDataSetChanged.
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A cell is inflated only when there is no recycled view to reuse.
            view = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        }
        ImageView image = view.findViewById(R.id.iv_gallery_image);
        Glide.with(context).load(paths.get(position)).centerCrop().into(image);
        return view;
    }
}
