/*
 * Holds int constants for font resources, one per field, which callers read as static compile-time
 * constants inlined when they are compiled. Values run consecutively from 2131296256 to
 * 2131296273, then jump to 2131296276 for the last entry, so ids must not be derived by offset.
 */
package com.ai.photo.libavatarai;

public final class R$font {
    public static final int monetization_ads_internal_font_bold = 2131296256;
    public static final int monetization_ads_internal_font_light = 2131296257;
    public static final int monetization_ads_internal_font_medium = 2131296258;
    public static final int monetization_ads_internal_font_regular = 2131296259;
    public static final int monetization_ads_internal_font_text_bold = 2131296260;
    public static final int monetization_ads_internal_font_text_light = 2131296261;
    public static final int monetization_ads_internal_font_text_medium = 2131296262;
    public static final int monetization_ads_internal_font_text_regular = 2131296263;
    public static final int monetization_ads_internal_font_text_regular_italic = 2131296264;
    public static final int op1_font_roboto = 2131296265;
    public static final int pacifico_regular = 2131296266;
    public static final int poppins_black = 2131296267;
    public static final int poppins_bolditalic = 2131296268;
    public static final int poppins_light = 2131296269;
    public static final int poppins_medium = 2131296270;
    public static final int poppins_regular = 2131296271;
    public static final int poppins_semi_bold = 2131296272;
    public static final int rancho_regular = 2131296273;
    public static final int roboto_medium_numbers = 2131296276;

    /**
     * The empty constructor creates an instance that holds no state, because every field is
     * static.
     */
    public R$font() {
    }
}
