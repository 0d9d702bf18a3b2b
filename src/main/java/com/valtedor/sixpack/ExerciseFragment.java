/*
 * Inflates the exercise layout and loads the exercise whose id is stored under exercise_id in the
 * myPreferences shared preferences into the exercise field, then returns the inflated view
 * unchanged.
 */
package com.valtedor.sixpack;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtedor.sixpack.data.ExercisesData;

import java.util.ArrayList;

public class ExerciseFragment extends Fragment {

    DatabaseHelper db;
    ArrayList<ExercisesData> exercise;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.exercise, container, false);

        // getInstance keeps only the application context, so passing the hosting Activity here
        // does not tie the shared helper to it.
        db = DatabaseHelper.getInstance(getActivity());
        sharedPreferences = getActivity().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        exercise = db.getExercise(sharedPreferences.getInt("exercise_id", 0));

        return view;
    }

}
