package a0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.ai.avatar.retake.R;
import com.huawei.hms.mlsdk.face.MLFace;

import java.util.ArrayList;
import java.util.List;

import y.Gender;
import y.Skin;

/**
 * The avatar retake's choices (genders, skin tones) and its face crop: the face box of an MLFace
 * cut out of the photo it was found in.
 */
public final class AvatarRepository {
    private AvatarRepository() {
    }

    public static List<Gender> getGenders(Context context) {
        List<Gender> genders = new ArrayList<>();
        genders.add(new Gender(context.getString(R.string.avatar_gender_male), "male"));
        genders.add(new Gender(context.getString(R.string.avatar_gender_female), "female"));
        return genders;
    }

    public static List<Skin> getSkins() {
        List<Skin> skins = new ArrayList<>();
        skins.add(new Skin(0xFFF5D0B5, "light"));
        skins.add(new Skin(0xFFE0AC69, "medium"));
        skins.add(new Skin(0xFFC68642, "tan"));
        skins.add(new Skin(0xFF8D5524, "dark"));
        return skins;
    }

    /** The face's box in the pixels of the bitmap it was found in. */
    public static Rect extractFace(MLFace face) {
        return face.getBorder();
    }

    /** The part of bitmap inside faceRect (cut to the bitmap's bounds). */
    public static Bitmap cropFace(Bitmap bitmap, Rect faceRect) {
        Rect crop = new Rect(faceRect);
        if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }
}
