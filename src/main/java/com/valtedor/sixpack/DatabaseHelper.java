/*
 * Keeps the app's SQLite store of exercises, timer results, challenge plans and user-named
 * workouts, reached through one shared instance from getInstance. The schema is created on first
 * open and re-run on upgrade. The bulk insert methods fill the exercises and challenge tables
 * inside a transaction, while the query methods turn each cursor row into one of the data classes.
 * Challenge rows carry a done flag that setChallenge sets per row and updateChallenge clears for a
 * whole level and category, and the count queries read that flag back.
 */
package com.valtedor.sixpack;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.valtedor.sixpack.data.ChallengeData;
import com.valtedor.sixpack.data.ExercisesData;
import com.valtedor.sixpack.data.TimerData;
import com.valtedor.sixpack.data.WorkoutsData;

import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper, which calls onCreate the first time the database file does not exist
 * yet.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

//    sqlite database information
    private static final String DATABASE_NAME = "six_pack_abs";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade the next time an existing database is
     * opened.
     */
    private static final int DATABASE_VERSION = 1;

//    DatabaseHelper for instance of this class
    private static DatabaseHelper sInstance = null;

//    Create tables if not exist
    private static final String CREATE_TABLE_EXERCISES =
            "CREATE TABLE IF NOT EXISTS exercises ( id INTEGER PRIMARY KEY, image TEXT, youtube TEXT, name TEXT )";

    /**
     * time is numeric and sets the order of the timer result lists; time_result is text and is
     * what the MAX in the exercise queries picks from.
     */
    private static final String CREATE_TABLE_TIMER =
            "CREATE TABLE IF NOT EXISTS timer_results ( id INTEGER PRIMARY KEY, exercise_id INTEGER, created_on TEXT, time INTEGER, time_result TEXT )";

    /**
     * done starts at 0 through its default, since insertChallenge does not bind it.
     */
    private static final String CREATE_TABLE_CHALLENGE =
            "CREATE TABLE IF NOT EXISTS challenge ( id INTEGER PRIMARY KEY, exercise_id INTEGER,type INTEGER,category_id INTEGER,day INTEGER,seconds INTEGER,level INTEGER,done INTEGER DEFAULT 0 )";

    private static final String CREATE_TABLE_OWN_WORKOUTS =
            "CREATE TABLE IF NOT EXISTS own_workouts ( id INTEGER PRIMARY KEY, name TEXT )";

    public DatabaseHelper(Context context) {
        // A null CursorFactory means the default cursors; the file is only opened on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Wraps the application context so the cached helper never holds the Activity or Fragment that
     * first asked for it; later calls return the same object whatever context they pass.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_EXERCISES);
        db.execSQL(CREATE_TABLE_TIMER);
        db.execSQL(CREATE_TABLE_CHALLENGE);
        db.execSQL(CREATE_TABLE_OWN_WORKOUTS);
    }

    /**
     * Re-runs onCreate; every statement uses IF NOT EXISTS, so existing tables and their rows stay
     * and only missing tables are added, while a changed column list in a CREATE string has no
     * effect on a table that already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Returns the rowid of the new row, or -1 when the insert fails.
     */
    public long insertTime(ContentValues cv) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert("timer_results", null, cv);
    }

    /**
     * Marks one challenge row, chosen by its primary key, as done; an id with no row updates
     * nothing.
     */
    public void setChallenge(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String strFilter = "id =" + id;

        ContentValues args = new ContentValues();
        args.put("done", 1);
        db.update("challenge", args, strFilter, null);
    }

    /**
     * Clears done for every row of the given level and category at once, e.g. level 2 with
     * category 3 resets all days of that plan, not just one.
     */
    public void updateChallenge(int level, int challenge_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String strFilter = "level =" + level + " AND category_id = " + challenge_id;

        ContentValues args = new ContentValues();
        args.put("done", 0);
        db.update("challenge", args, strFilter, null);
    }

//    Get all timer results of an exercise
    public ArrayList<TimerData> getTimerResults(int exercise_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TimerData> timerResults = new ArrayList<TimerData>();
        String selectQuery = "SELECT * FROM timer_results WHERE exercise_id = " + exercise_id + " ORDER BY time DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        // When the query returns no rows, the loop is skipped and the empty list is returned.
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TimerData timer = new TimerData();
                timer.setId(cursor.getInt(cursor.getColumnIndex("id")));
                timer.setTime(cursor.getInt(cursor.getColumnIndex("time")));
                timer.setTimeResult(cursor.getString(cursor.getColumnIndex("time_result")));
                timer.setCreatedOn(cursor.getString(cursor.getColumnIndex("created_on")));

                timerResults.add(timer);
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return timerResults;
    }


