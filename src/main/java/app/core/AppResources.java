/*
 * Collects the generated R ids that the screens use into nested holder classes, one per resource
 * type, so callers write AppResources.X.y instead of using R directly. Each field is a plain copy
 * of an R value. R resolves to the class in this same package, since there is no import. Nothing
 * here holds state or runs code beyond the field initialisers. ResourceIds repeats the type
 * grouping for a second set of ids, and a few ids appear in both sets with the same R value.
 */
package app.core;

/**
 * Resource ids that the screens read, each pointing at the generated R.
 */
public final class AppResources {

    /**
     * The value comes from R.style, so it is a style resource id. It goes where a style is
     * expected and is not loaded as an anim resource.
     */
    public static final class AnimRes {
        public static final int TopDialogAnimation = R.style.TopDialogAnimation;
    }

    /**
     * These are colour resource ids, not colour values. A caller resolves them against a Context
     * or Resources to get the ARGB int.
     */
    public static final class ColorIds {
        public static final int calendar_day_disabled = R.color.calendar_day_disabled;
        public static final int calendar_day_empty = R.color.calendar_day_empty;
        public static final int calendar_day_enabled = R.color.calendar_day_enabled;
        public static final int color_accent = R.color.color_accent;
        public static final int icon_tab_bg_normal = R.color.icon_tab_bg_normal;
        public static final int icon_tab_bg_selected = R.color.icon_tab_bg_selected;
        public static final int icon_tab_text_normal = R.color.icon_tab_text_normal;
        public static final int key_normal_background = R.color.key_normal_background;
        public static final int key_text_normal = R.color.key_text_normal;
        public static final int rank_tab_text_normal = R.color.rank_tab_text_normal;
        public static final int rank_tab_text_selected = R.color.rank_tab_text_selected;
    }

    /**
     * Drawable ids for the top-level group; ResourceIds.DrawableRes holds a separate set.
     */
    public static final class DrawableRes {
        public static final int T = R.drawable.T;
        public static final int ic_key_delete = R.drawable.ic_key_delete;
        public static final int ic_rank_first_normal = R.drawable.ic_rank_first_normal;
        public static final int ic_rank_first_selected = R.drawable.ic_rank_first_selected;
        public static final int ic_rank_second_normal = R.drawable.ic_rank_second_normal;
        public static final int ic_rank_second_selected = R.drawable.ic_rank_second_selected;
        public static final int n2 = R.drawable.n2;
    }

    /**
     * View ids for findViewById; each field holds exactly the R.id of the same name.
     */
    public static final class IdRes {
        public static final int A6 = R.id.A6;
        public static final int B0 = R.id.B0;
        public static final int Bd = R.id.Bd;
        public static final int C0 = R.id.C0;
        public static final int D0 = R.id.D0;
        public static final int E3 = R.id.E3;
        public static final int N7 = R.id.N7;
        public static final int Q9 = R.id.Q9;
        public static final int V8 = R.id.V8;
        public static final int W8 = R.id.W8;
        public static final int X7 = R.id.X7;
        public static final int Y7 = R.id.Y7;
        /**
         * R.id.b1 is also exposed as ResourceIds.IdRes.b1, and both fields hold the same int.
         */
        public static final int b1 = R.id.b1;
        public static final int b7 = R.id.b7;
        public static final int c7 = R.id.c7;
        public static final int calendar_view = R.id.calendar_view;
        public static final int ch = R.id.ch;
        public static final int circle_progress = R.id.circle_progress;
        public static final int fl_day = R.id.fl_day;
        public static final int fl_key_background = R.id.fl_key_background;
        public static final int g1 = R.id.g1;
        public static final int h1 = R.id.h1;
        /**
         * hh, ia, ih and v6 are likewise repeated in ResourceIds.IdRes with identical values.
         */
        public static final int hh = R.id.hh;
        public static final int ia = R.id.ia;
        public static final int ih = R.id.ih;
        public static final int iv_key = R.id.iv_key;
        public static final int k8 = R.id.k8;
        public static final int layout_content = R.id.layout_content;
        public static final int layout_days = R.id.layout_days;
        public static final int na = R.id.na;
        public static final int o = R.id.o;
        public static final int oa = R.id.oa;
        public static final int og = R.id.og;
        public static final int q6 = R.id.q6;
        public static final int r6 = R.id.r6;
        public static final int rank_icon_first = R.id.rank_icon_first;
        public static final int rank_icon_second = R.id.rank_icon_second;
        public static final int rank_pager = R.id.rank_pager;
        public static final int rank_tab_first = R.id.rank_tab_first;
        public static final int rank_tab_second = R.id.rank_tab_second;
        public static final int rank_tab_third = R.id.rank_tab_third;
        public static final int rv_key = R.id.rv_key;
        public static final int tv_day = R.id.tv_day;
        public static final int tv_key = R.id.tv_key;
        public static final int tv_next = R.id.tv_next;
        public static final int tv_prev = R.id.tv_prev;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_today = R.id.tv_today;
        public static final int v6 = R.id.v6;
        public static final int view_close = R.id.view_close;
        public static final int view_pager = R.id.view_pager;
        public static final int w7 = R.id.w7;
        public static final int wc = R.id.wc;
        public static final int x7 = R.id.x7;
        public static final int xc = R.id.xc;
    }

