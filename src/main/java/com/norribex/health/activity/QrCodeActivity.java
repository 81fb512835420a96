/*
 * Shows the signed-in user's QR code. The user id from HealthNetConfig is wrapped into a Family_QR
 * string by QRJsonHelp. The bitmap is drawn on a background thread and then posted back to the
 * ImageView.
 */
package com.norribex.health.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.QREnum;
import com.norribex.health.help.QRCodeUtil;
import com.norribex.health.help.QRJsonHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;

public class QrCodeActivity extends BaseAcitvity {
    private ImageView qrcode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        setLeftTitle(R.string.mineQR);
        qrcode=findViewById(R.id.iv_qr);
        getQRCodeBitmap();
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {

    }

    public void getQRCodeBitmap() {
        // QR rendering runs off the main thread; the result is handed back through qrcode.post
        // because views may only be changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userID = HealthNetConfig.getInstance().getUserID();
                String qrstr = QRJsonHelp.getInstance().getBaseQrStr(QREnum.Family_QR, userID);
                // When the user id is empty no bitmap is made and the image view keeps its layout
                // content.
                if (!TextUtils.isEmpty(userID)) {
                    final Bitmap bitmap = QRCodeUtil.createQRCode(qrstr, 100);
                    qrcode.post(new Runnable() {
                        @Override
                        public void run() {
                            qrcode.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }
}
