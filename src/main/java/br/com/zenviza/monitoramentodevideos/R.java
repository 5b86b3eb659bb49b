package br.com.zenviza.monitoramentodevideos;

public final class R {
  /**
   * Each ID has the form 0xPPTTEEEE: accent is 0x7F060018, which gives package 0x7F, type 0x06 and
   * entry 0x18.
   */
  public static final class color {
    public static int accent = 2131099672;

    public static int background_cards = 2131099707;

    public static int divider = 2131099760;

    public static int ic_launcher_background = 2131099767;

    public static int icons = 2131099768;

    public static int primary = 2131100122;

    public static int primary_dark = 2131100123;

    public static int primary_light = 2131100126;

    public static int primary_text = 2131100129;

    public static int red = 2131100134;

    public static int secondary_text = 2131100137;
  }

  /**
   * Every ID here shares type byte 0x08. For example, abc_ic_ab_back_material is 0x7F080024. The
   * fields are not final, so any reassignment would change every later lookup.
   */
  public static final class drawable {
    public static int abc_ic_ab_back_material = 2131230756;

    public static int ic_action_ads = 2131230983;

    public static int ic_add_white_24dp = 2131230984;

    public static int ic_comment_black_24dp = 2131230985;

    public static int ic_delete_white_24dp = 2131230986;

    public static int ic_launcher_background = 2131230987;

    public static int ic_launcher_foreground = 2131230988;

    public static int ic_remove_red_eye_black_24dp = 2131230992;

    public static int ic_share_white_24dp = 2131230993;

    public static int ic_thumb_down_black_24dp = 2131230994;

    public static int ic_thumb_up_black_24dp = 2131230995;

    public static int launcher = 2131230996;

    public static int widget = 2131231035;
  }

  /**
   * All view IDs share type 0x0A. activity_main is 0x7F0A003B, which is entry 59. This class is
   * separate from R$layout, whose activity_main field holds a different ID.
   */
  public static final class id {
    public static int activity_main = 2131361851;

    public static int ads = 2131361859;

    public static int appbar = 2131361907;

    public static int card_video = 2131361942;

    public static int ch_comments = 2131361946;

    public static int ch_duration = 2131361947;

    public static int ch_likes = 2131361948;

    public static int ch_thumb = 2131361949;

    public static int ch_title = 2131361950;

    public static int ch_views = 2131361951;

    public static int channel_image = 2131361953;

    public static int channel_name = 2131361954;

    public static int collapsing_toolbar = 2131361961;

    public static int comments_field = 2131361962;

    public static int comments_text = 2131361963;

    public static int comments_up = 2131361964;

    public static int content_frame = 2131361968;

    public static int coordinator = 2131361970;

    public static int fab = 2131362002;

    public static int fragment_container = 2131362012;

    public static int imageSplash = 2131362026;

    public static int initial_text = 2131362030;

    public static int layout_cards = 2131362039;

    public static int likes_text = 2131362042;

    public static int likes_up = 2131362043;

    public static int menu_delete = 2131362113;

    public static int menu_order_by_name = 2131362114;

    public static int menu_order_by_newest = 2131362115;

    public static int menu_share = 2131362116;

    public static int rv_channel = 2131362161;

    public static int toolbar = 2131362238;

    public static int video_banner = 2131362251;

    public static int video_comments_youtube = 2131362252;

    public static int video_likes_youtube = 2131362254;

    public static int video_publishAt = 2131362255;

    public static int video_title = 2131362256;

    public static int video_views_youtube = 2131362257;

    public static int views_field = 2131362260;

    public static int views_text = 2131362261;

    public static int views_up = 2131362262;
  }

  /**
   * Layout IDs use type 0x0D. For example, activity_main is 0x7F0D001C.
   */
  public static final class layout {
    public static int activity_main = 2131558428;

    public static int activity_splash = 2131558429;

    public static int activity_video = 2131558430;

    public static int activity_widget = 2131558431;

    public static int fragment_favorite = 2131558464;

    public static int fragment_search = 2131558465;

    public static int item_search = 2131558466;

    public static int widget_view = 2131558540;
  }

  /**
   * Type 0x0E. activity_video is 0x7F0E0000, which is entry 0.
   */
  public static final class menu {
    public static int activity_video = 2131623936;

    public static int fragment_search = 2131623938;
  }

  /**
   * Type 0x0F. ic_launcher is 0x7F0F0000, which is entry 0.
   */
  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    public static int ic_launcher_foreground = 2131689473;

