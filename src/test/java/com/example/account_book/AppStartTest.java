package com.example.account_book;

import static org.junit.Assert.*;

import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startShowsHomeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView home = activity.findViewById(R.id.home);
        assertEquals(R.drawable.shouye2, Shadows.shadowOf(home.getDrawable()).getCreatedFromResId());
        ListView words = activity.findViewById(R.id.word_list);
        assertEquals(26, words.getAdapter().getCount());
    }
}
