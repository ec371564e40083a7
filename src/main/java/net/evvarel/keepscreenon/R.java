package net.evvarel.keepscreenon;

/**
 * Wrapper class for resources.
 */
public final class R {

  /**
   * Don't instantiate this class.
   */
  private R() {
  }

  /**
   * Wrapper class for resources related to the array type.
   */
  public static final class array {
    public static int screen_timer = 2130903040;
    private array() {}
  }
  /**
   * Wrapper class for resources related to the color type.
   */
  public static final class color {
    public static int black = 2131099681;
    public static int colorAccent = 2131099700;
    public static int colorPrimary = 2131099701;
    public static int colorPrimaryDark = 2131099702;
    public static int purple_200 = 2131100451;
    public static int purple_500 = 2131100452;
    public static int purple_700 = 2131100453;
    public static int teal_200 = 2131100466;
    public static int teal_700 = 2131100467;
    public static int white = 2131100472;
    private color() {}
  }
  /**
   * Wrapper class for resources related to the dimension type.
   */
  public static final class dimen {
    public static int ads_margin = 2131165265;
    public static int ads_min_height = 2131165266;
    public static int fab_margin = 2131165348;
    public static int myFontSize = 2131166018;
    public static int stroke_width = 2131166043;
    private dimen() {}
  }
  /**
   * Wrapper class for resources related to the drawable type.
   */
  public static final class drawable {
    public static int ic_next = 2131230918;
    public static int ic_power_off = 2131230919;
    public static int ic_power_on = 2131230920;
    public static int ic_previous = 2131230921;
    public static int ic_stat_ic_notification = 2131230923;
    public static int screen = 2131231020;
    public static int screen_on_toggle = 2131231021;
    public static int wizard1 = 2131231025;
    public static int wizard2 = 2131231026;
    public static int wizard3 = 2131231027;
    private drawable() {}
  }
  /**
   * Wrapper class for resources related to the id type.
   */
  public static final class id {
    public static int adPlaceholder = 2131296328;
    public static int ad_choices_container = 2131296329;
    public static int deactivationTextView = 2131296441;
    public static int enterBt = 2131296487;
    public static int fl_adplaceholder = 2131296503;
    public static int howDoesItWorkBt = 2131296529;
    public static int how_does_it_work_content = 2131296530;
    public static int loading = 2131296565;
    public static int loadingLayout = 2131296566;
    public static int main_content = 2131296571;
    public static int native_ad_body = 2131296649;
    public static int native_ad_call_to_action = 2131296650;
    public static int native_ad_icon = 2131296651;
    public static int native_ad_title = 2131296652;
    public static int native_admob_media_view = 2131296653;
    public static int native_fb_ad_icon_view = 2131296654;
    public static int native_fb_media_view = 2131296655;
    public static int native_rating_bar = 2131296656;
    public static int nextBt = 2131296670;
    public static int previousBt = 2131296720;
    public static int screenOnToggle = 2131296744;
    public static int splashImage = 2131296783;
    public static int stepImageView = 2131296801;
    public static int stepTextView = 2131296802;
    public static int toggleText = 2131296843;
    public static int toolbar = 2131296844;
    private id() {}
  }
  /**
   * Wrapper class for resources related to the layout type.
   */
  public static final class layout {
    public static int activity_how_does_it_work = 2131492892;
    public static int activity_main = 2131492893;
    public static int activity_splash = 2131492894;
    public static int ad_elements = 2131492895;
    public static int ad_unified = 2131492896;
    public static int content_how_does_it_work = 2131492905;
    public static int content_main = 2131492906;
    public static int facebook_ad_wrapper = 2131492924;
    private layout() {}
  }
  /**
   * Wrapper class for resources related to the mipmap type.
   */
  public static final class mipmap {
    public static int ic_launcher = 2131623936;
    public static int ic_launcher_adaptive_back = 2131623937;
    public static int ic_launcher_adaptive_fore = 2131623938;
    public static int ic_launcher_round = 2131623939;
    public static int ic_launcher_round_adaptive_back = 2131623940;
    public static int ic_launcher_round_adaptive_fore = 2131623941;
    private mipmap() {}
  }
  /**
   * Wrapper class for resources related to the string type.
   */
  public static final class string {
    public static int accept_and_continue = 2131820572;
    public static int app_name = 2131820574;
    public static int cancel_gdpr = 2131820590;
    public static int close_app = 2131820595;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131820598;
    public static int cookies = 2131820640;
    public static int cookies_message = 2131820641;
    public static int deactivation_message = 2131820643;
    public static int deactivation_never_message = 2131820644;
    public static int default_notification_channel_id = 2131820646;
    public static int default_remote_notification_channel_name = 2131820648;
    public static int default_web_client_id = 2131820649;
    public static int enter = 2131820653;
    public static int facebook_app_id = 2131820659;
    public static int facebook_token = 2131820660;
    public static int firebase_database_url = 2131820665;
    public static int gcm_defaultSenderId = 2131820666;
    public static int google_api_key = 2131820667;
    public static int google_app_id = 2131820668;
    public static int google_crash_reporting_api_key = 2131820669;
    public static int google_storage_bucket = 2131820670;
    public static int how_does_it_work = 2131820672;
    public static int how_step_1_text = 2131820673;
    public static int how_step_2_text = 2131820674;
    public static int how_step_3_text = 2131820675;
    public static int loading_splash = 2131820681;
    public static int more_details = 2131820778;
    public static int need_help = 2131820847;
    public static int never = 2131820848;
    public static int notif_channel_title = 2131820852;
    public static int notif_content_text = 2131820853;
    public static int notif_title = 2131820854;
    public static int off = 2131820858;
    public static int ok = 2131820867;
    public static int on = 2131820868;
    public static int project_id = 2131820874;
    public static int timeout_dialog_title = 2131820905;
    public static int unity_id = 2131820908;
    private string() {}
  }
  /**
   * Wrapper class for resources related to the style type.
   */
  public static final class style {
    public static int AppTheme_AppBarOverlay = 2131886091;
    public static int AppTheme_PopupOverlay = 2131886092;
    public static int Theme_KeepScreenOn = 2131886673;
    public static int Theme_KeepScreenOn_AppBarOverlay = 2131886674;
    public static int Theme_KeepScreenOn_NoActionBar = 2131886675;
    public static int Theme_KeepScreenOn_PopupOverlay = 2131886676;
    public static int TransparentText = 2131886868;
    private style() {}
  }
}
