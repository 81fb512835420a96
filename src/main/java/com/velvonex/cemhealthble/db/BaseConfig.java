/*
 * Keeps key/value settings in Android SharedPreferences behind one lazily created, process-wide
 * instance. Init must run before any save or read, because the preferences and the editor stay
 * null until then. The store is named after the runtime class, so a subclass gets its own file,
 * and initConfig runs last so a subclass can load its values there. Every save commits at once and
 * reads return a fixed default when the key is absent.
 */
package com.velvonex.cemhealthble.db;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseConfig {
	
	protected Context contxt;
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private static BaseConfig instance;
	public static synchronized BaseConfig getInstance(){
		if(instance==null)instance=new BaseConfig();
		return instance;
	}
	public void Init(Context c){
		contxt=c;
		// Mode 0 is MODE_PRIVATE, so only this app can open the file.
		settings=c.getSharedPreferences(getClass().getName(), 0);
		editor=settings.edit();
		initConfig();
	}
	protected void initConfig(){
	}
	protected void saveString(String key,String value){
		editor.putString(key, value);
		// commit writes synchronously on the calling thread and blocks until the disk write is
		// done.
		editor.commit();
	}
	protected String readString(String key){
		return settings.getString(key, "");
	}
	protected void saveInt(String key,int i){
		editor.putInt(key, i);
		editor.commit();
	}
	protected int readInt(String key){
		return settings.getInt(key, 0);
	}
	protected int readInt(String key,int df){
		return settings.getInt(key, df);
	}
	protected void saveLong(String key,long i){
		editor.putLong(key, i);
		editor.commit();
	}
	protected long readLong(String key){
		return settings.getLong(key, 0);
	}
	protected long readLong(String key,long df){
		return settings.getLong(key, df);
	}
	protected void saveBoolean(String key,Boolean b){
		editor.putBoolean(key, b);
		editor.commit();
	}
	protected boolean readBoolean(String key,boolean df){
		return settings.getBoolean(key, df);
	}
	protected void saveDouble(String key, double value) {
		// The value is narrowed to float, so 0.1 reads back as 0.10000000149011612.
		editor.putFloat(key, (float)value);
		editor.commit();
	}
	protected double readDouble(String key) {
		return readDouble(key,0);
	}
	protected double readDouble(String key, double defaultValue) {
		return settings.getFloat(key, (float)defaultValue);
	}
}
