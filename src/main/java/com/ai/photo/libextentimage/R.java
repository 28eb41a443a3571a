package com.ai.photo.libextentimage;

public final class R {

    public static final class anim {

        public static final int abc_fade_in = 2130771968;

        public static final int abc_fade_out = 2130771969;

        public static final int abc_grow_fade_in_from_bottom = 2130771970;

        public static final int abc_popup_enter = 2130771971;

        public static final int abc_popup_exit = 2130771972;

        public static final int abc_shrink_fade_out_from_bottom = 2130771973;

        public static final int abc_slide_in_bottom = 2130771974;

        public static final int abc_slide_in_top = 2130771975;

        public static final int abc_slide_out_bottom = 2130771976;

        public static final int abc_slide_out_top = 2130771977;

        public static final int abc_tooltip_enter = 2130771978;

        public static final int abc_tooltip_exit = 2130771979;

        public static final int applovin_slide_down_animation = 2130771983;

        public static final int applovin_slide_up_animation = 2130771984;

        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771991;

        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771992;

        public static final int btn_checkbox_to_checked_icon_null_animation = 2130771993;

        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771994;

        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771995;

        public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771996;

        public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771997;

        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771998;

        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771999;

        public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772000;

        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772001;

        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772002;

        public static final int chipo_photo_show_list_alpha = 2130772003;

        public static final int cycle_interpolator = 2130772004;

        public static final int design_bottom_sheet_slide_in = 2130772005;

        public static final int design_bottom_sheet_slide_out = 2130772006;

        public static final int design_snackbar_in = 2130772007;

        public static final int design_snackbar_out = 2130772008;

        public static final int fragment_fast_out_extra_slow_in = 2130772013;

        public static final int in_from_up = 2130772017;

        public static final int linear_indeterminate_line1_head_interpolator = 2130772018;

        public static final int linear_indeterminate_line1_tail_interpolator = 2130772019;

        public static final int linear_indeterminate_line2_head_interpolator = 2130772020;

        public static final int linear_indeterminate_line2_tail_interpolator = 2130772021;

        public static final int m3_bottom_sheet_slide_in = 2130772022;

        public static final int m3_bottom_sheet_slide_out = 2130772023;

        public static final int m3_motion_fade_enter = 2130772024;

        public static final int m3_motion_fade_exit = 2130772025;

        public static final int m3_side_sheet_enter_from_left = 2130772026;

        public static final int m3_side_sheet_enter_from_right = 2130772027;

        public static final int m3_side_sheet_exit_to_left = 2130772028;

        public static final int m3_side_sheet_exit_to_right = 2130772029;

        public static final int mbridge_reward_activity_open = 2130772030;

        public static final int mbridge_reward_activity_stay = 2130772031;

        public static final int monetization_ads_internal_bottom_adtune_dialog_animation_in = 2130772034;

        public static final int monetization_ads_internal_bottom_adtune_dialog_animation_out = 2130772035;

        public static final int mtrl_bottom_sheet_slide_in = 2130772036;

        public static final int mtrl_bottom_sheet_slide_out = 2130772037;

        public static final int mtrl_card_lowers_interpolator = 2130772038;

        public static final int powerads_fade_in = 2130772040;

        public static final int powerads_fade_out = 2130772041;

        public static final int rich_ad_anim_out = 2130772042;

        public static final int rich_ad_shake = 2130772043;

        public static final int rich_ad_slide_up = 2130772044;

        public static final int slide_down = 2130772046;

        public static final int slide_in_bottom = 2130772048;

        public static final int slide_left = 2130772051;

        public static final int slide_out_bottom = 2130772052;

        public static final int slide_right = 2130772055;

        public static final int slide_up = 2130772056;

        public static final int tt_dislike_animation_dismiss = 2130772062;

        public static final int tt_dislike_animation_show = 2130772063;

        public static final int tt_fade_out = 2130772064;

        public static final int tt_loading_two_icon_scale = 2130772065;

        public static final int tt_text_animation_x_in = 2130772066;

        public static final int tt_text_animation_y_in = 2130772067;

        public static final int tt_text_animation_y_out = 2130772068;

        public static final int ucrop_loader_circle_path = 2130772069;

        public static final int ucrop_loader_circle_scale = 2130772070;

    }

    public static final class font {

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

        public static final int roboto_medium_numbers = 2131296276;

        public static final int roboto_slab_regular = 2131296278;

    }

}
