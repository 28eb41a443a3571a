package language;

/**
 * The languages the user can choose, named by their language code, each with its own name for
 * itself.
 */
public enum Language {
    en("English"),
    es("Español"),
    fr("Français"),
    de("Deutsch"),
    pt("Português"),
    it("Italiano"),
    ru("Русский"),
    hi("हिन्दी"),
    ja("日本語"),
    ko("한국어"),
    vi("Tiếng Việt"),
    ar("العربية");

    private final String displayName;

    Language(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
