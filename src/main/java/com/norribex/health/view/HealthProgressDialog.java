/*
 * Shows a message, a progress bar and a percentage in a dialog. The layout id comes from
 * setContentView() for BaseDialog. Values set before onCreate are stored in fields and applied
 * when onCreate looks up the views. Later setters write to the views directly, treating a non-null
 * tv_rightProgress as the sign that onCreate has already run.
 */
package com.norribex.health.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norribex.health.R;

public class HealthProgressDialog extends BaseDialog implements View.OnClickListener {
    private TextView tv_message;
    private String message;
    /**
     * The progress values are floats. The bar receives them truncated to int, while the percentage
     * text uses the full float values.
     */
    private float maxProgress = 100;
    private float progress = 0;
    private String numberFormat;
    private ProgressBar progressBar;
    private TextView tv_leftProgress;
    private TextView tv_rightProgress;


    public HealthProgressDialog(Context context) {
        super(context, R.style.MessageDialog);
    }

    public HealthProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setMessage(final String msg) {
        this.message = msg;
        if (tv_message != null)
            tv_message.setText(msg);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        // Setting the same maximum again returns early and redraws nothing.
        if (this.maxProgress == maxProgress) {
            return;
        }
        this.maxProgress = maxProgress;
        if (tv_rightProgress != null) {
            // The percentage is progress × 100 / max, shown to one decimal place; for example,
            // 37.5 of 150 gives "25.0%".
            tv_rightProgress.setText(String.format("%.1f", progress * 100 / maxProgress) + "%");
            progressBar.setMax((int) maxProgress);
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(final float progress) {
        this.progress = progress;
        if (tv_rightProgress != null) {
            tv_rightProgress.setText(String.format("%.1f", progress * 100 / maxProgress) + "%");
            progressBar.setProgress((int) progress);
            if (numberFormat != null) {
                // The format receives progress and then the maximum, both as floats, so it needs
                // two float conversions such as "%.0f/%.0f".
                tv_leftProgress.setText(String.format(numberFormat, progress, maxProgress));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_message = findViewById(R.id.tv_message);
        if (message != null)
            tv_message.setText(message);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax((int) maxProgress);
        progressBar.setProgress((int) progress);
        progressBar.setAnimation(null);
        tv_leftProgress = findViewById(R.id.tv_leftProgress);
        tv_rightProgress = findViewById(R.id.tv_rightProgress);
        tv_rightProgress.setText(String.format("%.1f", progress * 100 / maxProgress) + "%");
        if (numberFormat != null)
            tv_leftProgress.setText(String.format(numberFormat, progress, maxProgress));
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * The format is only stored here; it takes effect at the next setProgress call or in onCreate.
     */
    public void setProgressNumberFormat(String format) {
        this.numberFormat = format;
    }

    @Override
    public int setContentView() {
        return R.layout.dialog_progress_layout;
    }
}
