/*
 * Turns sport and drink-alarm events into spoken prompts. It builds lists of VoiceTip clips and
 * plays them through the shared SoundManager, picking the Chinese or English clip set on each call
 * from VoiceHelp.isChina(). Each public play method first cancels unfinished tasks that carry the
 * same type string, then queues a job on one background thread and records that job's Future and
 * type in mTasks. getHundredNumberVoice turns integer parts from 0 to 998, plus up to two decimal
 * places, into number clips. The get...Voice methods wrap those clips with a prefix and a unit and
 * return the list without playing it. All playback goes through startByAsset or startByFile, which
 * share one lock, so only one clip sequence starts at a time.
 */
package com.norribex.health.soundplay;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 播放运动语音
 */
public class SportVoicePlay {
	/**
	 * 已经运动
	 */
	public static final String SPORT_ALREADY_SPORT = "alreadySport";
	/**
	 * 运动开始
	 */
	public static final String SPORT_START = "sportStart";
	/**
	 * 运动暂停/恢复/结束
	 */
	public static final String SPORT_PAUSE_RESUME_STOP = "pauseResumeStop";
	/**
	 * 当前心率
	 */
	public static final String SPORT_CURRENT_HR = "sportCurrentHr";
	/**
	 * 配速
	 */
	public static final String SPORT_PACE = "sportPace";
	/**
	 * 运动耗时
	 */
	public static final String SPORT_TIME_COST = "sportTimeCost";
	/**
	 * 运动目标完成祝贺
	 */
	public static final String SPORT_TARGET_CONGRATULATIONS = "sportTargetCongratulations";
	/**
	 * 心率过高警告
	 */
	public static final String SPORT_HR_WARN = "sportHrWarn";

	/**
	 * 喝水心率过低
	 */
	public static final String DRINK_HR_LOW = "drinkHRLow";
	/**
	 * 喝水心率过高
	 */
	public static final String DRINK_HR_HIGH = "drinkHRHigh";
	/**
	 * 血氧过低
	 */
	public static final String DRINK_BLOOD_LOW = "drinkBloodLow";
	/**
	 * 酒精过高
	 */
	public static final String DRINK_ALCOHOL_HIGH = "drinkAlcoholHigh";

	/**
	 * Holds the application context passed in by with(); every call uses it to look up VoiceHelp's
	 * language choice.
	 */
	private Context mContext;
	/**
	 * Created lazily by with(); once it is set, contexts passed to later with() calls are ignored.
	 */
	private static SportVoicePlay mSportVoicePlay;
	private final SoundManager mSoundManager;
	/**
	 * startByAsset and startByFile hold this for the whole add, wait and play sequence, so a
	 * playNumber call on a caller thread cannot interleave its clips with a queued job's clips.
	 */
	private final Object lock = new Object();
	/**
	 * Has one worker thread, so jobs run one after another in submission order. The constructor
	 * queues its loadAllTip job first, so every later playback job starts only after that job
	 * finishes.
	 */
	private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
	/**
	 * Each entry pairs a queued job's Future with its type tag. The play methods add entries,
	 * stopPlayByType prunes them, and stopPlay empties the list.
	 */
	private List<VoiceTask> mTasks = new ArrayList<>();

	private SportVoicePlay(Context context) {
		mContext = context;
		mSoundManager = SoundManager.getInstance();
		// initSounds runs on the calling thread, but loading all tips is handed to the worker, so
		// the constructor and with() return without waiting for it.
		mSoundManager.initSounds(mContext);
		mExecutorService.execute(new Runnable() {
			public void run() {
				mSoundManager.loadAllTip();
			}
		});
	}

	/**
	 * The null test outside the lock skips locking once the instance exists. The second test
	 * inside the lock makes a thread that waited on the lock reuse the instance another thread
	 * just created.
	 */
	public static SportVoicePlay with(Context ct) {
		if (mSportVoicePlay == null) {
			synchronized (SportVoicePlay.class) {
				if (mSportVoicePlay == null) {
					mSportVoicePlay = new SportVoicePlay(ct.getApplicationContext());
				}
			}
		}
		return mSportVoicePlay;
	}

	/**
	 * 播放固定语音
	 * 
	 * @param tip 固定语音
	 * @param type 类型(先停止相同类型的在播放新的)
	 */
	public void playAsset(final SportVoiceType tip, final int number, String type) {
		// Defaults isKM to true, so an ALREADY_SPORT prompt from this overload names kilometres.
		playAsset(tip, number, true, type);
	}

	/**
	 * 播放固定语音
	 * 
	 * @param sportVoiceType 固定语音
	 * @param number 数字
	 * @param isKM 是否是公里
	 * @param type 类型(先停止相同类型的在播放新的)
	 */
	public void playAsset(final SportVoiceType sportVoiceType, final int number, final boolean isKM, String type) {
		// 停止相同类型的语音
		stopPlayByType(type);
		// 开始一个新的语音
		Future<?> future = mExecutorService.submit(new Runnable() {
			public void run() {
				// Runs on the worker thread. Only ALREADY_SPORT uses number and isKM, building
				// prefix, number words and unit through playKilometer; every other type ignores
				// both arguments.
				if (sportVoiceType == SportVoiceType.ALREADY_SPORT) {
					playKilometer(number, isKM);
				} else {
					playAsset(sportVoiceType);
				}
			}
		});
		// 保存到缓存
		mTasks.add(new VoiceTask(future, type));
	}

