/*
 * IDs of XML resources; each is a key into the packaged resources, entries 0 to 4 of type 0x05,
 * from 2131034112 to 2131034116.
 */
package cn.dalbemex.soundpro;

public final class R$xml {
    public static final int appwidget_info = 2131034112;
    public static final int ecommerce_tracker = 2131034113;
    public static final int global_tracker = 2131034114;
    public static final int preferences = 2131034115;
    public static final int searchable = 2131034116;
}
