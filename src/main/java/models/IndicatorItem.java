package models;

/**
 * One page dot: its drawable when not selected and when selected.
 */
public class IndicatorItem {
    private final int unselectedRes;
    private final int selectedRes;

    public IndicatorItem(int unselectedRes, int selectedRes) {
        this.unselectedRes = unselectedRes;
        this.selectedRes = selectedRes;
    }

    public int getUnselectedRes() {
        return unselectedRes;
    }

    public int getSelectedRes() {
        return selectedRes;
    }
}
