/*
 * Mirrors the scale screens' resource ids into nested holder classes, one per kind. Each field
 * copies the R field with the same name, so callers write AppResources.IdRes.x instead of R.id.x,
 * and a resource rename touches this one line too. The holders are named by role rather than by
 * R's type: BackgroundRes, DrawableRes, ImageRes and the lower-case drawable holder all read
 * R.drawable. All values are plain ints, so the compiler cannot catch a color id passed where a
 * view id is expected.
 */
package app.scale;

/**
 * Resource ids that the screens read, each pointing at the generated R.
 */
public final class AppResources {

    /**
     * Holds only the id. The array's items and their order live in the resource file, so code that
     * indexes the tabs depends on that file.
     */
    public static final class ArrayRes {
        public static final int weight_trend_tabs = R.array.weight_trend_tabs;
    }

    /**
     * Despite the holder's name, this is a drawable id read from R.drawable, not a color.
     */
    public static final class BackgroundRes {
        public static final int tab_background_selected = R.drawable.tab_background_selected;
    }

    /**
     * Color ids in mixed naming styles (upper snake, camel and lower snake). Every field name must
     * match its R field exactly, so the style cannot be evened out here alone.
     */
    public static final class ColorRes {
        public static final int TREND_LABEL_HIGHLIGHT = R.color.TREND_LABEL_HIGHLIGHT;
        /**
         * Shares its name with IdRes.header_bg, but this one is a color id. Mixing the two still
         * compiles, because both are plain ints.
         */
        public static final int header_bg = R.color.header_bg;
        public static final int header_text = R.color.header_text;
        public static final int nickname_text = R.color.nickname_text;
        /**
         * Camel-case color ids such as switchUncheckedBg and tabNormal sit beside snake-case ones.
         * Each is a separate resource, whatever the spelling.
         */
        public static final int switchUncheckedBg = R.color.switchUncheckedBg;
        public static final int tabNormal = R.color.tabNormal;
        /**
         * The normal tab background is a color id here, while the selected background is a
         * drawable in BackgroundRes. The two tab states therefore come from different resource
         * types and need different lookups.
         */
        public static final int tab_background_normal = R.color.tab_background_normal;
        public static final int tab_text_normal = R.color.tab_text_normal;
        /**
         * tab_text_selected, tab_text_unselected, tab_text_normal and tabNormal are four separate
         * color ids. This class ties none of them to a tab state.
         */
        public static final int tab_text_selected = R.color.tab_text_selected;
        public static final int tab_text_unselected = R.color.tab_text_unselected;
    }

    /**
     * Drawable ids that come in checked/unchecked and on/off pairs.
     */
    public static final class DrawableRes {
        public static final int ic_checked = R.drawable.ic_checked;
        public static final int ic_unchecked = R.drawable.ic_unchecked;
        public static final int measure_voice_off = R.drawable.measure_voice_off;
        /**
         * measure_voice_on/off and voice_on/off are two independent pairs of images. Swapping one
         * pair for the other changes which icons appear.
         */
        public static final int measure_voice_on = R.drawable.measure_voice_on;
        public static final int voice_off = R.drawable.voice_off;
        public static final int voice_on = R.drawable.voice_on;
    }

