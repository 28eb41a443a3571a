package face;

/**
 * A face entry of the face-swap helper's saved list.
 */
public class FaceItem {
}
