package com.telmevio.blue_board_tablet;

public final class R {

    public static final class array {
        public static final int action_array = 2131361792;
    }

    public static final class bool {
        public static final int ga_autoActivityTracking = 2131296256;
        public static final int ga_debug = 2131296258;
        public static final int ga_reportUncaughtExceptions = 2131296257;
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int bb_splash = 2130837505;
        public static final int btn_keyboard_key_normal = 2130837506;
        public static final int btn_keyboard_key_pressed = 2130837507;
        public static final int common_signin_btn_icon_dark = 2130837508;
        public static final int common_signin_btn_icon_disabled_dark = 2130837509;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837510;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837511;
        public static final int common_signin_btn_icon_disabled_light = 2130837512;
        public static final int common_signin_btn_icon_focus_dark = 2130837513;
        public static final int common_signin_btn_icon_focus_light = 2130837514;
        public static final int common_signin_btn_icon_light = 2130837515;
        public static final int common_signin_btn_icon_normal_dark = 2130837516;
        public static final int common_signin_btn_icon_normal_light = 2130837517;
        public static final int common_signin_btn_icon_pressed_dark = 2130837518;
        public static final int common_signin_btn_icon_pressed_light = 2130837519;
        public static final int common_signin_btn_text_dark = 2130837520;
        public static final int common_signin_btn_text_disabled_dark = 2130837521;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837522;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837523;
        public static final int common_signin_btn_text_disabled_light = 2130837524;
        public static final int common_signin_btn_text_focus_dark = 2130837525;
        public static final int common_signin_btn_text_focus_light = 2130837526;
        public static final int common_signin_btn_text_light = 2130837527;
        public static final int common_signin_btn_text_normal_dark = 2130837528;
        public static final int common_signin_btn_text_normal_light = 2130837529;
        public static final int common_signin_btn_text_pressed_dark = 2130837530;
        public static final int common_signin_btn_text_pressed_light = 2130837531;
        public static final int divider = 2130837532;
        public static final int ic_menu_disconnect = 2130837533;
        public static final int ic_menu_manage = 2130837534;
        public static final int ic_menu_search = 2130837535;
        public static final int ic_plusone_medium_off_client = 2130837536;
        public static final int ic_plusone_small_off_client = 2130837537;
        public static final int ic_plusone_standard_off_client = 2130837538;
        public static final int ic_plusone_tall_off_client = 2130837539;
        public static final int key_btn = 2130837540;
        public static final int keyboard = 2130837541;
        public static final int ouya_a = 2130837542;
        public static final int ouya_controller = 2130837543;
        public static final int ouya_dpad = 2130837544;
        public static final int ouya_dpad_down = 2130837545;
        public static final int ouya_dpad_left = 2130837546;
        public static final int ouya_dpad_right = 2130837547;
        public static final int ouya_dpad_up = 2130837548;
        public static final int ouya_l1 = 2130837549;
        public static final int ouya_l2 = 2130837550;
        public static final int ouya_o = 2130837551;
        public static final int ouya_r1 = 2130837552;
        public static final int ouya_r2 = 2130837553;
        public static final int ouya_system = 2130837554;
        public static final int ouya_u = 2130837555;
        public static final int ouya_y = 2130837556;
        public static final int sym_keyboard_delete = 2130837557;
        public static final int sym_keyboard_return = 2130837558;
        public static final int sym_keyboard_shift = 2130837559;
        public static final int sym_keyboard_shift_locked = 2130837560;
        public static final int sym_keyboard_space = 2130837561;
    }

