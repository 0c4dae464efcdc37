/*
 * Array resource IDs of type 0x06; preset_valune is entry 0 and weeklist entry 1, so the values do
 * not follow the field order.
 */
package cn.dalbemex.soundpro;

public final class R$array {
    public static final int preset_reverb_valune = 2131099650;
    public static final int preset_valune = 2131099648;
    public static final int weeklist = 2131099649;
}
