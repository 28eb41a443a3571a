/*
 * Holds integer identifiers for layout resources as compile-time constants that other code refers
 * to by name instead of by literal value. Nothing here runs, and the class only groups the
 * constants. Each one is a static final int initialised with a literal, so javac inlines the value
 * into every class that reads it. A changed value therefore only reaches those classes once they
 * are recompiled.
 */
package com.bumptech.glide;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but the class has no
 * instance state and is only read through its static fields.
 */
public final class R$layout {
    /**
     * Values rise in declaration order and are all distinct; from here through abc_tooltip they
     * run consecutively, each exactly one above the previous.
     */
    public static final int abc_action_bar_title_item = 0x7f0d0008;
    public static final int abc_action_bar_up_container = 0x7f0d0009;
    public static final int abc_action_menu_item_layout = 0x7f0d000a;
    public static final int abc_action_menu_layout = 0x7f0d000b;
    public static final int abc_action_mode_bar = 0x7f0d000c;
    public static final int abc_action_mode_close_item_material = 0x7f0d000d;
    public static final int abc_activity_chooser_view = 0x7f0d000e;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d000f;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d0010;
    public static final int abc_alert_dialog_material = 0x7f0d0011;
    public static final int abc_alert_dialog_title_material = 0x7f0d0012;
    public static final int abc_cascading_menu_item_layout = 0x7f0d0013;
    public static final int abc_dialog_title_material = 0x7f0d0014;
    public static final int abc_expanded_menu_layout = 0x7f0d0015;
    public static final int abc_list_menu_item_checkbox = 0x7f0d0016;
    public static final int abc_list_menu_item_icon = 0x7f0d0017;
    public static final int abc_list_menu_item_layout = 0x7f0d0018;
    public static final int abc_list_menu_item_radio = 0x7f0d0019;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d001a;
    public static final int abc_popup_menu_item_layout = 0x7f0d001b;
    public static final int abc_screen_content_include = 0x7f0d001c;
    public static final int abc_screen_simple = 0x7f0d001d;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d001e;
    public static final int abc_screen_toolbar = 0x7f0d001f;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0020;
    public static final int abc_search_view = 0x7f0d0021;
    public static final int abc_select_dialog_material = 0x7f0d0022;
    public static final int abc_tooltip = 0x7f0d0023;
    /**
     * The sequence jumps after abc_tooltip, and the remaining constants are not adjacent to one
     * another, so no identifier may be computed from another by adding an offset.
     */
    public static final int custom_dialog = 0x7f0d0072;
    public static final int notification_action = 0x7f0d0212;
    public static final int notification_action_tombstone = 0x7f0d0213;
    public static final int notification_template_custom_big = 0x7f0d021a;
    public static final int notification_template_icon_group = 0x7f0d021b;
    public static final int notification_template_part_chronometer = 0x7f0d021f;
    public static final int notification_template_part_time = 0x7f0d0220;
    public static final int select_dialog_item_material = 0x7f0d0257;
    public static final int select_dialog_multichoice_material = 0x7f0d0258;
    public static final int select_dialog_singlechoice_material = 0x7f0d0259;
    public static final int support_simple_spinner_dropdown_item = 0x7f0d0266;
}
