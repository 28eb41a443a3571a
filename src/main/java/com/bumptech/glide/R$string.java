/*
 * Groups integer identifiers for string resources as public static final int constants.
 * Compile-time inlining copies each value into every class that references it, so editing a value
 * here has no effect on those classes until they are rebuilt. The class carries no behaviour and
 * is read only through its static fields.
 */
package com.bumptech.glide;

/**
 * With no declared constructor Java adds a public one, though there is no instance state to use.
 */
public final class R$string {
    /**
     * Identifiers from here to abc_toolbar_collapse_description are consecutive and ascending,
     * each one apart from its neighbour.
     */
    public static final int abc_action_bar_home_description = 0x7f130013;
    public static final int abc_action_bar_up_description = 0x7f130014;
    public static final int abc_action_menu_overflow_description = 0x7f130015;
    public static final int abc_action_mode_done = 0x7f130016;
    public static final int abc_activity_chooser_view_see_all = 0x7f130017;
    public static final int abc_activitychooserview_choose_application = 0x7f130018;
    public static final int abc_capital_off = 0x7f130019;
    public static final int abc_capital_on = 0x7f13001a;
    public static final int abc_menu_alt_shortcut_label = 0x7f13001b;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f13001c;
    public static final int abc_menu_delete_shortcut_label = 0x7f13001d;
    public static final int abc_menu_enter_shortcut_label = 0x7f13001e;
    public static final int abc_menu_function_shortcut_label = 0x7f13001f;
    public static final int abc_menu_meta_shortcut_label = 0x7f130020;
    public static final int abc_menu_shift_shortcut_label = 0x7f130021;
    public static final int abc_menu_space_shortcut_label = 0x7f130022;
    public static final int abc_menu_sym_shortcut_label = 0x7f130023;
    public static final int abc_prepend_shortcut_label = 0x7f130024;
    public static final int abc_search_hint = 0x7f130025;
    public static final int abc_searchview_description_clear = 0x7f130026;
    public static final int abc_searchview_description_query = 0x7f130027;
    public static final int abc_searchview_description_search = 0x7f130028;
    public static final int abc_searchview_description_submit = 0x7f130029;
    public static final int abc_searchview_description_voice = 0x7f13002a;
    public static final int abc_shareactionprovider_share_with = 0x7f13002b;
    public static final int abc_shareactionprovider_share_with_application = 0x7f13002c;
    public static final int abc_toolbar_collapse_description = 0x7f13002d;
    /**
     * The last two constants sit far beyond the contiguous block and apart from each other, so
     * none can be derived from a neighbour by arithmetic.
     */
    public static final int search_menu_title = 0x7f130507;
    public static final int status_bar_notification_info_overflow = 0x7f130563;
}
