package br.com.zenviza.monitoramentodevideos;

/**
 * Layout IDs use type 0x0D. For example, activity_main is 0x7F0D001C.
 */
public final class R$layout {
  public static int activity_main = 2131558428;

  public static int activity_splash = 2131558429;

  public static int activity_video = 2131558430;

  public static int activity_widget = 2131558431;

  public static int fragment_favorite = 2131558464;

  public static int fragment_search = 2131558465;

  public static int item_search = 2131558466;

  public static int widget_view = 2131558540;
}
