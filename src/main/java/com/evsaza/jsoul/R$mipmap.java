/*
 * Holds identifiers for mipmap resources: a plain and a round launcher icon, four splash logos and
 * a test entry, as compile-time constants.
 */
package com.evsaza.jsoul;

public final class R$mipmap {
    public static final int ic_launcher = 2131755008;
    public static final int ic_launcher_round = 2131755009;
    public static final int splash_logo_1 = 2131755010;
    public static final int splash_logo_2 = 2131755011;
    public static final int splash_logo_3 = 2131755012;
    public static final int splash_logo_main = 2131755013;
    /**
     * test also appears in R$layout with a different value, 2131558653.
     */
    public static final int test = 2131755014;

    private R$mipmap() {}
  }
