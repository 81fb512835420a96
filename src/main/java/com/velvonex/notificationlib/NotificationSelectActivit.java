package com.velvonex.notificationlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

/**
 * Shown while notification access is off: the guide picture, and a tap opens the system's
 * notification access settings so the user can allow this app.
 */
public class NotificationSelectActivit extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyNotificationImageView imageView = new MyNotificationImageView(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                finish();
            }
        });
        setContentView(imageView);
    }
}
