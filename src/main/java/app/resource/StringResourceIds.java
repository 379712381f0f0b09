/*
 * Maps names to fixed int identifiers for text entries. The class holds only public static final
 * int fields and no methods, so callers read a value by name and pass it on to whatever looks the
 * text up. Every value shares the upper 16 bits 0x7f11 and differs only in the low 16 bits, which
 * run from 0x0000 to 0x0135. The fields sit in four blocks separated by blank lines; each block
 * ascends by value, but the blocks interleave, so neighbouring values can live in different
 * blocks. Taken together, the values rise in the ASCII order of the names: app_name (0x7f11001b)
 * comes just before appbar_scrolling_view_behavior (0x7f11001c) because '_' sorts before 'b'.
 * Nothing here changes at run time and no call order applies.
 */
package app.resource;

/**
 * Being final, the class cannot be subclassed. Each field is a constant expression of type int, so
 * javac copies its value into every class that reads it; a changed value here reaches those
 * callers only when they are recompiled as well. The same property lets these names serve as case
 * labels in a switch on an int.
 */
public final class StringResourceIds {

	/**
	 * First block, ascending from 0x7f11001c to 0x7f110135. Printed in decimal, as a log line
	 * would show it, 0x7f11001c is 0x7f110000 (2131820544) plus 0x1c (28), giving 2131820572.
	 */
	public static final int appbar_scrolling_view_behavior = 0x7f11001c;
	public static final int bottom_sheet_behavior = 0x7f11001d;
	public static final int character_counter_content_description = 0x7f11002d;
	public static final int character_counter_overflowed_content_description = 0x7f11002e;
	public static final int character_counter_pattern = 0x7f11002f;
	public static final int chip_text = 0x7f110030;
	public static final int clear_text_end_icon_content_description = 0x7f110031;
	public static final int collection = 0x7f110033;
	public static final int error_icon_content_description = 0x7f110034;
	public static final int experience_close = 0x7f110035;
	public static final int experience_go_login = 0x7f110036;
	public static final int experience_immediately = 0x7f110037;
	public static final int experience_no_login = 0x7f110038;
	public static final int experience_submmit = 0x7f110039;
	public static final int exposed_dropdown_menu_content_description = 0x7f11003a;
	public static final int fab_transformation_scrim_behavior = 0x7f11003b;
	public static final int fab_transformation_sheet_behavior = 0x7f11003c;
	public static final int hide_bottom_view_on_scroll_behavior = 0x7f11003d;
	public static final int icon_content_description = 0x7f11003e;
	public static final int line_query = 0x7f11003f;
	public static final int listen2bus = 0x7f110040;
	/**
	 * The jump from listen2bus (0x7f110040) to this value does not break the order. 0x7f110041 and
	 * 0x7f110042 sit in the last block under listen2bus-prefixed names, which sort between
	 * listen2bus and loginMsg.
	 */
	public static final int loginMsg = 0x7f110045;
	public static final int msg_arrive_next = 0x7f110047;
	public static final int msg_arrive_topic = 0x7f110048;
	public static final int msg_board = 0x7f11004a;
	public static final int msg_bus_in = 0x7f11004d;
	public static final int msg_bus_out = 0x7f11004e;
	public static final int msg_cancel_collect = 0x7f110051;
	public static final int msg_check_city = 0x7f110052;
	public static final int msg_collect_already = 0x7f110056;
	public static final int msg_collect_delete_item = 0x7f110058;
	public static final int msg_collect_dir = 0x7f11005a;
	public static final int msg_collect_not_select = 0x7f11005f;
	public static final int msg_desc_collect_delete = 0x7f11006d;
	public static final int msg_determine = 0x7f11006e;
	public static final int msg_distance = 0x7f11006f;
	public static final int msg_dynamic_refresh_distance_desc = 0x7f110070;
	public static final int msg_dynamic_refresh_time_desc = 0x7f110071;
	public static final int msg_empty_collect_line2 = 0x7f110075;
	public static final int msg_final_station = 0x7f11007b;
	public static final int msg_go_login = 0x7f110080;
	public static final int msg_have_support_city = 0x7f110081;
	public static final int msg_inbus_status = 0x7f110084;
	public static final int msg_licenseAgreement = 0x7f110089;
	public static final int msg_loading = 0x7f11008b;
	public static final int msg_more = 0x7f11008e;
	public static final int msg_next_topic = 0x7f110099;
	public static final int msg_other_desc = 0x7f11009e;
	/**
	 * These two take 0x7f11009f and 0x7f1100a0, and msg_permission_title in the last block takes
	 * the next value, 0x7f1100a1, since 'd' sorts before 't'.
	 */
	public static final int msg_permission_desc1 = 0x7f11009f;
	public static final int msg_permission_desc2 = 0x7f1100a0;
	public static final int msg_please_enter_name = 0x7f1100a3;
	public static final int msg_please_input_user_contact = 0x7f1100a4;
	public static final int msg_positioning = 0x7f1100a5;
	public static final int msg_privacyStatement = 0x7f1100a6;
	public static final int msg_refresh = 0x7f1100a8;
	public static final int msg_remind_desc2 = 0x7f1100ab;
	public static final int msg_remind_sound_desc = 0x7f1100af;
	public static final int msg_reposition = 0x7f1100b3;
	public static final int msg_setting_speed = 0x7f1100bc;
	public static final int msg_skip = 0x7f1100be;
	public static final int msg_submit = 0x7f1100c4;
	public static final int msg_suggested_desc = 0x7f1100c7;
	/**
	 * The number in the name does not set the order. hint1024 (0x7f1100c8) precedes hint32
	 * (0x7f1100c9) because the first differing character, '1', sorts before '3'.
	 */
	public static final int msg_suggested_feedback_et_hint1024 = 0x7f1100c8;
	public static final int msg_suggested_feedback_et_hint32 = 0x7f1100c9;
	public static final int msg_support_none = 0x7f1100cb;
	public static final int msg_switch_directioname = 0x7f1100cd;
	public static final int msg_terms_service = 0x7f1100cf;
	public static final int msg_unkonw = 0x7f1100d1;
	/**
	 * The msg_update constants are ordered by character, not by the quantity in the name.
	 * msg_update1000m (0x7f1100d2) precedes msg_update10s (0x7f1100d3) because '0' sorts before
	 * 's', and msg_update300m precedes msg_update30s for the same reason.
	 */
	public static final int msg_update1000m = 0x7f1100d2;
	public static final int msg_update10s = 0x7f1100d3;
	public static final int msg_update15s = 0x7f1100d4;
	public static final int msg_update20s = 0x7f1100d5;
	public static final int msg_update300m = 0x7f1100d6;
	public static final int msg_update30s = 0x7f1100d7;
	public static final int msg_update500m = 0x7f1100d8;
	public static final int msg_update5s = 0x7f1100d9;
	public static final int msg_update800m = 0x7f1100da;
	public static final int msg_visually_impaired = 0x7f1100dd;
	public static final int msg_wait_next_bus = 0x7f1100df;
	public static final int msg_waiting = 0x7f1100e0;
	public static final int msg_waiting_bus_title = 0x7f1100e3;
	public static final int msg_waiting_status = 0x7f1100e6;
	/**
	 * From here to mtrl_picker_toggle_to_year_selection the values run without a gap, 0x7f1100e7
	 * through 0x7f110108. That is 34 constants for 34 consecutive values, all in this block.
	 */
	public static final int mtrl_badge_numberless_content_description = 0x7f1100e7;
	public static final int mtrl_chip_close_icon_content_description = 0x7f1100e8;
	public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1100e9;
	public static final int mtrl_picker_a11y_next_month = 0x7f1100ea;
	public static final int mtrl_picker_a11y_prev_month = 0x7f1100eb;
	public static final int mtrl_picker_announce_current_selection = 0x7f1100ec;
	public static final int mtrl_picker_cancel = 0x7f1100ed;
	public static final int mtrl_picker_confirm = 0x7f1100ee;
	public static final int mtrl_picker_date_header_selected = 0x7f1100ef;
	public static final int mtrl_picker_date_header_title = 0x7f1100f0;
	public static final int mtrl_picker_date_header_unselected = 0x7f1100f1;
	public static final int mtrl_picker_day_of_week_column_header = 0x7f1100f2;
	public static final int mtrl_picker_invalid_format = 0x7f1100f3;
	public static final int mtrl_picker_invalid_format_example = 0x7f1100f4;
	public static final int mtrl_picker_invalid_format_use = 0x7f1100f5;
	public static final int mtrl_picker_invalid_range = 0x7f1100f6;
	public static final int mtrl_picker_navigate_to_year_description = 0x7f1100f7;
	public static final int mtrl_picker_out_of_range = 0x7f1100f8;
	public static final int mtrl_picker_range_header_only_end_selected = 0x7f1100f9;
	public static final int mtrl_picker_range_header_only_start_selected = 0x7f1100fa;
	public static final int mtrl_picker_range_header_selected = 0x7f1100fb;
	public static final int mtrl_picker_range_header_title = 0x7f1100fc;
	public static final int mtrl_picker_range_header_unselected = 0x7f1100fd;
	public static final int mtrl_picker_save = 0x7f1100fe;
	public static final int mtrl_picker_text_input_date_hint = 0x7f1100ff;
	public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f110100;
	public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f110101;
	public static final int mtrl_picker_text_input_day_abbr = 0x7f110102;
	public static final int mtrl_picker_text_input_month_abbr = 0x7f110103;
	public static final int mtrl_picker_text_input_year_abbr = 0x7f110104;
	public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110105;
	public static final int mtrl_picker_toggle_to_day_selection = 0x7f110106;
	public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110107;
	public static final int mtrl_picker_toggle_to_year_selection = 0x7f110108;
	/**
	 * This block resumes at 0x7f11010c. The three values passed over are held elsewhere:
	 * 0x7f110109 and 0x7f11010a in the second block, 0x7f11010b in the last.
	 */
	public static final int password_toggle_content_description = 0x7f11010c;
	public static final int path_password_eye = 0x7f11010d;
	public static final int path_password_eye_mask_strike_through = 0x7f11010e;
	public static final int path_password_eye_mask_visible = 0x7f11010f;
	public static final int path_password_strike_through = 0x7f110110;
	public static final int please_select_version = 0x7f110111;
	public static final int query = 0x7f110112;
	public static final int search_menu_title = 0x7f110113;
	public static final int stationPlatform = 0x7f110114;
	public static final int status_bar_notification_info_overflow = 0x7f110115;
	public static final int tip_no_city_data = 0x7f110116;
	public static final int tip_read_service = 0x7f110117;
	public static final int voiceover_checked_false = 0x7f110125;
	public static final int voiceover_clear_value = 0x7f110128;
	public static final int voiceover_collect_num = 0x7f110129;
	/**
	 * Highest value in the file, 0x7f110135, which is 2131820853 in decimal. waitingForBus sorts
	 * after every voiceover_ name because 'w' follows 'v'.
	 */
	public static final int waitingForBus = 0x7f110135;

