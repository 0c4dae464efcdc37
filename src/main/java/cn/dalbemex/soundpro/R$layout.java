/*
 * Layout resource IDs, which code passes to view inflation or setContentView to build a view tree
 * from the matching layout file. The constants hold only keys; the layout itself lives in the
 * packaged resources. As compile-time ints they are copied into calling code, so a changed value
 * needs that code rebuilt.
 */
package cn.dalbemex.soundpro;

public final class R$layout {
    /**
     * 2130903040 is 0x7F030000, entry 0 of type 0x03; entries then rise by one in name order up to
     * weekpicker at entry 67.
     */
    public static final int activity_gift = 2130903040;
    public static final int ad_layout = 2130903041;
    public static final int album_appwidget = 2130903042;
    public static final int audio_player_common = 2130903043;
    public static final int audiopreview = 2130903044;
    public static final int confirm_delete = 2130903045;
    public static final int contextmenu_list_item = 2130903046;
    public static final int create_playlist = 2130903047;
    public static final int custom_promotion_icon_layout = 2130903048;
    public static final int edit_preset = 2130903049;
    public static final int edit_track_list_item = 2130903050;
    public static final int edit_track_nowplaying_list_item = 2130903051;
    public static final int effect_layout = 2130903052;
    public static final int exit_rate_layout = 2130903053;
    public static final int flash_layout = 2130903054;
    public static final int footer_layout = 2130903055;
    public static final int get_pay = 2130903056;
    public static final int grid_view_gift_item = 2130903057;
    public static final int header_layout = 2130903058;
    public static final int interstitialad_layout = 2130903059;
    /**
     * loading_dialog here (2130903060) is a layout, while R$style.loading_dialog (2131361809) is a
     * style with the same name; the two are not interchangeable.
     */
    public static final int loading_dialog = 2130903060;
    public static final int lockscreen = 2130903061;
    public static final int main_layout = 2130903062;
    /**
     * media_picker_activity and its _expanding and _nowplaying variants are three layouts,
     * 2130903063 to 2130903065.
     */
    public static final int media_picker_activity = 2130903063;
    public static final int media_picker_activity_expanding = 2130903064;
    public static final int media_picker_activity_nowplaying = 2130903065;
    public static final int menu_layout = 2130903066;
    public static final int music_picker = 2130903067;
    public static final int music_picker_item = 2130903068;
    public static final int navigation_layout = 2130903069;
    public static final int notification = 2130903070;
    public static final int nowplaying = 2130903071;
    public static final int play_icon_layout = 2130903072;
    public static final int popmenu_layout = 2130903073;
    public static final int preset_item = 2130903074;
    public static final int preset_list_layout = 2130903075;
    public static final int promotion_icon_layout = 2130903076;
    public static final int query_activity = 2130903077;
    public static final int rate_layout = 2130903078;
    public static final int replace_preset = 2130903079;
    public static final int save_preset = 2130903080;
    public static final int scanning = 2130903081;
    public static final int scanning_nosdcard = 2130903082;
    public static final int sd_error = 2130903083;
    public static final int setsleeptime_dialog = 2130903084;
    public static final int settings_layout = 2130903085;
    public static final int shake_pref = 2130903086;
    public static final int show_exit = 2130903087;
    public static final int slidedrawer_list_item = 2130903088;
    public static final int slidingdrawerheader_layout = 2130903089;
    public static final int status_bar_expanded = 2130903090;
    /**
     * track_list_item, its _child, _common and _group variants, and
     * track_nowplaying_list_item_common are five separate layouts at 2130903091 to 2130903095.
     */
    public static final int track_list_item = 2130903091;
    public static final int track_list_item_child = 2130903092;
    public static final int track_list_item_common = 2130903093;
    public static final int track_list_item_group = 2130903094;
    public static final int track_nowplaying_list_item_common = 2130903095;
    public static final int video_controler = 2130903096;
    /**
     * video_effect_layout and video_effect_layout2 are separate layouts with adjacent IDs,
     * 2130903097 and 2130903098; the suffix is part of the name, not an index.
     */
    public static final int video_effect_layout = 2130903097;
    public static final int video_effect_layout2 = 2130903098;
    public static final int video_list_item = 2130903099;
    public static final int video_playback = 2130903100;
    public static final int video_preset_item = 2130903101;
    public static final int video_preset_list_layout = 2130903102;
    public static final int videolibrary = 2130903103;
    public static final int view_equalizer = 2130903104;
    /**
     * visualizer_layout (2130903105) and visualizer_layout1 (2130903106) are likewise two distinct
     * layouts.
     */
    public static final int visualizer_layout = 2130903105;
    public static final int visualizer_layout1 = 2130903106;
    public static final int weekpicker = 2130903107;
}
