/*
 * Integer resource IDs of type 0x0C; the numbers they point to come from a resource lookup.
 */
package cn.dalbemex.soundpro;

public final class R$integer {
    public static final int google_play_services_version = 2131492864;
    public static final int peak = 2131492865;
}
