package nend.ads;

public final class DimenIds {
    /**
     * Fixed Android resource IDs for dimension values.
     */
    public static final int compat_button_inset_horizontal_material = 2131099731;
    public static final int compat_button_inset_vertical_material = 2131099732;
    public static final int compat_button_padding_horizontal_material = 2131099733;
    public static final int compat_button_padding_vertical_material = 2131099734;
    public static final int compat_control_corner_material = 2131099735;
    public static final int compat_notification_large_icon_max_height = 2131099736;
    public static final int compat_notification_large_icon_max_width = 2131099737;
    public static final int logo_and_promo_percent_bottom = 2131099800;
    public static final int logo_and_promo_percent_top = 2131099801;
    public static final int max_height_rectangle_media_view_replay_cta_land = 2131099807;
    public static final int max_width_rectangle_media_view_replay_cta_port = 2131099808;
    public static final int native_video_fullscreen_card_advertiser_size = 2131099954;
    public static final int native_video_fullscreen_card_description_size = 2131099955;
    public static final int native_video_fullscreen_card_height_video_land = 2131099956;
    public static final int native_video_fullscreen_card_image_size_video_land = 2131099957;
    public static final int native_video_fullscreen_card_image_size_video_port = 2131099958;
    public static final int native_video_fullscreen_card_title_size = 2131099959;
    public static final int native_video_fullscreen_card_width_video_port = 2131099960;
    public static final int native_video_fullscreen_information_size = 2131099961;
    public static final int native_video_translucent = 2131099962;
    /**
     * They must match the generated resource table; changing a number points the lookup at another
     * resource.
     */
    public static final int nend_full_board_ad_action_button_percent_bottom = 2131099963;
    public static final int nend_full_board_ad_card_margin_top = 2131099964;
    public static final int nend_full_board_ad_card_width_max = 2131099965;
    public static final int nend_full_board_ad_close_button_margin = 2131099966;
    public static final int nend_full_board_ad_close_button_size = 2131099967;
    public static final int nend_full_board_ad_content_percent_bottom = 2131099968;
    public static final int nend_full_board_ad_image_percent_height = 2131099969;
    public static final int nend_full_board_ad_information_offset = 2131099970;
    public static final int nend_full_board_ad_logo_margin = 2131099971;
    public static final int nend_full_board_ad_logo_size = 2131099972;
    public static final int nend_full_board_ad_promotion_text_size = 2131099973;
    public static final int nend_full_board_ad_text_size = 2131099974;
    public static final int nend_video_ad_overlay_content_size = 2131099975;
    public static final int nend_video_ad_overlay_elements_margin = 2131099976;
    public static final int notification_action_icon_size = 2131099977;
    public static final int notification_action_text_size = 2131099978;
    public static final int notification_big_circle_margin = 2131099979;
    public static final int notification_content_margin_start = 2131099980;
    public static final int notification_large_icon_height = 2131099981;
    public static final int notification_large_icon_width = 2131099982;
    public static final int notification_main_column_padding_top = 2131099983;
    public static final int notification_media_narrow_margin = 2131099984;
    public static final int notification_right_icon_size = 2131099985;
    public static final int notification_right_side_padding_top = 2131099986;
    public static final int notification_small_icon_background_padding = 2131099987;
    public static final int notification_small_icon_size_as_large = 2131099988;
    public static final int notification_subtext_size = 2131099989;
    public static final int notification_top_pad = 2131099990;
    public static final int notification_top_pad_large_text = 2131099991;
    public static final int subtitle_corner_radius = 2131099992;
    public static final int subtitle_outline_width = 2131099993;
    public static final int subtitle_shadow_offset = 2131099994;
    public static final int subtitle_shadow_radius = 2131099995;
}
