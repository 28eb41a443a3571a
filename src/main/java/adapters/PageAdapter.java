/*
 * Inflates one onboarding page per PageItem and stacks the page's image resources inside a
 * FrameLayout. Each image fills the frame, and later images draw over earlier ones. The adapter
 * has no tap handling. The item list is kept by reference and read on each bind and count.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.photo.ai.beauty.photoeffect.R;

import java.util.List;

import models.PageItem;

/**
 * The onboarding pages: each page draws its images one over the other.
 */
public class PageAdapter extends RecyclerView.Adapter<PageAdapter.Holder> {

    public interface OnPageClickListener {
    }

    private final LayoutInflater inflater;
    private final List<PageItem> items;

    public PageAdapter(Context context, List<PageItem> items, OnPageClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_onboarding_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A recycled page still holds the images of the page it last showed. Clearing first stops
        // them from stacking under the new ones.
        holder.images.removeAllViews();
        // The order of the images sets the stacking: the first is at the bottom and the last on
        // top. An empty set of images leaves the page blank.
        for (int image : items.get(position).getImages()) {
            // New ImageViews are created on every bind, using the holder's own context.
            ImageView view = new ImageView(holder.itemView.getContext());
            // FIT_CENTER scales each image to fit wholly inside the frame, keeping its aspect
            // ratio and centering it.
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageResource(image);
            holder.images.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the FrameLayout that receives the stacked images once per inflated page.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final FrameLayout images;

        Holder(View itemView) {
            super(itemView);
            images = itemView.findViewById(R.id.layout_images);
        }
    }
}
