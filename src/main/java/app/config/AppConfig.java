/*
 * Holds app-wide configuration in static fields and answers lookups for theme, login, share and UI
 * style settings. The main ConfigBean lives in config. saveConfig fills it after a
 * DataCenterApi.loadConfig response and stores it as JSON under "app_config". While the field is
 * null, ensureConfigLoaded restores it from those prefs, so most getters call it first. Keyed
 * settings come from configList, which getConfigValue scans one entry at a time, and numeric
 * styles go through NumberUtil.parseInt. Share settings live in shareConfig, which
 * updateShareVisibility fetches lazily, and the device style comes from DeviceTypeHolder.
 */
package app.config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.callback.HostCallback;
import app.common.ui.ActivityHelper;
import data.SmartConfig;
import data.SharedPrefs;
import app.utils.ColorUtil;
import app.utils.NumberUtil;

import com.alibaba.fastjson.JSON;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.databean.ConfigBean;
import com.quatatix.smart.core.databean.ConfigListBean;
import com.quatatix.smart.core.databean.ShareConfigBean;
import com.quatatix.smart.core.ui.set.AboutActivity;

import java.util.List;

public class AppConfig {
    /**
     * Null until saveConfig runs or ensureConfigLoaded restores it; getters treat null as no
     * config and return null, false, 0 or a fallback colour.
     */
    public static ConfigBean config;
    /**
     * Boxed so that null means not yet read from prefs; isSingleApp fills it on first call and
     * setSingleApp overwrites it.
     */
    public static Boolean singleAppCache = null;
    public static boolean forcedFlag = false;
    public static boolean visibleFlag = false;
    public static boolean enabledFlag = false;
    public static HostCallback callback = null;
    /**
     * Stays null until isWeChatShareEnabled sees a non-null shareConfig; setShareConfig never
     * resets it, so a later share config does not change an answer already cached.
     */
    public static Boolean wechatShareCache = null;
    public static Boolean faceBookShareCache = null;
    public static ShareConfigBean shareConfig = null;
    /**
     * Unlike config, this list is neither saved nor restored here, so keyed lookups return null
     * until setConfigList supplies it.
     */
    public static List<ConfigListBean> configList;

