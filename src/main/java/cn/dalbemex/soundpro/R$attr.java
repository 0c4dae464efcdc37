/*
 * Holds the IDs of custom view attributes, which R$styleable gathers into one array per view; a
 * view reads its XML settings by passing such an array to the resource system.
 */
package cn.dalbemex.soundpro;

public final class R$attr {
    /**
     * 2130771968 is 0x7F010000, entry 0 of type 0x01; the IDs run without gaps to dragView at
     * entry 26, grouped by the view array that uses them rather than by name.
     */
    public static final int adSize = 2130771968;
    public static final int adSizes = 2130771969;
    public static final int adUnitId = 2130771970;
    public static final int animDuration = 2130771974;
    public static final int circleCrop = 2130771977;
    public static final int dragView = 2130771994;
    public static final int fadeColor = 2130771992;
    public static final int flingVelocity = 2130771993;
    public static final int foregroundColor = 2130771973;
    public static final int imageAspectRatio = 2130771976;
    public static final int imageAspectRatioAdjust = 2130771975;
    public static final int progressBg = 2130771971;
    public static final int progressOnBg = 2130771972;
    public static final int roundHeight = 2130771989;
    public static final int roundWidth = 2130771988;
    /**
     * rv_alpha through rv_zoomScale take entries 10 to 19 and fill the ten-slot RippleView array
     * in ID order, which is why rv_framerate (11) comes before rv_color (14).
     */
    public static final int rv_alpha = 2130771978;
    public static final int rv_centered = 2130771983;
    public static final int rv_color = 2130771982;
    public static final int rv_framerate = 2130771979;
    public static final int rv_rippleDuration = 2130771980;
    public static final int rv_ripplePadding = 2130771985;
    public static final int rv_type = 2130771984;
    public static final int rv_zoom = 2130771986;
    public static final int rv_zoomDuration = 2130771981;
    public static final int rv_zoomScale = 2130771987;
    public static final int shadowSize = 2130771991;
    public static final int showedSize = 2130771990;
}