    public static final class id {
        public static final int adView = 2131099676;
        public static final int button_action_button_layout = 2131099661;
        public static final int button_action_dialog_action_spinner = 2131099657;
        public static final int button_action_dialog_button_layout = 2131099658;
        public static final int button_action_dialog_main_textview = 2131099655;
        public static final int button_action_dialog_name_textview = 2131099656;
        public static final int button_action_negative_button = 2131099659;
        public static final int button_action_positive_button = 2131099660;
        public static final int button_scan = 2131099666;
        public static final int hybrid = 2131099652;
        public static final int keyboardView = 2131099670;
        public static final int keyboard_third_party_1_button = 2131099672;
        public static final int keyboard_third_party_2_button = 2131099673;
        public static final int keyboard_third_party_3_button = 2131099674;
        public static final int keyboard_third_party_4_button = 2131099675;
        public static final int keyboard_third_party_button_layout = 2131099671;
        public static final int layout_name = 2131099668;
        public static final int main_nav_bar_layout = 2131099677;
        public static final int main_nav_disconnect_textview = 2131099687;
        public static final int main_nav_logo_imageview = 2131099678;
        public static final int main_nav_quick_switch_imageview = 2131099682;
        public static final int main_nav_quick_switch_layout = 2131099680;
        public static final int main_nav_quick_switch_textview = 2131099683;
        public static final int main_nav_search_imageview = 2131099685;
        public static final int main_nav_search_layout = 2131099681;
        public static final int main_nav_search_textview = 2131099686;
        public static final int main_nav_settings_imageview = 2131099688;
        public static final int main_nav_settings_layout = 2131099684;
        public static final int main_nav_settings_textview = 2131099689;
        public static final int main_nav_status_textview = 2131099679;
        public static final int nav_layout = 2131099667;
        public static final int new_devices = 2131099665;
        public static final int none = 2131099648;
        public static final int normal = 2131099649;
        public static final int ouya_button_a = 2131099702;
        public static final int ouya_button_l1 = 2131099691;
        public static final int ouya_button_l2 = 2131099692;
        public static final int ouya_button_o = 2131099700;
        public static final int ouya_button_pad_center = 2131099698;
        public static final int ouya_button_pad_layout = 2131099697;
        public static final int ouya_button_r1 = 2131099693;
        public static final int ouya_button_r2 = 2131099694;
        public static final int ouya_button_u = 2131099701;
        public static final int ouya_button_y = 2131099699;
        public static final int ouya_dpad = 2131099695;
        public static final int ouya_system_button = 2131099696;
        public static final int ouya_trigger_layout = 2131099690;
        public static final int paired_devices = 2131099663;
        public static final int popup_dialog_button_layout = 2131099705;
        public static final int popup_dialog_input_text = 2131099704;
        public static final int popup_dialog_main_textview = 2131099703;
        public static final int popup_dialog_negative_button = 2131099706;
        public static final int popup_dialog_positive_button = 2131099707;
        public static final int satellite = 2131099650;
        public static final int settings_full_screen_checkbox = 2131099709;
        public static final int settings_keep_screen_on_checkbox = 2131099710;
        public static final int settings_send_feedback_button = 2131099715;
        public static final int static_dialog_divider = 2131099654;
        public static final int static_title = 2131099653;
        public static final int terrain = 2131099651;
        public static final int textView = 2131099708;
        public static final int textView1 = 2131099711;
        public static final int textView2 = 2131099712;
        public static final int textView3 = 2131099713;
        public static final int textView4 = 2131099714;
        public static final int text_entry_edittext = 2131099669;
        public static final int title_new_devices = 2131099664;
        public static final int title_paired_devices = 2131099662;
    }

    public static final class string {
        public static final int action_prompt = 2131165246;
        public static final int admob_id = 2131165247;
        public static final int app_name = 2131165211;
        public static final int auth_client_needs_enabling_title = 2131165205;
        public static final int auth_client_needs_installation_title = 2131165206;
        public static final int auth_client_needs_update_title = 2131165207;
        public static final int auth_client_play_services_err_notification_msg = 2131165208;
        public static final int auth_client_requested_by_msg = 2131165209;
        public static final int auth_client_using_bad_version_title = 2131165204;
        public static final int button_scan = 2131165237;
        public static final int common_google_play_services_enable_button = 2131165190;
        public static final int common_google_play_services_enable_text = 2131165189;
        public static final int common_google_play_services_enable_title = 2131165188;
        public static final int common_google_play_services_install_button = 2131165187;
        public static final int common_google_play_services_install_text_phone = 2131165185;
        public static final int common_google_play_services_install_text_tablet = 2131165186;
        public static final int common_google_play_services_install_title = 2131165184;
        public static final int common_google_play_services_invalid_account_text = 2131165196;
        public static final int common_google_play_services_invalid_account_title = 2131165195;
        public static final int common_google_play_services_network_error_text = 2131165194;
        public static final int common_google_play_services_network_error_title = 2131165193;
        public static final int common_google_play_services_unknown_issue = 2131165197;
        public static final int common_google_play_services_unsupported_date_text = 2131165200;
        public static final int common_google_play_services_unsupported_text = 2131165199;
        public static final int common_google_play_services_unsupported_title = 2131165198;
        public static final int common_google_play_services_update_button = 2131165201;
        public static final int common_google_play_services_update_text = 2131165192;
        public static final int common_google_play_services_update_title = 2131165191;
        public static final int common_signin_button_text = 2131165202;
        public static final int common_signin_button_text_long = 2131165203;
        public static final int connect = 2131165238;
        public static final int custom_button_warning = 2131165245;
        public static final int discoverable = 2131165239;
        public static final int err_connection_lost = 2131165230;
        public static final int err_unable_to_connect = 2131165228;
        public static final int err_unable_to_connect_timeout = 2131165229;
        public static final int err_with_connection = 2131165227;
        public static final int full_screen = 2131165242;
        public static final int ga_trackingId = 2131165210;
        public static final int nav_disconnect = 2131165216;
        public static final int nav_quick_switch = 2131165214;
        public static final int nav_search = 2131165215;
        public static final int nav_settings = 2131165217;
        public static final int nav_status = 2131165213;
        public static final int none_found = 2131165234;
        public static final int none_paired = 2131165233;
        public static final int ok = 2131165212;
        public static final int ouya_pad_warning = 2131165244;
        public static final int scanning = 2131165231;
        public static final int screen_alive = 2131165243;
        public static final int select_device = 2131165232;
        public static final int settings_submit = 2131165240;
        public static final int settings_title = 2131165241;
        public static final int status_connected = 2131165223;
        public static final int status_connecting = 2131165222;
        public static final int status_enabling_bt = 2131165220;
        public static final int status_no_bt = 2131165218;
        public static final int status_not_connected = 2131165221;
        public static final int status_not_enabled = 2131165219;
        public static final int title_other_devices = 2131165236;
        public static final int title_paired_devices = 2131165235;
        public static final int toast_no_bt = 2131165224;
        public static final int toast_not_connected = 2131165226;
        public static final int toast_not_enabled = 2131165225;
    }

