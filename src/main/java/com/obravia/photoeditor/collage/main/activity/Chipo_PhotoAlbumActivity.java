/*
 * Copies AppUtil.photoList into its own list when the views are bound, so the pager's count and
 * pages stay fixed even if the shared list changes later. The label shows the current page as
 * position over total.
 */
package com.obravia.photoeditor.collage.main.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.bumptech.glide.Glide;
import com.obravia.baseapp.activity.BaseActivity;

import java.util.ArrayList;

import util.AppUtil;

/**
 * Shows the photos of AppUtil.photoList one per page, with the page's position.
 */
public class Chipo_PhotoAlbumActivity extends BaseActivity {
    private final ArrayList<String> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
    }

    @Override
    public void initViews() {
        photos.clear();
        // A null shared list gives an empty album with no pages.
        if (AppUtil.photoList != null) {
            photos.addAll(AppUtil.photoList);
        }
        bindClick(R.id.btn_album_back, this);
        TextView positionView = findViewById(R.id.tv_album_position);
        ViewPager2 pager = findViewById(R.id.pager_album);
        pager.setAdapter(new PhotoPageAdapter());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Pages are counted from zero, so page 0 shows "1 / n".
                positionView.setText((position + 1) + " / " + photos.size());
            }
        });
        // Sets the label before any page callback runs. With no photos it stays empty instead of
        // showing "1 / 0".
        positionView.setText(photos.isEmpty() ? "" : "1 / " + photos.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_album_back) {
            finish();
        }
    }

    private class PhotoPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(Chipo_PhotoAlbumActivity.this)
                    .inflate(R.layout.item_album_photo, parent, false);
            // An empty anonymous holder is enough because each bind looks up its ImageView again.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.iv_album_photo);
            // Glide loads the path in the background into the recycled page view.
            Glide.with(Chipo_PhotoAlbumActivity.this).load(photos.get(position)).into(image);
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
