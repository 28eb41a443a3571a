package w;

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
 * Pages of the avatar result screen: one avatar each, with the lock overlay on locked ones.
 */
public class ResultPagerAdapter extends RecyclerView.Adapter<ResultPagerAdapter.PageHolder> {
    private final ArrayList<AvatarResult> items;
    private final Context context;

    public ResultPagerAdapter(ArrayList<AvatarResult> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(context).inflate(R.layout.item_avatar_result_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        AvatarResult item = items.get(position);
        holder.image.setImageBitmap(item.getBitmap());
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
            image = view.findViewById(R.id.img_avatar_page);
            lock = view.findViewById(R.id.ll_avatar_page_lock);
        }
    }
}