    /**
     * Layout resource ids for inflation; ResourceIds.LayoutRes holds the other set.
     */
    public static final class LayoutRes {
        public static final int c1 = R.layout.c1;
        public static final int dialog_calendar = R.layout.dialog_calendar;
        public static final int fragment_rank_icon_tabs = R.layout.fragment_rank_icon_tabs;
        public static final int fragment_rank_plain_tabs = R.layout.fragment_rank_plain_tabs;
        public static final int fragment_rank_tabs = R.layout.fragment_rank_tabs;
        public static final int item_calendar_day = R.layout.item_calendar_day;
        public static final int item_numeric_key = R.layout.item_numeric_key;
        public static final int q4 = R.layout.q4;
        public static final int view_calendar = R.layout.view_calendar;
        public static final int view_numeric_keyboard = R.layout.view_numeric_keyboard;
    }

    /**
     * Inside ResourceIds, a simple name such as IdRes or StringRes means the inner class. Code
     * written here needs AppResources.IdRes to reach the outer one, and callers outside must
     * qualify with ResourceIds to reach these.
     */
    public static final class ResourceIds {

        /**
         * These are also R.color ids, like the outer ColorIds. ColorRes below holds more colour
         * ids under a different holder name.
         */
        public static final class ColorIds {
            public static final int M1 = R.color.M1;
            public static final int R7 = R.color.R7;
            public static final int h1 = R.color.h1;
            public static final int rank_normal_bg = R.color.rank_normal_bg;
            public static final int rank_normal_text = R.color.rank_normal_text;
            public static final int rank_top_text = R.color.rank_top_text;
        }

        /**
         * Still R.color ids, kept apart from ColorIds only by the holder name; the values work the
         * same in any colour lookup.
         */
        public static final class ColorRes {
            public static final int c7 = R.color.c7;
            public static final int z0 = R.color.z0;
        }

        /**
         * Drawable ids for this set. ic_rank_first to ic_rank_third here are distinct from the
         * _normal and _selected rank icons in the outer DrawableRes.
         */
        public static final class DrawableRes {
            public static final int A2 = R.drawable.A2;
            public static final int K0 = R.drawable.K0;
            public static final int M0 = R.drawable.M0;
            public static final int default_avatar = R.drawable.default_avatar;
            public static final int ic_rank_first = R.drawable.ic_rank_first;
            public static final int ic_rank_second = R.drawable.ic_rank_second;
            public static final int ic_rank_third = R.drawable.ic_rank_third;
            public static final int z2 = R.drawable.z2;
        }

        /**
         * View ids for this set. The first_ fields add badge and tag to the avatar, frame,
         * nickname, rank_label and score that second_ and third_ also have. The my_ fields are
         * avatar, nickname, rank_box and score.
         */
        public static final class IdRes {
            public static final int Dd = R.id.Dd;
            public static final int E8 = R.id.E8;
            public static final int Ea = R.id.Ea;
            public static final int F0 = R.id.F0;
            public static final int F8 = R.id.F8;
            public static final int Fa = R.id.Fa;
            public static final int G8 = R.id.G8;
            public static final int Ga = R.id.Ga;
            public static final int H8 = R.id.H8;
            public static final int Ha = R.id.Ha;
            public static final int J8 = R.id.J8;
            public static final int Mi = R.id.Mi;
            public static final int Nj = R.id.Nj;
            public static final int Om = R.id.Om;
            public static final int Qm = R.id.Qm;
            public static final int Rj = R.id.Rj;
            public static final int Rm = R.id.Rm;
            public static final int Tj = R.id.Tj;
            public static final int Wj = R.id.Wj;
            public static final int Y = R.id.Y;
            public static final int Yc = R.id.Yc;
            public static final int Zj = R.id.Zj;
            public static final int b1 = R.id.b1;
            public static final int bb = R.id.bb;
            public static final int c6 = R.id.c6;
            public static final int db = R.id.db;
            public static final int eb = R.id.eb;
            public static final int empty_view = R.id.empty_view;
            public static final int first_avatar = R.id.first_avatar;
            public static final int first_badge = R.id.first_badge;
            public static final int first_frame = R.id.first_frame;
            public static final int first_nickname = R.id.first_nickname;
            public static final int first_rank_label = R.id.first_rank_label;
            public static final int first_score = R.id.first_score;
            public static final int first_tag = R.id.first_tag;
            public static final int gb = R.id.gb;
            public static final int hh = R.id.hh;
            public static final int i1 = R.id.i1;
            public static final int ia = R.id.ia;
            public static final int ih = R.id.ih;
            public static final int jb = R.id.jb;
            public static final int ji = R.id.ji;
            public static final int jl = R.id.jl;
            public static final int l8 = R.id.l8;
            public static final int lb = R.id.lb;
            public static final int m8 = R.id.m8;
            public static final int my_avatar = R.id.my_avatar;
            public static final int my_nickname = R.id.my_nickname;
            public static final int my_rank_box = R.id.my_rank_box;
            public static final int my_score = R.id.my_score;
            public static final int q5 = R.id.q5;
            public static final int rank_icon = R.id.rank_icon;
            public static final int rank_list = R.id.rank_list;
            public static final int rank_number = R.id.rank_number;
            public static final int rank_type_title = R.id.rank_type_title;
            public static final int sc = R.id.sc;
            public static final int second_avatar = R.id.second_avatar;
            public static final int second_frame = R.id.second_frame;
            public static final int second_nickname = R.id.second_nickname;
            public static final int second_rank_label = R.id.second_rank_label;
            public static final int second_score = R.id.second_score;
            public static final int third_avatar = R.id.third_avatar;
            public static final int third_frame = R.id.third_frame;
            public static final int third_nickname = R.id.third_nickname;
            public static final int third_rank_label = R.id.third_rank_label;
            public static final int third_score = R.id.third_score;
            public static final int u8 = R.id.u8;
            public static final int un = R.id.un;
            public static final int v6 = R.id.v6;
        }

