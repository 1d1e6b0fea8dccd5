/*
 * Layout IDs that the binding classes' inflate methods pass to LayoutInflater.
 */
package com.michaelflisar.lumberjack.viewer;

public final class R$layout {
    public static final int activity_lumberjack_viewer = 0x7f0d001f;
    public static final int log_item_row = 0x7f0d00a7;
}
