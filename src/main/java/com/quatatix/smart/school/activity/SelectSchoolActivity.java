/*
 * Lists schools for the user to pick, filtered by a search text and an area, and returns the pick
 * to its caller. initData builds the adapter and loads the first list. The adapter's selection
 * handler sets result 99 with the name, the id and the adapter's title as area, then finishes.
 * initViews wires back, clear, search and the area picker. Each of these changes clears the
 * adapter and reloads the list. The area picker fetches provinces, cities and districts through
 * loadAreas, which routes each reply by a level code of 1, 2 or 3.
 */
package com.quatatix.smart.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RopeApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.dialog.AreaPickerDialog;
import app.res.R;
import app.school.list.SchoolSelectAdapter;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.api.response.PageData;
import com.quatatix.smart.core.databean.school.AreaBean;
import com.quatatix.smart.core.databean.school.SchoolBean;

import java.util.List;

public class SelectSchoolActivity extends BaseActivity {
    public SchoolSelectAdapter schoolAdapter;
    public RecyclerView schoolList;
    public ImageView backButton;
    public TextView titleView;
    public EditText searchInput;
    public ImageView clearButton;
    public AreaPickerDialog areaPicker;
    public TextView areaPickerButton;

    /**
     * Holds the selected area id, which onAreaSelected writes and loadSchools sends as the first
     * request argument; it is 0 until an area is picked.
     */
    public int pageNumber = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        schoolAdapter = new SchoolSelectAdapter(){
            @Override
            public void onSchoolSelected(SchoolBean bean) {
                Intent intent = new Intent();
                intent.putExtra("schoolName", bean.getName());
                intent.putExtra("schoolId", bean.getId());
                // The area text is the adapter's title, which follows the last area picked or the
                // starting title.
                intent.putExtra("schoolArea", getSchoolAdapter(SelectSchoolActivity.this).getTitle());
                // SchoolInfoActivity reads these extras whatever the result code is.
                setResult(99, intent);
                finish();
            }
        };
        // Same starting text as the title view set in initViews; both are replaced together when
        // an area is picked.
        schoolAdapter.setTitle("浙江省 杭州市 余杭区");
        schoolList.setLayoutManager(new LinearLayoutManager(this));
        schoolList.setAdapter(schoolAdapter);
        // initViews must already have run, since schoolList and searchInput are read here; the
        // first load uses area id 0.
        loadSchools();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_school;
    }

    /**
     * Left empty; all listeners are attached in initViews.
     */
    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.area_title);
        searchInput = findViewById(R.id.search_input);
        schoolList = findViewById(R.id.school_list);
        areaPickerButton = findViewById(R.id.area_picker);
        clearButton = findViewById(R.id.clear_search);

        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        titleView.setText("浙江省 杭州市 余杭区");
        areaPicker = new AreaPickerDialog(this) {
            @Override
            public void onAreaSelected(String areaText, int areaId) {
                getTitleView(SelectSchoolActivity.this).setText(areaText);
                getSchoolAdapter(SelectSchoolActivity.this).setTitle(areaText);
                // The area id replaces pageNumber, so the next load asks for schools in that area.
                setPageNumber(SelectSchoolActivity.this, areaId);
                // Cleared before reloading so the reply's schools don't mix with the old area's
                // list.
                getSchoolAdapter(SelectSchoolActivity.this).clear();
                loadSchoolsOf(SelectSchoolActivity.this);
            }

            // Each level load passes a parent id and a level code to loadAreas. Provinces use
            // parent 0 and code 1, cities a province id and 2, and districts their parent id and
            // 3.
            @Override
            public void onLoadDistricts(int preAreaId) {
                loadAreasOf(SelectSchoolActivity.this,preAreaId, 3);
            }

            @Override
            public void onLoadProvinces() {
                loadAreasOf(SelectSchoolActivity.this,0, 1);
            }

            @Override
            public void onLoadCities(int provinceId) {
                loadAreasOf(SelectSchoolActivity.this,provinceId, 2);
            }
        };

        clearButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Empties the search, then reloads the unfiltered schools of the current area.
                getSearchInput(SelectSchoolActivity.this).setText(null);
                getSchoolAdapter(SelectSchoolActivity.this).clear();
                loadSchoolsOf(SelectSchoolActivity.this);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads. Returning false for other actions leaves them to
                // the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    getSchoolAdapter(SelectSchoolActivity.this).clear();
                    loadSchoolsOf(SelectSchoolActivity.this);
                    return true;
                }
                return false;
            }
        });

        areaPickerButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                getAreaPicker(SelectSchoolActivity.this).show();
            }
        });
    }

    public final void loadSchools(){
        // The search text and area id are read at call time, so each reload uses the current
        // inputs.
        String search = searchInput.getText().toString();
        RopeApi.getSchoolList(pageNumber, search, new ResponseCallback<BaseResponse<PageData<SchoolBean>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<SchoolBean>> response) {
                PageData<SchoolBean> pageData = response.getData();
                // The reply's list is added to whatever the adapter holds, so callers that want a
                // fresh list clear it first.
                getSchoolAdapter(SelectSchoolActivity.this).addAll(pageData.list);
                getSchoolAdapter(SelectSchoolActivity.this).notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }

    /**
     * service is a level code. For example, loadAreas(0, 1) feeds setProvinces, while 2 and 3 feed
     * cities and districts keyed by preAreaId, and any other code drops the reply.
     */
    public final void loadAreas(int preAreaId, int service){
        RopeApi.getAreaList(preAreaId, new ResponseCallback<BaseResponse<List<AreaBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AreaBean>> response) {
                List<AreaBean> list = response.getData();
                if(service == 1){
                    getAreaPicker(SelectSchoolActivity.this).setProvinces(list);
                } else if(service == 2){
                    getAreaPicker(SelectSchoolActivity.this).setCities(list, preAreaId);
                } else if(service == 3){
                    getAreaPicker(SelectSchoolActivity.this).setDistricts(list, preAreaId);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }

    /**
     * These static accessors let the anonymous picker and listeners reach this instance's fields
     * and loaders.
     */
    public static TextView getTitleView(SelectSchoolActivity activity) {
        return activity.titleView;
    }

    public static SchoolSelectAdapter getSchoolAdapter(SelectSchoolActivity activity) {
        return activity.schoolAdapter;
    }

    public static AreaPickerDialog getAreaPicker(SelectSchoolActivity activity) {
        return activity.areaPicker;
    }

    public static EditText getSearchInput(SelectSchoolActivity activity) {
        return activity.searchInput;
    }

    public static void setPageNumber(SelectSchoolActivity activity, int pageNumber) {
        activity.pageNumber = pageNumber;
    }

    public static void loadAreasOf(SelectSchoolActivity activity, int preAreaId, int service) {
        activity.loadAreas(preAreaId, service);
    }

    public static void loadSchoolsOf(SelectSchoolActivity activity) {
        activity.loadSchools();
    }
}
