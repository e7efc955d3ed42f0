/*
 * Drives the calculator page of MainActivity through its toggles, radio groups and buttons, then
 * reads the intent it starts for the result screen. The controls show one parent at a time:
 * caculator_parent_tb switches parent, and each switch keeps the current choices and brings back
 * the other parent's. Calculating starts CaculateResultActivity with both six-digit genes, or, for
 * a fatal pair, shows a warning dialog and starts nothing.
 */
package com.privolin.totoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Registered before the activity is built, so a bind to the player service during setup
        // gets the real service's binder.
        Host.registerPlayerService();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) activity.findViewById(R.id.main_tab_bar)).check(R.id.main_calculator_rb);
        // Lets the tab switch and any queued work finish before a test clicks.
        Host.settle();
    }

    private RadioGroup group(int id) {
        return activity.findViewById(id);
    }

    private CompoundButton toggle(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** Calculates and returns the result screen's intent, or null when none was started. */
    private Intent calculate() {
        click(R.id.caculator_btn);
        // getNextStartedActivity also removes the intent it returns, so each call sees only what
        // was started since the last one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertParents(String father, String mother) {
        Intent intent = calculate();
        assertEquals(CaculateResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(father, intent.getStringExtra("father"));
        assertEquals(mother, intent.getStringExtra("mother"));
    }

    @Test
    public void choicesWriteEachParentsGene() {
        toggle(R.id.caculator_velvet_tb).performClick();
        group(R.id.caculator_black_rg).check(R.id.caculator_black_rb_heavy);
        group(R.id.caculator_beige_rg).check(R.id.caculator_beige_rb_golden);
        group(R.id.caculator_purple_rg).check(R.id.caculator_purple_rb_with);

        // The other parent starts with fresh controls: velvet off and black back to none.
        click(R.id.caculator_parent_tb);
        assertFalse(toggle(R.id.caculator_velvet_tb).isChecked());
        assertEquals(R.id.caculator_black_rb_no, group(R.id.caculator_black_rg).getCheckedRadioButtonId());
        toggle(R.id.caculator_white_tb).performClick();
        group(R.id.caculator_blue_rg).check(R.id.caculator_blue_rb_blue);
        group(R.id.caculator_beige_rg).check(R.id.caculator_beige_rb_beige);

        click(R.id.caculator_parent_tb);
        assertTrue(toggle(R.id.caculator_velvet_tb).isChecked());
        assertFalse(toggle(R.id.caculator_white_tb).isChecked());
        assertEquals(R.id.caculator_black_rb_heavy, group(R.id.caculator_black_rg).getCheckedRadioButtonId());
        assertEquals(R.id.caculator_beige_rb_golden, group(R.id.caculator_beige_rg).getCheckedRadioButtonId());
        assertEquals(R.id.caculator_purple_rb_with, group(R.id.caculator_purple_rg).getCheckedRadioButtonId());
        // Each digit is one trait, in the order velvet, black, white, beige, blue, purple: the
        // father's velvet, heavy black, golden beige and purple give 130201, and the mother's
        // white, beige and blue give 001120.
        assertParents("130201", "001120");

        click(R.id.caculator_reset_btn);
        assertEquals(R.id.caculator_beige_rb_no, group(R.id.caculator_beige_rg).getCheckedRadioButtonId());
        assertFalse(toggle(R.id.caculator_velvet_tb).isChecked());
        // Reset clears both parents, not only the one on show.
        assertParents("000000", "000000");
    }

    private void assertFatal() {
        assertNull(calculate());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.warning), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.fatal_gene_together), shadowOf(dialog).getMessage().toString());
        assertEquals(R.drawable.warning, shadowOf(dialog).getIconId());
        dialog.dismiss();
    }

    @Test
    public void fatalPairsWarnInsteadOfCalculating() {
        toggle(R.id.caculator_white_tb).performClick();
        // White in one parent still calculates.
        assertParents("001000", "000000");
        click(R.id.caculator_parent_tb);
        toggle(R.id.caculator_white_tb).performClick();
        // White in both parents is fatal, and after a reset so is velvet in both; each case shows
        // the warning and starts no screen.
        assertFatal();

        click(R.id.caculator_reset_btn);
        toggle(R.id.caculator_velvet_tb).performClick();
        click(R.id.caculator_parent_tb);
        toggle(R.id.caculator_velvet_tb).performClick();
        assertFatal();
    }
}
