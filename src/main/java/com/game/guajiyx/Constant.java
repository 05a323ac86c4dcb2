/*
 * Holds shared static settings: the base game URL and a version string.
 */
package com.game.guajiyx;

public class Constant {
    public static String mGameUrl = "https://sdk.partner-platform.example/partner/h5go/168/jzxjc_jzlywfzyh5_ADC/?";
    public static String Version = "";
}
