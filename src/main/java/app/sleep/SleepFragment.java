/*
 * Shows one day of sleep results. The selected date, from the "signDate" argument or else today,
 * drives loadSignRecord. Its record id feeds loadSuggestions, which fills the sleep index, its
 * band marker and the advice rows, and only then starts the banner and goods requests. A missing
 * record or a missing suggestion at either step hides the scroll content and shows the empty
 * layout. The calendar dialog is built afresh on each tap of the date area; it loads per-day
 * markers for the shown month, and picking a day rewrites selectedDate and reruns the same chain.
 */
package app.sleep;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DataCenterApi;
import app.api.DataCenterApi2;
import app.api.MarketingApi;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.config.ListenerHolder;
import app.navigation.AppResources;
import app.ui.BannerImageAdapter;
import app.ui.GoodsAdapter;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.calendar.CalendarDialog;
import com.quatatix.smart.core.calendar.MonthAdapter;
import com.quatatix.smart.core.databean.BannerBean;
import com.quatatix.smart.core.databean.GoodsBean;
import com.quatatix.smart.core.databean.sleep.SleepCalendarBean;
import com.quatatix.smart.core.databean.sleep.SleepOneDaySignRecordBean;
import com.quatatix.smart.core.databean.sleep.SleepSuggestBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartLinearLayout;
import com.quatatix.smart.tools.sleep.SleepCalendarView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.indicator.CircleIndicator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 睡眠页面首页
 */
public class SleepFragment extends BaseFragment {
    /**
     * Tapping this area builds and shows the calendar dialog wired in initListeners.
     */
    public LinearLayout calendarButton;

    /**
     * 睡眠指数
     */
    public TextView indexText;

    /**
     * 睡眠指数文案
     */
    public TextView indexDescText;

    /**
     * 睡眠分析
     */
    public SmartLinearLayout suggestContainer;

    /**
     * Four index bands, in the order poor, fair, good, excellent; loadSuggestions refers to them
     * as 0 to 3 and shows exactly one.
     */
    public SmartFrameLayout poorLayout, fairLayout, goodLayout, excellentLayout;

    public NestedScrollView contentScroll;

    public LinearLayout emptyLayout;

    public RecyclerView recordList;

    public BannerImageAdapter bannerAdapter;

    public GoodsAdapter recordAdapter;

    /**
     * Set on each calendar tap; loadCalendar drops its result while this is still null, so markers
     * only appear once the dialog has been opened.
     */
    public SleepCalendarWidget calendarDialog;

    @Override
    public int getLayoutId2() {
        return AppResources.Layout2.fragment_sleep;
    }

    public TextView dateText;

    public Banner banner;

    /**
     * Day in yyyy-MM-dd form sent to the daily detail request, and also the day the calendar
     * pre-checks when it opens.
     */
    public String selectedDate;

    /**
     * Read from the "calendarDataId" argument; a missing key yields 0 from Bundle.getLong.
     */
    public long calendarDataId;

    /**
     * 商品标题
     */
    public TextView goodsTitle;
    public ImageView backButton;
    public LinearLayout suggestSection;
    @Override
    public void initData() {
        // Arguments may be absent; then both fields keep their defaults, and the date falls back
        // to today below.
        Bundle args = getArguments();
        if (args != null) {
            selectedDate = args.getString("signDate");
            calendarDataId = args.getLong("calendarDataId");
        }
        // Covers both a missing key and an empty string, replacing either with today's date
        // (offset 0 days).
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
        }
        dateText.setText(selectedDate);
        setEmptyHidden(true);
        recordAdapter = new GoodsAdapter();
        recordAdapter.setHighlighted(true);
        recordList.setLayoutManager(new LinearLayoutManager(getContext()));
        recordList.setAdapter(recordAdapter);
        // 15 dp of spacing between goods rows, converted to pixels for the current screen density.
        recordList.addItemDecoration(new LinearItemDecoration(DensityUtils.dpToPx(getContext(), 15.0F)));

