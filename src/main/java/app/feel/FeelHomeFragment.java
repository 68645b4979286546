/*
 * Shows the mood record for one selected day. initData, the calendar dialog and onHiddenChanged
 * all start requestCalendar. It fills calendarData, looks up the selected day's record id and
 * calls requestFeelDetail, which calls requestSuggest, which fills the score, the level frame and
 * the suggestions and starts the banner and goods requests. If any step finds no usable data,
 * showEmptyLayout runs; a failed request only shows a toast and leaves the screen as it was.
 * calendarData is shared by the request chain and the dialog's date callbacks, and it is rebuilt
 * from scratch on every calendar response.
 */
package app.feel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.calendar.CalendarDialog;
import com.quatatix.smart.core.calendar.MonthAdapter;
import com.quatatix.smart.core.databean.BannerBean;
import com.quatatix.smart.core.databean.GoodsBean;
import com.quatatix.smart.core.databean.feel.FeelCalendarBean;
import com.quatatix.smart.core.databean.feel.FeelDetailBean;
import com.quatatix.smart.core.databean.feel.FeelSuggestBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartLinearLayout;
import com.quatatix.smart.tools.feel.FeelCalendarView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.indicator.CircleIndicator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.R;
import app.api.DataCenterApi;
import app.api.DataCenterApi2;
import app.api.MarketingApi;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.config.ListenerHolder;
import app.ui.BannerImageAdapter;
import app.ui.GoodsAdapter;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

public class FeelHomeFragment extends BaseFragment {

    /**
     * Shows the emotion index number; its text colour follows the background of whichever level
     * frame is visible.
     */
    private TextView scoreText;
    private TextView descText;
    private TextView dateText;
    private RecyclerView goodsRecycler;

    private GoodsAdapter goodsAdapter;
    private LinearLayout suggestContainer;
    private SmartLinearLayout moodLayout;
    private NestedScrollView contentScroll;
    /**
     * Day in "yyyy-MM-dd" form; it is used both as the title text and as the lookup key into
     * calendarData.
     */
    private String selectedDate;
    /**
     * Maps a "yyyy-MM-dd" day string to that day's record. It only holds the range from the most
     * recent calendar response, so a day outside that range finds nothing.
     */
    private Map<String, FeelCalendarBean> calendarData;
    /**
     * These five frames are the score bands shown by requestSuggest; only the frame matching the
     * current score is visible, the others stay INVISIBLE so the layout keeps its space.
     */
    private SmartFrameLayout emotionFrame0;
    private SmartFrameLayout emotionFrame1;
    private SmartFrameLayout emotionFrame2;
    private SmartFrameLayout emotionFrame3;
    private SmartFrameLayout emotionFrame4;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private ImageView backButton;
    /**
     * Null until the date button is first tapped. Once set, every later calendar response also
     * refreshes the view inside this dialog.
     */
    private MonthHeaderAdapter calendarDialog;
    private Banner banner;
    private BannerImageAdapter bannerAdapter;
    private TextView goodsTitle;
    private LinearLayout calendarButton;

    @Override
    public int getLayoutId2() {
        return R.layout.m2_fragment_feel_home;
    }

