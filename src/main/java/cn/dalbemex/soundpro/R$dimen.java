/*
 * Dimension resource IDs for sizes, paddings, margins and text sizes used by the player, widget,
 * notification and list views. Each constant is only a key: the size itself comes from a resource
 * lookup at run time, so the same ID can give a different value under a different device
 * configuration. They are compile-time int constants, so code that uses them carries the number
 * itself and must be rebuilt if a value here changes.
 */
package cn.dalbemex.soundpro;

public final class R$dimen {
    /**
     * Entries 5 to 84 of type 0x09 run in name order from here; 2131296261 minus the base
     * 2131296256 gives entry 5.
     */
    public static final int activity_horizontal_margin = 2131296261;
    public static final int activity_vertical_margin = 2131296262;
    public static final int audio_player_artwork_padding = 2131296263;
    public static final int audio_player_button_container_padding = 2131296264;
    public static final int audio_player_controls_height = 2131296265;
    public static final int audio_player_info_container_padding = 2131296266;
    public static final int audio_player_seek_bar_padding = 2131296267;
    /**
     * barmaxheight holds entry 0 (2131296256, 0x7F090000) though it sorts later by name; entries 1
     * to 4 go to gridview_image_height, gridview_item_ccontainer_height,
     * half_and_half_image_height and menu_title_height, ahead of the name-ordered run.
     */
    public static final int barmaxheight = 2131296256;
    public static final int bottom_action_bar_album_art_width_height = 2131296268;
    public static final int bottom_action_bar_divider_height = 2131296269;
    public static final int bottom_action_bar_height = 2131296270;
    public static final int bottom_action_bar_info_padding_left = 2131296271;
    public static final int bottom_action_bar_item_padding_left_right = 2131296272;
    public static final int bottom_action_bar_item_width = 2131296273;
    public static final int bottom_action_bar_padding_left = 2131296274;
    public static final int colorstrip_height = 2131296275;
    public static final int expanded_height = 2131296276;
    public static final int fast_scroll_padding_right = 2131296277;
    public static final int four_by_one_album_art_width = 2131296278;
    public static final int four_by_two_album_art_width = 2131296279;
    public static final int four_by_two_control_height = 2131296280;
    public static final int four_by_two_height = 2131296281;
    /**
     * gridview_image_height (entry 1) and gridview_image_width (entry 26) are not neighbours by
     * ID, so paired names do not mean paired values.
     */
    public static final int gridview_image_height = 2131296257;
    public static final int gridview_image_width = 2131296282;
    /**
     * gridview_item_ccontainer_height is entry 2, while its padding siblings are entries 27 and
     * 28; the field name has to equal the resource name as spelt.
     */
    public static final int gridview_item_ccontainer_height = 2131296258;
    public static final int gridview_item_ccontainer_padding_left = 2131296283;
    public static final int gridview_item_ccontainer_padding_right = 2131296284;
    public static final int gridview_item_margin = 2131296285;
    public static final int half_and_half_container_padding = 2131296286;
    public static final int half_and_half_image_height = 2131296259;
    public static final int half_and_half_text_padding = 2131296287;
    public static final int header_text_padding = 2131296288;
    public static final int header_text_padding_left = 2131296289;
    public static final int list_separator_container_padding_left = 2131296290;
    public static final int list_separator_min_height = 2131296291;
    public static final int list_separator_padding_left_right = 2131296292;
    public static final int listview_album_art = 2131296293;
    public static final int listview_album_margin = 2131296294;
    public static final int listview_item_height = 2131296295;
    public static final int listview_items_padding_left_top = 2131296296;
    public static final int listview_items_padding_right = 2131296297;
    public static final int listview_items_padding_small_top = 2131296298;
    public static final int listview_peak_meter_one_padding_right = 2131296299;
    public static final int listview_peak_meter_two_padding_right = 2131296300;
    public static final int menu_title_height = 2131296260;
    public static final int normal_height = 2131296301;
    public static final int notification_expanded_height = 2131296302;
    public static final int notification_padding = 2131296303;
    public static final int one_by_one_height = 2131296304;
    public static final int one_by_one_width = 2131296305;
    /**
     * peak_meter_one_padding_right (entry 50) is a separate ID from
     * listview_peak_meter_one_padding_right (entry 43), and the same holds for the _two pair.
     */
    public static final int peak_meter_one_padding_right = 2131296306;
    public static final int peak_meter_padding_bottom = 2131296307;
    public static final int peak_meter_padding_top = 2131296308;
    public static final int peak_meter_two_padding_right = 2131296309;
    public static final int play_controls_notification = 2131296310;
    public static final int quick_context_line_height = 2131296311;
    public static final int quick_context_line_width = 2131296312;
    public static final int quick_context_margin_right = 2131296313;
    public static final int quick_context_padding_right = 2131296314;
    public static final int seekbareq_height = 2131296315;
    public static final int status_bar_album_art = 2131296316;
    public static final int status_bar_button_info_container_padding_left = 2131296317;
    public static final int status_bar_button_width_height = 2131296318;
    /**
     * The status_bar_recents_ IDs take entries 63 to 75 in one unbroken row.
     */
    public static final int status_bar_recents_app_description_text_size = 2131296319;
    public static final int status_bar_recents_app_icon_left_margin = 2131296320;
    public static final int status_bar_recents_app_icon_max_height = 2131296321;
    public static final int status_bar_recents_app_icon_max_width = 2131296322;
    public static final int status_bar_recents_app_icon_top_margin = 2131296323;
    public static final int status_bar_recents_app_label_left_margin = 2131296324;
    public static final int status_bar_recents_app_label_text_size = 2131296325;
    public static final int status_bar_recents_app_label_width = 2131296326;
    public static final int status_bar_recents_fading_edge_length = 2131296327;
    public static final int status_bar_recents_item_padding = 2131296328;
    public static final int status_bar_recents_thumbnail_height = 2131296329;
    public static final int status_bar_recents_thumbnail_left_margin = 2131296330;
    public static final int status_bar_recents_thumbnail_width = 2131296331;
    public static final int tab_height = 2131296332;
    public static final int tab_padding_left_right = 2131296333;
    public static final int tab_padding_top_bottom = 2131296334;
    /**
     * Text size IDs sort by name, not by size: extra_micro is 79, large 80, medium 81, micro 82
     * and small 83, so a higher ID says nothing about a bigger size.
     */
    public static final int text_size_extra_micro = 2131296335;
    public static final int text_size_large = 2131296336;
    public static final int text_size_medium = 2131296337;
    public static final int text_size_micro = 2131296338;
    public static final int text_size_small = 2131296339;
    /**
     * viewpager_margin_stroke_width is the last entry, 84, so this type holds entries 0 to 84 with
     * no gaps.
     */
    public static final int viewpager_margin_stroke_width = 2131296340;
}
