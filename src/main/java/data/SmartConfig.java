/*
 * Stores app settings through SharedPrefs in a "global" file plus one file per device family,
 * selected by the constants below. Objects such as the login, music and sound settings and the
 * thermometer list are kept as JSON strings. Each loader returns a default when the value is
 * missing or fails to parse, so callers get null only from the login, user id, member id and
 * device lock getters. Several per-device keys include the current device type from
 * DeviceTypeHolder, so reads and writes depend on which type is active at the time of the call.
 */
package data;

import android.app.Application;
import android.text.TextUtils;

import app.api.ApiManager;
import app.config.DeviceTypeHolder;

import com.alibaba.fastjson.JSON;
import com.quatatix.smart.core.cache.bean.MusicSetBean;
import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.model.SoundSetModel;

import java.util.ArrayList;
import java.util.List;

public class SmartConfig {

    /**
     * Same name as SharedPrefs.getGlobal uses, so both reach the same cached wrapper and file.
     */
    private static final String GLOBAL_PREFS = "global";
    public static final String SCALE_PREFS = "scale_smart";
    public static final String NYC_PREFS = "nyc_smart";
    public static final String ROPE_PREFS = "rope_smart";
    public static final String JFL_PREFS = "jfl_smart";
    public static final String RULER_PREFS = "ruler_smart";

    /**
     * The weight unit, length unit and voice switch keys are reused in several device files;
     * values stay apart because each file is separate.
     */
    public static final String WEIGHING_VOICE_SWITCH_KEY = "weighing_voice_switch_nyc";
    public static final String BACKGROUND_MUSIC_KEY = "ny_sport_background_music";
    public static final String SKIN_INDEX_KEY = "ny_sport_skin_index";
    public static final String ROPE_SKIN_INDEX_KEY = "rope_skin_index";
    public static final String WEIGHT_UNIT_KEY = "weight_unit";
    public static final String LENGTH_UNIT_KEY = "length_unit";

    public static Application application;

