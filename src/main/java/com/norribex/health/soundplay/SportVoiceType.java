package com.norribex.health.soundplay;

/**
 * Sport voice prompt types.
 */
public enum SportVoiceType {
	/** 
	* @Field: ALREADY_SPORT 
	* @Description: 已运动过了 
	*/ 
	ALREADY_SPORT,
	/** 
	* @Field: SPORT_PAUSE 
	* @Description: 运动暂停 
	*/ 
	SPORT_PAUSE,
	/** 
	* @Field: SPORT_RESUME 
	* @Description: 运动恢复 
	*/ 
	SPORT_RESUME,
	/** 
	* @Field: SPORT_END 
	* @Description: 运动结束 
	*/ 
	SPORT_END,
	/** 
	* @Field: START_BAKE 
	* @Description: 开始骑行 
	*/ 
	START_BAKE,
	/** 
	* @Field: START_RUN 
	* @Description: 开始跑步 
	*/ 
	START_RUN,
	/** 
	* @Field: START_WALK 
	* @Description: 开始健走 
	*/ 
	START_WALK,
	/** 
	* @Field: CONGRATULATIONS 
	* @Description: 达成目标 
	*/ 
	CONGRATULATIONS;
}
