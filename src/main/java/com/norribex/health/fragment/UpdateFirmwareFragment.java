/*
 * Shows firmware update progress: release notes, a circular progress indicator, status text and
 * one action button. The host moves it through its states by calling resetUi, startDownLoad, the
 * two progress methods, startSendFile and the two failure methods. The button's current label
 * decides what a press does: the download label calls clickDownload and the retry label calls
 * clickSendFile. In both cases the call runs inside the action passed to
 * DeviceCheckHelp.checkConnect.
 */
package com.norribex.health.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.help.DeviceCheckHelp;
import com.norribex.health.view.CircleProgressView;
import com.velvonex.httprequestlib.obj.FirmwareVersion;

public class UpdateFirmwareFragment extends BaseFragment implements View.OnClickListener {

    private CircleProgressView circleProgressView;
    private UpdateCallback updateCallback;
    private Button btn_action;
    private TextView tv_status, tv_size, tv_log, tv_info;
    private View view_info;

    /**
     * Used by the framework when it re-creates the fragment. No callback is set, so the button
     * does nothing until a callback is available.
     */
    public UpdateFirmwareFragment() {
    }

    /**
     * The callback receives the button presses.
     */
    public UpdateFirmwareFragment(UpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    @Override
    protected void initUI() {
        circleProgressView = findViewById(R.id.circleProgressView);
        tv_status = findViewById(R.id.tv_status);
        tv_size = findViewById(R.id.tv_size);
        tv_log = findViewById(R.id.tv_log);
        view_info = findViewById(R.id.view_info);
        view_info.setVisibility(View.GONE);
        tv_info = findViewById(R.id.tv_info);
        btn_action = findViewById(R.id.btn_action);
        btn_action.setOnClickListener(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_update_fimware;
    }


    public void resetUi(FirmwareVersion firmwareVersion) {
        view_info.setVisibility(View.GONE);
        circleProgressView.setProgress(0);
        tv_status.setText(null);
        tv_size.setText(null);
        // With non-empty hints the log is the hints, a newline, then the remark; with empty or
        // null hints it is the remark alone.
        String log=firmwareVersion.getUpgradeHints()+"\n"+firmwareVersion.getRemark();
        if(TextUtils.isEmpty(firmwareVersion.getUpgradeHints())){
            log=firmwareVersion.getRemark();
        }
        tv_log.setText(log);
        btn_action.setVisibility(View.VISIBLE);
        // onClick compares against this label, so it is what makes the next press start a
        // download.
        btn_action.setText(R.string.downloadAndUpdate);
    }

    public void startDownLoad(final FirmwareVersion firmwareVersion) {
        // The view changes are posted to the view's UI thread, so this method can be called from
        // another thread, unlike the other update methods, which set views directly.
        tv_status.post(new Runnable() {
            @Override
            public void run() {
                view_info.setVisibility(View.GONE);
                circleProgressView.setProgress(0);
                tv_status.setText(R.string.downLoading);
                tv_size.setText(getString(R.string.fileSize, 0f));
                String log=firmwareVersion.getUpgradeHints()+"\n"+firmwareVersion.getRemark();
                if(TextUtils.isEmpty(firmwareVersion.getUpgradeHints())){
                    log=firmwareVersion.getRemark();
                }
                tv_log.setText(log);
            }
        });

    }


    public void updateDownloadProgress(long rate, long fileSize) {
        // Bytes are turned into megabytes for display. For example, rate 5242880 of fileSize
        // 10485760 shows 10.0 MB and sets progress to 50. A fileSize of 0 makes the float division
        // NaN or infinite, and the int cast turns that into 0 or Integer.MAX_VALUE.
        tv_size.setText(getString(R.string.fileSize, fileSize / 1024f / 1024f));
        circleProgressView.setProgress((int) (rate * 1f / fileSize * 100));
    }

    public void updateSendFileProgress(int rate) {
        // The value goes to the view as given, with no scaling like the download path applies.
        circleProgressView.setProgress(rate);
    }


    public void startSendFile() {
        circleProgressView.setProgress(0);
        // The button is hidden during the transfer, so no press can start a second one.
        btn_action.setVisibility(View.GONE);
        view_info.setVisibility(View.VISIBLE);
        tv_info.setText(R.string.sendFileInfo);
        tv_status.setText(R.string.transferring);
    }

    public void updateSendFileFailed(String msg) {
        tv_status.setText(msg);
        btn_action.setVisibility(View.VISIBLE);
        // Setting the retry label makes the next press call clickSendFile.
        btn_action.setText(R.string.btn_again);
        view_info.setVisibility(View.VISIBLE);
        tv_info.setText(msg);
    }

    public void downloadFailed(String msg) {
        // The button label is left unchanged, so a press repeats whatever action that label maps
        // to.
        tv_status.setText(msg);
        btn_action.setVisibility(View.VISIBLE);
        view_info.setVisibility(View.VISIBLE);
        tv_info.setText(msg);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_action) {
            // Without a callback a press does nothing. The button is hidden before the callback
            // runs, so a second press cannot repeat the action until a later state shows it again.
            DeviceCheckHelp.checkConnect(v, () -> {
                if (updateCallback == null) {
                    return;
                }
                if (getString(R.string.downloadAndUpdate).equals(btn_action.getText().toString())) {
                    btn_action.setVisibility(View.GONE);
                    updateCallback.clickDownload();
                } else if (getString(R.string.btn_again).equals(btn_action.getText().toString())) {
                    btn_action.setVisibility(View.GONE);
                    updateCallback.clickSendFile();
                }
            }, null);

        }
    }

    /**
     * clickDownload is called for the download label and clickSendFile for the retry label.
     */
    public interface UpdateCallback {
        void clickDownload();

        void clickSendFile();
    }
}
