// Stand-in for the thermometers' Wi-Fi gateway (not a real device): see the class comment below.
package stubs.devices;

import android.os.Handler;
import android.util.Base64;
import android.os.Looper;

import cn.com.broadlink.bleconfig.BLSBLEConfigApi;
import cn.com.broadlink.bleconfig.bean.BLEConfigCallbackInfo;
import cn.com.broadlink.bleconfig.bean.BLEConfigInfoV2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The Broadlink Wi-Fi gateway of the thermometers, as the BLSBLEConfigApi stand-in sees it: when
 * the app starts a configuration run it takes the network (kept in {@link #config}) and answers
 * after a second with state 3 (network taken), then after another with state 4 and its mac, token
 * and type. A gateway given no network name answers with an error code. Once on the network it
 * reports the readings it hears from its thermometers to the vendor cloud ({@link #report}).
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

    /**
     * Reports one reading of a thermometer it hears (mac) to the vendor cloud at cloudUrl, as a
     * fw_datatype_ble upload under its own did and token (the did is the mac padded to 32 hex, the
     * token the MD5 of the did and its token); answers the cloud's reply.
     */
    public String report(String cloudUrl, String sensorMac, float temperature, int humidity, Calendar time) {
        String did = String.format("%32s", mac.toLowerCase()).replace(' ', '0');
        String reading = "{\"mac\":\"" + sensorMac + "\",\"temperature\":" + Math.round(temperature * 10)
                + ",\"humidity\":" + humidity + ",\"occurtime\":\""
                + new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(time.getTime())
                + "\",\"occurtimev2\":" + time.getTimeInMillis() + "}";
        String data = Base64.encodeToString(reading.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        String body = "[{\"did\":\"" + did + "\",\"token\":\"" + md5(did + token)
                + "\",\"dataList\":[{\"mtag\":\"fw_datatype_ble\",\"data\":\"" + data + "\"}]}]";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(cloudUrl
                    + "/appsync/group/opendevprivatedata/privatedata?action=add&dataver=v1").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("did", did);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
