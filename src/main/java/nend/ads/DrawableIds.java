package nend.ads;

public final class DrawableIds {
    /**
     * Fixed Android resource IDs for drawables; each number must match the generated resource
     * table.
     */
    public static final int nend_ad_full_board_action_button = 2131165338;
    public static final int nend_ad_full_board_close = 2131165339;
    public static final int nend_ad_full_board_info = 2131165340;
    public static final int nend_ad_native_video_cta = 2131165341;
    public static final int nend_ad_native_video_information = 2131165342;
    public static final int nend_ad_native_video_replay = 2131165343;
    public static final int nend_ad_native_video_replay_cta = 2131165344;
    public static final int nend_ad_star_filled = 2131165345;
    public static final int nend_ad_star_half = 2131165346;
    public static final int nend_ad_star_none = 2131165347;
    public static final int nend_ad_video_close = 2131165348;
    public static final int nend_ad_video_cta = 2131165349;
    public static final int nend_ad_video_mask = 2131165350;
    public static final int nend_ad_video_mute_off = 2131165351;
    public static final int nend_ad_video_mute_on = 2131165352;
    public static final int nend_ad_video_skip = 2131165353;
    public static final int nend_ad_video_toggle_volume = 2131165354;
    public static final int notification_action_background = 2131165356;
    public static final int notification_bg = 2131165357;
    public static final int notification_bg_low = 2131165358;
    public static final int notification_bg_low_normal = 2131165359;
    public static final int notification_bg_low_pressed = 2131165360;
    public static final int notification_bg_normal = 2131165361;
    public static final int notification_bg_normal_pressed = 2131165362;
    public static final int notification_icon_background = 2131165363;
    public static final int notification_template_icon_bg = 2131165364;
    public static final int notification_template_icon_low_bg = 2131165365;
    public static final int notification_tile_bg = 2131165366;
    public static final int notify_panel_notification_icon_bg = 2131165367;
}
