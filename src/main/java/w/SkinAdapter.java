/*
 * RecyclerView adapter for Skin swatches: each row paints its swatch in the skin's colour and
 * shows a selection frame only on the selected row. The selected position starts at 0; a tap moves
 * it, refreshes all rows and then passes the tapped Skin to the listener.
 */
package w;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.avatar.retake.R;

import java.util.List;

import y.Skin;

/**
 * The skin tone swatches; the first is selected at the start, a tap selects another and tells the
 * listener.
 */
public class SkinAdapter extends RecyclerView.Adapter<SkinAdapter.SkinHolder> {

    public interface Listener {
        void onSkinClick(Skin skin);
    }

    private final Context context;
    private final List<Skin> items;
    private final Listener listener;
    /**
     * Defaults to 0, so the first swatch is framed before any tap.
     */
    private int selectedPosition;

    public SkinAdapter(Context context, List<Skin> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SkinHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkinHolder(LayoutInflater.from(context).inflate(R.layout.item_avatar_skin, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull SkinHolder holder, int position) {
        Skin item = items.get(position);
        holder.swatch.setBackgroundColor(item.getColor());
        // INVISIBLE rather than GONE keeps the frame's space, so a row has the same size whether
        // or not it is selected.
        holder.frame.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens; NO_POSITION (row detached or waiting for
            // an update) means the tap is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                selectedPosition = pos;
                // Rebinding every row hides the old frame and shows the new one, and only then
                // does the listener get the skin.
                notifyDataSetChanged();
                listener.onSkinClick(items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SkinHolder extends RecyclerView.ViewHolder {
        final View swatch;
        final View frame;

        SkinHolder(View view) {
            super(view);
            swatch = view.findViewById(R.id.v_avatar_skin);
            frame = view.findViewById(R.id.v_avatar_skin_selected);
        }
    }
}
