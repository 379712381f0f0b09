/*
 * Holds named compile-time int constants whose high half is 0x7f0d, listed in name order from
 * 0x7f0d0000 to 0x7f0d0029.
 */
package app.resource;

/**
 * As with the other constant classes here, readers get these literals inlined when they compile,
 * so an edited value needs its callers rebuilt.
 */
public final class ImageRes
{
    /**
     * Numbering here starts at the bottom of the block, 0x7f0d0000, and steps by one per field.
     */
    public static final int btn_back_ah = 0x7f0d0000;
    public static final int btn_back_ah_normal = 0x7f0d0001;
    public static final int btn_delete_ah = 0x7f0d0002;
    public static final int btn_edit_ah = 0x7f0d0003;
    public static final int btn_exchange = 0x7f0d0004;
    public static final int btn_personal = 0x7f0d0005;
    public static final int btn_select_1 = 0x7f0d0006;
    public static final int btn_select_2 = 0x7f0d0007;
    public static final int btn_switch1_ah = 0x7f0d0008;
    public static final int btn_switch1_ah_normal = 0x7f0d0009;
    public static final int btn_switch2_ah = 0x7f0d000a;
    public static final int btn_switch2_ah_normal = 0x7f0d000b;
    public static final int bus = 0x7f0d000c;
    public static final int bus_laba = 0x7f0d000d;
    public static final int bus_lunyi = 0x7f0d000e;
    public static final int bus_station = 0x7f0d000f;
    /**
     * The count skips two values: bus_station is 0x7f0d000f and this field is 0x7f0d0012, so
     * 0x7f0d0010 and 0x7f0d0011 have no field here.
     */
    public static final int icon_choose_ah = 0x7f0d0012;
    public static final int icon_choose_ah_normal = 0x7f0d0013;
    public static final int icon_collect1 = 0x7f0d0014;
    public static final int icon_collect2 = 0x7f0d0015;
    public static final int icon_enter_ah = 0x7f0d0016;
    public static final int icon_enter_ah_normal = 0x7f0d0017;
    public static final int icon_location = 0x7f0d0018;
    public static final int icon_xiala = 0x7f0d0019;
    public static final int line_point = 0x7f0d001a;
    public static final int logo = 0x7f0d001b;
    public static final int pic_350x350 = 0x7f0d001c;
    public static final int pic_expect = 0x7f0d001d;
    public static final int pic_laba = 0x7f0d001e;
    public static final int pic_network = 0x7f0d001f;
    public static final int pic_no2 = 0x7f0d0020;
    public static final int setup_icon_about = 0x7f0d0021;
    public static final int setup_icon_feedback = 0x7f0d0022;
    public static final int setup_icon_help = 0x7f0d0023;
    public static final int setup_icon_soft = 0x7f0d0024;
    public static final int tab_icon_collect = 0x7f0d0025;
    public static final int tab_icon_query = 0x7f0d0026;
    public static final int tab_icon_site = 0x7f0d0027;
    public static final int tab_icon_wait = 0x7f0d0028;
    /**
     * Last field, 0x7f0d0029. With the gap, the class holds 16 + 24 = 40 fields.
     */
    public static final int toux_ah = 0x7f0d0029;

}
