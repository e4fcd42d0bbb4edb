/*
 * Holds identifiers for six style and theme resources, including a splash-screen theme and a title
 * bar style, as compile-time constants.
 */
package com.evsaza.jsoul;

public final class R$style {
    public static final int Base_Theme_JSoul = 2132017243;
    public static final int Primary_Button_Style = 2132017550;
    public static final int Theme_AI = 2132017803;
    public static final int Theme_App_SplashScreen = 2132017804;
    public static final int Theme_JSoul = 2132017833;
    public static final int TitleBarStyle = 2132018028;

    private R$style() {}
  }
