/*
 * Process-wide singleton that binds HealthService and relays its replies to registered listeners.
 * init binds the service and queues MyWork with the service class name as input. Once connected,
 * it sends message what=3 with replyTo set to its own Messenger, so the service can answer through
 * ActivityHandler. ActivityHandler passes each reply to every ServiceCallback. Callers must run
 * init before registerCallback, because the callback list only exists after the first init.
 */
package com.norribex.health.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.norribex.health.mqtt.MyWork;
import com.velvonex.Tools.log;

import java.util.ArrayList;
import java.util.List;

public class HealthServiceHelp {

    private ServiceConnection connection;
    private List<ServiceCallback> serviceCallbackList;

    private Context mContext;

    private Messenger messenger;
    private Messenger activityMessenger;
    private ActivityHandler activityHandler;

    /**
     * Created eagerly when the class loads. The private constructor keeps getInstance the only way
     * to reach it.
     */
    private final static HealthServiceHelp healthServiceHelp = new HealthServiceHelp();

    private HealthServiceHelp() {
    }

    public static HealthServiceHelp getInstance() {
        return healthServiceHelp;
    }

    /**
     * A null connection means either the first call or a call after unbindService. Either way the
     * connection, handler, Messenger and callback list are rebuilt, so callbacks registered
     * earlier must register again.
     */
    public void init(Context context) {
        if (connection == null) {
            mContext = context;
            Intent healthServiceIntent = new Intent(mContext, HealthService.class);
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The reply Messenger was created before bindService, so replyTo already has a
                    // value when this callback runs.
                    messenger = new Messenger(service);
                    Message message = Message.obtain(null, 3);
                    message.replyTo = activityMessenger;
                    send2Service(message);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    messenger = null;
                }
            };

            // The Handler binds to the looper of the thread that calls init, so callbacks run on
            // that thread.
            activityHandler = new ActivityHandler();
            activityMessenger = new Messenger(activityHandler);


            mContext.bindService(healthServiceIntent, connection, Context.BIND_AUTO_CREATE);

            startForegroundService();//启动前台服务


            serviceCallbackList = new ArrayList<>();
        } else {
            Intent healthServiceIntent = new Intent(mContext, HealthService.class);

            mContext.bindService(healthServiceIntent, connection, Context.BIND_AUTO_CREATE);
            startForegroundService();//启动前台服务

        }
    }

    private void startForegroundService() {
        Data.Builder builder = new Data.Builder();
        String source = HealthService.class.getName();
        builder.putString("SERVICE_NAME_KEY", source);

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(MyWork.class).setInputData(builder.build()).build();
        WorkManager.getInstance(mContext).enqueue(oneTimeWorkRequest);
        final LiveData<WorkInfo> workInfoLiveData = WorkManager.getInstance(mContext).getWorkInfoByIdLiveData(oneTimeWorkRequest.getId());
        // observeForever is used because there is no lifecycle owner here. The observer removes
        // itself once the work reaches a finished state, so it stays registered only until then.
        workInfoLiveData.observeForever(new Observer<WorkInfo>() {
            @Override
            public void onChanged(final WorkInfo workInfo) {
                log.e("workInfo  " + workInfo.getState());
                if (workInfo.getState().isFinished()) {
                    workInfoLiveData.removeObserver(this);
                }
            }
        });


    }

    /**
     * Ignored before init, while the list is null. A listener already in the list is not added
     * twice, so it is called once per reply.
     */
    public void registerCallback(ServiceCallback serviceCallback) {
        if (serviceCallbackList != null) {
            if (!serviceCallbackList.contains(serviceCallback)) {
                serviceCallbackList.add(serviceCallback);
            }
        }
    }

    public void unregisterCallback(ServiceCallback serviceCallback) {
        if (serviceCallbackList != null) {
            if (serviceCallbackList.contains(serviceCallback)) {
                serviceCallbackList.remove(serviceCallback);
            }
        }
    }

    public void unbindService() {
        if (mContext != null) {
            if (connection != null) {
                mContext.unbindService(connection);
            }
        }

        // Cleared even when nothing was bound, so the next init takes the full setup path.
        connection = null;
    }


    /**
     * Messages are silently dropped while no service is connected. A RemoteException is caught and
     * printed, so callers never see the failure.
     */
    public void send2Service(Message message) {
        if (messenger != null) {
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    class ActivityHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (serviceCallbackList != null) {
                if (serviceCallbackList.size() > 0) {
                    for (int i = 0; i < serviceCallbackList.size(); i++) {
                        ServiceCallback serviceCallback = serviceCallbackList.get(i);
                        serviceCallback.serviceMessage(msg);
                    }
                }
            }
        }
    }

}
