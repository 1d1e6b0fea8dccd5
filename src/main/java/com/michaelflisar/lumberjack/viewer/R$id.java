/*
 * Integer view IDs for the log viewer's screens and menu. ActivityLumberjackViewerBinding and
 * LogItemRowBinding pass these values to ViewBindings.findChildViewById to locate their child
 * views. The names match the binding classes' fields one for one, so a view that is added to or
 * renamed in a layout needs a matching constant here.
 */
package com.michaelflisar.lumberjack.viewer;

/**
 * The constants are compared only as opaque keys, so the numeric values carry no meaning the
 * bindings depend on.
 */
public final class R$id {
    public static final int appBarLayout = 0x7f0a0076;
    public static final int clHeader = 0x7f0a0121;
    public static final int etFilter = 0x7f0a017b;
    public static final int fastscroller = 0x7f0a01a2;
    public static final int llFilter = 0x7f0a025a;
    public static final int menu_clear_log_files = 0x7f0a029a;
    public static final int menu_reload_file = 0x7f0a029b;
    public static final int menu_scroll_to_bottom = 0x7f0a029c;
    public static final int menu_scroll_to_top = 0x7f0a029d;
    public static final int menu_select_file = 0x7f0a029e;
    public static final int menu_send_log_file = 0x7f0a029f;
    public static final int pbLoading = 0x7f0a02f1;
    public static final int rvLogs = 0x7f0a033b;
    public static final int spLevel = 0x7f0a039d;
    public static final int tilFilter = 0x7f0a03f3;
    public static final int toolbar = 0x7f0a03ff;
    public static final int tvDate = 0x7f0a043e;
    public static final int tvFile = 0x7f0a043f;
    public static final int tvInfos = 0x7f0a0440;
    public static final int tvNumber = 0x7f0a0441;
    public static final int tvRow = 0x7f0a0442;
    public static final int tvType = 0x7f0a0443;
}
