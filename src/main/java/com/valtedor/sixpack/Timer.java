/*
 * Runs a stopwatch for the exercise whose id and name are stored in preferences. onCreate loads
 * the exercise and its stored times from DatabaseHelper, sets the image and best time, and may
 * request an interstitial. The start button runs preTimer, a four-second lead-in whose onFinish
 * calls myTimer; the stopwatch then refreshes the minute, second and hundredth views every 10 ms.
 * The stop button cancels the stopwatch, inserts the result with insertTime, compares it with the
 * earlier best and may show the ad. isRunning, current_time and the TextViews are shared between
 * the ticks and the stop handler.
 */
package com.valtedor.sixpack;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valtedor.sixpack.data.ExercisesData;
import com.valtedor.sixpack.data.TimerData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Times how long an exercise is held and stores the result.
 */
public class Timer extends AppCompatActivity {

    TextView tv_minutes, tv_seconds, tv_miliseconds, tv_hours, support_text, best_time, pre_time, new_record;
    long currTime, current_time;
    String myTime, dayOfTheWeek;
    int minutes;
    CountDownTimer cdTimer;
    CountDownTimer preTimer;
    boolean isRunning = false;
    FloatingActionButton start_timer, stop_timer;
    ArrayList<ExercisesData> exercise;
    ArrayList<TimerData> timerData;
    DatabaseHelper db;
    InterstitialAd interstitial;
    double newTime = 1;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("myPreferences",MODE_PRIVATE);
        editor = sharedPreferences.edit();
        db = DatabaseHelper.getInstance(this);

        // Both queries use the same exercise_id; exercise.get(0) below needs at least one row, so
        // an id with no exercise throws there.
        exercise = db.getExercise(sharedPreferences.getInt("exercise_id",0));
        timerData = db.getTimerResults(sharedPreferences.getInt("exercise_id",0));

        // When the "ads" purchase check fails, the interstitial is requested at creation, so it
        // can finish loading before displayInterstitial runs after a stop.
        if(!MainActivity.bp.isPurchased("ads")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitial.loadAd(adRequest);

        }

        setTitle(sharedPreferences.getString("exercise_name", ""));

        setContentView(R.layout.timer);



        ImageView exercise_image = (ImageView) findViewById(R.id.exercise_image);

        // The image column holds a drawable name that is looked up at run time; an unknown name
        // gives 0.
        int resID = getResources().getIdentifier(exercise.get(0).getImage(), "drawable", getPackageName());

        exercise_image.setImageResource(resID);

        tv_hours = (TextView) findViewById(R.id.tv_hours);
        tv_minutes = (TextView) findViewById(R.id.tv_minutes);
        tv_seconds = (TextView) findViewById(R.id.tv_seconds);
        tv_miliseconds = (TextView) findViewById(R.id.tv_miliseconds);
        support_text = (TextView) findViewById(R.id.support_text);
        new_record = (TextView) findViewById(R.id.new_record);
        best_time = (TextView) findViewById(R.id.best_time);
        stop_timer = (FloatingActionButton) findViewById(R.id.stop_timer);
        pre_time = (TextView) findViewById(R.id.pre_time);

        // timerData.get(0) supplies the best time shown; with no stored result the label is
        // hidden.
        if(timerData.size() > 0) {
            best_time.setVisibility(View.VISIBLE);
            best_time.setText("Best time: " + timerData.get(0).getTimeResult());
        }else {
            best_time.setVisibility(View.GONE);
        }

