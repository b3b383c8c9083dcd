package com.ys.statistics;

/**
 * Task category; reordering changes each ordinal().
 */
public enum TaskType {

	/**
	 * 新手
	 */
	NOVICE,

	/**
	 * 主线
	 */
	MAIN,

	/**
	 * 支线
	 */
	BRANCH,

	/**
	 * 其他
	 */
	OTHER

}
