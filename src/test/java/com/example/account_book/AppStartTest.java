/*
 * Robolectric tests of start-up and tab navigation. Launching MainActivity must create style.db,
 * request write access to external storage, create the data folder and show the home tab. A tab
 * counts as selected when its icon was built from the drawable whose name ends in 2, and a view
 * that only that tab's screen holds is present. Recreating the activity on any tab must come back
 * to home, and each my-tab button must start its screen.
 */
package com.example.account_book;

import static com.example.account_book.App.click;
import static com.example.account_book.App.next;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.account_book.donate.DonateActivity;
import com.example.account_book.my.declare.DeclareActivity;
import com.example.account_book.my.help.HelpActivity;
import com.example.account_book.my.success.SuggestActivity;
import com.example.account_book.sninihs.PrivacyPolicyActivity;
import com.example.account_book.utils.MyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Reads back the resource id that the ImageView's current drawable was created from, so a
     * selected icon can be told from a plain one.
     */
    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheHomeTab() {
        MainActivity main = App.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(main.getDatabasePath("style.db").exists());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(new File(MyUtils.getDataPath(main)).isDirectory());
        assertEquals(R.drawable.shouye2, icon(main, R.id.home));
        assertNotNull(main.findViewById(R.id.name_list));
        // word_list's adapter already holds 26 rows before any contact exists, so its length does
        // not depend on the data.
        assertEquals(26, ((ListView) main.findViewById(R.id.word_list)).getAdapter().getCount());
    }

    @Test
    public void tabsSwitchIconsAndScreens() {
        MainActivity main = App.start();
        click(main, R.id.book);
        assertArrayEquals(new int[]{R.drawable.shouye, R.drawable.yuyue2, R.drawable.my},
                new int[]{icon(main, R.id.home), icon(main, R.id.book), icon(main, R.id.my)});
        assertNotNull(main.findViewById(R.id.list_item));
        click(main, R.id.my);
        assertArrayEquals(new int[]{R.drawable.shouye, R.drawable.yuyue, R.drawable.my2},
                new int[]{icon(main, R.id.home), icon(main, R.id.book), icon(main, R.id.my)});
        assertNotNull(main.findViewById(R.id.appname));
        click(main, R.id.home);
        assertEquals(R.drawable.shouye2, icon(main, R.id.home));
        assertNotNull(main.findViewById(R.id.name_list));
    }

    @Test
    public void recreatingOnAnyTabStartsAgainOnTheHomeTab() {
        for (int tab : new int[]{R.id.home, R.id.book, R.id.my}) {
            // Each tab gets a fresh launch, so a tab chosen in one pass cannot carry over to the
            // next.
            ActivityController<MainActivity> controller = App.launch();
            click(controller.get(), tab);
            // recreate() destroys and rebuilds the activity as a configuration change would; home
            // must return even though another tab was selected.
            MainActivity main = controller.recreate().get();
            assertEquals(R.drawable.shouye2, icon(main, R.id.home));
            assertNotNull(main.findViewById(R.id.name_list));
        }
    }

    @Test
    public void myTabButtonsOpenTheirScreens() {
        MainActivity main = App.start();
        click(main, R.id.my);
        int[] buttons = {R.id.help, R.id.statement, R.id.donate, R.id.suggest, R.id.download};
        Class<?>[] screens = {HelpActivity.class, DeclareActivity.class, DonateActivity.class,
                SuggestActivity.class, PrivacyPolicyActivity.class};
        String[] words = {"帮助", "声明", "捐赠", "建议", "隐私政策"};
        // buttons, screens and words are parallel arrays: index i pairs a button with the activity
        // it must start and the word that screen's text opens with.
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            @SuppressWarnings("unchecked")
            Activity screen = next(main, (Class<Activity>) screens[i]);
            assertTrue(firstText(screen).getText().toString().startsWith(words[i]));
        }
    }

    /** The text that a static screen shows: the one view inside its scroll view. */
    private static TextView firstText(Activity screen) {
        // Relies on the layout shape content > scroll view > text view. A screen with another
        // first child makes the cast fail.
        ViewGroup content = screen.findViewById(android.R.id.content);
        return (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }
}
