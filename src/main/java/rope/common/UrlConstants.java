/*
 * Resource ids grouped in nested classes named after R's own, so a screen writes
 * UrlConstants.id.tv_title where it would write R.id.tv_title. Each field holds the same int as
 * the R field it is set from, and nothing here resolves a resource: callers still pass the ids to
 * the usual Android calls. URL_PREFIX is the one field not taken from R.
 */
package rope.common;

/**
 * Resource ids that the screens read, each pointing at the generated R.
 */
public final class UrlConstants {

    /**
     * These are color resource ids, not ARGB values; they have to be resolved through the
     * resources, for example with getColor, before being given to a paint or setTextColor.
     */
    public static final class color {
        public static final int member_name_text = R.color.member_name_text;
        public static final int text_light = R.color.text_light;
        public static final int text_on_light = R.color.text_on_light;
    }

    /**
     * Drawable resource ids, one per state named bg_state_*, for calls such as
     * setBackgroundResource.
     */
    public static final class drawable {
        public static final int bg_state_ended = R.drawable.bg_state_ended;
        public static final int bg_state_pending = R.drawable.bg_state_pending;
        public static final int bg_state_running = R.drawable.bg_state_running;
    }

    /**
     * View ids for findViewById on the layouts listed below and on their items. A lookup with an
     * id that the inflated layout lacks returns null.
     */
    public static final class id {
        public static final int btn_cancel_pk = R.id.btn_cancel_pk;
        public static final int btn_go_skip = R.id.btn_go_skip;
        public static final int btn_join = R.id.btn_join;
        public static final int btn_start = R.id.btn_start;
        public static final int content_root = R.id.content_root;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_header = R.id.iv_header;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_member_icon = R.id.iv_member_icon;
        public static final int iv_more = R.id.iv_more;
        public static final int ll_member = R.id.ll_member;
        public static final int ll_reward = R.id.ll_reward;
        public static final int ll_rule_entry = R.id.ll_rule_entry;
        public static final int ll_title_bar = R.id.ll_title_bar;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int ripple_view = R.id.ripple_view;
        public static final int rl_header = R.id.rl_header;
        public static final int rv_devices = R.id.rv_devices;
        public static final int rv_rank = R.id.rv_rank;
        public static final int rv_record_list = R.id.rv_record_list;
        public static final int rv_task_list = R.id.rv_task_list;
        public static final int scroll_view = R.id.scroll_view;
        public static final int tv_activity_name = R.id.tv_activity_name;
        public static final int tv_back = R.id.tv_back;
        public static final int tv_badge = R.id.tv_badge;
        public static final int tv_countdown = R.id.tv_countdown;
        public static final int tv_countdown_label = R.id.tv_countdown_label;
        public static final int tv_creator = R.id.tv_creator;
        public static final int tv_dialog_cancel = R.id.tv_dialog_cancel;
        public static final int tv_dialog_exit = R.id.tv_dialog_exit;
        public static final int tv_dialog_rule = R.id.tv_dialog_rule;
        public static final int tv_invite = R.id.tv_invite;
        public static final int tv_nickname = R.id.tv_nickname;
        public static final int tv_participants = R.id.tv_participants;
        public static final int tv_result = R.id.tv_result;
        public static final int tv_reward = R.id.tv_reward;
        public static final int tv_reward_source = R.id.tv_reward_source;
        public static final int tv_rule = R.id.tv_rule;
        public static final int tv_state = R.id.tv_state;
        public static final int tv_state_desc = R.id.tv_state_desc;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_submit = R.id.tv_submit;
        public static final int tv_time_range = R.id.tv_time_range;
        public static final int tv_title = R.id.tv_title;
        public static final int v_status_bar = R.id.v_status_bar;
        public static final int view_pager = R.id.view_pager;
    }

    /**
     * Layout ids for setContentView or LayoutInflater.inflate.
     */
    public static final class layout {
        public static final int activity_game_detail = R.layout.activity_game_detail;
        public static final int activity_rope_data_match = R.layout.activity_rope_data_match;
        public static final int activity_rope_free = R.layout.activity_rope_free;
        public static final int activity_rope_trend = R.layout.activity_rope_trend;
        public static final int activity_search_rope = R.layout.activity_search_rope;
        public static final int toast_match_success = R.layout.toast_match_success;
    }

    /**
     * Mipmap ids; several come as _dark and _white pairs with the same stem, and a screen sets one
     * or the other itself.
     */
    public static final class mipmap {
        public static final int default_avatar = R.mipmap.default_avatar;
        public static final int ic_back_dark = R.mipmap.ic_back_dark;
        public static final int ic_back_white = R.mipmap.ic_back_white;
        public static final int ic_default_avatar = R.mipmap.ic_default_avatar;
        public static final int ic_more_dark = R.mipmap.ic_more_dark;
        public static final int ic_more_white = R.mipmap.ic_more_white;
        public static final int ic_share_dark = R.mipmap.ic_share_dark;
        public static final int ic_share_white = R.mipmap.ic_share_white;
    }

    /**
     * String resource ids, turned into text with getString or passed straight to the resource-id
     * overloads such as setText(int).
     */
    public static final class string {
        public static final int device_found = R.string.device_found;
        public static final int no_member_selected = R.string.no_member_selected;
        public static final int no_rope_found = R.string.no_rope_found;
        public static final int rope_match_mode_mismatch = R.string.rope_match_mode_mismatch;
        public static final int rope_match_target_not_reached = R.string.rope_match_target_not_reached;
    }

    /**
     * The API's base URL, which BodyReport.stripQuery cuts off a request URL to get its path.
     * Read when first used, so it is the base URL that ApiManager built retrofit with.
     */
    public static final String URL_PREFIX = app.api.ApiManager.baseUrl;
}
