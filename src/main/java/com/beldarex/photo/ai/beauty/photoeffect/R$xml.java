/*
 * Maps each XML resource name to its integer resource ID, using the same layout as the raw table
 * but with type byte 0x16. The twelve entries run alphabetically from index 0 at backup_rules to
 * 0xb at splits0, with no gaps.
 */
package com.beldarex.photo.ai.beauty.photoeffect;

public final class R$xml {
  public static final int backup_rules = 0x7f160000;
  
  public static final int com_android_billingclient_phenotype = 0x7f160001;
  
  public static final int data_extraction_rules = 0x7f160002;
  
  public static final int debug_panel_file_paths = 0x7f160003;
  
  public static final int filepaths = 0x7f160004;
  
  public static final int ga_ad_services_config = 0x7f160005;
  
  public static final int gma_ad_services_config = 0x7f160006;
  
  public static final int image_share_filepaths = 0x7f160007;
  
  public static final int network_security_config = 0x7f160008;
  
  public static final int provider_paths = 0x7f160009;
  
  public static final int save_folder_paths = 0x7f16000a;
  
  public static final int splits0 = 0x7f16000b;
}
