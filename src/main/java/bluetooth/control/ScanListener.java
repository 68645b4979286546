/*
 * Receives filtered scan hits and the scan's end or cancellation.
 */
package bluetooth.control;

public interface ScanListener {
    void onScanResult(String deviceName, String macAddress);

    // 扫描停止
    void onSearchCancel();

    // 扫描结束
    void onSearchEnd();
}
