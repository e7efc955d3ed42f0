/*
 * Hosts two pages, TranslationFragment and CaculatorFragment, in a ViewPager with a two-button tab
 * bar, and keeps tab and page in step in both directions. A title-bar exit button and the back key
 * both open the same yes/no dialog, whose positive button finishes the activity. An about button
 * shows the app's version name read from the package manager. The lifecycle callbacks also forward
 * resume and pause to MobclickAgent, and onCreate starts UmengUpdateAgent.
 */
package com.privolin.totoro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.privolin.utils.BdLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
    private View mExitBtn;
    private View mAboutBtn;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragmentList;
    private RadioGroup mTabGroup;

    /**
     * Version name; it is set at the end of onCreate and read by aboutListener.
     */
    private String version;

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup rg, int checkedId) {
            // Unknown ids fall through with index 0, so the first page is shown.
            int index = 0;
            switch (checkedId) {
            case R.id.main_translator_rb:
                index = 0;
                break;
            case R.id.main_calculator_rb:
                index = 1;
                break;
            default:
                break;
            }
           
            // Passing false switches pages without the smooth scroll animation.
            mViewPager.setCurrentItem(index, false);
        }
    };

    private View.OnClickListener exitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(R.string.exit_conform)
                    .setNegativeButton(R.string.no, exitDlgListener)
                    .setPositiveButton(R.string.yes, exitDlgListener).show();
        }
    };

    /**
     * Shared by the exit button and onBackPressed: yes dismisses and finishes, no only dismisses,
     * and other buttons are ignored.
     */
    private DialogInterface.OnClickListener exitDlgListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                dialog.dismiss();
                finish();
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
            default:
                break;
            }
        }
    };

    private View.OnClickListener aboutListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads version at click time, so it shows whatever onCreate stored, or an empty
            // string if the package lookup failed.
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(R.string.app_info)
                    .setMessage(
                            getString(R.string.app_version)
                                    + version
                                    + "\r\n"
                                    + getString(R.string.author_qq)
                                    + "12345678").show();
        }

    };

    @Override
    protected void onResume() {
        BdLog.d("onResume");
        super.onResume();
        // MobclickAgent is told about each resume and pause after the superclass call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        BdLog.d("onPause");
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BdLog.d("onCreate");
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity);
        MobclickAgent.setDebugMode(true);
        // Turns off delta updates before asking UmengUpdateAgent to run for this activity.
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.update(this);
        mExitBtn = findViewById(R.id.main_back);
        mExitBtn.setOnClickListener(exitListener);
        mAboutBtn = findViewById(R.id.main_about);
        mAboutBtn.setOnClickListener(aboutListener);

        // viewpager 实现
        mViewPager = findViewById(R.id.main_viewpager);
        // List order sets the page indexes: 0 is translation and 1 is the calculator, matching the
        // tab ids used in both listeners.
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(new TranslationFragment());
        mFragmentList.add(new CaculatorFragment());
        MainPagerAdapter mainPageAdapter = new MainPagerAdapter(
                getSupportFragmentManager());
        mainPageAdapter.setFragmentList(mFragmentList);
        mViewPager.setAdapter(mainPageAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        mTabGroup = findViewById(R.id.main_tab_bar);
        // The tab is checked before its listener is attached, so this initial state does not call
        // setCurrentItem again.
        mTabGroup.check(R.id.main_translator_rb);
        mTabGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // Defaults to empty, so a failed lookup leaves an empty string rather than null.
        version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The back key does not finish directly; it opens the same confirmation dialog as the exit
        // button.
        new AlertDialog.Builder(this).setTitle(R.string.exit_conform)
                .setNegativeButton(R.string.no, exitDlgListener)
                .setPositiveButton(R.string.yes, exitDlgListener).show();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the page position back to its tab, the reverse of mOnCheckedChangeListener.
            int checkId = 0;
            switch (position) {
            case 0:
                checkId = R.id.main_translator_rb;
                break;
            case 1:
                checkId = R.id.main_calculator_rb;
                break;
            default:
                break;
            }
            mTabGroup.check(checkId);
        }
    }
}
