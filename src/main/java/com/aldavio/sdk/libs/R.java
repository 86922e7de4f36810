package com.aldavio.sdk.libs;

public final class R {
	public static final class id {
		public static final int login2 = 0x7f060094;
		public static final int login3 = 0x7f060095;
		public static final int login4 = 0x7f060096;
		public static final int loginBtn = 0x7f060099;
		public static final int creatRoleBtn = 0x7f060038;
		public static final int login5 = 0x7f060097;
		public static final int login6 = 0x7f060098;
		public static final int fw_content = 0x7f06008c;
		public static final int accountTv = 0x7f060001;
		public static final int header = 0x7f06008e;
		public static final int bottom = 0x7f060002;
		public static final int account = 0x7f060000;
		public static final int pwdTv = 0x7f06009f;
		public static final int sdkVersion = 0x7f0600a0;
		public static final int progress_view = 0x7f06009d;
		public static final int changeAccountBtn = 0x7f060035;
		public static final int textView2 = 0x7f0600a5;
		public static final int layout_change_account_title = 0x7f060091;
		public static final int text_account = 0x7f0600a6;
		public static final int dialog_bg = 0x7f06003b;
		public static final int layout_title = 0x7f060093;
		public static final int content = 0x7f060037;
		public static final int message = 0x7f06009a;
		public static final int layout_exit_btns = 0x7f060092;
		public static final int confirm = 0x7f060036;
		public static final int cancel = 0x7f060034;
		public static final int progress = 0x7f06009c;
		public static final int payBtn = 0x7f06009b;
		public static final int ftgame_float_main_progress = 0x7f060052;
		public static final int ftgame_login_home_loginBtn = 0x7f06006f;
		public static final int ftgame_login_home_fastRegister = 0x7f06006d;
		public static final int ftgame_login_gsqq = 0x7f060069;
		public static final int ftgame_login_phonereg_loginBtn = 0x7f06007b;
		public static final int ftgame_login_reg_registerBtn = 0x7f060084;
		public static final int ftgame_login_find_pwd_Btn = 0x7f060063;
		public static final int ftgame_login_pb_btn = 0x7f060075;
		public static final int ftgame_cert_completeBtn = 0x7f060041;
		public static final int ftgame_cert_name = 0x7f060042;
		public static final int ftgame_cert_userId = 0x7f060043;
		public static final int ftgame_login_close = 0x7f060061;
		public static final int ftgame_bindphone_tips = 0x7f06003e;
		public static final int ftgame_auto_layout = 0x7f06003d;
		public static final int ftgame_login_user_agree = 0x7f060087;
		public static final int ftgame_login_user_agreement = 0x7f060088;
		public static final int ftgame_btn_enter_bbs = 0x7f06003f;
		public static final int update_notice = 0x7f0600a7;
		public static final int update_size = 0x7f0600a8;
		public static final int ftgame_line = 0x7f060060;
		public static final int ftgame_layout_notice_title = 0x7f06005f;
		public static final int ftgame_webview_notice = 0x7f06008b;
		public static final int ftgame_logo = 0x7f060089;
		public static final int ftgame_text_notice_title = 0x7f06008a;
		public static final int ftgame_img_notice_close = 0x7f06005e;
		public static final int ftgame_img_exit_res = 0x7f06005d;
		public static final int ftgame_btn_exit_game = 0x7f060040;
		public static final int demo_toast = 0x7f06003a;
		public static final int ftgame_float_dialog_line = 0x7f06004e;
		public static final int ftgame_float_account_img = 0x7f06004c;
		public static final int ftgame_float_account_bt = 0x7f06004b;
		public static final int ftgame_float_gift_img = 0x7f060050;
		public static final int ftgame_float_gift_bt = 0x7f06004f;
		public static final int ftgame_float_service_img = 0x7f060057;
		public static final int ftgame_float_service_bt = 0x7f060056;
		public static final int ftgame_float_more_img = 0x7f060054;
		public static final int ftgame_float_more_bt = 0x7f060053;
		public static final int ftgame_float_account_txt = 0x7f06004d;
		public static final int ftgame_float_gift_txt = 0x7f060051;
		public static final int ftgame_float_service_txt = 0x7f060058;
		public static final int ftgame_float_more_txt = 0x7f060055;
		public static final int ftgame_fw_ml_container_rl = 0x7f060059;
		public static final int ftgame_fw_over_layout = 0x7f06005c;
		public static final int ftgame_fw_ml_content_rl = 0x7f06005a;
		public static final int ftgame_fw_ml_side_ll = 0x7f06005b;
		public static final int ftgame_close_btn = 0x7f060044;
		public static final int ftgame_login_title = 0x7f060085;
		public static final int ftgame_login_close_btn = 0x7f060062;
		public static final int ftgame_login_uname_layout = 0x7f060086;
		public static final int ftgame_login_home_username = 0x7f060074;
		public static final int ftgame_login_home_pwd = 0x7f060072;
		public static final int ftgame_login_pwd_eye = 0x7f06007f;
		public static final int ftgame_login_home_logo = 0x7f060070;
		public static final int ftgame_login_home = 0x7f06006a;
		public static final int ftgame_login_home_regaccount = 0x7f060073;
		public static final int ftgame_login_home_arrow = 0x7f06006b;
		public static final int ftgame_login_home_arrowR1 = 0x7f06006c;
		public static final int ftgame_login_home_phoneReg = 0x7f060071;
		public static final int ftgame_login_home_forgetPwd = 0x7f06006e;
		public static final int ftgame_login_reg_accountCod = 0x7f060080;
		public static final int ftgame_login_reg_eye = 0x7f060081;
		public static final int ftgame_login_reg_phoneRegister = 0x7f060082;
		public static final int ftgame_login_reg_pwd = 0x7f060083;
		public static final int ftgame_login_phonereg_userPhone = 0x7f06007d;
		public static final int ftgame_login_phonereg_verificationCode = 0x7f06007e;
		public static final int ftgame_login_phonereg_pwd = 0x7f06007c;
		public static final int ftgame_login_phonereg_eye = 0x7f060079;
		public static final int ftgame_login_phonereg_getVerificationCode = 0x7f06007a;
		public static final int ftgame_login_find_pwd_userPhone = 0x7f060067;
		public static final int ftgame_login_find_pwd_verificationCode = 0x7f060068;
		public static final int ftgame_login_find_pwd_getVerificationCode = 0x7f060065;
		public static final int ftgame_login_find_pwd_pwd = 0x7f060066;
		public static final int ftgame_login_find_pwd_eye = 0x7f060064;
		public static final int ftgame_find_pwd_txt = 0x7f06004a;
		public static final int ftgame_login_pb_userPhone = 0x7f060077;
		public static final int ftgame_login_pb_verificationCode = 0x7f060078;
		public static final int ftgame_login_pb_getVerificationCode = 0x7f060076;
		public static final int stop_start_btn = 0x7f0600a3;
		public static final int delete = 0x7f060039;
		public static final int hide_view = 0x7f060090;
		public static final int hide_btn = 0x7f06008f;
		public static final int ftgame_common_dialog_bg = 0x7f060045;
		public static final int ftgame_common_dialog_message = 0x7f060048;
		public static final int ftgame_common_dialog_cancel = 0x7f060046;
		public static final int ftgame_common_dialog_confirm = 0x7f060047;
		public static final int progressbar = 0x7f06009e;
		public static final int submitDataBtn = 0x7f0600a4;
		public static final int upgradeDataBtn = 0x7f0600a9;
		public static final int fixNameDataBtn = 0x7f06003c;
		public static final int getappconfigBtn = 0x7f06008d;
		public static final int showSQWebBtn = 0x7f0600a2;
		public static final int showExit = 0x7f0600a1;
		public static final int btn_changeAccount = 0x7f060033;
		public static final int ftgame_exit_bg = 0x7f060049;
		public static final int yqgame_item_layout = 0x7f0600aa;
	}

