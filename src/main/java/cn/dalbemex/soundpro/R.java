package cn.dalbemex.soundpro;

public final class R {}
