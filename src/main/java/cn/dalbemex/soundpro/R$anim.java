/*
 * Maps each animation resource name to the integer ID that Android resource calls take; the
 * constant is only a key into the packaged resources, not the animation itself.
 */
package cn.dalbemex.soundpro;

public final class R$anim {
    /**
     * 2130968576 is 0x7F040000, which is package byte 0x7F, type byte 0x04 and entry 0; each later
     * entry here is one higher, up to push_top_out at entry 12.
     */
    public static final int fadein = 2130968576;
    public static final int fadeout = 2130968577;
    public static final int flashanimation = 2130968578;
    public static final int full_btn_dismis = 2130968579;
    public static final int full_btn_show = 2130968580;
    public static final int load_animation = 2130968581;
    public static final int loading = 2130968582;
    public static final int menu_in = 2130968583;
    public static final int menu_out = 2130968584;
    public static final int menu_stand = 2130968585;
    public static final int newcount_in = 2130968586;
    public static final int push_top_in = 2130968587;
    public static final int push_top_out = 2130968588;
}
