package model;

/**
 * One shape of the dispersion editor's list: the image whose outline cuts the pieces, and whether
 * it is the chosen one.
 */
public class ShapeItem {
    private final int imageRes;
    private boolean selected;

    public ShapeItem(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
