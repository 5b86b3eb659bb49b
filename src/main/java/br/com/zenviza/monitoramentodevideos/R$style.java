package br.com.zenviza.monitoramentodevideos;

/**
 * Style IDs use type 0x13. For example, AppTheme is 0x7F130027.
 */
public final class R$style {
  public static int AppTheme = 2131951655;

  public static int Theme_MyTheme_DrawerArrowStyle = 2131952065;

  public static int Theme_MyTheme_Toolbar = 2131952066;

  public static int Theme_MyTheme_Toolbar_TextAppearance = 2131952067;

  public static int Theme_MyTheme_Toolbar_TextAppearance_Subtitle = 2131952068;
}
