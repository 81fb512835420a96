/*
 * Static factories for the app's dialogs. createLoadingDialog builds, sizes and shows a custom
 * loading dialog at once, and closeDialog dismisses a dialog only when it exists and is showing.
 * Three further methods build horizontal ProgressDialogs that are returned unshown and cannot be
 * cancelled by the user. Callers keep the returned dialog so they can update or close it later.
 */
package com.norribex.health.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norribex.health.R;

public class WaitDialog {
	/**
	 * 得到自定义的加载Dialog
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {

		LayoutInflater inflater = LayoutInflater.from(context);
		
		// Inflated with a null root, so the size comes from the LayoutParams passed to
		// setContentView below.
		View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
		LinearLayout layout = v.findViewById(R.id.dialog_loading_view);// 加载布局
		// 提示文字
		TextView tipTextView = v.findViewById(R.id.tipTextView);
		tipTextView.setText(msg);
		// A null or empty msg hides the text view, so only the loading view is shown.
		if(TextUtils.isEmpty(msg)){
			tipTextView.setVisibility(View.GONE);
		}
		Dialog loadingDialog = new Dialog(context, R.style.WaitDialogStyle);// 创建自定义样式dialog

		loadingDialog.setCancelable(true);// 是否可以按“返回键”消失
		loadingDialog.setCanceledOnTouchOutside(false);// 点击加载框以外是否消失
		// The content is the inner dialog_loading_view layout rather than the inflated root v. The
		// window is then made as wide as the screen, as tall as its content, and centred.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		
		Window window = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);

		// The dialog is returned already showing, so callers only need to dismiss it, for example
		// through closeDialog.
		loadingDialog.show();
		return loadingDialog;

	}
	
	public static void closeDialog(Dialog mDialog){
		// A null or hidden dialog is ignored, so calling this twice does no harm.
		if(mDialog!=null&&mDialog.isShowing()){
			mDialog.dismiss();
		}
	}
	
	public static ProgressDialog createDonwLoadDialog(Context context){
		ProgressDialog downloadDialog = new ProgressDialog(context);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// ProgressDialog fills the two %d placeholders with the current progress and the max, so
		// callers should set both in KB for the counter to read right.
		downloadDialog.setProgressNumberFormat("%1d KB/%2d KB");
		downloadDialog.setTitle(context.getString(R.string.tips));
		downloadDialog.setMessage(context.getString(R.string.downLoading));
		downloadDialog.setIndeterminate(false);
		// Neither the back key nor an outside touch closes it, so the caller must dismiss it when
		// the work ends.
		downloadDialog.setCancelable(false);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.incrementProgressBy(0);
		return downloadDialog;
	}
	
	public static ProgressDialog createInstallWaitDialog(Context context){
		ProgressDialog downloadDialog = new ProgressDialog(context);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setTitle(context.getString(R.string.installDial));
		// Title only, with an empty message; the horizontal bar carries the progress.
		downloadDialog.setMessage("");
		downloadDialog.setIndeterminate(false);
		downloadDialog.setCancelable(false);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.incrementProgressBy(0);
		return downloadDialog;
	}

	public static android.app.ProgressDialog createLogFileWaitDialog(Context context) {
		ProgressDialog downloadDialog = new ProgressDialog(context);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setTitle(context.getString(R.string.readingLogFile));
		downloadDialog.setMessage("");
		downloadDialog.setIndeterminate(false);
		downloadDialog.setCancelable(false);
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.incrementProgressBy(0);
		return downloadDialog;
	}
	}