        // Starts with the content hidden and the empty layout visible, overriding the call above,
        // until the request chain finds data.
        contentScroll.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadSignRecord();
    }

    /**
     * true hides the empty layout and false shows it; the scroll content is not touched.
     */
    public final void setEmptyHidden(boolean pageLoading) {
        if(pageLoading){
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {

        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        // A new widget is built on every tap, so settings applied here do not carry between
        // openings; only selectedDate carries over, as the pre-checked day.
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarDialog = new SleepCalendarWidget(getContext());
                calendarDialog.setTodayTextColor(getResources().getColor(AppResources.Color2.sleep_theme));
                calendarDialog.calendarView.setShowCircleBar(true);

                calendarDialog.calendarView.setProgressBgColor(getResources().getColor(AppResources.Color2.progress_bg));
                calendarDialog.calendarView.setProgressColor(getResources().getColor(AppResources.Color2.progress));
                calendarDialog.calendarView.setCheckYmd(selectedDate);
                calendarDialog.calendarView.setBeforeLimitCount(13);

                calendarDialog.setOnDateChangeListener(new CalendarDialog.OnDateChangeListener() {
                    @Override
                    public void onDateChanged(String yearMonth) {
                        // The dialog reports a year-month string, and appending "-01" turns it
                        // into that month's first day, so the query spans the whole month.
                        String firstDay = yearMonth + "-01";
                        loadCalendar(firstDay, DateUtil.getMonthEnd(firstDay));
                    }
                });

                calendarDialog.setOnClickDateListener(new MonthAdapter.OnDateClickListener() {

                    @Override
                    public void onDateClick(String ymd) {
                        // Picking a day reloads the page for that day; the dialog's markers are
                        // not refetched.
                        selectedDate = ymd;
                        dateText.setText(selectedDate);
                        loadSignRecord();
                    }
                });
                calendarDialog.show();

                // After showing, markers are requested for the month the calendar opens on; the
                // dialog reference is already set, so the result is applied.
                String firstDay = calendarDialog.calendarView.getYear()+ "-"
                        + calendarDialog.calendarView.getMonth() + "-01";
                loadCalendar(DateUtil.getMonthStart(firstDay), DateUtil.getMonthEnd(firstDay));
            }
        });
    }

    @Override
    public void initViews(View view) {
        emptyLayout = view.findViewById(AppResources.Id.layout_empty);
        backButton = view.findViewById(AppResources.Id.iv_back);
        suggestContainer  = view.findViewById(AppResources.Id.layout_suggest_content);
        recordList = view.findViewById(AppResources.Id.rv_goods);
        banner = view.findViewById(AppResources.Id.banner);
        dateText = view.findViewById(AppResources.Id.tv_title);
        calendarButton = view.findViewById(AppResources.Id.layout_date);
        indexText = view.findViewById(AppResources.Id.tv_sleep_index);
        contentScroll = view.findViewById(AppResources.Id.scroll_content);
        poorLayout = view.findViewById(AppResources.Id.layout_index_poor);
        fairLayout = view.findViewById(AppResources.Id.layout_index_fair);
        goodLayout = view.findViewById(AppResources.Id.layout_index_good);
        excellentLayout = view.findViewById(AppResources.Id.layout_index_excellent);
        indexDescText = view.findViewById(AppResources.Id.tv_sleep_index_desc);
        goodsTitle = view.findViewById(AppResources.Id.tv_goods_title);
        suggestSection = view.findViewById(AppResources.Id.layout_suggest);
    }

    /**
     * Reloads whenever the fragment is shown again, so data for the selected day is fetched fresh
     * without recreating the view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadSignRecord();
        }
    }

    public final void loadBanners() {
        // On failure only a toast appears, and the banner keeps its previous visibility.
        MarketingApi.fetchBanners("2063", new ResponseCallback<BaseResponse<List<BannerBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BannerBean>> response) {
                List<BannerBean> banners = response.getData();
                // An empty or null list hides the banner rather than leaving a blank carousel.
                if (banners != null && banners.size() > 0) {
                    setupBanner(banners);
                    banner.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    public final void setupBanner(List<BannerBean> banners) {
        // Banner taps go to the first listener in ListenerHolder, together with the inherited
        // activity; with no listener registered, a tap does nothing.
        bannerAdapter = new BannerImageAdapter(banners) {

            @Override
            public void onBannerClick(BannerBean data) {
                if (ListenerHolder.getFirstListener() != null) {
                    ListenerHolder.getFirstListener().onBannerClick(activity, data);
                }
            }
        };
        BaseIndicator indicator = new CircleIndicator(getContext());
        indicator.getIndicatorConfig().setNormalColor(getResources().getColor(AppResources.Color2.gray_light))
                .setSelectedColor(getResources().getColor(AppResources.Color2.indicator_selected));
        // Pages advance every 3000 ms, with a circle indicator in the two theme colors.
        banner.setLoopTime(3000).setIndicator(indicator).start();
        banner.setAdapter(bannerAdapter);
    }

    /**
     * 加载可以签到的日期
     */
    public final void loadCalendar(String start, String end) {
        DataCenterApi2.getSleepCalendar(start, end, new ResponseCallback<BaseResponse<List<SleepCalendarBean>>>(){
            @Override
            public void onSuccess(BaseResponse<List<SleepCalendarBean>> response) {
                // Results that arrive before any dialog has been opened are discarded.
                if (calendarDialog != null) {
                    Map<String, DayMark> markers = new HashMap<>();
                    List<SleepCalendarBean> dates = response.getData();
                    if (dates != null) {
                        // Each day's type sets its flags: 1 marks a note only, 2 a task only, 3
                        // both. For example, type 3 gives hasNote and hasTask true, while any
                        // other type leaves both false. A day repeated in the list keeps its last
                        // entry.
                        for (int i = 0; i < dates.size(); i++) {
                            SleepCalendarBean bean = dates.get(i);
                            DayMark dayMark = new DayMark();
                            dayMark.setLabel(bean.getDay());
                            dayMark.setHasNote(bean.getType() == 1 || bean.getType() == 3);
                            dayMark.setHasTask(bean.getType() == 2 || bean.getType() == 3);
                            markers.put(bean.getDay(), dayMark);
                        }
                    }
                    // A null list still reaches here with an empty map, which clears the markers
                    // of a previous month.
                    SleepCalendarView calendarView = (SleepCalendarView) calendarDialog.calendarView;
                    calendarView.setDataMap(markers);
                    calendarView.refreshMonths();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    /**
     * 睡眠产品导购
     */
    public final void loadGoods(){
        DataCenterApi.loadGoods("12", new ResponseCallback<BaseResponse<List<GoodsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GoodsBean>> response) {
                // Replaces the contents rather than appending, so repeated reloads do not stack
                // duplicate goods.
                recordAdapter.clear();
                recordAdapter.addAll(response.getData());
                recordAdapter.notifyDataSetChanged();

                // The section title follows the list: both show only when at least one item
                // arrived.
                if (recordAdapter.getItemCount() > 0) {
                    goodsTitle.setVisibility(View.VISIBLE);
                    recordList.setVisibility(View.VISIBLE);
                } else {
                    goodsTitle.setVisibility(View.GONE);
                    recordList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    /**
     * 加载每日签的数据
     */
    public final void loadSignRecord(){
        DataCenterApi2.getSleepDailyDetail(selectedDate, null, new ResponseCallback<BaseResponse<SleepOneDaySignRecordBean>>() {
            @Override
            public void onSuccess(BaseResponse<SleepOneDaySignRecordBean> response) {
                // Only the record's id is used here; the rest of the page comes from the
                // suggestion request.
                SleepOneDaySignRecordBean data = response.getData();
                if (data != null) {
                    loadSuggestions(data.getId());
                } else {
                    contentScroll.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure leaves the current view state as it is.
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    /**
     * 加载睡眠建议的数据
     */
    public final void loadSuggestions(String dayId) {
        DataCenterApi2.getSleepSuggest(dayId, new ResponseCallback<BaseResponse<SleepSuggestBean>>() {
            @Override
            public void onSuccess(BaseResponse<SleepSuggestBean> response) {
                SleepSuggestBean data = response.getData();
                if (data != null) {
                    // Banners and goods load only once a suggestion exists, so a day without data
                    // never requests them.
                    loadBanners();
                    loadGoods();
                    contentScroll.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    int index = data.getSleepIndex();
                    // Concatenating with an empty string passes a CharSequence;
                    // TextView.setText(int) would instead treat the number as a string resource
                    // id.
                    indexText.setText("" + index);
                    indexDescText.setText(data.getSleepIndexDesc());
                    int selectedIndex = 0;
                    // Bands: below 40 is poor, 40 to 79 fair, 80 to 89 good, and 90 and up
                    // excellent. For example, an index of 85 fails the first two checks, passes
                    // index < 90 and selects 2, the good layout.
                    if (index < 40) {
                        selectedIndex = 0;
                    } else if (index < 80) {
                        selectedIndex = 1;
                    } else if(index < 90) {
                        selectedIndex = 2;
                    } else {
                        selectedIndex = 3;
                    }
                    SmartFrameLayout[] layouts = {poorLayout, fairLayout, goodLayout, excellentLayout};
                    for (int i = 0; i < layouts.length; i++) {
                        // INVISIBLE rather than GONE keeps the hidden bands' space, so the row
                        // does not shift. The index number takes the chosen band's background
                        // color.
                        if (selectedIndex == i) {
                            layouts[i].setVisibility(View.VISIBLE);
                            indexText.setTextColor(layouts[i].getBgColor());
                        } else {
                            layouts[i].setVisibility(View.INVISIBLE);
                        }
                    }
                    renderSuggestions(data.getVoList());
                } else {
                    contentScroll.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    public final void renderSuggestions(List<SleepSuggestBean.TitleDesc> items) {
        // Old rows are cleared first, so a reload for another day does not append to the previous
        // advice.
        suggestContainer.removeAllViews();
        if (items != null && items.size() > 0) {
            suggestSection.setVisibility(View.VISIBLE);
            for(int i = 0; i < items.size(); i++) {
                SleepSuggestBean.TitleDesc item = items.get(i);
                // Inflated without a parent, then added to the container as one row per item, in
                // list order.
                View itemView = LayoutInflater.from(getContext()).inflate(AppResources.Layout2.item_sleep_suggest, null);
                TextView titleText = itemView.findViewById(AppResources.Id.tv_title);
                TextView descText = itemView.findViewById(AppResources.Id.tv_desc);
                titleText.setText(item.getTitle());
                descText.setText(item.getDesc());
                suggestContainer.addView(itemView);
            }
        } else {
            suggestSection.setVisibility(View.GONE);
        }
    }

}
