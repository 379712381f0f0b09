/*
 * Holds named int constants and nothing else: no methods and no state. Each field is public static
 * final, initialised from a hex literal whose high half is 0x7f08, and the fields are listed in
 * name order with values rising from 0x7f080007 to 0x7f0800bf.
 */
package app.resource;

/**
 * Each field is a constant variable in the Java sense (a static final primitive with a literal
 * initializer), so javac copies the literal into every class that reads it. A changed value only
 * reaches those callers once they are recompiled.
 */
public final class DrawableRes
{
    /**
     * Values start at 0x7f080007 rather than at 0x7f080000. In this first run they rise by exactly
     * one per field, up to 0x7f080086.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    /**
     * Names that differ only by a numeric suffix sort next to each other, so they get adjacent
     * values: _000 is 0x7f08000c and _015 is 0x7f08000d.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_star_black_16dp = 0x7f080028;
    public static final int abc_ic_star_black_36dp = 0x7f080029;
    public static final int abc_ic_star_black_48dp = 0x7f08002a;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
    public static final int abc_ic_voice_search_api_material = 0x7f08002e;
    public static final int abc_item_background_holo_dark = 0x7f08002f;
    public static final int abc_item_background_holo_light = 0x7f080030;
    public static final int abc_list_divider_material = 0x7f080031;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
    public static final int abc_list_focused_holo = 0x7f080033;
    public static final int abc_list_longpressed_holo = 0x7f080034;
    public static final int abc_list_pressed_holo_dark = 0x7f080035;
    public static final int abc_list_pressed_holo_light = 0x7f080036;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
    public static final int abc_list_selector_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_holo_light = 0x7f08003c;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
    public static final int abc_ratingbar_indicator_material = 0x7f08003f;
    public static final int abc_ratingbar_material = 0x7f080040;
    public static final int abc_ratingbar_small_material = 0x7f080041;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
    public static final int abc_seekbar_thumb_material = 0x7f080047;
    public static final int abc_seekbar_tick_mark_material = 0x7f080048;
    public static final int abc_seekbar_track_material = 0x7f080049;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
    public static final int abc_spinner_textfield_background_material = 0x7f08004b;
    public static final int abc_switch_thumb_material = 0x7f08004c;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
    public static final int abc_tab_indicator_material = 0x7f08004e;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
    public static final int abc_text_cursor_material = 0x7f080050;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_material = 0x7f08005b;
    public static final int abc_vector_test = 0x7f08005c;
    /**
     * Moving from the abc_ prefix to other prefixes neither restarts nor skips the count:
     * abc_vector_test ends at 0x7f08005c and this field continues at 0x7f08005d.
     */
    public static final int avd_hide_password = 0x7f08005d;
    public static final int avd_show_password = 0x7f08005e;
    public static final int brvah_sample_footer_loading = 0x7f08005f;
    public static final int brvah_sample_footer_loading_progress = 0x7f080060;
    public static final int btn_bg2 = 0x7f080061;
    /**
     * A name and its _normal variant sit side by side in name order, so they get consecutive
     * values, here 0x7f080061 for btn_bg2 and 0x7f080062 for this field.
     */
    public static final int btn_bg2_normal = 0x7f080062;
    /**
     * The underscore sorts after the digits in character order, which is why btn_bg3 (0x7f080063)
     * comes before btn_bg_10111d (0x7f080064).
     */
    public static final int btn_bg3 = 0x7f080063;
    public static final int btn_bg_10111d = 0x7f080064;
    public static final int btn_bg_10111d_normal = 0x7f080065;
    public static final int btn_bg_trance = 0x7f080066;
    public static final int btn_checkbox_checked_mtrl = 0x7f080067;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080068;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080069;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08006a;
    public static final int btn_radio_off_mtrl = 0x7f08006b;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08006c;
    public static final int btn_radio_on_mtrl = 0x7f08006d;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08006e;
    public static final int btn_selector = 0x7f08006f;
    public static final int btn_selector2 = 0x7f080070;
    public static final int btn_selector_f = 0x7f080071;
    public static final int btn_selector_f_normal = 0x7f080072;
    public static final int btn_selector_normal = 0x7f080073;
    public static final int btn_selector_t = 0x7f080074;
    public static final int btn_selector_t_normal = 0x7f080075;
    public static final int btn_splash_tv_num_bg = 0x7f080076;
    public static final int btn_station_check_city = 0x7f080077;
    public static final int btn_station_check_city_normal = 0x7f080078;
    public static final int busstation_item_bg = 0x7f080079;
    public static final int busstation_item_bg_normal = 0x7f08007a;
    public static final int circuit_diagram_tv_drawable_start = 0x7f08007b;
    public static final int design_bottom_navigation_item_background = 0x7f08007c;
    public static final int design_fab_background = 0x7f08007d;
    public static final int design_ic_visibility = 0x7f08007e;
    public static final int design_ic_visibility_off = 0x7f08007f;
    public static final int design_password_eye = 0x7f080080;
    public static final int design_snackbar_background = 0x7f080081;
    public static final int ic_calendar_black_24dp = 0x7f080082;
    public static final int ic_clear_black_24dp = 0x7f080083;
    public static final int ic_edit_black_24dp = 0x7f080084;
    public static final int ic_keyboard_arrow_left_black_24dp = 0x7f080085;
    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f080086;
    /**
     * The sequence jumps here. The previous field is 0x7f080086 and this one is 0x7f08008a, so
     * 0x7f080087 to 0x7f080089 belong to no field of this class.
     */
    public static final int ic_menu_arrow_down_black_24dp = 0x7f08008a;
    public static final int ic_menu_arrow_up_black_24dp = 0x7f08008b;
    public static final int ic_mtrl_checked_circle = 0x7f08008c;
    public static final int ic_mtrl_chip_checked_black = 0x7f08008d;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08008e;
    public static final int ic_mtrl_chip_close_circle = 0x7f08008f;
    public static final int ic_refresh_black_24dp = 0x7f080090;
    public static final int mtrl_dialog_background = 0x7f080091;
    public static final int mtrl_dropdown_arrow = 0x7f080092;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080093;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080094;
    public static final int mtrl_ic_cancel = 0x7f080095;
    public static final int mtrl_ic_error = 0x7f080096;
    public static final int mtrl_popupmenu_background = 0x7f080097;
    public static final int mtrl_popupmenu_background_dark = 0x7f080098;
    public static final int mtrl_tabs_default_indicator = 0x7f080099;
    public static final int navigation_empty_icon = 0x7f08009a;
    public static final int notification_action_background = 0x7f08009b;
    public static final int notification_bg = 0x7f08009c;
    public static final int notification_bg_low = 0x7f08009d;
    public static final int notification_bg_low_normal = 0x7f08009e;
    public static final int notification_bg_low_pressed = 0x7f08009f;
    public static final int notification_bg_normal = 0x7f0800a0;
    public static final int notification_bg_normal_pressed = 0x7f0800a1;
    public static final int notification_icon_background = 0x7f0800a2;
    public static final int notification_template_icon_bg = 0x7f0800a3;
    public static final int notification_template_icon_low_bg = 0x7f0800a4;
    public static final int notification_tile_bg = 0x7f0800a5;
    public static final int notify_panel_notification_icon_bg = 0x7f0800a6;
    /**
     * Second jump: notify_panel_notification_icon_bg is 0x7f0800a6 and this field is 0x7f0800aa,
     * leaving 0x7f0800a7 to 0x7f0800a9 without a field here.
     */
    public static final int rb_selector = 0x7f0800aa;
    public static final int rb_selector_normal = 0x7f0800ab;
    public static final int rv_selector_f = 0x7f0800ac;
    public static final int rv_selector_f_normal = 0x7f0800ad;
    public static final int rv_selector_t = 0x7f0800ae;
    public static final int rv_selector_t_normal = 0x7f0800af;
    /**
     * Every value in the class is distinct, so any group of these fields can serve as case labels
     * in one switch without a duplicate-label compile error. A new field has to keep the values
     * distinct to preserve that.
     */
    public static final int selector_checkbox = 0x7f0800b0;
    public static final int selector_collcet = 0x7f0800b1;
    public static final int skin_btn_check = 0x7f0800b2;
    public static final int skin_btn_check_box = 0x7f0800b3;
    public static final int skin_btn_check_box_outline_blank = 0x7f0800b4;
    public static final int skin_btn_radio = 0x7f0800b5;
    public static final int skin_btn_radio_checked = 0x7f0800b6;
    public static final int skin_btn_radio_unchecked = 0x7f0800b7;
    public static final int splash_bg = 0x7f0800b8;
    public static final int status_cb_bg = 0x7f0800b9;
    public static final int status_cb_bg_normal = 0x7f0800ba;
    public static final int test_custom_background = 0x7f0800bb;
    public static final int tip_bus_msg_bg = 0x7f0800bc;
    public static final int tip_bus_msg_bg_normal = 0x7f0800bd;
    public static final int tooltip_frame_dark = 0x7f0800be;
    /**
     * Highest value in the class, 0x7f0800bf. The runs 0x07 to 0x86, 0x8a to 0xa6 and 0xaa to 0xbf
     * hold 128 + 29 + 22 = 179 fields.
     */
    public static final int tooltip_frame_light = 0x7f0800bf;

}
