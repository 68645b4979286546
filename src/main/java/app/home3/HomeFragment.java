/*
 * Home tab that shows live devices, community entries and a tool strip, each filled by its own
 * DataCenterApi request started from initData. The live-device list switches between a two-column
 * grid and a single-column list. The choice is kept under the "grid_style" key in the global
 * SharedPrefs and applied by updateLayout, which builds a fresh adapter from the liveDevices field
 * each time, so loaded data survives a toggle. initView must bind the views before initData or
 * initListener use them. A failed request only shows its message in a toast.
 */
package app.home3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.common.ui.HalfSpacingItemDecoration;
import app.community.CommunityLauncher;
import app.config.AppConfig;
import app.live.config.R;
import app.menu.LiveDeviceAdapter;
import app.menu.ToolAdapter;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.ConfigListBean;
import com.quatatix.smart.core.databean.HomeInfoBean;
import com.quatatix.smart.core.databean.LiveDeviceBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;

import data.SharedPrefs;

import java.util.List;

public class HomeFragment extends BaseFragment {

    public RecyclerView liveDeviceList;
    /**
     * Last device list from the server; it stays null until loadLiveDevices succeeds, and
     * updateLayout copies it into each new adapter.
     */
    public List<LiveDeviceBean> liveDevices;
    public LiveDeviceAdapter liveDeviceAdapter;
    /**
     * True for the two-column grid; read from prefs in initData and flipped by the toggle.
     */
    public boolean isGridStyle;
    public ImageView layoutToggleIcon;
    public FrameLayout layoutToggle;
    public TextView knowledgeTitle;
    public FrameLayout knowledgeCommunityEntry;
    public FrameLayout articleColumnEntry;
    public RecyclerView toolList;
    public ToolAdapter toolAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        // Defaults to the list layout when the preference has never been written.
        isGridStyle = SharedPrefs.getGlobal().getBoolean("grid_style", false);
        // Runs before the device request returns, so the first adapter is built from whatever
        // liveDevices holds at this point.
        updateLayout();
        loadLiveDevices();
        loadConfig();
        loadTools();
    }

    @Override
    public void initListener() {
        layoutToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flip, persist, then rebuild, so the saved choice and the visible layout stay in
                // step.
                isGridStyle = !isGridStyle;
                SharedPrefs.getGlobal().putBoolean("grid_style", isGridStyle);
                updateLayout();
            }
        });
    }

    @Override
    public void initView(View rootView) {
        liveDeviceList = rootView.findViewById(R.id.live_device_list);
        layoutToggleIcon = rootView.findViewById(R.id.layout_toggle_icon);
        layoutToggle = rootView.findViewById(R.id.layout_toggle);
        knowledgeTitle = rootView.findViewById(R.id.knowledge_title);
        knowledgeCommunityEntry = rootView.findViewById(R.id.knowledge_community_entry);
        articleColumnEntry = rootView.findViewById(R.id.article_column_entry);
        toolList = rootView.findViewById(R.id.tool_list);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Restores the status-bar mode each time the fragment is shown again; the cast requires
        // the host activity to be a BaseActivity.
        if (!hidden) {
            ((BaseActivity) getActivity()).setStatusBarMode(true);
        }
    }

    // Rebuilds decorations, layout manager and adapter for the current grid/list style
    public final void updateLayout() {
        int i = 0;
        // The count is taken once before removing; removing index 0 that many times clears every
        // decoration because the rest shift down, e.g. two decorations take two calls on index 0.
        int decorCount = liveDeviceList.getItemDecorationCount();
        // Margins are changed on this params object in place; the cast assumes the list's parent
        // is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) liveDeviceList.getLayoutParams();
        while (i < decorCount) {
            liveDeviceList.removeItemDecorationAt(0);
            i += 1;
        }
        if (isGridStyle) {
            layoutToggleIcon.setImageResource(R.mipmap.ic_style_grid);
            // Grid: 5dp side margins, no top offset, two columns, and HalfSpacingItemDecoration
            // given 15dp spacing with span count 2.
            layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 5.0F);
            layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 5.0F);
            layoutParams.topMargin = 0;
            liveDeviceList.setLayoutManager(new GridLayoutManager(getContext(), 2));
            liveDeviceList.addItemDecoration(new HalfSpacingItemDecoration(DensityUtils.dp2px(getContext(), 15.0F), 2));
        } else {
            layoutToggleIcon.setImageResource(R.mipmap.ic_style_list);
            // List: no side margins and a negative 5dp top margin that pulls the list upward, with
            // a 20dp LinearItemDecoration.
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = -DensityUtils.dp2px(getContext(), 5.0F);
            liveDeviceList.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(getContext(), 20.0F)));
            liveDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // A new adapter is needed because the style goes to its constructor; it is refilled from
        // liveDevices, so a toggle does not refetch.
        liveDeviceAdapter = new LiveDeviceAdapter(isGridStyle);
        liveDeviceAdapter.addAll(liveDevices);
        liveDeviceList.setAdapter(liveDeviceAdapter);
        liveDeviceAdapter.notifyDataSetChanged();
    }

    public final void loadLiveDevices() {
        DataCenterApi.loadLiveDevices(new ResponseCallback<BaseResponse<List<LiveDeviceBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<LiveDeviceBean>> response) {
                // Kept in the field so a later layout toggle can rebuild the adapter with the same
                // data.
                liveDevices = response.getData();
                // Added to whichever adapter is current when the response arrives, since the field
                // is read at callback time.
                liveDeviceAdapter.addAll(liveDevices);
                liveDeviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    public final void loadConfig() {
        DataCenterApi.loadConfigList(0, 0, new ResponseCallback<BaseResponse<List<ConfigListBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ConfigListBean>> response) {
                List<ConfigListBean> configList = response.getData();
                // The title starts hidden and is shown if either feature flag equals 1; the two
                // entries are only made visible here, never hidden.
                knowledgeTitle.setVisibility(View.GONE);
                if (AppConfig.getConfigIntValue(configList, "KNOWLEDGE_COMMUNITY_STATE") == 1) {
                    knowledgeTitle.setVisibility(View.VISIBLE);
                    knowledgeCommunityEntry.setVisibility(View.VISIBLE);
                    knowledgeCommunityEntry.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            // Clears the stored config list before opening the community screen;
                            // the second argument is 0 here and 1 for the article column entry.
                            AppConfig.setConfigList(null);
                            CommunityLauncher.open(getActivity(), 0);
                        }
                    });
                }
                if (AppConfig.getConfigIntValue(configList, "ARTICLE_COLUMN_STATE") == 1) {
                    knowledgeTitle.setVisibility(View.VISIBLE);
                    articleColumnEntry.setVisibility(View.VISIBLE);
                    articleColumnEntry.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            AppConfig.setConfigList(null);
                            CommunityLauncher.open(getActivity(), 1);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }

    public final void loadTools() {
        DataCenterApi.loadHomeInfo(new ResponseCallback<BaseResponse<HomeInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<HomeInfoBean> response) {
                HomeInfoBean homeInfo = response.getData();
                // Each missing level (no data, no tool, or a null or empty list) returns without
                // setting an adapter, leaving the tool strip empty.
                if (homeInfo == null) {
                    return;
                }
                HomeInfoBean.Tool tool = homeInfo.getTool();
                if (tool == null) {
                    return;
                }
                List<HomeInfoBean.Tool.ToolListsBean> toolLists = tool.getToolLists();
                if (toolLists == null || toolLists.size() == 0) {
                    return;
                }
                // Tools scroll horizontally in normal, non-reversed order.
                toolList.setLayoutManager(new LinearLayoutManager(getContext(),
                        LinearLayoutManager.HORIZONTAL, false));
                toolAdapter = new ToolAdapter();
                // The adapter receives the host activity as it is at response time.
                toolAdapter.setActivity(getActivity());
                toolAdapter.addAll(toolLists);
                toolList.setAdapter(toolAdapter);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtil.showToast(getContext(), message);
            }
        });
    }
}
