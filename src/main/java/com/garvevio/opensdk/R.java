package com.garvevio.opensdk;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int adSize = 2130968616;
        public static int adSizes = 2130968617;
        public static int adUnitId = 2130968618;
        public static int buttonSize = 2130968776;
        public static int circleCrop = 2130968798;
        public static int colorScheme = 2130968822;
        public static int font = 2130968934;
        public static int fontProviderAuthority = 2130968936;
        public static int fontProviderCerts = 2130968937;
        public static int fontProviderFetchStrategy = 2130968938;
        public static int fontProviderFetchTimeout = 2130968939;
        public static int fontProviderPackage = 2130968940;
        public static int fontProviderQuery = 2130968941;
        public static int fontStyle = 2130968943;
        public static int fontWeight = 2130968945;
        public static int imageAspectRatio = 2130968962;
        public static int imageAspectRatioAdjust = 2130968963;
        public static int scopeUris = 2130969183;

        private attr() {
        }
    }

    public static final class bool {
        public static int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static int common_google_signin_btn_text_dark = 2131099740;
        public static int common_google_signin_btn_text_dark_default = 2131099741;
        public static int common_google_signin_btn_text_dark_disabled = 2131099742;
        public static int common_google_signin_btn_text_dark_focused = 2131099743;
        public static int common_google_signin_btn_text_dark_pressed = 2131099744;
        public static int common_google_signin_btn_text_light = 2131099745;
        public static int common_google_signin_btn_text_light_default = 2131099746;
        public static int common_google_signin_btn_text_light_disabled = 2131099747;
        public static int common_google_signin_btn_text_light_focused = 2131099748;
        public static int common_google_signin_btn_text_light_pressed = 2131099749;
        public static int common_google_signin_btn_tint = 2131099750;
        public static int frontPageCategoryTitle = 2131099759;
        public static int notification_action_color_filter = 2131099790;
        public static int notification_icon_bg_color = 2131099791;
        public static int primary_text_default_material_dark = 2131099798;
        public static int ripple_material_light = 2131099803;
        public static int secondary_text_default_material_dark = 2131099804;
        public static int secondary_text_default_material_light = 2131099805;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165312;
        public static int compat_button_inset_vertical_material = 2131165313;
        public static int compat_button_padding_horizontal_material = 2131165314;
        public static int compat_button_padding_vertical_material = 2131165315;
        public static int compat_control_corner_material = 2131165316;
        public static int notification_action_icon_size = 2131165335;
        public static int notification_action_text_size = 2131165336;
        public static int notification_big_circle_margin = 2131165337;
        public static int notification_content_margin_start = 2131165338;
        public static int notification_large_icon_height = 2131165339;
        public static int notification_large_icon_width = 2131165340;
        public static int notification_main_column_padding_top = 2131165341;
        public static int notification_media_narrow_margin = 2131165342;
        public static int notification_right_icon_size = 2131165343;
        public static int notification_right_side_padding_top = 2131165344;
        public static int notification_small_icon_background_padding = 2131165345;
        public static int notification_small_icon_size_as_large = 2131165346;
        public static int notification_subtext_size = 2131165347;
        public static int notification_top_pad = 2131165348;
        public static int notification_top_pad_large_text = 2131165349;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int common_full_open_on_phone = 2131231037;
        public static int common_google_signin_btn_icon_dark = 2131231038;
        public static int common_google_signin_btn_icon_dark_focused = 2131231039;
        public static int common_google_signin_btn_icon_dark_normal = 2131231040;
        public static int common_google_signin_btn_icon_dark_normal_background = 2131231041;
        public static int common_google_signin_btn_icon_disabled = 2131231042;
        public static int common_google_signin_btn_icon_light = 2131231043;
        public static int common_google_signin_btn_icon_light_focused = 2131231044;
        public static int common_google_signin_btn_icon_light_normal = 2131231045;
        public static int common_google_signin_btn_icon_light_normal_background = 2131231046;
        public static int common_google_signin_btn_text_dark = 2131231047;
        public static int common_google_signin_btn_text_dark_focused = 2131231048;
        public static int common_google_signin_btn_text_dark_normal = 2131231049;
        public static int common_google_signin_btn_text_dark_normal_background = 2131231050;
        public static int common_google_signin_btn_text_disabled = 2131231051;
        public static int common_google_signin_btn_text_light = 2131231052;
        public static int common_google_signin_btn_text_light_focused = 2131231053;
        public static int common_google_signin_btn_text_light_normal = 2131231054;
        public static int common_google_signin_btn_text_light_normal_background = 2131231055;
        public static int googleg_disabled_color_18 = 2131231056;
        public static int googleg_standard_color_18 = 2131231057;
        public static int notification_action_background = 2131231221;
        public static int notification_bg = 2131231222;
        public static int notification_bg_low = 2131231223;
        public static int notification_bg_low_normal = 2131231224;
        public static int notification_bg_low_pressed = 2131231225;
        public static int notification_bg_normal = 2131231226;
        public static int notification_bg_normal_pressed = 2131231227;
        public static int notification_icon_background = 2131231228;
        public static int notification_template_icon_bg = 2131231230;
        public static int notification_template_icon_low_bg = 2131231231;
        public static int notification_tile_bg = 2131231232;
        public static int notify_panel_notification_icon_bg = 2131231233;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_container = 2131361846;
        public static int action_divider = 2131361849;
        public static int action_image = 2131361851;
        public static int action_text = 2131361858;
        public static int actions = 2131361859;
        public static int adjust_height = 2131361866;
        public static int adjust_width = 2131361867;
        public static int async = 2131362176;
        public static int auto = 2131362177;
        public static int blocking = 2131362193;
        public static int center = 2131362209;
        public static int chronometer = 2131362217;
        public static int dark = 2131362232;
        public static int forever = 2131362283;
        public static int icon = 2131362300;
        public static int icon_group = 2131362302;
        public static int icon_only = 2131362303;
        public static int info = 2131362318;
        public static int italic = 2131362322;
        public static int light = 2131362367;
        public static int line1 = 2131362368;
        public static int line3 = 2131362369;
        public static int match_parent = 2131362377;
        public static int none = 2131362496;
        public static int normal = 2131362497;
        public static int notification_background = 2131362499;
        public static int notification_main_column = 2131362500;
        public static int notification_main_column_container = 2131362501;
        public static int radio = 2131362525;
        public static int right_icon = 2131362549;
        public static int right_side = 2131362550;
        public static int standard = 2131362601;
        public static int text = 2131362629;
        public static int text2 = 2131362630;
        public static int time = 2131362635;
        public static int title = 2131362636;
        public static int wide = 2131362682;
        public static int wrap_content = 2131362685;

        private id() {
        }
    }

    public static final class integer {
        public static int cancel_button_image_alpha = 2131427332;
        public static int google_play_services_version = 2131427334;
        public static int status_bar_notification_info_maxnum = 2131427337;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131558625;
        public static int notification_action_tombstone = 2131558626;
        public static int notification_template_custom_big = 2131558627;
        public static int notification_template_icon_group = 2131558628;
        public static int notification_template_part_chronometer = 2131558629;
        public static int notification_template_part_time = 2131558630;

        private layout() {
        }
    }

    public static final class string {
        public static int common_google_play_services_enable_button = 2131886312;
        public static int common_google_play_services_enable_text = 2131886313;
        public static int common_google_play_services_enable_title = 2131886314;
        public static int common_google_play_services_install_button = 2131886315;
        public static int common_google_play_services_install_text = 2131886316;
        public static int common_google_play_services_install_title = 2131886317;
        public static int common_google_play_services_notification_channel_name = 2131886318;
        public static int common_google_play_services_notification_ticker = 2131886319;
        public static int common_google_play_services_unknown_issue = 2131886320;
        public static int common_google_play_services_unsupported_text = 2131886321;
        public static int common_google_play_services_update_button = 2131886322;
        public static int common_google_play_services_update_text = 2131886323;
        public static int common_google_play_services_update_title = 2131886324;
        public static int common_google_play_services_updating_text = 2131886325;
        public static int common_google_play_services_wear_update_text = 2131886326;
        public static int common_open_on_phone = 2131886327;
        public static int common_signin_button_text = 2131886328;
        public static int common_signin_button_text_long = 2131886329;
        public static int fb_app_id = 2131886343;
        public static int fcm_fallback_notification_channel_label = 2131886345;
        public static int message_login_failed = 2131886498;
        public static int missing_gms = 2131886499;
        public static int s1 = 2131886511;
        public static int s2 = 2131886512;
        public static int s3 = 2131886513;
        public static int s4 = 2131886514;
        public static int s5 = 2131886515;
        public static int s6 = 2131886516;
        public static int s7 = 2131886517;
        public static int status_bar_notification_info_overflow = 2131886520;
        public static int toast_login_fail = 2131886523;
        public static int upgrade_gms_msg = 2131886530;
        public static int webview_useragent_suffix = 2131886534;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131951927;
        public static int TextAppearance_Compat_Notification_Info = 2131951928;
        public static int TextAppearance_Compat_Notification_Line2 = 2131951929;
        public static int TextAppearance_Compat_Notification_Time = 2131951930;
        public static int TextAppearance_Compat_Notification_Title = 2131951931;
        public static int Theme_IAPTheme = 2131951957;
        public static int Widget_Compat_NotificationActionContainer = 2131952044;
        public static int Widget_Compat_NotificationActionText = 2131952045;

        private style() {
        }
    }

    public static final class styleable {
        public static int AdsAttrs_adSize = 0;
        public static int AdsAttrs_adSizes = 1;
        public static int AdsAttrs_adUnitId = 2;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int FontFamily_fontProviderSystemFontFamily = 6;
        public static int LoadingImageView_circleCrop = 0;
        public static int LoadingImageView_imageAspectRatio = 1;
        public static int LoadingImageView_imageAspectRatioAdjust = 2;
        public static int SignInButton_buttonSize = 0;
        public static int SignInButton_colorScheme = 1;
        public static int SignInButton_scopeUris = 2;
        public static int[] AdsAttrs = {2130968616, 2130968617, 2130968618};
        public static int[] FontFamily = {2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968934, 2130968943, 2130968944, 2130968945, 2130969313};
        public static int[] LoadingImageView = {2130968798, 2130968962, 2130968963};
        public static int[] SignInButton = {2130968776, 2130968822, 2130969183};

        private styleable() {
        }
    }
}
