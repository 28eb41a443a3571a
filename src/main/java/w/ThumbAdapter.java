package w;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.avatar.retake.R;

import java.util.ArrayList;

import y.AvatarResult;

/**
 * Thumbnail strip of the avatar result screen. The selected position is the one Download hands
 * on; the selected item is framed and locked items show a lock.
 */
public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbHolder> {

    public interface Listener {
        void onThumbClick(AvatarResult result, int position);
    }

    private final Context context;
    private final ArrayList<AvatarResult> items;
    private final Listener listener;
    private int selectedPosition;

    public ThumbAdapter(Context context, ArrayList<AvatarResult> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        if (!items.isEmpty()) {
            items.get(0).setSelected(true);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectItem(int position) {
        selectedPosition = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(context).inflate(R.layout.item_avatar_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        AvatarResult item = items.get(position);
        holder.image.setImageBitmap(item.getBitmap());
        holder.frame.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.lock.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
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
            image = view.findViewById(R.id.img_avatar_thumb);
            frame = view.findViewById(R.id.v_avatar_thumb_selected);
            lock = view.findViewById(R.id.img_avatar_thumb_lock);
        }
    }
}
