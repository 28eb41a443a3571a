/*
 * Gson type token that captures ArrayList<FaceItem>, so JSON lists deserialize with their element
 * type.
 */
package com.beldarex.faceswap.helper;

import com.google.gson.reflect.TypeToken;

import face.FaceItem;

import java.util.ArrayList;

class FaceHelperTypeToken extends TypeToken<ArrayList<FaceItem>> {
    public FaceHelperTypeToken() {
    }
}
