package com.drasatia.displayboard;

/**
 * Wrapper class for the resources definition.
 */
public final class R {
  private R() {}

  public static final class anim {
    public static int blink = 2130837516;

    public static int fadein = 2130771997;

    public static int live_blink = 2130837539;

    public static int logo_slide_left = 2130772004;

    public static int logo_slide_right = 2130772005;

    public static int marquee = 2130837550;

    public static int msg_marquee = 2130837551;

    private anim() {}
  }

  public static final class array {
    public static int com_google_android_gms_fonts_certs = 2130903040;

    public static int com_google_android_gms_fonts_certs_dev = 2130903041;

    public static int com_google_android_gms_fonts_certs_prod = 2130903042;

    public static int preloaded_fonts = 2130903043;

    private array() {}
  }

  public static final class color {
    public static int colorAccent = 2131099695;

    public static int colorPrimary = 2131099696;

    public static int colorPrimaryDark = 2131099697;

    public static int cyan = 2131099709;

    public static int ic_launcher_background = 2131099758;

    public static int label_court = 2131099759;

    public static int logo_main_bold_background = 2131099760;

    public static int purple_500 = 2131100425;

    public static int shadow = 2131100432;

    public static int white = 2131100441;

    private color() {}
  }

  public static final class drawable {
    public static int background_gradient = 2131230842;

    public static int box = 2131230843;

    public static int btn_rating = 2131230852;

    public static int btn_share = 2131230853;

    public static int container_msg_back = 2131230873;

    public static int divider_grad = 2131230879;

    public static int divider_grad2 = 2131230880;

    public static int emblem_national = 2131230881;

    public static int footer_gradient = 2131230882;

    public static int header1 = 2131230885;

    public static int header_background = 2131230886;

    public static int ic_launcher_background = 2131230897;

    public static int ic_launcher_foreground = 2131230898;

    public static int icon = 2131230907;

    public static int icon_share = 2131230908;

    public static int logo_main_thin = 2131230910;

    public static int mail = 2131230922;

    public static int mail_headerbox = 2131230923;

    public static int message_box_second = 2131230934;

    public static int message_box_side_rounded = 2131230935;

    public static int message_data_side_rounded = 2131230936;

    public static int notification_icon = 2131230982;

    public static int pgbar = 2131230989;

    public static int splashfootgrad2 = 2131230990;

    public static int status = 2131230991;

    private drawable() {}
  }

  public static final class font {
    public static int advent_pro_light = 2131296256;

    public static int allerta = 2131296257;

    public static int arial_rounded_font = 2131296258;

    public static int baloo_paaji = 2131296259;

    public static int baumans = 2131296260;

    public static int berkshire_swash = 2131296261;

    public static int germania_one = 2131296262;

    public static int nova_slim = 2131296263;

    public static int rozha_one = 2131296264;

    private font() {}
  }

  public static final class id {
    public static int btn_share = 2131361892;

    public static int container1 = 2131361920;

    public static int container1data = 2131361921;

    public static int container_msg1 = 2131361922;

    public static int container_msg2 = 2131361923;

    public static int container_msg3 = 2131361924;

    public static int container_msg4 = 2131361925;

    public static int container_msg5 = 2131361926;

    public static int container_msg6 = 2131361927;

    public static int div1 = 2131361961;

    public static int div2 = 2131361962;

    public static int footer2 = 2131362002;

    public static int header1 = 2131362015;

    public static int iv_logo = 2131362038;

    public static int lbl1 = 2131362043;

    public static int lbl1a = 2131362044;

    public static int lbl2 = 2131362045;

    public static int lbl2a = 2131362046;

    public static int lbl3 = 2131362047;

    public static int lbl3a = 2131362048;

    public static int lbl4 = 2131362049;

    public static int lbl4a = 2131362050;

    public static int lbl5 = 2131362051;

    public static int lbl6a = 2131362052;

    public static int live_icon = 2131362062;

    public static int logotxt_a = 2131362063;

    public static int logotxt_b = 2131362064;

    public static int msg_header = 2131362101;

    public static int msg_header_admin = 2131362102;

    public static int progressBarH = 2131362180;

    public static int status_header = 2131362250;

    public static int time = 2131362286;

    public static int tv_c1 = 2131362305;

    public static int tv_c2 = 2131362306;

    public static int tv_c3 = 2131362307;

    public static int tv_c4 = 2131362308;

    public static int tv_c5 = 2131362309;

    public static int tv_msg1 = 2131362310;

    public static int tv_msg2 = 2131362311;

    public static int tv_msg3 = 2131362312;

    public static int tv_msg4 = 2131362313;

    public static int tv_msg5 = 2131362314;

    public static int tv_msg6 = 2131362315;

    public static int tv_version = 2131362316;

    private id() {}
  }

  public static final class layout {
    public static int activity_display = 2131558428;

    public static int activity_splash = 2131558429;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;

    public static int logo_main_bold = 2131689475;

    public static int logo_main_bold_foreground = 2131689476;

    public static int logo_main_bold_round = 2131689477;

    private mipmap() {}
  }

  public static final class raw {
    public static int message = 2131820545;

    public static int notify = 2131820546;

    public static int notify2 = 2131820547;

    public static int notify_by_surajoy = 2131820548;

    public static int tone_suraj_roy = 2131820549;

    public static int tune_suraj_roy = 2131820550;

    private raw() {}
  }

  public static final class string {
    public static int app_dept_name = 2131886108;

    public static int app_name = 2131886109;

    public static int app_title = 2131886110;

    public static int btn_share = 2131886118;

    public static int developer_info = 2131886148;

    public static int disclaimer = 2131886149;

    public static int gcm_defaultSenderId = 2131886156;

    public static int google_api_key = 2131886157;

    public static int google_app_id = 2131886158;

    public static int google_crash_reporting_api_key = 2131886159;

    public static int google_storage_bucket = 2131886160;

    public static int home_1st_title = 2131886162;

    public static int home_3rd_title = 2131886163;

    public static int home_4th_title = 2131886164;

    public static int home_main_title = 2131886165;

    public static int label_main_cj = 2131886168;

    public static int label_main_crt2 = 2131886169;

    public static int label_main_crt3 = 2131886170;

    public static int label_main_crt4 = 2131886171;

    public static int label_main_crt5 = 2131886172;

    public static int label_msg_c2 = 2131886173;

    public static int label_msg_c3 = 2131886174;

    public static int label_msg_c4 = 2131886175;

    public static int label_msg_c5 = 2131886176;

    public static int label_msg_cj = 2131886177;

    public static int project_id = 2131886283;

    public static int state_emblem_of_india = 2131886290;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131951627;

    public static int Base_Theme_Thcdisplayboard = 2131951737;

    public static int Divider = 2131951908;

    public static int Divider_invisible = 2131951909;

    public static int Theme_Thcdisplayboard = 2131952249;

    public static int data_court = 2131952748;

    public static int data_msg = 2131952749;

    public static int label_court = 2131952750;

    public static int label_msg = 2131952751;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2132082688;

    public static int data_extraction_rules = 2132082689;

    public static int network_security_config = 2132082690;

    private xml() {}
  }
}
