package com.quatatix.smart.rope.lib.ble;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.quatatix.smart.rope.lib.RopeConnectState;
import com.quatatix.smart.rope.lib.callback.ConnectCallback;
import com.quatatix.smart.rope.lib.callback.ConnectChangeCallback;
import com.quatatix.smart.rope.lib.callback.HistoryDataCallback;
import com.quatatix.smart.rope.lib.callback.SearchCallback;
import com.quatatix.smart.rope.lib.callback.SkipCallback;

import java.math.BigDecimal;

import com.quatatix.smart.rope.lib.ble.broadlink.BroadlinkBleUtils;

import app.rope.BleManagerHolder;
import app.rope.RopeBleController;
import app.rope.RopeBleUtils;

import app.utils.MacUtil;

/**
 * Static front end. Every call is forwarded to the current mBleUtils, which setRopeType chooses.
 */
public class RopeBleManager {

    public static String mRopeType = "0";

    public static BaseBleUtils mBleUtils = RopeBleUtils.getInstance();

    /**
     * This must run before any Bluetooth call, since it sets up BleManagerHolder. userId is the
     * one the Broadlink commands are built from.
     */
    public static void init(Context context, Application application, String userId) {
        mContext = context;
        mApplication = application;
        BleManagerHolder.init(context);
        BroadlinkBleUtils.getInstance().setUserId(userId);
    }

    /**
     * "0", null or empty selects RopeBleUtils, "1" selects BroadlinkBleUtils and "2" selects
     * RopeBleController. Any other value is stored but keeps the previous implementation.
     * Callbacks set on the old instance do not carry over.
     */
    public static void setRopeType(String ropeType) {

        if (!TextUtils.isEmpty(ropeType)) {
            mRopeType = ropeType;
            if (mRopeType.equals("0")) {
                mBleUtils = RopeBleUtils.getInstance();
            } else if (mRopeType.equals("1")) {
                mBleUtils = BroadlinkBleUtils.getInstance();
            } else if (mRopeType.equals("2")) {
                mBleUtils = RopeBleController.getInstance();
            }
        } else {
            mBleUtils = RopeBleUtils.getInstance();
        }
    }

    /**
     * 添加连接断开监听回调
     */
    public static void addConnectBreakCallback(String deviceAddr, ConnectChangeCallback callback) {
        mBleUtils.addConnectStateChangeCallback(MacUtil.formatMacAddress(deviceAddr), callback);
    }

    /**
     * 是否打开蓝牙
     */
    public static boolean isOpenBluetooth() {
        return mBleUtils.isOpenBluetooth();
    }

    /**
     * 设置设备状态
     */
    public static void setRopeStatus(int state) {
        mBleUtils.setRopeStatus(state);
    }

    /**
     * 设置状态获取回调
     */
    public static void setSkipCallback(SkipCallback callback) {
        mBleUtils.setSkipCallback(callback);
    }

    /**
     * 开始搜索
     */
    public static void searchRope(int type, SearchCallback searchCallback) {
        // Search always runs on RopeBleUtils whatever the type, while cancelSearch goes through
        // mBleUtils.
        RopeBleUtils.getInstance().search(type, searchCallback);
    }

    /**
     * 取消搜索
     */
    public static void cancelSearch() {
        mBleUtils.cancelSearch();
    }

    /**
     * 连接
     */
    public static void connectRope(String deviceAddr, int timeoutMillis, ConnectCallback callback) {
        mBleUtils.connect(MacUtil.formatMacAddress(deviceAddr), timeoutMillis, callback);
    }

    /**
     * 断开连接
     */
    public static void disconnect(String deviceAddr) {
        if (!TextUtils.isEmpty(deviceAddr)) {
            mBleUtils.disconnect(MacUtil.formatMacAddress(deviceAddr));
        }
    }

    /**
     * 设置跳绳个数及时间
     */
    public static void setSkipCountAndTime(String deviceAddr, int count, int duration) {
        mBleUtils.setSkipCountAndTime(MacUtil.formatMacAddress(deviceAddr), count, duration);
    }

    /**
     * 结束跳绳
     */
    public static void stopSkip(String deviceAddr) {
        mBleUtils.stopSkip(MacUtil.formatMacAddress(deviceAddr));

    }

    /**
     * 蜂鸣器
     */
    public static void buzzer(String deviceAddr) {
        mBleUtils.buzzer(MacUtil.formatMacAddress(deviceAddr));
    }

    /**
     * 读取数据
     */
    public static void read(String deviceAddr) {
        mBleUtils.read(MacUtil.formatMacAddress(deviceAddr));
    }


    /**
     * 获取电量
     */
    public static int getBattery() {

        return mBleUtils.getBattery();
    }

    public static void setHistoryDataCallback(HistoryDataCallback callback) {
        mBleUtils.setHistoryDataCallback(callback);
    }

    /**
     * 移除连接断开监听
     */
    public static void removeConnectBreakCallback(String deviceAddr, ConnectChangeCallback callback) {
        mBleUtils.removeConnectionStateChangeCallback(MacUtil.formatMacAddress(deviceAddr), callback);
    }

    /**
     * Buzzer是否可控
     */
    public static boolean buzzerEnable() {
        return mBleUtils.buzzerEnable();
    }


    /**
     * 判断在连接状态
     */
    public static boolean isConnected(String deviceAddr) {
        // deviceAddr is ignored, because there is a single shared status for all ropes.
        return mBleUtils.getRopeStatus() == RopeConnectState.CONNECTED;
    }

    /**
     * 获取跳绳链接状态
     */
    public static int getRopeState() {
        return mBleUtils.getRopeStatus();
    }


    /**
     * These stay null until init is called.
     */
    private static Context mContext;
    private static Application mApplication;

    public static Context getContext() {
        return mContext;
    }

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * 根据体重、跳绳次数计算卡路里
     *
     * @param count  个数
     * @param weight 体重
     */
    public static float getRopeSkipCalories(int count, float weight) {
        double gongBei = 0.2389; //公倍数
        double shuZhi = 7.14;
        // For weight 60 and count 100: 60×9.8×0.05×100 = 2940, ×0.2389×0.001 = 0.702366, ×7.14 ≈
        // 5.0149, which rounds to 5.01. The float cast happens before BigDecimal is built. A zero
        // count or weight gives 0.
        BigDecimal bigDecimal = new BigDecimal((float) (weight * 9.8 * 0.05 * count * gongBei * 0.001 * shuZhi));
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

    }

    /**
     * 与博联rope 蜂鸣器控制
     */
    public static void buzzerBroadlink(String position, int second) {
        BroadlinkBleUtils.getInstance().delayBuzzer(position, second);
    }


}
