/*
 * Decodes hex-string packets by their six-character prefix and passes the results to listeners
 * held by SportDataManager. Four prefixes are handled: a switch toggle, a reset toggle, a data
 * record built into a SportData, and a two-part decimal reading. Each branch checks the minimum
 * length it reads and skips its listener when it is null. The raw packet is logged first, then
 * empty input and unknown prefixes are ignored.
 */
package app.sport;

import android.text.TextUtils;

import app.bluetooth.SportDataManager;

import app.utils.ByteUtil;
import app.utils.LogUtil;

import com.quatatix.smart.niuyaocheng.lib.data.SportData;

/**
 * 跳绳数据包解析器（静态工具类）
 */
public class SportPacketParser {

    /**
     * 解析跳绳数据包
     */
    public static void parseSportPacket(String packet) {
        LogUtil.logError("跳绳原始数据：" + packet);
        if (TextUtils.isEmpty(packet)) {
            return;
        }

        // Characters 6-7 hold the flag byte; "01" reports true and any other value false.
        if (packet.startsWith("5A0506")) {
            if (packet.length() < 8) return;
            String swPhone = packet.substring(6, 8);
            if (SportDataManager.getSwitchListener() != null) {
                SportDataManager.getSwitchListener().onToggled(swPhone.equals("01"));
            }
        } else if (packet.startsWith("5A0602")) {
            if (packet.length() < 8) return;
            // For this prefix, "00" reports true and any other value false.
            String resetPhone = packet.substring(6, 8);
            if (SportDataManager.getResetListener() != null) {
                SportDataManager.getResetListener().onToggled(resetPhone.equals("00"));
            }
        } else if (packet.startsWith("5A1403")) {
            if (packet.length() < 30) return;
            // One-byte fields get a "00" prefix so that every call to bytesToShort receives two
            // bytes.
            byte[] hostBytes = ByteUtil.hexToBytes("00" + packet.substring(8, 10));
            int id = ByteUtil.bytesToShort(hostBytes);

            // Fields by character index: 8-9 host, 10-13 count, 14-17 seconds, 18-19 state, and
            // 24-27 and 28-29 for the kcal parts; the 30-character minimum covers the last of
            // these.
            byte[] countBytes = ByteUtil.hexToBytes(packet.substring(10, 14));
            int count = ByteUtil.bytesToShort(countBytes);

            byte[] timeBytes = ByteUtil.hexToBytes(packet.substring(14, 18));
            int timeSeconds = ByteUtil.bytesToShort(timeBytes);

            // The state is kept as its two raw hex characters, not converted to a number.
            String sportState = packet.substring(18, 20);

            byte[] kcalIntBytes = ByteUtil.hexToBytes(packet.substring(24, 28));
            int kcalInt = ByteUtil.bytesToShort(kcalIntBytes);

            byte[] kcalDecBytes = ByteUtil.hexToBytes("00" + packet.substring(28, 30));
            int kcalDec = ByteUtil.bytesToShort(kcalDecBytes);

            SportData sportData = new SportData();
            sportData.setSportCount(count);
            sportData.setSportTime(timeSeconds);
            sportData.setState(sportState);
            // kcalDec is in hundredths: kcalInt 12 with kcalDec 5 gives 12.05, and with kcalDec 45
            // gives 12.45.
            sportData.setKcal((kcalInt * 100 + kcalDec) / 100f);

            if (SportDataManager.getDataListener() != null) {
                SportDataManager.getDataListener().onSportDataReceived(sportData);
            }
        } else if (packet.startsWith("5A0704")) {
            // Needs 12 characters: the integer part sits at 8-9 and the hundredths at 10-11.
            if (packet.length() < 12) return;
            byte[] intBytes = ByteUtil.hexToBytes("00" + packet.substring(8, 10));
            int intPart = ByteUtil.bytesToShort(intBytes);
            byte[] decBytes = ByteUtil.hexToBytes("00" + packet.substring(10, 12));
            int decPart = ByteUtil.bytesToShort(decBytes);
            // Hundredths as well: intPart 3 and decPart 25 give 3.25, decPart 5 gives 3.05.
            float distanceNow = (intPart * 100 + decPart) / 100f;

            // The listener receives both the raw packet and the decoded value.
            if (SportDataManager.getWeightListener() != null) {
                SportDataManager.getWeightListener().onValueChanged(packet, distanceNow);
            }
        }
    }
}
