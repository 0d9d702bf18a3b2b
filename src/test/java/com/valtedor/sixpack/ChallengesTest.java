/*
 * Drives the challenge screens on Robolectric with the imported data: the challenges tab, the
 * workout and 30-day level screens, the day grid, timed and repetition runs, and the database
 * queries behind them. Helpers mark days done directly in the database, then the screens are
 * reopened to read the new state. Paid levels go through MainActivity.bp: a locked card first
 * records a purchase request, and it opens only after the test marks that item bought.
 */
package com.valtedor.sixpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valtedor.sixpack.adapter.ThirtyDayAdapter;
import com.valtedor.sixpack.data.ChallengeData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

public class ChallengesTest extends AppTest {

    /** Marks the first days of a level of the 30-day challenge done, as a finished run does. */
    static void doneDays(int level, int days) {
        // Category 2 is the 30-day challenge. Its rows come back one per day in day order, so the
        // first "days" entries are days 1 up to days.
        ArrayList<ChallengeData> rows = db().getChallengeResults(level, 2);
        for (int i = 0; i < days; i++) {
            // setChallenge takes the row id, not the day number.
            db().setChallenge(rows.get(i).getId());
        }
    }

    static ListView challengesTab() {
        // Each call launches again through SplashActivity, so the list reflects database changes
        // made since the last launch.
        MainActivity main = launch();
        return (ListView) main.findViewById(R.id.lv_challenges);
    }

    static String popupRow(int position) {
        return row((ListView) dialog().findViewById(R.id.lv_exercise), position, R.id.seconds);
    }

    @Test
    public void challengesTabShowsTheThirtyDayRowAndOpensEachScreen() {
        ListView rows = challengesTab();
        // Position 0 opens the workouts, 1 the 30-day challenge and 2 the own workouts, as the
        // taps below check.
        assertEquals(3, rows.getAdapter().getCount());
        View thirty = rows.getAdapter().getView(1, null, rows);
        assertEquals("Bronze - Day 1", text(thirty, R.id.tv_score));
        // With no day done the progress label is hidden.
        assertEquals(View.GONE, thirty.findViewById(R.id.progress).getVisibility());

        tap(rows, 0);
        // The row's id and name are stored in shared preferences before WorkoutActivity starts.
        assertEquals(1, prefs().getInt("challenge_id", 0));
        assertEquals("Workout", prefs().getString("challenge_name", ""));
        next(WorkoutActivity.class);
        tap(rows, 1);
        next(ChallengeActivity.class);
        tap(rows, 2);
        next(OwnWorkouts.class);

        // Nine done silver days move the row to Silver. It shows 10%, not 9 of 30 (which would be
        // 30%); 10% matches 9 of all 90 days.
        doneDays(2, 9);
        rows = challengesTab();
        thirty = rows.getAdapter().getView(1, null, rows);
        // Only the prefix is checked; the day number after it is not.
        assertTrue(text(thirty, R.id.tv_score).startsWith("Silver - Day "));
        assertEquals("10%", text(thirty, R.id.progress));
    }

    @Test
    public void workoutLevelsOpenTheirPopupAndGoldWaitsForItsPurchase() {
        tap(challengesTab(), 0);
        WorkoutActivity workout = next(WorkoutActivity.class);
        // The silver card is free, so its popup opens at once with three exercises.
        click(workout, R.id.cv2);
        assertEquals(3, ((ListView) dialog().findViewById(R.id.lv_exercise)).getAdapter().getCount());
        assertEquals("40 seconds", popupRow(0));
        // Starting from the popup opens TimerChallenge on the popup's first exercise.
        dialog().findViewById(R.id.start_challenge).performClick();
        assertEquals("Plank", next(TimerChallenge.class).tv_name.getText().toString());

        // Kept so the test can prove that tapping the locked gold card opens no new dialog.
        Dialog before = dialog();
        click(workout, R.id.cv3);
        assertSame(before, dialog());
        // The unbought gold card only requests gold_workout. Once that item is marked bought, the
        // same tap opens a popup whose first hold is 60 seconds.
        assertEquals("gold_workout", MainActivity.bp.purchaseRequests.get(0));
        MainActivity.bp.markBoughtByTest("gold_workout");
        click(workout, R.id.cv3);
        assertNotSame(before, dialog());
        assertEquals("60 seconds", popupRow(0));
    }