	/**
	 * Second block, four ascending constants. Their values fill places the first block passes
	 * over: 0x7f11001b just below its first value, 0x7f110109 and 0x7f11010a after
	 * mtrl_picker_toggle_to_year_selection, and 0x7f110118 after tip_read_service.
	 */
	public static final int app_name = 0x7f11001b;
	public static final int nav_app_bar_navigate_up_description = 0x7f110109;
	public static final int nav_app_bar_open_drawer_description = 0x7f11010a;
	public static final int title_activity_main = 0x7f110118;


	/**
	 * Third block, starting at the lowest value in the file, 0x7f110000. It climbs by one per line
	 * except between abc_toolbar_collapse_description (0x7f11001a) and brvah_load_complete
	 * (0x7f11001e). The values 0x1b to 0x1d in between belong to app_name and to the first two
	 * constants of the first block.
	 */
	public static final int abc_action_bar_home_description = 0x7f110000;
	public static final int abc_action_bar_up_description = 0x7f110001;
	public static final int abc_action_menu_overflow_description = 0x7f110002;
	public static final int abc_action_mode_done = 0x7f110003;
	public static final int abc_activity_chooser_view_see_all = 0x7f110004;
	public static final int abc_activitychooserview_choose_application = 0x7f110005;
	public static final int abc_capital_off = 0x7f110006;
	public static final int abc_capital_on = 0x7f110007;
	public static final int abc_menu_alt_shortcut_label = 0x7f110008;
	public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;
	public static final int abc_menu_delete_shortcut_label = 0x7f11000a;
	public static final int abc_menu_enter_shortcut_label = 0x7f11000b;
	public static final int abc_menu_function_shortcut_label = 0x7f11000c;
	public static final int abc_menu_meta_shortcut_label = 0x7f11000d;
	public static final int abc_menu_shift_shortcut_label = 0x7f11000e;
	public static final int abc_menu_space_shortcut_label = 0x7f11000f;
	public static final int abc_menu_sym_shortcut_label = 0x7f110010;
	public static final int abc_prepend_shortcut_label = 0x7f110011;
	public static final int abc_search_hint = 0x7f110012;
	public static final int abc_searchview_description_clear = 0x7f110013;
	public static final int abc_searchview_description_query = 0x7f110014;
	public static final int abc_searchview_description_search = 0x7f110015;
	public static final int abc_searchview_description_submit = 0x7f110016;
	public static final int abc_searchview_description_voice = 0x7f110017;
	public static final int abc_shareactionprovider_share_with = 0x7f110018;
	public static final int abc_shareactionprovider_share_with_application = 0x7f110019;
	public static final int abc_toolbar_collapse_description = 0x7f11001a;
	public static final int brvah_load_complete = 0x7f11001e;
	public static final int brvah_load_end = 0x7f11001f;
	public static final int brvah_load_failed = 0x7f110020;
	public static final int brvah_loading = 0x7f110021;
	public static final int btn_back_msg = 0x7f110022;
	public static final int bus_didNotStart = 0x7f110023;
	public static final int bus_empty_msg = 0x7f110024;
	public static final int bus_isArriving = 0x7f110025;
	public static final int bus_loading_msg = 0x7f110026;
	public static final int bus_num = 0x7f110027;
	public static final int bus_outbound = 0x7f110028;
	/**
	 * busstation_ names follow every bus_ name (0x7f110023 to 0x7f110028) because 's' sorts after
	 * '_', so busstation_distance takes the next value, 0x7f110029.
	 */
	public static final int busstation_distance = 0x7f110029;
	public static final int busstation_num = 0x7f11002a;
	public static final int channel_description = 0x7f11002b;
	public static final int channel_name = 0x7f11002c;

