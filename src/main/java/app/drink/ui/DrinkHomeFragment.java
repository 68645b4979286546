/*
 * Shows one day's drinking-water result: a score with a coloured level band, a list of
 * suggestions, a promotional banner and a goods list, plus a calendar dialog for picking the day.
 * Loading is a chain. requestDrinkDetail sends the selected date, and a positive record id leads
 * to requestSuggestions. Only a status of 1 there fetches banners and goods and reveals the scroll
 * content; a missing detail or any other status shows the empty layout, while request failures
 * only show a toast. The date field is shared state: it is set to today in initData and replaced
 * by a calendar click, and calendar stays null until the calendar entry is first tapped. initData
 * requests nothing itself; data is loaded when onHiddenChanged reports the fragment visible or
 * when a day is picked.
 */
package app.drink.ui;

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
import com.quatatix.smart.core.databean.drink.DrinkCalendarBean;
import com.quatatix.smart.core.databean.drink.DrinkDetailBean;
import com.quatatix.smart.core.databean.drink.DrinkSuggestBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartLinearLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.BaseIndicator;
import com.youth.banner.indicator.CircleIndicator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class DrinkHomeFragment extends BaseFragment {
    private ImageView backButton;
    private SmartLinearLayout suggestContainer;
    private RecyclerView goodsList;
    private Banner banner;
    private BannerImageAdapter bannerAdapter;
    private GoodsAdapter goodsAdapter;
    private TextView dateText,indexValue,goodsTitle,descText;
    private LinearLayout calendarEntry,suggestLayout;
    /**
     * Built anew on every tap of the calendar entry and kept so requestCalendar can push progress
     * into whichever dialog is current; while it is still null, calendar responses are dropped.
     */
    private CalendarDialog calendar;
    private LinearLayout emptyLayout;
    /**
     * Selected day as yyyy-MM-dd, shown in dateText, sent by requestDrinkDetail and handed to each
     * new dialog as its checked day.
     */
    private String date;
    private NestedScrollView scrollView;
    /**
     * One frame per score level, 0 to 3; requestSuggestions shows exactly one of them and uses its
     * background colour for the score text.
     */
    private SmartFrameLayout levelFrame0,levelFrame1,levelFrame2,levelFrame3;
    private ImageView emptyIcon;

    @Override
    public int getLayoutId2() {
        return AppResources.Layout2.H1;
    }

    @Override
    public void initViews(View rootView) {
        emptyIcon=rootView.findViewById(AppResources.Id.Ki);
        emptyLayout=rootView.findViewById(AppResources.Id.S5);
        backButton = rootView.findViewById(AppResources.Id.f1);
        suggestContainer = rootView.findViewById(AppResources.Id.Qg);
        goodsList = rootView.findViewById(AppResources.Id.n7);
        banner = rootView.findViewById(AppResources.Id.m1);
        dateText = rootView.findViewById(AppResources.Id.Di);
        calendarEntry = rootView.findViewById(AppResources.Id.Bi);
        indexValue = rootView.findViewById(AppResources.Id.z5);
        scrollView = rootView.findViewById(AppResources.Id.Wb);
        levelFrame0 = rootView.findViewById(AppResources.Id.h3);
        levelFrame1 = rootView.findViewById(AppResources.Id.i3);
        levelFrame2 = rootView.findViewById(AppResources.Id.j3);
        levelFrame3 = rootView.findViewById(AppResources.Id.k3);
        descText = rootView.findViewById(AppResources.Id.i8);
        goodsTitle = rootView.findViewById(AppResources.Id.m7);
        suggestLayout = rootView.findViewById(AppResources.Id.Rg);
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // Each tap builds a fresh dialog, so the colours, the checked day and both listeners are
        // applied again every time.
        calendarEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar=new CalendarDialog(getContext());
                calendar.setTodayTextColor(getResources().getColor(AppResources.Color2.Q3));
                calendar.calendarView.setShowCircleBar(true);
                calendar.calendarView.setProgressBgColor(getResources().getColor(AppResources.Color2.r1));
                calendar.calendarView.setProgressColor(getResources().getColor(AppResources.Color2.Q3));
                // Because a day click rewrites date, the next dialog opens with that day checked.
                calendar.calendarView.setCheckYmd(date);
                calendar.calendarView.setBeforeLimitCount(12);
                calendar.setOnDateChangeListener(new CalendarDialog.OnDateChangeListener() {
                    @Override
                    public void onDateChanged(String firstDay) {
                        // The reported value gets -01 appended to form the request's start day,
                        // and DateUtil.getMonthEnd of that day supplies the end, so each move in
                        // the dialog reloads one month of progress.
                        String fixedDay = firstDay+"-01";
                        String toDate = DateUtil.getMonthEnd(fixedDay);
                        requestCalendar(fixedDay,toDate);
                    }
                });
                calendar.setOnClickDateListener(new MonthAdapter.OnDateClickListener() {
                    @Override
                    public void onDateClick(String ymd) {
                        // A picked day replaces the shared date, updates the label and reruns the
                        // whole detail-to-suggestions chain for that day.
                        date=ymd;
                        dateText.setText(date);
                        requestDrinkDetail();
                    }
                });
                calendar.show();
                // After the dialog is shown, progress for the year and month it reports is
                // requested, bounded by DateUtil's month start and month end for that month.
                String currentYmd = calendar.calendarView.getYear()+"-"+calendar.calendarView.getMonth()+"-01";
                String fromDate = DateUtil.getMonthStart(currentYmd);
                String toDate = DateUtil.getMonthEnd(currentYmd);
                requestCalendar(fromDate,toDate);
            }
        });
    }

    @Override
    public void initData() {
        date = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
        dateText.setText(date);
        // An alpha of 26 out of 255 gives the suggestion box roughly a 10% tint of the theme
        // colour.
        suggestContainer.setSmartBgColor(ColorUtils.setAlphaComponent(getResources().getColor(AppResources.Color2.Q3),26));
        // setEmptyState(true) shows emptyIcon and hides emptyLayout. The two visibility lines
        // after setupGoodsList then hide the scroll content and show emptyLayout, so the screen
        // starts with both the icon and the empty layout visible.
        setEmptyState(true);

        setupGoodsList();

        scrollView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each time the fragment becomes visible, the detail for the current date is requested again,
     * and the chain re-renders everything below it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            requestDrinkDetail();
        }
    }

    /**
     * true shows the icon and hides emptyLayout, and false does the reverse. Only initData calls
     * it; the request callbacks set these same views directly.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyIcon.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Vertical list with 15 dp converted to pixels as item spacing. It runs once from initData,
     * because each call would add another decoration.
     */
    private void setupGoodsList() {
        goodsAdapter = new GoodsAdapter();
        goodsList.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsList.setAdapter(goodsAdapter);
        goodsList.addItemDecoration(new LinearItemDecoration(DensityUtils.dpToPx(getContext(), 15)));
    }

    /**
     * The banner placement is chosen by the fixed code passed to fetchBanners. A non-empty list
     * rebuilds and shows the banner, and a null or empty list hides it. On failure only a toast
     * appears, and the banner keeps its previous visibility.
     */
    private void requestBanners() {
        MarketingApi.fetchBanners("2061", new ResponseCallback<BaseResponse<List<BannerBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BannerBean>> response) {
                List<BannerBean> banners = response.getData();
                if (banners != null && banners.size() > 0) {
                    showBanners(banners);
                    banner.setVisibility(View.VISIBLE);
                }else {
                    banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.showToast(getContext(), error);
            }
        });
    }

    /**
     * A new adapter is built on each call. A click is forwarded, together with the host activity,
     * to the first listener registered in ListenerHolder, and it is ignored when none is
     * registered.
     */
    private void showBanners(List<BannerBean> banners) {
        bannerAdapter = new BannerImageAdapter(banners) {
            @Override
            public void onBannerClick(BannerBean item) {
                if (ListenerHolder.getFirstListener() != null) {
                    ListenerHolder.getFirstListener().onBannerClick(activity, item);
                }
            }
        };
        BaseIndicator indicator = new CircleIndicator(getContext());
        indicator.getIndicatorConfig()
                .setNormalColor(getResources().getColor(AppResources.Color2.h1))
                .setSelectedColor(getResources().getColor(AppResources.Color2.R7));
        // The banner auto-advances every 3 * 1000 = 3000 ms; the adapter is attached after start()
        // and replaces any adapter from an earlier response.
        banner.setLoopTime(3 * 1000)
                .setIndicator(indicator)
                .start();
        banner.setAdapter(bannerAdapter);
    }

    /**
     * Views are removed first, so repeated loads replace the items rather than append to them. One
     * view is inflated per suggestion. A null or empty list hides the whole suggestion section.
     */
    private void showSuggestions(List<DrinkSuggestBean.ListSuggestDTO> suggestList) {
        suggestContainer.removeAllViews();

        if (suggestList != null && suggestList.size()>0) {
            suggestLayout.setVisibility(View.VISIBLE);
            // 创建建议列表并添加到容器中
            for (int i = 0; i < suggestList.size(); i++) {
                // The title view in each item shares its id with the screen's date label, but the
                // lookup is scoped to the inflated item, so dateText is untouched.
                DrinkSuggestBean.ListSuggestDTO suggestion = suggestList.get(i);
                // 创建建议项视图
                View suggestionView = LayoutInflater.from(getContext())
                        .inflate(AppResources.Layout2.v1, null);

                // 获取子视图
                TextView suggestText = suggestionView.findViewById(AppResources.Id.Di);
                TextView suggestUnit = suggestionView.findViewById(AppResources.Id.d5);

                // 设置建议内容
                suggestText.setText(suggestion.getTitle());
                suggestUnit.setText(suggestion.getDesc());

                // 将建议项添加到容器中
                suggestContainer.addView(suggestionView);
            }
        }else {
            suggestLayout.setVisibility(View.GONE);
        }
    }


    /**
     * A response is applied to whatever dialog calendar points at when it arrives. Each day string
     * maps to its progress percent as a float, and a repeated day keeps the last value. A null
     * list leaves the dialog's existing map in place, and a failure only shows a toast.
     */
    private void requestCalendar(String fromDate,String toDate) {
        DataCenterApi2.getDrinkCalendar(fromDate,toDate, new ResponseCallback<BaseResponse<List<DrinkCalendarBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<DrinkCalendarBean>> response) {
                if (calendar!=null) {
                    List<DrinkCalendarBean> list=response.getData();
                    if (list!=null) {
                        Map<String, Float> map = new HashMap<>();
                        for (int i = 0; i < list.size(); i++) {
                            DrinkCalendarBean calendarBean=list.get(i);
                            map.put(calendarBean.getDay(), calendarBean.getProcessPercent() * 1.0f);
                        }
                        calendar.calendarView.setSignProgressMap(map);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.showToast(getContext(), error);
            }
        });
    }

    /**
     * Requests goods with the fixed value "10". The adapter is cleared and refilled from each
     * response, and the title and list appear only when at least one item results. A failure keeps
     * the old list and shows a toast.
     */
    private void requestGoodsData() {
        DataCenterApi.loadGoods("10", new ResponseCallback<BaseResponse<List<GoodsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<GoodsBean>> response) {
                goodsAdapter.clear();
                goodsAdapter.addAll(response.getData());
                goodsAdapter.notifyDataSetChanged();
                if (goodsAdapter.getItemCount()>0){
                    goodsTitle.setVisibility(View.VISIBLE);
                    goodsList.setVisibility(View.VISIBLE);
                }else {
                    goodsTitle.setVisibility(View.GONE);
                    goodsList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode, String error) {
                ToastUtil.showToast(getContext(), error);
            }
        });
    }

    /**
     * First step of the chain. A detail whose id is above 0 moves on to requestSuggestions with
     * that id. Null data or an id of 0 or less hides the scroll content and the icon and shows
     * emptyLayout.
     */
    private void requestDrinkDetail(){
        DataCenterApi2.getDrinkDetail(date, new ResponseCallback<BaseResponse<DrinkDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<DrinkDetailBean> response) {
                DrinkDetailBean drinkDetailBean=response.getData();
                if (drinkDetailBean!=null&&drinkDetailBean.getId()>0) {
                    requestSuggestions(drinkDetailBean.getId());
                }else {
                    scrollView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getContext(), s);
            }
        });
    }
    /**
     * Second step of the chain. It runs only for a record id greater than 0 and decides, from the
     * returned status, whether any content is shown at all.
     */
    private void requestSuggestions(long drinkRecordId){
        DataCenterApi2.getDrinkSuggest(drinkRecordId, new ResponseCallback<BaseResponse<DrinkSuggestBean>>() {
            @Override
            public void onSuccess(BaseResponse<DrinkSuggestBean> response) {
                DrinkSuggestBean suggestBean=response.getData();
                // Any status other than 1 shows the empty state, as a missing detail does. Banners
                // and goods are re-requested on each success.
                if (suggestBean!=null&&suggestBean.getStatus()==1) {
                    requestBanners();
                    requestGoodsData();
                    scrollView.setVisibility(View.VISIBLE);
                    emptyIcon.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    int score=suggestBean.getDrinkWaterIndex();
                    indexValue.setText(score+"");
                    descText.setText(suggestBean.getDrinkWaterIndexDesc());
                    // Bands: below 60 is level 0, 60 to 79 is 1, 80 to 100 is 2 and above 100 is
                    // 3. For example, 85 fails score<60 and score<80 and passes score<=100, so it
                    // gets level 2; 101 gets 3, and a negative score gets 0.
                    int level =0;
                    if (score<60){
                        level=0;
                    }else if (score<80){
                        level=1;
                    }else if (score<=100){
                        level=2;
                    }else {
                        level=3;
                    }
                    // The frame whose position equals the level is shown and lends its colour to
                    // the score. The others are INVISIBLE rather than GONE, so they keep their
                    // space and the layout does not shift.
                    SmartFrameLayout[] smartFrameLayouts=new SmartFrameLayout[]{levelFrame0,levelFrame1,levelFrame2,levelFrame3};
                    for (int i = 0; i < smartFrameLayouts.length; i++) {
                        SmartFrameLayout item = smartFrameLayouts[i];
                        if (level==i){
                            indexValue.setTextColor(item.getBgColor());
                            item.setVisibility(View.VISIBLE);
                        }else {
                            item.setVisibility(View.INVISIBLE);
                        }
                    }
                    showSuggestions(suggestBean.getListSuggest());
                }else {
                    scrollView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtil.showToast(getContext(), s);
            }
        });
    }

}
