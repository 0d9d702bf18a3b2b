/*
 * Brings the app from launch to MainActivity. onCreate hides the action bar, shows the splash
 * layout, opens the database through DatabaseHelper and applies the device language, then reads
 * the import flag. When the flag is 0, SyncTask reads sync.json with loadJSONFromAsset, turns it
 * into SyncData with SyncParser and inserts each entry's exercises and challenges on a background
 * thread. Its onPostExecute then acts on the status string on the main thread. initDatabase must
 * open the database before the task writes to it, and the flag is written only from onPostExecute.
 */
package com.valtedor.sixpack;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.valtedor.sixpack.data.ChallengeData;
import com.valtedor.sixpack.data.ExercisesData;
import com.valtedor.sixpack.data.SyncData;
import com.valtedor.sixpack.parser.SyncParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * On first launch, imports the bundled sync.json into the database, then opens MainActivity. The
 * "db_six_pack" flag in "myPreferences" records that the import succeeded, so later launches go
 * straight to MainActivity.
 */
public class SplashActivity extends AppCompatActivity{

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    Gson gson;
    DatabaseHelper db;
    private ArrayList<ExercisesData> exercises;
    private ArrayList<SyncData> syncData;
    Locale myLocale;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();


        setContentView(R.layout.splash);

        // Runs before the flag check, so the database exists before SyncTask inserts into it; if
        // opening fails, the error is only printed and startup carries on.
        initDatabase();

        // Switches the resources to the device's current language before any text is read from
        // them.
        setLocale(Locale.getDefault().getLanguage());
        sharedPreferences = getSharedPreferences("myPreferences",MODE_PRIVATE);

        editor = sharedPreferences.edit();

        // The default 0 covers a fresh install or cleared data, so those always take the import
        // path.
        int db_check = sharedPreferences.getInt("db_six_pack",0);

        if(db_check == 0){
            new SyncTask().execute("");
        }else{
            Intent mIntent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(mIntent);
        }
    }

    private void initDatabase() {
        db = DatabaseHelper.getInstance(this);
        try
        {
            db.getWritableDatabase();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; any
     * IOException is printed and gives null, which SyncTask reports as "idontknow".
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getAssets().open("sync.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Result strings are "OK" once an entry has been processed, "idontknow" when the asset read
     * gave null, and "exception ; " plus the error when anything throws. Otherwise it is whatever
     * text is left in response, such as the raw JSON when the parser returns null or an empty
     * list.
     */
    private class SyncTask extends AsyncTask<String, Void, String> {
        String response = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {

            try {


                response = loadJSONFromAsset();
                if (response != null) {
                    if (response.equalsIgnoreCase("Connection time out.")) {
                        response = "Connection time out.";
                    } else {
                        final SyncParser parser = new SyncParser();
                        syncData = parser.getData(response);
                        if(syncData != null) {
                            // Entries are inserted in list order and null lists are skipped;
                            // response turns "OK" after the first entry, but an exception in a
                            // later entry still replaces it, so a partial import does not set the
                            // flag.
                            for(int i = 0; i < syncData.size(); i++) {
                                exercises = syncData.get(i).getExercises();
                                if(exercises != null) {
                                    db.bulkInsertExercises(exercises);
                                }
                                ArrayList<ChallengeData> challenge = syncData.get(i).getChallenge();
                                if (challenge != null) {
                                    db.insertChallenge(challenge);
                                }

                                response = "OK";
                            }

                        }
                    }
                } else {
                    response = "idontknow";
                }
            } catch(Exception error) {
                response = "exception ; "+ error;

            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            try{
                super.onPostExecute(result);

                if(result != null){
                    // Only "OK" marks the import done; after a failure the next launch imports
                    // again. Every result but "ERROR" (any case) opens MainActivity.
                    if(!result.equalsIgnoreCase("ERROR")){
                        if(result.equals("OK")) {
                            editor.putInt("db_six_pack",1);
                            editor.commit();
                        }
                        Intent mIntent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(mIntent);
                    }
                }else {
                    System.out.println("SERVER ERROR");
                }
            }catch (Exception e){}

        }
    }

    /**
     * Builds a Locale from the bare language code and writes it into the shared Resources
     * configuration, so strings loaded afterwards follow it; country and variant are dropped.
     */
    public void setLocale(String lang)
    {
        myLocale = new Locale(lang);
        Resources res =  getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    @Override public void onResume()
    {
        super.onResume();
        onBackPressed();
    }

}
