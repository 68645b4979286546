/*
 * Drives one weighing from start to hand-off. initData checks Bluetooth and location, then asks
 * for permissions, and only a grant reaches startMeasure. startMeasure registers an FFF0
 * heart-rate callback and starts a timed scale search. The shared measured flag lets only the
 * first reported weight proceed: it leads either to the heart-rate page or to an upload through
 * saveWeighing and then the report page. Subclasses provide stopRadar, which is called as soon as
 * a weight arrives, and openNoScaleFound for a timeout without a weight.
 */
package measure;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.ui.SmartOpenBluetoothActivity;
import com.quatatix.smart.core.ui.SmartOpenLocationActivity;
import com.quatatix.smart.scale.activity.MeasureHeartRateActivity;
import com.quatatix.smart.scale.activity.WeightReportActivity;
import com.quatatix.smart.scale.lib.ScaleBleManager;
import com.quatatix.smart.scale.lib.callback.HeartRateCallback;
import com.quatatix.smart.scale.lib.callback.MeasureWeightCallback;

import java.util.Date;

import app.api.ResponseCallback;
import app.api.WeightApi;
import app.base.BaseActivity;
import app.common.ui.Logger;
import app.common.ui.PermissionHelper;
import app.config.MemberManager;
import app.event.RefreshBus;
import app.scale.AppResources;
import app.utils.DateUtil;
import app.utils.LocationUtil;
import app.utils.ToastUtil;
import data.SmartConfig;

/**
 * ============================================================================
 * 体重测量页面基类
 * 功能说明：
 * 1. 蓝牙、定位与权限就绪后搜索体重秤（ScaleBleManager）
 * 2. 广播秤和芯海秤直接得到体重：上传原始数据后打开报告
 * 3. 带心率的秤（FFF0）报告体重后转到心率测量页面
 * 4. 搜索超时：子类打开未找到秤页面
 *
 * Subclasses supply the layout, the radar animation (stopRadar) and the no-scale page
 * (openNoScaleFound), and call super.initViews first.
 * ============================================================================
 */
public abstract class BaseMeasureActivity extends BaseActivity {

    /**
     * 搜索时长（毫秒）
     */
    public static final int SEARCH_DURATION = 30000;

    /**
     * 语音播报开关
     */
    public ImageView toggleIcon;

    /**
     * Set once a weight has arrived, so a second report of the same measurement is dropped.
     */
    public boolean measured;

    @Override
    public void initViews() {
        // backIcon is a field inherited from BaseActivity; subclasses rely on both lookups, so
        // they call this first.
        backIcon = findViewById(AppResources.IdRes.back);
        toggleIcon = findViewById(AppResources.IdRes.voice_button);
    }

    /**
     * Bluetooth and location must both be on, otherwise the matching enable screen opens and this
     * one finishes. The search starts once the permissions are granted.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // ScaleBleManager has to be initialised before isOpenBluetooth or search is called.
        ScaleBleManager.init(getApplicationContext());
        if (!ScaleBleManager.isOpenBluetooth()) {
            startActivity(new Intent(this, SmartOpenBluetoothActivity.class));
            // Finishing here means coming back from the enable screen does not return to this
            // half-set-up page.
            finish();
            return;
        }
        if (!LocationUtil.isLocationEnabled(this)) {
            startActivity(new Intent(this, SmartOpenLocationActivity.class));
            finish();
            return;
        }
        // Only onGranted leads on to startMeasure; if the permissions are refused, no search
        // starts and the page stays as it is.
        PermissionHelper.requestBluetoothPermissions(activity, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                startMeasure();
            }
        });
    }

    @Override
    public void initListeners() {
    }

    public final void startMeasure() {
        // startRadar is only the voice prompt here; subclasses may extend it, since it is not
        // final.
        startRadar();
        // FFF0 scales report their weight only through the heart rate callback.
        ScaleBleManager.setHeartRateCallback(new HeartRateCallback() {
            @Override
            public void onMeasureWeight(String deviceName, String deviceMac, float weight) {
                // measured is shared with the search callback below, so whichever path reports
                // first wins and the other is dropped.
                if (measured) {
                    return;
                }
                measured = true;
                stopRadar();
                // 转到心率测量页面
                Intent intent = new Intent(activity, MeasureHeartRateActivity.class);
                // The weight goes on to MeasureHeartRateActivity as an extra, together with the
                // scale's mac and name; nothing is uploaded from this page on this path.
                intent.putExtra("weight", weight);
                intent.putExtra("deviceMac", deviceMac);
                intent.putExtra("deviceName", deviceName);
                startActivity(intent);
                finish();
            }

            @Override
            public void onMeasuringHeartRate(String mac, int heartRate) {
            }

            @Override
            public void onMeasureCompleted(String mac, String hexData, float weight, int heartRate) {
            }
        });
        // The search stops itself after SEARCH_DURATION ms, 30 s, and then calls onMeasureTimeout.
        ScaleBleManager.search(new MeasureWeightCallback() {
            @Override
            public void onMeasureWeight(String mac, float weight, String hexData, int measurementInfo) {
                if (measured) {
                    return;
                }
                measured = true;
                stopRadar();
                saveWeighing(hexData, measurementInfo);
            }

            @Override
            public void onMeasureTimeout() {
                // A timeout that arrives after a weight has already been taken is ignored.
                if (!measured) {
                    openNoScaleFound();
                }
            }
        }, SEARCH_DURATION);
    }

    /**
     * 语音提示上秤。Only speaks while the voice switch is on.
     */
    public void startRadar() {
        if (SmartConfig.isScaleVoiceSwitchOn()) {
            Logger.speak(getResources().getString(AppResources.StringRes.measure_weight_prompt));
        }
    }

    /**
     * The raw frame goes up as it came from the scale; the server reads the body values out of it.
     * measurementInfo tells the frame kind: 1 advertisement frame, 0 connected frame.
     */
    public final void saveWeighing(String hexData, int measurementInfo) {
        SmartMemberBean member = MemberManager.getCurrentMember();
        // The time sent is the phone's local time at upload, formatted as yyyy-MM-dd HH:mm:ss, not
        // a time read from the scale.
        WeightApi.saveWeighing(member.getId(), measurementInfo, hexData,
                DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
                new ResponseCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        // Listeners are told to refresh before the report opens, so the new record
                        // is picked up.
                        RefreshBus.notifyRefresh();
                        startActivity(new Intent(activity, WeightReportActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        ToastUtil.showToast(activity, message);
                        // The page also closes on failure; measured stays true, so a further
                        // weight would be dropped anyway.
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The search is cancelled whichever way the page closes: after a result, on timeout
        // handling, or through back.
        ScaleBleManager.cancelSearch();
    }

    /**
     * Called on the search timeout when no weight came in.
     */
    public abstract void openNoScaleFound();

    /**
     * Called once, when the first weight arrives on either path.
     */
    public abstract void stopRadar();
}
