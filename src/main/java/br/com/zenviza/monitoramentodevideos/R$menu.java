package br.com.zenviza.monitoramentodevideos;

/**
 * Type 0x0E. activity_video is 0x7F0E0000, which is entry 0.
 */
public final class R$menu {
  public static int activity_video = 2131623936;

  public static int fragment_search = 2131623938;
}
