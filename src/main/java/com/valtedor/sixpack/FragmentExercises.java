/*
 * Shows every exercise from the database in a grid and opens the detail screen for the one tapped.
 * Each tap stores the row's id and name under "exercise_id" and "exercise_name" in the shared
 * "myPreferences" file, committing before ExerciseActivity starts so that screen can read them.
 */
package com.valtedor.sixpack;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valtedor.sixpack.adapter.ExercisesListAdapter;
import com.valtedor.sixpack.data.ExercisesData;

import java.util.ArrayList;

/*
 * Shows all the exercises in a grid. Clicking an exercise stores its id and name
 * and opens the ExerciseActivity for it.
 */
public class FragmentExercises extends Fragment {

    GridView gv_exercises;

    ArrayList<ExercisesData> exercises;
    ArrayList<ExercisesData> new_exercises;
    ExercisesListAdapter exercisesAdapter;

    DatabaseHelper db;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.exercises, container, false);

        gv_exercises = (GridView) view.findViewById(R.id.gv_exercises);
        sharedPreferences = getActivity().getSharedPreferences("myPreferences", getActivity().MODE_PRIVATE);
        editor = sharedPreferences.edit();

        db = DatabaseHelper.getInstance(getActivity());

        // The grid is filled once, when the view is created, so changes in the database show only
        // after the view is built again.
        exercises = db.getExercises();
        exercisesAdapter = new ExercisesListAdapter(getActivity(), exercises);

        gv_exercises.setAdapter(exercisesAdapter);

        gv_exercises.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                // Parsing assumes the row's tv_id holds a plain integer; other text throws
                // NumberFormatException.
                editor.putInt("exercise_id", Integer.parseInt(tv_id.getText().toString()));
                editor.putString("exercise_name", tv_name.getText().toString());
                // commit is synchronous, so the keys are written before the new activity can read
                // them.
                editor.commit();
                Intent mIntent = new Intent(getActivity(), ExerciseActivity.class);
                // CLEAR_TOP closes activities stacked above an existing ExerciseActivity instead
                // of adding another copy.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            }
        });

        return view;
    }
}
