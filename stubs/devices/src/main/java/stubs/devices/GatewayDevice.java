// Stand-in for the thermometers' Wi-Fi gateway (not a real device): see the class comment below.
package stubs.devices;

import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.bleconfig.BLSBLEConfigApi;
import cn.com.broadlink.bleconfig.bean.BLEConfigCallbackInfo;
import cn.com.broadlink.bleconfig.bean.BLEConfigInfoV2;

/**
 * The Broadlink Wi-Fi gateway of the thermometers, as the BLSBLEConfigApi stand-in sees it: when
 * the app starts a configuration run it takes the network (kept in {@link #config}) and answers
 * after a second with state 3 (network taken), then after another with state 4 and its mac, token
 * and type. A gateway given no network name answers with an error code.
 */
public class GatewayDevice {

    public final String mac;
    public final String token;
    public final int type;
    public BLEConfigInfoV2 config;
    public Handler handler = new Handler(Looper.getMainLooper());

    public GatewayDevice(String mac, String token, int type) {
        this.mac = mac;
        this.token = token;
        this.type = type;
    }

    public GatewayDevice present() {
        BLSBLEConfigApi.deviceSide = this::onConfig;
        return this;
    }

    public void onConfig(BLEConfigInfoV2 info) {
        config = info;
        if (info.ssid == null || info.ssid.isEmpty()) {
            handler.postDelayed(() -> BLSBLEConfigApi.receiveConfigResult(new BLEConfigCallbackInfo(-1, 0, null, null, 0)), 1000);
            return;
        }
        handler.postDelayed(() -> BLSBLEConfigApi.receiveConfigResult(new BLEConfigCallbackInfo(0, 3, mac, null, type)), 1000);
        handler.postDelayed(() -> BLSBLEConfigApi.receiveConfigResult(new BLEConfigCallbackInfo(0, 4, mac, token, type)), 2000);
    }
}
