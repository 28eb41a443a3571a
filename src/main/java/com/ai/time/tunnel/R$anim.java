/*
 * Holds integer identifiers for animation and interpolator resources, one public static final int
 * per resource name, so other code can pass a constant to the platform's resource and animation
 * APIs instead of looking a name up. The class keeps no state and has no methods, and each value
 * is read directly. Within the shown fields the values rise in the same order as the names sort.
 */
package com.ai.time.tunnel;

/**
 * Each value follows the Android resource id layout. The top byte 0x7f marks the app's own
 * package, the next byte 0x01 is the type shared by every entry here, and the low 16 bits are the
 * entry index; for example, cycle_interpolator at 0x7f010024 has entry index 0x0024, which is 36.
 */
public final class R$anim {
    /**
     * As compile-time constants these values are copied into each class that reads them, so a
     * value altered here reaches those classes only after they are rebuilt as well.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Entry indexes are not contiguous: the field above ends at 0x0b and this one starts at 0x0f,
     * so ids must always be taken from the named constants and never derived by adding an offset
     * to a neighbour.
     */
    public static final int applovin_slide_down_animation = 0x7f01000f;
    public static final int applovin_slide_up_animation = 0x7f010010;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010018;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010019;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001b;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001c;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001e;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001f;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010020;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010021;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010022;
    public static final int chipo_photo_show_list_alpha = 0x7f010023;
    /**
     * Interpolator resources such as this one share type byte 0x01 with the animations, so the
     * type byte alone does not tell an interpolator from an animation.
     */
    public static final int cycle_interpolator = 0x7f010024;
    public static final int design_bottom_sheet_slide_in = 0x7f010025;
    public static final int design_bottom_sheet_slide_out = 0x7f010026;
    public static final int design_snackbar_in = 0x7f010027;
    public static final int design_snackbar_out = 0x7f010028;
    public static final int fragment_fast_out_extra_slow_in = 0x7f01002d;
    public static final int in_from_up = 0x7f010031;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f010032;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010033;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f010034;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f010035;
    public static final int m3_bottom_sheet_slide_in = 0x7f010036;
    public static final int m3_bottom_sheet_slide_out = 0x7f010037;
    public static final int m3_motion_fade_enter = 0x7f010038;
    public static final int m3_motion_fade_exit = 0x7f010039;
    public static final int m3_side_sheet_enter_from_left = 0x7f01003a;
    public static final int m3_side_sheet_enter_from_right = 0x7f01003b;
    public static final int m3_side_sheet_exit_to_left = 0x7f01003c;
    public static final int m3_side_sheet_exit_to_right = 0x7f01003d;
    public static final int mbridge_reward_activity_open = 0x7f01003e;
    public static final int mbridge_reward_activity_stay = 0x7f01003f;
    public static final int monetization_ads_internal_bottom_adtune_dialog_animation_in = 0x7f010042;
    public static final int monetization_ads_internal_bottom_adtune_dialog_animation_out = 0x7f010043;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010044;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010045;
    public static final int mtrl_card_lowers_interpolator = 0x7f010046;
    public static final int powerads_fade_in = 0x7f010048;
    public static final int powerads_fade_out = 0x7f010049;
    public static final int rich_ad_anim_out = 0x7f01004a;
    public static final int rich_ad_shake = 0x7f01004b;
    public static final int rich_ad_slide_up = 0x7f01004c;
    public static final int slide_down = 0x7f01004e;
    public static final int slide_in_bottom = 0x7f010050;
    public static final int slide_left = 0x7f010053;
    public static final int slide_out_bottom = 0x7f010054;
    public static final int slide_right = 0x7f010057;
    public static final int slide_up = 0x7f010058;
    public static final int tt_dislike_animation_dismiss = 0x7f01005e;
    public static final int tt_dislike_animation_show = 0x7f01005f;
    public static final int tt_fade_out = 0x7f010060;
    public static final int tt_loading_two_icon_scale = 0x7f010061;
    public static final int tt_text_animation_x_in = 0x7f010062;
    public static final int tt_text_animation_y_in = 0x7f010063;
    /**
     * The last field holds the highest value in the class, 0x7f010064, which is entry index 100.
     */
    public static final int tt_text_animation_y_out = 0x7f010064;
}
