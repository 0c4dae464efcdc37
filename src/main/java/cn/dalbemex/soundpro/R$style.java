/*
 * Style and theme IDs, passed wherever the platform takes a style or theme, such as an activity
 * theme or a dialog's style argument.
 */
package cn.dalbemex.soundpro;

public final class R$style {
    /**
     * AnimTop2 holds entry 4 (2131361796); AppBaseTheme, App_Dialog, Gift_Theme and MenuDialog
     * take entries 0 to 3, and the rest follow in name order from AppTheme at 5 to text_18_ffffff
     * at 25.
     */
    public static final int AnimTop2 = 2131361796;
    public static final int AppBaseTheme = 2131361792;
    public static final int AppTheme = 2131361797;
    public static final int App_Dialog = 2131361793;
    public static final int FadeAnimation = 2131361798;
    public static final int Gift_Theme = 2131361794;
    public static final int MediaController_SeekBar = 2131361799;
    public static final int MediaController_Text = 2131361800;
    public static final int MenuDialog = 2131361795;
    public static final int MyButton = 2131361801;
    /**
     * MyDialog (2131361802) and mydialog (2131361810) are different styles, since the names differ
     * in case.
     */
    public static final int MyDialog = 2131361802;
    public static final int NoAnimation = 2131361803;
    public static final int Presage_Theme_Transparent = 2131361804;
    public static final int StatusBarButton = 2131361805;
    public static final int StatusBarText = 2131361806;
    public static final int StyleBarTitle = 2131361807;
    public static final int Theme_IAPTheme = 2131361808;
    public static final int loading_dialog = 2131361809;
    public static final int mydialog = 2131361810;
    public static final int popwin_anim_style1 = 2131361811;
    public static final int sdw_79351b = 2131361812;
    public static final int sdw_white = 2131361813;
    public static final int system_dialog = 2131361814;
    public static final int text_15_666666_sdw = 2131361815;
    public static final int text_15_ffffff_sdw = 2131361816;
    public static final int text_18_ffffff = 2131361817;
}
