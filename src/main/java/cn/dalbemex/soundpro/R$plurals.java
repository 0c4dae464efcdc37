/*
 * Plural string resource IDs; a lookup with a quantity picks the text variant that fits that
 * count, such as singular or plural, from entries 0 to 4 of type 0x07.
 */
package cn.dalbemex.soundpro;

public final class R$plurals {
    public static final int NNNtracksdeleted = 2131165184;
    public static final int NNNtrackstoplaylist = 2131165185;
    public static final int Nalbums = 2131165186;
    public static final int Nsongs = 2131165187;
    public static final int Nsongscomp = 2131165188;
}
