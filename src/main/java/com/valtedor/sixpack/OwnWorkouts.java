/*
 * Lists the user's own workouts and lets the user preview, edit, start or create one. The title
 * comes from the "challenge_name" preference set by the home list. Tapping a row stores level 1,
 * day 1, challenge number 0 and the row's name and id in "myPreferences", then opens a dialog that
 * reads those keys back to query the workout's exercises, so the commit must come first. The
 * create button opens CreateWorkout only once "create_workout" has been bought.
 */
package com.valtedor.sixpack;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.sixpack.adapter.ExercisesAdapter;
import com.valtedor.sixpack.adapter.OwnWorkoutsAdapter;
import com.valtedor.sixpack.data.ChallengeData;
import com.valtedor.sixpack.data.WorkoutsData;

import java.util.ArrayList;

public class OwnWorkouts extends AppCompatActivity {

    DatabaseHelper db;

    ListView lv_workouts;
    ArrayList<WorkoutsData> workouts;
    OwnWorkoutsAdapter workoutsAdapter;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    FloatingActionButton create_workout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.own_workouts);

        db = DatabaseHelper.getInstance(this);
        sharedPreferences = this.getSharedPreferences("myPreferences", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        setTitle(sharedPreferences.getString("challenge_name", ""));

        // Loaded once in onCreate, so a workout saved in CreateWorkout appears only when this
        // activity is created again.
        workouts = db.getOwnWorkouts();

        lv_workouts = (ListView) findViewById(R.id.lv_workouts);
        workoutsAdapter = new OwnWorkoutsAdapter(this, workouts);
        lv_workouts.setAdapter(workoutsAdapter);

        lv_workouts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

                editor.putInt("level", 1);
                editor.putString("difficulty_name", tv_name.getText().toString());
                editor.putInt("challenge_number", 0);
                editor.putInt("challenge_day", 1);
                // tv_id must hold a plain integer or parseInt throws; this id selects which
                // workout's exercises the dialog lists.
                editor.putInt("my_own_workout_id", Integer.parseInt(tv_id.getText().toString()));
                editor.commit();

                // Called after commit, so the query inside sees the values just written.
                workoutDialog();
            }
        });

        create_workout = (FloatingActionButton) findViewById(R.id.create_workout);
        create_workout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(MainActivity.bp.isPurchased("create_workout")) {
                    // Overwrites the id left by a previously tapped workout with 0 before
                    // CreateWorkout opens, and lists its rows at level 1, day 1 like a tap does.
                    editor.putInt("my_own_workout_id", 0);
                    editor.putInt("level", 1);
                    editor.putInt("challenge_day", 1);
                    editor.commit();
                    Intent intent = new Intent(OwnWorkouts.this, CreateWorkout.class);
                    startActivity(intent);
                }
                else{
                    // Without the purchase, this tap does not open CreateWorkout; the billing flow
                    // for "create_workout" starts instead.
                    MainActivity.bp.purchase(OwnWorkouts.this, "create_workout");
                }

            }
        });

    }

    /**
     * Builds and shows a full-width, centred dialog previewing the exercises of the workout picked
     * in the list, with buttons to edit it or start it.
     */
    public void workoutDialog() {

        LayoutInflater inflater = LayoutInflater.from(this);

        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        // The no-title feature must be requested before setContentView below, because Android
        // requires window features to be set before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.getWindow().getAttributes();
        dialog.getWindow().setDimAmount(0.7f);

        View dialoglayout = inflater.inflate(R.layout.exercise_popup_edit, null);
        dialog.setContentView(dialoglayout);
        // Makes the dialog span the screen width while its height follows its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView challenge_tv = (TextView) dialog.findViewById(R.id.challenge_tv);
        final FloatingActionButton start_challenge = (FloatingActionButton) dialog.findViewById(R.id.start_challenge);

        final ListView lv_exercises = (ListView) dialog.findViewById(R.id.lv_exercise);

        // Day, level and workout id come from the preferences written by the row tap; the defaults
        // 1, 1 and 0 apply only if nothing was stored.
        final ArrayList<ChallengeData> challenge = db.getChallengeExercises(sharedPreferences.getInt("challenge_day",1), sharedPreferences.getInt("level", 1), sharedPreferences.getInt("my_own_workout_id", 0));
        final ExercisesAdapter eAdapter = new ExercisesAdapter(this, challenge);
        lv_exercises.setAdapter(eAdapter);

        challenge_tv.setText(sharedPreferences.getString("difficulty_name",""));

        FloatingActionButton edit_challenge = (FloatingActionButton) dialog.findViewById(R.id.edit_challenge);
        // Opens CreateWorkout with the dialog still showing and "my_own_workout_id" still set to
        // the tapped workout, unlike the create button, which resets it to 0.
        edit_challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OwnWorkouts.this, CreateWorkout.class);
                startActivity(intent);
            }
        });

        start_challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the dialog is not still showing when the user returns to this
                // screen.
                dialog.dismiss();

                Intent intent = new Intent(OwnWorkouts.this, TimerChallenge.class);
                startActivity(intent);
            }
        });

        dialog.show();
    }
}
