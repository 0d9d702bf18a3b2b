/*
 * Shows one challenge at one level as a grid of days, choosing both from the "level" and
 * "challenge_id" preferences. onCreate sets the title, difficulty and score, fills
 * challengeResults from DatabaseHelper and binds it to ThirtyDayAdapter. Tapping an active day
 * saves that day to preferences and opens a dialog listing its exercises, whose button starts
 * RepChallenge or TimerChallenge. The refresh menu item resets the challenge after a confirmation.
 * onResume reloads the grid and score, so changes made on the challenge screens show on return.
 */
package com.valtedor.sixpack;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.valtedor.sixpack.adapter.ExercisesAdapter;
import com.valtedor.sixpack.adapter.ThirtyDayAdapter;
import com.valtedor.sixpack.data.ChallengeData;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ThirtyDay extends AppCompatActivity {

    GridView gridView;
    ThirtyDayAdapter thirtyAdapter;
    ArrayList<ChallengeData> challengeResults;
    ArrayList<ChallengeData> newChallengeResults;
    DatabaseHelper db;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    TextView level, score;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thirty_day);

        db = DatabaseHelper.getInstance(this);
        sharedPreferences = getSharedPreferences("myPreferences",MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The title comes from the stored challenge name, and is empty when none is stored.
        setTitle(sharedPreferences.getString("challenge_name", ""));

        level = (TextView) findViewById(R.id.level);
        score = (TextView) findViewById(R.id.score);

        level.setText(sharedPreferences.getString("difficulty_name", "Bronze"));

        ArrayList<ChallengeData> challengeData = db.getChallengeResultsCategory(sharedPreferences.getInt("level", 1), sharedPreferences.getInt("challenge_id", 0));

        // The score is the first row's amount times 3.3333, rounded to a whole percent, or 0% when
        // there is no row. Here ROUND_UP is used, so 10 gives 33.333 and shows 34%, and 30 gives
        // 99.999 and shows 100%.
        if (challengeData.size() > 0) {
            BigDecimal myResult = new BigDecimal(String.valueOf(challengeData.get(0).getAmount()));
            myResult = myResult.multiply(new BigDecimal("3.3333")).setScale(0, BigDecimal.ROUND_UP);
            score.setText(myResult+"%");
        } else {
            score.setText("0%");
        }

        gridView = (GridView) findViewById(R.id.gridView);

        // The adapter keeps this list object, so the refresh and onResume paths clear and refill
        // it in place rather than replacing it, then call notifyDataSetChanged.
        challengeResults = db.getChallengeResults(sharedPreferences.getInt("level", 1), sharedPreferences.getInt("challenge_id", 0));

        thirtyAdapter = new ThirtyDayAdapter(this,challengeResults);
        gridView.setAdapter(thirtyAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The day, row id and active flag are read back from hidden TextViews in the
                // tapped cell, so parseInt throws if any of them holds non-numeric text.
                TextView tv_day = (TextView)view.findViewById(R.id.day);
                TextView tv_id = (TextView)view.findViewById(R.id.tv_id);
                TextView is_active = (TextView)view.findViewById(R.id.is_active);

                // Only cells whose flag text is 1 react; any other value ignores the tap.
                if(Integer.parseInt(is_active.getText().toString()) == 1) {
                    // commit writes synchronously, so challenge_day is already stored when the
                    // exercise query below reads it back from preferences.
                    editor.putInt("challenge_number", Integer.parseInt(tv_id.getText().toString()));
                    editor.putInt("challenge_day", Integer.parseInt(tv_day.getText().toString()));
                    editor.commit();

                    LayoutInflater inflater = LayoutInflater.from(ThirtyDay.this);
                    final Dialog dialog = new Dialog(ThirtyDay.this);
                    dialog.setCanceledOnTouchOutside(true);
                    // The dialog has no title and sits centered over a 0.7 dim; once its content
                    // is set, it spans the full width with a height that wraps its content.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.getWindow().getAttributes();
                    dialog.getWindow().setDimAmount(0.7f);

                    View dialoglayout = inflater.inflate(R.layout.exercise_popup, null);
                    dialog.setContentView(dialoglayout);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    TextView challenge_tv = (TextView) dialog.findViewById(R.id.challenge_tv);
                    FloatingActionButton start_challenge = (FloatingActionButton) dialog.findViewById(R.id.start_challenge);
                    ListView lv_exercises = (ListView) dialog.findViewById(R.id.lv_exercise);

                    // Lists the exercises for the tapped day within the same level and challenge.
                    ArrayList<ChallengeData> challenge = db.getChallengeExercises(sharedPreferences.getInt("challenge_day", 0), sharedPreferences.getInt("level", 1), sharedPreferences.getInt("challenge_id", 0));

                    ExercisesAdapter eAdapter = new ExercisesAdapter(ThirtyDay.this, challenge);
                    lv_exercises.setAdapter(eAdapter);

                    challenge_tv.setText(getResources().getString(R.string.day) + " " + sharedPreferences.getInt("challenge_day", 0) + " - " + sharedPreferences.getString("difficulty_name", "Bronze"));


                    start_challenge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Challenge id 4 goes to RepChallenge and every other id to
                            // TimerChallenge; the dialog is dismissed first either way.
                            if (sharedPreferences.getInt("challenge_id", 0) == 4) {
                                dialog.dismiss();
                                Intent intent = new Intent(ThirtyDay.this, RepChallenge.class);
                                startActivity(intent);
                            } else {
                                dialog.dismiss();
                                Intent intent = new Intent(ThirtyDay.this, TimerChallenge.class);
                                startActivity(intent);
                            }
                        }
                    });
                    dialog.show();
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refreshmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.refresh:
                AlertDialog.Builder builder = new AlertDialog.Builder(ThirtyDay.this);
                // The title joins challenge and difficulty names; "No" only closes the dialog, and
                // "Yes" runs the reset below.
                builder.setTitle(sharedPreferences.getString("challenge_name", "") + " - "+sharedPreferences.getString("difficulty_name", ""))
                        .setMessage(getResources().getString(R.string.are_you_sure_delete))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // updateChallenge runs before the reload, so the grid and the
                                // score read the rows as they stand after the reset.
                                db.updateChallenge(sharedPreferences.getInt("level", 1), sharedPreferences.getInt("challenge_id", 0));
                                challengeResults.clear();
                                newChallengeResults = db.getChallengeResults(sharedPreferences.getInt("level", 1), sharedPreferences.getInt("challenge_id", 0));
                                challengeResults.addAll(newChallengeResults);
                                thirtyAdapter.notifyDataSetChanged();
                                score  = (TextView) findViewById(R.id.score);

                                ArrayList<ChallengeData> challengeData = db.getChallengeResultsCategory(sharedPreferences.getInt("level", 1), sharedPreferences.getInt("challenge_id", 0));

                                if(challengeData.size() > 0) {
                                    BigDecimal myResult = new BigDecimal(String.valueOf(challengeData.get(0).getAmount()));
                                    // ROUND_HALF_UP rounds to the nearest whole percent: an amount
                                    // of 10 gives 33.333 and shows 33%, and 20 gives 66.666 and
                                    // shows 67%.
                                    myResult = myResult.multiply(new BigDecimal("3.3333")).setScale(0, BigDecimal.ROUND_HALF_UP);
                                    score.setText(myResult+"%");
                                }else {
                                    score.setText("0%");
                                }

                            }
                        })
                        .setNegativeButton(android.R.string.no, null).show();
                break;
            default:
                // Other items get the default handling; refresh returns true as soon as the dialog
                // is shown, before the user answers.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        sharedPreferences = getSharedPreferences("myPreferences",MODE_PRIVATE);
        editor = sharedPreferences.edit();

        challengeResults.clear();
        newChallengeResults = db.getChallengeResults(sharedPreferences.getInt("level", 1), sharedPreferences.getInt("challenge_id", 0));
        challengeResults.addAll(newChallengeResults);
        thirtyAdapter.notifyDataSetChanged();
        score  = (TextView) findViewById(R.id.score);
        ArrayList<ChallengeData> challengeData = db.getChallengeResultsCategory(sharedPreferences.getInt("level", 1), sharedPreferences.getInt("challenge_id", 0));

        if(challengeData.size() > 0) {
            BigDecimal myResult = new BigDecimal(String.valueOf(challengeData.get(0).getAmount()));
            myResult = myResult.multiply(new BigDecimal("3.3333")).setScale(0, BigDecimal.ROUND_HALF_UP);
            score.setText(myResult+"%");
        }else {
            score.setText("0%");
        }
    }
}
