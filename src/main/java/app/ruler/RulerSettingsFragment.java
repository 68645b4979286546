/*
 * Ruler settings page on top of MemberHomeFragment. It hides the restore and sync buttons and
 * gives their click hooks empty bodies. The share hook opens help and feedback, and the backup
 * hook opens device info. The status bar mode is reset each time the fragment becomes visible
 * again.
 */
package app.ruler;

import android.content.Intent;
import android.view.View;

import com.quatatix.smart.core.ui.HelpAndFeedbackActivity;
import com.quatatix.smart.ruler.DeviceInfoActivity;

import app.base.MemberHomeFragment;
import app.config.AppConfig;

public class RulerSettingsFragment extends MemberHomeFragment {

    @Override
    public void initData() {
        super.initData();
        restoreButton.setVisibility(View.GONE);
        syncButton.setVisibility(View.GONE);
    }

    @Override
    public void onRestoreClick() {

    }

    @Override
    public void onSyncClick() {

    }

    @Override
    public void onShareClick() {
        Intent intent = new Intent(activity, HelpAndFeedbackActivity.class);
        // The help type comes from AppConfig, so the feedback screen matches the configured type.
        intent.putExtra("helpType",AppConfig.getHelpAndFeedbackType());
        startActivity(intent);
    }


    @Override
    public void onBackupClick() {
        startActivity(new Intent(activity, DeviceInfoActivity.class));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            activity.setStatusBarMode(false);
        }
    }

}
