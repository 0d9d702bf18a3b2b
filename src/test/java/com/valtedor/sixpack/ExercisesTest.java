/*
 * Checks the exercises tab and the stopwatch flow against the four imported exercises: picking an
 * exercise, the exercise screen, the Timer screen and its rank table, the plank variations list,
 * the exercise fragment, and the exercise and timer queries. The result helper writes a timer row
 * directly as whole seconds plus its mm:ss text.
 */
package com.valtedor.sixpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.valtedor.sixpack.data.ExercisesData;
import com.valtedor.sixpack.data.TimerData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class ExercisesTest extends AppTest {

    static void result(int exercise, int seconds, String shown) {
        ContentValues values = new ContentValues();
        values.put("exercise_id", exercise);
        values.put("time", seconds);
        values.put("time_result", shown);
        // insertTime takes raw column values; exercise_id ties the row to its exercise.
        db().insertTime(values);
    }

    @Test
    public void exercisesTabExerciseScreenAndStopwatch() {
        MainActivity main = launch();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // The exercises sit on the pager's second page, so the pager must settle before the grid
        // is looked up.
        idle();
        GridView grid = (GridView) main.findViewById(R.id.gv_exercises);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Elbow plank", row(grid, 1, R.id.tv_name));
        tap(grid, 1);
        // Position 1 stores id 2 together with the exercise's name.
        assertEquals(2, prefs().getInt("exercise_id", 0));
        assertEquals("Elbow plank", prefs().getString("exercise_name", ""));

        ActivityController<ExerciseActivity> exercise = open(ExerciseActivity.class);
        assertEquals("Elbow plank", exercise.get().getTitle().toString());
        // With no stored result the record reads 00:00.
        assertEquals("00:00", text(exercise.get().getWindow().getDecorView(), R.id.record));
        click(exercise.get(), R.id.go_youtube);
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The video button opens a vnd.youtube: link built from the exercise's youtube value.
        assertEquals("vnd.youtube:elbow_video", video.getDataString());
        click(exercise.get(), R.id.go_timer);

        Timer timer = next(Timer.class);
        // No best time exists yet, so the label is hidden, and the screen has already made its ad
        // request.
        assertEquals(View.GONE, timer.best_time.getVisibility());
        assertNotNull(timer.interstitial.request);
        click(timer, R.id.start_timer);
        elapse(4000);
        elapse(60050); // stops inside the first 100 ms of a minute
        click(timer, R.id.stop_timer);
        // The first stored result counts as a new record and is saved as mm:ss, here 01:00.
        assertEquals(View.VISIBLE, timer.new_record.getVisibility());
        ArrayList<TimerData> results = db().getTimerResults(2);
        assertEquals(1, results.size());
        assertEquals("01:00", results.get(0).getTimeResult());

        // Pausing and resuming makes the exercise screen read its record again.
        exercise.pause().resume();
        assertEquals("01:00", text(exercise.get().getWindow().getDecorView(), R.id.record));
        Timer again = Robolectric.buildActivity(Timer.class).setup().get();
        assertEquals("Best time: 01:00", again.best_time.getText().toString());
        click(again, R.id.start_timer);
        elapse(34000);
        click(again, R.id.stop_timer);
        // A shorter run than the stored 01:00 shows no new-record label.
        assertEquals(View.GONE, again.new_record.getVisibility());

        // Leaving the screen ends its stopwatch.
        ActivityController<Timer> left = Robolectric.buildActivity(Timer.class).setup();
        click(left.get(), R.id.start_timer);
        elapse(5000);
        String shown = left.get().tv_seconds.getText().toString();
        left.pause().stop().destroy();
        elapse(3000);
        // The text captured before destroy must not change while 3 more seconds pass.
        assertEquals(shown, left.get().tv_seconds.getText().toString());
    }

    @Test
    public void checkResultRanksAtTheirBounds() {
        Timer timer = new Timer();
        // Each pair is the last second of one rank and the first of the next, so lower bounds are
        // inclusive: 19 is Newbie, 20 is Beginner, and 3000 and up is the top rank.
        long[] bounds = {19, 20, 59, 60, 179, 180, 299, 300, 599, 600, 1199, 1200, 1799, 1800, 2999, 3000};
        String[] ranks = {"Newbie", "Beginner", "Beginner", "Intermediate", "Intermediate", "Advanced", "Advanced",
                "Expert", "Expert", "Master", "Master", "Superman", "Superman", "Olympian", "Olympian", "The Plank Legend"};
        for (int i = 0; i < bounds.length; i++) {
            assertEquals(ranks[i], timer.checkResult(bounds[i]));
        }
    }

    @Test
    public void plankVariationsListsBestTimesAndOpensTheExercise() {
        launch();
        result(3, 40, "00:40");
        PlankVariations variations = Robolectric.buildActivity(PlankVariations.class).setup().get();
        RecyclerView list = (RecyclerView) variations.findViewById(R.id.my_recycler_view);
        // The RecyclerView binds its holders only after a measure and layout pass.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(4, list.getAdapter().getItemCount());
        // Plank has no result and shows 00:00, while Jackknife shows its stored 00:40.
        assertEquals("00:00", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.desc));
        View jackknife = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("00:40", text(jackknife, R.id.desc));
        // Tapping the row stores exercise id 3 and opens ExerciseActivity titled with its name.
        jackknife.findViewById(R.id.rl_variations).performClick();
        assertEquals(3, prefs().getInt("exercise_id", 0));
        assertEquals("Jackknife", next(ExerciseActivity.class).getTitle().toString());
    }

    @Test
    public void exerciseFragmentLoadsTheStoredExercise() {
        MainActivity host = launch();
        // The id is stored before the fragment is added, so the fragment loads exercise 4.
        prefs().edit().putInt("exercise_id", 4).commit();
        ExerciseFragment fragment = new ExerciseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView().findViewById(R.id.exercise_image));
        assertEquals("Crunches", fragment.exercise.get(0).getName());
    }

    @Test
    public void exerciseQueries() {
        launch();
        result(1, 9, "00:09");
        result(1, 65, "01:05");
        result(1, 30, "00:30");
        ArrayList<ExercisesData> exercises = db().getExercises();
        assertEquals(4, exercises.size());
        // Each exercise carries its longest result: 65 seconds beats 30 and 9, giving 01:05.
        // Exercise 2 has none, so its value is null.
        assertEquals("01:05", exercises.get(0).getTimeResult());
        assertNull(exercises.get(1).getTimeResult());

        // Timer results come back longest first.
        ArrayList<TimerData> results = db().getTimerResults(1);
        assertEquals("01:05", results.get(0).getTimeResult());
        assertEquals("00:30", results.get(1).getTimeResult());
        assertEquals("00:09", results.get(2).getTimeResult());

        ExercisesData again = new ExercisesData();
        again.setId(1);
        again.setName("Plank");
        again.setImage("plank");
        again.setYoutube("plank_video");
        ArrayList<ExercisesData> list = new ArrayList<>();
        list.add(again);
        // Inserting an existing id again adds no row; the count stays four.
        db().bulkInsertExercises(list);
        assertEquals(4, db().getExercises().size());
    }
}
