package com.norribex.health.soundplay;

import java.util.concurrent.Future;

/**
 * A submitted voice playback task and its type.
 */
public class VoiceTask {
	
	private Future mFuture;
	private String type;

	/**
	 * Pairs the Future of a submitted playback with a free-form type label.
	 */
	public VoiceTask(Future future,String type){
		this.mFuture = future;
		this.type = type;
	}
	
	public Future getFuture(){
		return mFuture;
	}
	
	public String getType(){
		return type;
	}
	
	
}
