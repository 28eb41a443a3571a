/*
 * Inflates one page per PagerItem showing its image and forwards a tap to the listener with that
 * page's item. Every page gets the same caption string, fixed when the adapter is built. When that
 * caption is null or empty it is hidden on every page. The item list is held by reference and read
 * on each bind and count.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.photo.ai.beauty.photoeffect.R;

import java.util.List;

import model.PagerItem;

/**
 * Pages of a main-screen banner pager; a tap on a page reports its item. The caption is shown
 * on each page unless it is empty.
 */
public class FeaturePagerAdapter extends RecyclerView.Adapter<FeaturePagerAdapter.PageHolder> {

    public interface OnPagerItemClickListener {
        void onItemClick(PagerItem item);
    }

    private final Context context;
    private final List<PagerItem> items;
    private final OnPagerItemClickListener listener;
    /**
     * One caption for the whole adapter. It is not taken from the items, so pages cannot carry
     * different texts.
     */
    private final String caption;

    public FeaturePagerAdapter(Context context, List<PagerItem> items, OnPagerItemClickListener listener,
                               String caption) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.caption = caption;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_feature_pager, parent, false);
        return new PageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        PagerItem item = items.get(position);
        holder.image.setImageResource(item.getImageRes());
        // The text is set even when it is about to be hidden, so the view never keeps a previous
        // page's text.
        holder.caption.setText(caption);
        // GONE rather than INVISIBLE, so a missing caption takes no space in the page. isEmpty
        // does not trim: a caption of "" is hidden, but " " still shows as a blank line.
        holder.caption.setVisibility(caption == null || caption.isEmpty() ? View.GONE : View.VISIBLE);
        // Captures this bind's item. A recycled page gets a fresh listener when it is bound again.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the image and caption views once per inflated page.
     */
    static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView caption;

        PageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_pager_image);
            caption = itemView.findViewById(R.id.tv_pager_caption);
        }
    }
}