//    Get timer results of all exercises except exercise 1
    public ArrayList<TimerData> getTimerResultsVariations() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TimerData> timerResults = new ArrayList<TimerData>();
        String selectQuery = "SELECT * FROM timer_results WHERE exercise_id != 1 ORDER BY time DESC";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TimerData timer = new TimerData();
                timer.setId(cursor.getInt(cursor.getColumnIndex("id")));
                timer.setTime(cursor.getInt(cursor.getColumnIndex("time")));
                timer.setTimeResult(cursor.getString(cursor.getColumnIndex("time_result")));
                timer.setCreatedOn(cursor.getString(cursor.getColumnIndex("created_on")));

                timerResults.add(timer);
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return timerResults;
    }


//    Insert initial exercise
    public void bulkInsertExercises(ArrayList<ExercisesData> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        // id is bound, so an exercise whose id already exists is replaced rather than duplicated,
        // which lets the same list be loaded again.
        String sql = "INSERT OR REPLACE INTO exercises (id, name, image, youtube) VALUES (?,?,?,?);";
        SQLiteStatement statement = db.compileStatement(sql);

        try {
            db.beginTransaction();
            for (int i = 0; i < list.size(); i++) {
                // Drops the previous row's values before the next row is bound.
                statement.clearBindings();
                statement.bindLong(1, list.get(i).getId());
                // bindString rejects null with an IllegalArgumentException, which the SQLException
                // catch does not take; the finally block still ends the transaction without
                // success, so nothing from the list is kept.
                statement.bindString(2, list.get(i).getName());
                statement.bindString(3, list.get(i).getImage());
                statement.bindString(4, list.get(i).getYoutube());

                statement.execute();
            }
            db.setTransactionSuccessful();
        }catch (SQLException e){
        }
        finally {
            db.endTransaction();
        }
    }


    //    Insert challenge exercise
    public void insertChallenge(ArrayList<ChallengeData> list) {
        SQLiteDatabase db = this.getWritableDatabase();
        // id is not in the column list, so SQLite gives every row a new rowid and REPLACE never
        // matches an existing row; loading the same list twice stores each entry twice.
        String sql = "INSERT OR REPLACE INTO challenge (day, exercise_id, type, seconds, level, category_id) VALUES (?,?,?,?,?,?);";
        SQLiteStatement statement = db.compileStatement(sql);

        try {
            db.beginTransaction();
            for (int i = 0; i < list.size(); i++) {
                statement.clearBindings();
                statement.bindLong(1, list.get(i).getDay());
                statement.bindLong(2, list.get(i).getExerciseId());
                statement.bindLong(3, list.get(i).getType());
                statement.bindLong(4, list.get(i).getSeconds());
                statement.bindLong(5, list.get(i).getLevel());
                statement.bindLong(6, list.get(i).getCategoryId());

                statement.execute();
            }
            db.setTransactionSuccessful();
        }catch (SQLException e){
        }
        finally {
            db.endTransaction();
        }
    }

//    Get all exercises
    public ArrayList<ExercisesData> getExercises() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExercisesData> alleExercises = new ArrayList<ExercisesData>();
        // MAX on the text column compares strings character by character, so the greatest string
        // matches the longest time only while all values share one zero-padded width, e.g. 01:05
        // is greater than 00:59.
        String selectQuery = "SELECT e.id, e.youtube, e.image, e.name, MAX(time_result) as result FROM exercises AS e LEFT JOIN timer_results AS tr ON e.id = tr.exercise_id GROUP BY e.id";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExercisesData exercises = new ExercisesData();
                exercises.setId(cursor.getInt(cursor.getColumnIndex("id")));
                exercises.setName(cursor.getString(cursor.getColumnIndex("name")));
                exercises.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
                exercises.setImage(cursor.getString(cursor.getColumnIndex("image")));
                exercises.setTimeResult(cursor.getString(cursor.getColumnIndex("result")));

                alleExercises.add(exercises);
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return alleExercises;
    }


    //    Get all own workouts
    public ArrayList<WorkoutsData> getOwnWorkouts() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WorkoutsData> allWorkouts = new ArrayList<WorkoutsData>();
        String selectQuery = "SELECT * FROM own_workouts ORDER BY name";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WorkoutsData workouts = new WorkoutsData();
                workouts.setId(cursor.getInt(cursor.getColumnIndex("id")));
                workouts.setName(cursor.getString(cursor.getColumnIndex("name")));

                allWorkouts.add(workouts);
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return allWorkouts;
    }


