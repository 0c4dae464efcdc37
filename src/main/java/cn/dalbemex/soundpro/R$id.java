/*
 * View IDs, the integers that layouts give to views and that code passes to lookups such as
 * findViewById to get those views back. Every value here has type byte 0x0E, so none can equal an
 * ID in the sibling resource classes, even where the names match, as with ad_layout, loading or
 * nowplaying. Fields are listed by name with capitalised names first, but the values follow
 * another order, so neither the name order nor nearness of values tells how views relate.
 */
package cn.dalbemex.soundpro;

public final class R$id {
    /**
     * CurrentTime and currenttime are separate IDs, 2131624024 and 2131623954, because Java names
     * are case-sensitive; a view declared under one is not found with the other.
     */
    public static final int CurrentTime = 2131624024;
    /**
     * Footer sorts after CurrentTime yet holds the lower ID, 2131624023 against 2131624024, a
     * plain case of values not following field order.
     */
    public static final int Footer = 2131624023;
    public static final int Picture = 2131623982;
    /**
     * TotalTime (2131624025) is likewise a different ID from totaltime (2131623958).
     */
    public static final int TotalTime = 2131624025;
    /**
     * R$id.ad_layout (2131623948) names a view, while R$layout.ad_layout (2130903041) names a
     * layout; both are plain ints, so passing one where the other is expected compiles without
     * complaint.
     */
    public static final int ad_layout = 2131623948;
    public static final int addtime = 2131624159;
    /**
     * 2131623936 is 0x7F0E0000, entry 0 of type 0x0E; the highest value here, set at 2131624183,
     * is entry 247.
     */
    public static final int adjust_height = 2131623936;
    public static final int adjust_width = 2131623937;
    public static final int adview = 2131624063;
    public static final int adview_img = 2131624021;
    public static final int album = 2131623949;
    public static final int album_img = 2131624052;
    public static final int album_img_face = 2131624053;
    public static final int album_info = 2131624118;
    public static final int album_navigation = 2131624083;
    public static final int app_info = 2131624046;
    public static final int app_name = 2131624045;
    public static final int arc_3d_view = 2131624141;
    public static final int arc_bass_view = 2131624139;
    public static final int aritst_navigation = 2131624082;
    public static final int artist = 2131624093;
    public static final int artist_tv = 2131624179;
    public static final int artistalbum = 2131624091;
    public static final int back = 2131623943;
    public static final int backBtn = 2131624174;
    /**
     * The bar IDs are not an arithmetic run: bar1 to bar5 are 2131624006 to 2131624010, but bar6
     * is 2131624005, so reach each through its own field rather than by adding an offset to bar1.
     */
    public static final int bar1 = 2131624006;
    public static final int bar2 = 2131624007;
    public static final int bar3 = 2131624008;
    public static final int bar4 = 2131624009;
    public static final int bar5 = 2131624010;
    public static final int bar6 = 2131624005;
    public static final int barBass = 2131624003;
    public static final int barVulume = 2131624011;
    public static final int bass_value_tv = 2131624140;
    public static final int button1 = 2131624134;
    public static final int button2 = 2131624136;
    public static final int button3 = 2131624135;
    public static final int buttons = 2131624124;
    /**
     * cancel (2131623970), cancelButton (2131624075), cancel_btn (2131624112) and cancel_rate
     * (2131624020) are four unrelated IDs despite the shared stem.
     */
    public static final int cancel = 2131623970;
    public static final int cancelButton = 2131624075;
    public static final int cancel_btn = 2131624112;
    public static final int cancel_rate = 2131624020;
    public static final int clear_button = 2131624042;
    public static final int close = 2131624044;
    public static final int contentLayout = 2131624170;
    public static final int content_layout = 2131624133;
    public static final int context = 2131624067;
    /**
     * control_prev, control_play and control_next hold 2131623951, 2131623952 and 2131623953 in
     * that order, which is not the name order of the fields.
     */
    public static final int control_next = 2131623953;
    public static final int control_play = 2131623952;
    public static final int control_prev = 2131623951;
    public static final int create = 2131623972;
    public static final int currenttime = 2131623954;
    public static final int day = 2131624055;
    public static final int delete = 2131623969;
    public static final int dialog_view = 2131624048;
    public static final int dialogmessage = 2131624116;
    public static final int dlna = 2131624160;
    public static final int doubleRipple = 2131623939;
    public static final int drag = 2131623978;
    public static final int drawer_layout = 2131624061;
    public static final int duration = 2131624077;
    public static final int effect_button = 2131623993;
    public static final int effect_layout = 2131623980;
    public static final int eqbar_info = 2131623996;
    public static final int equalizer_view = 2131624120;
    public static final int favorite = 2131624117;
    public static final int filter_text = 2131624043;
    public static final int folder_navigation = 2131624084;
    public static final int full = 2131623984;
    public static final int gift = 2131624104;
    public static final int giftTitle = 2131623944;
    public static final int go = 2131624047;
    public static final int has_played = 2131624131;
    public static final int header = 2131624037;
    public static final int home_text = 2131624040;
    public static final int icon = 2131623979;
    public static final int icon1 = 2131624094;
    public static final int icon2 = 2131624095;
    public static final int image = 2131624145;
    public static final int imagelayout = 2131624144;
    public static final int img = 2131624049;
    public static final int iv_gift_icon = 2131624034;
    public static final int iv_gift_loading = 2131623947;
    /**
     * s_r_r, m_r_r, l_r_r, m_h_r, l_h_r and p_r take 2131623986 to 2131623991 in that order, again
     * unlike their name order.
     */
    public static final int l_h_r = 2131623990;
    public static final int l_r_r = 2131623988;
    public static final int leftBtn = 2131624180;
    public static final int left_drawer = 2131624071;
    public static final int line1 = 2131623964;
    public static final int line2 = 2131623965;
    public static final int linearLayout4 = 2131624027;
    public static final int linearLayout6 = 2131624031;
    public static final int listContainer = 2131624073;
    /**
     * R$id.loading (2131623960) is a view ID and R$anim.loading (2130968582) is an animation ID;
     * the shared name does not make them interchangeable.
     */
    public static final int loading = 2131623960;
    public static final int lock_btn = 2131624151;
    public static final int lock_layout = 2131624171;
    public static final int lockscreen_layout = 2131624051;
    public static final int loop = 2131624030;
    public static final int lvGift = 2131623946;
    public static final int m_h_r = 2131623989;
    public static final int m_r_r = 2131623987;
    public static final int mediacontroller_file_name = 2131624152;
    public static final int menu = 2131624129;
    public static final int menu_list = 2131624097;
    public static final int menu_search_btn = 2131624039;
    public static final int menu_title = 2131624096;
    public static final int menu_top_layout = 2131624070;
    public static final int message = 2131624107;
    public static final int more = 2131624150;
    public static final int moreBtn = 2131624175;
    public static final int moreVisualBtn = 2131623985;
    public static final int more_visualizer = 2131624119;
    /**
     * music_bar1 to music_bar3 do form a run, 2131624165 to 2131624167.
     */
    public static final int music_bar1 = 2131624165;
    public static final int music_bar2 = 2131624166;
    public static final int music_bar3 = 2131624167;
    public static final int navigationgridview = 2131624079;
    public static final int negativeButton = 2131624032;
    public static final int new_icon = 2131624035;
    public static final int newcount_tv = 2131624105;
    /**
     * next (2131623957), next_btn (2131624058), control_next, status_bar_next and visualizer_next
     * are five separate IDs, each found only under its own name.
     */
    public static final int next = 2131623957;
    public static final int next_btn = 2131624058;
    public static final int none = 2131623938;
    public static final int noshowagain = 2131624018;
    public static final int noshowagain_layout = 2131624017;
    public static final int noshowagain_tv = 2131624019;
    public static final int nosong_tv = 2131624069;
    public static final int notificationbg = 2131624122;
    /**
     * R$id.nowplaying (2131624092) is a view ID; R$layout.nowplaying (2130903071) is a layout ID.
     */
    public static final int nowplaying = 2131624092;
    /**
     * ok_btn (2131624111) and okayButton (2131624074) are separate IDs, as are positiveButton and
     * negativeButton, which hold adjacent values 2131624033 and 2131624032.
     */
    public static final int ok_btn = 2131624111;
    public static final int okayButton = 2131624074;
    public static final int operation_bg = 2131624154;
    public static final int operation_full = 2131624155;
    public static final int operation_percent = 2131624156;
    public static final int operation_volume_brightness = 2131624153;
    public static final int p_r = 2131623991;
    public static final int pan_layout = 2131623992;
    public static final int panelLayout = 2131624173;
    public static final int panseekBar = 2131623995;
    public static final int pause = 2131623956;
    /**
     * play (2131624029), play_btn (2131624060), control_play (2131623952), playpause (2131623966),
     * status_bar_play (2131624088) and visualizer_play (2131624176) are all distinct, so each must
     * be looked up under its own name.
     */
    public static final int play = 2131624029;
    public static final int play_btn = 2131624060;
    public static final int play_indicator = 2131624078;
    public static final int playlist = 2131623971;
    public static final int playlist_navigation = 2131624081;
    public static final int playpause = 2131623966;
    public static final int positiveButton = 2131624033;
    public static final int pre_btn = 2131624059;
    public static final int preset = 2131623994;
    public static final int preset_back = 2131624100;
    public static final int preset_list = 2131624102;
    public static final int preset_name = 2131624098;
    public static final int preset_top_layout = 2131624099;
    public static final int presetreverb = 2131624143;
    public static final int prev = 2131623955;
    public static final int progress = 2131623961;
    public static final int progressContainer = 2131624072;
    public static final int promotion_icon = 2131624103;
    public static final int promotion_play_icon_layout = 2131623973;
    public static final int promotion_play_icon_layout_app_info = 2131623975;
    public static final int promotion_play_icon_layout_icon = 2131623974;
    public static final int prompt = 2131623968;
    public static final int radio = 2131624076;
    public static final int random = 2131624028;
    /**
     * rate_star_img1 to rate_star_img5 hold consecutive IDs, 2131624012 to 2131624016.
     */
    public static final int rate_star_img1 = 2131624012;
    public static final int rate_star_img2 = 2131624013;
    public static final int rate_star_img3 = 2131624014;
    public static final int rate_star_img4 = 2131624015;
    public static final int rate_star_img5 = 2131624016;
    public static final int rectangle = 2131623940;
    public static final int rename_etv = 2131623976;
    public static final int replace = 2131624106;
    public static final int rightBtn = 2131624181;
    public static final int rotate_btn = 2131624161;
    public static final int s_r_r = 2131623986;
    public static final int save = 2131623977;
    public static final int save_user = 2131624163;
    public static final int savepreset = 2131624101;
    public static final int sd_icon = 2131624108;
    public static final int sd_message = 2131624109;
    public static final int search_box = 2131624041;
    public static final int seedtime = 2131624158;
    public static final int seedtime_layout = 2131624157;
    /**
     * seekBar1 (2131624026), seek_bar (2131624115) and seekbar (2131624132) are three separate
     * IDs; each finds only the view declared with that exact name.
     */
    public static final int seekBar1 = 2131624026;
    public static final int seek_bar = 2131624115;
    public static final int seekbar = 2131624132;
    public static final int set = 2131624183;
    public static final int setting_layout = 2131624113;
    public static final int simpleRipple = 2131623941;
    public static final int size = 2131624147;
    public static final int skip = 2131624022;
    public static final int sleepmin_edit = 2131624110;
    public static final int slideView = 2131624064;
    public static final int slidingDrawerHeader = 2131624065;
    public static final int slidingDrawer_layout = 2131624068;
    public static final int sliding_layout = 2131624062;
    public static final int song_navigation = 2131624080;
    public static final int songtime = 2131624056;
    public static final int sound_effect_layout = 2131624162;
    public static final int spinner = 2131623959;
    public static final int status_bar_album_art = 2131624123;
    public static final int status_bar_album_name = 2131624128;
    public static final int status_bar_artist_name = 2131624127;
    public static final int status_bar_collapse = 2131624086;
    public static final int status_bar_next = 2131624087;
    public static final int status_bar_play = 2131624088;
    public static final int status_bar_prev = 2131624089;
    public static final int status_bar_track_name = 2131624126;
    public static final int surroudlayout = 2131624004;
    public static final int switch_btn = 2131624121;
    public static final int tapToplay = 2131624066;
    public static final int text = 2131624146;
    public static final int text_l = 2131624137;
    public static final int text_r = 2131624138;
    public static final int textarea = 2131624125;
    public static final int the_3d_value_tv = 2131624142;
    public static final int time = 2131624054;
    public static final int tipTextView = 2131624050;
    public static final int tips = 2131623945;
    public static final int title = 2131623950;
    public static final int title_layout = 2131623942;
    public static final int title_tv = 2131624178;
    public static final int titleandbuttons = 2131623962;
    public static final int titlelayout = 2131623963;
    public static final int top_header_layout = 2131624038;
    public static final int top_layout = 2131623967;
    public static final int totaltime = 2131623958;
    public static final int trackname = 2131624090;
    /**
     * tv1 to tv5 run from 2131623998 to 2131624002 in order.
     */
    public static final int tv1 = 2131623998;
    public static final int tv2 = 2131623999;
    public static final int tv3 = 2131624000;
    public static final int tv4 = 2131624001;
    public static final int tv5 = 2131624002;
    public static final int tv_gift_title = 2131624036;
    public static final int unfull = 2131624169;
    public static final int unlock_btn = 2131624057;
    public static final int unlock_visualizer_btn = 2131624172;
    public static final int value = 2131624114;
    public static final int videoListview = 2131624164;
    public static final int video_control_layout = 2131624130;
    public static final int video_navigation = 2131624085;
    public static final int videoview_bar = 2131624149;
    /**
     * visualizer (2131624168), visualizerView (2131623981) and visualizer_view (2131623983) differ
     * only in spelling, yet they are three separate IDs.
     */
    public static final int visualizer = 2131624168;
    public static final int visualizerView = 2131623981;
    public static final int visualizer_next = 2131624177;
    public static final int visualizer_play = 2131624176;
    public static final int visualizer_tv = 2131623997;
    public static final int visualizer_view = 2131623983;
    public static final int vv = 2131624148;
    /**
     * weeks, last by name, holds 2131624182; the highest ID here belongs to set, 2131624183.
     */
    public static final int weeks = 2131624182;
}