        public static final class LayoutRes {
            public static final int T4 = R.layout.T4;
            public static final int U = R.layout.U;
            /** Login UI 1's password form: the same form as W (R.layout.V is the ruler's height screen). */
            public static final int V = R.layout.W;
            /**
             * W and V hold the same int, so a test such as layoutId == V cannot tell the two
             * apart.
             */
            public static final int W = R.layout.W;
            public static final int fragment_rank = R.layout.fragment_rank;
            public static final int l2 = R.layout.l2;
            public static final int p2 = R.layout.p2;
        }

        /**
         * String ids for this set; callers resolve them with getString on a Context.
         */
        public static final class StringRes {
            public static final int C5 = R.string.C5;
            public static final int I4 = R.string.I4;
            public static final int J4 = R.string.J4;
            public static final int L6 = R.string.L6;
            public static final int Uc = R.string.Uc;
            public static final int Ya = R.string.Ya;
            public static final int bc = R.string.bc;
            public static final int no_rank = R.string.no_rank;
            public static final int q3 = R.string.q3;
            public static final int r3 = R.string.r3;
            public static final int rank_title_count = R.string.rank_title_count;
            public static final int rank_title_duration = R.string.rank_title_duration;
            public static final int s3 = R.string.s3;
            public static final int tb = R.string.tb;
            public static final int x3 = R.string.x3;
            public static final int y3 = R.string.y3;
            public static final int z3 = R.string.z3;
        }
    }

    /**
     * String ids outside ResourceIds. They are kept separate from ResourceIds.StringRes, so a
     * search for a string id must look in both.
     */
    public static final class StringRes {
        public static final int O0 = R.string.O0;
        public static final int no_member_cancel = R.string.no_member_cancel;
        public static final int no_member_message = R.string.no_member_message;
    }

    /**
     * Styleable entries for a custom view's attributes. The int[] lists the attribute ids passed
     * to obtainStyledAttributes. Each SemiCircleProgressView_ int is an index into the resulting
     * TypedArray, not a resource id.
     */
    public static final class StyleableAttrs {
        /**
         * This is the same array object as R.styleable.SemiCircleProgressView, so its order
         * defines what each index below refers to.
         */
        public static final int[] SemiCircleProgressView = R.styleable.SemiCircleProgressView;
        /**
         * This is the position of backColor within that array. Reading that position from the
         * TypedArray gives the XML value, or the default passed to the getter.
         */
        public static final int SemiCircleProgressView_backColor = R.styleable.SemiCircleProgressView_backColor;
        public static final int SemiCircleProgressView_gradientEnd = R.styleable.SemiCircleProgressView_gradientEnd;
        public static final int SemiCircleProgressView_gradientStart = R.styleable.SemiCircleProgressView_gradientStart;
        public static final int SemiCircleProgressView_progColor = R.styleable.SemiCircleProgressView_progColor;
        public static final int SemiCircleProgressView_progress = R.styleable.SemiCircleProgressView_progress;
        public static final int SemiCircleProgressView_strokeWidth = R.styleable.SemiCircleProgressView_strokeWidth;
    }
}
