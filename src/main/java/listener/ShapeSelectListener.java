package listener;

/**
 * Told which shape of the shape list the user tapped.
 */
public interface ShapeSelectListener {
    void onShapeSelected(int position);
}
