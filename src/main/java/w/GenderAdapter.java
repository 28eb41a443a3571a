/*
 * RecyclerView adapter that shows Gender values as text rows. It keeps one selected position,
 * starting at 0, and draws it through the row view's selected state. A tap moves the selection,
 * redraws every row and then passes the tapped Gender to the listener.
 */
package w;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.avatar.retake.R;

import java.util.List;

import y.Gender;

/**
 * The gender choices; the first is selected at the start, a tap selects another and tells the
 * listener.
 */
public class GenderAdapter extends RecyclerView.Adapter<GenderAdapter.GenderHolder> {

    public interface Listener {
        void onGenderClick(Gender gender);
    }

    private final Context context;
    private final List<Gender> items;
    private final Listener listener;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is selected before any tap.
     */
    private int selectedPosition;

    public GenderAdapter(Context context, List<Gender> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GenderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GenderHolder(LayoutInflater.from(context).inflate(R.layout.item_avatar_gender, parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull GenderHolder holder, int position) {
        Gender item = items.get(position);
        holder.name.setText(item.getName());
        holder.name.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's position when the tap happens rather than the bound one, since
            // the row may have moved; NO_POSITION means the row is detached or waiting for an
            // update, and the tap is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                // The full refresh rebinds every row, so the previously selected row clears its
                // highlight before the listener runs.
                selectedPosition = pos;
                notifyDataSetChanged();
                listener.onGenderClick(items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class GenderHolder extends RecyclerView.ViewHolder {
        final TextView name;

        GenderHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_avatar_gender);
        }
    }
}
