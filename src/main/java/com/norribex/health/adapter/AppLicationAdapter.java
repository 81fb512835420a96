/*
 * Shows one row per AppNoticeObj with its name, the installed app's icon and an on/off switch.
 * Toggling the switch writes the new state into the object, then adds or removes the package name
 * through the DaoHelp singleton. The list is held by reference and can be replaced with
 * setAppNoticeObjs; a null list shows no rows. Icons are looked up in PackageManager again on
 * every bind.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.AppNoticeObj;
import com.velvonex.cemhealthdb.DaoHelp;

import java.util.List;

public class AppLicationAdapter extends RecyclerView.Adapter<AppLicationAdapter.AppViewHolder> {

    private List<AppNoticeObj> appNoticeObjs;

    public AppLicationAdapter(List<AppNoticeObj> appNoticeObjs) {
        this.appNoticeObjs = appNoticeObjs;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_info_layout,parent,false));
    }

    /**
     * Resolves the app icon through PackageManager. If the package is not installed, the exception
     * is logged and null is returned, so setImageDrawable clears the icon and the bind still
     * completes.
     */
    private Drawable getIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Drawable drawable = null;
        try {

            ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            drawable = pm.getApplicationIcon(ai);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {

        AppNoticeObj noticeObj=appNoticeObjs.get(position);
        holder.tv_name.setText(noticeObj.getAppName());
        holder.iv_icon.setImageDrawable(getIcon(holder.iv_icon.getContext(),noticeObj.getAppPackage()));
        // The listener captures the bind-time position. It is attached before setChecked below, so
        // if the bound state differs from the switch's current state, that call also runs it and
        // passes DaoHelp the value the object already holds.
        holder.switch_notice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Look up the item at toggle time so a replaced list is honoured
                AppNoticeObj currentObj = appNoticeObjs.get(position);
                currentObj.setOpen(isChecked);
                // Checked calls addAppNotice with the package name and unchecked calls
                // deleteAppNotice, so the package name is the only key used.
                if(isChecked) {
                    DaoHelp.getInstance().addAppNotice(currentObj.getAppPackage());
                }else{
                    DaoHelp.getInstance().deleteAppNotice(currentObj.getAppPackage());
                }
            }
        });
        holder.switch_notice.setChecked(noticeObj.isOpen());
    }

    /**
     * Only replaces the reference. Rows redraw only after a notify call on the adapter.
     */
    public void setAppNoticeObjs(List<AppNoticeObj> appNoticeObjs){
        this.appNoticeObjs=appNoticeObjs;
    }

    public List<AppNoticeObj> getAppNoticeObjs(){
        return this.appNoticeObjs;
    }
    @Override
    public int getItemCount() {
        return appNoticeObjs==null?0:appNoticeObjs.size();
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        Switch switch_notice;
        TextView tv_name;
        ImageView iv_icon;
        public AppViewHolder(View itemView) {
            super(itemView);
            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            iv_icon=(ImageView) itemView.findViewById(R.id.iv_icon);
            switch_notice=(Switch) itemView.findViewById(R.id.switch_notice);
        }
    }

}
