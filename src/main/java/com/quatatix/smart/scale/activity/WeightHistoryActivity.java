/*
 * Shows the current member's weigh-in records a page at a time (20 per request), with
 * pull-to-refresh and load-more, and lets the user switch the adapter between mode 0 (plain list),
 * mode 20 (selection with a count header and delete) and mode 2 (pick records to compare).
 * initData builds the adapter and sends the first page request; the click listeners only change
 * the adapter mode and which controls are visible. Shared state is currentPage, which holds the
 * last page number the server confirmed, plus the rows the adapter has accumulated. Selection
 * changes come back through the adapter's onSelectedCountChanged, which updates the header and, in
 * mode 2, redraws the comparison panel through bindWeights.
 */
package com.quatatix.smart.scale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.databean.WeightHistoryBean;
import com.quatatix.smart.core.view.FindlinkedRefreshLayout;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartTextView;

import adapters.WeightHistoryAdapter;
import app.api.ResponseCallback;
import app.api.WeightApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.config.MemberManager;
import decorations.ListItemDecoration;
import app.dialog2.ConfirmDialog2;
import app.event.RefreshBus;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import scale.R;
import app.common.ui.WeightFormatter;
import app.utils.ColorUtil;
import app.utils.DateUtil;
import app.utils.DensityUtils;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

import java.util.List;

