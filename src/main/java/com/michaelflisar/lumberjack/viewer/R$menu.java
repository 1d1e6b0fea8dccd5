/*
 * Holds the single resource ID of the viewer's menu definition.
 */
package com.michaelflisar.lumberjack.viewer;

public final class R$menu {
    public static final int lumberjack_viewer_menu = 0x7f0f0000;
}
