/*
 * Shows the result thumbnails, each with its bitmap, a frame when selected and a lock icon when
 * locked, and reports a tap with the tapped item and its position. Selection is kept twice: in
 * selectedIndex and in each item's selected flag. setSelectedIndex updates both and redraws the
 * strip. A tap only reports; the frame moves when setSelectedIndex is called.
 */
package adapter;

import android.annotation.SuppressLint;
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
 * Thumbnail strip of the result screen. The selected index is the one Download hands on; the
 * selected item is framed and locked items show a lock.
 */
public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {

    public interface OnThumbClickListener {
        void onThumbClick(ImageItem item, int position);
    }

    private final List<? extends ImageItem> items;
    private final LayoutInflater inflater;
    private final OnThumbClickListener listener;
    /**
     * Starts at 0, matching the constructor's marking of the first item.
     */
    private int selectedIndex;

    public ThumbAdapter(Context context, List<? extends ImageItem> items, OnThumbClickListener listener) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        // Only item 0's flag is set here, so the first thumb is framed from the start. With an
        // empty list nothing is marked and selectedIndex stays 0 with no item behind it.
        if (!items.isEmpty()) {
            items.get(0).setSelected(true);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedIndex(int index) {
        // No range check. For example, an index of -1 or one past the end clears every flag, so no
        // frame shows, while getSelectedIndex returns that same index.
        selectedIndex = index;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == index);
        }
        // A full refresh covers both the thumb losing its frame and the one gaining it. The
        // matching lint warning is suppressed on the method.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbHolder(inflater.inflate(R.layout.item_ai_result_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        ImageItem item = items.get(position);
        holder.image.setImageBitmap(item.getBitmap());
        // INVISIBLE keeps the frame's space reserved whether it shows or not. The lock uses GONE
        // and gives its space up.
        holder.frame.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.lock.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time and the item is looked up by it, so after list
            // changes the tap still reports the item now at that index. NO_POSITION taps are
            // ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                listener.onThumbClick(items.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View frame;
        final View lock;

        ThumbHolder(View view) {
            super(view);
            image = view.findViewById(R.id.img_thumb);
            frame = view.findViewById(R.id.v_thumb_selected);
            lock = view.findViewById(R.id.img_thumb_lock);
        }
    }
}
