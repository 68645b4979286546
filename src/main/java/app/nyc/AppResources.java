package app.nyc;

/**
 * Resource ids that the screens read, each pointing at the generated R.
 */
public final class AppResources {

    public static final class Drawable2 {
        public static final int H1 = R.drawable.H1;
        public static final int I1 = R.drawable.I1;
    }

    public static final class Id {
        public static final int B5 = R.id.B5;
        public static final int C5 = R.id.C5;
        public static final int D5 = R.id.D5;
        public static final int Kc = R.id.Kc;
        public static final int Lc = R.id.Lc;
        public static final int Vl = R.id.Vl;
        public static final int bn = R.id.bn;
        public static final int btn_save_image = R.id.btn_save_image;
        public static final int btn_share_session = R.id.btn_share_session;
        public static final int btn_share_timeline = R.id.btn_share_timeline;
        public static final int e4 = R.id.e4;
        public static final int g4 = R.id.g4;
        public static final int g6 = R.id.g6;
        public static final int i4 = R.id.i4;
        public static final int i6 = R.id.i6;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_logo = R.id.iv_logo;
        public static final int iv_qr_code = R.id.iv_qr_code;
        public static final int iv_share = R.id.iv_share;
        public static final int k1 = R.id.k1;
        public static final int k4 = R.id.k4;
        public static final int ll_share_content = R.id.ll_share_content;
        public static final int rl_measure = R.id.rl_measure;
        public static final int rm = R.id.rm;
        public static final int sm = R.id.sm;
        public static final int tr = R.id.tr;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_kcal = R.id.tv_kcal;
        public static final int tv_share = R.id.tv_share;
        public static final int tv_share_subtitle = R.id.tv_share_subtitle;
        public static final int tv_share_title = R.id.tv_share_title;
        public static final int tv_sport_time = R.id.tv_sport_time;
        public static final int tv_time = R.id.tv_time;
        public static final int ur = R.id.ur;
        public static final int xn = R.id.xn;
    }

    public static final class Layout {
        public static final int activity_nyc_sport_report = R.layout.activity_nyc_sport_report;
        public static final int activity_nyc_sport_report_share = R.layout.activity_nyc_sport_report_share;
    }

    public static final class Layout2 {
        public static final int C0 = R.layout.C0;
        public static final int F0 = R.layout.F0;
    }

    public static final class drawable {
        public static final int home_selected = R.drawable.home_selected;
        public static final int home_unselected = R.drawable.home_unselected;
        public static final int mine_selected = R.drawable.mine_selected;
        public static final int mine_unselected = R.drawable.mine_unselected;
        public static final int voice_off = R.drawable.voice_off;
        public static final int voice_on = R.drawable.voice_on;
    }

    public static final class id {
        public static final int avatar = R.id.avatar;
        public static final int back_icon = R.id.back_icon;
        public static final int check_icon = R.id.check_icon;
        public static final int home_icon = R.id.home_icon;
        public static final int home_label = R.id.home_label;
        public static final int home_tab = R.id.home_tab;
        public static final int inner_ring = R.id.inner_ring;
        public static final int main_container = R.id.main_container;
        public static final int mine_icon = R.id.mine_icon;
        public static final int mine_label = R.id.mine_label;
        public static final int mine_tab = R.id.mine_tab;
        public static final int nickname = R.id.nickname;
        public static final int outer_ring = R.id.outer_ring;
        public static final int radar_view = R.id.radar_view;
        public static final int result_panel = R.id.result_panel;
        public static final int unit_text = R.id.unit_text;
        public static final int voice_toggle = R.id.voice_toggle;
        public static final int weight_decimal = R.id.weight_decimal;
        public static final int weight_integer = R.id.weight_integer;
    }

    public static final class layout {
        public static final int activity_nyc_main = R.layout.activity_nyc_main;
        public static final int activity_nyc_measure_weight = R.layout.activity_nyc_measure_weight;
    }
}
