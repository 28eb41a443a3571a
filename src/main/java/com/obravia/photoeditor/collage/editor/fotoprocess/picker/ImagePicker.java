package com.obravia.photoeditor.collage.editor.fotoprocess.picker;

import android.app.Activity;
import android.content.Intent;

import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity.PickImageActivity;

/**
 * Opens the photo picker for a feature: the picker returns the chosen photo's path in
 * "KEY_SELECTED_PHOTOS_AI" with the feature's type in "type_shape".
 */
public final class ImagePicker {

    private ImagePicker() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int photoCount = 1;

        private Builder() {
        }

        public Builder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** The picker has no camera; only false is supported. */
        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        /** The picker has no preview; only false is supported. */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode, int type) {
            Intent intent = new Intent(activity, PickImageActivity.class);
            intent.putExtra(PickImageActivity.KEY_LIMIT_MAX_IMAGE, photoCount);
            intent.putExtra(PickImageActivity.KEY_LIMIT_MIN_IMAGE, 1);
            intent.putExtra(PickImageActivity.KEY_TYPE_SHAPE, type);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
