/*
 * Maps font resource names to integer identifiers that use type byte 0x09 instead of the 0x01 used
 * for animations, so a font id and an animation id never collide even when their entry indexes are
 * equal.
 */
package com.ai.time.tunnel;

public final class R$font {
    public static final int monetization_ads_internal_font_bold = 0x7f090000;
    public static final int monetization_ads_internal_font_light = 0x7f090001;
    public static final int monetization_ads_internal_font_medium = 0x7f090002;
    public static final int monetization_ads_internal_font_regular = 0x7f090003;
    public static final int monetization_ads_internal_font_text_bold = 0x7f090004;
    public static final int monetization_ads_internal_font_text_light = 0x7f090005;
    public static final int monetization_ads_internal_font_text_medium = 0x7f090006;
    public static final int monetization_ads_internal_font_text_regular = 0x7f090007;
    public static final int monetization_ads_internal_font_text_regular_italic = 0x7f090008;
    public static final int op1_font_roboto = 0x7f090009;
    public static final int pacifico_regular = 0x7f09000a;
    public static final int poppins_black = 0x7f09000b;
    public static final int poppins_bolditalic = 0x7f09000c;
    public static final int poppins_light = 0x7f09000d;
    public static final int poppins_medium = 0x7f09000e;
    public static final int poppins_regular = 0x7f09000f;
    public static final int poppins_semi_bold = 0x7f090010;
    public static final int rancho_regular = 0x7f090011;
    /**
     * The entry index jumps from 0x11 above to 0x14 here, so, as with the animation ids, values
     * must be read from these constants rather than counted.
     */
    public static final int roboto_medium_numbers = 0x7f090014;
}
