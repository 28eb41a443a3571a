/*
 * Holds a table of named int constants, one per drawable, so that other code can refer to each
 * drawable by name rather than by a raw number. There are no methods and no mutable state. Every
 * field is a public static final int set from a literal, which makes it a compile-time constant
 * that javac copies into each class that reads it. Values rise strictly with the alphabetical
 * order of the names, so every value is distinct, but they do not form one continuous run.
 */
package com.google.android.material;

/**
 * The class is final and has only static members, so nothing needs an instance of it. Each field
 * is a constant expression, so a class compiled against these values keeps the numbers it saw at
 * build time. If a value here changes, every class that reads it must be recompiled or it will
 * silently use the old number.
 */
public final class R$drawable {
  /**
   * From this field down to abc_vector_test the literals step by exactly one: 0x7f0800db,
   * 0x7f0800dc, 0x7f0800dd and so on, 79 fields ending at 0x7f080129. That adjacency comes only
   * from the literals. Nothing in the class defines one id in terms of another, so adding an
   * offset to a field is not a supported way to reach a neighbour.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800db;
  public static final int abc_action_bar_item_background_material = 0x7f0800dc;
  public static final int abc_btn_borderless_material = 0x7f0800dd;
  public static final int abc_btn_check_material = 0x7f0800de;
  public static final int abc_btn_check_material_anim = 0x7f0800df;
  /**
   * The numeric suffixes are part of the identifier. These two fields hold 0x7f0800e0 and
   * 0x7f0800e1, so writing _015 where _000 was meant still compiles and quietly selects the
   * adjacent value.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0800e0;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0800e1;
  public static final int abc_btn_colored_material = 0x7f0800e2;
  public static final int abc_btn_default_mtrl_shape = 0x7f0800e3;
  public static final int abc_btn_radio_material = 0x7f0800e4;
  public static final int abc_btn_radio_material_anim = 0x7f0800e5;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0800e6;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0800e7;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800e8;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800e9;
  public static final int abc_cab_background_internal_bg = 0x7f0800ea;
  public static final int abc_cab_background_top_material = 0x7f0800eb;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f0800ec;
  public static final int abc_control_background_material = 0x7f0800ed;
  public static final int abc_dialog_material_background = 0x7f0800ee;
  public static final int abc_edit_text_material = 0x7f0800ef;
  public static final int abc_ic_ab_back_material = 0x7f0800f0;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0800f1;
  public static final int abc_ic_clear_material = 0x7f0800f2;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0800f3;
  public static final int abc_ic_go_search_api_material = 0x7f0800f4;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0800f5;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0800f6;
  public static final int abc_ic_menu_overflow_material = 0x7f0800f7;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0800f8;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0800f9;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0800fa;
  public static final int abc_ic_search_api_material = 0x7f0800fb;
  public static final int abc_ic_voice_search_api_material = 0x7f0800fc;
  public static final int abc_item_background_holo_dark = 0x7f0800fd;
  public static final int abc_item_background_holo_light = 0x7f0800fe;
  public static final int abc_list_divider_material = 0x7f0800ff;
  public static final int abc_list_divider_mtrl_alpha = 0x7f080100;
  public static final int abc_list_focused_holo = 0x7f080101;
  public static final int abc_list_longpressed_holo = 0x7f080102;
  public static final int abc_list_pressed_holo_dark = 0x7f080103;
  public static final int abc_list_pressed_holo_light = 0x7f080104;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080105;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080106;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080107;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080108;
  public static final int abc_list_selector_holo_dark = 0x7f080109;
  public static final int abc_list_selector_holo_light = 0x7f08010a;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08010b;
  public static final int abc_popup_background_mtrl_mult = 0x7f08010c;
  public static final int abc_ratingbar_indicator_material = 0x7f08010d;
  public static final int abc_ratingbar_material = 0x7f08010e;
  public static final int abc_ratingbar_small_material = 0x7f08010f;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080110;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080111;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080112;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080113;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080114;
  public static final int abc_seekbar_thumb_material = 0x7f080115;
  public static final int abc_seekbar_tick_mark_material = 0x7f080116;
  public static final int abc_seekbar_track_material = 0x7f080117;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080118;
  public static final int abc_spinner_textfield_background_material = 0x7f080119;
  public static final int abc_star_black_48dp = 0x7f08011a;
  public static final int abc_star_half_black_48dp = 0x7f08011b;
  public static final int abc_switch_thumb_material = 0x7f08011c;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08011d;
  public static final int abc_tab_indicator_material = 0x7f08011e;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08011f;
  public static final int abc_text_cursor_material = 0x7f080120;
  public static final int abc_text_select_handle_left_mtrl = 0x7f080121;
  public static final int abc_text_select_handle_middle_mtrl = 0x7f080122;
  public static final int abc_text_select_handle_right_mtrl = 0x7f080123;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080124;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080125;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080126;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080127;
  public static final int abc_textfield_search_material = 0x7f080128;
  public static final int abc_vector_test = 0x7f080129;
  /**
   * The literals jump here from 0x7f080129 to 0x7f0801c9, a gap of 0xa0 (160). This shows that
   * ascending order is the only rule across the whole table, not contiguity.
   */
  public static final int avd_hide_password = 0x7f0801c9;
  public static final int avd_show_password = 0x7f0801ca;
  public static final int btn_checkbox_checked_mtrl = 0x7f080269;
  /**
   * The direction in the name matters. checked_to_unchecked is 0x7f08026a while
   * unchecked_to_checked is 0x7f08026c, so swapping the word order picks a different constant with
   * no compile error.
   */
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08026a;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f08026b;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08026c;
  /**
   * This group starts at 0x7f080274 after 0x7f08026c, skipping seven values. The four radio fields
   * are then consecutive up to 0x7f080277.
   */
  public static final int btn_radio_off_mtrl = 0x7f080274;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080275;
  public static final int btn_radio_on_mtrl = 0x7f080276;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080277;
  /**
   * The five design_ fields run without a gap from 0x7f080337 to 0x7f08033b.
   */
  public static final int design_fab_background = 0x7f080337;
  public static final int design_ic_visibility = 0x7f080338;
  public static final int design_ic_visibility_off = 0x7f080339;
  public static final int design_password_eye = 0x7f08033a;
  public static final int design_snackbar_background = 0x7f08033b;
  public static final int ic_arrow_back_black_24 = 0x7f08044d;
  /**
   * Each _low field directly follows its base name: 0x7f080472 and 0x7f080473, 0x7f080474 and
   * 0x7f080475, 0x7f080476 and 0x7f080477. Choosing between a base name and its _low variant
   * therefore means choosing between two adjacent but distinct ints.
   */
  public static final int ic_call_answer = 0x7f080472;
  public static final int ic_call_answer_low = 0x7f080473;
  public static final int ic_call_answer_video = 0x7f080474;
  public static final int ic_call_answer_video_low = 0x7f080475;
  public static final int ic_call_decline = 0x7f080476;
  public static final int ic_call_decline_low = 0x7f080477;
  public static final int ic_clear_black_24 = 0x7f08048c;
  public static final int ic_clock_black_24dp = 0x7f08048d;
  public static final int ic_keyboard_black_24dp = 0x7f08050c;
  public static final int ic_m3_chip_check = 0x7f080518;
  public static final int ic_m3_chip_checked_circle = 0x7f080519;
  public static final int ic_m3_chip_close = 0x7f08051a;
  public static final int ic_mtrl_checked_circle = 0x7f080565;
  public static final int ic_mtrl_chip_checked_black = 0x7f080566;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080567;
  public static final int ic_mtrl_chip_close_circle = 0x7f080568;
  public static final int ic_search_black_24 = 0x7f0805aa;
  public static final int indeterminate_static = 0x7f080692;
  /**
   * Although its name repeats avd_hide_password, this field holds 0x7f0806ba, not 0x7f0801c9. The
   * two are separate constants, and code that compares against one never matches the other. The
   * same holds for m3_password_eye (0x7f0806bd) versus design_password_eye (0x7f08033a).
   */
  public static final int m3_avd_hide_password = 0x7f0806ba;
  public static final int m3_avd_show_password = 0x7f0806bb;
  public static final int m3_bottom_sheet_drag_handle = 0x7f0806bc;
  public static final int m3_password_eye = 0x7f0806bd;
  public static final int m3_popupmenu_background_overlay = 0x7f0806be;
  public static final int m3_radiobutton_ripple = 0x7f0806bf;
  public static final int m3_selection_control_ripple = 0x7f0806c0;
  public static final int m3_tabs_background = 0x7f0806c1;
  public static final int m3_tabs_line_indicator = 0x7f0806c2;
  public static final int m3_tabs_rounded_line_indicator = 0x7f0806c3;
  public static final int m3_tabs_transparent_background = 0x7f0806c4;
  public static final int material_cursor_drawable = 0x7f0806d0;
  public static final int material_ic_calendar_black_24dp = 0x7f0806d3;
  public static final int material_ic_clear_black_24dp = 0x7f0806d4;
  public static final int material_ic_edit_black_24dp = 0x7f0806d5;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0806d6;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0806d7;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0806d8;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0806d9;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0806da;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0806db;
  public static final int mtrl_bottomsheet_drag_handle = 0x7f0807e4;
  public static final int mtrl_checkbox_button = 0x7f0807e5;
  /**
   * Word order again decides the value. checked_unchecked here is 0x7f0807e6 while
   * unchecked_checked is 0x7f0807ee, and in the _icon_ set checked_unchecked is 0x7f0807e9 against
   * 0x7f0807ec for unchecked_checked.
   */
  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0807e6;
  public static final int mtrl_checkbox_button_icon = 0x7f0807e7;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0807e8;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0807e9;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0807ea;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0807eb;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0807ec;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0807ed;
  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0807ee;
  public static final int mtrl_dialog_background = 0x7f0807ef;
  public static final int mtrl_dropdown_arrow = 0x7f0807f0;
  public static final int mtrl_ic_arrow_drop_down = 0x7f0807f1;
  public static final int mtrl_ic_arrow_drop_up = 0x7f0807f2;
  public static final int mtrl_ic_cancel = 0x7f0807f3;
  public static final int mtrl_ic_check_mark = 0x7f0807f4;
  public static final int mtrl_ic_checkbox_checked = 0x7f0807f5;
  public static final int mtrl_ic_checkbox_unchecked = 0x7f0807f6;
  public static final int mtrl_ic_error = 0x7f0807f7;
  public static final int mtrl_ic_indeterminate = 0x7f0807f8;
  public static final int mtrl_navigation_bar_item_background = 0x7f0807f9;
  public static final int mtrl_popupmenu_background = 0x7f0807fa;
  public static final int mtrl_popupmenu_background_overlay = 0x7f0807fb;
  public static final int mtrl_switch_thumb = 0x7f0807fc;
  public static final int mtrl_switch_thumb_checked = 0x7f0807fd;
  /**
   * checked_pressed is 0x7f0807fe and pressed_checked is 0x7f080801. These names use the same
   * words in different order but are distinct constants, as are unchecked_pressed (0x7f080805) and
   * pressed_unchecked (0x7f080802).
   */
  public static final int mtrl_switch_thumb_checked_pressed = 0x7f0807fe;
  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0807ff;
  public static final int mtrl_switch_thumb_pressed = 0x7f080800;
  public static final int mtrl_switch_thumb_pressed_checked = 0x7f080801;
  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080802;
  public static final int mtrl_switch_thumb_unchecked = 0x7f080803;
  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f080804;
  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f080805;
  /**
   * The switch_track fields continue the run directly: 0x7f080806 and 0x7f080807 follow the last
   * thumb constant at 0x7f080805.
   */
  public static final int mtrl_switch_track = 0x7f080806;
  public static final int mtrl_switch_track_decoration = 0x7f080807;
  public static final int mtrl_tabs_default_indicator = 0x7f080808;
  /**
   * The value is 0x7f08080a, two above mtrl_tabs_default_indicator at 0x7f080808. Here 0x7f080809
   * is skipped, so a loop over consecutive ids would reach a value that no field in this class
   * names.
   */
  public static final int navigation_empty_icon = 0x7f08080a;
  /**
   * The notification_ and notify_ fields form one unbroken run from 0x7f080814 to 0x7f080820.
   */
  public static final int notification_action_background = 0x7f080814;
  public static final int notification_bg = 0x7f080815;
  public static final int notification_bg_low = 0x7f080816;
  public static final int notification_bg_low_normal = 0x7f080817;
  public static final int notification_bg_low_pressed = 0x7f080818;
  public static final int notification_bg_normal = 0x7f080819;
  public static final int notification_bg_normal_pressed = 0x7f08081a;
  public static final int notification_icon_background = 0x7f08081b;
  public static final int notification_oversize_large_icon_bg = 0x7f08081c;
  public static final int notification_template_icon_bg = 0x7f08081d;
  public static final int notification_template_icon_low_bg = 0x7f08081e;
  public static final int notification_tile_bg = 0x7f08081f;
  public static final int notify_panel_notification_icon_bg = 0x7f080820;
  /**
   * The value 0x7f0808ff sits well above the notification run that ends at 0x7f080820, and
   * ascending order still holds.
   */
  public static final int test_level_drawable = 0x7f0808ff;
  public static final int tooltip_frame_dark = 0x7f080908;
  /**
   * This is the highest value in the table, 0x7f080909. Every literal from 0x7f0800db up to here
   * is positive and non-zero. All values are distinct compile-time constants, so any set of them
   * can serve as case labels in a single switch statement without a duplicate-label error.
   */
  public static final int tooltip_frame_light = 0x7f080909;
}
