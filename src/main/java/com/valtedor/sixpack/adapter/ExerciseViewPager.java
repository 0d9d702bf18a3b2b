/*
 * Feeds a two-tab pager: position 0 gets a new FragmentChallenges, and every other position gets a
 * new FragmentExercises. Each page is titled with one of the two strings passed to the
 * constructor. getItem creates a fresh fragment each time the pager requests one, and
 * FragmentStatePagerAdapter handles the fragments' saved state.
 */
package com.valtedor.sixpack.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valtedor.sixpack.FragmentChallenges;
import com.valtedor.sixpack.FragmentExercises;

public class ExerciseViewPager extends FragmentStatePagerAdapter {

    int NumbOfTabs;
    String item1;
    String item2;
    FragmentChallenges fragmentChallenges;

    public ExerciseViewPager(FragmentManager fm, String item1, String item2) {
        super(fm);
        this.item1 = item1;
        this.item2 = item2;
    }


    @Override
    public Fragment getItem(int position) {

        if(position == 0)
        {
            return new FragmentChallenges();
        }
        else
        {
            return new FragmentExercises();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if(position == 0)
        {
            return item1;
        }
        else
        {
            return item2;
        }

    }

    @Override
    public int getCount() {
        // The fixed count of 2 matches the two branches in getItem and getPageTitle.
        return 2;
    }
}
