/*
 * Int identifiers for XML resources, resolved by value through Android's resource system.
 */
package com.lanritra.photo.video;

public final class R$xml {
    public static final int backup_rules = 2132148224;
    public static final int com_android_billingclient_phenotype = 2132148225;
    public static final int data_extraction_rules = 2132148226;
    public static final int debug_panel_file_paths = 2132148227;
    /**
     * No field holds 2132148228, the value between debug_panel_file_paths and
     * ga_ad_services_config, so these identifiers do not form a dense range.
     */
    public static final int ga_ad_services_config = 2132148229;
    public static final int gma_ad_services_config = 2132148230;
    public static final int image_share_filepaths = 2132148231;
    public static final int network_security_config = 2132148232;
}
