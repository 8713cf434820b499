package com.alvivex.tgbtceu.sdk;

public final class R {

   private R() {}

   public static final class color {

      public static int black = 0x7f06004c;
      public static int gray = 0x7f060070;
      public static int orange = 0x7f060090;
      public static int transparent = 0x7f0600aa;
      public static int txt_gray = 0x7f0600b6;
      public static int white = 0x7f0600b7;
      public static int whiteClear = 0x7f0600b8;

      private color() {}
   }

   public static final class drawable {

      public static int ic_launcher = 0x7f080159;
      public static int ic_launcher_round = 0x7f08015a;
      public static int ku_agree_bg_dialog = 0x7f08015b;
      public static int ku_arrow_down = 0x7f08015c;
      public static int ku_arrow_up = 0x7f08015d;
      public static int ku_back = 0x7f08015e;
      public static int ku_bg_border_et = 0x7f08015f;
      public static int ku_bg_dialog = 0x7f080160;
      public static int ku_bg_facebookbutton = 0x7f080161;
      public static int ku_bg_googlebutton = 0x7f080162;
      public static int ku_bg_gray_et = 0x7f080163;
      public static int ku_bg_ly = 0x7f080164;
      public static int ku_bg_red = 0x7f080165;
      public static int ku_bg_spinner = 0x7f080166;
      public static int ku_bg_tip = 0x7f080167;
      public static int ku_bg_twittwebutton = 0x7f080168;
      public static int ku_bg_userbutton = 0x7f080169;
      public static int ku_bg_white_activity_login = 0x7f08016a;
      public static int ku_bind_account_border = 0x7f08016b;
      public static int ku_bind_gray_border = 0x7f08016c;
      public static int ku_btn_blue_bg = 0x7f08016d;
      public static int ku_btn_border_bg = 0x7f08016e;
      public static int ku_btn_border_grep = 0x7f08016f;
      public static int ku_btn_gray_bg_gray_border = 0x7f080170;
      public static int ku_btn_green_bg = 0x7f080171;
      public static int ku_btn_orange_bg = 0x7f080172;
      public static int ku_btn_white_bg_blue_border = 0x7f080173;
      public static int ku_btn_white_bg_green_border = 0x7f080174;
      public static int ku_btn_white_bg_yellow_border = 0x7f080175;
      public static int ku_bubangding = 0x7f080176;
      public static int ku_change_pwd_border = 0x7f080177;
      public static int ku_close = 0x7f080178;
      public static int ku_game_back = 0x7f080179;
      public static int ku_game_close = 0x7f08017a;
      public static int ku_game_gou = 0x7f08017b;
      public static int ku_game_goukuang = 0x7f08017c;
      public static int ku_game_hw = 0x7f08017d;
      public static int ku_game_qvxiao = 0x7f08017e;
      public static int ku_game_suo_n = 0x7f08017f;
      public static int ku_game_suo_s = 0x7f080180;
      public static int ku_game_yonghu = 0x7f080181;
      public static int ku_game_zhanghu_n = 0x7f080182;
      public static int ku_game_zhanghu_s = 0x7f080183;
      public static int ku_game_zhankai = 0x7f080184;
      public static int ku_iccn_zhanghao = 0x7f080185;
      public static int ku_icon_close = 0x7f080186;
      public static int ku_icon_disagree = 0x7f080187;
      public static int ku_icon_eye_close = 0x7f080188;
      public static int ku_icon_eye_open = 0x7f080189;
      public static int ku_icon_facebook = 0x7f08018a;
      public static int ku_icon_fb = 0x7f08018b;
      public static int ku_icon_fb_small = 0x7f08018c;
      public static int ku_icon_google = 0x7f08018d;
      public static int ku_icon_google_small = 0x7f08018e;
      public static int ku_icon_line = 0x7f08018f;
      public static int ku_icon_line_small = 0x7f080190;
      public static int ku_icon_m = 0x7f080191;
      public static int ku_icon_m_small = 0x7f080192;
      public static int ku_icon_tourist = 0x7f080193;
      public static int ku_icon_tourist_small = 0x7f080194;
      public static int ku_icon_warning = 0x7f080195;
      public static int ku_line_gray_solid = 0x7f080196;
      public static int ku_line_gray_solid_list = 0x7f080197;
      public static int ku_lock = 0x7f080198;
      public static int ku_login_m2_border = 0x7f080199;
      public static int ku_login_m2_good = 0x7f08019a;
      public static int ku_logo_big = 0x7f08019b;
      public static int ku_logo_little = 0x7f08019c;
      public static int ku_no_agree_bg_dialog = 0x7f08019d;
      public static int ku_p_chk_dia_selecter = 0x7f08019e;
      public static int ku_privacy_broder = 0x7f08019f;
      public static int ku_privacy_y = 0x7f0801a0;
      public static int ku_rocket = 0x7f0801a1;
      public static int ku_sdk_but_bg = 0x7f0801a2;
      public static int ku_sdk_dialog_bg = 0x7f0801a3;
      public static int ku_sdk_dialog_bg1 = 0x7f0801a4;
      public static int ku_sdk_dialog_bottom_bg = 0x7f0801a5;
      public static int ku_sdk_diban = 0x7f0801a6;
      public static int ku_sdk_facebook = 0x7f0801a7;
      public static int ku_sdk_fb_but_bg = 0x7f0801a8;
      public static int ku_sdk_forpsw = 0x7f0801a9;
      public static int ku_sdk_google = 0x7f0801aa;
      public static int ku_sdk_google_but_bg = 0x7f0801ab;
      public static int ku_sdk_greplock = 0x7f0801ac;
      public static int ku_sdk_login_facebook = 0x7f0801ad;
      public static int ku_sdk_login_google = 0x7f0801ae;
      public static int ku_sdk_login_guest = 0x7f0801af;
      public static int ku_sdk_login_twitter = 0x7f0801b0;
      public static int ku_sdk_twitter = 0x7f0801b1;
      public static int ku_sdk_zhanghao = 0x7f0801b2;
      public static int ku_title_delete = 0x7f0801b3;
      public static int ku_title_delete2 = 0x7f0801b4;
      public static int ku_webview_bg_dialog = 0x7f0801b5;
      public static int sdk_logo = 0x7f080203;
      public static int vklogin = 0x7f080210;

