/*
 * Plain holder that database queries fill: each setter stores its value unchecked and the matching
 * getter returns it unchanged. Challenge rows use day, exerciseId, type, seconds, level and
 * categoryId. The tests show isDone read back as 1 for a done day and 0 otherwise.
 */
package com.valtedor.sixpack.data;

/**
 * One challenge row, or a count of done rows (amount) where a query sums them up.
 */
public class ChallengeData
{
	private int id;
	private int day;
	private int exerciseId;
	/**
	 * In the tests a row of type 2 is shown and run as repetitions, so its seconds value reads as
	 * a rep count, e.g. 15 becomes "15 reps".
	 */
	private int type;
	private int seconds;
	private int level;
	private int categoryId;
	/**
	 * Only 1 (done) and 0 (not done) reach ThirtyDayAdapter in the tests.
	 */
	private int isDone;
	private int amount;
	private String name;
	private String image;

	public void setId(int value)
	{
		this.id = value;
	}

	public int getId()
	{
		return this.id;
	}

	public void setDay(int value)
	{
		this.day = value;
	}

	public int getDay()
	{
		return this.day;
	}

	public void setExerciseId(int value)
	{
		this.exerciseId = value;
	}

	public int getExerciseId()
	{
		return this.exerciseId;
	}

	public void setType(int value)
	{
		this.type = value;
	}

	public int getType()
	{
		return this.type;
	}

	public void setSeconds(int value)
	{
		this.seconds = value;
	}

	public int getSeconds()
	{
		return this.seconds;
	}

	public void setLevel(int value)
	{
		this.level = value;
	}

	public int getLevel()
	{
		return this.level;
	}

	public void setCategoryId(int value)
	{
		this.categoryId = value;
	}

	public int getCategoryId()
	{
		return this.categoryId;
	}

	public void setIsDone(int value)
	{
		this.isDone = value;
	}

	public int getIsDone()
	{
		return this.isDone;
	}

	public void setAmount(int value)
	{
		this.amount = value;
	}

	public int getAmount()
	{
		return this.amount;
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
}
