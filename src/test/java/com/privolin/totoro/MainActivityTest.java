/*
 * Checks MainActivity's shell: the two-page ViewPager and its tab bar, the exit confirmation and
 * the about dialog. The player service binder is registered before each activity is built.
 */
package com.privolin.totoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ViewPager pager;
    private RadioGroup tabs;

    @Before
    public void setUp() {
        Host.registerPlayerService();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = activity.findViewById(R.id.main_viewpager);
        tabs = activity.findViewById(R.id.main_tab_bar);
    }

    @Test
    public void startShowsTheTranslatorPage() {
        // Page 0 is the translator and page 1 the calculator, and the translator's grid is already
        // on screen at start.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.main_translator_rb, tabs.getCheckedRadioButtonId());
        assertTrue(((MainPagerAdapter) pager.getAdapter()).getItem(0) instanceof TranslationFragment);
        assertTrue(((MainPagerAdapter) pager.getAdapter()).getItem(1) instanceof CaculatorFragment);
        assertTrue(activity.findViewById(R.id.translation_gridview).isShown());
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        // The tab check is read back at once, while the page change is read only after idling the
        // main looper, so any work it queued has run.
        tabs.check(R.id.main_calculator_rb);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.main_translator_rb, tabs.getCheckedRadioButtonId());
    }

    private AlertDialog exitDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both ways out show the same dialog, found by its title.
        assertEquals(activity.getString(R.string.exit_conform), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void exitAsksFirst() {
        activity.findViewById(R.id.main_back).performClick();
        AlertDialog dialog = exitDialog();
        // The negative button closes the dialog and keeps the activity; a back press opens it
        // again, and the positive button finishes.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        exitDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndAuthor() {
        activity.findViewById(R.id.main_about).performClick();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The about message holds the version label directly followed by 1.0, as well as the
        // author_qq string.
        assertTrue(message, message.contains(activity.getString(R.string.app_version) + "1.0"));
        assertTrue(message, message.contains(activity.getString(R.string.author_qq)));
    }
}
