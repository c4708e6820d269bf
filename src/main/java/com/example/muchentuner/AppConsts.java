/*
 * Holds app-wide constants: two agreement page addresses, a preference key string, and a mutable
 * static debug switch that starts off.
 */
package com.example.muchentuner;

public class AppConsts {
    public  static final  String USER_AGREEMENT = "https://www.tuner.example/guitar/agreement.html";
    public  static final  String PRIVACY_AGREEMENT = "https://www.tuner.example/guitar/guitar.html";

    public static  final  String ONE_SHOW_HINT = "ONE_SHOW_HINT";

    /**
     * 调试模式
     */
    public  static boolean isDebug=false;



}
