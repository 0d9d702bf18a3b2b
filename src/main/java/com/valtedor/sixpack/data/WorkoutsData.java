package com.valtedor.sixpack.data;

/**
 * One own workout: its id and name.
 */
public class WorkoutsData
{
	private int id;
	private String name;

	public void setId(int value)
	{
		this.id = value;
	}

	public int getId()
	{
		return this.id;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public String getName()
	{
		return this.name;
	}
}