    /**
     * Must be called before any prefs access, since SharedPrefs opens its files through this
     * application.
     */
    public static void setApplication(Application appContext) {
        application = appContext;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * The first-start flag is written back as false after the wipe, so clearing the global file
     * does not make isFirstStart report true again.
     */
    public static void clearGlobal() {
        SharedPrefs.getGlobal().clear();
        saveFirstStartFlag();
    }

    /**
     * Any type not matched here, including null, falls back to the scale file.
     */
    public static String getCurrentPrefsName() {
        DeviceType currentDeviceType = DeviceTypeHolder.getDeviceType();
        if (currentDeviceType == DeviceType.NYC) {
            return NYC_PREFS;
        } else if (currentDeviceType == DeviceType.JFL) {
            return JFL_PREFS;
        } else if (currentDeviceType == DeviceType.ROPE) {
            return ROPE_PREFS;
        } else if (currentDeviceType == DeviceType.RULER) {
            return RULER_PREFS;
        }
        return SCALE_PREFS;
    }

    public static SharedPrefs getGlobalPrefs() {
        return SharedPrefs.getInstance(GLOBAL_PREFS);
    }

    public static String getCurrentMemberId() {
        return getGlobalPrefs().getString("current_member_id");
    }

    public static void saveCurrentMemberId(String memberId) {
        getGlobalPrefs().putString("current_member_id", memberId);
    }

    public static void saveFirstStartFlag() {
        getGlobalPrefs().putBoolean("first_start_app", false);
    }

    public static boolean isFirstStart() {
        // Defaults to true, so it is true until saveFirstStartFlag has run once.
        return getGlobalPrefs().getBoolean("first_start_app", true);
    }

    /**
     * The JSON is stored even for a null login, but the API token is updated only for a non-null
     * one, so a null save leaves the current token in place.
     */
    public static void saveLogin(LoginBean login) {
        getGlobalPrefs().putString("login_info", JSON.toJSONString(login));
        if (login != null) {
            ApiManager.setToken(login.getToken());
        }
    }

    /**
     * Missing or empty stored text gives null; a parse failure is printed and also gives null.
     */
    public static LoginBean getLogin() {
        String login = getGlobalPrefs().getString("login_info");
        if (TextUtils.isEmpty(login)) {
            return null;
        }
        LoginBean result = null;
        try {
            result = JSON.parseObject(login, LoginBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getUserId() {
        LoginBean login = getLogin();
        if (login != null) {
            return login.getUserId();
        }
        return null;
    }

    public static void saveDeviceLock(String sn) {
        getGlobalPrefs().putString("device_lock", sn);
    }

    public static String getDeviceLock() {
        return getGlobalPrefs().getString("device_lock");
    }

    public static void saveScaleWeightUnit(int unit) {
        SharedPrefs.getInstance(SCALE_PREFS).putInt(WEIGHT_UNIT_KEY, unit);
    }

    public static void saveScaleLengthUnit(int unit) {
        SharedPrefs.getInstance(SCALE_PREFS).putInt(LENGTH_UNIT_KEY, unit);
    }

    public static void saveNycWeightUnit(int unit) {
        SharedPrefs.getInstance(NYC_PREFS).putInt(WEIGHT_UNIT_KEY, unit);
    }

    public static int getScaleWeightUnit() {
        return SharedPrefs.getInstance(SCALE_PREFS).getInt(WEIGHT_UNIT_KEY, 0);
    }

    public static int getScaleLengthUnit() {
        return SharedPrefs.getInstance(SCALE_PREFS).getInt(LENGTH_UNIT_KEY, 0);
    }

    public static void saveNycLengthUnit(int unit) {
        SharedPrefs.getInstance(NYC_PREFS).putInt(LENGTH_UNIT_KEY, unit);
    }

    public static int getNycLengthUnit() {
        return SharedPrefs.getInstance(NYC_PREFS).getInt(LENGTH_UNIT_KEY, 0);
    }

    public static void saveNycSkinIndex(int index) {
        SharedPrefs.getInstance(NYC_PREFS).putInt(SKIN_INDEX_KEY, index);
    }

    /**
     * A null set is ignored, so the earlier choice stays stored.
     */
    public static void saveMusicSet(MusicSetBean set) {
        if (set == null) {
            return;
        }
        SharedPrefs.getInstance(NYC_PREFS).putString(BACKGROUND_MUSIC_KEY, JSON.toJSONString(set));
    }

    public static MusicSetBean getMusicSet() {
        String musicSetStr = SharedPrefs.getInstance(NYC_PREFS).getString(BACKGROUND_MUSIC_KEY);
        MusicSetBean musicSet = null;
        if (!TextUtils.isEmpty(musicSetStr)) {
            try {
                musicSet = JSON.parseObject(musicSetStr, MusicSetBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //说明没有选过一次 默认动听
        if (musicSet == null) {
            musicSet = new MusicSetBean();
            musicSet.setMusic(MusicSetBean.MusicEnum.DYNAMIC);
        }
        return musicSet;
    }

    public static int getNycSkinIndex() {
        return SharedPrefs.getInstance(NYC_PREFS).getInt(SKIN_INDEX_KEY, 0);
    }

    public static void saveNycVoiceSwitch(boolean open) {
        SharedPrefs.getInstance(NYC_PREFS).putBoolean(WEIGHING_VOICE_SWITCH_KEY, open);
    }

    public static boolean isNycVoiceSwitchOn() {
        return SharedPrefs.getInstance(NYC_PREFS).getBoolean(WEIGHING_VOICE_SWITCH_KEY, false);
    }

    public static int getNycWeightUnit() {
        return SharedPrefs.getInstance(NYC_PREFS).getInt(WEIGHT_UNIT_KEY, 0);
    }

    public static void saveScaleVoiceSwitch(boolean open) {
        SharedPrefs.getInstance(SCALE_PREFS).putBoolean(WEIGHING_VOICE_SWITCH_KEY, open);
    }

    public static boolean isScaleVoiceSwitchOn() {
        return SharedPrefs.getInstance(SCALE_PREFS).getBoolean(WEIGHING_VOICE_SWITCH_KEY, false);
    }

    /**
     * deviceType is used as the preferences file name, so passing one of the *_PREFS constants
     * stores the sound settings beside that family's other settings.
     */
    public static void saveSoundSet(String deviceType, SoundSetModel set) {
        SharedPrefs.getInstance(deviceType).putString("sound_set", JSON.toJSONString(set));
    }

    /**
     * With nothing stored, e.g. loadSoundSet(NYC_PREFS, 10, 60) gives both sounds on, broadcast
     * count 10 and interval 60; note defCount comes before timeDef in the parameters.
     */
    public static SoundSetModel loadSoundSet(String deviceType, int defCount, int timeDef) {
        String soundSetStr = SharedPrefs.getInstance(deviceType).getString("sound_set");
        SoundSetModel soundSet = null;
        if (!TextUtils.isEmpty(soundSetStr)) {
            try {
                soundSet = JSON.parseObject(soundSetStr, SoundSetModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (soundSet == null) {
            soundSet = new SoundSetModel();
            soundSet.setOpenBackgroundSound(true);
            soundSet.setOpenSoundBroadcast(true);
            soundSet.setBroadcastInterval(timeDef);
            soundSet.setBroadcastCount(defCount);
        }
        return soundSet;

    }

    public static void saveCurrentWeight(float currentWeight) {
        SharedPrefs.getInstance(SCALE_PREFS).putFloat("current_weight", currentWeight);
    }

    public static float getCurrentWeight() {
        return SharedPrefs.getInstance(SCALE_PREFS).getFloat("current_weight", 0);
    }

    /**
     * The key is suffixed with the current device type's value, so each type keeps its own skin
     * index inside the shared rope file; the getter must run under the same type to read it back.
     */
    public static void saveRopeSkinIndex(int index) {
        DeviceType currentDeviceType = DeviceTypeHolder.getDeviceType();
        SharedPrefs.getInstance(ROPE_PREFS).putInt(ROPE_SKIN_INDEX_KEY + "_" + currentDeviceType.value, index);
    }

    public static int getRopeSkinIndex() {
        DeviceType currentDeviceType = DeviceTypeHolder.getDeviceType();
        return SharedPrefs.getInstance(ROPE_PREFS).getInt(ROPE_SKIN_INDEX_KEY + "_" + currentDeviceType.value, 0);
    }

    /**
     * Same per-type suffix as the skin index, so the unread flag is tracked separately for each
     * device type.
     */
    public static void setRopeUnreadHistoryFlag(boolean hasUnread) {
        DeviceType currentDeviceType = DeviceTypeHolder.getDeviceType();
        SharedPrefs.getInstance(ROPE_PREFS).putBoolean("unread_history_" + currentDeviceType.value, hasUnread);
    }

    public static boolean hasRopeUnreadHistory() {
        DeviceType currentDeviceType = DeviceTypeHolder.getDeviceType();
        return SharedPrefs.getInstance(ROPE_PREFS).getBoolean("unread_history_" + currentDeviceType.value, false);
    }

    public static void saveRopeWeightUnit(int unit) {
        SharedPrefs.getInstance(ROPE_PREFS).putInt(WEIGHT_UNIT_KEY, unit);
    }

    public static int getRopeWeightUnit() {
        return SharedPrefs.getInstance(ROPE_PREFS).getInt(WEIGHT_UNIT_KEY, 0);
    }

    public static void saveRopeLengthUnit(int unit) {
        SharedPrefs.getInstance(ROPE_PREFS).putInt(LENGTH_UNIT_KEY, unit);
    }

    public static int getRopeLengthUnit() {
        return SharedPrefs.getInstance(ROPE_PREFS).getInt(LENGTH_UNIT_KEY, 0);
    }

    public static void saveThermometerList(List<EquipmentDeviceBean> thermometerList) {
        getGlobalPrefs().putString("thermometer_list", JSON.toJSONString(thermometerList));
    }

    /**
     * Both branches replace null with a new list, so a missing, empty or unparseable value gives
     * an empty list, never null.
     */
    public static List<EquipmentDeviceBean> getThermometerList() {
        List<EquipmentDeviceBean> result = null;
        try {
            result = JSON.parseArray(getGlobalPrefs().getString("thermometer_list"), EquipmentDeviceBean.class);
            if (result == null) {
                result = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (result == null) {
                result = new ArrayList<>();
            }
        }
        return result;
    }
}
