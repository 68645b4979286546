/*
 * Adapts the member home screen for the NYC device. The backup button is hidden once the base
 * initData has run, and its click does nothing. The other three action callbacks each open a
 * different screen: help and feedback, the sport reminder and the unit settings.
 */
package smart.weight.home;

import android.content.Intent;
import android.view.View;

import com.quatatix.smart.core.ui.HelpAndFeedbackActivity;
import com.quatatix.smart.core.ui.SmartSportRemindActivity;
import com.quatatix.smart.niuyaocheng.activity.NycUnitActivity;

import app.base.MemberHomeFragment;
import app.config.AppConfig;

/**
 * NYC 我的页面：成员管理，以及帮助与反馈、运动提醒和单位设置。
 */
public class MineFragment extends MemberHomeFragment {

    @Override
    public void initData() {
        super.initData();
        // The NYC device has no device screen, so the backup slot is hidden.
        backupButton.setVisibility(View.GONE);
    }

    @Override
    public void onShareClick() {
        Intent intent = new Intent(activity, HelpAndFeedbackActivity.class);
        // The help type is read from AppConfig on each click, so the feedback screen gets whatever
        // that setting returns at that moment.
        intent.putExtra("helpType", AppConfig.getHelpAndFeedbackType());
        startActivity(intent);
    }

    @Override
    public void onBackupClick() {

    }

    @Override
    public void onRestoreClick() {
        // 运动提醒
        startActivity(new Intent(activity, SmartSportRemindActivity.class));
    }

    @Override
    public void onSyncClick() {
        // 单位设置
        startActivity(new Intent(activity, NycUnitActivity.class));
    }
}
