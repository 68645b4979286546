/*
 * Holds three tab pages of GameListFragment in a ViewPager tied to a TabLayout, plus buttons that
 * open the joined-games list, the create screen, or a quick-join dialog. The dialog either opens
 * FastJoinGameActivity without a gameId, so that screen joins by code alone, or asks the server
 * through quickSelectPk for a game and opens its detail page. initViews finds the views and wires
 * the clicks. initData then builds the fragments and the adapter, so it depends on viewPager and
 * tabLayout already being found.
 */
package com.quatatix.smart.school.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.R;
import app.api.ResponseCallback;
import app.api.RopeApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.dialog.GravityDialog;
import app.game.GameListFragment;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.school.CreatePkBean;
import com.google.android.material.tabs.TabLayout;

/**
 * 游戏主页
 */
public class GameHomeActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Indexed by the same page position as pageFragments, so both arrays must keep the same length
     * and order; getCount looks only at pageFragments.
     */
    public String[] pageTitles = new String[] {
            "进行中",
            "报名中",
            "我的参与",
    };
    public GameListFragment inProgressFragment;
    public GameListFragment signupFragment;
    public GameListFragment myJoinedFragment;
    public GameListFragment[] pageFragments;
    public FragmentPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_home;
    }

    public ImageView backButton;
    public TextView myJoinButton;
    public TextView createPkButton;
    public TextView fastJoinButton;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The constructor argument does not follow the page position: page 0, under the first
        // title, gets 1, page 1 gets 0, and page 2 gets 2.
        inProgressFragment = new GameListFragment(1);
        signupFragment = new GameListFragment(0);
        myJoinedFragment = new GameListFragment(2);

        pageFragments = new GameListFragment[] {
                inProgressFragment,
                signupFragment,
                myJoinedFragment,
        };
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state, while the others stay started. getItem returns the same pre-built instances
        // instead of creating new ones.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return pageFragments.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pageFragments[position];
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitles[position];
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initViews() {
        viewPager = findViewById(R.id.view_pager);
        backButton = findViewById(R.id.iv_back);
        myJoinButton = findViewById(R.id.tv_my_join);
        createPkButton = findViewById(R.id.tv_create_pk);
        fastJoinButton = findViewById(R.id.tv_fast_join);
        tabLayout = findViewById(R.id.tab_layout);

        // A limit of two with three pages keeps the fragment of every page alive, so switching
        // tabs does not rebuild a list.
        viewPager.setOffscreenPageLimit(2);

        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        myJoinButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 跳转我参与的对决
                Intent intent = new Intent(GameHomeActivity.this, MyJoinGameListActivity.class);
                startActivity(intent);
            }
        });

        createPkButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 创建对决
                Intent intent = new Intent(GameHomeActivity.this, CreatePKActivity.class);
                startActivity(intent);
            }
        });
        fastJoinButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 快速参与对决
                new GravityDialog(GameHomeActivity.this) {
                    @Override
                    public void initViews() {
                        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                dismiss();
                            }
                        });
                        findViewById(R.id.tv_code_join).setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                dismiss();
                                // 跳转口令加入对决页码
                                Intent intent = new Intent(GameHomeActivity.this, FastJoinGameActivity.class);
                                startActivity(intent);
                            }
                        });
                        findViewById(R.id.tv_quick_join).setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                dismiss();
                                // 创建对决游戏
                                createGame();
                            }
                        });
                    }
                }.show();
            }
        });
    }

    @Override
    public void initListeners() {

    }

    public final void createGame() {
        // Unlike FastJoinGameActivity, this screen stays open after starting the detail page, so
        // going back returns here. The server's activity id becomes the detail screen's gameId.
        RopeApi.quickSelectPk(new ResponseCallback<BaseResponse<CreatePkBean>>() {
            @Override
            public void onSuccess(BaseResponse<CreatePkBean> response) {
                Intent intent = new Intent(GameHomeActivity.this, GameDetailActivity.class);
                // 对决页面，由服务端生成
                intent.putExtra("gameId", response.getData().getActivityId());

                startActivity(intent);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // Failures only show the server's message as a toast; no screen is opened.
                ToastUtil.showToast(getApplicationContext(), errorMessage);
            }
        });
    }

    public final void initWithContext(Context context) {}
}
