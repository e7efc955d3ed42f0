/*
 * Opens the result screen with parent genes in its intent, then checks the parents' names, the
 * rows of its list, and when the screen closes itself.
 */
package com.privolin.totoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.privolin.totoro.model.CaculResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CaculateResultActivityTest {

    private static CaculateResultActivity open(String father, String mother) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaculateResultActivity.class);
        // Leaving father out tests the missing-extra case; mother is always put.
        if (father != null) {
            intent.putExtra("father", father);
        }
        intent.putExtra("mother", mother);
        return Robolectric.buildActivity(CaculateResultActivity.class, intent).setup().get();
    }

    private static String text(CaculateResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsParentsAndOffspring() {
        // Runs any AsyncTask at once on the calling thread, so Host.settle then finds the rows
        // filled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CaculateResultActivity activity = open("010000", "000000");
        Host.settle();
        assertEquals("爸爸：浅黑色 ", text(activity, R.id.cacul_result_father));
        assertEquals("妈妈：标准灰色", text(activity, R.id.cacul_result_mother));

        ListView list = activity.findViewById(R.id.cacul_result_list);
        assertEquals("浅黑色 ", ((TextView) list.getChildAt(1).findViewById(R.id.cacul_color)).getText().toString());
        assertEquals("50%", ((TextView) list.getChildAt(1).findViewById(R.id.cacul_percent)).getText().toString());
        CaculResultAdapter adapter = (CaculResultAdapter) list.getAdapter();
        // The list holds 15 rows here: the two outcomes first, then 13 rows whose color and
        // percent are both empty.
        assertEquals(15, adapter.getCount());
        String[][] rows = {{"标准灰色", "50%"}, {"浅黑色 ", "50%"}, {"", ""}};
        for (int i = 0; i < 15; i++) {
            CaculResultItem item = adapter.getItem(i);
            // Math.min sends every index past 1 to the blank row.
            String[] row = rows[Math.min(i, 2)];
            assertEquals(row[0], item.color);
            assertEquals(row[1], item.percent);
        }

        activity.findViewById(R.id.cacul_result_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badParentsCloseTheScreen() {
        // A missing father, a five-digit father and a seven-digit mother each finish the screen
        // instead of showing it.
        assertTrue(open(null, "000000").isFinishing());
        assertTrue(open("01000", "000000").isFinishing());
        assertTrue(open("010000", "0000000").isFinishing());
    }
}
