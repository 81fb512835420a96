/*
 * Speaks temperature readings and single sound effects by playing raw audio resources, looked up
 * by name, one after another on a single MediaPlayer. PlayTemp clears playlist and fills it by the
 * body or surface rules chosen with setPlayType. It then resets playIndex and calls playlist(),
 * which plays the entry at playIndex; each onCompletion calls playlist() again, so the list
 * advances one sound at a time until its end. Names without a raw resource resolve to 0 and are
 * skipped. The single-sound methods clear the list first, so nothing more plays after their sound.
 */
package com.norribex.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoundPlay extends Object implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{
	private MediaPlayer mplayer;
	private List<Integer> playlist;
	private Context context;
	/**
	 * Position of the next playlist entry; playlist() advances it as soon as a sound is started.
	 */
	private int playIndex = 0;
	private Enum_PlayType mplaytype= Enum_PlayType.body;
	private float playspeed = 1.0f;
	private List<SurfaceTemp> surfacetemplist ;

	public SoundPlay(Context context) {
		super();
		surfacetemplist = new ArrayList<>();
		mplayer = new MediaPlayer();
		mplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mplayer.setOnPreparedListener(this);
		this.context = context;
		mplayer.setOnCompletionListener(this);
		playlist = new ArrayList<Integer>();
	}

	public void setPlayType(Enum_PlayType playtype) {
		this.mplaytype = playtype;
	}

	public void setPlaySpeed(float playspeed) {
		this.playspeed = playspeed;
	}

	/**
	 * An entry equal to the given one has its range overwritten instead of being added again.
	 */
	private void addSurfaceTemp(SurfaceTemp surfacetemp)
	{
		if(surfacetemp!=null)
		{
			if(surfacetemplist==null)
				surfacetemplist = new ArrayList<>();
			if(!surfacetemplist.contains(surfacetemp))
			{
				surfacetemplist.add(surfacetemp);
			}
			else
			{
				for(SurfaceTemp s : surfacetemplist)
				{
					if(s.equals(surfacetemp))
					{
						s.setHighTemp(surfacetemp.getHighTemp());
						s.setLowTemp(surfacetemp.getLowTemp());
					}
				}
			}
		}
	}

	/**
	 * Keeps one entry per surface type: the first entry of that type is updated, otherwise a new
	 * one is appended.
	 */
	public void setSurfaceTemp(Enum_SurfaceType surfacetype,float lowtemp,float hightemp)
	{
		SurfaceTemp surfacetemp = null;
		for(SurfaceTemp s : surfacetemplist)
		{
			if(s.getType()==surfacetype)
			{
				surfacetemp = s;
				break;
			}
		}
		if(surfacetemp == null)
		{
			surfacetemp = new SurfaceTemp();
			surfacetemp.setType(surfacetype);
			surfacetemplist.add(surfacetemp);
		}
		surfacetemp.setHighTemp(hightemp);
		surfacetemp.setLowTemp(lowtemp);
	}

	public void PlayTemp(float temp)
	{
		playlist.clear();
		if(mplaytype==Enum_PlayType.body)
		   loadBady(temp);
		else
			loadSurface(temp);

		playIndex=0;
		playlist();
	}

	private void loadSurface(float temp)
	{
		playlist.add(findIdByName("measuring"));
		playlist.add(findIdByName("reports"));
		// each matching surface type contributes a distinct decimal digit
		int plusnumber = 0;
		for(SurfaceTemp m : surfacetemplist)
		{
			// A type counts when temp lies inside its inclusive range; for example, a reading
			// inside both the Bottles and ShowerWater ranges gives 1 + 10 = 11.
			if(temp>=m.getLowTemp()&&temp<=m.getHighTemp())
			switch (m.getType())
			{
				case Bottles:
					plusnumber+=1;
					break;
				case ShowerWater:
					plusnumber+=10;
					break;
				case ShowerRoom:
					plusnumber+=100;
					break;
				case BabyBed:
					plusnumber+=1000;
					break;
			}
		}
		int intid = findIdBytemp((int)temp);
		int minus = findIdByminus(temp);
		// The reading is spoken if a temp<n> resource exists for the value truncated toward zero,
		// or if it is negative.
		if(intid>0||minus>0)
		{
			// Readings above 110 or below -20 replace everything so far with measuring plus a high
			// or low notice.
			if(temp>110)
			{
				playlist.clear();
				playlist.add(findIdByName("measuring"));
				playlist.add(findIdByName("surfacehi"));
			}else if(temp<-20){
				playlist.clear();
				playlist.add(findIdByName("measuring"));
				playlist.add(findIdByName("surfacelo"));
			}else {
				if(minus>0)
				playlist.add(minus);
				// For example, -12.5 gives minus, then temp12, then a tenth of 125 - 120 = 5,
				// which gives point5; the tenth is truncated, not rounded.
				float tempf=Math.abs(temp);
				int abstemp=(int)tempf;
				intid = findIdBytemp(abstemp);
				playlist.add(intid);
				float f = tempf*10-abstemp*10;
				int tenth = (int)f;
				playlist.add(findIdBytemppoint(tenth));
			}
		}else {
			// With no resource and a reading that is not negative, only a high or low notice
			// plays, chosen by whether temp exceeds 100.
			playlist.clear();
			playlist.add(findIdByName("measuring"));
			if(temp>100)
			playlist.add(findIdByName("surfacehi"));
			else
			playlist.add(findIdByName("surfacelo"));
		}

		// Appended after the reading in every branch; sums with no case here, such as 101, add no
		// report sound.
		switch (plusnumber)
		{
			case 1:
				playlist.add(findIdByName("reports1"));
				break;
			case 10:
				playlist.add(findIdByName("reports2"));
				break;
			case 11:
				playlist.add(findIdByName("reports12"));
				break;
			case 100:
				playlist.add(findIdByName("reports3"));
				break;
			case 1000:
				playlist.add(findIdByName("reports4"));
				break;
			case 1100:
				playlist.add(findIdByName("reports34"));
				break;
		}
	}

	/**
	 * For example, 37.5 falls in band 7, so the list is measuring5, report1, temp37, point5,
	 * heat2; 36.0 starts with measuring instead, because its band sound is heat1.
	 */
	private void loadBady(float temp)
	{
		int stateID = getStateID(temp);
		// Out-of-range readings skip the digits: only measuring and the heathi or heatlo sound are
		// queued.
		if(stateID==findIdByName("heathi")||stateID==findIdByName("heatlo"))
		{
			if(stateID==findIdByName("heathi")||stateID==findIdByName("heatlo"))
				playlist.add(findIdByName("measuring"));

			playlist.add(stateID);
		}else {
			if(stateID==findIdByName("heat1"))
				playlist.add(findIdByName("measuring"));
			else
				playlist.add(findIdByName("measuring5"));
			playlist.add(findIdByName("report1"));
			int intid = findIdBytemp((int)temp);
			if(intid>0) {
				playlist.add(intid);
				float f = temp*10-(int)temp*10;
				int tenth = (int)f;
				playlist.add(findIdBytemppoint(tenth));
			}
			playlist.add(stateID);
		}


	}

	/**
	 * Returns the live list, so changes made by the caller affect what playlist() plays next.
	 */
	public List<Integer> getPlayList()
	{
		return playlist;
	}

	public void PlayList() {
		playIndex = 0;
		playlist();
	}


	/**
	 * Entries with id 0 or less are skipped by recursing; once playIndex passes the end nothing is
	 * started, which ends the sequence.
	 */
	private void playlist() {
		if (playlist.size() > playIndex) {
			int id = playlist.get(playIndex);
			if (id > 0) {
				play(id);
				playIndex++;
			} else {
				playIndex++;
				playlist();
			}
		}
	}

	private int findIdByName(String name) {
		// getIdentifier returns 0 when no raw resource has this name.
		int resID = context.getResources().getIdentifier(name, "raw", context.getPackageName());
		return resID;
	}

	private int findIdBytemp(int temp) {
		String name = "temp" + temp;
		return findIdByName(name);
	}

	private int findIdByminus(float temp) {
       if(temp<0)
	   return findIdByName("minus");
	   else
	   return 0;
	}

	private int findIdBytemppoint(int temp) {
		String name = "point" + temp;
		return findIdByName(name);
	}

	/**
	 * A string that does not parse as a float plays nothing.
	 */
	public void PlayTemp(String temp) {
		try {
			PlayTemp(Float.parseFloat(temp));
		} catch (Exception e) {

		}
	}

	public void PlayClick()
    {
		// Clearing the list makes the next onCompletion find nothing, so only this sound plays.
		playlist.clear();
		playIndex = 0;
		play(findIdByName("start"));
	}

	public void PlayBabySound()
	{
		playlist.clear();
		playIndex = 0;
		play(findIdByName("babylauph"));
	}

	public void PlayFlowerSound()
	{
		playlist.clear();
		playIndex = 0;
		play(findIdByName("touchflower"));
	}

	public void PlayTreeSound()
	{
		playlist.clear();
		playIndex = 0;
		play(findIdByName("leaf"));
	}

	public void PlaySoundFromName(String name)
	{
		playlist.clear();
		playIndex = 0;
		play(findIdByName(name));
	}

	private void play(int resID) {
		if (resID > 0) {
			// reset() is needed before a new data source can be set on a player that has already
			// played.
			mplayer.reset();
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(resID);
			if (null != afd) {
				try {
					mplayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					afd.close();
					mplayer.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private int getStateID(float temp) {
		int state = getMusicStateIndex(temp);
		int resID = 0;
		switch (state) {
			case 6:
				resID = findIdByName("heat1");
				break;
			case 7:
				resID = findIdByName("heat2");
				break;
			case 8:
				resID = findIdByName("heat3");
				break;
			case 9:
				resID = findIdByName("heat4");
				break;
			case 10:
				resID = findIdByName("heat5");
				break;

			case -2:
				resID = findIdByName("heathi");
				break;
			case -1:
				resID = findIdByName("heatlo");
				break;
		}
		return resID;
	}


	public void Release() {
		mplayer.release();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playlist();

	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (mp == mplayer)
			mplayer.start();
	}



	/**
	 * Bands: below 35 gives -1, then 6 to 10 for [35,37.3), [37.3,38), [38,38.5), [38.5,40.5) and
	 * [40.5,42]; above 42, and NaN, keep -2.
	 */
	private int getMusicStateIndex(float temp) {
		int state = -2;
		if (temp < 35) {
			state = -1;
		} else if (temp >= 35 && temp < 37.3f) {
			state = 6;
		} else if (temp >= 37.3f && temp < 38) {
			state = 7;
		} else if (temp >= 38 && temp < 38.5f) {
			state = 8;
		} else if (temp >= 38.5f && temp < 40.5f) {
			state = 9;
		} else if (temp >= 40.5f && temp <= 42) {
			state = 10;
		}
		return state;

	}

}