      private drawable() {}
   }

   public static final class id {

      public static int ban_account_btn = 0x7f0a0185;
      public static int ban_account_msg = 0x7f0a0186;
      public static int imgacconut = 0x7f0a0208;
      public static int imgfacebook = 0x7f0a0209;
      public static int imggoogle = 0x7f0a020a;
      public static int imghuawei = 0x7f0a020b;
      public static int ku_account_bind_account_text = 0x7f0a0216;
      public static int ku_account_bind_activity_bind_btn = 0x7f0a0217;
      public static int ku_bind_account_activity_confirm_et = 0x7f0a0218;
      public static int ku_bind_activity_back = 0x7f0a0219;
      public static int ku_bind_pwd_activity_back_iv = 0x7f0a021a;
      public static int ku_bind_pwd_activity_back_iv1 = 0x7f0a021b;
      public static int ku_bind_pwd_activity_pwd_confirm_et = 0x7f0a021c;
      public static int ku_bind_pwd_activity_pwd_confirm_et1 = 0x7f0a021d;
      public static int ku_bind_pwd_activity_title_tv = 0x7f0a021e;
      public static int ku_change_pwd_activity_back_iv = 0x7f0a021f;
      public static int ku_change_pwd_activity_back_iv1 = 0x7f0a0220;
      public static int ku_change_pwd_activity_pwd_change_btn = 0x7f0a0221;
      public static int ku_change_pwd_activity_pwd_confirm_et = 0x7f0a0222;
      public static int ku_change_pwd_activity_pwd_new_et = 0x7f0a0223;
      public static int ku_change_pwd_activity_pwd_old_et = 0x7f0a0224;
      public static int ku_change_pwd_activity_title_tv = 0x7f0a0225;
      public static int ku_facebook_bind_facebook_text = 0x7f0a0226;
      public static int ku_game_private_policy_activity_policy_title_tv = 0x7f0a0227;
      public static int ku_game_private_policy_activity_policy_title_tv1 = 0x7f0a0228;
      public static int ku_game_private_policy_activity_policy_wb = 0x7f0a0229;
      public static int ku_game_pwd = 0x7f0a022a;
      public static int ku_google_bind_google = 0x7f0a022b;
      public static int ku_huawei_bind_huawei = 0x7f0a022c;
      public static int ku_login_ku2_activity_account_iv = 0x7f0a022d;
      public static int ku_login_ku2_activity_account_ll = 0x7f0a022e;
      public static int ku_login_ku2_activity_account_spinner_iv = 0x7f0a022f;
      public static int ku_login_ku2_activity_account_tv = 0x7f0a0230;
      public static int ku_login_ku2_activity_login_btn = 0x7f0a0231;
      public static int ku_login_ku2_activity_pwd_iv = 0x7f0a0232;
      public static int ku_login_ku2_activity_pwd_tv = 0x7f0a0233;
      public static int ku_sdk_agree = 0x7f0a0234;
      public static int ku_sdk_login_account = 0x7f0a0235;
      public static int ku_sdk_login_facebook = 0x7f0a0236;
      public static int ku_sdk_login_google = 0x7f0a0237;
      public static int ku_sdk_login_guest = 0x7f0a0238;
      public static int ku_sdk_login_huawei = 0x7f0a0239;
      public static int ku_sdk_login_line = 0x7f0a023a;
      public static int ku_sdk_no_agree = 0x7f0a023b;
      public static int rs_ll_login_account = 0x7f0a02f7;

