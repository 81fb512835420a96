/*
 * Opens the device help page and sets device icons for the connected watch model. A single eagerly
 * created instance is shared through getInstance. Each public method either takes a WatchType or,
 * in its one-argument form, derives it from the pid in ZensaTixBleSDK's current device
 * configuration and delegates to the two-argument form.
 */
package com.norribex.health.help;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.norribex.health.R;
import com.norribex.health.activity.WebActivity;
import com.norribex.health.enmutype.WatchType;
import com.velvonex.cemhealthble.ZensaTixBleSDK;

public class WatchTypeTool {
    private WatchTypeTool(){

    }
    public static  WatchTypeTool getInstance(){
        return  instance;
    }
    private   static  final  WatchTypeTool instance=new WatchTypeTool();
    /**
     * RocarM91M and RocarM91B get their own help URLs and every other type gets the general one;
     * the page opens in WebActivity, which receives the title and URL under the WebTitle and
     * WebUrl extras.
     */
    public void toH5HelpWeb(Context context,WatchType deviceType){
            String url=null;
            if (WatchType.RocarM91M==deviceType){
                url=context.getString(R.string.help_91M_Url);
            }else if (WatchType.RocarM91B==deviceType){
                url=context.getString(R.string.help_91B_Url);
            }else {
                url=context.getString(R.string.helpUrl);
            }
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("WebTitle", context.getString(R.string.pageDetail));
            intent.putExtra("WebUrl", url);
            context.startActivity(intent);
    }
    /**
     * The watch type comes from the pid of the device configured in ZensaTixBleSDK.
     */
    public void toH5HelpWeb(Context context){
        WatchType deviceType=WatchType.getTypeFromPid(ZensaTixBleSDK.getInstance().getDevDataConfig().getPid());
        toH5HelpWeb(context,deviceType );
    }
    /**
     * A null ImageView is ignored; the icon resource comes from the WatchType itself.
     */
    public void setWatchIcon(ImageView imageView,WatchType deviceType){
        if (imageView==null){
            return;
        }
         imageView.setImageResource(deviceType.getDeviceIcon());
    }
    public void setWatchUpdateIcon(ImageView imageView,WatchType deviceType){
        if (imageView==null){
            return;
        }
        imageView.setImageResource(deviceType.getUpdateIcon());
    }
    public void setWatchUpdateIcon(ImageView imageView){
        WatchType deviceType=WatchType.getTypeFromPid(ZensaTixBleSDK.getInstance().getDevDataConfig().getPid());
        setWatchUpdateIcon(imageView, deviceType);
    }
    public void setWatchIcon(ImageView imageView){
        WatchType deviceType=WatchType.getTypeFromPid(ZensaTixBleSDK.getInstance().getDevDataConfig().getPid());
        setWatchIcon(imageView, deviceType);
    }
}
