/*
 * Follows building an own workout: the purchase gate on create, naming and saving, adding an
 * exercise, editing its seconds, then opening, editing and running it from the list. A second test
 * checks how workout ids are numbered and how one exercise's seconds are updated.
 */
package com.valtedor.sixpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class OwnWorkoutsTest extends AppTest {

    @Test
    public void createAWorkoutAddAnExerciseEditItAndRunIt() {
        ListView rows = (ListView) launch().findViewById(R.id.lv_challenges);
        // A silver workout first leaves other "level" and "challenge_day" values behind.
        tap(rows, 0);
        click(next(WorkoutActivity.class), R.id.cv2);
        tap(rows, 2);
        OwnWorkouts own = next(OwnWorkouts.class);
        click(own, R.id.create_workout);
        // create_workout is a paid item, so the first tap only requests it and starts no screen.
        assertEquals("create_workout", MainActivity.bp.purchaseRequests.get(0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MainActivity.bp.markBoughtByTest("create_workout");
        click(own, R.id.create_workout);

        ActivityController<CreateWorkout> create = open(CreateWorkout.class);
        dialog().findViewById(R.id.save_workout).performClick();
        // The untouched name field saves as "My own workout", which also becomes the screen title.
        assertEquals(5, prefs().getInt("my_own_workout_id", 0));
        assertEquals("My own workout", create.get().getTitle().toString());
        click(create.get(), R.id.add_exercise);

        AddExercise add = next(AddExercise.class);
        // Position 2 is Jackknife, added with 20 seconds to start.
        tap((GridView) add.findViewById(R.id.gv_exercises), 2);
        dialog().findViewById(R.id.add_exercise).performClick();
        assertTrue(add.isFinishing());
        // Pausing and resuming reloads the exercise list from the database.
        create.pause().resume();
        ListView exercises = create.get().lv_exercises;
        assertEquals("Jackknife", row(exercises, 0, R.id.name));
        assertEquals("20 seconds", row(exercises, 0, R.id.desc));

        // Tapping the row opens an edit dialog, where the typed 45 replaces the seconds.
        tap(exercises, 0);
        ((EditText) dialog().findViewById(R.id.et_worktime)).setText("45");
        dialog().findViewById(R.id.update_exercise).performClick();
        assertEquals("45 seconds", row(exercises, 0, R.id.desc));

        // complete returns to OwnWorkouts, whose list now holds the new workout.
        click(create.get(), R.id.complete);
        ListView workouts = next(OwnWorkouts.class).lv_workouts;
        assertEquals("My own workout", row(workouts, 0, R.id.tv_name));
        tap(workouts, 0);
        ListView popup = (ListView) dialog().findViewById(R.id.lv_exercise);
        assertEquals("45 seconds", row(popup, 0, R.id.seconds));
        // The popup's edit button opens CreateWorkout on the same exercises.
        dialog().findViewById(R.id.edit_challenge).performClick();
        assertEquals("Jackknife", row(next(CreateWorkout.class).lv_exercises, 0, R.id.name));
        dialog().findViewById(R.id.start_challenge).performClick();
        TimerChallenge run = next(TimerChallenge.class);
        assertEquals("Jackknife", run.tv_name.getText().toString());
        assertEquals("45", run.tv_seconds.getText().toString());
    }

    @Test
    public void workoutIdsAndSecondsUpdates() {
        launch();
        assertEquals(0, db().getLastId());
        CreateWorkout first = Robolectric.buildActivity(CreateWorkout.class).setup().get();
        ((EditText) dialog().findViewById(R.id.et_name)).setText("Morning");
        dialog().findViewById(R.id.save_workout).performClick();
        // getLastId read 0 before, yet the first saved workout gets id 5.
        assertEquals(5, db().getLastId());
        assertEquals("Morning", first.getTitle().toString());
        // With the stored id reset to 0, a new screen shows the naming dialog again, and that save
        // gets id 6.
        prefs().edit().putInt("my_own_workout_id", 0).commit();
        Robolectric.buildActivity(CreateWorkout.class).setup();
        dialog().findViewById(R.id.save_workout).performClick();
        assertEquals(6, prefs().getInt("my_own_workout_id", 0));

        // Two rows for category 6, day 1, level 1, both at 20 seconds.
        for (int exercise = 1; exercise <= 2; exercise++) {
            ContentValues values = new ContentValues();
            values.put("category_id", 6);
            values.put("exercise_id", exercise);
            values.put("seconds", 20);
            values.put("day", 1);
            values.put("level", 1);
            db().createWorkoutExercise(values);
        }
        int second = db().getChallengeExercises(1, 1, 6).get(1).getId();
        // updateWorkoutExercise returns the number of changed rows (1) and leaves the other row at
        // 20 seconds.
        assertEquals(1, db().updateWorkoutExercise(30, second));
        assertEquals(20, db().getChallengeExercises(1, 1, 6).get(0).getSeconds());
        assertEquals(30, db().getChallengeExercises(1, 1, 6).get(1).getSeconds());
    }
}
