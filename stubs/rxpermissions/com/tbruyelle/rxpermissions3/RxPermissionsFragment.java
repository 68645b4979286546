package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for RxPermissions' headless fragment (com.tbruyelle.rxpermissions3; not served by Maven
 * Central): makes the framework's permission requests and routes each answer to its listener.
 */
public class RxPermissionsFragment extends Fragment {

    interface ResultListener {
        void onResult(boolean allGranted);
    }

    private final Map<Integer, ResultListener> listeners = new HashMap<>();
    private int nextRequestCode = 42;

    @SuppressWarnings("deprecation")
    void request(String[] permissions, ResultListener listener) {
        // Each call takes a new code (42, 43, … up to 255, then 256 & 0xff wraps it to 0). The
        // library's fragment uses the fixed code 42 and reports results per permission.
        int requestCode = nextRequestCode++ & 0xff;
        listeners.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ResultListener listener = listeners.remove(requestCode);
        if (listener == null) {
            return;
        }
        // An empty answer means the request was cancelled
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        listener.onResult(allGranted);
    }
}
