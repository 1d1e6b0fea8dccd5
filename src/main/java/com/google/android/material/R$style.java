/*
 * Maps Material and AppCompat style names to integer resource IDs. Code passes these IDs to
 * Android resource lookups to pick a widget's default look.
 */
package com.google.android.material;

/**
 * The class has only static int constants and no methods. Each name uses underscores where the
 * style name has dots, so Widget_Design_AppBarLayout stands for the style
 * Widget.Design.AppBarLayout.
 */
public final class R$style {
    /**
     * Each field is a compile-time constant, so Java copies its value into any class that reads
     * it. A changed value only takes effect in callers after they are recompiled.
     */
    public static final int MaterialAlertDialog_MaterialComponents = 0x7f140137;
    public static final int TextAppearance_AppCompat_Caption = 0x7f1401a1;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f14034d;
    public static final int Widget_Design_AppBarLayout = 0x7f14038e;
    public static final int Widget_Design_BottomSheet_Modal = 0x7f140390;
    public static final int Widget_Design_FloatingActionButton = 0x7f140392;
    public static final int Widget_Design_TextInputEditText = 0x7f140397;
    public static final int Widget_Design_TextInputLayout = 0x7f140398;
    public static final int Widget_Material3_SearchBar = 0x7f14041a;
    public static final int Widget_Material3_SearchView = 0x7f14041c;
    public static final int Widget_Material3_SideSheet = 0x7f14041f;
    public static final int Widget_MaterialComponents_BottomAppBar = 0x7f140446;
    public static final int Widget_MaterialComponents_Button = 0x7f14044e;
    public static final int Widget_MaterialComponents_CardView = 0x7f14045a;
    public static final int Widget_MaterialComponents_ChipGroup = 0x7f140460;
    /**
     * The declaration order does not match the numeric order: Chip_Action comes after ChipGroup
     * but has the smaller value. Code must not depend on the order of these fields.
     */
    public static final int Widget_MaterialComponents_Chip_Action = 0x7f14045c;
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 0x7f140466;
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 0x7f140467;
    public static final int Widget_MaterialComponents_CompoundButton_Switch = 0x7f140468;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 0x7f14046a;
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 0x7f14046e;
    public static final int Widget_MaterialComponents_MaterialCalendar = 0x7f14046f;
    public static final int Widget_MaterialComponents_ShapeableImageView = 0x7f140493;
    public static final int Widget_MaterialComponents_Slider = 0x7f140494;
    public static final int Widget_MaterialComponents_TimePicker_Clock = 0x7f1404aa;
    public static final int Widget_MaterialComponents_Toolbar = 0x7f1404b2;
    /**
     * Nothing checks that these IDs are unique or that a style exists for them. Any resource
     * lookup with one of these values relies on the app's packaged resources matching this table.
     */
    public static final int Widget_MaterialComponents_Tooltip = 0x7f1404b6;
}
