/*
 * A dialog base that puts a layout chosen by a subclass inside a shared frame and shows either a
 * two-button row or a single OK button under it. The setters store their values in fields and also
 * update the views once they exist, and initView applies the stored values when the dialog is
 * created, so the setters work before or after the dialog is shown. A tap on any button first
 * calls the matching listener, if one is set, and then closes the dialog.
 */
package com.norribex.health.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.ninephoto.utils.BGAPhotoPickerUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_message;
    private ImageView iv_title;
    private TextView tv_left;//左
    private TextView tv_right;//右
    private TextView tv_ok;
    private ItemClickListener itemClickListener;
    private OkClickListener okClickListener;
    private String title;
    private int titleIcon;
    private String leftText;
    private String rightText;
    private FrameLayout centerView;
    private String okText;

    public BaseDialog(Context context) {
        super(context, R.style.MessageDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        if (tv_left != null) {
            tv_left.setText(leftText);
            // Setting left text switches to two-button mode by hiding the OK group. Before
            // onCreate the view is still null, so only the field is stored and initView picks the
            // group later.
            findViewById(R.id.okGroup).setVisibility(View.GONE);
            findViewById(R.id.btnGroup).setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        if (tv_right !=null){
            tv_right.setText(rightText);
            findViewById(R.id.okGroup).setVisibility(View.GONE);
            findViewById(R.id.btnGroup).setVisibility(View.VISIBLE);
        }
    }

    public void setOkText(String okText) {
        this.okText = okText;
        if (tv_ok != null) {
            tv_ok.setText(okText);
            findViewById(R.id.okGroup).setVisibility(View.VISIBLE);
            findViewById(R.id.btnGroup).setVisibility(View.GONE);
        }
    }

    /**
     * An icon id of 0 means no icon; initView hides the icon view when the stored id is not
     * positive.
     */
    public void setTitle(int iconRes, String text) {
        this.title = text;
        this.titleIcon = iconRes;
        if (tv_title != null) {
            tv_title.setText(title);
        }

        if (iv_title != null) {
            iv_title.setImageResource(titleIcon);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_layout);
        initView();
        // The window is 80% of the screen width, truncated by the cast (a 1080 px screen gives 864
        // px), and its height wraps the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int screenWidth = BGAPhotoPickerUtil.getScreenWidth();
        params.width = (int) (screenWidth * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        iv_title = findViewById(R.id.iv_title);
        tv_message = findViewById(R.id.tv_message);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        centerView = findViewById(R.id.centerView);
        tv_ok = findViewById(R.id.tv_ok);
        //加载中间布局
        LayoutInflater.from(getContext()).inflate(setContentView(), centerView);

        if (title != null) {
            tv_title.setText(title);
        }
        if (titleIcon > 0) {
            iv_title.setImageResource(titleIcon);
        }
        // Resource ids are positive, so the default 0 leaves the icon hidden.
        iv_title.setVisibility(titleIcon > 0 ? View.VISIBLE : View.GONE);
        if (leftText != null) {
            tv_left.setText(leftText);
        }
        if (rightText != null) {
            tv_right.setText(rightText);
        }
        if (okText != null) {
            tv_ok.setText(okText);
        }

        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        // Left and right text decide first whether the button row shows; the OK check below runs
        // last and overrides it. For example, left "Cancel" with OK "Confirm" shows only the OK
        // group. With no text set at all, both groups stay hidden.
        if (leftText == null && rightText == null) {
            findViewById(R.id.btnGroup).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnGroup).setVisibility(View.VISIBLE);
            findViewById(R.id.okGroup).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(okText)) {
            findViewById(R.id.okGroup).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnGroup).setVisibility(View.GONE);
            findViewById(R.id.okGroup).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the layout resource id of the centre body; it is called during onCreate, so it must
     * return a valid id by then.
     */
    public abstract int setContentView();

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOkClickListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    /**
     * The dialog is dismissed after every button tap, even when no listener is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                if (itemClickListener != null) {
                    itemClickListener.onLeftClick();
                }
                dismiss();
                break;
            case R.id.tv_right:
                if (itemClickListener != null) {
                    itemClickListener.onRightClick();
                }
                dismiss();
                break;
            case R.id.tv_ok:
                if (okClickListener != null) {
                    okClickListener.onOkClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * Listener used by the two-button row; the single OK button uses OkClickListener instead.
     */
    public interface ItemClickListener {
        public void onLeftClick();

        public void onRightClick();
    }

    public interface OkClickListener {
        public void onOkClick();
    }


}
