/*
 * Offers three difficulty cards for the chosen challenge; a click stores level, difficulty name,
 * challenge_number 0 and day 1 in "myPreferences" and opens a dialog listing that day's exercises.
 * The gold card opens the dialog only after the "gold_workout" purchase and otherwise starts that
 * purchase. The dialog's start button opens TimerChallenge, which reads the same preference keys,
 * so the stored values must be committed before it starts.
 */
package com.valtedor.sixpack;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.valtedor.sixpack.adapter.ExercisesAdapter;
import com.valtedor.sixpack.data.ChallengeData;
import com.valtedor.sixpack.data.ExercisesData;

import java.util.ArrayList;

public class WorkoutActivity extends AppCompatActivity {
    DatabaseHelper db;
    FloatingActionButton go_timer;
    FloatingActionButton go_youtube;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    ArrayList<ChallengeData> hard;
    ArrayList<ChallengeData> medium;
    ArrayList<ChallengeData> easy;
    ArrayList<ChallengeData> new_hard;
    ArrayList<ChallengeData> new_medium;
    ArrayList<ChallengeData> new_easy;
    View progress1, progress2, progress3;
    TextView tv_score1, tv_score2, tv_score3, record;
    private ArrayList<ExercisesData> exercise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_activity);
        //Setup database and sharedPreferences
        db = DatabaseHelper.getInstance(this);
        sharedPreferences = getSharedPreferences("myPreferences",MODE_PRIVATE);
        editor = sharedPreferences.edit();
        setTitle(sharedPreferences.getString("challenge_name",""));
        // Resetting my_own_workout_id to 0 makes TimerChallenge look up exercises by challenge_id,
        // the same way this dialog does.
        editor.putInt("my_own_workout_id", 0);
        editor.commit();
        CardView cv1 = (CardView) findViewById(R.id.cv1);
        CardView cv2 = (CardView) findViewById(R.id.cv2);
        CardView cv3 = (CardView) findViewById(R.id.cv3);

        cv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so workoutDialog and TimerChallenge read the new
                // level and day at once.
                editor.putInt("level", 1);
                editor.putString("difficulty_name", getResources().getString(R.string.bronze));
                editor.putInt("challenge_number", 0);
                editor.putInt("challenge_day", 1);
                editor.commit();
                workoutDialog();
            }
        });

        cv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("level", 2);
                editor.putString("difficulty_name", getResources().getString(R.string.silver));
                editor.putInt("challenge_number", 0);
                editor.putInt("challenge_day", 1);
                editor.commit();
                workoutDialog();
            }
        });

        cv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the purchase no dialog opens; only the purchase flow starts.
                if(MainActivity.bp.isPurchased("gold_workout")){
                    editor.putInt("level", 3);
                    editor.putString("difficulty_name", getResources().getString(R.string.gold));
                    editor.putInt("challenge_number", 0);
                    editor.putInt("challenge_day", 1);
                    editor.commit();
                    workoutDialog();
                }else{
                    MainActivity.bp.purchase(WorkoutActivity.this, "gold_workout");
                }
            }
        });


    }

    public void workoutDialog(){

        //Creating the popup screen with all the details
        LayoutInflater inflater = LayoutInflater.from(this);
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);

        //Set popup to have no title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Set it to be in the middle of the screen and not in the top or bottom
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        window.getAttributes();

        // Darkens the screen behind the dialog to 70%.
        window.setDimAmount(0.7f);

        //Connect popup view to the xml file
        View dialoglayout = inflater.inflate(R.layout.exercise_popup, null);
        dialog.setContentView(dialoglayout);
        //Setting the width and height of the popup
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //Define popup views
        TextView challenge_tv = (TextView) dialog.findViewById(R.id.challenge_tv);
        FloatingActionButton start_challenge = (FloatingActionButton) dialog.findViewById(R.id.start_challenge);
        ListView lv_exercises = (ListView) dialog.findViewById(R.id.lv_exercise);

        // Uses the same day, level and challenge_id as TimerChallenge's default lookup, so the
        // listed exercises are the ones that will be timed.
        ArrayList<ChallengeData> challenge = db.getChallengeExercises(sharedPreferences.getInt("challenge_day",0),sharedPreferences.getInt("level",1),sharedPreferences.getInt("challenge_id",0));
        ExercisesAdapter eAdapter = new ExercisesAdapter(this, challenge);

        lv_exercises.setAdapter(eAdapter);
        challenge_tv.setText(sharedPreferences.getString("challenge_name","")+ " - "+sharedPreferences.getString("difficulty_name","Bronze"));


        start_challenge.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Closes the dialog first so it is not left open over this screen when the user
                // comes back from the timer.
                dialog.dismiss();
                Intent intent = new Intent(WorkoutActivity.this, TimerChallenge.class);
                startActivity(intent);
            }
        });


        dialog.show();
    }



}
