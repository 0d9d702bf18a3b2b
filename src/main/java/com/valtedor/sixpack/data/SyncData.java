/*
 * Holds one synced entry's exercise and challenge lists; the setters store the given list
 * reference, and a list that was never set stays null.
 */
package com.valtedor.sixpack.data;

import java.util.ArrayList;

public class SyncData
{
	private ArrayList<ExercisesData> exercises;
	private ArrayList<ChallengeData> challenge;

	public void setExercises(ArrayList<ExercisesData> value)
	{
		this.exercises = value;
	}

	public ArrayList<ExercisesData> getExercises()
	{
		return this.exercises;
	}

	public void setChallenge(ArrayList<ChallengeData> value)
	{
		this.challenge = value;
	}

	public ArrayList<ChallengeData> getChallenge()
	{
		return this.challenge;
	}
}
