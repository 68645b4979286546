/*
 * Shows the current member's challenge levels and opens the ready screen for the level the user
 * taps. The layout is one of four, chosen by AppConfig's challenge style. Each onResume reloads
 * the list through the repository. A successful load refills the adapter and updates the progress
 * text, the level count and the semicircle progress. It also stores the rule HTML that the rule
 * button shows in a dialog. levelRule is shared between the load callback and the rule button, so
 * the button does nothing until a load has returned a non-empty rule.
 */
package com.quatatix.smart.rope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResponseCallback;
import app.api.RopeSportRepository;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.dialog2.ConfirmDialog;
import app.list.ChallengeAdapter;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.ChallengeBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.utils.LinearItemDecoration;
import com.quatatix.smart.core.view.SemiCircleProgressView;

import rope.core.R;

/**
 * 闯关列表
 */
public class ChallengeListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public TextView levelCountView;
    public TextView progressText;
    public SemiCircleProgressView progressView;
    public ImageView ruleButton;
    
    public ChallengeAdapter adapter;
    /**
     * HTML rule text from the most recent successful load; null or empty makes the rule button a
     * no-op.
     */
    public String levelRule;

    @Override
    public int getLayoutId() {
        // Styles 1, 2 and 3 map to their own layouts; any other value, such as 0 or 4, falls back
        // to the style4 layout.
        int challengeStyle = AppConfig.getChallengeStyle();
        if (challengeStyle == 2) {
            return R.layout.activity_challenge_list_style2;
        } else if (challengeStyle == 1) {
            return R.layout.activity_challenge_list_style1;
        } else if (challengeStyle == 3) {
            return R.layout.activity_challenge_list_style3;
        }
        return R.layout.activity_challenge_list_style4;
    }

    @Override
    public void initViews() {
        // backIcon is an inherited field, bound here from this screen's layout.
        backIcon = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.rv_challenge);
        levelCountView = (TextView) findViewById(R.id.tv_level_count);
        progressText = (TextView) findViewById(R.id.tv_level_progress);
        // findViewById returns null when the chosen layout has no such view, which is why the load
        // callback null-checks levelCountView and progressView.
        progressView = (SemiCircleProgressView) findViewById(R.id.progress_view);
        ruleButton = (ImageView) findViewById(R.id.iv_rule);
    }

    @Override
    public void initListeners() {
        ruleButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Before the first successful load, or when the server sends no rule, tapping the
                // button shows nothing.
                if (TextUtils.isEmpty(levelRule)) {
                    return;
                }
                // onConfirm adds no action of its own; the dialog only displays the rule.
                ConfirmDialog confirmDialog = new ConfirmDialog(activity) {
                    @Override
                    public void onConfirm() {

                    }
                };
                // Caps the scroll area at 300dp so a long rule scrolls instead of growing the
                // dialog.
                confirmDialog.scrollView.setMaxHeight(DensityUtils.dp2px(activity, 300.0F));
                confirmDialog.message.setGravity(Gravity.LEFT);
                confirmDialog.message.setLineSpacing(0, 1.2f);
                confirmDialog.message.setTextColor(getResources().getColor(R.color.dialog_content_text));
                // The rule is rendered as HTML, so tags in the server text become formatting.
                confirmDialog.message.setText(Html.fromHtml(levelRule));
                confirmDialog.showTitle(getResources().getString(R.string.challenge_rule_title));
                confirmDialog.confirmButton.setText(getResources().getString(R.string.dialog_confirm));
                confirmDialog.confirmButton.setTextColor(AppConfig.getThemeColor());
                confirmDialog.show();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Style 1 paints the whole content root with the theme color, style 2 keeps its layout
        // colors, and every other style tints the progress text and progress view instead.
        int challengeStyle = AppConfig.getChallengeStyle();
        if (challengeStyle == 1) {
            contentRoot.setBackgroundColor(AppConfig.getThemeColor());
        } else if (challengeStyle != 2) {
            progressText.setTextColor(AppConfig.getThemeColor());
            progressView.setProgColor(AppConfig.getThemeColor());
        }

        adapter = new ChallengeAdapter() {
            @Override
            public void onChallengeClick(ChallengeBean.LevelVOListDTO challengeInfo) {
                // The level travels as a Serializable extra under "challengeInfo", the same key
                // ReadyRopeChallengeActivity reads.
                Intent intent = new Intent(context,ReadyRopeChallengeActivity.class);
                intent.putExtra("challengeInfo", challengeInfo);
                startActivity(intent);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Style 3 gets no 15dp spacing decoration between items.
        if (challengeStyle != 3) {
            recyclerView.addItemDecoration(new LinearItemDecoration(DensityUtils.dp2px(this, 15.0F)));
        }
    }

    @Override
    public boolean useLightStatusBar() {
        // Returns false only for style 1, whose background initData paints with the theme color.
        return AppConfig.getChallengeStyle() != 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means the list and progress are requested again whenever this
        // screen returns to the front, for example after a challenge run ends.
        loadChallenges();
    }

    public final void loadChallenges() {
        SmartMemberBean memberBean = MemberManager.getCurrentMember();
        // With no current member, no request is made and the list keeps whatever it showed before.
        if (memberBean == null) {
            return;
        }
        RopeSportRepository.getChallengeList(
                memberBean.getId(),
                AppConfig.getDeviceStyle(),
                DeviceTypeHolder.getDeviceType().value,
                new ResponseCallback<BaseResponse<ChallengeBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<ChallengeBean> result) {
                        ChallengeBean challengeBean = result.getData();
                        if (challengeBean != null) {
                            // Clearing before addAll makes a reload replace the items instead of
                            // appending a second copy.
                            adapter.clear(); 
                            adapter.addAll(challengeBean.getLevelVOList());
                            adapter.notifyDataSetChanged();
                            // Concatenating "" turns the int into a String, so
                            // setText(CharSequence) is called rather than the int overload that
                            // takes a resource id.
                            progressText.setText(challengeBean.getLevelProgress() + "");
                            if (levelCountView != null) {
                                levelCountView.setText(adapter.getItemCount() + "");
                            }
                            if (progressView != null) {
                                // Multiplying by 1f forces float division: progress 3 of 10 items
                                // gives 3f / 10 * 100 = 30. With an empty list and zero progress,
                                // 0f / 0 is NaN, which the int cast turns into 0.
                                progressView.setProgress((int) (challengeBean.getLevelProgress() * 1f / adapter.getItemCount() * 100 ));
                            }
                            // Stored after the views are updated; it stays null if the response
                            // carries no rule.
                            levelRule = challengeBean.getLevelRule();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // On failure only a toast is shown; the adapter keeps the previous items.
                        ToastUtil.showToast(activity, message);
                    }
                }
        );
    }
}
