/*
 * Shows each ImageItem's bitmap on its own inflated page and shows the page's lock overlay when
 * the item is locked. The adapter has no click handling. It only reflects what the items hold at
 * bind time, so a new bitmap or lock state shows only after the caller notifies it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.photo.ai.beauty.photoeffect.R;

import java.util.List;

import model.ImageItem;

/**
 * Pages of the result screen: one result image each, with the lock overlay on locked ones.
 */
public class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.PageHolder> {
    /**
     * The wildcard accepts a list of any ImageItem subtype. The adapter only reads from it.
     */
    private final List<? extends ImageItem> items;
    /**
     * The inflater is created once from the constructor's context and reused for every page.
     */
    private final LayoutInflater inflater;

    public ImagePagerAdapter(List<? extends ImageItem> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(inflater.inflate(R.layout.item_ai_result_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        ImageItem item = items.get(position);
        holder.image.setImageBitmap(item.getBitmap());
        // Both states are set on every bind because a recycled holder may still show the previous
        // page's overlay. GONE frees the overlay's space on unlocked pages.
        holder.lock.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View lock;

        PageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_page);
            lock = view.findViewById(R.id.ll_page_lock);
        }
    }
}