    /**
     * A missing key gives null to parseInt, which throws, and the catch leaves 0; for example "12"
     * gives 12 and "abc" gives 0.
     */
    public static int getConfigIntValue(List<ConfigListBean> configList, String key) {
        int s = 0;
        try {
            s = Integer.parseInt(findConfigValue(configList, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * The first matching entry wins when keys repeat; a null list or no match returns null.
     */
    public static String findConfigValue(List<ConfigListBean> configList, String key) {
        if (configList != null) {
            for (int i = 0; i < configList.size(); i++) {
                if (configList.get(i).getConfigKey().equals(key)) {
                    return configList.get(i).getConfigValue();
                }
            }
        }
        return null;
    }

    /**
     * ensureConfigLoaded restores only config, while this scan reads configList, so the result
     * depends solely on setConfigList having been called.
     */
    public static String getConfigValue(String key) {
        ensureConfigLoaded();
        if (hasConfigList()) {
            for (int i = 0; i < configList.size(); i++) {
                if (configList.get(i).getConfigKey().equals(key)) {
                    return configList.get(i).getConfigValue();
                }
            }
        }
        return null;
    }

    /**
     * Precedence is EQUIPMENT_THEME_COLOR from configList, then config's theme colour, then
     * Color.RED; a malformed colour string makes Color.parseColor throw out of this method, unlike
     * getSafeThemeColor.
     */
    public static int getThemeColor() {
        ensureConfigLoaded();
        String htmlCode = getConfigValue("EQUIPMENT_THEME_COLOR");
        if (!TextUtils.isEmpty(htmlCode)) {
            return Color.parseColor(htmlCode);
        }
        if (config != null) {
            htmlCode = config.getThemeColor();
            if (!TextUtils.isEmpty(htmlCode))
                return Color.parseColor(htmlCode);
        }
        return Color.RED;
    }

    /**
     * Same precedence as getThemeColor but returns the string; any value that makes
     * Color.parseColor throw is replaced by "#000000".
     */
    public static String getSafeThemeColor() {
        ensureConfigLoaded();
        String theme = getConfigValue("EQUIPMENT_THEME_COLOR");
        if (TextUtils.isEmpty(theme) && config != null) theme = config.getThemeColor();
        try {
            Color.parseColor(theme);
        } catch (Exception e) {
            e.printStackTrace();
            theme = "#000000";
        }
        return theme;
    }

    public static String getEquipmentEncyclopedias() {
        return getConfigValue("EQUIPMENT_ENCYCLOPEDIAS");
    }

    public static String getUserAgreement() {
        ensureConfigLoaded();
        if (config == null) return null;
        return config.getUserAgreement();
    }

    /**
     * Returns the shared static instance, which is null when neither a load nor a stored copy
     * exists.
     */
    public static ConfigBean getConfig() {
        ensureConfigLoaded();
        return config;
    }

    public static int getAvatarStyle() {
        ensureConfigLoaded();
        if (config != null) return config.getAvatarStyleUi();
        return 0;
    }

    public static int getFreedomModelStyle() {
        String result = getConfigValue("FREEDOM_MODEL_STYLE");
        return NumberUtil.parseInt(result);
    }

    public static int getConstantTimeModelDialStyle() {
        String result = getConfigValue("CONSTANT_TIME_MODEL_DIAL_STYLE");
        return NumberUtil.parseInt(result);
    }

    /**
     * False both when config is missing and when the flag is off, so callers cannot tell the two
     * apart.
     */
    public static boolean isAboutUsEnabled() {
        ensureConfigLoaded();
        return config != null && config.isAboutUSFlag();
    }


    public static boolean isDeviceLockEnabled() {
        ensureConfigLoaded();
        return config != null && config.isDeviceLockFlag();
    }

    public static boolean isFaceBookLoginEnabled() {
        ensureConfigLoaded();
        if (config == null) return false;
        return config.getThirdLoginConfig().isFaceBookLogin();
    }


    /**
     * While shareConfig is null this returns false without caching; the first answer read from a
     * non-null shareConfig is then kept for good.
     */
    public static boolean isFaceBookShareEnabled() {
        if (faceBookShareCache == null) {
            if (shareConfig == null) {
                return false;
            }
            faceBookShareCache = shareConfig.isFaceBookShare();
        }
        return faceBookShareCache;
    }

    public static boolean isHelpAndFeedbackEnabled() {
        ensureConfigLoaded();
        return config != null && config.isHelpAndFeedBackFlag();
    }


    public static boolean isWeChatLoginEnabled() {
        ensureConfigLoaded();
        if (config == null) return false;
        return config.getThirdLoginConfig().isWeChatLogin();
    }

    public static boolean isWeChatShareEnabled() {
        if (wechatShareCache == null) {
            if (shareConfig == null) {
                return false;
            }
            wechatShareCache = shareConfig.isWeChatShare();
        }
        return wechatShareCache;
    }

    /**
     * Read once from the global prefs key "single_app" (default false) and cached afterwards.
     */
    public static boolean isSingleApp() {
        if (singleAppCache == null) {
            singleAppCache = SmartConfig.getGlobalPrefs().getBoolean("single_app", false);
        }
        return singleAppCache;
    }

    public static String getLoginType() {
        ensureConfigLoaded();
        if (config == null) return null;
        return config.getLoginType();
    }

    /**
     * Assigns even a null bean, which clears the in-memory config, but only a non-null bean is
     * written, so ensureConfigLoaded can later bring back the last stored copy.
     */
    public static void saveConfig(ConfigBean config) {
        AppConfig.config = config;
        if (config != null) {
            SharedPrefs.getGlobal().putString("app_config", JSON.toJSONString(config));
        }
    }

    /**
     * Fetches fresh config before opening AboutActivity; both outcomes start the activity, and on
     * success saveConfig runs first so the new bean is in place when the screen opens.
     */
    public static void openAboutActivity(Activity activity, int color) {
        ActivityHelper.prepareActivity(activity);
        SmartConfig.setApplication(activity.getApplication());
        Intent intent = new Intent(activity, AboutActivity.class);
        intent.putExtra("themeColor", color);
        ResponseCallback callback = new ResponseCallback<BaseResponse<ConfigBean>>() {
            @Override
            public void onSuccess(BaseResponse<ConfigBean> response) {
                saveConfig(response.getData());
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(int code, String message) {
                activity.startActivity(intent);
            }
        };
        DataCenterApi.loadConfig(callback);
    }

    /**
     * onDone runs on both outcomes, after saveConfig on success, so the caller always
     * continues.
     */
    public static void loadConfig(Activity activity, Runnable onDone) {
        ActivityHelper.prepareActivity(activity);
        SmartConfig.setApplication(activity.getApplication());
        ResponseCallback callback = new ResponseCallback<BaseResponse<ConfigBean>>() {
            @Override
            public void onSuccess(BaseResponse<ConfigBean> response) {
                saveConfig(response.getData());
                onDone.run();
            }

            @Override
            public void onFailure(int code, String message) {
                onDone.run();
            }
        };
        DataCenterApi.loadConfig(callback);
    }

    /**
     * Does nothing once config is set; an empty stored string or a parse failure leaves config
     * null, so the next call tries again.
     */
    public static void ensureConfigLoaded() {
        if (config == null) {
            String configJson = SharedPrefs.getGlobal().getString("app_config");
            if (!TextUtils.isEmpty(configJson)) {
                try {
                    config = JSON.parseObject(configJson, ConfigBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike getThemeColor, this ignores configList and falls back to Color.BLACK, and ColorUtil
     * does the parsing.
     */
    public static int getThemeColorInt() {
        ensureConfigLoaded();
        if (config != null)
            return ColorUtil.parseColor(config.getThemeColor());
        return Color.BLACK;
    }

    /**
     * Maps the current device type to a style number; unlisted types and a null type fall through
     * to 10, the same as ROPE, and for example SCALE gives 1.
     */
    public static int getDeviceStyle() {
        DeviceType type = DeviceTypeHolder.getDeviceType();
        if (type == DeviceType.JFL) {
            return 17;
        } else if (type == DeviceType.ROPE) {
            return 10;
        } else if (type == DeviceType.SCALE) {
            return 1;
        } else if (type == DeviceType.THERMOMETER) {
            return 6;
        } else if (type == DeviceType.GATEWAY) {
            return 11;
        } else if (type == DeviceType.KILLER_LAMP) {
            return 13;
        } else if (type == DeviceType.RULER) {
            return 16;
        } else if (type == DeviceType.NYC) {
            return 14;
        }
        return 10;
    }

    /**
     * A known shareConfig shows the button when either channel is on, and otherwise hides it
     * (INVISIBLE keeps its layout space, GONE removes it). Without a shareConfig, it fetches one,
     * stores it and calls itself once more, which then takes the first branch. A null payload or a
     * failure hides the button.
     */
    public static void updateShareVisibility(View shareBtn, boolean keepSpace) {
        if (shareConfig != null) {
            if (shareConfig.isWeChatShare() || shareConfig.isFaceBookShare()) {
                shareBtn.setVisibility(View.VISIBLE);
            } else {
                if (keepSpace) shareBtn.setVisibility(View.INVISIBLE);
                else shareBtn.setVisibility(View.GONE);
            }
        } else {
            ResponseCallback<BaseResponse<ShareConfigBean>> listener = new ResponseCallback<BaseResponse<ShareConfigBean>>() {
                @Override
                public void onSuccess(BaseResponse<ShareConfigBean> response) {
                    if (response.getData() == null) {
                        if (keepSpace) shareBtn.setVisibility(View.INVISIBLE);
                        else shareBtn.setVisibility(View.GONE);
                        return;
                    }
                    setShareConfig(response.getData());
                    updateShareVisibility(shareBtn, keepSpace);
                }

                @Override
                public void onFailure(int code, String message) {
                    if (keepSpace) shareBtn.setVisibility(View.INVISIBLE);
                    else shareBtn.setVisibility(View.GONE);
                }
            };
            // The fetch uses the device type current at this moment, but the stored shareConfig
            // then serves every later call, because this branch runs only while it is null.
            DataCenterApi.loadShareConfig(DeviceTypeHolder.getDeviceType().value, listener);
        }
    }

    /**
     * Updates the cache and prefs together, so isSingleApp never has to re-read.
     */
    public static void setSingleApp(boolean singleApp) {
        singleAppCache = singleApp;
        SmartConfig.getGlobalPrefs().putBoolean("single_app", singleApp);
    }

    public static boolean hasConfigList() {
        return configList != null && configList.size() > 0;
    }

    /**
     * The three flags are plain static holders; in this class only their own setters and getters
     * touch them.
     */
    public static void setForcedFlag(boolean flag) {
        forcedFlag = flag;
    }

    public static boolean isForcedFlag() {
        return forcedFlag;
    }

    public static void setVisibleFlag(boolean flag) {
        visibleFlag = flag;
    }

    public static boolean isVisibleFlag() {
        return visibleFlag;
    }

    public static void setEnabledFlag(boolean flag) {
        enabledFlag = flag;
    }

    public static boolean isEnabledFlag() {
        return enabledFlag;
    }

    public static String getPrivacyAgreement() {
        ensureConfigLoaded();
        if (config == null) return null;
        return config.getPrivacyAgreement();
    }

    public static int getLoginUi() {
        ensureConfigLoaded();
        if (config != null) return config.getLoginUi();
        return 0;
    }

    public static int getRankingUi() {
        String result = getConfigValue("RANKING_UI");
        return NumberUtil.parseInt(result);
    }

    public static int getBodyReportUi() {
        String result = getConfigValue("BODY_REPORT_UI");
        return NumberUtil.parseInt(result);
    }

    public static int getWeighStyle() {
        String result = getConfigValue("WEIGH_STYLE");
        return NumberUtil.parseInt(result);
    }

    public static int getReportShareStyle() {
        String result = getConfigValue("REPORT_SHARE_STYLE");
        return NumberUtil.parseInt(result);
    }

    public static void setShareConfig(ShareConfigBean shareConfig) {
        AppConfig.shareConfig = shareConfig;
    }

    /**
     * The three share text getters return null until setShareConfig or updateShareVisibility has
     * supplied a share config.
     */
    public static String getShareTitle() {
        if (shareConfig != null) return shareConfig.getShareTitle();
        return null;
    }

    public static String getShareSubTitle() {
        if (shareConfig != null) return shareConfig.getShareSubTitle();
        return null;
    }

    public static String getShareUrl() {
        if (shareConfig != null) return shareConfig.getShareUrl();
        return null;
    }

    public static int getHomePageDialStyle() {
        String result = getConfigValue("HOME_PAGE_DIAL_STYLE");
        return NumberUtil.parseInt(result);
    }

    public static int getHomePageDataStyle() {
        String result = getConfigValue("HOME_PAGE_DATA_STYLE");
        return NumberUtil.parseInt(result);
    }

    public static int getHelpAndFeedbackType() {
        String result = getConfigValue("HELP_AND_FEEDBACK_TYPE");
        return NumberUtil.parseInt(result);
    }

    public static String getOperationGuide() {
        return getConfigValue("EQUIPMENT_OPERATION_GUIDE");
    }

    public static int getStartButtonStyle(){
        String result = getConfigValue("START_BUTTON_STYLE");
        return NumberUtil.parseInt(result);
    }

    public static String getEquipmentType() {
        ensureConfigLoaded();
        if (config != null) return config.getEquipmentType();
        return null;
    }

    public static void setConfigList(List<ConfigListBean> list) {
        configList = list;
    }

    public static String getRopeSkipMpGhoriId() {
        return getConfigValue("ROPE_SKIP_MP_GHORI_ID");
    }

    public static String getRopeActivityUrl() {
        return getConfigValue("H5_ROPE_ACTIVITY_URL");
    }

    public static void setCallback(HostCallback callback) {
        AppConfig.callback = callback;
    }

    public static HostCallback getCallback() {
        return callback;
    }


    public static int getReportStyle() {
        String result = getConfigValue("REPORT_STYLE");
        return NumberUtil.parseInt(result);
    }

    public static int getTrendTableStyle() {
        String result = getConfigValue("TREND_TABLE_STYLE");
        return NumberUtil.parseInt(result);
    }

    public static int getSuggestState() {
        String result = getConfigValue("SUGGEST_STATE");
        return NumberUtil.parseInt(result);
    }


    /**
     * Any parsed value that is not positive falls back to 10; for example "5" gives 5 and "0"
     * gives 10.
     */
    public static int getSportsTimeMin() {
        String result = getConfigValue("SPORTS_TIME_MIN");
        int value = NumberUtil.parseInt(result);
        if (value > 0) return value;
        return 10;
    }

    public static int getSportsNumberMin() {
        String result = getConfigValue("SPORTS_NUMBER_MIN");
        int value = NumberUtil.parseInt(result);
        if (value > 0) return value;
        return 10;
    }

    public static int getChallengeStyle() {
        String result = getConfigValue("CHALLENGE_STYLE");
        return NumberUtil.parseInt(result);
    }

    /**
     * Only a parsed value of exactly 1 counts as on; 0, 2 or any other result reads as off.
     */
    public static boolean isSportsRankingOn() {
        String result = getConfigValue("SPORTS_RANKING_STATE");
        return NumberUtil.parseInt(result) == 1;
    }

    public static boolean isSportsSkinOn() {
        String result = getConfigValue("SPORTS_SKIN_STATE");
        return NumberUtil.parseInt(result) == 1;
    }
}
