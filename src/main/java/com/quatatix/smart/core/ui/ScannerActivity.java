/*
 * Scans a QR code with the camera or decodes one from a chosen image, and returns the text to the
 * caller as "qrcodeContent" with RESULT_OK. A camera open error returns RESULT_CANCELED. The scan
 * view is inflated and started in onResume and released in onStop, so the camera runs only while
 * the screen is visible. The delegate built in initListeners is attached to each new scan view.
 */
package com.quatatix.smart.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.base.BaseActivity;
import app.common.ui.SelectionCallback;
import app.core.R;
import app.dialog2.ChoiceDialog;
import app.model2.Record;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import app.utils.ToastUtil;

import java.util.List;

public class ScannerActivity extends BaseActivity {


    public ZXingView smartScanView;
    public ImageView photoView;
    /**
     * Null when no camera view is attached; onResume and onStop use this to decide whether there
     * is one to tear down.
     */
    public View scanView;
    /**
     * Set only by a successful camera scan; the album path returns its result without writing this
     * field.
     */
    public String scanResult;
    /**
     * Created once in initListeners and passed to every scan view onResume builds, so it must
     * exist before onResume runs.
     */
    public QRCodeView.Delegate qrcodeDelegate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.backIcon);
        photoView = findViewById(R.id.scanner_gallery);
    }

    @Override
    public void initListeners() {
        qrcodeDelegate = new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                Intent data = new Intent();
                data.putExtra("qrcodeContent", result);
                ScannerActivity.this.setResult(RESULT_OK, data);
                scanResult = result;
                finish();
            }

            @Override
            public void onCameraAmbientBrightnessChanged(boolean isDarkEnv) {

            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                setResult(RESULT_CANCELED);
                finish();
            }
        };
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickQrFromAlbum();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    /**
     * 从相册获取二维码图片
     */
    public final void pickQrFromAlbum() {
        // The selection callback decodes only the first chosen record; an empty list does nothing
        // and leaves the screen open.
        ChoiceDialog dialog = new ChoiceDialog(ScannerActivity.this,
                1,
                new SelectionCallback() {
                    @Override
                    public void onResult(List<Record> list) {
                        if(list.size() > 0) {
                            Record record = list.get(0);
                            // The record's label is passed as the picture path to the synchronous
                            // decoder, which returns null when no code is found.
                            String result = QRCodeDecoder.syncDecodeQRCode(record.label);
                            if(result != null) {
                                //识别成功
                                Intent data = new Intent();
                                data.putExtra("qrcodeContent", result);
                                ScannerActivity.this.setResult(RESULT_OK, data);
                                finish();
                            }else {
                                // The screen stays open after a failed decode so the user can scan
                                // or pick another image.
                                ToastUtil.showToast(getApplication(), getResources().getString(R.string.qr_code_not_found));
                            }
                        }
                    }
                });
        dialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Releases any leftover view first, so only one camera view is attached at a time.
        if (scanView != null) {
            smartScanView.stopCamera();
            smartScanView.onDestroy();
            contentRoot.removeView(scanView);
            scanView = null;
        }

        scanView = LayoutInflater.from(this).inflate(R.layout.layout_qr_scan, null);
        // Index 0 puts the scan view below contentRoot's other children, so the back and gallery
        // icons are drawn over the camera preview.
        contentRoot.addView(scanView, 0);
        smartScanView = scanView.findViewById(R.id.smartQrScanView);
        smartScanView.setDelegate(qrcodeDelegate);
        // Starts the camera preview and recognition and shows the scan frame; results arrive
        // through qrcodeDelegate.
        smartScanView.startSpotAndShowRect();

    }


    @Override
    public void onStop() {
        super.onStop();
        // Releasing the camera here means a return from the album picker or the background goes
        // through onResume, which builds a fresh view.
        if (scanView != null) {
            smartScanView.stopCamera();
            smartScanView.onDestroy();
            contentRoot.removeView(scanView);
            scanView = null;
        }
    }
}