    /**
     * View ids. Since they are plain ints, a wrong id only shows at run time, when findViewById
     * returns null in a layout that lacks it.
     */
    public static final class IdRes {
        /**
         * The upper-case ids are separate from similarly named lower-case ones. CHART_CONTAINER
         * and fl_chart, for example, are two different ids.
         */
        public static final int BMI_TREND_CONTAINER = R.id.BMI_TREND_CONTAINER;
        public static final int CHART_CONTAINER = R.id.CHART_CONTAINER;
        public static final int DATE_RANGE_TEXT = R.id.DATE_RANGE_TEXT;
        public static final int EMPTY_VIEW = R.id.EMPTY_VIEW;
        public static final int FAT_TREND_CONTAINER = R.id.FAT_TREND_CONTAINER;
        public static final int LABEL_TEXT = R.id.LABEL_TEXT;
        public static final int LINE_CHART = R.id.LINE_CHART;
        public static final int MAX_VALUE_TEXT = R.id.MAX_VALUE_TEXT;
        public static final int MIN_VALUE_TEXT = R.id.MIN_VALUE_TEXT;
        public static final int TREND_CONTAINER = R.id.TREND_CONTAINER;
        /**
         * accentBar and accentIcon are two ids, just as avatar and avatarView are; each must match
         * the spelling its layout declares.
         */
        public static final int accentBar = R.id.accentBar;
        public static final int accentIcon = R.id.accentIcon;
        public static final int action_text = R.id.action_text;
        public static final int avatar = R.id.avatar;
        public static final int avatarView = R.id.avatarView;
        public static final int back = R.id.back;
        public static final int bg_frame_layout = R.id.bg_frame_layout;
        public static final int bg_layout = R.id.bg_layout;
        public static final int compare_content = R.id.compare_content;
        /**
         * currentWeightText, maxWeightText and minWeightText are camel-case ids distinct from
         * max_weight_text further down. The two spellings never refer to the same view.
         */
        public static final int currentWeightText = R.id.currentWeightText;
        public static final int current_unit_text = R.id.current_unit_text;
        public static final int data_layout = R.id.data_layout;
        public static final int date_text = R.id.date_text;
        public static final int deviceImage = R.id.deviceImage;
        public static final int dream_add_icon = R.id.dream_add_icon;
        public static final int dream_unit_text = R.id.dream_unit_text;
        public static final int dream_value_text = R.id.dream_value_text;
        /**
         * empty_layout, ll_empty and EMPTY_VIEW are three different ids. Each layout uses
         * whichever one it declares.
         */
        public static final int empty_layout = R.id.empty_layout;
        public static final int firstTimeText = R.id.firstTimeText;
        public static final int fl_article_column = R.id.fl_article_column;
        public static final int fl_chart = R.id.fl_chart;
        public static final int fl_header = R.id.fl_header;
        public static final int fl_knowledge_community = R.id.fl_knowledge_community;
        public static final int fl_top = R.id.fl_top;
        public static final int fragmentContainer = R.id.fragmentContainer;
        /**
         * Same name as ColorRes.header_bg, but this one is a view id.
         */
        public static final int header_bg = R.id.header_bg;
        public static final int heart_rate_sub_text = R.id.heart_rate_sub_text;
        public static final int heart_rate_text = R.id.heart_rate_text;
        public static final int helpLayout = R.id.helpLayout;
        public static final int homeIcon = R.id.homeIcon;
        public static final int homeLabel = R.id.homeLabel;
        /**
         * homeTab, homeIcon and homeLabel pair with mineTab, mineIcon and mineLabel and trendTab,
         * trendIcon and trendLabel. That gives three groups of three separate ids.
         */
        public static final int homeTab = R.id.homeTab;
        public static final int indicator_container = R.id.indicator_container;
        public static final int indicator_list = R.id.indicator_list;
        public static final int iv_avatar = R.id.iv_avatar;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_background_icon = R.id.iv_background_icon;
        public static final int iv_bmi_change = R.id.iv_bmi_change;
        public static final int iv_empty_icon = R.id.iv_empty_icon;
        public static final int iv_fat_change = R.id.iv_fat_change;
        public static final int iv_help = R.id.iv_help;
        public static final int iv_history = R.id.iv_history;
        public static final int iv_icon = R.id.iv_icon;
        public static final int iv_indicator_icon = R.id.iv_indicator_icon;
        public static final int iv_record = R.id.iv_record;
        public static final int iv_scale_bg = R.id.iv_scale_bg;
        public static final int iv_share = R.id.iv_share;
        public static final int iv_weight_change = R.id.iv_weight_change;
        /**
         * levelView and tv_level are distinct ids, as are nickname, nicknameView and tv_nickname.
         */
        public static final int levelView = R.id.levelView;
        public static final int ll_container = R.id.ll_container;
        public static final int ll_content = R.id.ll_content;
        public static final int ll_cycle = R.id.ll_cycle;
        public static final int ll_empty = R.id.ll_empty;
        public static final int ll_stat_row = R.id.ll_stat_row;
        public static final int ll_target = R.id.ll_target;
        public static final int ll_target_set = R.id.ll_target_set;
        public static final int loading_icon = R.id.loading_icon;
        public static final int maxWeightText = R.id.maxWeightText;
        public static final int max_weight_text = R.id.max_weight_text;
        public static final int measuring_layout = R.id.measuring_layout;
        public static final int minWeightText = R.id.minWeightText;
        public static final int mineIcon = R.id.mineIcon;
        public static final int mineLabel = R.id.mineLabel;
        public static final int mineTab = R.id.mineTab;
        public static final int nickname = R.id.nickname;
        public static final int nicknameView = R.id.nicknameView;
        /**
         * normalLayout, overweightLayout and underweightLayout are three separate ids. Nothing in
         * this class decides which one shows.
         */
        public static final int normalLayout = R.id.normalLayout;
        public static final int overweightLayout = R.id.overweightLayout;
        public static final int progress_view = R.id.progress_view;
        public static final int radar_view = R.id.radar_view;
        public static final int result_layout = R.id.result_layout;
        /**
         * result_weight_integer, result_weight_decimal and result_weight_unit are separate ids. So
         * are the weight_integer, weight_decimal and weight_unit ids and their _text variants
         * below.
         */
        public static final int result_weight_decimal = R.id.result_weight_decimal;
        public static final int result_weight_integer = R.id.result_weight_integer;
        public static final int result_weight_unit = R.id.result_weight_unit;
        public static final int ruler_view = R.id.ruler_view;
        /**
         * saveButton and save_button are two ids. Each layout must be matched with the spelling it
         * declares.
         */
        public static final int saveButton = R.id.saveButton;
        public static final int save_button = R.id.save_button;
        public static final int secondTimeText = R.id.secondTimeText;
        public static final int selectIcon = R.id.selectIcon;
        public static final int share = R.id.share;
        public static final int switchContainer = R.id.switchContainer;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tab_title = R.id.tab_title;
        public static final int targetWeightText = R.id.targetWeightText;
        public static final int target_click_layout = R.id.target_click_layout;
        public static final int target_divider = R.id.target_divider;
        public static final int target_text = R.id.target_text;
        public static final int timeText = R.id.timeText;
        public static final int tinted_icon = R.id.tinted_icon;
        public static final int title_text = R.id.title_text;
        public static final int trendIcon = R.id.trendIcon;
        public static final int trendLabel = R.id.trendLabel;
        public static final int trendTab = R.id.trendTab;
        /**
         * The tv_*_change ids and the iv_*_change ids above form parallel text and image pairs for
         * weight, fat and BMI. Each is its own id.
         */
        public static final int tv_bmi_change = R.id.tv_bmi_change;
        public static final int tv_change = R.id.tv_change;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_day_num = R.id.tv_day_num;
        public static final int tv_day_num_sub = R.id.tv_day_num_sub;
        public static final int tv_days = R.id.tv_days;
        public static final int tv_decimal_part = R.id.tv_decimal_part;
        public static final int tv_fat_change = R.id.tv_fat_change;
        /**
         * tv_first_level, tv_first_num, tv_second_level and tv_second_num are four separate ids,
         * alongside firstTimeText and secondTimeText above.
         */
        public static final int tv_first_level = R.id.tv_first_level;
        public static final int tv_first_num = R.id.tv_first_num;
        public static final int tv_integer_part = R.id.tv_integer_part;
        public static final int tv_level = R.id.tv_level;
        public static final int tv_measure = R.id.tv_measure;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_nickname = R.id.tv_nickname;
        public static final int tv_num = R.id.tv_num;
        public static final int tv_report = R.id.tv_report;
        /**
         * tv_right_label, tv_right_unit and tv_right_value are independent ids that just share a
         * prefix.
         */
        public static final int tv_right_label = R.id.tv_right_label;
        public static final int tv_right_unit = R.id.tv_right_unit;
        public static final int tv_right_value = R.id.tv_right_value;
        public static final int tv_second_level = R.id.tv_second_level;
        public static final int tv_second_num = R.id.tv_second_num;
        public static final int tv_share_time = R.id.tv_share_time;
        public static final int tv_status = R.id.tv_status;
        /**
         * tv_target_badge, tv_target_unit and tv_target_value are distinct from targetWeightText,
         * target_text and the target_* layout ids.
         */
        public static final int tv_target_badge = R.id.tv_target_badge;
        public static final int tv_target_unit = R.id.tv_target_unit;
        public static final int tv_target_value = R.id.tv_target_value;
        public static final int tv_time_range = R.id.tv_time_range;
        public static final int tv_unit = R.id.tv_unit;
        public static final int tv_unit_label = R.id.tv_unit_label;
        public static final int tv_weight_change = R.id.tv_weight_change;
        public static final int tv_weight_value = R.id.tv_weight_value;
        public static final int underweightLayout = R.id.underweightLayout;
        /**
         * unitText, unit_label, unit_text, tv_unit and tv_unit_label are five separate ids.
         */
        public static final int unitText = R.id.unitText;
        public static final int unit_label = R.id.unit_label;
        public static final int unit_text = R.id.unit_text;
        public static final int view_divider = R.id.view_divider;
        public static final int view_pager = R.id.view_pager;
        public static final int voice_button = R.id.voice_button;
        public static final int weightRuler = R.id.weightRuler;
        public static final int weightText = R.id.weightText;
        public static final int weight_change_text = R.id.weight_change_text;
        /**
         * weight_decimal and weight_decimal_text are different ids, as are weight_integer and
         * weight_integer_text. Using one where the layout declares the other finds no view.
         */
        public static final int weight_decimal = R.id.weight_decimal;
        public static final int weight_decimal_text = R.id.weight_decimal_text;
        public static final int weight_integer = R.id.weight_integer;
        public static final int weight_integer_text = R.id.weight_integer_text;
        public static final int weight_unit = R.id.weight_unit;
        public static final int weight_value = R.id.weight_value;
    }

