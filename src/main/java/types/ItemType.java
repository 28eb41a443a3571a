package types;

/**
 * What a banner item leads to; the premium screen's banners lead nowhere.
 */
public enum ItemType {
    NONE
}
