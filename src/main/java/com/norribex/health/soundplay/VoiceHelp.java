package com.norribex.health.soundplay;

import android.content.Context;
import android.text.TextUtils;

/**
 * Holds the language used for voice prompts.
 */
public class VoiceHelp {
	
	private  static VoiceHelp mVoiceHelp;
	private Context mContext;
	private volatile String curLanguage = "" ;  //当前语言
	
	private VoiceHelp(Context context){
		this.mContext = context;
	}
	
	public static VoiceHelp getInstance(Context context){
		if (mVoiceHelp == null) {
			synchronized (VoiceHelp.class) {
				if (mVoiceHelp == null) {
					// Holds the application context so no Activity is kept alive; contexts passed
					// on later calls are ignored.
					mVoiceHelp = new VoiceHelp(context.getApplicationContext());
				}
			}
		}
		return mVoiceHelp;
	}
	
	/** 
	* @Title: getCurLanguage 
	* @Description: 判断当前语言返回
	* @return String    当前语言 
	*/ 
	public String getCurLanguage(){

		// Null or empty means unset, so the locale language is read lazily, and again after an
		// empty update.
		if(TextUtils.isEmpty(curLanguage) && mContext!=null){
			curLanguage = mContext.getResources().getConfiguration().locale.getLanguage();
		}
		return curLanguage ;
	}
	
	/** 
	* @Title: updateCurLanguage 
	* @Description: 更新当前语言 
	* @param language    新语言 
	*/ 
	public void updateCurLanguage(String language){
		this.curLanguage = language ;
	}
	
	/** 
	* @Title: isChina 
	* @Description: 当前语言是否为中文 
	* @return boolean    是否为中文 
	*/ 
	public boolean isChina(){
		return "zh".equalsIgnoreCase(getCurLanguage()) ;
	}
	

}