	/**
	 * 播放喝水语音
	 * 
	 * @param drinkVoiceType
	 */
	public void playDrinkAlarm(DrinkVoiceType drinkVoiceType) {
		// The language is read on every call, so a change in VoiceHelp applies to the next alarm.
		// Each alarm kind has its own type tag, so a repeat of one kind cancels its own pending
		// prompt but leaves other kinds queued.
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		switch (drinkVoiceType) {
		case DrinkHRLow:
			if (instance) {
				playVoice(VoiceTip.DrinkHrLow, DRINK_HR_LOW);
			} else {
				playVoice(VoiceTip.DrinkHrLow_EN, DRINK_HR_LOW);
			}
			break;
		case DrinkHRHeight:
			if (instance) {
				playVoice(VoiceTip.DrinkHrHeight, DRINK_HR_HIGH);
			} else {
				playVoice(VoiceTip.DrinkHrHeight_EN, DRINK_HR_HIGH);
			}
			break;
		case DrinkBloodLow:
			if (instance) {
				playVoice(VoiceTip.DrinkBloodLow, DRINK_BLOOD_LOW);
			} else {
				playVoice(VoiceTip.DrinkBloodLow_EN, DRINK_BLOOD_LOW);
			}
			break;
		case DrinkAlcoholHeight:
			if (instance) {
				playVoice(VoiceTip.DrinkAlcoholHeight, DRINK_ALCOHOL_HIGH);
			} else {
				playVoice(VoiceTip.DrinkAlcoholHeight_EN, DRINK_ALCOHOL_HIGH);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 播放固定语音
	 * 
	 * @param tip
	 */
	private void playAsset(SportVoiceType tip) {
		// Called from playAsset's job on the worker thread and plays directly, without queuing
		// again. A SportVoiceType with no case here plays nothing.
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		switch (tip) {
		case SPORT_END:
			if (instance) {
				startByAsset(VoiceTip.SPORT_ALREADY_END);
			} else {
				startByAsset(VoiceTip.SPORT_ALREADY_END_EN);
			}
			break;
		case SPORT_PAUSE:
			if (instance) {
				startByAsset(VoiceTip.SPORT_ALREADY_PAUSE);
			} else {
				startByAsset(VoiceTip.SPORT_ALREADY_PAUSE_EN);
			}
			break;
		case SPORT_RESUME:
			if (instance) {
				startByAsset(VoiceTip.Resume);
			} else {
				startByAsset(VoiceTip.Resume_EN);
			}
			break;
		case START_BAKE:
			if (instance) {
				startByAsset(VoiceTip.START_BAKE);
			} else {
				startByAsset(VoiceTip.START_BAKE_EN);
			}
			break;
		case START_RUN:
			if (instance) {
				startByAsset(VoiceTip.START_RUN);
			} else {
				startByAsset(VoiceTip.START_RUN_EN);
			}
			break;
		case START_WALK:
			if (instance) {
				startByAsset(VoiceTip.START_WALK);
			} else {
				startByAsset(VoiceTip.START_WALK_EN);
			}
			break;
		case CONGRATULATIONS:
			if (instance) {
				startByAsset(VoiceTip.CONGRATULATIONS);
			} else {
				startByAsset(VoiceTip.CONGRATULATIONS_EN);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 播放数字语音<1-10>
	 * 
	 * @param number
	 */
	public void playNumber(int number) {
		// Unlike the other public play methods, this plays on the caller's thread and is not
		// recorded in mTasks, so stopPlayByType cannot cancel it. The caller blocks while a worker
		// job holds lock, then sleeps 100 ms inside startByAsset. Numbers outside 1 to 10 play
		// nothing.
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		switch (number) {
		case 1:
			if (instance) {
				startByAsset(VoiceTip.ONE);
			} else {
				startByAsset(VoiceTip.ONE_EN);

			}
			break;
		case 2:
			if (instance) {
				startByAsset(VoiceTip.TWO);
			} else {
				startByAsset(VoiceTip.TWO_EN);
			}
			break;
		case 3:
			if (instance) {
				startByAsset(VoiceTip.THREE);
			} else {
				startByAsset(VoiceTip.THREE_EN);
			}
			break;
		case 4:
			if (instance) {
				startByAsset(VoiceTip.FOUR);
			} else {
				startByAsset(VoiceTip.FOUR_EN);
			}
			break;
		case 5:
			if (instance) {
				startByAsset(VoiceTip.FIVE);
			} else {
				startByAsset(VoiceTip.FIVE_EN);
			}
			break;
		case 6:
			if (instance) {
				startByAsset(VoiceTip.SIX);
			} else {
				startByAsset(VoiceTip.SIX_EN);
			}
			break;
		case 7:
			if (instance) {
				startByAsset(VoiceTip.SEVEN);
			} else {
				startByAsset(VoiceTip.SEVEN_EN);
			}
			break;
		case 8:
			if (instance) {
				startByAsset(VoiceTip.EIGHT);
			} else {
				startByAsset(VoiceTip.EIGHT_EN);
			}
			break;
		case 9:
			if (instance) {
				startByAsset(VoiceTip.NINE);
			} else {
				startByAsset(VoiceTip.NINE_EN);
			}
			break;
		case 10:
			if (instance) {
				startByAsset(VoiceTip.TEN);
			} else {
				startByAsset(VoiceTip.TEN_EN);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 播放运动完成多少公里/英里语音
	 * 
	 * @param number
	 * @param is_km 是否是公里
	 */
	private void playKilometer(int number, boolean is_km) {
		// Expands the distance into a clip list (prefix, number words, unit) through getKilometer
		// and plays it in a single startByAsset call.
		startByAsset(getKilometer(number, is_km));
	}

	/**
	 * 可指定播放集合语音/单个/多个
	 * 
	 * @param tips 要播放的语音
	 * @param type 类型(先停止相同类型的在播放新的)
	 */
	public void playVoices(final List<VoiceTip> tips, String type) {
		// 停止相同类型的语音
		stopPlayByType(type);
		// 开始一个新的语音
		Future<?> future = mExecutorService.submit(new Runnable() {
			public void run() {
				// tips is read when the job runs, not copied at submit time, so any change the
				// caller makes to the list before then is what gets played.
				startByAsset(tips);
			}
		});
		// 保存到缓存
		mTasks.add(new VoiceTask(future, type));
	}

	/**
	 * 播放单个语音
	 * 
	 * @param tip
	 * @param type 类型(先停止相同类型的在播放新的)
	 */
	public void playVoice(final VoiceTip tip, String type) {
		// 停止相同类型的语音
		stopPlayByType(type);
		// 开始一个新的语音
		Future<?> future = mExecutorService.submit(new Runnable() {
			public void run() {
				startByAsset(tip);
			}
		});
		// 保存到缓存
		mTasks.add(new VoiceTask(future, type));
	}

	/**
	 * 可指定播放集合语音/单个/多个
	 * 
	 * @param type 类型(先停止相同类型的在播放新的)
	 * @param tip
	 */
	public void playVoices(String type, final VoiceTip... tip) {
		// 停止相同类型的语音
		stopPlayByType(type);
		// 开始一个新的语音
		Future<?> future = mExecutorService.submit(new Runnable() {
			public void run() {
				// The varargs array reaches startByAsset(VoiceTip...), which wraps it with
				// Arrays.asList.
				startByAsset(tip);
			}
		});
		// 保存到缓存
		mTasks.add(new VoiceTask(future, type));
	}

	/**
	 * 已经运动多少公里
	 * 
	 * @param number 运动公里数
	 * @param is_km true 表示运动多少公里， false表示多少英里
	 */
	private List<VoiceTip> getKilometer(int number, boolean is_km) {
		// For 7 km in Chinese this gives ALREADY_SPORT, SEVEN, KILOMETER. The int widens to float
		// for getHundredNumberVoice, so no fraction words are ever added here.
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		List<VoiceTip> tips = new ArrayList<>();
		if (instance) {
			tips.add(VoiceTip.ALREADY_SPORT);
			tips.addAll(getHundredNumberVoice(number, instance));
			if (is_km) {
				tips.add(VoiceTip.KILOMETER);
			} else {
				tips.add(VoiceTip.MILES);
			}
		} else {
			tips.add(VoiceTip.ALREADY_SPORT_EN);
			tips.addAll(getHundredNumberVoice(number, instance));
			if (is_km) {
				tips.add(VoiceTip.KILOMETER_EN);
			} else {
				tips.add(VoiceTip.MILES_EN);
			}
		}

		return tips;
	}

	/**
	 * [0,999)
	 * 
	 * @param value
	 * @param instance 是否是国内播放
	 * @return
	 */
	private List<VoiceTip> getHundredNumberVoice(float value, boolean instance) {
		// The cast truncates toward zero, so 12.7 gives number 12 and point ≈ 0.7; the fraction is
		// spoken digit by digit further down.
		int number = (int) value;
		float point = value - number;
		// A fraction that rounds up to one is carried into the integer part.
		if (new BigDecimal(point).setScale(2, RoundingMode.HALF_DOWN).compareTo(BigDecimal.ONE) >= 0) {
			// For example, 2.999 gives point ≈ 0.999, which rounds to 1.00, so number becomes 3
			// and no fraction is spoken.
			number++;
			point = 0;
		}

		List<VoiceTip> tips = new ArrayList<>();
		// A value in [0,1) speaks ZERO before any fraction, so 0.25 becomes ZERO, POINT, TWO,
		// FIVE.
		if (number == 0) {
			tips.add(getNumberVoice(0, instance));
		} else {
			if (number < 10) {
				tips.add(getNumberVoice(number, instance));
			} else if (number < 100) {// [10,99]
				int ge = number % 10;
				if (ge == 0) {// 整10
					tips.add(getTenBitNumberVoice(number / 10, false, instance));
				} else {// 除整10
					int shi = number / 10;
					if (instance) {// 国内版
						tips.add(getTenBitNumberVoice(shi, false, instance));
						tips.add(getNumberVoice(ge, instance));
					} else {
						if (number <= 19) {// [11,19]
							tips.add(getNumberEnVoice(number));
						} else {
							tips.add(getTenBitNumberVoice(shi, false, instance));
							tips.add(getNumberVoice(ge, instance));
						}
					}
				}
			} else if (number < 999) {// [100,999)
				int bai = number / 100;
				int shi_ge = number % 100;
				int shi = shi_ge / 10;
				int ge = shi_ge % 10;
				if (shi_ge == 0) {
					tips.add(getHundredBitNumberVoice(bai, instance));
				} else {
					// temp is the units digit, the same value as ge. A zero units digit speaks
					// hundreds and tens only (250 → TWO_HUNDRED, FIFTY). Because isHundredBit is
					// true here, Chinese uses TEN_ rather than TEN for a tens digit of one (110 →
					// ONE_HUNDRED, TEN_).
					int temp = number % 10;
					if (temp == 0) {
						tips.add(getHundredBitNumberVoice(bai, instance));
						tips.add(getTenBitNumberVoice(shi, true, instance));
					} else {
						tips.add(getHundredBitNumberVoice(bai, instance));
						// Chinese always speaks the tens digit, even when it is zero (105 →
						// ONE_HUNDRED, ZERO, FIVE). English drops a zero tens digit (105 →
						// ONE_HUNDRED_EN, FIVE_EN) and uses one teen clip for 11 to 19 (115 →
						// ONE_HUNDRED_EN, FIFTEEN_EN).
						if (instance) {
							tips.add(getTenBitNumberVoice(shi, true, instance));
							tips.add(getNumberVoice(ge, instance));
						} else {// 海外版
							if (shi_ge >= 11 && shi_ge <= 19) {
								tips.add(getNumberEnVoice(shi_ge));
							} else {
								if (shi != 0) {
									tips.add(getTenBitNumberVoice(shi, false, instance));
								}
								tips.add(getNumberVoice(ge, instance));
							}
						}
					}
				}
			}
		}

		// Fractions below 0.01 are not spoken. new BigDecimal(point) takes the float's exact
		// binary value, so the two-place HALF_DOWN rounding is what turns 5.2's stored fraction
		// 0.1999998… into 0.20. Stripping the trailing zero leaves "0.2", so only TWO follows
		// POINT.
		if (point >= 0.01F) {
			if (instance) {
				tips.add(VoiceTip.POINT);
			} else {
				tips.add(VoiceTip.POINT_EN);
			}
			// 转为BigDecimal，保留两位小数，去除尾随0
			BigDecimal bd = new BigDecimal(point);
			bd = bd.setScale(2, RoundingMode.HALF_DOWN);
			bd = bd.stripTrailingZeros(); // 去除尾随0
			// 转为字符串，确保不使用科学计数法
			String str = bd.toPlainString();
			String[] parts = str.split("\\."); // 分隔小数部分

			// 小数部分进位为整数时没有小数位
			if (parts.length > 1) {
				String decimalPart = parts[1];
				// At most two digits follow POINT, matching the two-place scale; for example, 0.25
				// gives "0.25" and speaks TWO, FIVE.
				for (int i = 0; i < decimalPart.length() && i < 2; i++) {
					char digit = decimalPart.charAt(i);
					tips.add(getNumberVoice(Character.getNumericValue(digit), instance));
				}
			}
		}

		return tips;
	}

	/**
	 * 获取0~9的语音
	 * 
	 * @param number
	 * @param instance
	 * @return
	 */
	private VoiceTip getNumberVoice(int number, boolean instance) {
		// Every value outside 1 to 9, including 0 and negatives, falls to the default and yields
		// ZERO, so this never returns null.
		VoiceTip tip = null;
		switch (number) {
		case 1:
			tip = instance ? VoiceTip.ONE : VoiceTip.ONE_EN;
			break;
		case 2:
			tip = instance ? VoiceTip.TWO : VoiceTip.TWO_EN;
			break;
		case 3:
			tip = instance ? VoiceTip.THREE : VoiceTip.THREE_EN;
			break;
		case 4:
			tip = instance ? VoiceTip.FOUR : VoiceTip.FOUR_EN;
			break;
		case 5:
			tip = instance ? VoiceTip.FIVE : VoiceTip.FIVE_EN;
			break;
		case 6:
			tip = instance ? VoiceTip.SIX : VoiceTip.SIX_EN;
			break;
		case 7:
			tip = instance ? VoiceTip.SEVEN : VoiceTip.SEVEN_EN;
			break;
		case 8:
			tip = instance ? VoiceTip.EIGHT : VoiceTip.EIGHT_EN;
			break;
		case 9:
			tip = instance ? VoiceTip.NINE : VoiceTip.NINE_EN;
			break;
		default:
			tip = instance ? VoiceTip.ZERO : VoiceTip.ZERO_EN;
			break;
		}
		return tip;
	}

	/**
	 * [11,19]
	 * 
	 * @param number [11,19]
	 * @return
	 */
	private VoiceTip getNumberEnVoice(int number) {
		// Any number outside 11 to 19 leaves tip null.
		VoiceTip tip = null;
		switch (number) {
		case 11:
			tip = VoiceTip.ELEVEN_EN;
			break;
		case 12:
			tip = VoiceTip.TWELVE_EN;
			break;
		case 13:
			tip = VoiceTip.THIRTEEN_EN;
			break;
		case 14:
			tip = VoiceTip.FOURTEEN_EN;
			break;
		case 15:
			tip = VoiceTip.FIFTEEN_EN;
			break;
		case 16:
			tip = VoiceTip.SIXTEEN_EN;
			break;
		case 17:
			tip = VoiceTip.SEVENTEEN_EN;
			break;
		case 18:
			tip = VoiceTip.EIGHTEEN_EN;
			break;
		case 19:
			tip = VoiceTip.NINETEEN_EN;
			break;
		}
		return tip;
	}

	/**
	 * 获取十位语音
	 * 
	 * @param number 0~9
	 * @param isHundredBit
	 * @param instance
	 * @return
	 */
	private VoiceTip getTenBitNumberVoice(int number, boolean isHundredBit, boolean instance) {
		// Values outside 0 to 9 return null. isHundredBit only matters for a Chinese tens digit of
		// one: TEN_ after a hundreds clip, TEN otherwise. English always uses TEN_EN.
		VoiceTip tip = null;
		switch (number) {
		case 0:
			tip = instance ? VoiceTip.ZERO : VoiceTip.ZERO_EN;
			break;
		case 1:
			if (instance) {
				tip = isHundredBit ? VoiceTip.TEN_ : VoiceTip.TEN;
			} else {
				tip = VoiceTip.TEN_EN;
			}
			break;
		case 2:
			tip = instance ? VoiceTip.TWENTY : VoiceTip.TWENTY_EN;
			break;
		case 3:
			tip = instance ? VoiceTip.THIRTY : VoiceTip.THIRTY_EN;
			break;
		case 4:
			tip = instance ? VoiceTip.FORTY : VoiceTip.FORTY_EN;
			break;
		case 5:
			tip = instance ? VoiceTip.FIFTY : VoiceTip.FIFTY_EN;
			break;
		case 6:
			tip = instance ? VoiceTip.SIXTY : VoiceTip.SIXTY_EN;
			break;
		case 7:
			tip = instance ? VoiceTip.SEVENTY : VoiceTip.SEVENTY_EN;
			break;
		case 8:
			tip = instance ? VoiceTip.EIGHTY : VoiceTip.EIGHTY_EN;
			break;
		case 9:
			tip = instance ? VoiceTip.NINETY : VoiceTip.NINETY_EN;
			break;
		}
		return tip;
	}

	/**
	 * 获取百位语音
	 * 
	 * @param number 1~9
	 * @param instance 是否是国内版本
	 * @return
	 */
	private VoiceTip getHundredBitNumberVoice(int number, boolean instance) {
		// Values outside 1 to 9 return null. getHundredNumberVoice only passes number / 100 for
		// 100 to 998, which is always 1 to 9.
		VoiceTip tip = null;
		switch (number) {
		case 1:
			tip = instance ? VoiceTip.ONE_HUNDRED : VoiceTip.ONE_HUNDRED_EN;
			break;
		case 2:
			tip = instance ? VoiceTip.TWO_HUNDRED : VoiceTip.TWO_HUNDRED_EN;
			break;
		case 3:
			tip = instance ? VoiceTip.THREE_HUNDRED : VoiceTip.THREE_HUNDRED_EN;
			break;
		case 4:
			tip = instance ? VoiceTip.FOUR_HUNDRED : VoiceTip.FOUR_HUNDRED_EN;
			break;
		case 5:
			tip = instance ? VoiceTip.FIVE_HUNDRED : VoiceTip.FIVE_HUNDRED_EN;
			break;
		case 6:
			tip = instance ? VoiceTip.SIX_HUNDRED : VoiceTip.SIX_HUNDRED_EN;
			break;
		case 7:
			tip = instance ? VoiceTip.SEVEN_HUNDRED : VoiceTip.SEVEN_HUNDRED_EN;
			break;
		case 8:
			tip = instance ? VoiceTip.EIGHT_HUNDRED : VoiceTip.EIGHT_HUNDRED_EN;
			break;
		case 9:
			tip = instance ? VoiceTip.NINE_HUNDRED : VoiceTip.NINE_HUNDRED_EN;
			break;
		}
		return tip;
	}

	/**
	 * 获取时间
	 * 
	 * @param totalSecond 总秒数
	 * @param instance 是否是国内
	 * @return
	 */
	private List<VoiceTip> getTimeVoice(long totalSecond, boolean instance) {
		List<VoiceTip> tips = new ArrayList<>();
		// A zero or negative total gives an empty list, so callers that prepend a prefix get only
		// the prefix.
		if (totalSecond <= 0) {
			return tips;
		}

		// Splits the total into hours, minutes and seconds and skips any zero part. 3725 s gives
		// ONE, HOUR, TWO, MINUTE, FIVE, SECOND; 3605 s gives ONE, HOUR, FIVE, SECOND.
		long hour = totalSecond / (60 * 60);
		if (hour > 0) {
			tips.addAll(getHundredNumberVoice(hour, instance));
			if (instance) {
				tips.add(VoiceTip.HOUR);
			} else {
				tips.add(VoiceTip.HOUR_EN);
			}
		}

		long remainder = totalSecond % (60 * 60);
		long minute = remainder / 60;
		if (minute > 0) {
			tips.addAll(getHundredNumberVoice(minute, instance));
			if (instance) {
				tips.add(VoiceTip.MINUTE);
			} else {
				tips.add(VoiceTip.MINUTE_EN);
			}
		}

		long second = remainder % 60;
		if (second > 0) {
			tips.addAll(getHundredNumberVoice(second, instance));
			if (instance) {
				tips.add(VoiceTip.SECOND);
			} else {
				tips.add(VoiceTip.SECOND_EN);
			}
		}

		return tips;
	}

	private void startByAsset(VoiceTip... tips) {
		startByAsset(Arrays.asList(tips));
	}

	/**
	 * 播放语音
	 * 
	 * @param tips 要播放的语音
	 */
	private void startByAsset(List<VoiceTip> tips) {
		// Holding lock across add, wait and play keeps a second caller, either a worker job or
		// playNumber, from starting its clips until this one returns.
		synchronized (lock) {
			try {
				Log.d("SportVoicePlay", "startByAsset");
				if (mSoundManager != null) {
					// A job cancelled by stopPlayByType or stopPlay while already running, for
					// example while waiting for lock, has its thread interrupted; this check then
					// returns before any clip is added.
					if (Thread.currentThread().isInterrupted()) {
						return;
					}
					List<String> tags = new ArrayList<>();
					for (int i = 0; i < tips.size(); i++) {
						VoiceTip voiceTip = tips.get(i);
						String path = voiceTip.getPath();
						tags.add(path);
						// Each clip's path is both its key and its source, passed with true as the
						// third argument where startByFile passes false. The same keys then go to
						// playMultiSounds in list order.
						mSoundManager.addSound(path, path, true);
					}
					// If the thread is interrupted during this 100 ms wait, sleep throws
					// InterruptedException and clears the interrupt flag; the catch below logs it
					// and nothing plays.
					Thread.sleep(100);
					mSoundManager.playMultiSounds(tags.toArray(new String[0]));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 播放语音
	 * 
	 * @param filePath 音频絕對路徑
	 * @param type 类型(先停止相同类型的在播放新的)
	 */
	public void playFile(final String filePath, String type) {
		// 停止相同类型的语音
		stopPlayByType(type);
		// 开始一个新的语音
		Future<?> future = mExecutorService.submit(new Runnable() {
			public void run() {
				startByFile(filePath);
			}
		});
		// 保存到缓存
		mTasks.add(new VoiceTask(future, type));
	}

	/**
	 * 播放语音
	 * 
	 * @param filePath 音频絕對路徑
	 */
	private void startByFile(String filePath) {
		// Uses the same lock and interrupt check as startByAsset, for one file path with false as
		// the third addSound argument.
		synchronized (lock) {
			Log.d("SportVoicePlay", "startByFile");
			if (mSoundManager == null) {
				return;
			}
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			mSoundManager.addSound(filePath, filePath, false);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
			try {
				mSoundManager.playMultiSounds(new String[]{filePath});
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 停止所有语音
	 */
	public void stopPlay() {
		// 取消所有任务
		for (VoiceTask task : mTasks) {
			Future<?> future = task.getFuture();
			// Finished or already-cancelled futures count as done and are skipped. cancel(true)
			// interrupts a running job, which notices only at its interrupt check or its sleep.
			if (future != null && !future.isDone()) {
				future.cancel(true);
			}
		}
		// Clearing drops every tag, so a later stopPlayByType has nothing left to match.
		// stopAllSound then acts on SoundManager directly, whatever state the futures are in.
		mTasks.clear();
		// 停止播放语音
		mSoundManager.stopAllSound();
	}

	/**
	 * 停止指定类型语音
	 * 
	 * @param type
	 */
	public void stopPlayByType(String type) {
		// 先停止相同的类型
		for (int i = 0; i < mTasks.size(); i++) {
			// Walks by index so entries can be removed mid-loop; each removal is followed by i--
			// so the entry that shifts into slot i is not skipped. Finished tasks of any type are
			// pruned, unfinished ones are cancelled only when their tag equals type, and entries
			// with a null future stay.
			VoiceTask voiceTask = mTasks.get(i);
			Future<?> future = voiceTask.getFuture();
			if (future != null) {
				if (future.isDone()) {
					// 移除已执行完毕的任务
					mTasks.remove(voiceTask);
					i--;
				} else if (voiceTask.getType().equals(type)) {
					// 取消执行中的任务
					future.cancel(true);
					// 移除缓存
					mTasks.remove(voiceTask);
					i--;
				}
			}
		}
	}

	/**
	 * The mContext parameter shadows the field. On IOException it prints the error and returns
	 * null; otherwise the caller owns the returned descriptor.
	 */
	private AssetFileDescriptor getAssertFd(Context mContext, String name) {
		try {
			return mContext.getAssets().openFd(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置音量大小
	 * 
	 * @param volume [0,1]
	 */
	public void setVolume(float volume) {
		mSoundManager.setVolume(volume);
	}

	/**
	 * 已完成达成
	 * 
	 * @param distance
	 * @param isDistanceUnitKm
	 * @return
	 */
	public List<VoiceTip> getAlreadySportVoice(float distance, boolean isDistanceUnitKm) {
		// Uses ALREADY_SPORT1 as the prefix where getKilometer uses ALREADY_SPORT, and takes a
		// float so fractions are spoken: 5.2 km in Chinese gives ALREADY_SPORT1, FIVE, POINT, TWO,
		// KILOMETER.
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		List<VoiceTip> hundredNumberVoice = getHundredNumberVoice(distance, instance);
		if (instance) {
			hundredNumberVoice.add(0, VoiceTip.ALREADY_SPORT1);
			if (isDistanceUnitKm) {
				hundredNumberVoice.add(VoiceTip.KILOMETER);
			} else {
				hundredNumberVoice.add(VoiceTip.MILES);
			}
		} else {
			hundredNumberVoice.add(0, VoiceTip.ALREADY_SPORT1_EN);
			if (isDistanceUnitKm) {
				hundredNumberVoice.add(VoiceTip.KILOMETER_EN);
			} else {
				hundredNumberVoice.add(VoiceTip.MILES_EN);
			}
		}
		return hundredNumberVoice;
	}

	/**
	 * 耗时
	 * 
	 * @param second
	 * @return
	 */
	public List<VoiceTip> getTimeCostVoice(long second) {
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		// The prefix is inserted at index 0 of the list getTimeVoice built, so a zero or negative
		// duration yields TIME_COST alone.
		List<VoiceTip> time_tips = getTimeVoice(second, instance);
		if (instance) {
			time_tips.add(0, VoiceTip.TIME_COST);
		} else {
			time_tips.add(0, VoiceTip.TIME_COST_EN);
		}
		return time_tips;
	}

	/**
	 * 配速
	 * 
	 * @param second
	 * @return
	 */
	public List<VoiceTip> getPaceVoice(long second) {
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		// 330 s gives CURRENT_PACE, FIVE, MINUTE, THIRTY, SECOND.
		List<VoiceTip> time_tips = getTimeVoice(second, instance);
		if (instance) {
			time_tips.add(0, VoiceTip.CURRENT_PACE);
		} else {
			time_tips.add(0, VoiceTip.CURRENT_PACE_EN);
		}
		return time_tips;
	}

	/**
	 * 心率
	 * 
	 * @param heartRate
	 * @return
	 */
	public List<VoiceTip> getHeartRateVoice(int heartRate) {
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		// 72 in Chinese gives CURRENT_HEART_RATE, SEVENTY, TWO, BPM.
		List<VoiceTip> hundredNumberVoice = getHundredNumberVoice(heartRate, instance);
		if (instance) {
			hundredNumberVoice.add(0, VoiceTip.CURRENT_HEART_RATE);
			hundredNumberVoice.add(VoiceTip.BPM);
		} else {
			hundredNumberVoice.add(0, VoiceTip.CURRENT_HEART_RATE_EN);
			hundredNumberVoice.add(VoiceTip.BPM_EN);
		}
		return hundredNumberVoice;
	}

	/**
	 * 运动距离
	 * 
	 * @param distance
	 * @param isDistanceUnitKm
	 * @return
	 */
	public List<VoiceTip> getSportDistanceVoice(int distance, boolean isDistanceUnitKm) {
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		// distance is an int, so unlike getAlreadySportVoice no decimal part is ever spoken.
		List<VoiceTip> hundredNumberVoice = getHundredNumberVoice(distance, instance);
		if (instance) {
			hundredNumberVoice.add(0, VoiceTip.SPORT_DISTANCE);
			if (isDistanceUnitKm) {
				hundredNumberVoice.add(VoiceTip.KILOMETER);
			} else {
				hundredNumberVoice.add(VoiceTip.MILES);
			}
		} else {
			hundredNumberVoice.add(0, VoiceTip.SPORT_DISTANCE_EN);
			if (isDistanceUnitKm) {
				hundredNumberVoice.add(VoiceTip.KILOMETER_EN);
			} else {
				hundredNumberVoice.add(VoiceTip.MILES_EN);
			}
		}
		return hundredNumberVoice;
	}

	/**
	 * 运动KCAL
	 * 
	 * @param kcal
	 * @return
	 */
	public List<VoiceTip> getKcalTargetCompleteVoice(int kcal) {
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		// 500 gives CONGRATULATIONS, FIVE_HUNDRED, KCAL, SPORT_TARGET_ALREADY_COMPLETE.
		List<VoiceTip> hundredNumberVoice = getHundredNumberVoice(kcal, instance);
		if (instance) {
			hundredNumberVoice.add(0, VoiceTip.CONGRATULATIONS);
			hundredNumberVoice.add(VoiceTip.KCAL);
			hundredNumberVoice.add(VoiceTip.SPORT_TARGET_ALREADY_COMPLETE);
		} else {
			hundredNumberVoice.add(0, VoiceTip.CONGRATULATIONS_EN);
			hundredNumberVoice.add(VoiceTip.KCAL_EN);
			hundredNumberVoice.add(VoiceTip.SPORT_TARGET_ALREADY_COMPLETE_EN);
		}
		return hundredNumberVoice;
	}

	/**
	 * 运动时间
	 * 
	 * @param second
	 * @return
	 */
	public List<VoiceTip> getTimeTargetCompleteVoice(int second) {
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		// Integer division drops leftover seconds, so 1799 s is spoken as 29 minutes and anything
		// under 60 s as ZERO.
		List<VoiceTip> hundredNumberVoice = getHundredNumberVoice(second / 60, instance);
		if (instance) {
			hundredNumberVoice.add(0, VoiceTip.CONGRATULATIONS);
			hundredNumberVoice.add(VoiceTip.MINUTE_BELL);
			hundredNumberVoice.add(VoiceTip.SPORT_TARGET_ALREADY_COMPLETE);
		} else {
			hundredNumberVoice.add(0, VoiceTip.CONGRATULATIONS_EN);
			hundredNumberVoice.add(VoiceTip.MINUTE_BELL_EN);
			hundredNumberVoice.add(VoiceTip.SPORT_TARGET_ALREADY_COMPLETE_EN);
		}
		return hundredNumberVoice;
	}

	/**
	 * 运动距离
	 * 
	 * @param distance
	 * @param isDistanceUnitKm
	 * @return
	 */
	public List<VoiceTip> getDistanceTargetCompleteVoice(float distance, boolean isDistanceUnitKm) {
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		// Fractions are spoken as in getAlreadySportVoice, and the unit and completion clips
		// follow the number.
		List<VoiceTip> hundredNumberVoice = getHundredNumberVoice(distance, instance);
		if (instance) {
			hundredNumberVoice.add(0, VoiceTip.CONGRATULATIONS);
			if (isDistanceUnitKm) {
				hundredNumberVoice.add(VoiceTip.KILOMETER);
			} else {
				hundredNumberVoice.add(VoiceTip.MILES);
			}
			hundredNumberVoice.add(VoiceTip.SPORT_TARGET_ALREADY_COMPLETE);
		} else {
			hundredNumberVoice.add(0, VoiceTip.CONGRATULATIONS_EN);
			if (isDistanceUnitKm) {
				hundredNumberVoice.add(VoiceTip.KILOMETER_EN);
			} else {
				hundredNumberVoice.add(VoiceTip.MILES_EN);
			}
			hundredNumberVoice.add(VoiceTip.SPORT_TARGET_ALREADY_COMPLETE_EN);
		}
		return hundredNumberVoice;
	}

	/**
	 * 心率过高警告
	 * 
	 * @return
	 */
	public VoiceTip getHeartRateWarnVoice() {
		boolean instance = VoiceHelp.getInstance(mContext).isChina();
		if (instance) {
			return VoiceTip.HEART_RATE_BIG;
		} else {
			return VoiceTip.HEART_RATE_BIG_EN;
		}
	}

	/**
	 * 马拉松完成语音
	 * 
	 * @param isFullMarathon 是否是全程马拉松
	 */
	public List<VoiceTip> getMarathonVoice(boolean isFullMarathon) {
		boolean instance = VoiceHelp.getInstance(mContext).isChina();

		// Inserting at index 0 of an empty list is the same as appending. The result is always
		// three clips: congratulations, full or half marathon, and completion.
		List<VoiceTip> list = new ArrayList<>();
		if (instance) {
			list.add(0, VoiceTip.CONGRATULATIONS);
			if (isFullMarathon) {
				list.add(VoiceTip.FULL_MARATHON);
			} else {
				list.add(VoiceTip.HALF_MARATHON);
			}
			list.add(VoiceTip.SPORT_TARGET_ALREADY_COMPLETE);
		} else {
			list.add(0, VoiceTip.CONGRATULATIONS_EN);
			if (isFullMarathon) {
				list.add(VoiceTip.FULL_MARATHON_EN);
			} else {
				list.add(VoiceTip.HALF_MARATHON_EN);
			}
			list.add(VoiceTip.SPORT_TARGET_ALREADY_COMPLETE_EN);
		}

		return list;
	}
}