    /**
     * A further drawable holder. The up and down trend icons are read from R.drawable, just as
     * DrawableRes entries are.
     */
    public static final class ImageRes {
        public static final int ic_trend_down = R.drawable.ic_trend_down;
        public static final int ic_trend_up = R.drawable.ic_trend_up;
    }

    /**
     * Layout ids for inflation. Groups that share a prefix, such as view_weight_summary_ or
     * view_weight_report_, are separate layouts, not variants of one file.
     */
    public static final class LayoutRes {
        public static final int TREND_CHART_SINGLE = R.layout.TREND_CHART_SINGLE;
        public static final int TREND_CHART_WITH_Y_AXIS = R.layout.TREND_CHART_WITH_Y_AXIS;
        public static final int TREND_FRAGMENT = R.layout.TREND_FRAGMENT;
        /**
         * The camel-case activity layouts stand beside the snake-case activity_ ones. Each
         * constant must keep its R spelling.
         */
        public static final int activityMyScaleDevice = R.layout.activityMyScaleDevice;
        public static final int activityScaleMain = R.layout.activityScaleMain;
        public static final int activityTargetWeightSet = R.layout.activityTargetWeightSet;
        public static final int activity_compare_weight = R.layout.activity_compare_weight;
        public static final int activity_manual_record_weight = R.layout.activity_manual_record_weight;
        public static final int activity_measure_heart_rate = R.layout.activity_measure_heart_rate;
        /**
         * activity_measure_weight_default and activity_measure_weight_one are two separate
         * layouts. Nothing here picks between them.
         */
        public static final int activity_measure_weight_default = R.layout.activity_measure_weight_default;
        public static final int activity_measure_weight_one = R.layout.activity_measure_weight_one;
        /**
         * The left and right compare fragments each have their own layout. They pair with the
         * compare_tab_left and compare_tab_right strings further down.
         */
        public static final int fragment_compare_left = R.layout.fragment_compare_left;
        public static final int fragment_compare_right = R.layout.fragment_compare_right;
        public static final int fragment_scale_home = R.layout.fragment_scale_home;
        public static final int fragment_weight_trend = R.layout.fragment_weight_trend;
        public static final int item_compare_indicator = R.layout.item_compare_indicator;
        public static final int item_weight_history = R.layout.item_weight_history;
        public static final int layout_weight_trend_share = R.layout.layout_weight_trend_share;
        public static final int tab_item = R.layout.tab_item;
        public static final int view_basic_stat_row = R.layout.view_basic_stat_row;
        /**
         * view_compact_indicator_item, view_icon_indicator_item and view_indicator_item are three
         * separate item layouts, just as the three *_stat_row layouts are.
         */
        public static final int view_compact_indicator_item = R.layout.view_compact_indicator_item;
        public static final int view_icon_indicator_item = R.layout.view_icon_indicator_item;
        public static final int view_indicator_item = R.layout.view_indicator_item;
        public static final int view_plain_stat_row = R.layout.view_plain_stat_row;
        public static final int view_tinted_stat_row = R.layout.view_tinted_stat_row;
        /**
         * view_weight_report, its _grid variant and its _list variant are three separate layouts,
         * as are the three view_weight_summary_ variants below.
         */
        public static final int view_weight_report = R.layout.view_weight_report;
        public static final int view_weight_report_grid = R.layout.view_weight_report_grid;
        public static final int view_weight_report_list = R.layout.view_weight_report_list;
        public static final int view_weight_summary_card = R.layout.view_weight_summary_card;
        public static final int view_weight_summary_default = R.layout.view_weight_summary_default;
        public static final int view_weight_summary_one = R.layout.view_weight_summary_one;
    }

