/*
 * Starts the main screen by creating the billing processor and storing it in a static field that
 * other screens read. It then gives the view pager a two-page adapter and binds the tab strip to
 * that pager.
 */
package com.valtedor.sixpack;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.valtedor.sixpack.adapter.ExerciseViewPager;

/**
 * Holds the billing processor that the other screens read, and shows the challenges and exercises
 * tabs.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Replaced on every onCreate, so readers always see the processor of the latest MainActivity.
     * It stays null until the first onCreate runs.
     */
    public static BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set before the adapter is attached, so bp is already non-null when the pager builds its
        // pages.
        bp = new BillingProcessor(this);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The tab titles come from string resources in this order. setupWithViewPager takes each
        // tab's text from the adapter.
        pager.setAdapter(new ExerciseViewPager(getSupportFragmentManager(), getResources().getString(R.string.challenges), getResources().getString(R.string.exercises)));
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }
}
