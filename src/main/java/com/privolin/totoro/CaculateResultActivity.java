/*
 * Shows the offspring outcome for two 6-character parent gene strings passed as the "father" and
 * "mother" extras. onCreate finishes at once if either string is missing or the wrong length.
 * Otherwise it shows each parent's display color and fills the list with 15 blank rows so it has
 * its full height right away. CaculTask then runs BreedUtil.breed off the main thread and turns
 * each GeneProbability into a color label and percent text. The finished list is swapped into the
 * adapter on the main thread.
 */
package com.privolin.totoro;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.privolin.totoro.model.CaculResultItem;
import com.privolin.totoro.model.GeneDistribution;
import com.privolin.totoro.model.GeneProbability;
import com.privolin.totoro.utils.BreedUtil;
import com.privolin.totoro.utils.ColorUtil;
import com.privolin.utils.BdLog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;

public class CaculateResultActivity extends Activity {
    
    private View mBackBtn;
    private ListView list;
    private CaculResultAdapter adapter;
    
    /**
     * Parent gene strings from the intent; they are set in onCreate before CaculTask starts, and
     * the task reads them on its worker thread.
     */
    private String father;
    private String mother;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BdLog.d("onCreate");
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        
        father = intent.getStringExtra("father");
        mother = intent.getStringExtra("mother");
        BdLog.d(father + " " + mother);
        // Only strings of exactly 6 characters are accepted, one character per trait as
        // CaculatorFragment builds them; anything else ends the screen before the layout is set.
        if (TextUtils.isEmpty(father) 
                || father.length() != 6 
                || TextUtils.isEmpty(mother)
                || mother.length() != 6) {
            finish();
            return;
        }
        setContentView(R.layout.cacul_result_activity);
        mBackBtn = findViewById(R.id.cacul_result_back);
        mBackBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        TextView fatherTv = findViewById(R.id.cacul_result_father);
        fatherTv.setText("爸爸：" + ColorUtil.getColorForDisplay(father));
        
        TextView motherTv = findViewById(R.id.cacul_result_mother);
        motherTv.setText("妈妈：" + ColorUtil.getColorForDisplay(mother));
        
        list = findViewById(R.id.cacul_result_list);
        adapter = new CaculResultAdapter();
        //先填入十五个空项
        for (int i = 0; i < 15; i++) {
            adapter.datas.add(new CaculResultItem());
        }
        list.setAdapter(adapter);
        
        // The parameter is ignored, because doInBackground reads father and mother from the
        // fields.
        new CaculTask().execute("");
    }

    class CaculTask extends AsyncTask<String, Integer, ArrayList<CaculResultItem>> {

        @Override
        protected ArrayList<CaculResultItem> doInBackground(String... params) {
            GeneDistribution dis = BreedUtil.breed(father, mother);
            ArrayList<GeneProbability> probabilities = dis.getGeneProbabilitys();
            
            //不足十五项时用空项补足
            int added = 0;
            // Pads the list to at least 15 entries: 9 results get 6 empty GeneProbability objects,
            // while 20 results get none and all 20 rows are shown.
            if (probabilities.size() < 15) {
                added = 15 - probabilities.size();
            }
            for (int i = 0; i < added; i++) {
                probabilities.add(new GeneProbability());
            }
            ArrayList<CaculResultItem> res = new ArrayList<CaculResultItem>();
            for(int i=0; i<probabilities.size(); i++) {
                CaculResultItem item = new CaculResultItem();
                // Padding entries have no gene, so they become blank rows instead of being
                // formatted.
                if (TextUtils.isEmpty(probabilities.get(i).getGene())) {
                    item.color = "";
                    item.percent = "";
                } else {
                    item.color = ColorUtil.getColorForDisplay(probabilities.get(i).getGene());
                    
                    // The percent format multiplies by 100 and keeps up to two decimals in the
                    // default locale's style, so 0.33333 becomes 33.33% and 0.125 becomes 12.5%.
                    NumberFormat percentFormat = NumberFormat.getPercentInstance();
                    percentFormat.setMaximumFractionDigits(2);
                    percentFormat.setMaximumIntegerDigits(3);
                    item.percent = percentFormat.format(probabilities.get(i).getProbability());
                }
                
                res.add(item);
            }
           
            return res;
        }

        @Override
        protected void onPostExecute(ArrayList<CaculResultItem> result) {
            // Runs on the main thread, so this is where the 15 placeholder rows are replaced by
            // the computed ones.
            adapter.datas = result;
            adapter.notifyDataSetChanged();
        }

    }
    
    class GeneProbabilitySort implements Comparator {   
        @Override
        public int compare(Object obj1, Object obj2) {
            int flag = 0;
            GeneProbability item1 = (GeneProbability) obj1;
            GeneProbability item2 = (GeneProbability)obj2;  
            if (item1.getProbability() > item2.getProbability()) {
                flag = 1;
            } else {
                flag = 0;
            }
            return flag;
        }
    }
    
}
