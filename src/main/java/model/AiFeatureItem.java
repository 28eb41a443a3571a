/*
 * Holds a feature type with the title and drawable resource shown for it; all three are set once
 * in the constructor and only read afterwards.
 */
package model;

import common.AiFeatureType;

/**
 * One entry of the main screen's AI feature row.
 */
public class AiFeatureItem {
    private final AiFeatureType type;
    private final String title;
    private final int iconRes;

    public AiFeatureItem(AiFeatureType type, String title, int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }

    public AiFeatureType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
