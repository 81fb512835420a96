/*
 * Base for the app's fragments. It inflates the layout named by getContentLayout, runs initUI, and
 * serves that same view on every later onCreateView. It also owns a lazily created loading dialog
 * that subclasses show and close, and onDestroy closes it.
 */
package com.norribex.health.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norribex.health.view.WaitDialog;

public abstract class BaseFragment extends Fragment{
    /**
     * fragment主界面
     */
    protected View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //界面只创建一次，之后复用
        if (contentView == null) {
            if(getContentLayout()!=0)
                contentView = inflater.inflate(getContentLayout(), null);
            initUI();
        }
        return contentView;
    }

    /**
     * 资源布局
     */
    protected abstract int getContentLayout();

    /**
     * 初始化界面
     */
    protected abstract void initUI();


    /**
     * 点击back
     * @return 是否消费事件
     */
    public boolean onBackPressed(){
        return false;
    }

    private Dialog loadingDialog;

    /**
     * The activity this fragment is attached to.
     */
    protected FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = WaitDialog.createLoadingDialog(getLifecycleActivity(), null);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    /**
     * Cancelability is changed only when the dialog is not already showing.
     */
    protected void showLoadingDialog(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = WaitDialog.createLoadingDialog(getLifecycleActivity(), null);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
            loadingDialog.show();
        }
    }
    protected void dismissDialog() {
        WaitDialog.closeDialog(loadingDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    /**
     * Searches only contentView, so it works from initUI onward and cannot be used while no layout
     * is inflated.
     */
    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

}
