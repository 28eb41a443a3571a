/*
 * Shows each BannerItem as an ImageView built in code, with no layout file, that fills the page
 * and is center-cropped. A tap passes that page's item to the listener. The item list is kept by
 * reference and read on every bind and count.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.BannerItem;

/**
 * Pages of a banner pager: one full-size picture per item; a tap reports the item.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {

    public interface OnItemClickListener {
        void onItemClick(BannerItem item);
    }

    private final Context context;
    private final ArrayList<BannerItem> items;
    private final OnItemClickListener listener;

    /**
     * @param displayType how captions show; the banners carry pictures only, and the callers pass
     *                    "TYPE_HIDE_TEXT".
     */
    public BannerAdapter(Context context, ArrayList<BannerItem> items, OnItemClickListener listener, String displayType) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The ImageView is the whole page. It is sized MATCH_PARENT both ways so the picture
        // covers the page and not just its own intrinsic size.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP scales the picture until it covers the view, keeping its aspect ratio and
        // cutting off the overflow on one axis, so no empty bars show.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        BannerItem item = items.get(position);
        holder.imageView.setImageResource(item.getImageRes());
        // The listener sits on the ImageView, which is also the holder's itemView. The captured
        // item is the one from this bind.
        holder.imageView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the page's ImageView typed, so binding needs no cast or lookup.
     */
    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        BannerHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
