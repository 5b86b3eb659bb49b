package br.com.zenviza.monitoramentodevideos;

/**
 * All view IDs share type 0x0A. activity_main is 0x7F0A003B, which is entry 59. This class is
 * separate from R$layout, whose activity_main field holds a different ID.
 */
public final class R$id {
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
