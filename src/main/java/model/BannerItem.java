package model;

import types.ItemType;

/**
 * One banner page: its picture and what it leads to.
 */
public class BannerItem {
    private final int imageRes;
    private final ItemType type;

    public BannerItem(int imageRes, ItemType type) {
        this.imageRes = imageRes;
        this.type = type;
    }

    public int getImageRes() {
        return imageRes;
    }
}
