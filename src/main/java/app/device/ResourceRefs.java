/*
 * Holds copies of generated R ids, grouped by resource type. R here is app.device.R, a different
 * class from app.core.R, even where a field name such as tv_title appears in both.
 */
package app.device;

/**
 * Resource ids that the screens read, each pointing at the generated R.
 */
public final class ResourceRefs {

    /**
     * Colour resource ids; resolve them with a Context to get colour values.
     */
    public static final class Colors {
        public static final int bg_disabled = R.color.bg_disabled;
        public static final int text_disabled = R.color.text_disabled;
        public static final int text_enabled = R.color.text_enabled;
    }

    public static final class Drawables {
        public static final int ic_buzzer_connected = R.drawable.ic_buzzer_connected;
        public static final int ic_buzzer_disconnected = R.drawable.ic_buzzer_disconnected;
    }

    /**
     * View ids for findViewById; each holds exactly the R.id of the same name.
     */
    public static final class Ids {
        public static final int fl_loading = R.id.fl_loading;
        public static final int fl_ring_core = R.id.fl_ring_core;
        public static final int fl_ring_inner = R.id.fl_ring_inner;
        public static final int fl_ring_middle = R.id.fl_ring_middle;
        public static final int fl_ring_outer = R.id.fl_ring_outer;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_status = R.id.iv_status;
        public static final int ll_connecting = R.id.ll_connecting;
        public static final int radar_view = R.id.radar_view;
        public static final int tv_action = R.id.tv_action;
        public static final int tv_hint = R.id.tv_hint;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_unavailable = R.id.tv_unavailable;
        public static final int view_circle = R.id.view_circle;
    }

    public static final class Layouts {
        public static final int activity_buzzer = R.layout.activity_buzzer;
    }

    /**
     * String ids, resolved with getString on a Context.
     */
    public static final class Strings {
        public static final int buzzer_button = R.string.buzzer_button;
        public static final int buzzer_countdown = R.string.buzzer_countdown;
    }
}
