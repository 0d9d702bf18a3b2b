/*
 * Lists every exercise from the database in a grid and lets the user attach one to the custom
 * workout whose id is stored under "my_own_workout_id" in shared preferences. Tapping a cell opens
 * a dialog for the work time. Confirming inserts a workout-exercise row through DatabaseHelper,
 * closes the dialog and leaves the screen through back navigation. CreateWorkout only opens this
 * screen once that id is above 0, so the inserted row's category_id points at an existing workout.
 */
package com.valtedor.sixpack;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valtedor.sixpack.adapter.ExercisesListAdapter;
import com.valtedor.sixpack.data.ExercisesData;

import java.util.ArrayList;

public class AddExercise extends AppCompatActivity {

    DatabaseHelper db;
    ArrayList<ExercisesData> exercises;
    ExercisesListAdapter exercisesAdapter;
    GridView gv_exercises;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercises);

        setTitle(getResources().getString(R.string.select_exercise));

        // This preferences file is shared with CreateWorkout and ChallengeActivity, and
        // "my_own_workout_id" is written by CreateWorkout after it inserts the workout.
        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        db = DatabaseHelper.getInstance(this);
        exercises = db.getExercises();

        gv_exercises = (GridView) findViewById(R.id.gv_exercises);
        exercisesAdapter = new ExercisesListAdapter(AddExercise.this, exercises);
        gv_exercises.setAdapter(exercisesAdapter);

        gv_exercises.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // The exercise id is parsed from the tapped cell's tv_id text rather than looked
                // up by position, so the adapter must fill that view with an integer string.
                TextView exercise_id = (TextView)view.findViewById(R.id.tv_id);
                final int selected_exercise = Integer.parseInt(exercise_id.getText().toString());

                LayoutInflater inflater = LayoutInflater.from(AddExercise.this);
                final Dialog dialog = new Dialog(AddExercise.this);
                View dialoglayout = inflater.inflate(R.layout.timed_exercise, null);

                dialog.setContentView(dialoglayout);
                final EditText et_worktime = (EditText) dialoglayout.findViewById(R.id.et_worktime);
                TextView add_exercise = (TextView) dialoglayout.findViewById(R.id.add_exercise);



                // Stretches the dialog to full width while keeping its height to its content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                db.getExercise(selected_exercise);

                add_exercise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContentValues cValues = new ContentValues();

                        // Links the new row to the custom workout, falling back to 0 if the key
                        // was never written.
                        cValues.put("category_id", sharedPreferences.getInt("my_own_workout_id", 0));

                        // A blank field stores the default of 20 seconds, while typed text such as
                        // "45" stores 45.
                        if (et_worktime.getText().toString().isEmpty())
                        {
                            cValues.put("seconds", 20);
                        }
                        else
                        {
                            int seconds = Integer.parseInt(et_worktime.getText().toString());
                            cValues.put("seconds", seconds);
                        }

                        cValues.put("exercise_id",  selected_exercise);
                        // Day 1 and level 1 match the defaults CreateWorkout uses for
                        // "challenge_day" and "level" when it lists this workout's exercises, so
                        // the new row shows up in that list.
                        cValues.put("type", 1);
                        cValues.put("day", 1);
                        cValues.put("level", 1);
                        System.out.println("Inserting in DB ; " +sharedPreferences.getInt("my_own_workout_id", 0));

                        db.createWorkoutExercise(cValues);

                        // After the insert, the dialog closes and the screen is left through back
                        // navigation.
                        dialog.dismiss();
                        onBackPressed();
                    }
                });





                dialog.show();

            }
        });


    }
}
