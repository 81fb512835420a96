/*
 * A WorkManager worker that reads a service class name from its input data and starts that service
 * in the app's own package, using the foreground start on Android O and later and the plain start
 * before that.
 */
package com.norribex.health.mqtt;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Starts the service named under SERVICE_NAME_KEY (HealthServiceHelp passes HealthService) as a
 * foreground service.
 */
public class MyWork extends Worker {

    public MyWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String serviceName = getInputData().getString("SERVICE_NAME_KEY");
        // Without the key no service is started and the work ends as failed; WorkManager does not
        // retry a failure.
        if (serviceName == null) {
            return Result.failure();
        }
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext(), serviceName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplicationContext().startForegroundService(intent);
        } else {
            getApplicationContext().startService(intent);
        }
        return Result.success();
    }
}
