/*
 * Color resource IDs for the app's views; code passes them to a resource lookup to get the color,
 * which these constants do not hold themselves.
 */
package cn.dalbemex.soundpro;

public final class R$color {
    /**
     * 2131427328 is 0x7F0B0000, entry 0 of type 0x0B; entries rise by one in name order up to
     * yellow at entry 28.
     */
    public static final int appwidget_text = 2131427328;
    public static final int background = 2131427329;
    public static final int control_bar_black = 2131427330;
    public static final int control_bar_red = 2131427331;
    public static final int dialog_bg = 2131427332;
    public static final int dialog_top_bg = 2131427333;
    public static final int driver = 2131427334;
    public static final int eq__light_bg = 2131427335;
    public static final int eq_bar_bg = 2131427336;
    public static final int eq_bar_black = 2131427337;
    public static final int eq_bg = 2131427338;
    public static final int exit_text_defaust = 2131427339;
    public static final int exit_text_select = 2131427340;
    public static final int expanding_child_background = 2131427341;
    public static final int green = 2131427342;
    public static final int list_text = 2131427343;
    public static final int list_text_light = 2131427344;
    public static final int loading_bg = 2131427345;
    /**
     * main_head_black__light_bg, with its double underscore, is a separate name from
     * main_head_black_bg, and the two hold adjacent IDs.
     */
    public static final int main_head_black__light_bg = 2131427346;
    public static final int main_head_black_bg = 2131427347;
    public static final int mediacontroller_bg = 2131427348;
    public static final int nowplayingcolor = 2131427349;
    public static final int pagercolor = 2131427350;
    public static final int pagertop = 2131427351;
    public static final int rate_bg = 2131427352;
    public static final int rate_text_color = 2131427353;
    public static final int transparent = 2131427354;
    public static final int transparent_black = 2131427355;
    public static final int yellow = 2131427356;
}
