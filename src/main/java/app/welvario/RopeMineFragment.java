/*
 * Fills the four action slots of MemberHomeFragment with screens of the rope product, each opened
 * with a plain startActivity from the host activity. It also resets the status bar mode when the
 * page comes back into view. Only the help screen gets an extra: the help type read from
 * AppConfig.
 */
package app.welvario;

import android.content.Intent;

import app.base.MemberHomeFragment;
import app.config.AppConfig;

import com.quatatix.smart.core.ui.HelpAndFeedbackActivity;
import com.quatatix.smart.core.ui.SoundSetingActivity;
import com.quatatix.smart.rope.activity.RopeInfoActivity;
import com.quatatix.smart.rope.activity.RopeUnitActivity;

/**
 * 跳绳“我的”页：成员列表与设置。
 */
public class RopeMineFragment extends MemberHomeFragment {

    /**
     * These base-class slots open, in order: help and feedback, the rope info (with unbind), the
     * sound settings, and the unit setting.
     */
    @Override
    public void onShareClick() {
        Intent intent = new Intent(activity, HelpAndFeedbackActivity.class);
        // The key "helpType" must match the one HelpAndFeedbackActivity reads.
        intent.putExtra("helpType", AppConfig.getHelpAndFeedbackType());
        startActivity(intent);
    }

    @Override
    public void onBackupClick() {
        startActivity(new Intent(activity, RopeInfoActivity.class));
    }

    @Override
    public void onRestoreClick() {
        startActivity(new Intent(activity, SoundSetingActivity.class));
    }

    @Override
    public void onSyncClick() {
        startActivity(new Intent(activity, RopeUnitActivity.class));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // onHiddenChanged fires only when a show or hide changes the hidden state, not when the
        // fragment is first displayed.
        super.onHiddenChanged(hidden);
        // Resets status bar mode when shown again, since the trend page may have changed it.
        if (!hidden) {
            activity.setStatusBarMode(false);
        }
    }
}
