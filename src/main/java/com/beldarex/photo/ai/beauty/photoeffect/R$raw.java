/*
 * Maps each raw resource name to its integer resource ID, so code can pass a constant such as
 * R$raw.loading to the Android resource APIs instead of a name string. Each ID packs the app
 * package byte 0x7f, the type byte 0x12 shared by every raw entry, and a 16-bit entry index.
 * Entries are listed in alphabetical order, and their indices run from 0 without gaps. Nothing
 * here holds state or needs a call order: the class is only a table of constants read by other
 * code.
 */
package com.beldarex.photo.ai.beauty.photoeffect;

/**
 * Every field is a static final int initialised with a literal, so Java treats it as a
 * compile-time constant and copies the value into each class that reads it; changing a value here
 * reaches those callers only when they are recompiled too.
 */
public final class R$raw {
  public static final int applovin_consent_flow_privacy_policy = 0x7f120000;
  
  public static final int applovin_consent_flow_terms_of_service_and_privacy_policy = 0x7f120001;
  
  public static final int applovin_consent_flow_unified_cmp = 0x7f120002;
  
  public static final int beautify_fragment = 0x7f120003;
  
  public static final int beautify_vertex = 0x7f120004;
  
  public static final int bg3 = 0x7f120005;
  
  public static final int com_android_billingclient_heterodyne_info = 0x7f120006;
  
  public static final int com_android_billingclient_registration_info = 0x7f120007;
  
  public static final int ctxprisma = 0x7f120008;
  
  public static final int detect_people = 0x7f120009;
  
  public static final int firebase_common_keep = 0x7f12000a;
  
  public static final int firebase_crashlytics_keep = 0x7f12000b;
  
  public static final int fragment_shader_vignette_blur = 0x7f12000c;
  
  public static final int fragment_shader_zoom_blur = 0x7f12000d;
  
  public static final int imgview_diamond = 0x7f12000e;
  
  public static final int imgview_heart = 0x7f12000f;
  
  public static final int imgview_hexagon = 0x7f120010;
  
  public static final int imgview_octogon = 0x7f120011;
  
  public static final int imgview_pentagon = 0x7f120012;
  
  public static final int imgview_star = 0x7f120013;
  
  public static final int keep_cronet_api = 0x7f120014;
  
  public static final int loading = 0x7f120015;
  
  public static final int loading_ai = 0x7f120016;
  
  public static final int loading_store = 0x7f120017;
  
  public static final int ml_face_age = 0x7f120018;
  
  public static final int ml_face_beard = 0x7f120019;
  
  public static final int ml_face_contour = 0x7f12001a;
  
  public static final int ml_face_emotion = 0x7f12001b;
  
  public static final int ml_face_glasses = 0x7f12001c;
  
  public static final int ml_face_hat = 0x7f12001d;
  
  public static final int ml_face_isface = 0x7f12001e;
  
  public static final int ml_face_landmark = 0x7f12001f;
  
  public static final int ml_face_mnet = 0x7f120020;
  
  public static final int ml_face_openclose = 0x7f120021;
  
  public static final int ml_face_sex = 0x7f120022;
  
  public static final int monetization_ads_bundled_cert = 0x7f120023;
  
  public static final int monetization_ads_keep = 0x7f120024;
  
  public static final int monetization_ads_sdkinternalca = 0x7f120025;
  
  public static final int omsdk_v1_4_12 = 0x7f120026;
  
  public static final int painting = 0x7f120027;
  
  public static final int russian_trusted_root_ca = 0x7f120028;
  
  public static final int russian_trusted_sub_ca = 0x7f120029;
  
  public static final int scale_animation_vertex_shader = 0x7f12002a;
  
  public static final int scanning2 = 0x7f12002b;
  
  public static final int shake_fragment_shader = 0x7f12002c;
  
  public static final int swipe_anim = 0x7f12002d;
  
  public static final int upclbi = 0x7f12002e;
  
  public static final int version = 0x7f12002f;
  
  public static final int vertex_shader_vignette_blur = 0x7f120030;
  
  public static final int video_portrait_cover = 0x7f120031;
  
  /**
   * This is the last entry, at index 0x0032 = 50, so the table holds 51 distinct raw IDs from
   * 0x7f120000 through 0x7f120032.
   */
  public static final int zoom_help = 0x7f120032;
}