	public static final class layout {
		public static final int ftgame_account_item = 0x7f070015;
		public static final int ftgame_auto_login_view = 0x7f070016;
		public static final int ftgame_certification_view = 0x7f070017;
		public static final int ftgame_common_dialog = 0x7f070018;
		public static final int ftgame_confirm_dialog = 0x7f070019;
		public static final int ftgame_demo_main = 0x7f07001a;
		public static final int ftgame_exit_dialog = 0x7f07001b;
		public static final int ftgame_float_main_layout = 0x7f07001c;
		public static final int ftgame_float_webview_tips = 0x7f07001d;
		public static final int ftgame_login_agreement = 0x7f07001e;
		public static final int ftgame_login_dialog = 0x7f07001f;
		public static final int ftgame_login_find_account = 0x7f070020;
		public static final int ftgame_login_home_view = 0x7f070021;
		public static final int ftgame_login_reg = 0x7f070022;
		public static final int ftgame_login_reg_by_phone = 0x7f070023;
		public static final int ftgame_notice_dialog = 0x7f070024;
		public static final int ftgame_phone_binding = 0x7f070025;
		public static final int ftgame_progress_dialog = 0x7f070026;
		public static final int ftgame_save_pwd_img = 0x7f070027;
		public static final int ftgame_update_layout = 0x7f070028;
	}

	public static final class style {
		public static final int Dialog = 0x7f090000;
		public static final int MyCheckBox = 0x7f090001;
		public static final int ftgame_common_Mdialog = 0x7f09000c;
		public static final int ftgame_progressDialog = 0x7f09000d;
		public static final int style_pop_text_content = 0x7f090010;
		public static final int ftgame_Mdialog = 0x7f09000a;
		public static final int ftgame_MyDialogStyle = 0x7f09000b;
		public static final int ftgame_top_animstyle = 0x7f09000e;
		public static final int main_menu_animstyle = 0x7f09000f;

	}

