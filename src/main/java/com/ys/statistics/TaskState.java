package com.ys.statistics;

/**
 * Task status, taken or submitted; reordering changes each ordinal().
 */
public enum TaskState {

	/**
	 * 接取
	 */
	TAKE,

	/**
	 * 提交
	 */
	SUBMIT

}