    /**
     * String ids only. The text, any format arguments and plural forms live in the resource file,
     * so callers formatting these must pass what those strings expect.
     */
    public static final class StringRes {
        public static final int BMI_DEFAULT = R.string.BMI_DEFAULT;
        public static final int FAT_LABEL = R.string.FAT_LABEL;
        /**
         * The singular-named and plural-named count strings are separate ids. The same holds for
         * abnormal, normal and other, and choosing between them is left to callers.
         */
        public static final int abnormal_indicator_count = R.string.abnormal_indicator_count;
        public static final int abnormal_indicators_count = R.string.abnormal_indicators_count;
        public static final int compare_tab_left = R.string.compare_tab_left;
        public static final int compare_tab_right = R.string.compare_tab_right;
        /**
         * heart_rate_prompt_start and heart_rate_prompt_end are two separate strings. Nothing here
         * joins them or orders them.
         */
        public static final int heart_rate_prompt_end = R.string.heart_rate_prompt_end;
        public static final int heart_rate_prompt_start = R.string.heart_rate_prompt_start;
        public static final int measure_weight_prompt = R.string.measure_weight_prompt;
        public static final int no_member = R.string.no_member;
        public static final int no_record_time = R.string.no_record_time;
        public static final int no_scale_found_title = R.string.no_scale_found_title;
        public static final int no_weight_record = R.string.no_weight_record;
        public static final int normal_indicator_count = R.string.normal_indicator_count;
        public static final int normal_indicators_count = R.string.normal_indicators_count;
        public static final int operationGuide = R.string.operationGuide;
        public static final int other_indicator_count = R.string.other_indicator_count;
        public static final int other_indicators_count = R.string.other_indicators_count;
        public static final int settings_subtitle = R.string.settings_subtitle;
        /**
         * target_action, target_add_action, target_not_set, target_status and target_status_other
         * are five independent ids. Nothing here maps them to a target state.
         */
        public static final int target_action = R.string.target_action;
        public static final int target_add_action = R.string.target_add_action;
        public static final int target_not_set = R.string.target_not_set;
        public static final int target_status = R.string.target_status;
        public static final int target_status_other = R.string.target_status_other;
        /**
         * The four weight_diff_ entries are separate ids for the cancel, confirm, message and
         * subtitle texts.
         */
        public static final int weight_diff_cancel = R.string.weight_diff_cancel;
        public static final int weight_diff_confirm = R.string.weight_diff_confirm;
        public static final int weight_diff_message = R.string.weight_diff_message;
        public static final int weight_diff_subtitle = R.string.weight_diff_subtitle;
        public static final int weight_not_set = R.string.weight_not_set;
    }

    /**
     * A lower-case holder that is part of AppResources, not R. Its one entry is still a drawable
     * id, the same kind DrawableRes and ImageRes hold.
     */
    public static final class drawable {
        public static final int heart_rate_wave = R.drawable.heart_rate_wave;
    }
}