    @Override
    public void initData() {
        // Created before any request is started, because the calendar callback writes into it.
        calendarData = new HashMap<>();
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedDate = arguments.getString("signDate");
        }
        // A missing or empty "signDate" argument falls back to today, formatted the same way as
        // the map keys.
        if (TextUtils.isEmpty(selectedDate)) {
            selectedDate = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
        }
        // Uses views assigned in initViews, so that method must have run before this one.
        dateText.setText(selectedDate);
        // Alpha 26 out of 255 gives a tint of roughly 10% of the theme colour behind the
        // suggestion rows.
        moodLayout.setSmartBgColor(ColorUtils.setAlphaComponent(getResources().getColor(R.color.feel_theme), 26));
        setEmptyState(true);
        goodsAdapter = new GoodsAdapter();
        goodsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsRecycler.setAdapter(goodsAdapter);
        goodsRecycler.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(getContext(), 15.0F)));
        // Until a day's detail loads, the content is hidden and the empty layout shows.
        contentScroll.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // The first seven characters are "yyyy-MM"; adding "-01" gives the first day of the
        // selected month, and getMonthEnd gives the upper bound of the query.
        String queryDate = selectedDate.substring(0, 7) + "-" + "01";
        String maxQueryDate = DateUtil.getMonthEnd(queryDate);
        // Passing true makes the response look up selectedDate and go on to load its detail.
        requestCalendar(queryDate, maxQueryDate, true);
    }

    @Override
    public void initViews(View view) {
        emptyImage = (ImageView) view.findViewById(R.id.feel_empty_image);
        emptyLayout = (LinearLayout) view.findViewById(R.id.layout_empty);
        backButton = (ImageView) view.findViewById(R.id.btn_back);
        moodLayout = view.findViewById(R.id.mood_item_container);
        goodsRecycler = (RecyclerView) view.findViewById(R.id.grid_performance);
        banner = (Banner) view.findViewById(R.id.feel_banner);
        dateText = (TextView) view.findViewById(R.id.tv_title);
        calendarButton = (LinearLayout) view.findViewById(R.id.ll_date);
        scoreText = (TextView) view.findViewById(R.id.feel_number);
        contentScroll = (NestedScrollView) view.findViewById(R.id.scroll_content);
        emotionFrame0 = (SmartFrameLayout) view.findViewById(R.id.frame_emotion_0);
        emotionFrame1 = (SmartFrameLayout) view.findViewById(R.id.frame_emotion_1);
        emotionFrame2 = (SmartFrameLayout) view.findViewById(R.id.frame_emotion_2);
        emotionFrame3 = (SmartFrameLayout) view.findViewById(R.id.frame_emotion_3);
        emotionFrame4 = (SmartFrameLayout) view.findViewById(R.id.frame_emotion_4);
        descText = (TextView) view.findViewById(R.id.feel_desc);
        goodsTitle = (TextView) view.findViewById(R.id.performance_title);
        suggestContainer = (LinearLayout) view.findViewById(R.id.ll_suggest);
    }

    @Override
    public void initListeners() {
        // Debounced so that rapid repeated taps do not call finish more than once.
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap and replaces the field, so later calendar
                // responses update only the newest dialog.
                calendarDialog = new MonthHeaderAdapter(getContext());
                calendarDialog.setTodayTextColor(getResources().getColor(R.color.feel_theme));
                calendarDialog.calendarView.setShowCircleBar(true);
                calendarDialog.calendarView.setProgressBgColor(getResources().getColor(R.color.progress_bg));
                calendarDialog.calendarView.setProgressColor(getResources().getColor(R.color.feel_theme));
                calendarDialog.calendarView.setCheckYmd(selectedDate);
                calendarDialog.calendarView.setBeforeLimitCount(12);
                // Fires when the dialog pages to another month, which arrives as "yyyy-MM". The
                // month is reloaded with queryDefault false, so the dialog's markers refresh while
                // the detail on screen stays the same.
                calendarDialog.setOnDateChangeListener(new CalendarDialog.OnDateChangeListener() {
                    @Override
                    public void onDateChanged(String date) {
                        String queryDate = date + "-" + "01";
                        String maxQueryDate = DateUtil.getMonthEnd(queryDate);
                        requestCalendar(queryDate, maxQueryDate,false);
                    }
                });
                // Picking a day updates the title at once; the detail is fetched only if the
                // loaded month has a record for that day.
                calendarDialog.setOnClickDateListener(new MonthAdapter.OnDateClickListener() {
                    @Override
                    public void onDateClick(String date) {
                        // 选择了新的日期,获取情绪指数信息
                        selectedDate = date;
                        dateText.setText(selectedDate);
                        FeelCalendarBean calendarBean = calendarData.get(selectedDate);
                        if (calendarBean != null) {
                            requestFeelDetail(calendarBean.getId());
                        } else {
                            // 这里没有这个数据所以走空白
                            showEmptyLayout();
                        }
                    }
                });
                calendarDialog.show();
                // Builds the first day of the month the dialog's view reports; getMonthStart and
                // getMonthEnd then set the bounds of the query.
                String queryDate = calendarDialog.calendarView.getYear() + "-" + calendarDialog.calendarView.getMonth() + "-" + "01";
                String minQueryDate = DateUtil.getMonthStart(queryDate);
                String maxQueryDate = DateUtil.getMonthEnd(queryDate);
                // Loads the dialog's month with queryDefault true, so the detail for selectedDate
                // is fetched again as well.
                requestCalendar(minQueryDate, maxQueryDate, true);
            }
        });
    }

    /**
     * Swaps emptyImage and emptyLayout: true shows the image and hides the layout, false does the
     * opposite.
     */
    private void setEmptyState(boolean isV3) {
        if (isV3) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment comes back into view it reloads today's month, not the month of
        // selectedDate. If selectedDate lies in another month, the lookup finds nothing and the
        // empty layout shows.
        if (!hidden) {
            // 显示在了最前面,刷新信息
            String queryDate = DateUtil.formatDate(new Date(), "yyyy-MM") + "-" + "01";
            String maxQueryDate = DateUtil.getMonthEnd(queryDate);
            requestCalendar(queryDate, maxQueryDate, true);
        }
    }

    private void showBanners(List<BannerBean> bannerBeans) {
        // A click on a banner is passed on only when ListenerHolder has a first listener
        // registered; otherwise it does nothing.
        bannerAdapter = new BannerImageAdapter(bannerBeans) {
            @Override
            public void onBannerClick(BannerBean bean) {
                if (ListenerHolder.getFirstListener() != null) {
                    ListenerHolder.getFirstListener().onBannerClick(activity, bean);
                }
            }
        };
        BaseIndicator indicator = new CircleIndicator(getContext());
        indicator.getIndicatorConfig().setNormalColor(getResources().getColor(R.color.gray))
                .setSelectedColor(getResources().getColor(R.color.indicator_selected));
        // Slides change every 3000 ms with a circle indicator; the adapter is attached after
        // start.
        banner.setLoopTime(3000)
                .setIndicator(indicator)
                .start();
        banner.setAdapter(bannerAdapter);
    }

    private void requestBanners() {
        // The position code is passed through unchanged. A null or empty list hides the banner
        // instead of showing an empty carousel.
        MarketingApi.fetchBanners("2064", new ResponseCallback<BaseResponse<List<BannerBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BannerBean>> response) {
                List<BannerBean> bannerBeans = response.getData();
                if (bannerBeans != null && bannerBeans.size() > 0) {
                    showBanners(bannerBeans);
                    banner.setVisibility(View.VISIBLE);
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });

    }

    /**
     * 获取情绪数据信息
     */
    private void requestFeelDetail(long id) {
        DataCenterApi2.getFeelDetail(id, new ResponseCallback<BaseResponse<FeelDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<FeelDetailBean> response) {
                FeelDetailBean feelDetailBean = response.getData();
                // A record only counts if its id is positive; otherwise the empty layout shows and
                // no suggestion is requested.
                if (feelDetailBean != null && feelDetailBean.getId() > 0) {
                    // 获取详情后再获取建议数据
                    requestSuggest(feelDetailBean.getId());
                } else {
                    showEmptyLayout();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    private void requestCalendar(String startDate, String endDate, boolean queryDefault) {
        DataCenterApi2.getFeelCalendar(startDate, endDate, new ResponseCallback<BaseResponse<List<FeelCalendarBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<FeelCalendarBean>> response) {
                // The map is cleared before it is refilled so that days from a month loaded
                // earlier do not stay behind. If two entries share a day, the later one wins.
                calendarData.clear();
                List<FeelCalendarBean> feelCalendarBeans = response.getData();
                if (feelCalendarBeans != null) {
                    for (int i = 0; i < feelCalendarBeans.size(); i++) {
                        FeelCalendarBean feelCalendarBean = feelCalendarBeans.get(i);
                        calendarData.put(feelCalendarBean.getDay(), feelCalendarBean);
                    }
                }
                // Gives the same map to the open dialog's view, stops future days from being
                // picked and caps the valid days at today, then redraws the months.
                if (calendarDialog != null) {
                    FeelCalendarView calendarView = (FeelCalendarView) calendarDialog.calendarView;
                    calendarView.setFuture(false);
                    calendarView.setBeforeLimitCount(13);
                    calendarView.setMaxValidDay(DateUtil.getDateAfterDays(0, "yyyy-MM-dd"));
                    calendarView.setDataMap(calendarData);
                    calendarView.refreshMonths();
                }

                // Only initial loads, dialog openings and resumes pass true; paging through months
                // inside the dialog does not replace the shown detail.
                if (queryDefault) {
                    // 需要使用当前选中的日期的数据
                    FeelCalendarBean calendarBean = calendarData.get(selectedDate);
                    if (calendarBean != null) {
                        requestFeelDetail(calendarBean.getId());
                    } else {
                        // 这里没有这个数据所以走空白
                        showEmptyLayout();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    /**
     * Also hides emptyImage, so only the empty layout stays visible.
     */
    private void showEmptyLayout() {
        contentScroll.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);
    }

    private void requestGoods() {
        DataCenterApi.loadGoods("13", new ResponseCallback<BaseResponse<List<GoodsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GoodsBean>> response) {
                // The list is replaced rather than appended to; whether it ends up with any items
                // decides if both the title and the list show.
                goodsAdapter.clear();
                goodsAdapter.addAll(response.getData());
                goodsAdapter.notifyDataSetChanged();
                if (goodsAdapter.getItemCount() > 0) {
                    goodsTitle.setVisibility(View.VISIBLE);
                    goodsRecycler.setVisibility(View.VISIBLE);
                } else {
                    goodsTitle.setVisibility(View.GONE);
                    goodsRecycler.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    /**
     * 获取建议信息
     */
    private void requestSuggest(long feelId) {
        DataCenterApi2.getFeelSuggest(feelId, new ResponseCallback<BaseResponse<FeelSuggestBean>>() {
            @Override
            public void onSuccess(BaseResponse<FeelSuggestBean> response) {
                FeelSuggestBean feelSuggestBean = response.getData();
                // Only a non-null suggestion with status 1 fills the screen; anything else falls
                // back to the empty layout.
                if (feelSuggestBean != null && feelSuggestBean.getStatus() == 1) {
                    // Banners and goods are requested only after a valid suggestion, and the two
                    // requests run independently of each other.
                    requestBanners();
                    requestGoods();
                    contentScroll.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    int emotionIndex = feelSuggestBean.getEmotionIndex();
                    scoreText.setText(emotionIndex + "");
                    descText.setText(feelSuggestBean.getEmotionIndexDesc());
                    // Splits the score into five bands: up to 20 is 0, 21–40 is 1, 41–60 is 2,
                    // 61–80 is 3 and above 80 is 4. For example, 55 is not at most 40 but is at
                    // most 60, so it gives 2.
                    int type = emotionIndex <= 20 ? 0 : (emotionIndex <= 40 ? 1 : (emotionIndex <= 60 ? 2 : (emotionIndex <= 80 ? 3 : 4)));
                    SmartFrameLayout[] frames = {emotionFrame0, emotionFrame1, emotionFrame2, emotionFrame3, emotionFrame4};
                    for (int i = 0; i < frames.length; i++) {
                        if (type == i) {
                            frames[i].setVisibility(View.VISIBLE);
                            // The score text takes the background colour of the one visible frame.
                            scoreText.setTextColor(frames[i].getBgColor());
                        } else {
                            frames[i].setVisibility(View.INVISIBLE);
                        }
                    }
                    renderSuggestions(feelSuggestBean.getListSuggest());
                } else {
                    showEmptyLayout();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getContext(), msg);
            }
        });
    }

    private void renderSuggestions(List<FeelSuggestBean.TitleDesc> titleDescs) {
        // Old rows are always removed first, even when the new list is empty, so no suggestions
        // from a previous day remain.
        moodLayout.removeAllViews();
        if (titleDescs != null && titleDescs.size() > 0) {
            suggestContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < titleDescs.size(); i++) {
                FeelSuggestBean.TitleDesc temp = titleDescs.get(i);
                // Inflated with a null parent, so the row's own root layout parameters are not
                // applied until addView gives it default ones.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.m2_item_mood_suggestion, null);
                TextView title = (TextView) view.findViewById(R.id.tv_title);
                TextView desc = (TextView) view.findViewById(R.id.suggestion_desc);
                title.setText(temp.getTitle());
                desc.setText(temp.getDesc());
                moodLayout.addView(view);
            }
        } else {
            // A null or empty list hides the whole suggestion section.
            suggestContainer.setVisibility(View.GONE);
        }
    }
}
