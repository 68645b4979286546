/*
 * Groups the color, drawable, view id, layout and string resource ids into nested holder classes,
 * so screens refer to them here rather than to R directly. Each field is a plain int id taken from
 * R with the same name as its R entry. An id only names a resource: it must be resolved through a
 * Context or Resources, for example with getColor or getString, or passed to a call that takes an
 * id, such as findViewById or setContentView. The class creates nothing at run time and holds no
 * state.
 */
package app.thermometer;

/**
 * Resource ids that the screens read, each pointing at the generated R.
 */
public final class AppResources {

    /**
     * Color resource ids. Each is an id, not an ARGB value, so it must be resolved before it can
     * be used as a color; using the id itself as a color paints whatever color its number happens
     * to encode. The button and switch entries come in enabled and disabled pairs for the two
     * states of a control, and the tab entries come in normal and selected pairs for the two tab
     * states.
     */
    public static final class ColorIds {
        public static final int button_bg_disabled = R.color.button_bg_disabled;
        public static final int button_text_disabled = R.color.button_text_disabled;
        public static final int button_text_enabled = R.color.button_text_enabled;
        public static final int chart_axis = R.color.chart_axis;
        public static final int chart_background = R.color.chart_background;
        public static final int chart_value_text = R.color.chart_value_text;
        public static final int color_button_text = R.color.color_button_text;
        public static final int color_button_text_disabled = R.color.color_button_text_disabled;
        public static final int color_theme = R.color.color_theme;
        public static final int dialog_cancel_text = R.color.dialog_cancel_text;
        public static final int switch_unchecked_bg = R.color.switch_unchecked_bg;
        public static final int tabNormalBackground = R.color.tabNormalBackground;
        public static final int tabNormalText = R.color.tabNormalText;
        public static final int tabSelectedBackground = R.color.tabSelectedBackground;
        public static final int tabSelectedText = R.color.tabSelectedText;
    }

    /**
     * Drawable ids. Resolve them through the resources or pass them to a call that takes a
     * resource id, such as setImageResource.
     */
    public static final class DrawableIds {
        public static final int ic_failure = R.drawable.ic_failure;
        public static final int noDeviceIcon = R.drawable.noDeviceIcon;
    }

    /**
     * View ids for findViewById inside the layouts listed in LayoutIds. An id finds a view only in
     * a layout that declares it, and otherwise the lookup gives null. The names keep the mixed
     * styles of R, so each one matches its XML id exactly.
     */
    public static final class IdRes {
        public static final int b_return = R.id.b_return;
        public static final int backIcon = R.id.backIcon;
        public static final int cancelButton = R.id.cancelButton;
        public static final int deviceName = R.id.deviceName;
        public static final int deviceSelector = R.id.deviceSelector;
        public static final int et_name = R.id.et_name;
        public static final int et_wifi_name = R.id.et_wifi_name;
        public static final int et_wifi_password = R.id.et_wifi_password;
        public static final int fl_children_mode = R.id.fl_children_mode;
        public static final int fl_children_mode_switch_container = R.id.fl_children_mode_switch_container;
        public static final int fl_feedback = R.id.fl_feedback;
        public static final int fl_instructions = R.id.fl_instructions;
        public static final int fl_room = R.id.fl_room;
        public static final int fl_switch = R.id.fl_switch;
        public static final int humidity_chart = R.id.humidity_chart;
        public static final int humidity_container = R.id.humidity_container;
        public static final int humidity_empty = R.id.humidity_empty;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_loading = R.id.iv_loading;
        public static final int iv_search = R.id.iv_search;
        public static final int ll_add_gateway = R.id.ll_add_gateway;
        public static final int ll_connected = R.id.ll_connected;
        public static final int ll_empty = R.id.ll_empty;
        public static final int ll_failure = R.id.ll_failure;
        public static final int ll_received = R.id.ll_received;
        public static final int ll_search = R.id.ll_search;
        public static final int ll_searching = R.id.ll_searching;
        public static final int rippleView = R.id.rippleView;
        public static final int rv_gateway_list = R.id.rv_gateway_list;
        public static final int rv_room = R.id.rv_room;
        public static final int rv_thermometer = R.id.rv_thermometer;
        public static final int searchIcon = R.id.searchIcon;
        public static final int temperature_chart = R.id.temperature_chart;
        public static final int temperature_container = R.id.temperature_container;
        public static final int temperature_empty = R.id.temperature_empty;
        public static final int trendPager = R.id.trendPager;
        public static final int trendTabOne = R.id.trendTabOne;
        public static final int trendTabThree = R.id.trendTabThree;
        public static final int trendTabTwo = R.id.trendTabTwo;
        public static final int tv_children_mode = R.id.tv_children_mode;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_gateway_name = R.id.tv_gateway_name;
        public static final int tv_next = R.id.tv_next;
        public static final int tv_room_name = R.id.tv_room_name;
        public static final int tv_search = R.id.tv_search;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_top_text_thermometer_code = R.id.tv_top_text_thermometer_code;
        public static final int tv_unbind = R.id.tv_unbind;
    }

    /**
     * Layout ids, one for each screen or fragment layout, for setContentView or for inflating.
     */
    public static final class LayoutIds {
        public static final int activityHistoryTrend = R.layout.activityHistoryTrend;
        public static final int activitySearchThermometer = R.layout.activitySearchThermometer;
        public static final int activity_children_mode = R.layout.activity_children_mode;
        public static final int activity_gateway_connect_wifi = R.layout.activity_gateway_connect_wifi;
        public static final int activity_gateway_connecting = R.layout.activity_gateway_connecting;
        public static final int activity_gateway_detail = R.layout.activity_gateway_detail;
        public static final int activity_gateway_list = R.layout.activity_gateway_list;
        public static final int activity_select_room = R.layout.activity_select_room;
        public static final int activity_thermometer_list = R.layout.activity_thermometer_list;
        public static final int activity_thermometer_set = R.layout.activity_thermometer_set;
        public static final int fragment_temperature_chart = R.layout.fragment_temperature_chart;
    }

    /**
     * String ids. Resolve them with getString, or pass them to a Toast or TextView call that
     * accepts a resource id.
     */
    public static final class StringIds {
        public static final int bind_success = R.string.bind_success;
        public static final int unbind_success = R.string.unbind_success;
    }
}
