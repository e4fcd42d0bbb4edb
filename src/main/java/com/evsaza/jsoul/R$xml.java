/*
 * Holds identifiers for two XML resources, backup rules and data extraction rules, with
 * consecutive values.
 */
package com.evsaza.jsoul;

public final class R$xml {
    public static final int backup_rules = 2132148224;
    public static final int data_extraction_rules = 2132148225;

    private R$xml() {}
  }