    public static final class color {
        public static final int candidate_background = 2131034125;
        public static final int candidate_normal = 2131034122;
        public static final int candidate_other = 2131034124;
        public static final int candidate_recommended = 2131034123;
        public static final int common_action_bar_splitter = 2131034121;
        public static final int common_signin_btn_dark_text_default = 2131034112;
        public static final int common_signin_btn_dark_text_disabled = 2131034114;
        public static final int common_signin_btn_dark_text_focused = 2131034115;
        public static final int common_signin_btn_dark_text_pressed = 2131034113;
        public static final int common_signin_btn_default_background = 2131034120;
        public static final int common_signin_btn_light_text_default = 2131034116;
        public static final int common_signin_btn_light_text_disabled = 2131034118;
        public static final int common_signin_btn_light_text_focused = 2131034119;
        public static final int common_signin_btn_light_text_pressed = 2131034117;
        public static final int common_signin_btn_text_dark = 2131034137;
        public static final int common_signin_btn_text_light = 2131034138;
        public static final int dialog_background = 2131034133;
        public static final int dialog_button_text = 2131034136;
        public static final int dialog_header_text = 2131034134;
        public static final int dialog_main_text = 2131034135;
        public static final int key_text = 2131034131;
        public static final int keyboard_background = 2131034132;
        public static final int nav_item_not_selected = 2131034129;
        public static final int nav_item_selected = 2131034128;
        public static final int nav_item_separator = 2131034127;
        public static final int nav_text = 2131034126;
        public static final int shift_filter = 2131034130;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131230720;
    }

    public static final class layout {
        public static final int bb_splash = 2130903040;
        public static final int button_action_dialog = 2130903041;
        public static final int device_list = 2130903042;
        public static final int device_name = 2130903043;
        public static final int keyboard = 2130903044;
        public static final int keyboard_third_party = 2130903045;
        public static final int nav = 2130903046;
        public static final int ouya_controller = 2130903047;
        public static final int popup_dialog_input_text = 2130903048;
        public static final int popup_dialog_ok = 2130903049;
        public static final int popup_dialog_yes_no = 2130903050;
        public static final int settings = 2130903051;
    }

    public static final class xml {
        public static final int default_qwerty = 2130968576;
        public static final int default_qwerty_shifted = 2130968577;
        public static final int default_symbols = 2130968578;
        public static final int default_symbols_shifted = 2130968579;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adSizes = 2130771969;
        public static final int adUnitId = 2130771970;
        public static final int cameraBearing = 2130771972;
        public static final int cameraTargetLat = 2130771973;
        public static final int cameraTargetLng = 2130771974;
        public static final int cameraTilt = 2130771975;
        public static final int cameraZoom = 2130771976;
        public static final int mapType = 2130771971;
        public static final int uiCompass = 2130771977;
        public static final int uiRotateGestures = 2130771978;
        public static final int uiScrollGestures = 2130771979;
        public static final int uiTiltGestures = 2130771980;
        public static final int uiZoomControls = 2130771981;
        public static final int uiZoomGestures = 2130771982;
        public static final int useViewLifecycle = 2130771983;
        public static final int zOrderOnTop = 2130771984;
    }

    public static final class style {
        public static final int BlueBoardTheme = 2131427328;
        public static final int PopupDialog = 2131427329;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int[] MapAttrs = {R.attr.mapType, R.attr.cameraBearing, R.attr.cameraTargetLat, R.attr.cameraTargetLng, R.attr.cameraTilt, R.attr.cameraZoom, R.attr.uiCompass, R.attr.uiRotateGestures, R.attr.uiScrollGestures, R.attr.uiTiltGestures, R.attr.uiZoomControls, R.attr.uiZoomGestures, R.attr.useViewLifecycle, R.attr.zOrderOnTop};
    }
}
