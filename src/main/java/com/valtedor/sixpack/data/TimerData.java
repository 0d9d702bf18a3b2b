/*
 * Holds one stored stopwatch row: time is the run length in whole seconds, e.g. 65, and timeResult
 * is its mm:ss text, e.g. "01:05".
 */
package com.valtedor.sixpack.data;

/**
 * One stored stopwatch result of an exercise.
 */
public class TimerData
{
	private int id;
	private int time;
	private String timeResult;
	private String createdOn;

	public void setId(int value)
	{
		this.id = value;
	}

	public void setTime(int value)
	{
		this.time = value;
	}

	public int getTime()
	{
		return this.time;
	}

	public void setTimeResult(String value)
	{
		this.timeResult = value;
	}

	public String getTimeResult()
	{
		return this.timeResult;
	}

	public void setCreatedOn(String value)
	{
		this.createdOn = value;
	}
}
