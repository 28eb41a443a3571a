package model;

import common.AiFeatureType;

/**
 * One banner page of the main screen: its picture and the feature it opens.
 */
public class PagerItem {
    private final int imageRes;
    private final AiFeatureType type;

    public PagerItem(int imageRes, AiFeatureType type) {
        this.imageRes = imageRes;
        this.type = type;
    }

    public int getImageRes() {
        return imageRes;
    }

    public AiFeatureType getType() {
        return type;
    }
}
