/*
 * Hosts four fixed fragment pages in a ViewPager with tabs titled from the tab_titles array, and
 * records itself as App's current activity while it is in the foreground. onCreate also asks the
 * review manager whether to ask for a review, and the review test shows that review is launched
 * over this activity.
 */
package com.o16i.flashcards.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.o16i.flashcards.App;
import com.o16i.flashcards.R;

/**
 * The launcher: tabs over the flash-card, quiz and match lists and the menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The array must hold at least four titles, in page order, one for each page.
        final String[] titles = getResources().getStringArray(R.array.tab_titles);
        // The fragments are made once per onCreate and handed out by position from this array.
        final Fragment[] pages = {new SectionsFragment(), new TestSectionsFragment(), new MatchSectionsFragment(), new MenuFragment()};

        ViewPager viewPager = findViewById(R.id.viewPager);
        // Every page is started at once: only the quiz list loads the favourites that the other
        // lists check.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);

        // Set before the review check, which the review test shows launching over this activity.
        App.getInstance().currentActivity = this;
        App.reviewManager.checkIfReadyForReview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().currentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared while paused; onResume sets it again.
        App.getInstance().currentActivity = null;
    }
}
