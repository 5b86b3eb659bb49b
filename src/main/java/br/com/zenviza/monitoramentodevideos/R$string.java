package br.com.zenviza.monitoramentodevideos;

/**
 * String IDs use type 0x12. For example, answer_understand is 0x7F12005E. Names appear in
 * alphabetical order and IDs rise with them, though with gaps. An entry such as google_api_key
 * holds only a resource ID, not the string itself, so the text has to be read through Resources at
 * runtime. The fields are not final, so any reassignment would redirect every later lookup of that
 * string.
 */
public final class R$string {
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
