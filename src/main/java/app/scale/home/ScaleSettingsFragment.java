/*
 * Settings tab that reuses MemberHomeFragment's four click hooks to open help and feedback, the
 * user's scale devices, reminders and the unit screen, and that keeps the status bar in non-light
 * mode whenever it is shown.
 */
package app.scale.home;

import android.content.Intent;

import app.base.MemberHomeFragment;
import app.config.AppConfig;
import app.scale.AppResources;

import com.quatatix.smart.core.ui.HelpAndFeedbackActivity;
import com.quatatix.smart.core.ui.SmartRemindActivity;
import com.quatatix.smart.scale.activity.MyScaleDeviceActivity;
import com.quatatix.smart.scale.activity.ScaleUnitActivity;

public class ScaleSettingsFragment extends MemberHomeFragment {

    @Override
    public void initData() {
        super.initData();
        // Replaces the base subtitle with the settings subtitle string.
        subtitleText.setText(getResources().getString(AppResources.StringRes.settings_subtitle));
    }


    @Override
    public void onShareClick() {
        Intent intent = new Intent(activity, HelpAndFeedbackActivity.class);
        // The help screen reads its variant from the "helpType" extra, which comes from AppConfig.
        intent.putExtra("helpType", AppConfig.getHelpAndFeedbackType());
        startActivity(intent);
    }

    @Override
    public void onBackupClick() {
        // The backup hook opens the scale device list, not a backup screen.
        Intent intent = new Intent(activity, MyScaleDeviceActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRestoreClick() {
        Intent intent = new Intent(activity, SmartRemindActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSyncClick() {
        Intent intent = new Intent(activity, ScaleUnitActivity.class);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Matches ScaleHomeFragment, undoing the light mode the trend page sets.
            activity.setStatusBarMode(false);
        }
    }
}
