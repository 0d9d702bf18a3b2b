package com.valtedor.sixpack.data;

/**
 * One exercise row; timeResult is its best stored timer result, or null when it has none.
 */
public class ExercisesData
{
	private int id;
	private String name;
	private String image;
	private String youtube;
	private String timeResult;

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

	public void setImage(String value)
	{
		this.image = value;
	}

	public String getImage()
	{
		return this.image;
	}

	public void setYoutube(String value)
	{
		this.youtube = value;
	}

	public String getYoutube()
	{
		return this.youtube;
	}

	public void setTimeResult(String value)
	{
		this.timeResult = value;
	}

	public String getTimeResult()
	{
		return this.timeResult;
	}
}
