/*
 * Checks following by QR code. User A's code is read back from the image on the QR screen, and
 * user B then scans it from the add-family screen. decode turns the displayed bitmap into text
 * with ZXing. scanned feeds a result into the activity that launched the scanner. A code of an
 * unknown type must raise the error toast; A's real code must raise the success toast and put B's
 * id among A's follow messages.
 */
package com.norribex.health.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AddFamilyActivity;
import com.norribex.health.activity.QrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QrFollowTest {

    /**
     * Copies the pixels row by row into an ARGB array with the width as stride, binarizes them and
     * lets MultiFormatReader find any supported barcode; it throws if none is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), px)))).getText();
    }

    /** Hands a scan result to the screen that started the scanner. */
    private static void scanned(AppDriver app, Activity add, String qrData) {
        // Takes the pending start-for-result request so the reply matches it; each call therefore
        // needs a fresh click on the scanner view first, which is why the test clicks twice.
        Intent asked = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("qrData", qrData));
        // Gives the screen time to handle the result and any request it sends before the toast is
        // read.
        app.settle(500);
    }

    /** B scans A's family QR code: A gets B's follow request; a code of another kind is refused. */
    @Test
    public void followByQrCode() throws Exception {
        AppDriver app = AppDriver.start();
        app.signIn("13900001541");
        // A must be captured before B signs in, because OtherSide reads the current token.
        OtherSide a = new OtherSide();
        app.open(new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class)).settle(500);
        ImageView qr = AppDriver.seen(app.current(QrCodeActivity.class).<ImageView>findViewById(R.id.iv_qr));
        String code = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());

        app.signIn("13900001542");
        String b = new OtherSide().userId;
        // Granted before the add-family screen opens, so the scanner tap runs with camera
        // permission already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.open(new Intent(RuntimeEnvironment.getApplication(), AddFamilyActivity.class));
        AddFamilyActivity add = app.current(AddFamilyActivity.class);
        add.findViewById(R.id.scannerView).performClick();
        // A JSON code with type 99 is not a family code, and the screen must answer it with the
        // qrcode_error toast.
        scanned(app, add, "{\"type\":99,\"content\":\"x\"}");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qrcode_error), app.toast());
        add.findViewById(R.id.scannerView).performClick();
        scanned(app, add, code);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sendFocusSuccess), app.toast());
        // Fetched with A's token; B's id appearing anywhere in the reply text shows that the
        // request reached A.
        assertTrue(a.get("/v1/users/home/attention/my/followed/message").toString().contains(b));
    }
}
