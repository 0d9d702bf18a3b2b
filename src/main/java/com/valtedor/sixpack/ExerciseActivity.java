/*
 * Shows one exercise chosen by the exercise_id stored in the myPreferences shared preferences: its
 * title, drawable image and best stored result, with buttons that start the Timer activity or play
 * the exercise's video in the YouTube standalone player. onResume loads the exercise again from
 * DatabaseHelper, so a result saved while away is shown on return.
 */
package com.valtedor.sixpack;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.valtedor.sixpack.data.ExercisesData;

import java.util.ArrayList;

public class ExerciseActivity extends AppCompatActivity{

    DatabaseHelper db;
    TextView record;
    FloatingActionButton go_youtube;
    FloatingActionButton go_timer;
    /**
     * Kept as a field so the click listeners read the current row when clicked.
     */
    private ArrayList<ExercisesData> exercise;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise);

        db = DatabaseHelper.getInstance(this);
        sharedPreferences = getSharedPreferences("myPreferences",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // A missing key falls back to id 0; getExercise still yields one row for it, with null
        // fields.
        exercise = db.getExercise(sharedPreferences.getInt("exercise_id", 0));

        setTitle(exercise.get(0).getName());

        ImageView exercise_image = (ImageView) findViewById(R.id.exercise_image);
        // getIdentifier finds the drawable named by the stored image string and returns 0 when no
        // drawable has that name.
        int resID = getResources().getIdentifier(exercise.get(0).getImage(), "drawable", getPackageName());
        exercise_image.setImageResource(resID);

        go_youtube = (FloatingActionButton) findViewById(R.id.go_youtube);
        go_timer = (FloatingActionButton) findViewById(R.id.go_timer);

        go_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Timer.class);
                startActivity(intent);
            }
        });

        go_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the video id come a start time of 0 ms, autoplay on, and lightbox mode off
                // so the player is not shown as a dialog.
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                        ExerciseActivity.this, DeveloperKey.DEVELOPER_KEY, exercise.get(0).getYoutube(), 0, true, false);
                startActivity(intent);
            }
        });

        record = (TextView) findViewById(R.id.record);
        // A null result means no timer row exists for this exercise, shown as 00:00.
        if(exercise.get(0).getTimeResult() == null) {
            record.setText("00:00");
        }else{
            record.setText(""+exercise.get(0).getTimeResult());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        sharedPreferences = getSharedPreferences("myPreferences",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        try {
            // Refills the same list object in place; onResume also runs right after onCreate, so
            // on first start the exercise is loaded twice.
            exercise.clear();
            ArrayList<ExercisesData> exercise_new = db.getExercise(sharedPreferences.getInt("exercise_id", 0));
            exercise.addAll(exercise_new);

            if (exercise.get(0).getTimeResult() == null) {
                record.setText("00:00");
            } else {
                record.setText("" + exercise.get(0).getTimeResult());
            }
        } catch (Exception e) {

        }
    }
}
