/*
 * Turns a JSON array response into one SyncData per element, copying each element's "exercises"
 * and "challenges" arrays into ExercisesData and ChallengeData objects. Failures are printed and
 * swallowed. A malformed response yields an empty list, and an error partway through keeps the
 * entries already added.
 */
package com.valtedor.sixpack.parser;

import com.valtedor.sixpack.data.ChallengeData;
import com.valtedor.sixpack.data.ExercisesData;
import com.valtedor.sixpack.data.SyncData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncParser
{
	public ArrayList<SyncData> getData(String response)
    {
		ArrayList<SyncData> alleSyncData = new ArrayList<SyncData>();
        try
        {
        	JSONArray jArray = new JSONArray(response);
        	System.out.println("jArray = " + jArray.length());
        	if(jArray != null)
            {
        		try
                {
        			if(jArray.length() > 0)
                    {
        				for(int i=0; i<jArray.length(); i++) // One sync entry per element in response
                        {
        					SyncData syncData = new SyncData();
        					// getJSONObject throws if element i is not an object; the inner catch
        					// then ends the whole loop, so later elements are dropped too.
        					JSONObject jobject = jArray.getJSONObject(i);
        					// optJSONArray gives null when the key is absent or not an array, so
        					// such an entry keeps that list null and the loop goes on.
        					JSONArray jsonExercises = jobject.optJSONArray("exercises");
        					// An empty array is treated like a missing one, so the exercises stay
        					// null rather than becoming an empty list.
        					if(jsonExercises != null && jsonExercises.length() > 0)
        			        {
        						ArrayList<ExercisesData> alleOefeningen = new ArrayList<ExercisesData>();
        						for(int j=0; j< jsonExercises.length(); j++) // Each exercise entry
                                {
                                	JSONObject jsonObject = jsonExercises.getJSONObject(j);
                                	ExercisesData exercisesData = new ExercisesData();
                                	// A missing field does not throw: optInt gives 0 and optString
                                	// gives an empty string.
                                	exercisesData.setId(jsonObject.optInt("id"));
                                	exercisesData.setName(jsonObject.optString("name"));
                                	exercisesData.setImage(jsonObject.optString("image"));
                                	exercisesData.setYoutube(jsonObject.optString("youtube"));
                                	alleOefeningen.add(exercisesData);
                                }
        						syncData.setExercises(alleOefeningen);
        			        }
        					// The JSON key is plural, "challenges", and its array is stored
        					// through setChallenge.
        					JSONArray jsonChallenge = jobject.optJSONArray("challenges");
        					if(jsonChallenge != null && jsonChallenge.length() > 0)
        					{
        						ArrayList<ChallengeData> challengeData = new ArrayList<ChallengeData>();
		        				for(int j=0; j< jsonChallenge.length(); j++) // Each challenge entry
		        				{
		        					JSONObject jsonObject = jsonChallenge.getJSONObject(j);
		        					ChallengeData cData = new ChallengeData();
		        					// Missing numeric fields become 0, so a challenge with no
		        					// "level" still gets added with level 0.
		        					cData.setDay(jsonObject.optInt("day"));
		        					cData.setExerciseId(jsonObject.optInt("exercise_id"));
		        					cData.setType(jsonObject.optInt("type_id"));
		        					cData.setSeconds(jsonObject.optInt("seconds"));
		        					cData.setLevel(jsonObject.optInt("level"));
		        					cData.setCategoryId(jsonObject.optInt("category_id"));
		        					challengeData.add(cData);
		        				}
		        				syncData.setChallenge(challengeData);
        					}
        					// Each entry is added even when both lists stayed null, so the result
        					// keeps one SyncData per response element up to any failure.
        					alleSyncData.add(syncData);
                        }
                    }
                }
        		catch(Exception e)
                {
                    // This catches any exception from the loop, including a non-object element,
                    // and stops processing the remaining elements.
                    System.out.println(e);
                }
            }
        }
        catch(JSONException e)
        {
            // Only a response that is not a JSON array lands here, and the list returned is then
            // empty.
            System.out.println("Exception = "+e);
        }
        // The result is never null, though it may be empty or hold entries whose lists are null.
        return alleSyncData;
    }
}
