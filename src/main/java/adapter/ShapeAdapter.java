/*
 * Binds each shape's image and selected flag to an inflated row and reports a tap to the
 * ShapeSelectListener as the row's adapter position. The adapter never changes selection itself.
 * The selected mark moves only when someone updates the items' flags and notifies the adapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanritra.photo.video.R;

import java.util.List;

import listener.ShapeSelectListener;
import model.ShapeItem;

/**
 * The dispersion editor's shape list: each shape's image on a background that marks the selected
 * one; a tap tells the listener its position.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {
    /**
     * Held as List<?>, so each element is cast to ShapeItem on bind. An element of any other type
     * throws ClassCastException there, not at construction.
     */
    private final List<?> shapes;
    private final Context context;
    private final ShapeSelectListener listener;

    public ShapeAdapter(List<?> shapes, Context context, ShapeSelectListener listener) {
        this.shapes = shapes;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShapeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shape, parent, false);
        return new ShapeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShapeHolder holder, int position) {
        ShapeItem item = (ShapeItem) shapes.get(position);
        holder.image.setImageResource(item.getImageRes());
        // Setting the view's selected state lets state-based drawables mark the chosen shape. It
        // is set on every bind so a recycled row drops its old state.
        holder.itemView.setSelected(item.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind, so inserts or moves
            // since then still report the right index. NO_POSITION means the holder is no longer
            // tied to a row, and the tap is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onShapeSelected(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shapes.size();
    }

    static class ShapeHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ShapeHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_shape);
        }
    }
}
