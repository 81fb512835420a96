/*
 * Drives CaptureActivity under Robolectric along three paths and checks what it hands back. In the
 * first test a QR code is drawn as a grey luminance frame and pushed through the shadow camera's
 * preview callback. In the second it is served as a PNG by the shadow content resolver for an
 * album pick. Both of these must end with the activity finishing and carrying the decoded text in
 * the result extra qrData. The third test denies the camera permission, then checks that the album
 * is offered and that a pause and resume make no second permission request.
 */
package com.velvonex.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureActivityTest {

    /** A camera frame (NV21, luminance plane) showing the QR code printed on a watch. */
    private static byte[] frameOf(String text, int width, int height) throws Exception {
        // The code takes three quarters of the shorter side and is centred, leaving a light border
        // around it; for a 640×480 preview, side is 360, left is 140 and top is 60.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds a full-size luminance plane followed by a half-size chroma plane, hence
        // width×height×3/2; only the first width×height bytes are filled and the chroma bytes stay
        // 0.
        byte[] frame = new byte[width * height * 3 / 2];
        int left = (width - side) / 2, top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean inside = x >= left && x < left + side && y >= top && y < top + side;
                // Dark modules get luminance 30 and everything else 220, a wide gap for
                // binarizing; the cast stores 220 as a negative Java byte, which still reads as
                // 220 when taken unsigned.
                frame[y * width + x] = (byte) (inside && matrix.get(x - left, y - top) ? 30 : 220);
            }
        }
        return frame;
    }

    @Test
    public void watchCodeSeenByTheCameraComesBackAsQrData() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The camera is registered and the permission granted before setup, so the activity can
        // open a camera while it is created and resumed.
        ShadowCamera.addCameraInfo(0, info);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        // The private camera field is read so the frame is built at exactly the preview size the
        // activity configured.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        String watchCode = "CEM-W3 E4:7A:2C:91:0B:5D";

        shadowOf(camera).invokePreviewCallback(frameOf(watchCode, size.width, size.height));
        // The loop polls for at most 100 rounds of a 20 ms sleep plus a main-looper idle, about
        // two seconds, and stops once the activity is finishing; the sleep leaves time for work
        // off the main thread, and the idle runs whatever that work posted back.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(watchCode, shadowOf(activity).getResultIntent().getStringExtra("qrData"));
    }

    /** Without a camera the scanner asks for an album image; a PNG of the watch's code comes back as qrData. */
    @Test
    public void watchCodeInAnAlbumImageComesBackAsQrData() throws Exception {
        String watchCode = "CEM-W3 E4:7A:2C:91:0B:5D";
        // A 400×400 matrix is drawn pixel for pixel as black on white and written as a PNG into
        // memory.
        BitMatrix matrix = new QRCodeWriter().encode(watchCode, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        Application app = RuntimeEnvironment.getApplication();
        // The supplier builds a fresh stream from the PNG bytes each time the URI is opened.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // Unlike the first test, no camera info is registered with the shadow here, although the
        // permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        // This pops the first intent the activity started, which must be the album pick;
        // receiveResult then hands back the URI as if the picker had returned it.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        assertTrue(activity.isFinishing());
        assertEquals(watchCode, shadowOf(activity).getResultIntent().getStringExtra("qrData"));
    }

    /** Camera refused: the scanner offers the album once and does not ask again when the user comes back to it. */
    @Test
    public void refusedCameraIsNotAskedForAgainOnReturn() {
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        // Nothing is granted in this test, so setup must have asked for CAMERA; the request object
        // is kept so its identity can be compared later.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());

        controller.pause().resume();

        // The last request must still be the very same object after pause and resume, which shows
        // that no new request was made.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }
}
