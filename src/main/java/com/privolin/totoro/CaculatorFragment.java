/*
 * Lets the user pick six gene traits each for a father and a mother, then starts
 * CaculateResultActivity with both. Each parent is a 6-character StringBuilder: index 0 velvet
 * ('0'/'1'), 1 black ('0'-'4'), 2 white ('0'/'1'), 3 beige/golden, 4 blue and 5 purple (each
 * '0'-'2'). mCurrentGene points at whichever builder the parent toggle selects, and the
 * radio-group and toggle listeners write straight into it. Switching parents re-points
 * mCurrentGene and then redraws every control from that parent's string. The calculate button
 * shows a warning instead of starting when both parents carry white or both carry velvet.
 */
package com.privolin.totoro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.privolin.utils.BdLog;

public class CaculatorFragment extends Fragment {


    /**
     * Radio groups for the multi-level traits; mRgListener maps each option to one digit of
     * mCurrentGene.
     */
    private RadioGroup mBlackRg;
    private RadioGroup mGoldenRg;
    private RadioGroup mBlueRg;
    private RadioGroup mPurpleRg;
    
    /**
     * Checked means the father is being edited and unchecked the mother.
     */
    private ToggleButton mParentTb;
    private ToggleButton mWhiteTb;
    private ToggleButton mVelvetTb;
    
    private View mPreColorBtn;
    private View mResetColorBtn;
    
    private View mCaculBtn;
    
