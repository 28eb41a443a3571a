/*
 * RecyclerView adapter that shows AvatarData prompts as rows, each with a thumbnail loaded through
 * Glide and the prompt name. It holds no selection state; a tap looks up the item at the holder's
 * current position and hands it to the listener.
 */
package w;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.avatar.retake.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import y.AvatarData;

/**
 * The avatar retake prompts: each shows its thumbnail (when it has one) and its name; a tap hands
 * the prompt to the listener.
 */
public class PromptAdapter extends RecyclerView.Adapter<PromptAdapter.PromptHolder> {

    public interface Listener {
        void onItemClick(AvatarData promptResult);
    }

    private final Context context;
    /**
     * The caller's list is held by reference, so changes to it appear only after the caller sends
     * a notify call.
     */
    private final ArrayList<AvatarData> items;
    private final Listener listener;

    public PromptAdapter(Context context, ArrayList<AvatarData> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PromptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PromptHolder(LayoutInflater.from(context).inflate(R.layout.item_avatar_prompt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PromptHolder holder, int position) {
        AvatarData item = items.get(position);
        holder.name.setText(item.getName());
        // A null or empty thumb counts as no thumbnail.
        if (item.getThumb() != null && !item.getThumb().isEmpty()) {
            Glide.with(context).load(item.getThumb()).into(holder.thumb);
        } else {
            // Rows are recycled, so clearing cancels any load still pending for this view and
            // empties it; without it, a row with no thumbnail could keep showing the previous
            // item's image.
            Glide.with(context).clear(holder.thumb);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens; NO_POSITION means the row is detached or
            // waiting for layout, and the tap is dropped.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PromptHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        PromptHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.img_avatar_prompt);
            name = view.findViewById(R.id.tv_avatar_prompt);
        }
    }
}
