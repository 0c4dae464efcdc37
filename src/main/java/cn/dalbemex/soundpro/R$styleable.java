/*
 * Index constants and attribute-ID arrays for reading custom view attributes: a view passes one
 * array, such as RippleView, to obtainStyledAttributes and reads each value from the returned
 * TypedArray at the matching index constant. Each array lists its R$attr IDs in ascending order,
 * and each index constant equals its attribute's position in that array, so the two must change
 * together.
 */
package cn.dalbemex.soundpro;

public final class R$styleable {
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int ArcProgressView_progressBg = 0;
    public static final int ArcProgressView_progressOnBg = 1;
    /**
     * EqualizerView_animDuration is 1 even though it sorts first by name, because foregroundColor
     * (2130771973) comes before animDuration (2130771974) in the array.
     */
    public static final int EqualizerView_animDuration = 1;
    public static final int EqualizerView_foregroundColor = 0;
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int RippleView_rv_alpha = 0;
    public static final int RippleView_rv_centered = 5;
    public static final int RippleView_rv_color = 4;
    public static final int RippleView_rv_framerate = 1;
    public static final int RippleView_rv_rippleDuration = 2;
    public static final int RippleView_rv_ripplePadding = 7;
    public static final int RippleView_rv_type = 6;
    public static final int RippleView_rv_zoom = 8;
    public static final int RippleView_rv_zoomDuration = 3;
    public static final int RippleView_rv_zoomScale = 9;
    public static final int RoundAngleImageView_roundHeight = 1;
    public static final int RoundAngleImageView_roundWidth = 0;
    public static final int SlidingUpPanelLayout_dragView = 4;
    public static final int SlidingUpPanelLayout_fadeColor = 2;
    public static final int SlidingUpPanelLayout_flingVelocity = 3;
    public static final int SlidingUpPanelLayout_shadowSize = 1;
    public static final int SlidingUpPanelLayout_showedSize = 0;
    public static final int[] AdsAttrs = {R$attr.adSize, R$attr.adSizes, R$attr.adUnitId};
    public static final int[] ArcProgressView = {R$attr.progressBg, R$attr.progressOnBg};
    public static final int[] EqualizerView = {R$attr.foregroundColor, R$attr.animDuration};
    public static final int[] LoadingImageView = {R$attr.imageAspectRatioAdjust, R$attr.imageAspectRatio, R$attr.circleCrop};
    /**
     * For example, RippleView_rv_zoomScale is 9 and RippleView[9] is R$attr.rv_zoomScale
     * (2130771987); moving an entry in this array without changing its index constant makes a read
     * return another attribute's value.
     */
    public static final int[] RippleView = {R$attr.rv_alpha, R$attr.rv_framerate, R$attr.rv_rippleDuration, R$attr.rv_zoomDuration, R$attr.rv_color, R$attr.rv_centered, R$attr.rv_type, R$attr.rv_ripplePadding, R$attr.rv_zoom, R$attr.rv_zoomScale};
    public static final int[] RoundAngleImageView = {R$attr.roundWidth, R$attr.roundHeight};
    public static final int[] SlidingUpPanelLayout = {R$attr.showedSize, R$attr.shadowSize, R$attr.fadeColor, R$attr.flingVelocity, R$attr.dragView};
}
