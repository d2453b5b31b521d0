/*
 * Holds one font resource ID constant; the class cannot be instantiated.
 */
package io.selvimex.flutter.ads_max;

public final class R$font {
  public static final int roboto_medium_numbers = 0x7f090009;

  private R$font() {}
}
