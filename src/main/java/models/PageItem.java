package models;

import java.util.List;

/**
 * One onboarding page: its images, drawn one over the other, and its title.
 */
public class PageItem {
    private final List<Integer> images;
    private final String title;
    private final int descriptionRes;
    private final boolean fullScreen;

    public PageItem(List<Integer> images, String title, int descriptionRes, boolean fullScreen) {
        this.images = images;
        this.title = title;
        this.descriptionRes = descriptionRes;
        this.fullScreen = fullScreen;
    }

    public List<Integer> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }
}
