/*
 * The two kinds of recharge: game currency or game items.
 */
package com.ys.statistics;

public enum RechargeType {

	/**
	 * 游戏币
	 */
	GAME_CURRENCY,

	/**
	 * 游戏道具
	 */
	GAME_PROP

}
