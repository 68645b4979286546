/*
 * Opens the sport and sport report screens, and starts the main screen after login. login saves
 * the user's LoginBean through SmartConfig and then calls loadConfigAndOpenMain. That method
 * registers the NYC device type, fetches its config list and opens NycMainActivity only when the
 * request succeeds. The device type, application and config list live in static holders shared
 * with the rest of the app.
 */
package app.nyc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.databean.ConfigListBean;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.niuyaocheng.activity.NycMainActivity;
import com.quatatix.smart.niuyaocheng.activity.NycSportActivity;
import com.quatatix.smart.niuyaocheng.activity.NycSportReportActivity;
import com.quatatix.smart.niuyaocheng.lib.data.SportData;

import java.util.List;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.common.ui.ActivityHelper;
import app.common.ui.PermissionHelper;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import data.SmartConfig;
import app.utils.ToastUtil;

public class NycLauncher {

  public static void startSportActivity(Context context) {
    context.startActivity(new Intent(context, NycSportActivity.class));
  }

  public static void startSportReport(
      int sportCount, int sportTime, String time, float kcal, int tag, Context context) {

    // The report data comes from the arguments, not from storage; SportData travels as an Intent
    // extra, so it must be Parcelable or Serializable.
    Intent intent = new Intent(context, NycSportReportActivity.class);
    SportData sportData = new SportData();
    sportData.setSportCount(sportCount);
    sportData.setSportTime(sportTime);
    sportData.setTime(time);
    sportData.setKcal(kcal);
    sportData.setTag(tag);

    intent.putExtra("sportData", sportData);
    intent.putExtra("noSave", true);
    context.startActivity(intent);
  }

  public static void login(
      Activity context,
      String userId,
      String avatar,
      String birthday,
      float weight,
      int height,
      String token) {
    LoginBean loginBean = new LoginBean();
    loginBean.setUserId(userId);
    // The same token is stored both as the user token and as the token.
    loginBean.setUserToken(token);
    loginBean.setToken(token);
    loginBean.setAvatar(avatar);
    loginBean.setBirthday(birthday);
    loginBean.setWeight(weight);
    loginBean.setHeight(height);
    // The application is set here before saveLogin and again in loadConfigAndOpenMain, so either
    // entry point leaves it set.
    SmartConfig.setApplication(context.getApplication());
    SmartConfig.saveLogin(loginBean);
    loadConfigAndOpenMain(context);
  }

  public static void loadConfigAndOpenMain(Activity activity) {
    PermissionHelper.initPermissionMaps(activity);

    ActivityHelper.openAppDetailSettings(activity);

    SmartConfig.setApplication(activity.getApplication());

    DeviceType deviceType = DeviceType.NYC;
    // Stored globally before the request starts, so code running while the request is pending sees
    // the NYC type.
    DeviceTypeHolder.setDeviceType(deviceType);

    DataCenterApi.loadConfigList(
        deviceType.value,
        AppConfig.getDeviceStyle(),
        new ResponseCallback<BaseResponse<List<ConfigListBean>>>() {
          @Override
          public void onSuccess(BaseResponse<List<ConfigListBean>> baseResponse) {
            // The config list and the formatter's device type are set before NycMainActivity
            // starts, so the new screen can read them.
            AppConfig.setConfigList(baseResponse.getData());
            WeightFormatter.setDeviceType(deviceType);

            Intent intent = new Intent(activity, NycMainActivity.class);
            activity.startActivity(intent);

            // In single-app mode the calling activity is closed, so Back does not return to it.
            if (AppConfig.isSingleApp()) {
              activity.finish();
            }
          }

          @Override
          public void onFailure(int code, String message) {
            // On failure only a toast with the server message is shown; the caller stays where it
            // is and nothing is retried.
            ToastUtil.showToast(activity, message);
          }
        });
  }
}
