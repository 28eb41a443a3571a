/*
 * Inflates one row per AiFeatureItem, sets its icon and title, and passes a tap on a row to the
 * listener along with that row's item. The constructor keeps the caller's list by reference and
 * reads it on every bind and count. A change to that list shows only after the caller notifies the
 * adapter.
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

import model.AiFeatureItem;

/**
 * The main screen's row of AI features; a tap reports the feature.
 */
public class AiFeatureAdapter extends RecyclerView.Adapter<AiFeatureAdapter.FeatureHolder> {

    public interface OnFeatureClickListener {
        /**
         * Receives the item that was bound to the tapped row when the row was last bound.
         */
        void onFeatureClick(AiFeatureItem itemAiFeature);
    }

    private final Context context;
    private final List<AiFeatureItem> items;
    private final OnFeatureClickListener listener;

    public AiFeatureAdapter(Context context, List<AiFeatureItem> items, OnFeatureClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FeatureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the view to the RecyclerView. The parent
        // is still passed so the root's layout params from the layout file take effect.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ai_feature, parent, false);
        return new FeatureHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeatureHolder holder, int position) {
        AiFeatureItem item = items.get(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.title.setText(item.getTitle());
        // The lambda captures this bind's item. A recycled holder gets a new listener on its next
        // bind, so a tap always reports the item the row currently shows. A null listener fails
        // only when a row is tapped.
        holder.itemView.setOnClickListener(v -> listener.onFeatureClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two child views once per inflated row, so binds skip the findViewById calls.
     */
    static class FeatureHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        FeatureHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_feature_icon);
            title = itemView.findViewById(R.id.tv_feature_title);
        }
    }
}
