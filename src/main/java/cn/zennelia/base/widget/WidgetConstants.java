/*
 * A final class in the widget package that declares no members.
 */
package cn.zennelia.base.widget;

public final class WidgetConstants {
}
