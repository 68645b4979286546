/*
 * Shows six-month menstruation statistics and a list of cycle records. View lookup fills the
 * fields first, the back button and adapter setup depend on those fields, and both loaders are
 * re-run on every resume and whenever the fragment is shown again. Each loader requests data from
 * six months ago up to today and, on success, writes into the text views or the cycle adapter;
 * failures only show the returned message as a toast.
 */
package app.menstruation;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DebouncedClickListener;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.menstruation.MenstruationRecordBean;
import com.quatatix.smart.core.databean.menstruation.MenstruationStatisticsBean;

import java.util.Calendar;
import java.util.List;

import app.utils.ToastUtil;
import app.utils.DateUtil;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;

import app.base.BaseFragment;

import app.navigation.R;

public class MenstruationFragment extends BaseFragment {
    public ImageView backButton;

    /**
     * Created in initData and filled by loadRecords on each successful response.
     */
    public MenstruationCycleAdapter cycleAdapter;

    public LinearLayout emptyLayout;

    public RecyclerView recordList;

    /**
     * These six views show the statistics from loadStatistics as plain numbers, left unchanged
     * when the response has no data.
     */
    public TextView minCycleText;

    public TextView minDayText;

    public TextView averageCycleText;

    public TextView averageDayText;

    public TextView maxDayText;

    public TextView maxCycleText;

    @Override
    public int getLayoutId2() {
        return R.layout.come_fragment_menstruation;
    }

    @Override
    public void initViews(View view) {
        // All lookups must run before initListeners and initData, which use backButton and
        // recordList directly.
        this.backButton = (ImageView) view.findViewById(R.id.app_back_btn);
        this.minDayText = (TextView) view.findViewById(R.id.minDay);
        this.averageDayText = (TextView) view.findViewById(R.id.averageDay);
        this.maxDayText = (TextView) view.findViewById(R.id.maxDay);
        this.minCycleText = (TextView) view.findViewById(R.id.minCycle);
        this.averageCycleText = (TextView) view.findViewById(R.id.averageCycle);
        this.maxCycleText = (TextView) view.findViewById(R.id.maxCycle);
        this.recordList = (RecyclerView) view.findViewById(R.id.recordList);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.emptyLayout);
    }

    @Override
    public void initListeners() {
        this.backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Activity activity = MenstruationFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        // GradientDrawable defaults to a top-to-bottom gradient, so the first color sits at the
        // top of the content root.
        GradientDrawable bg = new GradientDrawable();
        bg.setColors(new int[]{getResources().getColor(R.color.color_bg_placeholder), getResources().getColor(R.color.color_state_active_bg)});
        this.contentRoot.setBackground(bg);
        this.cycleAdapter = new MenstruationCycleAdapter();
        this.recordList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recordList.setAdapter(this.cycleAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // show/hide fragment transactions do not call onResume, so data is refreshed here when the
        // fragment becomes visible again.
        if (!hidden) {
            this.loadStatistics();
            this.loadRecords();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.loadStatistics();
        this.loadRecords();
    }

    public final void loadStatistics() {
        // The window runs from six months before today to today; Calendar.add clamps the day when
        // needed, so on day 31 the start becomes the last day of a shorter month.
        String endDate = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -6);
        DataCenterApi2.getMenstruationStatistics(DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd"), endDate, new ResponseCallback<BaseResponse<MenstruationStatisticsBean>>() {
            @Override
            public void onSuccess(BaseResponse<MenstruationStatisticsBean> response) {
                MenstruationStatisticsBean data = response.getData();
                // A response without data keeps the numbers already on screen.
                if (data != null) {
                    MenstruationFragment.this.minDayText.setText(data.getMinDay() + "");
                    MenstruationFragment.this.averageDayText.setText(data.getAverageDay() + "");
                    MenstruationFragment.this.maxDayText.setText(data.getMaxDay() + "");
                    MenstruationFragment.this.minCycleText.setText(data.getMinCycle() + "");
                    MenstruationFragment.this.averageCycleText.setText(data.getAverageCycle() + "");
                    MenstruationFragment.this.maxCycleText.setText(data.getMaxCycle() + "");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(MenstruationFragment.this.getContext(), msg);
            }
        });
    }

    public final void loadRecords() {
        String endDate = DateUtil.getDateAfterDays(0, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -6);
        // Only the first page of 30 records in the window is requested; older records inside the
        // six months are not shown.
        DataCenterApi2.getMenstruationRecordPage(DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd"), endDate, 1, 30, new ResponseCallback<BaseResponse<PageData<MenstruationRecordBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<MenstruationRecordBean>> response) {
                PageData<MenstruationRecordBean> data = response.getData();
                if (data != null) {
                    List<MenstruationRecordBean> list = data.getList();
                    // The list is replaced only when the response carries one; a null list leaves
                    // the previous rows in the adapter.
                    if (list != null) {
                        MenstruationFragment.this.cycleAdapter.clear();
                        MenstruationFragment.this.cycleAdapter.addAll(list);
                        MenstruationFragment.this.cycleAdapter.notifyDataSetChanged();
                    }
                }
                // Visibility follows the adapter's count, not this response, so earlier rows stay
                // visible when the response had no list.
                if (MenstruationFragment.this.cycleAdapter.getItemCount() > 0) {
                    MenstruationFragment.this.recordList.setVisibility(View.VISIBLE);
                    MenstruationFragment.this.emptyLayout.setVisibility(View.GONE);
                } else {
                    MenstruationFragment.this.recordList.setVisibility(View.GONE);
                    MenstruationFragment.this.emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the list and its visibility stay as they were.
                ToastUtil.showToast(MenstruationFragment.this.getContext(), msg);
            }
        });
    }
}
