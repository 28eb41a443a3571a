/*
 * Holds one public static final int for each named dimension resource: an identifier that a caller
 * hands to Android's resource lookup, such as Resources.getDimension or getDimensionPixelSize, to
 * get the actual measurement. The measurements themselves are not stored here. There are no
 * methods and no mutable state, so the class only gathers the identifiers under one name. The
 * fields are listed in name order, and their values rise strictly from each line to the next, so
 * no two names share an identifier.
 */
package com.alrelin.pager2_transformers;

/**
 * Final, with a no-op constructor and only static constants. Nothing can subclass it, and an
 * instance adds nothing, so callers read the fields statically, as in R$dimen.mtrl_btn_z.
 */
public final class R$dimen {
    /**
     * Sets nothing, because the class has no instance fields. An object built here carries no
     * state, and every field is reachable without one.
     */
    public R$dimen() {
    }

    /**
     * Each field is static final with a literal initializer, which makes it a compile-time
     * constant that javac copies into every class reading it. If a value here changes, any class
     * compiled against the old value keeps the old number until it is recompiled too.
     */
    public static final int abc_action_bar_content_inset_material = 2131165948;
    public static final int abc_action_bar_content_inset_with_nav = 2131165949;
    public static final int abc_action_bar_default_height_material = 2131165950;
    public static final int abc_action_bar_default_padding_end_material = 2131165951;
    public static final int abc_action_bar_default_padding_start_material = 2131165952;
    public static final int abc_action_bar_elevation_material = 2131165953;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165954;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165955;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165956;
    /**
     * The identifiers are opaque handles. Two of them can usefully be compared for equality, but
     * nothing here gives meaning to arithmetic on them. For example,
     * abc_action_bar_overflow_padding_start_material is 2131165956 and the next field is
     * 2131165958, so the next resource can't be reached by adding one. Look each one up by its
     * name.
     */
    public static final int abc_action_bar_stacked_max_height = 2131165958;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165959;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165960;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165961;
    public static final int abc_action_button_min_height_material = 2131165962;
    public static final int abc_action_button_min_width_material = 2131165963;
    public static final int abc_action_button_min_width_overflow_material = 2131165964;
    public static final int abc_alert_dialog_button_bar_height = 2131165965;
    public static final int abc_alert_dialog_button_dimen = 2131165966;
    public static final int abc_button_inset_horizontal_material = 2131165967;
    public static final int abc_button_inset_vertical_material = 2131165968;
    public static final int abc_button_padding_horizontal_material = 2131165969;
    public static final int abc_button_padding_vertical_material = 2131165970;
    public static final int abc_cascading_menus_min_smallest_width = 2131165971;
    public static final int abc_config_prefDialogWidth = 2131165972;
    public static final int abc_control_corner_material = 2131165973;
    public static final int abc_control_inset_material = 2131165974;
    public static final int abc_control_padding_material = 2131165975;
    public static final int abc_dialog_corner_radius_material = 2131165976;
    public static final int abc_dialog_fixed_height_major = 2131165977;
    public static final int abc_dialog_fixed_height_minor = 2131165978;
    public static final int abc_dialog_fixed_width_major = 2131165979;
    public static final int abc_dialog_fixed_width_minor = 2131165980;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165981;
    public static final int abc_dialog_list_padding_top_no_title = 2131165982;
    public static final int abc_dialog_min_width_major = 2131165983;
    public static final int abc_dialog_min_width_minor = 2131165984;
    public static final int abc_dialog_padding_material = 2131165985;
    public static final int abc_dialog_padding_top_material = 2131165986;
    public static final int abc_dialog_title_divider_material = 2131165987;
    /**
     * This name mentions alpha, but the field is still only an identifier in this dimension group
     * and carries no unit. The method used to read it decides how the stored value comes back, for
     * example as a float or as a whole pixel count.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165988;
    public static final int abc_disabled_alpha_material_light = 2131165989;
    public static final int abc_dropdownitem_icon_width = 2131165990;
    public static final int abc_dropdownitem_text_padding_left = 2131165991;
    public static final int abc_dropdownitem_text_padding_right = 2131165992;
    public static final int abc_edit_text_inset_bottom_material = 2131165993;
    public static final int abc_edit_text_inset_horizontal_material = 2131165994;
    public static final int abc_edit_text_inset_top_material = 2131165995;
    public static final int abc_floating_window_z = 2131165996;
    public static final int abc_list_item_height_large_material = 2131165997;
    public static final int abc_list_item_height_material = 2131165998;
    public static final int abc_list_item_height_small_material = 2131165999;
    public static final int abc_list_item_padding_horizontal_material = 2131166000;
    public static final int abc_panel_menu_list_width = 2131166001;
    public static final int abc_progress_bar_height_material = 2131166002;
    public static final int abc_search_view_preferred_height = 2131166003;
    public static final int abc_search_view_preferred_width = 2131166004;
    public static final int abc_seekbar_track_background_height_material = 2131166005;
    public static final int abc_seekbar_track_progress_height_material = 2131166006;
    public static final int abc_select_dialog_padding_start_material = 2131166007;
    public static final int abc_switch_padding = 2131166011;
    public static final int abc_text_size_body_1_material = 2131166012;
    public static final int abc_text_size_body_2_material = 2131166013;
    public static final int abc_text_size_button_material = 2131166014;
    public static final int abc_text_size_caption_material = 2131166015;
    public static final int abc_text_size_display_1_material = 2131166016;
    public static final int abc_text_size_display_2_material = 2131166017;
    public static final int abc_text_size_display_3_material = 2131166018;
    public static final int abc_text_size_display_4_material = 2131166019;
    public static final int abc_text_size_headline_material = 2131166020;
    public static final int abc_text_size_large_material = 2131166021;
    public static final int abc_text_size_medium_material = 2131166022;
    public static final int abc_text_size_menu_header_material = 2131166023;
    public static final int abc_text_size_menu_material = 2131166024;
    public static final int abc_text_size_small_material = 2131166025;
    public static final int abc_text_size_subhead_material = 2131166026;
    public static final int abc_text_size_subtitle_material_toolbar = 2131166027;
    public static final int abc_text_size_title_material = 2131166028;
    public static final int abc_text_size_title_material_toolbar = 2131166029;
    /**
     * The sort order holds across prefixes as well: abc_text_size_title_material_toolbar is
     * 2131166029, and the next name in order, appcompat_dialog_background_inset, is 2131166190. A
     * line added or moved by hand can be checked against both the name order and the value order.
     */
    public static final int appcompat_dialog_background_inset = 2131166190;
    public static final int cardview_compat_inset_shadow = 2131166228;
    public static final int cardview_default_elevation = 2131166229;
    public static final int cardview_default_radius = 2131166230;
    public static final int compat_button_inset_horizontal_material = 2131166237;
    public static final int compat_button_inset_vertical_material = 2131166238;
    /**
     * Button related
     */
    public static final int compat_button_padding_horizontal_material = 2131166239;
    /**
     * A compat_ name whose suffix matches an abc_ name is still a separate resource.
     * compat_button_inset_horizontal_material is 2131166237, while
     * abc_button_inset_horizontal_material is 2131165967, so reading one never yields the other.
     */
    public static final int compat_button_padding_vertical_material = 2131166240;
    public static final int compat_control_corner_material = 2131166241;
    /**
     * Notifications and notification template sizes.
     */
    public static final int compat_notification_large_icon_max_height = 2131166242;
    /**
     * This is a different identifier from notification_large_icon_width further down (2131167412
     * against 2131167243). Code that wants the notification's maximum width must pass this field,
     * not the plain width one.
     */
    public static final int compat_notification_large_icon_max_width = 2131166243;
    /**
     * Appbar
     */
    public static final int design_appbar_elevation = 2131166336;
    /**
     * Design bottom navigation
     */
    public static final int design_bottom_navigation_active_item_max_width = 2131166337;
    public static final int design_bottom_navigation_active_item_min_width = 2131166338;
    public static final int design_bottom_navigation_active_text_size = 2131166339;
    /**
     * The design_ bottom navigation names continue the rising sequence:
     * design_bottom_navigation_elevation is 2131166340, one more than the active text size above
     * it.
     */
    public static final int design_bottom_navigation_elevation = 2131166340;
    public static final int design_bottom_navigation_height = 2131166341;
    public static final int design_bottom_navigation_icon_size = 2131166342;
    public static final int design_bottom_navigation_item_max_width = 2131166343;
    public static final int design_bottom_navigation_item_min_width = 2131166344;
    public static final int design_bottom_navigation_margin = 2131166346;
    public static final int design_bottom_navigation_shadow_height = 2131166347;
    public static final int design_bottom_navigation_text_size = 2131166348;
    /**
     * Design bottom sheet
     */
    public static final int design_bottom_sheet_elevation = 2131166349;
    public static final int design_bottom_sheet_modal_elevation = 2131166350;
    public static final int design_bottom_sheet_peek_height_min = 2131166351;
    /**
     * Design FAB
     */
    public static final int design_fab_border_width = 2131166352;
    public static final int design_fab_elevation = 2131166353;
    public static final int design_fab_image_size = 2131166354;
    public static final int design_fab_size_mini = 2131166355;
    public static final int design_fab_size_normal = 2131166356;
    public static final int design_fab_translation_z_hovered_focused = 2131166357;
    public static final int design_fab_translation_z_pressed = 2131166358;
    /**
     * Design navigation
     */
    public static final int design_navigation_elevation = 2131166359;
    public static final int design_navigation_icon_padding = 2131166360;
    public static final int design_navigation_icon_size = 2131166361;
    public static final int design_navigation_item_horizontal_padding = 2131166362;
    public static final int design_navigation_item_icon_padding = 2131166363;
    public static final int design_navigation_max_width = 2131166365;
    public static final int design_navigation_padding_bottom = 2131166366;
    public static final int design_navigation_separator_vertical_padding = 2131166367;
    public static final int design_snackbar_action_inline_max_width = 2131166368;
    public static final int design_snackbar_action_text_color_alpha = 2131166369;
    public static final int design_snackbar_background_corner_radius = 2131166370;
    public static final int design_snackbar_elevation = 2131166371;
    public static final int design_snackbar_extra_spacing_horizontal = 2131166372;
    public static final int design_snackbar_max_width = 2131166373;
    public static final int design_snackbar_min_width = 2131166374;
    public static final int design_snackbar_padding_horizontal = 2131166375;
    public static final int design_snackbar_padding_vertical = 2131166376;
    public static final int design_snackbar_padding_vertical_2lines = 2131166377;
    public static final int design_snackbar_text_size = 2131166378;
    public static final int design_tab_max_width = 2131166379;
    public static final int design_tab_scrollable_min_width = 2131166380;
    public static final int design_tab_text_size = 2131166381;
    public static final int design_tab_text_size_2line = 2131166382;
    /**
     * This is the last design_ field in the listing (2131166383). The unprefixed disabled_alpha
     * fields come straight after it, keeping the name sort.
     */
    public static final int design_textinput_caption_translate_y = 2131166383;
    /**
     * Has the same suffix as abc_disabled_alpha_material_dark, but the value differs (2131166387
     * here, 2131165988 there), so the two are separate resources and can't be swapped for each
     * other.
     */
    public static final int disabled_alpha_material_dark = 2131166387;
    public static final int disabled_alpha_material_light = 2131166388;
    /**
     * The three fastscroll_ fields are consecutive, 2131166499 to 2131166501, in name order:
     * default_thickness, margin, minimum_range.
     */
    public static final int fastscroll_default_thickness = 2131166499;
    public static final int fastscroll_margin = 2131166500;
    public static final int fastscroll_minimum_range = 2131166501;
    /**
     * The highlight_ and hint_ alpha fields are paired light and dark entries. In each pair the
     * dark name sorts first and so has the smaller value, for example 2131166514 for highlight
     * dark and 2131166515 for highlight light.
     */
    public static final int highlight_alpha_material_colored = 2131166513;
    public static final int highlight_alpha_material_dark = 2131166514;
    public static final int highlight_alpha_material_light = 2131166515;
    public static final int hint_alpha_material_dark = 2131166516;
    public static final int hint_alpha_material_light = 2131166517;
    public static final int hint_pressed_alpha_material_dark = 2131166518;
    public static final int hint_pressed_alpha_material_light = 2131166519;
    /**
     * Item Touch Helper
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166522;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166523;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166524;
    /**
     * Only three material_emphasis_ names appear, at 2131166983, 2131166985 and 2131166986. Code
     * should use exactly these names and not count on a field between them.
     */
    public static final int material_emphasis_disabled = 2131166983;
    public static final int material_emphasis_high_type = 2131166985;
    public static final int material_emphasis_medium = 2131166986;
    /**
     * The mtrl_ prefix starts here and runs to mtrl_transition_shared_axis_slide_distance,
     * spanning 2131167205 to 2131167404. It is the largest prefix group in the listing.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131167205;
    public static final int mtrl_alert_dialog_background_inset_end = 2131167206;
    public static final int mtrl_alert_dialog_background_inset_start = 2131167207;
    public static final int mtrl_alert_dialog_background_inset_top = 2131167208;
    public static final int mtrl_alert_dialog_picker_background_inset = 2131167209;
    public static final int mtrl_badge_horizontal_edge_offset = 2131167210;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131167211;
    public static final int mtrl_badge_text_horizontal_edge_offset = 2131167213;
    public static final int mtrl_badge_text_size = 2131167214;
    /**
     * The name sort is by character code, and an uppercase letter's code is lower than the
     * underscore's. So fabOffsetEndMode (2131167218) comes before fab_bottom_margin (2131167219).
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131167218;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 2131167219;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131167220;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131167221;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131167222;
    public static final int mtrl_bottomappbar_height = 2131167223;
    /**
     * The mtrl_btn_ fields run from corner_radius at 2131167224 to mtrl_btn_z at 2131167247. The
     * states named pressed, focused, hovered and disabled each have their own identifier.
     */
    public static final int mtrl_btn_corner_radius = 2131167224;
    public static final int mtrl_btn_dialog_btn_min_width = 2131167225;
    public static final int mtrl_btn_disabled_elevation = 2131167226;
    public static final int mtrl_btn_disabled_z = 2131167227;
    public static final int mtrl_btn_elevation = 2131167228;
    public static final int mtrl_btn_focused_z = 2131167229;
    public static final int mtrl_btn_hovered_z = 2131167230;
    /** Button (material library) related. */
    public static final int mtrl_btn_icon_btn_padding_left = 2131167231;
    public static final int mtrl_btn_icon_padding = 2131167232;
    public static final int mtrl_btn_inset = 2131167233;
    public static final int mtrl_btn_letter_spacing = 2131167234;
    public static final int mtrl_btn_padding_bottom = 2131167236;
    public static final int mtrl_btn_padding_left = 2131167237;
    public static final int mtrl_btn_padding_right = 2131167238;
    public static final int mtrl_btn_padding_top = 2131167239;
    public static final int mtrl_btn_pressed_z = 2131167240;
    public static final int mtrl_btn_stroke_size = 2131167242;
    public static final int mtrl_btn_text_btn_icon_padding = 2131167243;
    public static final int mtrl_btn_text_btn_padding_left = 2131167244;
    public static final int mtrl_btn_text_btn_padding_right = 2131167245;
    public static final int mtrl_btn_text_size = 2131167246;
    public static final int mtrl_btn_z = 2131167247;
    /**
     * The mtrl_calendar_ names fill an unbroken run of 41 lines whose values also go up by exactly
     * one per line. For example, action_height is 2131167249, and 40 steps later year_width is
     * 2131167289.
     */
    public static final int mtrl_calendar_action_height = 2131167249;
    public static final int mtrl_calendar_action_padding = 2131167250;
    public static final int mtrl_calendar_bottom_padding = 2131167251;
    public static final int mtrl_calendar_content_padding = 2131167252;
    public static final int mtrl_calendar_day_corner = 2131167253;
    public static final int mtrl_calendar_day_height = 2131167254;
    public static final int mtrl_calendar_day_horizontal_padding = 2131167255;
    public static final int mtrl_calendar_day_today_stroke = 2131167256;
    public static final int mtrl_calendar_day_vertical_padding = 2131167257;
    public static final int mtrl_calendar_day_width = 2131167258;
    public static final int mtrl_calendar_days_of_week_height = 2131167259;
    public static final int mtrl_calendar_dialog_background_inset = 2131167260;
    public static final int mtrl_calendar_header_content_padding = 2131167261;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131167262;
    public static final int mtrl_calendar_header_divider_thickness = 2131167263;
    public static final int mtrl_calendar_header_height = 2131167264;
    public static final int mtrl_calendar_header_height_fullscreen = 2131167265;
    public static final int mtrl_calendar_header_selection_line_height = 2131167266;
    public static final int mtrl_calendar_header_text_padding = 2131167267;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131167268;
    public static final int mtrl_calendar_header_toggle_margin_top = 2131167269;
    public static final int mtrl_calendar_landscape_header_width = 2131167270;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131167271;
    public static final int mtrl_calendar_month_horizontal_padding = 2131167272;
    public static final int mtrl_calendar_month_vertical_padding = 2131167273;
    public static final int mtrl_calendar_navigation_bottom_padding = 2131167274;
    public static final int mtrl_calendar_navigation_height = 2131167275;
    public static final int mtrl_calendar_navigation_top_padding = 2131167276;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131167277;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131167278;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131167279;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131167280;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131167281;
    public static final int mtrl_calendar_text_input_padding_top = 2131167282;
    public static final int mtrl_calendar_title_baseline_to_top = 2131167283;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131167284;
    public static final int mtrl_calendar_year_corner = 2131167285;
    public static final int mtrl_calendar_year_height = 2131167286;
    public static final int mtrl_calendar_year_horizontal_padding = 2131167287;
    public static final int mtrl_calendar_year_vertical_padding = 2131167288;
    public static final int mtrl_calendar_year_width = 2131167289;
    /**
     * The mtrl_card_ names come straight after the calendar run, starting at 2131167290, one more
     * than mtrl_calendar_year_width.
     */
    public static final int mtrl_card_checked_icon_margin = 2131167290;
    public static final int mtrl_card_checked_icon_size = 2131167291;
    public static final int mtrl_card_corner_radius = 2131167292;
    public static final int mtrl_card_dragged_z = 2131167293;
    public static final int mtrl_card_elevation = 2131167294;
    public static final int mtrl_card_spacing = 2131167295;
    public static final int mtrl_chip_pressed_translation_z = 2131167296;
    public static final int mtrl_chip_text_size = 2131167297;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131167298;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131167299;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131167300;
    public static final int mtrl_extended_fab_bottom_padding = 2131167301;
    public static final int mtrl_extended_fab_disabled_elevation = 2131167302;
    public static final int mtrl_extended_fab_disabled_translation_z = 2131167303;
    public static final int mtrl_extended_fab_elevation = 2131167304;
    public static final int mtrl_extended_fab_end_padding = 2131167305;
    public static final int mtrl_extended_fab_end_padding_icon = 2131167306;
    public static final int mtrl_extended_fab_icon_size = 2131167307;
    /**
     * Spacing between the FAB's icon and text.
     */
    public static final int mtrl_extended_fab_icon_text_spacing = 2131167308;
    /**
     * Min height and width of the FAB.
     */
    public static final int mtrl_extended_fab_min_height = 2131167309;
    public static final int mtrl_extended_fab_min_width = 2131167310;
    public static final int mtrl_extended_fab_start_padding = 2131167311;
    public static final int mtrl_extended_fab_start_padding_icon = 2131167312;
    public static final int mtrl_extended_fab_top_padding = 2131167313;
    public static final int mtrl_extended_fab_translation_z_base = 2131167314;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131167315;
    public static final int mtrl_extended_fab_translation_z_pressed = 2131167316;
    public static final int mtrl_fab_elevation = 2131167317;
    public static final int mtrl_fab_min_touch_target = 2131167318;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131167319;
    public static final int mtrl_fab_translation_z_pressed = 2131167320;
    /**
     * The ripple alpha fields form two sets of four, high and low, each naming default, focused,
     * hovered and pressed. Their values run 2131167321 to 2131167328 with no break, and all high
     * entries sort before all low ones.
     */
    public static final int mtrl_high_ripple_default_alpha = 2131167321;
    public static final int mtrl_high_ripple_focused_alpha = 2131167322;
    public static final int mtrl_high_ripple_hovered_alpha = 2131167323;
    public static final int mtrl_high_ripple_pressed_alpha = 2131167324;
    public static final int mtrl_low_ripple_default_alpha = 2131167325;
    public static final int mtrl_low_ripple_focused_alpha = 2131167326;
    public static final int mtrl_low_ripple_hovered_alpha = 2131167327;
    public static final int mtrl_low_ripple_pressed_alpha = 2131167328;
    /**
     * This is not the same identifier as mtrl_fab_min_touch_target above it (2131167329 against
     * 2131167318). The FAB-specific and general touch-target sizes are looked up separately.
     */
    public static final int mtrl_min_touch_target_size = 2131167329;
    public static final int mtrl_navigation_elevation = 2131167332;
    public static final int mtrl_navigation_item_horizontal_padding = 2131167333;
    public static final int mtrl_navigation_item_icon_padding = 2131167334;
    public static final int mtrl_navigation_item_icon_size = 2131167335;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131167336;
    public static final int mtrl_navigation_item_shape_vertical_margin = 2131167337;
    public static final int mtrl_shape_corner_size_large_component = 2131167361;
    public static final int mtrl_shape_corner_size_medium_component = 2131167362;
    public static final int mtrl_shape_corner_size_small_component = 2131167363;
    /**
     * The mtrl_slider_ fields run from halo_radius at 2131167364 to widget_height at 2131167374,
     * and mtrl_slider_track_height is 2131167372.
     */
    public static final int mtrl_slider_halo_radius = 2131167364;
    public static final int mtrl_slider_label_padding = 2131167365;
    public static final int mtrl_slider_label_radius = 2131167366;
    public static final int mtrl_slider_label_square_side = 2131167367;
    public static final int mtrl_slider_thumb_elevation = 2131167368;
    public static final int mtrl_slider_thumb_radius = 2131167369;
    public static final int mtrl_slider_track_height = 2131167372;
    public static final int mtrl_slider_track_side_padding = 2131167373;
    public static final int mtrl_slider_widget_height = 2131167374;
    /**
     * Snackbar
     */
    public static final int mtrl_snackbar_action_text_color_alpha = 2131167375;
    public static final int mtrl_snackbar_background_corner_radius = 2131167376;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131167377;
    public static final int mtrl_snackbar_margin = 2131167378;
    public static final int mtrl_switch_thumb_elevation = 2131167382;
    /**
     * Text field
     */
    public static final int mtrl_textinput_box_corner_radius_medium = 2131167388;
    public static final int mtrl_textinput_box_corner_radius_small = 2131167389;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131167390;
    public static final int mtrl_textinput_box_stroke_width_default = 2131167392;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131167393;
    public static final int mtrl_textinput_counter_margin_start = 2131167394;
    public static final int mtrl_textinput_end_icon_margin_start = 2131167395;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131167396;
    public static final int mtrl_textinput_start_icon_margin_end = 2131167397;
    /**
     * Toolbar
     */
    public static final int mtrl_toolbar_default_height = 2131167398;
    /**
     * Tooltip
     */
    public static final int mtrl_tooltip_arrowSize = 2131167399;
    /**
     * The mtrl_tooltip_ fields use camel-case suffixes, and they are separate from the tooltip_
     * fields at the end of the listing. mtrl_tooltip_cornerSize is 2131167400, while
     * tooltip_corner_radius is 2131167943.
     */
    public static final int mtrl_tooltip_cornerSize = 2131167400;
    public static final int mtrl_tooltip_minHeight = 2131167401;
    public static final int mtrl_tooltip_minWidth = 2131167402;
    public static final int mtrl_tooltip_padding = 2131167403;
    public static final int mtrl_transition_shared_axis_slide_distance = 2131167404;
    /**
     * Notifications and notification template sizes
     */
    public static final int notification_action_icon_size = 2131167407;
    public static final int notification_action_text_size = 2131167408;
    public static final int notification_big_circle_margin = 2131167409;
    public static final int notification_content_margin_start = 2131167410;
    public static final int notification_large_icon_height = 2131167411;
    public static final int notification_large_icon_width = 2131167412;
    public static final int notification_main_column_padding_top = 2131167413;
    public static final int notification_media_narrow_margin = 2131167414;
    public static final int notification_right_icon_size = 2131167415;
    public static final int notification_right_side_padding_top = 2131167416;
    public static final int notification_small_icon_background_padding = 2131167417;
    public static final int notification_small_icon_size_as_large = 2131167418;
    public static final int notification_subtext_size = 2131167419;
    public static final int notification_top_pad = 2131167420;
    public static final int notification_top_pad_large_text = 2131167421;
    /**
     * Tooltip
     */
    public static final int tooltip_corner_radius = 2131167943;
    public static final int tooltip_horizontal_padding = 2131167944;
    public static final int tooltip_margin = 2131167945;
    public static final int tooltip_precise_anchor_extra_offset = 2131167946;
    public static final int tooltip_precise_anchor_threshold = 2131167947;
    public static final int tooltip_vertical_padding = 2131167948;
    public static final int tooltip_y_offset_non_touch = 2131167949;
    /**
     * The final and largest identifier in the listing, 2131167950. Every other field in the class
     * has a smaller value.
     */
    public static final int tooltip_y_offset_touch = 2131167950;
}
