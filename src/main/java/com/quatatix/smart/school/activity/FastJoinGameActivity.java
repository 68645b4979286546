/*
 * Lets the user type a six-character code, shows it one character per box, and sends it to the
 * server through RopeApi as soon as six characters are present. When the launching intent carries
 * a non-zero gameId, the code is checked against that game with checkPkCode; otherwise
 * joinPkByCode finds the game from the code alone. Either success opens GameDetailActivity with a
 * game id and closes this screen, while failures appear in errorView or as a toast. initViews must
 * run before initData, because initData posts on codeInput.
 */
package com.quatatix.smart.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.api.ResponseCallback;
import app.api.RopeApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.LocaleTextUpdater;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.school.CreatePkBean;
import com.quatatix.smart.core.databean.school.PkCheckCodeBean;

/**
 * 快速加入游戏
 */
public class FastJoinGameActivity extends BaseActivity {
    /**
     * Zero, the default when the extra is missing, sends afterTextChanged down the join-by-code
     * path instead of verification.
     */
    public long gameId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_join_game;
    }

    public TextView digitView1;
    public TextView digitView2;
    public TextView digitView3;
    public TextView digitView4;
    public TextView digitView5;
    public TextView lastDigitView;
    public TextView codeInput;
    public LinearLayout submitLayout;
    public TextView errorView;
    public TextView[] digitViews;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        gameId = intent.getLongExtra("gameId", 0L);
        // Runs hideKeyboard 300 ms later through codeInput's message queue instead of at once.
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        }, 300);
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.iv_back);
        digitView1 = findViewById(R.id.tv_code_1);
        digitView2 = findViewById(R.id.tv_code_2);
        digitView3 = findViewById(R.id.tv_code_3);
        digitView4 = findViewById(R.id.tv_code_4);
        digitView5 = findViewById(R.id.tv_code_5);
        lastDigitView = findViewById(R.id.tv_code_6);
        // Order matters: afterTextChanged puts character i of the input into digitViews[i], so the
        // array must list the boxes left to right.
        digitViews = new TextView[]{digitView1, digitView2, digitView3, digitView4, digitView5, lastDigitView};
        codeInput = findViewById(R.id.et_code);
        submitLayout = findViewById(R.id.ll_code);
        errorView = findViewById(R.id.tv_error);

        // Tapping the code area only hides the keyboard; it does not submit the code.
        submitLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                hideKeyboard();
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field text instead of the Editable's changed range, so every box
                // is recomputed on each edit. For example, "123" fills the first three boxes with
                // 1, 2 and 3 and clears the last three, and deleting back to "12" clears the third
                // box again.
                String text = codeInput.getText().toString();
                for (int i = 1; i <= digitViews.length; i++) {

                    TextView viewIdx = digitViews[i - 1];
                    if (TextUtils.isEmpty(text) || text.length() < i) {
                        viewIdx.setText("");
                    }else {
                        viewIdx.setText("" + text.charAt(i - 1));
                    }
                }
                // Only an exact length of six sends a request, so a request goes out each time the
                // text reaches six characters; deleting a character and typing it again sends
                // another.
                if (null != text && text.length() == 6) {
                    if (gameId != 0) {
                        verifyCode(text);
                    } else {
                        joinGame(text);
                    }
                }
            }
        });
    }

    @Override
    public void initListeners() {

    }

    public final void verifyCode(String code) {
        // The server's checkFlag decides the outcome: 1 opens the detail screen for this gameId
        // and finishes, 0 and 2 each show a different fixed message, and any other value leaves
        // the screen unchanged. A null data object shows a third message.
        RopeApi.checkPkCode(gameId, code, new ResponseCallback<BaseResponse<PkCheckCodeBean>>() {
            @Override
            public void onSuccess(BaseResponse<PkCheckCodeBean> response) {
                PkCheckCodeBean pkCheckCodeBean = response.getData();
                if (pkCheckCodeBean != null) {
                    if (pkCheckCodeBean.getCheckFlag() == 0) {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText("口令为空");
                    } else if (pkCheckCodeBean.getCheckFlag() == 1) {
                        // 验证成功，跳转页面
                        Intent intent = new Intent(FastJoinGameActivity.this, GameDetailActivity.class);
                        intent.putExtra("gameId", gameId);// 对决ID
                        startActivity(intent);

                        finish();
                    } else if (pkCheckCodeBean.getCheckFlag() == 2) {
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setText("口令错误");
                    }
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText("数据为空");
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Network or server failures show up as a toast here, unlike joinGame, which
                // writes the message into errorView.
                ToastUtil.showToast(getApplicationContext(), errorMessage);
            }
        });
    }

    public final void joinGame(String code) {
        // On success any earlier error line is hidden and this screen closes after starting the
        // detail page; on failure the server's message replaces the error text.
        RopeApi.joinPkByCode(code, new ResponseCallback<BaseResponse<CreatePkBean>>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                errorView.setText(errorMessage);
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(BaseResponse<CreatePkBean> response) {
                CreatePkBean data = response.getData();
                errorView.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(FastJoinGameActivity.this, GameDetailActivity.class);
                // The activityId the server returns is handed on as GameDetailActivity's "gameId".
                intent.putExtra("gameId", data.getActivityId());
                startActivity(intent);
                finish();
            }
        });
    }

    public final void hideKeyboard() {
        LocaleTextUpdater.hideKeyboard(this, codeInput);
    }
}
