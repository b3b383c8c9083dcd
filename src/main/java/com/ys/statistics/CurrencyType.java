package com.ys.statistics;

/**
 * Currency source: recharged or given; reordering changes each ordinal().
 */
public enum CurrencyType {

	/**
	 * 充值
	 */
	RECHARGE,

	/**
	 * 赠送
	 */
	GIVE

}
