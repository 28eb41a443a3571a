/*
 * Holds integer resource IDs for font resources, with package byte 0x7f and type byte 0x09 in each
 * constant. Code passes these values to font-loading calls and reads them only by name.
 */
package com.garreza.portraitai;

public final class R$font {
  /**
   * 0x7f090000 decodes to type 0x09 and entry 0, the first index of this type.
   */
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
   * The index jumps from 0x11 (17) to 0x14 (20), so font IDs cannot be computed from one another
   * either.
   */
  public static final int roboto_medium_numbers = 0x7f090014;
}