    public static int ic_launcher_round = 2131689474;
  }

  /**
   * String IDs use type 0x12. For example, answer_understand is 0x7F12005E. Names appear in
   * alphabetical order and IDs rise with them, though with gaps. An entry such as google_api_key
   * holds only a resource ID, not the string itself, so the text has to be read through Resources at
   * runtime. The fields are not final, so any reassignment would redirect every later lookup of that
   * string.
   */
  public static final class string {
    public static int answer_understand = 2131886174;

    public static int app_name = 2131886175;

    public static int app_url = 2131886176;

    public static int app_url_subscribers = 2131886177;

    public static int app_url_tags = 2131886178;

    public static int app_url_views = 2131886179;

    public static int app_url_youtuber_earnings = 2131886180;

    public static int banner_ad_unit_id = 2131886193;

    public static int banner_ad_unit_id_channel = 2131886194;

    public static int channel_comments = 2131886196;

    public static int channel_likes = 2131886197;

    public static int channel_views = 2131886198;

    public static int com_crashlytics_android_build_id = 2131886201;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886202;

    public static int default_web_client_id = 2131886222;

    public static int dialog_loading = 2131886230;

    public static int error_empty = 2131886231;

    public static int error_exist_video = 2131886232;

    public static int error_getlistchannels = 2131886233;

    public static int error_internet = 2131886234;

    public static int exit = 2131886235;

    public static int favorite_content = 2131886241;

    public static int favorite_toast_adds = 2131886242;

    public static int favorite_toast_remove = 2131886243;

    public static int firebase_database_url = 2131886919;

    public static int gcm_defaultSenderId = 2131886920;

    public static int google_api_key = 2131886921;

    public static int google_app_id = 2131886922;

    public static int google_crash_reporting_api_key = 2131886923;

    public static int google_privacy = 2131886924;

    public static int google_privacy_url = 2131886925;

    public static int google_storage_bucket = 2131886926;

    public static int initial_favorite_text = 2131886928;

    public static int initial_favorite_title = 2131886929;

    public static int initial_text = 2131886930;

    public static int input_search_hint = 2131886931;

    public static int input_search_negative = 2131886932;

    public static int input_search_positive = 2131886933;

    public static int interstitial_ad_unit_id = 2131886934;

    public static int interstitial_ad_unit_id_splash = 2131886935;

    public static int last_video_date = 2131886940;

    public static int menu_favorite = 2131887006;

    public static int menu_order_by_name = 2131887007;

    public static int menu_order_by_newest = 2131887008;

    public static int menu_rate = 2131887009;

    public static int menu_search = 2131887010;

    public static int menu_share = 2131887011;

    public static int menu_videos = 2131887012;

    public static int message_share = 2131887013;

    public static int more_apps = 2131887014;

    public static int new_rate_dialog_cancel = 2131887019;

    public static int new_rate_dialog_message = 2131887020;

    public static int new_rate_dialog_no = 2131887021;

    public static int new_rate_dialog_ok = 2131887022;

    public static int new_rate_dialog_title = 2131887023;

    public static int privacy = 2131887040;

    public static int project_id = 2131887041;

    public static int rewarded_ad_unit_id = 2131887047;

    public static int search_accept = 2131887055;

    public static int search_decline = 2131887056;

    public static int search_rewarded = 2131887058;

    public static int share_error = 2131887059;

    public static int share_result = 2131887060;

    public static int subscribers_counter = 2131887062;

    public static int tags_youtubers = 2131887063;

    public static int version = 2131887064;

    public static int views_counter = 2131887065;

    public static int youtuber_earnings = 2131887067;

    public static int yt_privacy = 2131887068;

    public static int yt_privacy_url = 2131887069;
  }

  /**
   * Style IDs use type 0x13. For example, AppTheme is 0x7F130027.
   */
  public static final class style {
    public static int AppTheme = 2131951655;

    public static int Theme_MyTheme_DrawerArrowStyle = 2131952065;

    public static int Theme_MyTheme_Toolbar = 2131952066;

    public static int Theme_MyTheme_Toolbar_TextAppearance = 2131952067;

    public static int Theme_MyTheme_Toolbar_TextAppearance_Subtitle = 2131952068;
  }

  /**
   * Type 0x15. widget_settings is 0x7F150003.
   */
  public static final class xml {
    public static int widget_settings = 2132082691;
  }
}