      private id() {}
   }

   public static final class layout {

      public static int ku_sdk_acconut_ban = 0x7f0d009b;
      public static int ku_sdk_acconut_bind = 0x7f0d009c;
      public static int ku_sdk_acconut_login = 0x7f0d009d;
      public static int ku_sdk_account_pop_list_item_layout = 0x7f0d009e;
      public static int ku_sdk_account_pop_list_layout = 0x7f0d009f;
      public static int ku_sdk_bind_account_activity_layout = 0x7f0d00a0;
      public static int ku_sdk_change_pwd_activity_layout = 0x7f0d00a1;
      public static int ku_sdk_login_ku2_activity_layout = 0x7f0d00a2;
      public static int ku_sdk_login_kuthird_platform_activity_layout = 0x7f0d00a3;
      public static int ku_sdk_login_third_platform2_activity_layout = 0x7f0d00a4;
      public static int ku_sdk_private_policy_activity_layout = 0x7f0d00a5;
      public static int ku_sdk_register_ku_activity_layout = 0x7f0d00a6;
      public static int ku_sdk_splash_layout = 0x7f0d00a7;
      public static int ku_sdk_tip_dialog_layout = 0x7f0d00a8;
      public static int ku_sdk_update_dialog_layout = 0x7f0d00a9;
      public static int ku_sdk_user_login = 0x7f0d00aa;
      public static int ku_sdk_webcommon_layout = 0x7f0d00ab;
      public static int ku_sdk_webcommon_layout2 = 0x7f0d00ac;

      private layout() {}
   }

   public static final class raw {

      public static int ku_splash = 0x7f110007;

      private raw() {}
   }

   public static final class string {

