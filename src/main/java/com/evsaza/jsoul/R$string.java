/*
 * Holds identifiers for three string resources: the app name and a notification channel's id and
 * name.
 */
package com.evsaza.jsoul;

public final class R$string {
    public static final int app_name = 2131951692;
    public static final int notification_channel_id = 2131952155;
    public static final int notification_channel_name = 2131952156;

    private R$string() {}
  }