	/**
	 * Last and largest block, ascending from 0x7f110032 to 0x7f110134. Its values interleave with
	 * the first block's: collect_sucess (0x7f110032) falls between
	 * clear_text_end_icon_content_description (0x7f110031) and collection (0x7f110033). A search
	 * for a given value therefore has to cover every block, not just the one whose range seems to
	 * fit.
	 */
	public static final int collect_sucess = 0x7f110032;
	public static final int listen2busForntRunning = 0x7f110041;
	public static final int listen2busVersion = 0x7f110042;
	public static final int msg_about_us = 0x7f110046;
	/**
	 * Directly follows msg_arrive_topic (0x7f110048) in the first block. A name that only adds a
	 * suffix to another sorts right after it here.
	 */
	public static final int msg_arrive_topic2 = 0x7f110049;
	/**
	 * msg_boundA2B and msg_boundFor precede msg_bus_in (0x7f11004d, first block) because "bo"
	 * sorts before "bu". Within the pair, 'A' sorts before 'F'.
	 */
	public static final int msg_boundA2B = 0x7f11004b;
	public static final int msg_boundFor = 0x7f11004c;
	public static final int msg_bus_status_didNotStart = 0x7f11004f;
	public static final int msg_bus_status_hasArrived = 0x7f110050;
	public static final int msg_check_station = 0x7f110053;
	public static final int msg_collect = 0x7f110054;
	public static final int msg_collect_add_item = 0x7f110055;
	public static final int msg_collect_confirm = 0x7f110057;
	public static final int msg_collect_detail_desc = 0x7f110059;
	public static final int msg_collect_edit_item = 0x7f11005b;
	public static final int msg_collect_goHomeLine = 0x7f11005c;
	public static final int msg_collect_group = 0x7f11005d;
	public static final int msg_collect_line_group = 0x7f11005e;
	public static final int msg_collect_otherLine = 0x7f110060;
	public static final int msg_collect_remove = 0x7f110061;
	public static final int msg_collect_sucess = 0x7f110062;
	public static final int msg_collect_workLine = 0x7f110063;
	public static final int msg_contact_us = 0x7f110064;
	public static final int msg_cur_location_city = 0x7f110065;
	public static final int msg_cur_select_city = 0x7f110066;
	/**
	 * Three related names in character order. msg_cur_station2 (0x7f110068) lies between
	 * msg_cur_station and msg_cur_station_empty because '2' sorts before '_' in ASCII.
	 */
	public static final int msg_cur_station = 0x7f110067;
	public static final int msg_cur_station2 = 0x7f110068;
	public static final int msg_cur_station_empty = 0x7f110069;
	public static final int msg_customer_service_email = 0x7f11006a;
	public static final int msg_customer_service_phone = 0x7f11006b;
	public static final int msg_delete = 0x7f11006c;
	public static final int msg_edit_collect = 0x7f110072;
	public static final int msg_empty_collect_group = 0x7f110073;
	public static final int msg_empty_collect_line = 0x7f110074;
	public static final int msg_empty_data = 0x7f110076;
	public static final int msg_empty_station = 0x7f110077;
	public static final int msg_empty_waitting_bus = 0x7f110078;
	public static final int msg_fail = 0x7f110079;
	public static final int msg_feedback = 0x7f11007a;
	public static final int msg_focus_us = 0x7f11007c;
	public static final int msg_format_stations = 0x7f11007d;
	public static final int msg_format_stations_no_topic = 0x7f11007e;
	public static final int msg_format_stations_no_topic_arrive_final = 0x7f11007f;
	public static final int msg_help = 0x7f110082;
	public static final int msg_inbus_not_change_city = 0x7f110083;
	public static final int msg_input_not_null = 0x7f110085;
	public static final int msg_input_repeat = 0x7f110086;
	public static final int msg_into_station = 0x7f110087;
	public static final int msg_isLineSuggested = 0x7f110088;
	public static final int msg_line_suggest_feedback = 0x7f11008a;
	public static final int msg_loading_location = 0x7f11008c;
	public static final int msg_loading_location_msg = 0x7f11008d;
	public static final int msg_net_check_advice = 0x7f11008f;
	public static final int msg_net_error_please_check = 0x7f110090;
	public static final int msg_next_bus = 0x7f110091;
	public static final int msg_next_bus_empty = 0x7f110092;
	public static final int msg_next_bus_num = 0x7f110093;
	public static final int msg_next_empty = 0x7f110094;
	public static final int msg_next_station = 0x7f110095;
	public static final int msg_next_station_empty = 0x7f110096;
	public static final int msg_next_station_is_topic = 0x7f110097;
	public static final int msg_next_station_is_topic2 = 0x7f110098;
	public static final int msg_not_select_suggest_item = 0x7f11009a;
	public static final int msg_not_support_city = 0x7f11009b;
	public static final int msg_open_setting = 0x7f11009c;
	public static final int msg_operating_time = 0x7f11009d;
	/**
	 * Takes 0x7f1100a1, one above msg_permission_desc2 in the first block.
	 * msg_please_enter_collect_name follows at 0x7f1100a2, and the first block continues at
	 * 0x7f1100a3.
	 */
	public static final int msg_permission_title = 0x7f1100a1;
	public static final int msg_please_enter_collect_name = 0x7f1100a2;
	public static final int msg_privacy_statement = 0x7f1100a7;
	public static final int msg_refresh_net = 0x7f1100a9;
	public static final int msg_remind = 0x7f1100aa;
	public static final int msg_remind_distance = 0x7f1100ac;
	public static final int msg_remind_input = 0x7f1100ad;
	public static final int msg_remind_sound = 0x7f1100ae;
	public static final int msg_remind_station_error = 0x7f1100b0;
	public static final int msg_remind_time = 0x7f1100b1;
	public static final int msg_remind_topic_select = 0x7f1100b2;
	public static final int msg_select = 0x7f1100b4;
	public static final int msg_select_city = 0x7f1100b5;
	public static final int msg_select_collect_item = 0x7f1100b6;
	public static final int msg_service_error = 0x7f1100b7;
	public static final int msg_setting = 0x7f1100b8;
	public static final int msg_setting_refresh_distance = 0x7f1100b9;
	public static final int msg_setting_refresh_time = 0x7f1100ba;
	public static final int msg_setting_remind = 0x7f1100bb;
	public static final int msg_setting_version = 0x7f1100bd;
	public static final int msg_soft_setting = 0x7f1100bf;
	public static final int msg_sound = 0x7f1100c0;
	public static final int msg_splash_jump = 0x7f1100c1;
	public static final int msg_station = 0x7f1100c2;
	public static final int msg_station_not_found = 0x7f1100c3;
	public static final int msg_sucess = 0x7f1100c5;
	public static final int msg_suggest_feedback = 0x7f1100c6;
	public static final int msg_support_accessibility = 0x7f1100ca;
	public static final int msg_support_tasil = 0x7f1100cc;
	public static final int msg_switch_to = 0x7f1100ce;
	public static final int msg_topic_station = 0x7f1100d0;
	public static final int msg_user_license = 0x7f1100db;
	public static final int msg_vibration = 0x7f1100dc;
	public static final int msg_voice_near = 0x7f1100de;
	public static final int msg_waiting_add = 0x7f1100e1;
	public static final int msg_waiting_all = 0x7f1100e2;
	public static final int msg_waiting_not_change_city = 0x7f1100e4;
	public static final int msg_waiting_station = 0x7f1100e5;
	/**
	 * 0x7f11010b sits between the second block's nav_app_bar_open_drawer_description (0x7f11010a)
	 * and the first block's password_toggle_content_description (0x7f11010c). This matches "ne"
	 * sorting after "na" and before "pa".
	 */
	public static final int network_not_good = 0x7f11010b;
	public static final int us_email = 0x7f110119;
	public static final int us_phone = 0x7f11011a;
	public static final int us_wx_public_id = 0x7f11011b;
	public static final int version_other = 0x7f11011c;
	public static final int version_other_describe = 0x7f11011d;
	public static final int version_visuallyImpaired = 0x7f11011e;
	public static final int version_visuallyImpaired_describe = 0x7f11011f;
	public static final int voiceover_add_sucess = 0x7f110120;
	public static final int voiceover_already_close = 0x7f110121;
	public static final int voiceover_already_open = 0x7f110122;
	public static final int voiceover_btn = 0x7f110123;
	public static final int voiceover_btn_back = 0x7f110124;
	/**
	 * Directly follows voiceover_checked_false (0x7f110125, first block). voiceover_checked_true
	 * then takes 0x7f110127, since "false" sorts before "true".
	 */
	public static final int voiceover_checked_false_desc = 0x7f110126;
	public static final int voiceover_checked_true = 0x7f110127;
	public static final int voiceover_delete_sucess = 0x7f11012a;
	public static final int voiceover_edit_sucess = 0x7f11012b;
	public static final int voiceover_line_site_map = 0x7f11012c;
	public static final int voiceover_personal_center = 0x7f11012d;
	public static final int voiceover_view_invalid = 0x7f11012e;
	public static final int voiceover_view_link = 0x7f11012f;
	public static final int voiceover_view_notitle = 0x7f110130;
	public static final int voiceover_view_remind_stations = 0x7f110131;
	public static final int voiceover_view_remind_stations_arrive = 0x7f110132;
	public static final int voiceover_view_remind_stations_no_station = 0x7f110133;
	/**
	 * Top of this block. The one value above it, 0x7f110135, closes the first block.
	 */
	public static final int voiceover_view_title = 0x7f110134;
}
