/*
 * Ready screen for a single challenge level. The layout is chosen by the constant-time dial style.
 * The level is read from the "challengeInfo" extra and shown on the inherited rope view in ready
 * mode. Tapping start sends the user to the count or the time session, depending on which targets
 * the level sets, and passes along the level title and challengeId. The screen finishes itself
 * only when one of those sessions is actually started.
 */
package com.quatatix.smart.rope.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.callback.DebouncedClickListener;
import app.config.AppConfig;

import com.quatatix.smart.core.databean.ChallengeBean;
import com.quatatix.smart.rope.view.BaseRopeView;

import rope.core.R;

import rope.ui.BaseRopeActivity;

public class ReadyRopeChallengeActivity extends BaseRopeActivity {

    public BaseRopeView readyView;
    public ChallengeBean.LevelVOListDTO challenge;

    @Override
    public int getLayoutId() {
        // Dial styles 1 to 3 pick matching layouts; any other value falls back to style4.
        int constantTimeModelDialStyle = AppConfig.getConstantTimeModelDialStyle();
        if (constantTimeModelDialStyle == 1) {
            return R.layout.activity_ready_rope_challenge_style1;
        } else if (constantTimeModelDialStyle == 2) {
            return R.layout.activity_ready_rope_challenge_style2;
        } else if (constantTimeModelDialStyle == 3) {
            return R.layout.activity_ready_rope_challenge_style3;
        }

        return R.layout.activity_ready_rope_challenge_style4;
    }

    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleView.titleText.setText(R.string.challenge_title);
        // This key must match the one ChallengeListActivity uses with putExtra.
        challenge = (ChallengeBean.LevelVOListDTO) getIntent().getSerializableExtra("challengeInfo");

        // readyView is the same object as the inherited ropeView, held under a second name.
        readyView = ropeView;
        readyView.setReadyMode(true);
        readyView.setChallenge(challenge);
        readyView.setSportButtonOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                int countNum = challenge.getCountNum();
                int time = challenge.getTime();
                Intent intent = null;
                // modelTitle is an inherited field, set to the level title so it is forwarded with
                // either intent.
                modelTitle = challenge.getTitle();
                // The level's targets pick the route. Count > 0 with time <= 0 goes to count mode
                // (countNum 100, time 0 opens RopeCountActivity with targetCount 100). Count <= 0
                // with time > 0 goes to time mode. Both > 0 uses the count screen and also passes
                // targetTime. Both <= 0 leaves intent null.
                if (countNum > 0 && time <= 0) {
                    intent = new Intent(activity, RopeCountActivity.class);
                    intent.putExtra("targetCount", countNum);
                    intent.putExtra("modelTitle", modelTitle);
                    intent.putExtra("challengeId", challenge.getId());
                } else if (countNum <= 0 && time > 0) {
                    intent = new Intent(activity, RopeTimeActivity.class);
                    intent.putExtra("targetTime", time);
                    intent.putExtra("modelTitle", modelTitle);
                    intent.putExtra("challengeId", challenge.getId());
                } else if (countNum > 0 && time > 0) { //限时限个模式,采用限个模式的展示界面
                    intent = new Intent(activity, RopeCountActivity.class);
                    intent.putExtra("targetCount", countNum);
                    intent.putExtra("targetTime", time);
                    intent.putExtra("modelTitle", modelTitle);
                    intent.putExtra("challengeId", challenge.getId());
                }

                // When neither target is positive, nothing starts and this screen stays open.
                if (intent != null) {
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
