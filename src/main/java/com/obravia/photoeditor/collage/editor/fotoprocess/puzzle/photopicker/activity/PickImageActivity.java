/*
 * initViews first reads the limits and the feature type. It then walks the Pictures tree, sorts
 * the paths it finds and binds the grid. Each tap goes to onImageClick, which edits the shared
 * selected list; the adapter reads that list to number the tiles. deliver turns the selection into
 * a result or a dialog.
 */
package com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.bumptech.glide.Glide;
import com.obravia.baseapp.activity.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.dispersion.editor.DispersionFragment;
import common.AiFeatureType;
import common.GalleryAdapter;
import util.AppUtil;

/**
 * Lets the user pick between KEY_LIMIT_MIN_IMAGE and KEY_LIMIT_MAX_IMAGE images of the device's
 * Pictures folder (newest first). With a limit of one, a tap picks at once; otherwise taps toggle
 * the selection and Done returns it. Opened for a feature ("type_shape"), the picker returns the
 * photo in "KEY_SELECTED_PHOTOS_AI" with its type, or for MOTION opens the dispersion editor on
 * it; otherwise it returns the paths in "KEY_DATA_RESULT".
 */
public class PickImageActivity extends BaseActivity {
    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    public static final String KEY_TYPE_SHAPE = "type_shape";
    public static final String KEY_SELECTED_PHOTOS_AI = "KEY_SELECTED_PHOTOS_AI";
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";

    /** The screen that opened the picker, sent as its ordinal in "KEY_INTENT_FROM". */
    public enum Source {
        AVATAR_RETAKE
    }

    /**
     * Holds every path found, newest first. Grid positions index into this list, so its order must
     * stay fixed once the adapter is set.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Holds paths in tap order. A path's index plus one is the number shown on its tile.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxImages;
    private int minImages;
    private int featureType;
    private TextView countView;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        // A missing maximum reads as 9, and 0 or a negative value becomes 1.
        maxImages = Math.max(1, intent.getIntExtra(KEY_LIMIT_MAX_IMAGE, 9));
        // The minimum is held between 1 and the maximum. For example, max 3 with min 5 gives 3,
        // and min 0 gives 1.
        minImages = Math.min(maxImages, Math.max(1, intent.getIntExtra(KEY_LIMIT_MIN_IMAGE, 1)));
        // The value is -1 when absent, which marks a plain pick. Any value from 0 up is read as a
        // feature ordinal in deliver.
        featureType = intent.getIntExtra(KEY_TYPE_SHAPE, -1);

        images.clear();
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        // b is compared before a, so newer modification times come first. A file whose time cannot
        // be read gives 0 and sorts last.
        Collections.sort(images, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));

        countView = findViewById(R.id.tv_picker_count);
        View doneButton = bindClick(R.id.btn_picker_done, this);
        bindClick(R.id.btn_picker_back, this);
        findViewById(R.id.tv_picker_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        // With a limit of one, a tap delivers at once, so Done and the counter are hidden.
        if (maxImages == 1) {
            doneButton.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        }

        GridView grid = findViewById(R.id.grid_picker);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        // The position indexes images directly, which matches the adapter's list.
        grid.setOnItemClickListener((parent, view, position, id) -> onImageClick(images.get(position)));
        updateCount();
    }

    private static void collectImages(File dir, List<String> out) {
        // listFiles returns null for a non-directory or on an I/O error, so such a folder adds
        // nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectImages(file, out);
            } else if (isImage(file.getName())) {
                out.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Only the name's ending is checked, not the file's contents, and case is ignored: "IMG.JPG"
     * counts as an image.
     */
    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }

    void onImageClick(String path) {
        if (maxImages == 1) {
            selected.clear();
            selected.add(path);
            deliver();
            return;
        }
        // A second tap on a selected path removes it. At the limit, new paths are refused with a
        // toast, but removing still works.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxImages) {
            Toast.makeText(this, getString(R.string.picker_max_reached, maxImages), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        updateCount();
        // All tiles are redrawn because a removal shifts the numbers. Removing the first of three
        // selections turns 2 and 3 into 1 and 2.
        adapter.notifyDataSetChanged();
    }

    private void updateCount() {
        countView.setText(getString(R.string.picker_count, selected.size(), maxImages));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_picker_back) {
            finish();
        } else if (v.getId() == R.id.btn_picker_done) {
            // The minimum is checked only here, because in single mode a tap delivers before Done
            // is shown.
            if (selected.size() < minImages) {
                Toast.makeText(this, getString(R.string.picker_min_needed, minImages), Toast.LENGTH_SHORT).show();
                return;
            }
            deliver();
        }
    }

    private void deliver() {
        Intent data = new Intent();
        if (featureType >= 0) {
            // Feature mode uses only the first selected path.
            String path = selected.get(0);
            // For MOTION, the picker neither sets a result nor finishes; the editor dialog opens
            // over it.
            if (featureType == AiFeatureType.MOTION.ordinal()) {
                openDispersionEditor(path);
                return;
            }
            data.putExtra(KEY_SELECTED_PHOTOS_AI, path);
            data.putExtra(KEY_TYPE_SHAPE, featureType);
        } else {
            // A new list carries the selected paths in tap order.
            data.putStringArrayListExtra(KEY_DATA_RESULT, new ArrayList<>(selected));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /** The photo is both the picture and the first mask the user paints or erases. */
    private void openDispersionEditor(String path) {
        Bitmap photo = AppUtil.decode(path);
        // If decoding fails, nothing opens and the picker stays on screen as it was.
        if (photo == null) {
            return;
        }
        new DispersionFragment(photo, photo).show(getSupportFragmentManager(), "dispersion");
    }

    /**
     * Reuses GalleryAdapter's count and items over the same images list. It replaces only the tile
     * view, which gains an order mark.
     */
    private class ImageAdapter extends GalleryAdapter {
        ImageAdapter() {
            super(PickImageActivity.this, images);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(PickImageActivity.this).inflate(R.layout.item_pick_image, parent, false);
            }
            String path = images.get(position);
            ImageView image = view.findViewById(R.id.iv_pick_image);
            Glide.with(PickImageActivity.this).load(path).centerCrop().into(image);
            TextView mark = view.findViewById(R.id.tv_pick_order);
            // indexOf returns -1 for an unselected path, which hides the mark. The third path
            // tapped shows "3".
            int order = selected.indexOf(path);
            mark.setVisibility(order >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(String.valueOf(order + 1));
            return view;
        }
    }
}
