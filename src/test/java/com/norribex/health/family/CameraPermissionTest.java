/*
 * The test taps the scanner on the add-family screen without the camera permission, which leads to
 * PermissionActivity. The test then reads the request that activity made, grants CAMERA in the
 * application shadow, and delivers the result to the activity itself. After that, CaptureActivity
 * has to become the current screen.
 */
package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.norribex.easypermissions.PermissionActivity;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AddFamilyActivity;
import com.velvonex.qrcode.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraPermissionTest {

    /** Scanning without the camera permission asks for it first; once the user allows it, the scanner opens. */
    @Test
    public void scannerOpensAfterTheCameraPermissionIsAllowed() {
        AppDriver app = AppDriver.start().signIn("13900000107");
        app.open(new Intent(RuntimeEnvironment.getApplication(), AddFamilyActivity.class)).click(R.id.scannerView);
        PermissionActivity ask = app.current(PermissionActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The grant comes before the callback, so any permission check made while the result is
        // handled already sees CAMERA as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric shows no system dialog, so the reply is passed back using the request's own
        // code and permissions.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        app.settle(300).current(CaptureActivity.class);
    }
}
