package br.com.zenviza.monitoramentodevideos;

/**
 * Type 0x0F. ic_launcher is 0x7F0F0000, which is entry 0.
 */
public final class R$mipmap {
  public static int ic_launcher = 2131689472;

  public static int ic_launcher_foreground = 2131689473;

  public static int ic_launcher_round = 2131689474;
}