      public static int filterAccount = 0x7f12010a;
      public static int ku_api_init_tip = 0x7f120113;
      public static int ku_api_loading_tip = 0x7f120114;
      public static int ku_api_login_tip = 0x7f120115;
      public static int ku_api_pay_notify_tip = 0x7f120116;
      public static int ku_api_pay_tip = 0x7f120117;
      public static int ku_api_register_tip = 0x7f120118;
      public static int ku_change_pwd_fail_dialog_msg_txt = 0x7f120119;
      public static int ku_change_pwd_success_dialog_msg_txt = 0x7f12011a;
      public static int ku_game_account_banned_from_login_please_contact_support = 0x7f12011b;
      public static int ku_game_account_bind_activity_account_txt = 0x7f12011c;
      public static int ku_game_account_bind_activity_bind_confirm_txt = 0x7f12011d;
      public static int ku_game_account_bind_activity_pwd_txt = 0x7f12011e;
      public static int ku_game_account_bind_activity_title_txt = 0x7f12011f;
      public static int ku_game_account_bind_failed_tip = 0x7f120120;
      public static int ku_game_account_bind_success_tip = 0x7f120121;
      public static int ku_game_account_bind_tip = 0x7f120122;
      public static int ku_game_bind_tittle = 0x7f120123;
      public static int ku_game_bind_zt_b = 0x7f120124;
      public static int ku_game_bind_zt_w = 0x7f120125;
      public static int ku_game_change_pwd = 0x7f120126;
      public static int ku_game_change_pwd_activity_changepwd_txt = 0x7f120127;
      public static int ku_game_change_pwd_activity_newpwd_again_txt = 0x7f120128;
      public static int ku_game_change_pwd_activity_newpwd_txt = 0x7f120129;
      public static int ku_game_change_pwd_activity_oldpwd_txt = 0x7f12012a;
      public static int ku_game_change_pwd_activity_pwd_tip = 0x7f12012b;
      public static int ku_game_change_pwd_activity_title_txt = 0x7f12012c;
      public static int ku_game_change_pwd_empty_pwd_tip = 0x7f12012d;
      public static int ku_game_change_pwd_fail_dialog_old_pwd_tip = 0x7f12012e;
      public static int ku_game_change_pwd_register_new_pwd_tip = 0x7f12012f;
      public static int ku_game_change_pwd_success_tip = 0x7f120130;
      public static int ku_game_change_pwd_two_pwd_diff_tip = 0x7f120131;
      public static int ku_game_delete_the_account = 0x7f120132;
      public static int ku_game_exit_btn1_txt = 0x7f120133;
      public static int ku_game_exit_btn2_txt = 0x7f120134;
      public static int ku_game_exit_msg_txt = 0x7f120135;
      public static int ku_game_exit_title_txt = 0x7f120136;
      public static int ku_game_guest_register_failed_tip = 0x7f120137;
      public static int ku_game_guest_register_success_tip = 0x7f120138;
      public static int ku_game_login_account = 0x7f120139;
      public static int ku_game_login_account_1 = 0x7f12013a;
      public static int ku_game_login_account_not_exist_tip = 0x7f12013b;
      public static int ku_game_login_and_txt = 0x7f12013c;
      public static int ku_game_login_facebook_txt = 0x7f12013d;
      public static int ku_game_login_failed_tip = 0x7f12013e;
      public static int ku_game_login_google_txt = 0x7f12013f;
      public static int ku_game_login_guest_1 = 0x7f120140;
      public static int ku_game_login_have_account_txt = 0x7f120141;
      public static int ku_game_login_hw_1 = 0x7f120142;
      public static int ku_game_login_line_txt = 0x7f120144;
      public static int ku_game_login_login_txt = 0x7f120145;
      public static int ku_game_login_m2_activity_binding_txt = 0x7f120146;
      public static int ku_game_login_m2_activity_change_account_txt = 0x7f120147;
      public static int ku_game_login_m2_activity_change_pwd_txt = 0x7f120148;
      public static int ku_game_login_m2_activity_startgame_txt = 0x7f120149;
      public static int ku_game_login_m2_activity_welcome_back_txt = 0x7f12014a;
      public static int ku_game_login_m_activity_account_invalid_txt = 0x7f12014b;
      public static int ku_game_login_m_activity_login_other_txt = 0x7f12014c;
      public static int ku_game_login_m_activity_login_txt = 0x7f12014d;
      public static int ku_game_login_m_activity_pwd_invalid_txt = 0x7f12014e;
      public static int ku_game_login_m_activity_register_txt = 0x7f12014f;
      public static int ku_game_login_m_policy_tip = 0x7f120150;
      public static int ku_game_login_private_policy_txt = 0x7f120151;
      public static int ku_game_login_read_txt = 0x7f120152;
      public static int ku_game_login_service_txt = 0x7f120153;
      public static int ku_game_login_success_tip = 0x7f120154;
      public static int ku_game_login_tittle = 0x7f120155;
      public static int ku_game_login_tourist_txt = 0x7f120156;
      public static int ku_game_no = 0x7f120158;
      public static int ku_game_pay_frequent_time_tip = 0x7f120159;
      public static int ku_game_pay_gp_all_consume_tip = 0x7f12015a;
      public static int ku_game_pay_gp_as_all_consume_tip = 0x7f12015b;
      public static int ku_game_pay_gp_as_consume_tip = 0x7f12015c;
      public static int ku_game_pay_gp_as_pay_tip = 0x7f12015d;
      public static int ku_game_pay_gp_as_query_tip = 0x7f12015e;
      public static int ku_game_pay_gp_consume_tip = 0x7f12015f;
      public static int ku_game_pay_gp_init_failed_tip = 0x7f120160;
      public static int ku_game_pay_gp_pay_success_tip = 0x7f120161;
      public static int ku_game_pay_gp_query_failed_tip = 0x7f120162;
      public static int ku_game_pay_gp_try_again_tip = 0x7f120163;
      public static int ku_game_pay_gp_un_support_tip = 0x7f120164;
      public static int ku_game_policy_tittle = 0x7f120165;
      public static int ku_game_policy_tittle_agg = 0x7f120166;
      public static int ku_game_policy_tittle_deleteaccounttips = 0x7f120167;
      public static int ku_game_policy_tittle_noagg = 0x7f120168;
      public static int ku_game_private_policy_activity_title_txt = 0x7f120169;
      public static int ku_game_privatepolicy_agree_txt = 0x7f12016a;
      public static int ku_game_register_m_activity_account_tip = 0x7f12016b;
      public static int ku_game_register_m_activity_account_txt = 0x7f12016c;
      public static int ku_game_register_m_activity_agree_policy_tip = 0x7f12016d;
      public static int ku_game_register_m_activity_new_old_pwd_tip = 0x7f12016e;
      public static int ku_game_register_m_activity_pwd_confirm_txt = 0x7f12016f;
      public static int ku_game_register_m_activity_pwd_length_tip = 0x7f120170;
      public static int ku_game_register_m_activity_pwd_txt = 0x7f120171;
      public static int ku_game_register_m_activity_register_txt = 0x7f120172;
      public static int ku_game_register_m_activity_title_txt = 0x7f120173;
      public static int ku_game_register_pwd_activity_pwd_tip = 0x7f120174;
      public static int ku_game_register_succ_tip = 0x7f120175;
      public static int ku_game_share_cancel_tip = 0x7f120177;
      public static int ku_game_share_fail_tip = 0x7f120179;
      public static int ku_game_share_success_tip = 0x7f12017a;
      public static int ku_game_third_platfrom2_activity_account_bind_txt = 0x7f12017b;
      public static int ku_game_third_platfrom2_activity_account_switch_txt = 0x7f12017c;
      public static int ku_game_third_platfrom2_activity_bind_txt = 0x7f12017d;
      public static int ku_game_third_platfrom2_activity_login_txt = 0x7f12017e;
      public static int ku_game_third_platfrom2_activity_title_txt = 0x7f12017f;
      public static int ku_game_third_platfrom_activity_login_other_txt = 0x7f120180;
      public static int ku_game_third_platfrom_activity_login_txt = 0x7f120181;
      public static int ku_game_third_platfrom_activity_pwd_txt = 0x7f120182;
      public static int ku_game_third_platfrom_activity_register_txt = 0x7f120183;
      public static int ku_game_tip = 0x7f120184;
      public static int ku_game_update_downbtn_txt = 0x7f120185;
      public static int ku_game_update_err_msg = 0x7f120186;
      public static int ku_game_update_size_txt = 0x7f120187;
      public static int ku_game_update_title_txt = 0x7f120188;
      public static int ku_game_update_version_txt = 0x7f120189;
      public static int ku_game_yes = 0x7f12018a;
      public static int ku_inf_exit_error = 0x7f12018b;
      public static int ku_inf_init_error = 0x7f12018c;
      public static int ku_inf_login_error = 0x7f12018d;
      public static int ku_inf_logout_error = 0x7f12018e;
      public static int ku_inf_pay_error = 0x7f12018f;
      public static int ku_inf_showfloat_error = 0x7f120190;
      public static int ku_inf_submitinfo_error = 0x7f120191;
      public static int ku_init_filed = 0x7f120192;
      public static int ku_init_success = 0x7f120193;
      public static int ku_msg_agree = 0x7f120194;
      public static int ku_msg_bind_cancel = 0x7f120195;
      public static int ku_msg_bind_failed = 0x7f120196;
      public static int ku_msg_cancel = 0x7f120197;
      public static int ku_msg_check_net = 0x7f120198;
      public static int ku_msg_login_cancel = 0x7f120199;
      public static int ku_msg_login_failed = 0x7f12019a;
      public static int ku_msg_login_init_failed = 0x7f12019b;
      public static int ku_msg_net_connect_failed = 0x7f12019c;
      public static int ku_msg_request_api_failed = 0x7f12019d;
      public static int ku_msg_request_error = 0x7f12019e;
      public static int ku_msg_request_net_failed = 0x7f12019f;

      private string() {}
   }

   public static final class style {

      public static int Animation = 0x7f130002;
      public static int AppTheme = 0x7f130028;
      public static int ku_main_activity_theme = 0x7f1301d8;
      public static int ku_main_dialog_theme = 0x7f1301d9;
      public static int ku_splash_activity_theme = 0x7f1301da;

      private style() {}
   }

   public static final class xml {

      public static int network_security_config = 0x7f150005;

      private xml() {}
   }
}