//    Get single exercise
    public ArrayList<ExercisesData> getExercise(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ExercisesData> alleExercises = new ArrayList<ExercisesData>();
        // MAX with no GROUP BY makes this an aggregate query, which returns one row even when no
        // exercise has this id; its columns are then null.
        String selectQuery = "SELECT e.id, e.youtube, e.image, e.name, MAX(time_result) as result FROM exercises AS e LEFT JOIN timer_results AS tr ON e.id = tr.exercise_id WHERE e.id =" + id;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExercisesData exercises = new ExercisesData();
                exercises.setId(cursor.getInt(cursor.getColumnIndex("id")));
                exercises.setName(cursor.getString(cursor.getColumnIndex("name")));
                exercises.setYoutube(cursor.getString(cursor.getColumnIndex("youtube")));
                exercises.setImage(cursor.getString(cursor.getColumnIndex("image")));
                exercises.setTimeResult(cursor.getString(cursor.getColumnIndex("result")));

                alleExercises.add(exercises);
                cursor.moveToNext();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return alleExercises;
    }

    //    Get the days of a challenge for the given level and category
    public ArrayList<ChallengeData> getChallengeResults(int level, int challenge_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ChallengeData> challengeData = new ArrayList<ChallengeData>();
        String selectQuery = "SELECT * from challenge WHERE level = " + level + " AND category_id = " + challenge_id + " GROUP BY day";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ChallengeData cData = new ChallengeData();

                cData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                cData.setDay(cursor.getInt(cursor.getColumnIndex("day")));
                cData.setSeconds(cursor.getInt(cursor.getColumnIndex("seconds")));
                cData.setIsDone(cursor.getInt(cursor.getColumnIndex("done")));

                challengeData.add(cData);
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return challengeData;
    }

//    Get number of challenge exercises from selected category
    public ArrayList<ChallengeData> getChallengeResultsCategory(int level, int challenge) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ChallengeData> challengeData = new ArrayList<ChallengeData>();
        String selectQuery = "SELECT count(*) as amount, MAX(day) as day from challenge WHERE category_id = " + challenge + " AND level = " + level + " AND done = 1";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ChallengeData cData = new ChallengeData();

                cData.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
				cData.setDay(cursor.getInt(cursor.getColumnIndex("day")));

                challengeData.add(cData);
                cursor.moveToNext();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return challengeData;
    }

//    Get number of challenge exercises from selected category
    public ArrayList<ChallengeData> getChallengeResultsHomepage(int challenge) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ChallengeData> challengeData = new ArrayList<ChallengeData>();
        String selectQuery = "SELECT count(*) as amount, day, level from challenge WHERE category_id = " + challenge + " AND done = 1 ORDER BY id desc";

        Cursor cursor = db.rawQuery(selectQuery, null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ChallengeData cData = new ChallengeData();

                cData.setAmount(cursor.getInt(cursor.getColumnIndex("amount")));
                cData.setDay(cursor.getInt(cursor.getColumnIndex("day")));
                cData.setLevel(cursor.getInt(cursor.getColumnIndex("level")));


                challengeData.add(cData);
                cursor.moveToNext();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return challengeData;
    }

//    Get all exercises to do in challenge
    public ArrayList<ChallengeData> getChallengeExercises(int day, int level, int category_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ChallengeData> challengeData = new ArrayList<ChallengeData>();
        String selectQuery = "SELECT c.id, c.type, c.day, c.seconds, e.name, e.image, c.exercise_id from challenge AS c LEFT JOIN exercises AS e ON e.id = c.exercise_id WHERE c.day = " + day + " AND c.category_id = " + category_id + " AND c.level = " + level;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ChallengeData cData = new ChallengeData();

                cData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                cData.setDay(cursor.getInt(cursor.getColumnIndex("day")));

                cData.setExerciseId(cursor.getInt(cursor.getColumnIndex("exercise_id")));
                cData.setType(cursor.getInt(cursor.getColumnIndex("type")));
                cData.setSeconds(cursor.getInt(cursor.getColumnIndex("seconds")));
//                Exercisedata
                cData.setName(cursor.getString(cursor.getColumnIndex("name")));
                cData.setImage(cursor.getString(cursor.getColumnIndex("image")));

                challengeData.add(cData);
                cursor.moveToNext();
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return challengeData;
    }

//    Insert new workout
    public long insertWorkout(ContentValues cv) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert("own_workouts", null, cv);
    }

//    Create new exercise for workout
    public long createWorkoutExercise(ContentValues cv) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert("challenge", null, cv);
    }

//    Update workout exercise
    public long updateWorkoutExercise(int seconds, int id) {
        ContentValues con = new ContentValues();
        long i = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        con.put("seconds", seconds);
        i = db.update("challenge", con, "id = " + id, null);

        return i;
    }

//    Get last id of workout
    public int getLastId() {
        SQLiteDatabase db = this.getReadableDatabase();
        int id = 0;

        String selectQuery = "SELECT max(id) as id FROM own_workouts";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if ((cursor != null) && (cursor.getCount() > 0)) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                id = cursor.getInt(cursor.getColumnIndex("id"));
                cursor.moveToNext();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return id;
    }

}