        stop_timer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (isRunning) {
                    cdTimer.cancel();
                    stop_timer.setVisibility(View.GONE);
                    best_time.setVisibility(View.GONE);
                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM");
                    Date d = new Date();
                    dayOfTheWeek = sdf.format(d);


                    ContentValues values = new ContentValues();

                    values.put("exercise_id", sharedPreferences.getInt("exercise_id", 0));
                    values.put("created_on", dayOfTheWeek);
                    // current_time counts hundredths of a second, so dividing by 100 stores whole
                    // seconds: 7,543 becomes 75.
                    values.put("time", current_time/100);
                    // time_result is the minute text followed by the second text: "01:" and "15"
                    // give "01:15". Before the first full minute, the minute view keeps its layout
                    // text.
                    values.put("time_result", tv_minutes.getText().toString()+tv_seconds.getText().toString());

                    db.insertTime(values);
                    long time = current_time/100;
                    // timerData.get(0) holds the best time stored before this run.
                    if(timerData.size() == 0 || time > timerData.get(0).getTime()) {
                        new_record.setVisibility(View.VISIBLE);
                    }
                    if(!MainActivity.bp.isPurchased("ads")) {
                        displayInterstitial();
                    }
                }

            }
        });

        start_timer = (FloatingActionButton) findViewById(R.id.start_timer);
        start_timer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                preTimer();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    public void preTimer() {
        start_timer.setVisibility(View.GONE);
        support_text.setVisibility(View.GONE);
        best_time.setVisibility(View.GONE);
        pre_time.setVisibility(View.VISIBLE);

        preTimer = new CountDownTimer(4000, 100) {

            public void onTick(long millisUntilFinished) {
                if(millisUntilFinished > 3000) {
                    pre_time.setText(getResources().getString(R.string.starting_in));
                }else {
                    // Adding 1000 before dividing makes the countdown round up: 2,950 ms shows 3,
                    // 1,950 shows 2 and 950 shows 1. Above 3,000 ms the starting-in text is shown
                    // instead.
                    pre_time.setText(String.valueOf((millisUntilFinished + 1000) / 1000));
                }
                isRunning = true;
            }

            public void onFinish() {
                pre_time.setVisibility(View.GONE);
                myTimer();
            }
        }.start();
    }

    public void myTimer() {
        stop_timer.setVisibility(View.VISIBLE);

        // A very long countdown with 10 ms ticks serves as a stopwatch: elapsed time is the
        // 100,000,000 ms total minus what remains, and onFinish does nothing.
        cdTimer = new CountDownTimer(100000000, 10) {

            public void onTick(long millisUntilFinished) {
                isRunning = true;
                int elapsed = 100000000 - Integer.parseInt(String.valueOf(millisUntilFinished));


                if(elapsed < 60000) {
                    minutes = 0;
                }else {
                    minutes = elapsed/60000;
                }

                if(minutes > 0) {
                    tv_minutes.setVisibility(View.VISIBLE);

                    if(minutes < 10) {
                        tv_minutes.setText("0"+minutes+":");
                    }else {
                        tv_minutes.setText(minutes+":");
                    }

                    // currTime holds hundredths of a second within the current minute. At 75,430
                    // ms elapsed, minutes is 1 and currTime is (75,430 - 60,000) / 10 = 1,543,
                    // while current_time keeps the full 7,543.
                    currTime = (100000000-millisUntilFinished - (minutes*60000))/10;
                }else {
                    currTime = (100000000-millisUntilFinished)/10;
                }

                current_time = (100000000-millisUntilFinished)/10;

                // A one-digit value, during the first 100 ms of a minute, is padded to two digits.
                myTime = currTime < 10 ? "0" + currTime : String.valueOf(currTime);

                // The last two digits of myTime are hundredths and the two before them are
                // seconds: "1543" shows 15 and 43, "543" shows 05 and 43, and "43" shows 00 and
                // 43.
                if(myTime != null && myTime.length() >= 2  ) {
                    tv_miliseconds.setText(myTime.substring(myTime.length() - 2));

                    if(myTime.length() == 2) {
                        tv_seconds.setText("00");
                    }else if(myTime.length() == 3) {
                        tv_seconds.setText("0"+myTime.substring(0,myTime.length() - 2));
                    }else {
                        tv_seconds.setText(myTime.substring(myTime.length() - 4,myTime.length() - 2));
                    }
                }
            }

            public void onFinish() {
                if(isRunning) {

                }
            }
        };
        cdTimer.start();
    }

    /**
     * interstitial exists only when the same purchase check failed in onCreate, and show runs only
     * once the ad has loaded; otherwise nothing appears.
     */
    public void displayInterstitial() {
        if(!MainActivity.bp.isPurchased("ads")) {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen ends the lead-in or the stopwatch that still runs.
        if(preTimer != null) {
            preTimer.cancel();
        }
        if(cdTimer != null) {
            cdTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Maps a time value to a rank name by ranges: below 20 is Newbie, 20 to 59 Beginner, 60 to 179
     * Intermediate, up to 299 Advanced, up to 599 Expert, up to 1199 Master, up to 1799 Superman
     * and up to 2999 Olympian. 3,000 or more is The Plank Legend, so 45 returns Beginner and 3,000
     * returns The Plank Legend.
     */
    public String checkResult(long timeResult) {
        String result_timer = "";

        if(timeResult < 20) {
            result_timer = "Newbie";
        } else if(timeResult > 19 && timeResult < 60) {
            result_timer = "Beginner";
        } else if(timeResult > 59 && timeResult < 180) {
            result_timer = "Intermediate";
        } else if(timeResult > 179 && timeResult < 300) {
            result_timer = "Advanced";
        } else if(timeResult > 299 && timeResult < 600) {
            result_timer = "Expert";
        } else if(timeResult > 599 && timeResult < 1200) {
            result_timer = "Master";
        } else if(timeResult > 1199 && timeResult < 1800) {
            result_timer = "Superman";
        } else if(timeResult > 1799 && timeResult < 3000) {
            result_timer = "Olympian";
        } else {
            result_timer = "The Plank Legend";
        }

        return result_timer;
    }
}
