/*
 * Holds the identifier of the single font resource as a compile-time constant.
 */
package com.evsaza.jsoul;

public final class R$font {
    public static final int poppins_bold = 2131296259;

    private R$font() {}
  }
