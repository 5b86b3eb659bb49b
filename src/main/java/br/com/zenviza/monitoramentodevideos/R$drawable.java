package br.com.zenviza.monitoramentodevideos;

/**
 * Every ID here shares type byte 0x08. For example, abc_ic_ab_back_material is 0x7F080024. The
 * fields are not final, so any reassignment would change every later lookup.
 */
public final class R$drawable {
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