    @Test
    public void challengeLevelsShowTheNextDayAndOpenThirtyDay() {
        ListView rows = challengesTab();
        // Bronze fully done and silver two days in: bronze reads Done, silver shows its next day
        // (3), and gold still shows day 1.
        doneDays(1, 30);
        doneDays(2, 2);
        tap(rows, 1);
        ChallengeActivity levels = next(ChallengeActivity.class);
        assertEquals("Done", levels.tv_score1.getText().toString());
        assertEquals("Day 3", levels.tv_score2.getText().toString());
        assertEquals("Day 1", levels.tv_score3.getText().toString());
        // Weights are rounded percentages of 30 days: 30 gives 100, 2 gives 6.67 rounded to 7, and
        // 0 gives 0.
        assertEquals(100f, ((LinearLayout.LayoutParams) levels.progress1.getLayoutParams()).weight, 0);
        assertEquals(7f, ((LinearLayout.LayoutParams) levels.progress2.getLayoutParams()).weight, 0);
        assertEquals(0f, ((LinearLayout.LayoutParams) levels.progress3.getLayoutParams()).weight, 0);

        // Opening a level card stores its number under "level" before ThirtyDay starts.
        click(levels, R.id.cv2);
        assertEquals(2, prefs().getInt("level", 0));
        assertEquals("Silver", next(ThirtyDay.class).level.getText().toString());
        click(levels, R.id.cv3);
        // Gold waits for gold_challenge: the stored level stays 2 until the test marks that item
        // bought.
        assertEquals("gold_challenge", MainActivity.bp.purchaseRequests.get(0));
        assertEquals(2, prefs().getInt("level", 0));
        MainActivity.bp.markBoughtByTest("gold_challenge");
        click(levels, R.id.cv3);
        assertEquals(3, prefs().getInt("level", 0));
        next(ThirtyDay.class);
    }

    @Test
    public void thirtyDayGridRunsTheActiveDayAndStartsOver() {
        ListView rows = challengesTab();
        doneDays(1, 2);
        tap(rows, 1);
        click(next(ChallengeActivity.class), R.id.cv1);
        ThirtyDay grid = next(ThirtyDay.class);
        GridView days = grid.gridView;
        assertEquals(30, days.getAdapter().getCount());
        // Two of 30 bronze days done: 6.67% shows rounded as 7%.
        assertEquals("7%", grid.score.getText().toString());

        // Position 3 is day 4, beyond the next open day, so tapping it leaves the latest dialog
        // unchanged. Position 2 (day 3) is the active day and opens a new one.
        tap(days, 3);
        Dialog none = dialog();
        tap(days, 2);
        assertNotSame(none, dialog());
        // challenge_day is stored 1-based, so position 2 saves day 3.
        assertEquals(3, prefs().getInt("challenge_day", 0));
        assertEquals("13 seconds", popupRow(0));
        dialog().findViewById(R.id.start_challenge).performClick();
        TimerChallenge run = next(TimerChallenge.class);
        // The run's title joins the day and the level name.
        assertEquals("Day 3 - Bronze", run.getTitle().toString());

        // The refresh item asks for confirmation first. Confirming clears the level's done rows,
        // so the score drops to 0% and day 2 (position 1) is no longer active.
        assertTrue(shadowOf(grid).clickMenuItem(R.id.refresh));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0%", grid.score.getText().toString());
        assertEquals(0, db().getChallengeResultsCategory(1, 2).get(0).getAmount());
        assertEquals("0", row(days, 1, R.id.is_active));
    }

    @Test
    public void timedRunGoesThroughEachExerciseThenMarksTheDayDone() {
        tap(challengesTab(), 1);
        click(next(ChallengeActivity.class), R.id.cv1);
        tap(next(ThirtyDay.class).gridView, 0);
        dialog().findViewById(R.id.start_challenge).performClick();
        TimerChallenge run = next(TimerChallenge.class);
        assertEquals("Plank", run.tv_name.getText().toString());
        // Bronze day 1 starts with an 11-second Plank hold.
        assertEquals("11", run.tv_seconds.getText().toString());

        click(run, R.id.start_timer);
        // 17 seconds in total carry the run past the first hold. The next exercise shows, and the
        // start button returns for it, while the day is not yet marked done.
        elapse(6000);
        elapse(11000);
        assertEquals("Elbow plank", run.tv_name.getText().toString());
        assertEquals(View.VISIBLE, run.start_timer.getVisibility());
        assertEquals(0, db().getChallengeResultsCategory(1, 2).get(0).getAmount());

        click(run, R.id.start_timer);
        // The last exercise ends within another 17 seconds. The screen finishes and the bronze
        // summary reports day 1 done.
        elapse(17000);
        assertTrue(run.isFinishing());
        assertEquals(1, db().getChallengeResultsCategory(1, 2).get(0).getDay());

        // Leaving the screen ends its countdown: the closed screen moves on to no next exercise.
        ActivityController<TimerChallenge> left = Robolectric.buildActivity(TimerChallenge.class).setup();
        click(left.get(), R.id.start_timer);
        elapse(6000);
        // The countdown is cut off by destroy, so the later 11 seconds leave the name on Plank.
        left.pause().stop().destroy();
        elapse(11000);
        assertEquals("Plank", left.get().tv_name.getText().toString());

        // A workout run (challenge_number 0) marks nothing.
        prefs().edit().putInt("challenge_number", 0).putInt("challenge_id", 1).commit();
        TimerChallenge workout = Robolectric.buildActivity(TimerChallenge.class).setup().get();
        // Workout 1 has three exercises. Each start gets 26 seconds, which lets every hold end,
        // and category 1 still reports no done rows.
        for (int i = 0; i < 3; i++) {
            click(workout, R.id.start_timer);
            elapse(26000);
        }
        assertTrue(workout.isFinishing());
        assertEquals(0, db().getChallengeResultsCategory(1, 1).get(0).getAmount());
    }

