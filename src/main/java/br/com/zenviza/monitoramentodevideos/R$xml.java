package br.com.zenviza.monitoramentodevideos;

/**
 * Type 0x15. widget_settings is 0x7F150003.
 */
public final class R$xml {
  public static int widget_settings = 2132082691;
}
