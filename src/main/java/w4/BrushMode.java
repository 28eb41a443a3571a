package w4;

/**
 * What a stroke on the brush view does to the red mask: paint it or erase it.
 */
public enum BrushMode {
    BRUSH,
    ERASE
}