    @Test
    public void repetitionRunShowsRepsAndMarksTheDayDone() {
        launch();
        ArrayList<ChallengeData> rows = new ArrayList<>();
        // Two type-2 rows for a new category 4, day 1, level 1. The rep count is exercise*5, so
        // exercise 3 gets 15 and exercise 4 gets 20.
        for (int exercise = 3; exercise <= 4; exercise++) {
            ChallengeData row = new ChallengeData();
            row.setDay(1);
            row.setExerciseId(exercise);
            row.setType(2);
            row.setSeconds(exercise * 5);
            row.setLevel(1);
            row.setCategoryId(4);
            rows.add(row);
        }
        db().insertChallenge(rows);
        prefs().edit().putInt("challenge_id", 4).putInt("level", 1).commit();
        // ThirtyDay is built straight from the stored challenge_id and level, skipping the level
        // screen.
        ThirtyDay grid = Robolectric.buildActivity(ThirtyDay.class).setup().get();
        tap(grid.gridView, 0);
        assertEquals("15 reps", popupRow(0));
        dialog().findViewById(R.id.start_challenge).performClick();

        RepChallenge run = next(RepChallenge.class);
        assertEquals("Jackknife", run.tv_name.getText().toString());
        assertEquals("15", run.tv_seconds.getText().toString());
        assertEquals("reps", run.tv_miliseconds.getText().toString());
        // In a repetition run each start tap moves on to the next exercise with no countdown. The
        // second tap ends the run and marks the day done.
        click(run, R.id.start_timer);
        assertEquals("Crunches", run.tv_name.getText().toString());
        assertEquals("20", run.tv_seconds.getText().toString());
        click(run, R.id.start_timer);
        assertTrue(run.isFinishing());
        assertEquals(1, db().getChallengeResultsCategory(1, 4).get(0).getAmount());
    }

    @Test
    public void challengeQueries() {
        launch();
        doneDays(1, 3);
        doneDays(2, 1);
        ArrayList<ChallengeData> days = db().getChallengeResults(1, 2);
        assertEquals(30, days.size());
        // Indexes are zero-based: index 2 is day 3, the last one marked done.
        assertEquals(1, days.get(2).getIsDone());
        assertEquals(0, days.get(3).getIsDone());
        ChallengeData bronze = db().getChallengeResultsCategory(1, 2).get(0);
        // The category summary counts done rows as amount, and its day equals that count here.
        assertEquals(3, bronze.getAmount());
        assertEquals(3, bronze.getDay());

        // updateChallenge(1, 2) resets only bronze of category 2; silver keeps its one done day.
        db().updateChallenge(1, 2);
        assertEquals(0, db().getChallengeResultsCategory(1, 2).get(0).getAmount());
        assertEquals(1, db().getChallengeResultsCategory(2, 2).get(0).getAmount());
    }

    @Test
    public void thirtyDayAdapterChoosesDoneActiveOrLocked() {
        MainActivity main = launch();
        // Flags 1,1,0,0,1: each done day and the first not-done day are active ("1") with a blue
        // or plain box. A later not-done day is locked, even when a done day follows it.
        int[] flags = {1, 1, 0, 0, 1};
        ArrayList<ChallengeData> days = new ArrayList<>();
        for (int flag : flags) {
            ChallengeData day = new ChallengeData();
            day.setIsDone(flag);
            days.add(day);
        }
        ThirtyDayAdapter adapter = new ThirtyDayAdapter(main, days);
        String[] active = {"1", "1", "1", "0", "1"};
        int[] box = {R.drawable.boxblue, R.drawable.boxblue, R.drawable.box, R.drawable.box_inactive, R.drawable.boxblue};
        for (int i = 0; i < flags.length; i++) {
            View cell = adapter.getView(i, null, null);
            assertEquals(active[i], text(cell, R.id.is_active));
            assertEquals(box[i], shadowOf(cell.findViewById(R.id.day).getBackground()).getCreatedFromResId());
        }
        // The cell is built from the adapter's list on each getView, so turning day 1 to not done
        // makes its box plain.
        days.get(0).setIsDone(0);
        assertEquals(R.drawable.box, shadowOf(adapter.getView(0, null, null).findViewById(R.id.day).getBackground()).getCreatedFromResId());
    }
}
