/*
 * Builds a user-defined workout. When no "my_own_workout_id" is stored, a name dialog inserts a
 * workout row and saves the returned id to shared preferences. The exercises for that id are
 * listed through getChallengeExercises. The add button opens AddExercise once the id exists,
 * tapping a listed exercise opens a dialog to change its seconds, and the complete button opens
 * OwnWorkouts. refreshData reloads the shared list in place after each insert or update and in
 * onResume, which also picks up rows AddExercise inserted.
 */
package com.valtedor.sixpack;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.sixpack.adapter.ExercisesAdapterWorkout;
import com.valtedor.sixpack.data.ChallengeData;

import java.util.ArrayList;

public class CreateWorkout extends AppCompatActivity {

    DatabaseHelper db;
    ExercisesAdapterWorkout mAdapter;
    ArrayList<ChallengeData> workoutExercises;
    ListView lv_exercises;
    TextView add_exercise;
    FloatingActionButton complete;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_workout);

        db = DatabaseHelper.getInstance(this);

        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        setTitle(getResources().getString(R.string.create_workout));

        complete = (FloatingActionButton)findViewById(R.id.complete);
        add_exercise = (TextView)findViewById(R.id.add_exercise);

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateWorkout.this, OwnWorkouts.class);

                startActivity(intent);
            }
        });

        add_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // AddExercise takes its category_id from this key, so it is only opened once a
                // workout exists; otherwise the user is asked to name one first.
                if (sharedPreferences.getInt("my_own_workout_id", 0) > 0)
                {
                    Intent intent = new Intent(CreateWorkout.this, AddExercise.class);

                    startActivity(intent);
                }
                else
                {
                    nameDialog();
                }

            }
        });




        lv_exercises = (ListView)findViewById(R.id.lv_exercises);




        // "challenge_day" and "level" default to 1, matching the day-1, level-1 rows that
        // AddExercise inserts. Before a workout is named, the id argument is 0.
        workoutExercises = db.getChallengeExercises(sharedPreferences.getInt("challenge_day", 1), sharedPreferences.getInt("level", 1), sharedPreferences.getInt("my_own_workout_id", 0));
        // The adapter holds this same list object, which refreshData empties and refills, so
        // notifyDataSetChanged is enough to show new rows.
        mAdapter = new ExercisesAdapterWorkout(CreateWorkout.this, workoutExercises);
        lv_exercises.setAdapter(mAdapter);



        lv_exercises.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // tv_id carries the workout-exercise row id used for the update, exercise_id
                // carries the exercise itself, and tv_seconds carries the current duration.
                final TextView tv_id = (TextView)view.findViewById(R.id.tv_id);
                TextView exercise_id = (TextView)view.findViewById(R.id.exercise_id);
                final TextView tv_seconds = (TextView)view.findViewById(R.id.tv_seconds);

                int selected_exercise = Integer.parseInt(exercise_id.getText().toString());

                LayoutInflater inflater = LayoutInflater.from(CreateWorkout.this);
                final Dialog dialog = new Dialog(CreateWorkout.this);
                View dialoglayout = inflater.inflate(R.layout.timed_exercise, null);

                dialog.setContentView(dialoglayout);
                final EditText et_worktime = (EditText) dialoglayout.findViewById(R.id.et_worktime);
                LinearLayout ll_update =(LinearLayout)dialoglayout.findViewById(R.id.ll_update);
                // Reuses AddExercise's dialog layout, showing the update row and hiding the add
                // button.
                ll_update.setVisibility(View.VISIBLE);

                TextView update_exercise = (TextView) dialoglayout.findViewById(R.id.update_exercise);
                TextView add_exercise_textview = (TextView) dialoglayout.findViewById(R.id.add_exercise);
                add_exercise_textview.setVisibility(View.GONE);

                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                db.getExercise(selected_exercise);


                // Prefills the field with the row's current seconds, so confirming without edits
                // keeps the same value.
                et_worktime.setText(""+ Integer.parseInt(tv_seconds.getText().toString()));


                update_exercise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContentValues cValues = new ContentValues();
                        int seconds = 0;

                        // A blank field falls back to 20 seconds, the same default AddExercise
                        // uses.
                        if (et_worktime.getText().toString().isEmpty())
                        {
                             seconds = 20;
                        }
                        else
                        {
                             seconds = Integer.parseInt(et_worktime.getText().toString());

                        }

                        System.out.println("updating workout exercise = " + seconds + " - " + Integer.parseInt(tv_id.getText().toString()));
                        // The row is updated by its tv_id, then the list is reloaded before the
                        // dialog closes so the new seconds appear at once.
                        db.updateWorkoutExercise(seconds, Integer.parseInt(tv_id.getText().toString()));
                        refreshData();

                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });


        // Asks for a name straight away when no custom workout id is stored. This runs after the
        // list and adapter are set up, since the dialog's save handler calls refreshData.
        if (sharedPreferences.getInt("my_own_workout_id", 0) == 0)
        {
            nameDialog();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every return to this screen, including after AddExercise has inserted a row
        // and gone back.
        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        refreshData();
    }

    /**
     * Empties and refills the list the adapter owns with the rows for the stored day, level and
     * workout id, then notifies the adapter.
     */
    public void refreshData()
    {
        workoutExercises.clear();

        ArrayList<ChallengeData> newChallenges = db.getChallengeExercises(sharedPreferences.getInt("challenge_day", 1), sharedPreferences.getInt("level", 1), sharedPreferences.getInt("my_own_workout_id", 0));


        workoutExercises.addAll(newChallenges);
        mAdapter.notifyDataSetChanged();
    }

    public void nameDialog()
    {

        LayoutInflater inflater = LayoutInflater.from(CreateWorkout.this);
        final Dialog dialog = new Dialog(CreateWorkout.this);
        // Outside touches do not close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().getAttributes();
        dialog.getWindow().setDimAmount(0.7f);



        View dialoglayout = inflater.inflate(R.layout.create_workout_popup, null);

        dialog.setContentView(dialoglayout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);



        final EditText et_name = (EditText)dialog.findViewById(R.id.et_name);

        FloatingActionButton save_workout = (FloatingActionButton)dialog.findViewById(R.id.save_workout);

        save_workout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues cValues = new ContentValues();
                // A blank name saves and shows the my_own_workout string resource instead.
                if (et_name.getText().toString().isEmpty())
                {
                    cValues.put("name", getResources().getString(R.string.my_own_workout));

                    setTitle(getResources().getString(R.string.my_own_workout));
                }
                else
                {
                    cValues.put("name", et_name.getText().toString());
                    setTitle(et_name.getText().toString());
                }

                db.getLastId();
                // The new id is the last id plus 1, or 5 when getLastId returns 0. For example, 7
                // gives 8.
                int last_id = db.getLastId();

                if (last_id == 0)
                {
                    cValues.put("id", 5);
                }
                else {

                    cValues.put("id", last_id+1);
                }

                // The id returned by insertWorkout, not the computed one, is stored as the workout
                // id and narrowed from long to int through its string form.
                long insert_id = db.insertWorkout(cValues);
                System.out.println("DB INSERT SUCCESS! - id = "+ insert_id);

                // The commit happens before refreshData because refreshData reads
                // "my_own_workout_id" from these preferences.
                editor.putInt("my_own_workout_id", Integer.parseInt(String.valueOf(insert_id)));
                editor.commit();
                refreshData();
                dialog.dismiss();
            }
        });



        dialog.show();
    }



}
