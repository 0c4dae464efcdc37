/*
 * Menu resource IDs; main is entry 0 of type 0x0D, value 2131558400.
 */
package cn.dalbemex.soundpro;

public final class R$menu {
    public static final int main = 2131558400;
}
