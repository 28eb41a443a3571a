/*
 * Draws one dot per IndicatorItem and reports the position of a tapped dot. The dot at
 * selectedPosition uses its item's selected drawable; the others use their unselected drawable.
 * setSelectedPosition moves the highlight by storing the new index and rebinding every dot, which
 * also keeps each captured click position current.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldarex.photo.ai.beauty.photoeffect.R;

import java.util.List;

import models.IndicatorItem;

/**
 * The row of page dots: the selected page's dot uses its selected drawable; tapping a dot reports
 * its position.
 */
public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private final LayoutInflater inflater;
    private final List<IndicatorItem> items;
    private final OnItemClickListener listener;
    /**
     * Defaults to 0, so the first dot shows as selected before any call. A value outside the list
     * leaves every dot unselected.
     */
    private int selectedPosition;

    public IndicatorAdapter(Context context, List<IndicatorItem> items, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh redraws both the previously selected dot and the new one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_indicator, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        IndicatorItem item = items.get(position);
        // Each item brings its own pair of drawables, so every dot can look different in either
        // state.
        holder.image.setImageResource(position == selectedPosition ? item.getSelectedRes() : item.getUnselectedRes());
        // Every change rebinds all dots, so the bound position stays right.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the dot's image view once per inflated row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_indicator);
        }
    }
}