    //分别保存父亲和母亲已选的基因
    private StringBuilder mFgene;
    /**
     * Reset and parent switches can reassign these fields, so the listeners read them at call time
     * rather than keeping their own references.
     */
    private StringBuilder mMgene;
    //指代用户当前选中的是哪一个
    private StringBuilder mCurrentGene;
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPreColorBtn == v) {
                
            } else if (mResetColorBtn == v) {
                // Reset makes new builders rather than clearing the old ones, then re-points
                // mCurrentGene by the parent toggle. The check and setChecked calls below fire the
                // listeners, which write '0' into that new current string.
                mFgene = new StringBuilder("000000");
                mMgene = new StringBuilder("000000");
                mCurrentGene = (mParentTb.isChecked() ? mFgene : mMgene);
                
                mBlackRg.check(R.id.caculator_black_rb_no);
                mGoldenRg.check(R.id.caculator_beige_rb_no);
                mBlueRg.check(R.id.caculator_blue_rb_no);
                mPurpleRg.check(R.id.caculator_purple_rb_no);
                
                mWhiteTb.setChecked(false);
                mVelvetTb.setChecked(false);
            } else if (mCaculBtn == v) {
                // Index 2 is white and index 0 is velvet. For example, father "100000" and mother
                // "100300" both have velvet, so a warning is shown and nothing is started.
                boolean whiteFatal = ((mFgene.charAt(2) == '1') && (mMgene.charAt(2) == '1'));
                boolean velvetFatal = ((mFgene.charAt(0) == '1') && (mMgene.charAt(0) == '1'));
                if (whiteFatal || velvetFatal) {
                    // The dialog only informs; the gene choices stay as they are, so the user can
                    // change one parent and try again.
                    new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.warning)
                    .setIcon(R.drawable.warning)
                    .setMessage(R.string.fatal_gene_together)
                    .show();
                } else {
                    Intent caculIntent = new Intent(getActivity(), CaculateResultActivity.class);
                    // CLEAR_TOP keeps repeated calculations from stacking another result screen on
                    // top of one already in this task.
                    caculIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Both extras are the current 6-character strings, and CaculateResultActivity
                    // checks them for length 6.
                    caculIntent.putExtra("father", mFgene.toString());
                    caculIntent.putExtra("mother", mMgene.toString());
                    startActivity(caculIntent);
                }
            }
        }
    };
    
    private CompoundButton.OnCheckedChangeListener mTbListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == mParentTb) {
                //切换父母，来更新界面，但已选好的基因还需要保留
                //用户选中父亲，则保存当前的（应该是母亲），然后显示父亲的
                if (isChecked) {
                    // mCurrentGene already aliases the builder being saved, so the first
                    // assignment keeps each field on its own parent's builder; only the second
                    // line changes which parent is edited.
                    mMgene = mCurrentGene;
                    mCurrentGene = mFgene;
                }
                //用户选中母亲，则保存当前的（应该是父亲），然后显示母亲的
                else {
                    mFgene = mCurrentGene;
                    mCurrentGene = mMgene;
                }
                //此后基因的改变都在保存的基础上进行改变
                int checkId = -1;
                
                // mCurrentGene is re-pointed before the controls are set, because setChecked and
                // check fire this listener and mRgListener, which write into mCurrentGene. With
                // the old target still in place, they would copy the new parent's digits into the
                // other parent's string.
                char velvet = mCurrentGene.charAt(0);
                mVelvetTb.setChecked(velvet == '1');
                
                char black = mCurrentGene.charAt(1);
                // Digits '0'-'4' select the matching black option; any other character leaves
                // checkId at -1 and the group untouched.
                switch (black) {
                case '0':
                    checkId = R.id.caculator_black_rb_no;
                    break;
                case '1':
                    checkId = R.id.caculator_black_rb_light;
                    break;
                case '2':
                    checkId = R.id.caculator_black_rb_middle;
                    break;
                case '3':
                    checkId = R.id.caculator_black_rb_heavy;
                    break;
                case '4':
                    checkId = R.id.caculator_black_rb_pure;
                    break;  
                default:
                    checkId = -1;
                    break;
                }
                if(checkId != -1) {
                    mBlackRg.check(checkId);
                }
                
                char white = mCurrentGene.charAt(2);
                mWhiteTb.setChecked(white == '1');
                
                // Index 3 holds '0'-'2' for none, beige and golden.
                char golden = mCurrentGene.charAt(3);
                switch (golden) {
                case '0':
                    checkId = R.id.caculator_beige_rb_no;
                    break;
                case '1':
                    checkId = R.id.caculator_beige_rb_beige;
                    break;
                case '2':
                    checkId = R.id.caculator_beige_rb_golden;
                    break;  
                default:
                    checkId = -1;
                    break;
                }
                if(checkId != -1) {
                    mGoldenRg.check(checkId);
                }
                
                // Blue and purple below use the same '0'-'2' mapping, and an unexpected character
                // skips the check call.
                char blue = mCurrentGene.charAt(4);
                switch (blue) {
                case '0':
                    checkId = R.id.caculator_blue_rb_no;
                    break;
                case '1':
                    checkId = R.id.caculator_blue_rb_with;
                    break;
                case '2':
                    checkId = R.id.caculator_blue_rb_blue;
                    break;  
                default:
                    checkId = -1;
                    break;
                }
                if(checkId != -1) {
                    mBlueRg.check(checkId);
                }
                
                char purple = mCurrentGene.charAt(5);
                switch (purple) {
                case '0':
                    checkId = R.id.caculator_purple_rb_no;
                    break;
                case '1':
                    checkId = R.id.caculator_purple_rb_with;
                    break;
                case '2':
                    checkId = R.id.caculator_purple_rb_purple;
                    break;  
                default:
                    checkId = -1;
                    break;
                } 
                if(checkId != -1) {
                    mPurpleRg.check(checkId);
                }
            } else if (buttonView == mWhiteTb) {
                // The white and velvet toggles write '1' or '0' directly into the parent being
                // edited, at indexes 2 and 0.
                mCurrentGene.setCharAt(2, isChecked ? '1' : '0');
            } else if (buttonView == mVelvetTb) {
                mCurrentGene.setCharAt(0, isChecked ? '1' : '0');
            }
        }
    };
    
    private RadioGroup.OnCheckedChangeListener mRgListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 'E' and -1 are sentinels: nothing is written unless both a known group and a known
            // option are found.
            char gene = 'E';
            int index = -1;
            // For example, picking the middle black option while editing the mother turns "000000"
            // into "020000".
            if (group == mBlackRg) {
                index = 1;
                switch (checkedId) {
                case R.id.caculator_black_rb_no:
                    gene = '0';
                    break;
                case R.id.caculator_black_rb_light:
                    gene = '1';
                    break;
                case R.id.caculator_black_rb_middle:
                    gene = '2';
                    break;
                case R.id.caculator_black_rb_heavy:
                    gene = '3';
                    break;
                case R.id.caculator_black_rb_pure:
                    gene = '4';
                    break;
                default:
                    gene = 'E';//无所事事
                    break;
                }
            } else if (group == mGoldenRg) {
                index = 3;
                switch (checkedId) {
                case R.id.caculator_beige_rb_no:
                    gene = '0';
                    break;
                case R.id.caculator_beige_rb_beige:
                    gene = '1';
                    break;
                case R.id.caculator_beige_rb_golden:
                    gene = '2';
                    break;
                default:
                    gene = 'E';//无所事事
                    break;
                }
            } else if (group == mBlueRg) {
                index = 4;
                switch (checkedId) {
                case R.id.caculator_blue_rb_no:
                    gene = '0';
                    break;
                case R.id.caculator_blue_rb_with:
                    gene = '1';
                    break;
                case R.id.caculator_blue_rb_blue:
                    gene = '2';
                    break;
                default:
                    gene = 'E';//无所事事
                    break;
                }
            } else if (group == mPurpleRg) {
                index = 5;
                switch (checkedId) {
                case R.id.caculator_purple_rb_no:
                    gene = '0';
                    break;
                case R.id.caculator_purple_rb_with:
                    gene = '1';
                    break;
                case R.id.caculator_purple_rb_purple:
                    gene = '2';
                    break;
                default:
                    gene = 'E';//无所事事
                    break;
                }
            }
            
            if ((index != -1) && (gene != 'E')) {
                mCurrentGene.setCharAt(index, gene);
            }
        }
    };
    
    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public CaculatorFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BdLog.d("onCreate");

        // Both parents start as all '0', and editing starts on the father, which matches the
        // parent toggle being set checked in onCreateView.
        mFgene = new StringBuilder("000000");
        mMgene = new StringBuilder("000000");
        mCurrentGene = mFgene;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        BdLog.d("onCreateView");
        
        // Views are looked up here and stored in fields that the listeners compare against by
        // identity.
        View root = inflater.inflate(R.layout.caculator_fragment, container, false);
        
        mBlackRg = root.findViewById(R.id.caculator_black_rg);
        // Each group is checked before its listener is attached, so this initial state does not
        // write into mCurrentGene.
        mBlackRg.check(R.id.caculator_black_rb_no);
        mBlackRg.setOnCheckedChangeListener(mRgListener);
        mGoldenRg = root.findViewById(R.id.caculator_beige_rg);
        mGoldenRg.check(R.id.caculator_beige_rb_no);
        mGoldenRg.setOnCheckedChangeListener(mRgListener);
        mBlueRg = root.findViewById(R.id.caculator_blue_rg);
        mBlueRg.check(R.id.caculator_blue_rb_no);
        mBlueRg.setOnCheckedChangeListener(mRgListener);
        mPurpleRg = root.findViewById(R.id.caculator_purple_rg);
        mPurpleRg.check(R.id.caculator_purple_rb_no);
        mPurpleRg.setOnCheckedChangeListener(mRgListener);
                
        mParentTb = root.findViewById(R.id.caculator_parent_tb);
        // The toggle is set before its listener is attached, so no parent switch runs on creation;
        // checked means father, matching mCurrentGene = mFgene from onCreate.
        mParentTb.setChecked(true);
        mParentTb.setOnCheckedChangeListener(mTbListener);
        mWhiteTb = root.findViewById(R.id.caculator_white_tb);
        mWhiteTb.setChecked(false);
        mWhiteTb.setOnCheckedChangeListener(mTbListener);
        mVelvetTb = root.findViewById(R.id.caculator_velvet_tb);
        mVelvetTb.setChecked(false);
        mVelvetTb.setOnCheckedChangeListener(mTbListener);
        
        mPreColorBtn = root.findViewById(R.id.caculator_pre_color);
        mPreColorBtn.setOnClickListener(mOnClickListener);
        mResetColorBtn = root.findViewById(R.id.caculator_reset_btn);
        mResetColorBtn.setOnClickListener(mOnClickListener);
        mCaculBtn = root.findViewById(R.id.caculator_btn);
        mCaculBtn.setOnClickListener(mOnClickListener);
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
    }

}
