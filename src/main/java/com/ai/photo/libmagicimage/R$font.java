/*
 * Holds the integer resource IDs for font resources as public static final constants, one per font
 * name, for lookups against the packaged resource table. The values are compile-time constants
 * that are inlined into callers, so they have to stay equal to the resource table's IDs.
 */
package com.ai.photo.libmagicimage;

public final class R$font {

    /**
     * 2131296256 is 0x7F090000. Type byte 0x09 differs from the 0x01 used by the anim IDs, so a
     * font ID never equals an anim ID.
     */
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

    public static final int roboto = 2131296274;

    public static final int roboto_medium = 2131296275;

    /**
     * roboto_medium_numbers is 2131296276 and roboto_slab_regular is 2131296278, so one value is
     * skipped.
     */
    public static final int roboto_medium_numbers = 2131296276;

    public static final int roboto_slab_regular = 2131296278;

    /**
     * Only static members exist, so an instance holds nothing.
     */
    public R$font() {
    }
}
