/*
 * Shows one emotion record, fetched by an id from the launching intent, and lets the user open
 * suggestions for its day, edit it or delete it. initData reads the id, styles the background and
 * the reason grid, then calls loadDetail. On success, loadDetail fills the reason tags, stores the
 * bean in detail, and sets the emotion text, icon and note. Every button returns early until
 * detail is set. Edits go through saveRecord, which reloads the record on success. Delete finishes
 * the activity once the server reports success.
 */
package com.quatatix.smart.tools.feel;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DataCenterApi2;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.HalfSpacingItemDecoration;
import app.dialog2.ConfirmDialog2;
import app.feel.FeelPickerDialog;
import app.feel.TranslucentTagAdapter;
import app.navigation.R;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.feel.FeelDetailBean;

import java.util.List;

public class FeelDetailActivity extends BaseActivity {
    private TextView suggestButton;
    private FeelDetailBean detail;
    private ImageView emotionIcon;
    private TextView emotionText;
    private TextView noteView;
    private RecyclerView reasonList;
    private TranslucentTagAdapter adapter;
    private ImageView editButton;
    private ImageView deleteButton;
    /**
     * This is the record id from the "dataId" extra, or 0 when the extra is absent. Loading and
     * saving use it, while delete uses detail.getId().
     */
    private long dataId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feel_detail;
    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(R.id.icon_back);
        suggestButton = (TextView) findViewById(R.id.btn_suggest);
        emotionIcon = (ImageView) findViewById(R.id.iv_emotion);
        emotionText = (TextView) findViewById(R.id.tv_emotion);
        noteView = (TextView) findViewById(R.id.tv_note);
        reasonList = (RecyclerView) findViewById(R.id.list_reason);
        editButton = (ImageView) findViewById(R.id.icon_edit);
        deleteButton = (ImageView) findViewById(R.id.icon_delete);
    }

    @Override
    public void initListeners() {

        suggestButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // detail stays null until the first loadDetail succeeds, so taps before then do
                // nothing.
                if(detail==null){
                    return;
                }
                Intent intent = new Intent(FeelDetailActivity.this, FeelSuggestActivity.class);
                // Passes the record's day as "signDate". FeelSuggestActivity hands that value to
                // its fragment as an argument.
                intent.putExtra("signDate", detail.getDay());
                startActivity(intent);
            }
        });
        editButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(detail==null){
                    return;
                }
                // On selection, the picker closes and saves under the same dataId and the original
                // day, so only the emotion, reasons and note can change. The save then triggers a
                // reload.
                FeelPickerDialog picker = new FeelPickerDialog(FeelDetailActivity.this){
                    @Override
                    public void onFeelSelected(int emotion, List<String> listReason, String note) {
                        dismiss();
                        saveRecord(dataId,detail.getDay(),emotion,listReason, note);
                    }
                };
                // Each existing reason goes into the picker's selected-tags map, with the tag as
                // both key and value. The refresh that follows makes those chips show as selected.
                List<String> oldList=detail.getListReason();
                if(oldList!=null){
                    for( String value: oldList){
                        picker.getTagAdapter().getSelectedTags().put(value,value);
                    }
                    picker.getTagAdapter().notifyDataSetChanged();
                }
                picker.setInputText(detail.getNote());
                // emotion is 1-based and the picker order is reversed. For example, emotion 1
                // gives index 0 and picker position 4, and emotion 5 gives index 4 and picker
                // position 0. Any emotion outside 1..5 throws ArrayIndexOutOfBoundsException.
                int index=detail.getEmotion()-1;
                picker.setSelectedIndex(new int[]{4,3,2,1,0}[index]);
                picker.show();
            }
        });
        deleteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(detail==null){
                    return;
                }
                ConfirmDialog2 dialog=new ConfirmDialog2(FeelDetailActivity.this){
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // The id comes from the loaded bean, not from the intent's dataId.
                        deleteRecord(detail.getId());
                    }
                };
                dialog.setMessage("提示");
                dialog.subtitleView.setText("删除此条情绪记录后，数据将不可恢复。确定要删除吗？");
                dialog.subtitleView.setGravity(Gravity.LEFT);
                dialog.setTopMargin(20);
                dialog.subtitleView.setTextSize(16);
                dialog.confirmView.setText("我再想想");
                dialog.cancelView.setText("确认删除");
                dialog.cancelView.setTextColor(getResources().getColor(R.color.delete_text));
                dialog.show();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dataId=getIntent().getLongExtra("dataId",0);

        // A GradientDrawable with no orientation set runs top to bottom, from feel_bg_start to
        // feel_bg_end.
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setColors(new int[]{getResources().getColor(R.color.feel_bg_start),getResources().getColor(R.color.feel_bg_end)});
        contentRoot.setBackground(gradientDrawable);

        // The decoration's column count below must equal this span of 3, or the spacing is
        // computed for the wrong column.
        reasonList.setLayoutManager(new GridLayoutManager(this,3));
        reasonList.addItemDecoration(
                new HalfSpacingItemDecoration(
                        DensityUtils.dp2px(this, 15),
                        3 // 列数（和布局一致）
                )
        );

        adapter=new TranslucentTagAdapter();
        reasonList.setAdapter(adapter);
        loadDetail(dataId);
    }
    private void deleteRecord(long dataId){
        DataCenterApi2.deleteFeel(dataId, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> response) {
                // The activity closes without setting a result, so the caller sees the deletion
                // only if it reloads on its own.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Server failures only show the message as a toast. The screen keeps its current
                // state.
                ToastUtil.showToast(FeelDetailActivity.this.getApplication(),msg);
            }
        });
    }

    private void loadDetail(long dataId){
        DataCenterApi2.getFeelDetail(dataId, new ResponseCallback<BaseResponse<FeelDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<FeelDetailBean> response) {
                FeelDetailBean bean=response.getData();
                if(bean!=null){
                    // setReasons runs first because the note margin check below reads
                    // adapter.getItemCount().
                    setReasons(bean.getListReason());
                    detail=bean;
                    // Both arrays are indexed by emotion - 1 in the same order. For example,
                    // emotion 4 gives index 3, which is "开心" with ic_emotion_happy. Values outside
                    // 1..5 throw.
                    String[] emotionSrcs={"伤心","不开心","一般","开心","超开心"};
                    int[] iconResIds={R.drawable.ic_emotion_sad,R.drawable.ic_emotion_unhappy,R.drawable.ic_emotion_normal,R.drawable.ic_emotion_happy,R.drawable.ic_emotion_very_happy};
                    emotionText.setText(emotionSrcs[bean.getEmotion()-1]);
                    emotionIcon.setImageResource(iconResIds[bean.getEmotion()-1]);
                    if(TextUtils.isEmpty(bean.getNote())){
                        noteView.setVisibility(View.GONE);
                    }else{
                        // The note gets an extra 15dp top margin only when there are no reason
                        // tags above it.
                        if(adapter.getItemCount()==0){
                            //要调整note的top 间距
                            LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)noteView.getLayoutParams();
                            layoutParams.topMargin=DensityUtils.dp2px(getApplication(),15);
                            noteView.setLayoutParams(layoutParams);
                        }
                        noteView.setVisibility(View.VISIBLE);
                        noteView.setText(bean.getNote());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(FeelDetailActivity.this.getApplication(),msg);
            }
        });
    }
    /**
     * day is passed unchanged from the loaded record, and dataId selects the record being
     * overwritten.
     */
    private void saveRecord(long dataId,String day, int emotion, List<String> listReason, String note) {
        DataCenterApi2.saveFeel(dataId,day, emotion, listReason, note, new ResponseCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(BaseResponse<Integer> response) {
                // Reloading refetches the record so the icon, text, tags and note show the saved
                // values.
                loadDetail(dataId);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(FeelDetailActivity.this.getApplication(),msg);
            }
        });
    }

    private void setReasons(List<String> tags){
        // Clears the old tags first so a reload replaces the list instead of appending to it.
        adapter.clear();
        adapter.addAll(tags);
        adapter.notifyDataSetChanged();
    }
}