public class WeightHistoryActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public FindlinkedRefreshLayout refreshLayout;
    public ImageView expandButton;
    public ImageView collapseButton;
    public TextView resetText;
    public FrameLayout headerLayout;
    public TextView countText;
    public TextView deleteButton;
    public LinearLayout emptyView;
    public FrameLayout placeholderLayout;
    public SmartFrameLayout firstCard;
    public SmartFrameLayout secondCard;
    public TextView firstPlaceholder;
    public TextView secondPlaceholder;
    public TextView firstTimeText;
    public TextView secondTimeText;
    public TextView firstWeightText;
    public TextView secondWeightText;
    public TextView summaryText;
    public SmartTextView compareButton;

    public WeightHistoryAdapter adapter;
    /**
     * Last page number reported by the server, 0 before anything loads; requests ask for
     * currentPage + 1, so setting it back to 0 restarts at page 1.
     */
    public int currentPage = 0;
    /**
     * Member id sent with each history request, or "0" when MemberManager has no current member.
     */
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_weighing_history;
    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(R.id.backIcon);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (FindlinkedRefreshLayout) findViewById(R.id.refreshLayout);
        expandButton = (ImageView) findViewById(R.id.expandButton);
        collapseButton = (ImageView) findViewById(R.id.collapseButton);
        resetText = (TextView) findViewById(R.id.resetText);
        headerLayout = (FrameLayout) findViewById(R.id.headerLayout);
        countText = (TextView) findViewById(R.id.countText);
        deleteButton = (TextView) findViewById(R.id.deleteButton);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        placeholderLayout = (FrameLayout) findViewById(R.id.placeholderLayout);
        firstCard = (SmartFrameLayout) findViewById(R.id.firstCard);
        secondCard = (SmartFrameLayout) findViewById(R.id.secondCard);
        firstPlaceholder = (TextView) findViewById(R.id.firstPlaceholder);
        secondPlaceholder = (TextView) findViewById(R.id.secondPlaceholder);
        firstTimeText = (TextView) findViewById(R.id.firstTimeText);
        secondTimeText = (TextView) findViewById(R.id.secondTimeText);
        firstWeightText = (TextView) findViewById(R.id.firstWeightText);
        secondWeightText = (TextView) findViewById(R.id.secondWeightText);
        summaryText = (TextView) findViewById(R.id.summaryText);
        compareButton = (SmartTextView) findViewById(R.id.compareButton);
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 0;
                adapter.clear();
                loadWeightPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadWeightPage();
            }
        });
        expandButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                adapter.setMode(20);
                adapter.notifyDataSetChanged();
                headerLayout.setAlpha(0.5f);
                headerLayout.getLayoutParams().height = DensityUtils.dpToPx(activity, 60.0f);
                headerLayout.setVisibility(View.VISIBLE);
                countText.setText(String.format(getResources().getString(R.string.selected_count), 0));
                collapseButton.setVisibility(View.INVISIBLE);
                expandButton.setVisibility(View.INVISIBLE);
                resetText.setVisibility(View.VISIBLE);
            }
        });

        collapseButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                showEmptyState();
                adapter.setMode(2);
                adapter.notifyDataSetChanged();
                collapseButton.setVisibility(View.INVISIBLE);
                expandButton.setVisibility(View.INVISIBLE);
                resetText.setVisibility(View.VISIBLE);
            }
        });

        resetText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                adapter.setMode(0);
                adapter.notifyDataSetChanged();
                headerLayout.getLayoutParams().height = 1;
                headerLayout.setVisibility(View.INVISIBLE);
                collapseButton.setVisibility(View.VISIBLE);
                expandButton.setVisibility(View.VISIBLE);
                resetText.setVisibility(View.INVISIBLE);
                placeholderLayout.setVisibility(View.INVISIBLE);
            }
        });

        deleteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                final List<String> selected = adapter.getSelectedIds();
                // With nothing selected no dialog is shown and nothing is sent.
                if (selected == null || selected.size() == 0)
                    return;
                ConfirmDialog2 dialog = new ConfirmDialog2(activity) {
                    @Override
                    public void onConfirm() {
                        adapter.setMode(0);
                        adapter.notifyDataSetChanged();
                        // Runs the reset listener above to restore the buttons and hide the header
                        // before the delete request is sent.
                        resetText.performClick();
                        deleteRecords(selected);
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                dialog.setMessage(getResources().getString(R.string.delete_record_title));
                dialog.setSubtitle(getResources().getString(R.string.delete_record_message));
                dialog.cancelView.setText(R.string.delete_dialog_cancel);
                dialog.show();
            }
        });

        compareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                List<WeightHistoryBean> list = adapter.getSelectedBeans();
                // Only exactly two selected records start a comparison; the dimmed alpha set in
                // showEmptyState does not block clicks, this size check does.
                if (list != null && list.size() == 2) {
                    WeightHistoryBean historyBean1 = list.get(0);
                    WeightHistoryBean historyBean2 = list.get(1);
                    // Times are compared as strings, which matches time order for the fixed-width
                    // yyyy-MM-dd HH:mm:ss form bindWeights parses; after the swap leftId is always
                    // the earlier record, the same order bindWeights shows.
                    if (historyBean1.getTime().compareTo(historyBean2.getTime()) > 0) {
                        WeightHistoryBean tempBean = historyBean1;
                        historyBean1 = historyBean2;
                        historyBean2 = tempBean;
                    }
                    Intent intent = new Intent(activity, CompareWeightActivity.class);
                    intent.putExtra("leftId", historyBean1.getId());
                    intent.putExtra("rightId", historyBean2.getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        resetText.setTextColor(AppConfig.getThemeColor());
        placeholderLayout.setVisibility(View.GONE);
        adapter = new WeightHistoryAdapter() {
            @Override
            public void onSelectedCountChanged(int selectedNum) {
                countText.setText(String.format(getResources().getString(R.string.selected_count), selectedNum));
                if (selectedNum > 0) {
                    headerLayout.setAlpha(1f);
                } else {
                    headerLayout.setAlpha(0.5f);
                }
                // Mode 2 selects two records for comparison
                if (adapter.getMode() == 2) {
                    bindWeights();
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListItemDecoration(this));
        recyclerView.setAdapter(adapter);

        // Falls back to "0" when no member is active, so the first request still has a user id.
        SmartMemberBean currentMember = MemberManager.getCurrentMember();
        if (currentMember != null) {
            userId = currentMember.getId();
        } else {
            userId = "0";
        }
        loadWeightPage();

        // Opens straight into comparison mode by simulating a tap on collapseButton; this runs
        // after the first page request is sent but before its response arrives.
        if (getIntent().getBooleanExtra("dataChange", false)) {
            collapseButton.performClick();
        }
    }

    /**
     * Asks for page currentPage + 1 with 20 rows, then stores the page number the server returns,
     * so the next call continues from there: with currentPage 0 it asks for page 1, the server
     * answers pageNum 1, and the next load-more asks for page 2. A failure leaves currentPage and
     * the rows unchanged, so a retry repeats the same page. Both finishRefresh and finishLoadMore
     * are called because the callback does not know which gesture started the request.
     */
    public final void loadWeightPage() {
        WeightApi.getHistoryList(userId, currentPage + 1, 20, new ResponseCallback<BaseResponse<PageData<WeightHistoryBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<WeightHistoryBean>> response) {
                PageData<WeightHistoryBean> responseData = response.getData();
                // When data is null the page counter and rows stay as they were, but the empty
                // view and the refresh indicators are still updated below.
                if (responseData != null) {
                    currentPage = responseData.pageNum;
                    adapter.addAll(responseData.getList());
                    // Once the server marks the last page, load-more is switched off and the
                    // footer shows no more data, until a refresh or delete reloads from page 1.
                    refreshLayout.setEnableLoadMore(!responseData.lastPage); //数据全部加载完毕后不可加载
                    refreshLayout.setNoMoreData(responseData.lastPage);
                }
                // Checks the total rows held by the adapter rather than this page alone, so an
                // empty later page does not show the empty view.
                if (adapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.showToast(activity, errorMsg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Sends the selected ids for deletion. On success it reloads the list from page 1 and posts
     * RefreshBus.notifyRefresh so other screens can reload; on failure it only shows the error and
     * leaves the list as it was.
     */
    public final void deleteRecords(List<String> ids) {
        WeightApi.deleteWeighings(ids, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                currentPage = 0;
                adapter.clear();
                ToastUtil.showToast(activity, getResources().getString(R.string.delete_success));
                loadWeightPage();
                RefreshBus.notifyRefresh();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                ToastUtil.showToast(activity, errorMsg);
            }
        });
    }

    /**
     * Redraws the comparison panel from the current selection. With none, both slots show
     * placeholders and the day count is "0". With one, only the first card is filled. With two or
     * more, only the first two are used, ordered with the earlier record first, and the summary
     * shows the days between their dates followed by the day unit.
     */
    public final void bindWeights() {
        List<WeightHistoryBean> list = adapter.getSelectedBeans();
        if (list == null || list.size() == 0) {
            // 空
            showEmptyState();
            // Set after showEmptyState, which changes the summary's color but not its text.
            summaryText.setText("0");
        } else if (list.size() == 1) {
            // Resets both slots first so a card left over from an earlier two-record selection is
            // hidden.
            showEmptyState();
            summaryText.setText("0");
            firstWeightText.setVisibility(View.VISIBLE);
            firstCard.setVisibility(View.VISIBLE);
            firstTimeText.setVisibility(View.VISIBLE);
            WeightHistoryBean weightHistoryBean = list.get(0);
            // The card background takes the record's level color, and the weight is shown in the
            // unit WeightFormatter picks for this activity.
            firstCard.setSmartBgColor(ColorUtil.parseColor(weightHistoryBean.getLevelColor()));
            firstTimeText.setText(weightHistoryBean.getTime());
            firstWeightText.setText(WeightFormatter.formatWeight(NumberUtil.parseFloat(weightHistoryBean.getWeight())) + WeightFormatter.getWeightUnit(activity));
            firstPlaceholder.setVisibility(View.GONE);
        } else {
            compareButton.setAlpha(1f); //对比按钮可点
            WeightHistoryBean weightHistoryBean1 = list.get(0);
            WeightHistoryBean weightHistoryBean2 = list.get(1);
            if (weightHistoryBean1.getTime().compareTo(weightHistoryBean2.getTime()) > 0) {
                WeightHistoryBean tempBean = weightHistoryBean1;
                weightHistoryBean1 = weightHistoryBean2;
                weightHistoryBean2 = tempBean;
            }
            // Both times are cut down to yyyy-MM-dd before daysBetween, so the count sees calendar
            // dates only and never the time of day.
            String date1Str = DateUtil.safeFormatDate(weightHistoryBean1.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            String date2Str = DateUtil.safeFormatDate(weightHistoryBean2.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
            summaryText.setText(DateUtil.daysBetween(date1Str, date2Str) + getResources().getString(R.string.day_unit));

            firstWeightText.setVisibility(View.VISIBLE);
            firstCard.setVisibility(View.VISIBLE);
            firstCard.setSmartBgColor(ColorUtil.parseColor(weightHistoryBean1.getLevelColor()));
            firstTimeText.setVisibility(View.VISIBLE);
            firstTimeText.setText(weightHistoryBean1.getTime());
            firstWeightText.setText(WeightFormatter.formatWeight(NumberUtil.parseFloat(weightHistoryBean1.getWeight())) + WeightFormatter.getWeightUnit(activity));
            firstPlaceholder.setVisibility(View.GONE);
            secondWeightText.setVisibility(View.VISIBLE);
            secondCard.setVisibility(View.VISIBLE);
            secondCard.setSmartBgColor(ColorUtil.parseColor(weightHistoryBean2.getLevelColor()));
            secondTimeText.setVisibility(View.VISIBLE);
            secondTimeText.setText(weightHistoryBean2.getTime());
            secondWeightText.setText(WeightFormatter.formatWeight(NumberUtil.parseFloat(weightHistoryBean2.getWeight())) + WeightFormatter.getWeightUnit(activity));
            secondPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Puts both comparison slots back to placeholders, dims the compare button to half alpha,
     * applies the theme color to the button and the summary, and makes the panel visible;
     * bindWeights calls it before filling a single card, and collapseButton calls it when
     * comparison mode opens.
     */
    public final void showEmptyState() {
        compareButton.setAlpha(0.5f);//对比按钮不可点
        firstCard.setVisibility(View.GONE);
        firstWeightText.setVisibility(View.GONE);
        firstTimeText.setVisibility(View.GONE);
        firstPlaceholder.setVisibility(View.VISIBLE);

        secondCard.setVisibility(View.GONE);
        secondWeightText.setVisibility(View.GONE);
        secondTimeText.setVisibility(View.GONE);
        secondPlaceholder.setVisibility(View.VISIBLE);

        compareButton.setSmartBgColor(AppConfig.getThemeColor());
        summaryText.setTextColor(AppConfig.getThemeColor());
        placeholderLayout.setVisibility(View.VISIBLE);
    }
}
