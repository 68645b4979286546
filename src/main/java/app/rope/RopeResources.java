/*
 * Groups the rope screens' resource ids into nested holders by kind: colors, drawables, view ids
 * and layouts. Each constant copies the R field of the same name, so screens can refer to
 * RopeResources.Ids.tv_name and the like. A resource rename needs this line changed as well.
 */
package app.rope;

/**
 * Resource ids that the screens read, each pointing at the generated R.
 */
public final class RopeResources {

    /**
     * Holds color resource ids, not color values. A caller still resolves each one through the
     * resources before it can paint with it.
     */
    public static final class Colors {
        public static final int text_content = R.color.text_content;
        public static final int text_content_dim = R.color.text_content_dim;
        public static final int text_title = R.color.text_title;
    }

    /**
     * One drawable id per image. Nothing here chooses between rope_1, rope_2 and rope_3; that
     * choice is left to the screen using them.
     */
    public static final class Drawables {
        public static final int ic_check_selected = R.drawable.ic_check_selected;
        public static final int rope_1 = R.drawable.rope_1;
        public static final int rope_2 = R.drawable.rope_2;
        public static final int rope_3 = R.drawable.rope_3;
        public static final int test_img12 = R.drawable.test_img12;
    }

    /**
     * View ids. A lookup with one of them finds a view only inside a layout that declares that id.
     */
    public static final class Ids {
        public static final int iv_rope_icon = R.id.iv_rope_icon;
        public static final int iv_select = R.id.iv_select;
        public static final int tv_clock = R.id.tv_clock;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_parameter = R.id.tv_parameter;
        public static final int tv_time = R.id.tv_time;
        public static final int v_divider = R.id.v_divider;
    }

    /**
     * Row layout ids, one for a rope record entry and one for a search entry. Each is inflated per
     * list item.
     */
    public static final class Layouts {
        public static final int item_rope_record = R.layout.item_rope_record;
        public static final int item_search_rope = R.layout.item_search_rope;
    }
}
