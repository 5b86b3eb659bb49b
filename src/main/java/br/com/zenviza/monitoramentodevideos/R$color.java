package br.com.zenviza.monitoramentodevideos;

/**
 * Each ID has the form 0xPPTTEEEE: accent is 0x7F060018, which gives package 0x7F, type 0x06 and
 * entry 0x18.
 */
public final class R$color {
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