	public static final class drawable {
		public static final int ftgame_close_eye_icon = 0x7f050027;
		public static final int ftgame_open_eye_icon = 0x7f05004d;
		public static final int ftgame_eye_open_icon = 0x7f050030;
		public static final int ftgame_close_icon = 0x7f050028;
		public static final int ftgame_close_icon_gary = 0x7f050029;
		public static final int ftgame_f_pwd_icon = 0x7f050031;
		public static final int ftgame_login_bg = 0x7f050046;
		public static final int ftgame_login_pwd_icon = 0x7f050048;
		public static final int ftgame_login_change_account_bt = 0x7f050047;
		public static final int ftgame_float_button_icon = 0x7f050033;
		public static final int ftgame_float_button = 0x7f050032;
		public static final int ftgame_float_user_icon_f = 0x7f050041;
		public static final int ftgame_float_user_icon_t = 0x7f050042;
		public static final int ftgame_float_gift_icon_f = 0x7f050034;
		public static final int ftgame_float_gift_icon_t = 0x7f050035;
		public static final int ftgame_float_service_icon_f = 0x7f05003f;
		public static final int ftgame_float_service_icon_t = 0x7f050040;
		public static final int ftgame_float_more_icon_f = 0x7f050037;
		public static final int ftgame_float_more_icon_t = 0x7f050038;
		public static final int ftgame_phone_icon = 0x7f05004e;
		public static final int ftgame_sdk_launcher = 0x7f05004f;
		public static final int ftgame_login_user_icon = 0x7f050049;
		public static final int ftgame_gray_btn_bg = 0x7f050043;
		public static final int ftgame_drop_down_icon = 0x7f05002e;

		public static final int ftgame_confirm_btn_no = 0x7f05002a;
		public static final int ftgame_confirm_btn_ok = 0x7f05002b;
		public static final int ftgame_confirm_top_bg = 0x7f05002c;
		public static final int ftgame_checkbox_icon = 0x7f050024;
		public static final int ftgame_checkbox_icon_nike = 0x7f050025;
		public static final int ftgame_checkbox_white = 0x7f050026;
		public static final int ftgame_bg_progress_load = 0x7f050023;
		public static final int ftgame_logo = 0x7f05004a;
		public static final int ftgame_logo_progress = 0x7f05004b;
		public static final int ftgame_selector_btn_bg = 0x7f050050;
		public static final int ftgame_loading_out = 0x7f050045;
		public static final int ftgame_loading_in = 0x7f050044;
		public static final int ftgame_message_icon = 0x7f05004c;
		public static final int ftgame_selector_btn_pure_bg = 0x7f050051;
		public static final int ftgame_edit_bg = 0x7f05002f;
		public static final int ftgame_dialog_topbar = 0x7f05002d;
		public static final int ftgame_splash_land = 0x7f050052;
		public static final int ftgame_splash_port = 0x7f050053;
		public static final int ftgame_update_progressbar = 0x7f050054;
		public static final int ftgame_float_selector_img_user = 0x7f05003d;
		public static final int ftgame_float_selector_img_gift = 0x7f05003a;
		public static final int ftgame_float_selector_img_service = 0x7f05003c;
		public static final int ftgame_float_selector_img_more = 0x7f05003b;
		public static final int ftgame_float_selector_img_floattitle = 0x7f050039;
		public static final int ftgame_float_selector_txt = 0x7f05003e;
		public static final int ftgame_float_id_icon = 0x7f050036;

	}

	public static final class string {
		public static final int app_name = 0x7f080000;
		public static final int just_now = 0x7f080061;
		public static final int minutes_ago = 0x7f080062;
		public static final int hours_ago = 0x7f080060;
		public static final int yq_bind = 0x7f080063;
		public static final int yq_change = 0x7f080064;
		public static final int yq_continue = 0x7f080065;
		public static final int yq_exit = 0x7f080066;
		public static final int yq_kefu = 0x7f080067;
		public static final int yq_loading = 0x7f080068;
		public static final int yq_logout = 0x7f080069;
		public static final int yq_persional = 0x7f08006a;
	}

	public static final class color {
		public static final int bg_listview_color_select = 0x7f030000;
		public static final int line_color = 0x7f03001a;
		public static final int line_color_deep = 0x7f03001b;
		public static final int black = 0x7f030001;
		public static final int main_text_color = 0x7f03001c;

		public static final int ftgame_color_black = 0x7f030013;
		public static final int ftgame_color_white = 0x7f030014;
		public static final int ftgame_bule_color = 0x7f030011;
		public static final int ftgame_dimgray_color = 0x7f030015;
		public static final int ftgame_red_color = 0x7f030019;
		public static final int ftgame_gray_color = 0x7f030017;
		public static final int ftgame_gray_txt_color = 0x7f030018;
		public static final int ftgame_float_title_color = 0x7f030016;
		public static final int ftgame_auxi_color = 0x7f030010;
		public static final int ftgame_bule_color2 = 0x7f030012;
	}
	public static final class anim {
		public static final int ftgame_top_in_anim = 0x7f01000a;
		public static final int ftgame_top_out_anim = 0x7f01000b;

		public static final int ftgame_fw_left_in = 0x7f010008;
		public static final int ftgame_fw_left_out = 0x7f010009;
	}
}
