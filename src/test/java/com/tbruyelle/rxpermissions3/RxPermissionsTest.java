package com.tbruyelle.rxpermissions3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The RxPermissions stand-in asks the framework and reports its answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxPermissionsTest {

    @Test
    public void aDeniedPermissionIsReportedAsDenied() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        RxPermissions rxPermissions = new RxPermissions(activity);
        assertFalse(rxPermissions.isGranted(Manifest.permission.CAMERA));
        final List<Boolean> results = new ArrayList<>();
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                results.add(granted);
            }
        });
        // The request went to the framework; the user denies it
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertTrue(results.isEmpty());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, results.size());
        assertFalse(results.get(0));
    }

    @Test
    public void aGrantedPermissionIsReportedAtOnce() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final List<Boolean> results = new ArrayList<>();
        new RxPermissions(activity).request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                results.add(granted);
            }
        });
        assertEquals(1, results.size());
        assertTrue(results.get(0));
    }
}
