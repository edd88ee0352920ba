/*
 * Shows the grading rules for the current class and, outside student mode, lets the user edit and
 * save them. A rule bean is passed to onRequestSuccess, which builds a header of pass-threshold
 * fields and two lists of row beans, one for live (sync) scoring and one for self-paced (async)
 * scoring. The adapter shows one list at a time and binds each row by its item type. Edits are
 * written back into the header bean (detailResult) and the row beans, which getAllData shares
 * between both lists. updateRule then checks the totals, copies every value into a request bean by
 * field name, and confirms twice before the presenter is asked to save; updateResult returns the
 * screen to read-only mode.
 */
package com.open.face2facecommon.rule;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.ExpandableLayoutBaseLayout;
import com.renlarel.common.view.LastInputEditText;
import com.renlarel.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.wheelview.SinglePickerPopWin;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.Utils;
import com.open.face2facecommon.R;
import com.open.live.util.LivingUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Page controller for viewing and editing score rules. Everything that depends on loaded data is
 * built in onRequestSuccess, so until that runs, the header view fields, ruleHeadNum, detailResult
 * and both item lists stay null.
 */
@RequiresPresenter(SettingOrShowRulePresenter.class)
public class SettingOrShowRuleActivity extends BaseActivity<SettingOrShowRulePresenter> {

    /**
     * Header views for the pass-threshold conditions. They are null until onRequestSuccess
     * inflates the header, and headRuleEditEnable tests mSignEdit for exactly that reason.
     */
    private LinearLayout mSignLayout;
    private LastInputEditText mSignEdit;
    private TextView mSignHint;
    private LinearLayout mLeaveLayout;
    private LastInputEditText mLeaveEdit;
    private TextView mLeaveHint;
    private LinearLayout mHomeworkLayout;
    private LastInputEditText mHomeworkEdit;
    private LinearLayout mReviewWorkLayout;
    private LastInputEditText mReviewWorkEdit;
    private LinearLayout mLiveLayout;
    private LastInputEditText mLiveEdit;
    private TextView mLiveHint;
    /**
     * This is a TextView rather than an editor: its number changes only through the percentage
     * picker opened from mNetCourseLayout.
     */
    private TextView mNetCourseEdit;
    private LinearLayout mNetCourseLayout;

    /**
     * Pass mark input in the header. Its text is read directly in updateRule and is never stored
     * in a bean.
     */
    private EditText ruleHeadNum;

    private RuleShowAdapter ruleShowAdapter;
    /**
     * Comes from the app settings in onCreate and stays false when those settings are missing.
     * When true, the page is read-only: there is no edit button, and zero-valued rows are hidden.
     */
    private boolean isStudent;
    /**
     * The bean passed to onRequestSuccess. The header edit listeners write threshold values into
     * this same object, and updateRule copies those thresholds from it into the request.
     */
    private RuleResultBean detailResult;
    private LinearLayout mSignLiveLayout;
    private LastInputEditText mSignLiveEdit;
    private TextView mSignLiveHint;
    /**
     * The rows shown under the "sync" choice. The settings-tag item and the selector item are the
     * same instances in both lists.
     */
    private List<RuleItemBean> ruleSyncItemBeanList;
    private List<RuleItemBean> ruleAsyncItemBeanList;
    private String classId;
    private ImageView mNetCourseRightRow;
    /**
     * Concatenation of the sync list followed by the async list. It is built on the first call to
     * getAllData and reused after that. Because sync rows come first, an index below the sync list
     * size means a sync row.
     */
    private List<RuleItemBean> allDataList;
    private RecyclerView recyclerView;
    private View topLayout;
    /**
     * Totals shown in the two selector labels. onRequestSuccess sets them from the group sums, and
     * updateResult recomputes them after a save.
     */
    private float syncScore;
    private float asyncScore;

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    /**
     * Setup order matters. inflatView assigns rightTextView and titleTextView before the title
     * helpers and setButtonEdit use them, and isStudent must be read before the title and edit
     * button are chosen. The adapter must exist before any data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_or_show_rule);

        // Must run first, because rightTextView is used by setButtonEdit and the title calls
        // below.
        inflatView();
        BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
        // With no settings object, isStudent stays false and classId stays null, so the page
        // behaves in teacher mode and later saves send a null id.
        if (appSettingOption != null) {
            isStudent = appSettingOption.isStudentApp();
            classId = appSettingOption.getClassId();
        }

        if (isStudent) {
            initTitleText("考核成绩规则");
        } else {
            initTitleText("考核成绩管理");
        }
        setTitleTitleBgRes(R.drawable.switch_clazz_shap_bg);
        setTitleLeftIcon(R.mipmap.icon_back_allclass_white, new Action1<View>() {
            @Override
            public void call(View view) {
                finish();
            }
        });
        // At this point ruleHeadNum and the header fields are still null, so this call only sets
        // the edit icon on the right title button.
        setButtonEdit(false);
        if (!isStudent) {
            // The right button toggles between two roles. While editing, it triggers a save.
            // Otherwise it switches the adapter and the header into edit mode and relabels itself
            // "保存".
            setTitleRightText("编辑", Color.parseColor("#F8E71C"), new Action1<View>() {
                @Override
                public void call(View view) {
                    // Guards taps that arrive before initView has created the adapter.
                    if (ruleShowAdapter == null) {
                        return;
                    }
                    // In edit mode the tap means save. Edit mode ends only when updateResult runs,
                    // so a rejected or cancelled save leaves the fields editable.
                    if (ruleShowAdapter.getEditable()) {
                        TongjiUtil.tongJiOnEvent(SettingOrShowRuleActivity.this, "id_manage_examinationSetting_edit_click");
                        updateRule();
                    } else {
                        TongjiUtil.tongJiOnEvent(SettingOrShowRuleActivity.this, "id_manage_examinationSetting_save_click");
                        // setEditable rebinds every row, so the value fields become enabled inputs
                        // with focus and text listeners attached.
                        ruleShowAdapter.setEditable(true);
                        rightTextView.setText("保存");
                        setButtonEdit(true);
                    }
                }
            });
        }
        initView();
        initSystemBar();
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getRuleDetail();

    }


    /**
     * Swaps the title button icon between save and edit, then enables or disables the header
     * inputs. setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
     * first or the icon would have zero size.
     */
    private void setButtonEdit(boolean isEdit) {
        if (isEdit) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_management_preserve);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rightTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_management_edit);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rightTextView.setCompoundDrawables(drawable, null, null, null);
        }

        // Null before the header exists, as in the call from onCreate.
        if (ruleHeadNum != null) {
            ruleHeadNum.setEnabled(isEdit);
        }
        headRuleEditEnable(isEdit);
    }

    /**
     * Switches the header condition fields between editing and display. In display mode, a count
     * field holding "0" or empty text is hidden and its unit label shows "未设置". Edit mode shows
     * all the fields again and restores the units "次" and "门". The live count field is never
     * hidden, and the two homework fields are refilled with "0" in either mode.
     */
    private void headRuleEditEnable(boolean isEdit) {
        // The header is inflated only in onRequestSuccess. Calls made before that, such as the one
        // from onCreate through setButtonEdit, do nothing.
        if (mSignEdit == null) {
            return;
        }
        if (isEdit) {
            mSignEdit.setVisibility(View.VISIBLE);
            mLeaveEdit.setVisibility(View.VISIBLE);
            mSignLiveEdit.setVisibility(View.VISIBLE);
            mLiveEdit.setVisibility(View.VISIBLE);

            mSignEdit.setEnabled(isEdit);
            mLeaveEdit.setEnabled(isEdit);
            mSignLiveEdit.setEnabled(isEdit);
            mLiveEdit.setEnabled(isEdit);
            mSignHint.setText("次");
            mLeaveHint.setText("次");
            mSignLiveHint.setText("次");
            mLiveHint.setText("门");
        } else {
            String text1 = mSignEdit.getText().toString();
            String text2 = mLeaveEdit.getText().toString();
            String text3 = mSignLiveEdit.getText().toString();
            // A value of 0 means the condition is off. The field is made invisible rather than
            // gone, so the row keeps its layout while showing only "未设置".
            if ("0".equals(text1) || ("").equals(text1)) {
                mSignEdit.setVisibility(View.INVISIBLE);
                mSignHint.setText("未设置");
            }
            if ("0".equals(text2) || ("").equals(text2)) {
                mLeaveEdit.setVisibility(View.INVISIBLE);
                mLeaveHint.setText("未设置");
            }
            if ("0".equals(text3) || ("").equals(text3)) {
                mSignLiveEdit.setVisibility(View.INVISIBLE);
                mSignLiveHint.setText("未设置");
            }
            mSignEdit.setEnabled(isEdit);
            mLeaveEdit.setEnabled(isEdit);
            mSignLiveEdit.setEnabled(isEdit);
            mLiveEdit.setEnabled(isEdit);
        }
        String text4 = mHomeworkEdit.getText().toString();
        String text5 = mReviewWorkEdit.getText().toString();
        // Empty homework fields are refilled with "0". If a watcher is attached and the stored
        // value is already 0, the watcher returns early; otherwise the stored value is reset to 0.
        if (TextUtils.isEmpty(text4)) {
            mHomeworkEdit.setText("0");
        }
        if (TextUtils.isEmpty(text5)) {
            mReviewWorkEdit.setText("0");
        }
        mHomeworkEdit.setEnabled(isEdit);
        mReviewWorkEdit.setEnabled(isEdit);
        // The picker arrow is shown only while editing.
        mNetCourseRightRow.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mLiveLayout.setEnabled(isEdit);
        // A disabled view does not deliver clicks, so the percentage picker attached to this
        // layout opens only in edit mode.
        mNetCourseLayout.setEnabled(isEdit);
    }

    /**
     * Decides whether students get the "more rules" bar. It returns false only when all seven
     * thresholds read here are 0, for example a rule with every count and rate at 0. It reads the
     * live online rate, not the live finish count that the header displays.
     */
    private boolean showMoreBar(RuleResultBean ruleResultBean) {
        boolean showBar = true;
        int signAbsenceCountMost = ruleResultBean.getSignAbsenceCountMost();
        int signComeLateCountMost = ruleResultBean.getSignComeLateCountMost();
        int homeworkCountAtleast = ruleResultBean.getHomeworkCountAtleast();
        int reviewHomeworkCountAtleast = ruleResultBean.getReviewHomeworkCountAtleast();
        int liveCourseOnlineRateAtleast = ruleResultBean.getLiveCourseOnlineRateAtleast();
        int onlineCourseFinishRateAtleast = ruleResultBean.getOnlineCourseFinishRateAtleast();
        int liveSignAbsenceTimesLimit = ruleResultBean.getLiveSignAbsenceTimesLimit();
        if (signAbsenceCountMost == 0 &&
                signComeLateCountMost == 0 &&
                homeworkCountAtleast == 0 &&
                reviewHomeworkCountAtleast == 0 &&
                liveCourseOnlineRateAtleast == 0 &&
                onlineCourseFinishRateAtleast == 0 &&
                liveSignAbsenceTimesLimit == 0) {
            showBar = false;
        }
        return showBar;
    }

    /**
     * Fills the header condition fields from the bean. For students it hides each row whose
     * threshold is 0, and it wires each editable field to one getter/setter pair on the same bean.
     * The texts are set before the listeners are attached, so filling the fields neither validates
     * nor writes anything back.
     */
    private void initHeadRuleView(RuleResultBean ruleResultBean) {
        int signAbsenceCountMost = ruleResultBean.getSignAbsenceCountMost();
        int signComeLateCountMost = ruleResultBean.getSignComeLateCountMost();
        int homeworkCountAtleast = ruleResultBean.getHomeworkCountAtleast();
        int reviewHomeworkCountAtleast = ruleResultBean.getReviewHomeworkCountAtleast();
        int onlineCourseFinishRateAtleast = ruleResultBean.getOnlineCourseFinishRateAtleast();
        int liveFinishCountAtleast = ruleResultBean.getLiveFinishCountAtleast();
        int liveSignAbsenceTimesLimit = ruleResultBean.getLiveSignAbsenceTimesLimit();
        if (isStudent) {
            if (signAbsenceCountMost == 0) {
                mSignLayout.setVisibility(View.GONE);
            }
            if (signComeLateCountMost == 0) {
                mLeaveLayout.setVisibility(View.GONE);
            }
            if (homeworkCountAtleast == 0) {
                mHomeworkLayout.setVisibility(View.GONE);
            }
            if (reviewHomeworkCountAtleast == 0) {
                mReviewWorkLayout.setVisibility(View.GONE);
            }
            if (liveFinishCountAtleast == 0) {
                mLiveLayout.setVisibility(View.GONE);
            }
            if (onlineCourseFinishRateAtleast == 0) {
                mNetCourseLayout.setVisibility(View.GONE);
            }
            if (liveSignAbsenceTimesLimit == 0) {
                mSignLiveLayout.setVisibility(View.GONE);
            }
        }
        mSignEdit.setText(String.valueOf(signAbsenceCountMost));
        mLeaveEdit.setText(String.valueOf(signComeLateCountMost));
        mHomeworkEdit.setText(String.valueOf(homeworkCountAtleast));
        mReviewWorkEdit.setText(String.valueOf(reviewHomeworkCountAtleast));
        mNetCourseEdit.setText(String.valueOf(onlineCourseFinishRateAtleast));
        mLiveEdit.setText(String.valueOf(liveFinishCountAtleast));
        mSignLiveEdit.setText(String.valueOf(liveSignAbsenceTimesLimit));

        // Each SetValueListener ties one field to one bean property. Because that bean is
        // detailResult, the numbers typed here are the ones updateRule sends.
        setEditListener(mSignEdit, new SetValueListener() {
            @Override
            public int getValueInt() {
                return ruleResultBean.getSignAbsenceCountMost();
            }

            @Override
            public void setValueInt(int value) {
                ruleResultBean.setSignAbsenceCountMost(value);
            }
        });
        setEditListener(mLeaveEdit, new SetValueListener() {
            @Override
            public int getValueInt() {
                return ruleResultBean.getSignComeLateCountMost();
            }

            @Override
            public void setValueInt(int value) {
                ruleResultBean.setSignComeLateCountMost(value);
            }
        });
        setEditListener(mHomeworkEdit, new SetValueListener() {
            @Override
            public int getValueInt() {
                return ruleResultBean.getHomeworkCountAtleast();
            }

            @Override
            public void setValueInt(int value) {
                ruleResultBean.setHomeworkCountAtleast(value);
            }
        });
        setEditListener(mReviewWorkEdit, new SetValueListener() {
            @Override
            public int getValueInt() {
                return ruleResultBean.getReviewHomeworkCountAtleast();
            }

            @Override
            public void setValueInt(int value) {
                ruleResultBean.setReviewHomeworkCountAtleast(value);
            }
        });
        setEditListener(mLiveEdit, new SetValueListener() {
            @Override
            public int getValueInt() {
                return ruleResultBean.getLiveFinishCountAtleast();
            }

            @Override
            public void setValueInt(int value) {
                ruleResultBean.setLiveFinishCountAtleast(value);
            }
        });
        setEditListener(mSignLiveEdit, new SetValueListener() {
            @Override
            public int getValueInt() {
                return ruleResultBean.getLiveSignAbsenceTimesLimit();
            }

            @Override
            public void setValueInt(int value) {
                ruleResultBean.setLiveSignAbsenceTimesLimit(value);
            }
        });
        // Opens a picker offering 0% to 100% in steps of 10, with the current value preselected; a
        // value that is not a multiple of 10 preselects 0%. Picking "30%" stores 30 in the bean
        // and shows "30".
        mNetCourseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] ruleItems = headRuleItems();
                int index = index(ruleItems, ruleResultBean.getOnlineCourseFinishRateAtleast());
                showSelectDialog(ruleItems, index, new SinglePickerPopWin.OnPickedListener() {
                    @Override
                    public void onDatePickCompleted(int position, String result) {
                        // Drops the trailing percent sign, for example "70%" becomes "70", before
                        // parsing.
                        String trim = result.substring(0, result.length() - 1);
                        int value = Integer.parseInt(trim);
                        ruleResultBean.setOnlineCourseFinishRateAtleast(value);
                        mNetCourseEdit.setText(value + "");
                    }
                });
            }
        });
    }

    /**
     * Shared editing behaviour for the header count fields. When a field gains focus while its
     * stored value is 0, its text is cleared so typing starts fresh. When it loses focus while
     * empty, it shows "0" again. Text changes are parsed, checked against the 100 limit, and
     * stored only when they pass.
     */
    private void setEditListener(EditText editText, SetValueListener setValueListener) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    int valueInt = setValueListener.getValueInt();
                    // The test uses the stored value, not the text, so a field showing a stale
                    // non-zero value is left as it is.
                    if (valueInt == 0) {
                        editText.setText("");
                    }
                } else {
                    if (TextUtils.isEmpty(editText.getText())) {
                        editText.setText("0");
                    }
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // An emptied field counts as 0 while typing, so clearing a field stores 0 unless
                // it already was 0.
                if (TextUtils.isEmpty(text)) {
                    text = "0";
                }
                int editNum = Integer.parseInt(text);
                int valueInt = setValueListener.getValueInt();
                // Nothing to do when the field and the bean both hold 0. This also stops the
                // focus-loss refill of "0" from calling validation.
                if (editNum == 0 && valueInt == editNum) {
                    return;
                }
                // validationNumber rejects values above 100 and trims the last typed character.
                // The shortened text comes back through this watcher, so typing "150" ends with 15
                // stored.
                boolean result = ruleShowAdapter.validationNumber(editText, editable, text);
                if (result) {
                    setValueListener.setValueInt(editNum);
                }
                LivingUtils.printLog(editable.toString());
            }
        });
    }

    /**
     * Looks up the title bar views and the list container from the content view. The base-class
     * title helpers use rightTextView and titleTextView, so they must be assigned here.
     */
    private void inflatView() {
        rightTextView = findViewById(R.id.title_rigth_tv);
        titleTextView = findViewById(R.id.title_title_tv);
        titleTextView.setTextColor(Color.WHITE);
        recyclerView = findViewById(R.id.recyclerView);
        topLayout = findViewById(R.id.topLayout);
    }

    /**
     * Creates the adapter with the student flag and attaches it to a vertical list with the
     * presenter's sticky decoration. It adds spacing between the title button's icon and its text.
     */
    private void initView() {
        ruleShowAdapter = new RuleShowAdapter(this, isStudent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(ruleShowAdapter);
        recyclerView.addItemDecoration(getPresenter().getStickyDecoration(this,ruleShowAdapter));
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        rightTextView.setCompoundDrawablePadding(ScreenUtils.dip2px(this,6));
    }

    /**
     * Builds the whole page from a loaded rule bean. It wires the header, builds the sync and
     * async row lists from the bean's grades, applies AUTO mode if set, and shows the sync list.
     * Each row gets an item type that picks its layout in convert. Each value row also gets a
     * field key, which names the request field updateRule fills, and a parent tag, which links it
     * to a group title's key.
     */
    public void onRequestSuccess(RuleResultBean ruleResultBean) {
        // Kept for updateRule, which refuses to save while this is null and reads the header
        // thresholds from it.
        detailResult = ruleResultBean;
        // Inflated with no parent; it becomes the adapter header near the end of this method.
        View headerView = LayoutInflater.from(this).inflate(R.layout.setting_or_showrule_head, null);
        mSignEdit = headerView.findViewById(R.id.signEdit);
        mSignHint = headerView.findViewById(R.id.signHint);
        mSignLayout = headerView.findViewById(R.id.signLayout);
        mLeaveEdit = headerView.findViewById(R.id.leaveEdit);
        mLeaveHint = headerView.findViewById(R.id.leaveHint);
        mLeaveLayout = headerView.findViewById(R.id.leaveLayout);
        mHomeworkEdit = headerView.findViewById(R.id.homeworkEdit);
        mHomeworkLayout = headerView.findViewById(R.id.homeworkLayout);
        mReviewWorkEdit = headerView.findViewById(R.id.reviewWorkEdit);
        mReviewWorkLayout = headerView.findViewById(R.id.reviewWorkLayout);
        mLiveEdit = headerView.findViewById(R.id.liveEdit);
        mLiveHint = headerView.findViewById(R.id.liveHint);
        mLiveLayout = headerView.findViewById(R.id.liveLayout);
        mNetCourseEdit = headerView.findViewById(R.id.netCourseEdit);
        mNetCourseLayout = headerView.findViewById(R.id.netCourseLayout);
        mNetCourseRightRow = headerView.findViewById(R.id.netCourseRightRow);
        mSignLiveLayout = headerView.findViewById(R.id.signLiveLayout);
        mSignLiveEdit = headerView.findViewById(R.id.signLiveEdit);
        mSignLiveHint = headerView.findViewById(R.id.signLiveHint);
        // Needs every header field above to be assigned, because it sets their text and attaches
        // their listeners.
        initHeadRuleView(ruleResultBean);
        ruleHeadNum = headerView.findViewById(R.id.rule_head_num);
        // The pass mark is cast to int before display, so a stored 60.0 shows as "60".
        ruleHeadNum.setText((int) ruleResultBean.getPassingGrade() + "");
        ruleHeadNum.setEnabled(false);
        // This watcher only enforces the 100 limit. The pass mark itself is read back from the
        // text in updateRule, which also checks that it lies between 1 and 99.
        ruleHeadNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String text = editable.toString();
                if (TextUtils.isEmpty(text)) {
                    text = "0";
                }
                ruleShowAdapter.validationNumber(ruleHeadNum, editable, text);
                LivingUtils.printLog(editable.toString());
            }
        });
        TextView gradeHint = headerView.findViewById(R.id.gradeHint);
        String hint = "满足以下条件的，成绩不予以合格";
        SpannableHelper helper = new SpannableHelper(hint);
        // Colours the phrase "不予以合格" inside the hint.
        helper.partTextViewColor("不予以合格", Color.parseColor("#F8E71C"));
        gradeHint.setText(helper);
        // On first load the adapter is not editable, so this puts the header into display mode and
        // hides unset conditions.
        headRuleEditEnable(ruleShowAdapter.getEditable());

        final ExpandableLayoutBaseLayout expandableLinearLayout = headerView.findViewById(R.id.expandableLayout);
        final ImageView expandableBarIcon = headerView.findViewById(R.id.expandableBarIcon);
        // The hint is shown before the section opens and hidden after it closes. The arrow turns
        // from 0 to 180 degrees on open and back on close.
        expandableLinearLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                gradeHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onOpened() {
                createRotateAnimator(expandableBarIcon, 0f, 180f).start();
            }

            @Override
            public void onClosed() {
                gradeHint.setVisibility(View.GONE);
                createRotateAnimator(expandableBarIcon, 180f, 0f).start();
            }
        });
        View expandableBar = headerView.findViewById(R.id.expandableBar);
        // Students see the expand bar only if at least one threshold is non-zero. Teachers always
        // see it so they can set conditions.
        if (isStudent) {
            if (showMoreBar(ruleResultBean)) {
                TextView expandableBarText = headerView.findViewById(R.id.expandableBarText);
                expandableBarText.setText("更多合格规则");
                expandableBar.setVisibility(View.VISIBLE);
                expandableBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        expandableLinearLayout.toggle();
                    }
                });
            } else {
                expandableBar.setVisibility(View.GONE);
            }
        } else {
            expandableBar.setVisibility(View.VISIBLE);
            expandableBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expandableLinearLayout.toggle();
                }
            });
        }


        // Item types map to layouts in the adapter: 1 is the settings heading, 9 the sync/async
        // selector, 2 a group title with its total, 3 an editable score, 4 a count paired with a
        // score, 5 a text subheading, 6 extra points, 7 a percentage picker and 8 a notice.
        RuleItemBean ruleItemBean1 = buildItemBean(1, 0, "成绩设置", "(请以100分满分进行分配)", 0, "");
        RuleItemBean ruleItemBeanSelect = buildItemBean(9, 0, "", "", 0, "");
        //group live title
        float liveGradeAll = getPresenter().add(ruleResultBean.getLiveFinishCountGrade(), ruleResultBean.getLiveSignGrade());
        RuleItemBean ruleItemBean2 = buildItemBean(2, R.drawable.img_achievement_livetask, "在线情况",
                "在线情况得分 = （完成最低观看率的直播个数/直播总个数）*在线率分值 + 考勤率*签到分值",
                liveGradeAll, "tag_live");
        //group live 顶
        RuleItemBean ruleItemBean2View = buildItemBean(7, "tag_live", 0,
                "最低观看率", "",
                ruleResultBean.getLiveSingleOnlineRateAtleast(), "liveSingleOnlineRateAtleast");

        RuleItemBean ruleItemBean3 = buildItemBean(3, "tag_live", 0,
                "观看率共", "",
                ruleResultBean.getLiveFinishCountGrade(), "liveFinishCountGrade");

        RuleItemBean ruleItemBean13 = buildItemBean(7, "tag_live", 0,
                "回放观看占比", "",
                ruleResultBean.getProportionPlaybackViewing(), "proportionPlaybackViewing");

        // A notice row that only shows its hint text with an icon. updateRule ignores type 8, so
        // its field key is never sent.
        RuleItemBean itemContent = buildItemBean(8, "tag_live", R.mipmap.img_caution_found,
                "", "直播课达到最低观看率即得分，反之不得分 。如果设置回放观看占比，观看回放也会按比例计算在观看率里", 0, "liveCourseOnlineGrade");

        //group live 底1
        RuleItemBean ruleItemBean4 = buildItemBean(3, "tag_live", 0,
                "直播考勤", "",
                ruleResultBean.getLiveSignGrade(), "liveSignGrade");

        // The interaction total is the answer-card grade plus the live message grade.
        float liveGrade2All = getPresenter().add(ruleResultBean.getLiveAnswerQuestionGrade(), ruleResultBean.getLiveSendMessageGrade());
        //group classRoom title
        RuleItemBean ruleItemBean5 = buildItemBean(2, R.drawable.img_achievement_liveinteract, "课堂互动",
                "课堂互动得分 = 答题卡完成率*答题卡分值 +（完成最少发言数的直播个数/直播总数）*发言分值 + 直播附加分",
                liveGrade2All, "tag_classRoomInteract");
        RuleItemBean ruleItemBean6 = buildItemBean(3, "tag_classRoomInteract", 0,
                "直播答题卡", "",
                ruleResultBean.getLiveAnswerQuestionGrade(), "liveAnswerQuestionGrade");

        //group classRoom 底
        RuleItemBean ruleItemBean7 = buildItemBean(4, 0, "",
                "", 0, "");

        ruleItemBean7.setRuleViewBeanTwo(buildViewBean("tag_activity", 0,
                "直播最少发言数", "", ruleResultBean.getMinLiveSendMessageCount(), "minLiveSendMessageCount"));

        ruleItemBean7.setRuleViewBeanThree(buildViewBean("tag_activity", 0,
                "直播发言总得分", "", ruleResultBean.getLiveSendMessageGrade(), "liveSendMessageGrade"));
        //group classRoom title
        RuleItemBean ruleItemBean8 = buildItemBean(5, 0, "\"附加分\"", "", 0, "");

        // The parent tag "sync" makes convert show the per-time unit "分/次"; the homework extras
        // below use an empty tag and show "分/份".
        RuleItemBean ruleItemBean9 = buildItemBean(6, "sync", 0,
                "直播间送花", "",
                ruleResultBean.getLiveReceiveRewardGrade(), "liveReceiveRewardGrade");
        RuleItemBean ruleItemBean10 = buildItemBean(6, "sync", 0,
                "直播间连线", "",
                ruleResultBean.getLiveConnectionGrade(), "liveConnectionGrade");


        // The sign-in group has a single item, so its total is that item's grade.
        float signGradeAll = ruleResultBean.getSignGrade();
        // group2 title
        RuleItemBean group2ItemBean1 = buildItemBean(2, R.drawable.icon_online_course_check, "考勤", "签到总得分 = 签到率 * 签到分值", signGradeAll, "tag_sign");

        RuleItemBean group2ItemBean2View = buildItemBean(3, "tag_sign", 0,
                "签到", "", ruleResultBean.getSignGrade(), "signGrade");
        //group homework title
        float homeWorkGradeAll = ruleResultBean.getHomeworkGrade();

        RuleItemBean group3ItemBean1 = buildItemBean(2, R.drawable.icon_online_course_task, "作业", "作业总得分 = 作业完成率 * 作业分值 + 附加分", homeWorkGradeAll, "tag_homework");
        //group homework 顶
        RuleItemBean group3ItemBean2View = buildItemBean(3, "tag_homework", 0,
                "提交作业", "", ruleResultBean.getHomeworkGrade(), "homeworkGrade");

        RuleItemBean group3TitleItem = buildItemBean(5, 0, "\"附加分\"", "", 0, "");

        // Homework extra-point rows. Their values are sent in the request but are not counted in
        // the 100-point total.
        RuleItemBean group3ItemBean4View = buildItemBean(6, "", 0,
                "优秀作业加", "", ruleResultBean.getEachExcellentHomeworkExtralGrade(), "eachExcellentHomeworkExtralGrade");
        RuleItemBean group3ItemBean5View = buildItemBean(6, "", 0,
                "较好作业加", "", ruleResultBean.getEachGoodHomeworkExtralGrade(), "eachGoodHomeworkExtralGrade");
        RuleItemBean group3ItemBean6View = buildItemBean(6, "", 0,
                "合格作业加", "", ruleResultBean.getEachPassHomeworkExtralGrade(), "eachPassHomeworkExtralGrade");
        RuleItemBean group3ItemBean7View = buildItemBean(6, "", 0,
                "不合格作业加", "", ruleResultBean.getEachFailedHomeworkExtralGrade(), "eachFailedHomeworkExtralGrade");

        // The other-tasks total adds the seven task grades, the same ones listed as rows below it.
        float task4GradeAll = getPresenter().add(ruleResultBean.getReviewHomeworkGrade(), ruleResultBean.getEvaluationGrade(),
                ruleResultBean.getIntrospectionGrade(), ruleResultBean.getVoteGrade(),
                ruleResultBean.getQuestionnaireGrade(), ruleResultBean.getLogGrade(),
                ruleResultBean.getExamGrade());
        // group task item title
        RuleItemBean group4ItemBean1 = buildItemBean(2, R.drawable.icon_online_course_task, "其它任务", "其他任务得分 = 学员互评作业完成率*学员互评作业分值+评价完成率*评价总分+反思完成率*反思总分+投票完成率*投票总分+问卷完成率*问卷总分+考试及格率*考试总分", task4GradeAll, "tag_task");
        //group task item 顶
        RuleItemBean group4ItemBean2View = buildItemBean(3, "tag_task", 0,
                "学员互评作业", "", ruleResultBean.getReviewHomeworkGrade(), "reviewHomeworkGrade");

        RuleItemBean group4ItemBean3View = buildItemBean(3, "tag_task", 0,
                "评价", "", ruleResultBean.getEvaluationGrade(), "evaluationGrade");

        RuleItemBean group4ItemBean4View = buildItemBean(3, "tag_task", 0,
                "反思", "", ruleResultBean.getIntrospectionGrade(), "introspectionGrade");

        RuleItemBean group4ItemBean5View = buildItemBean(3, "tag_task", 0,
                "投票", "", ruleResultBean.getVoteGrade(), "voteGrade");
        RuleItemBean group4ItemBean6View = buildItemBean(3, "tag_task", 0,
                "问卷", "", ruleResultBean.getQuestionnaireGrade(), "questionnaireGrade");

        RuleItemBean group4ItemBean8View = buildItemBean(3, "tag_task", 0,
                "日志", "", ruleResultBean.getLogGrade(), "logGrade");

        //group task item 底
        RuleItemBean group4ItemBean7View = buildItemBean(3, "tag_task", 0,
                "考试", "", ruleResultBean.getExamGrade(), "examGrade");


        float resourceAll = ruleResultBean.getResourceGrade();
        //group resource title
        RuleItemBean group5ItemBean1 = buildItemBean(2, R.drawable.icon_online_course_resource, "资源",
                "资源总得分 = 资源完成率 * 分值", resourceAll, "tag_resource");
        //group resource 顶
        RuleItemBean group5ItemBean2View = buildItemBean(3, "tag_resource", 0,
                "课件资源", "", ruleResultBean.getResourceGrade(), "resourceGrade");

        // The interaction total adds the four score halves of the paired rows that follow.
        float interactGradeAll = getPresenter().add(ruleResultBean.getTopicGrade(), ruleResultBean.getTopicCommentGrade(),
                ruleResultBean.getDiscussMessageGrade(), ruleResultBean.getPhotoWallGrade());
        // group interact title
        RuleItemBean group6ItemBean1 = buildItemBean(2, R.drawable.icon_online_course_interact, "互动",
                "互动得分 = 每一项的分值之和，学员完成最低限制的任务后，即可获得对应分值，反之不得分",
                interactGradeAll, "tag_activity");
        RuleItemBean group6ItemBean2 = buildItemBean(4, 0, "同学圈发帖",
                "", 0, "");

        group6ItemBean2.setRuleViewBeanTwo(buildViewBean("tag_activity", 0,
                "最少发帖量", "", ruleResultBean.getMinTopicCount(), "minTopicCount"));

        group6ItemBean2.setRuleViewBeanThree(buildViewBean("tag_activity", 0,
                "发帖总分值", "", ruleResultBean.getTopicGrade(), "topicGrade"));


        RuleItemBean group6ItemBean3 = buildItemBean(4, 0, "同学圈评论",
                "", 0, "");

        group6ItemBean3.setRuleViewBeanTwo(buildViewBean("tag_activity", 0,
                "最少评论量", "", ruleResultBean.getMinTopicCommentCount(), "minTopicCommentCount"));

        group6ItemBean3.setRuleViewBeanThree(buildViewBean("tag_activity", 0,
                "评论总分值", "", ruleResultBean.getTopicCommentGrade(), "topicCommentGrade"));


        RuleItemBean group6ItemBean4 = buildItemBean(4, 0, "讨论组发言",
                "", 0, "");

        group6ItemBean4.setRuleViewBeanTwo(buildViewBean("tag_activity", 0,
                "最少发言量", "", ruleResultBean.getMinDiscussMessageCount(), "minDiscussMessageCount"));

        group6ItemBean4.setRuleViewBeanThree(buildViewBean("tag_activity", 0,
                "发言总分值", "", ruleResultBean.getDiscussMessageGrade(), "discussMessageGrade"));

        RuleItemBean group6ItemBean5 = buildItemBean(4, 0, "照片墙",
                "", 0, "");

        group6ItemBean5.setRuleViewBeanTwo(buildViewBean("tag_activity", 0,
                "最少上传量", "", ruleResultBean.getMinPhotoWallCount(), "minPhotoWallCount"));

        group6ItemBean5.setRuleViewBeanThree(buildViewBean("tag_activity", 0,
                "照片墙总分值", "", ruleResultBean.getPhotoWallGrade(), "photoWallGrade"));


        // The online-course total is the compulsory grade plus the elective grade.
        float netClassGradeAll = getPresenter().add(ruleResultBean.getNetworkCompulsoryGrade(), ruleResultBean.getNetworkElectiveGrade());
        // group network title
        RuleItemBean group7ItemBean1 = buildItemBean(2, R.drawable.icon_online_course_study, "网络课程",
                "网络课程总得分 = 必修课完成率 * 分值 + 选修课完成率 * 分值",
                netClassGradeAll, "tag_lean");
        //group network 顶
        RuleItemBean group7ItemBean2View = buildItemBean(3, "tag_lean", 0,
                "必修课", "", ruleResultBean.getNetworkCompulsoryGrade(), "networkCompulsoryGrade");
        RuleItemBean group7ItemBean3View = buildItemBean(3, "tag_lean", 0,
                "选修课", "", ruleResultBean.getNetworkElectiveGrade(), "networkElectiveGrade");

        // Sync order: heading, selector, live group, then the classroom interaction group.
        // syncScore is the sum of the two group totals, for example 40 + 20 = 60.
        ruleSyncItemBeanList = new ArrayList<>();
        syncScore = liveGradeAll + liveGrade2All;
        ruleSyncItemBeanList.add(ruleItemBean1);
        ruleSyncItemBeanList.add(ruleItemBeanSelect);
        ruleSyncItemBeanList.add(ruleItemBean2);
        ruleSyncItemBeanList.add(ruleItemBean2View);
        ruleSyncItemBeanList.add(ruleItemBean3);
        ruleSyncItemBeanList.add(ruleItemBean13);
        ruleSyncItemBeanList.add(itemContent);
        ruleSyncItemBeanList.add(ruleItemBean4);
        ruleSyncItemBeanList.add(ruleItemBean5);
        ruleSyncItemBeanList.add(ruleItemBean6);
        ruleSyncItemBeanList.add(ruleItemBean7);
        // Students see the extra-point heading only if either live extra is above 0, and each
        // extra row only if its own value is above 0. Teachers always get all three rows so they
        // can edit them.
        if (isStudent) {
            float liveReceiveRewardGrade = ruleResultBean.getLiveReceiveRewardGrade();
            float liveConnectionGrade = ruleResultBean.getLiveConnectionGrade();
            if (liveReceiveRewardGrade > 0 || liveConnectionGrade > 0) {
                ruleSyncItemBeanList.add(ruleItemBean8);
                if (ruleResultBean.getLiveReceiveRewardGrade() > 0) {
                    ruleSyncItemBeanList.add(ruleItemBean9);
                }
                if (ruleResultBean.getLiveConnectionGrade() > 0) {
                    ruleSyncItemBeanList.add(ruleItemBean10);
                }
            }
        } else {
            ruleSyncItemBeanList.add(ruleItemBean8);
            ruleSyncItemBeanList.add(ruleItemBean9);
            ruleSyncItemBeanList.add(ruleItemBean10);
        }

        ruleAsyncItemBeanList = new ArrayList<>();
        // asyncScore adds the six self-paced group totals. For example, 10 + 20 + 5 + 5 + 0 + 0
        // gives 40.
        asyncScore = signGradeAll + homeWorkGradeAll + task4GradeAll + resourceAll + interactGradeAll + netClassGradeAll;
        ruleAsyncItemBeanList.add(ruleItemBean1);
        ruleAsyncItemBeanList.add(ruleItemBeanSelect);
        ruleAsyncItemBeanList.add(group2ItemBean1);
        ruleAsyncItemBeanList.add(group2ItemBean2View);
        ruleAsyncItemBeanList.add(group3ItemBean1);
        ruleAsyncItemBeanList.add(group3ItemBean2View);
        // For students, homework extra rows appear only when hasAddItem passes, and then only for
        // the levels with a non-zero value.
        if (isStudent) {
            int eachExcellentHomeworkExtralGrade = ruleResultBean.getEachExcellentHomeworkExtralGrade();
            int eachGoodHomeworkExtralGrade = ruleResultBean.getEachGoodHomeworkExtralGrade();
            int eachPassHomeworkExtralGrade = ruleResultBean.getEachPassHomeworkExtralGrade();
            int eachFailedHomeworkExtralGrade = ruleResultBean.getEachFailedHomeworkExtralGrade();
            if (hasAddItem(ruleResultBean)) {
                ruleAsyncItemBeanList.add(group3TitleItem);
                if (eachExcellentHomeworkExtralGrade != 0) {
                    ruleAsyncItemBeanList.add(group3ItemBean4View);
                }
                if (eachGoodHomeworkExtralGrade != 0) {
                    ruleAsyncItemBeanList.add(group3ItemBean5View);
                }
                if (eachPassHomeworkExtralGrade != 0) {
                    ruleAsyncItemBeanList.add(group3ItemBean6View);
                }
                if (eachFailedHomeworkExtralGrade != 0) {
                    ruleAsyncItemBeanList.add(group3ItemBean7View);
                }
            }
        } else {
            ruleAsyncItemBeanList.add(group3TitleItem);
            ruleAsyncItemBeanList.add(group3ItemBean4View);
            ruleAsyncItemBeanList.add(group3ItemBean5View);
            ruleAsyncItemBeanList.add(group3ItemBean6View);
            ruleAsyncItemBeanList.add(group3ItemBean7View);
        }

        // The remaining groups are in a fixed display order, with online courses placed before
        // interaction.
        ruleAsyncItemBeanList.add(group4ItemBean1);
        ruleAsyncItemBeanList.add(group4ItemBean2View);
        ruleAsyncItemBeanList.add(group4ItemBean3View);
        ruleAsyncItemBeanList.add(group4ItemBean4View);
        ruleAsyncItemBeanList.add(group4ItemBean5View);
        ruleAsyncItemBeanList.add(group4ItemBean6View);
        ruleAsyncItemBeanList.add(group4ItemBean8View);
        ruleAsyncItemBeanList.add(group4ItemBean7View);
        ruleAsyncItemBeanList.add(group5ItemBean1);
        ruleAsyncItemBeanList.add(group5ItemBean2View);
        ruleAsyncItemBeanList.add(group7ItemBean1);
        ruleAsyncItemBeanList.add(group7ItemBean2View);
        ruleAsyncItemBeanList.add(group7ItemBean3View);
        ruleAsyncItemBeanList.add(group6ItemBean1);
        ruleAsyncItemBeanList.add(group6ItemBean2);
        ruleAsyncItemBeanList.add(group6ItemBean3);
        ruleAsyncItemBeanList.add(group6ItemBean4);
        ruleAsyncItemBeanList.add(group6ItemBean5);
        // The header is attached to the adapter before any data is set.
        ruleShowAdapter.addHeaderView(headerView);
        Group hintGroup = headerView.findViewById(R.id.rule_hint_group);
        // In AUTO mode the hint group is shown, and every score in both lists is reset to 0 before
        // display. For types 2, 3 and 6 the single bean is zeroed; for type 4 the count and the
        // score are zeroed. Percentage rows keep their values.
        if ("AUTO".equals(ruleResultBean.getType())) {
            hintGroup.setVisibility(View.VISIBLE);
            ruleShowAdapter.setAuto(true, hintGroup);
            List<RuleItemBean> data = getAllData();
            for (RuleItemBean itemBean : data) {
                // For example, a type 3 row loaded with 20 shows 0. syncScore and asyncScore were
                // computed above from the loaded grades and are not recomputed here.
                if (itemBean.getItemType() == 2 || itemBean.getItemType() == 3 || itemBean.getItemType() == 6) {
                    RuleViewBean ruleViewBeanOne = itemBean.getRuleViewBeanOne();
                    ruleViewBeanOne.setValueInt(0);
                } else if (itemBean.getItemType() == 4) {
                    RuleViewBean ruleViewBeanOne = itemBean.getRuleViewBeanTwo();
                    ruleViewBeanOne.setValueInt(0);
                    RuleViewBean ruleViewBeanOne3 = itemBean.getRuleViewBeanThree();
                    ruleViewBeanOne3.setValueInt(0);
                }
            }
        } else {
            ruleShowAdapter.setAuto(false, hintGroup);
            hintGroup.setVisibility(View.GONE);
        }
        // The page opens on the sync list, matching the selector's first option.
        ruleShowAdapter.setAllNewData(ruleSyncItemBeanList);
    }

    /**
     * Lazily builds and caches the combined list. The shared heading and selector items appear
     * twice, but nothing that iterates this list counts types 1 or 9.
     */
    private List<RuleItemBean> getAllData() {
        if (allDataList == null) {
            allDataList = new ArrayList<>();
            allDataList.addAll(ruleSyncItemBeanList);
            allDataList.addAll(ruleAsyncItemBeanList);
        }
        return allDataList;
    }

    /**
     * Decides whether students see homework extra points. It returns false whenever the homework
     * grade is 0, whatever the extras are. Otherwise it returns true if any of the four extras is
     * non-zero; for example, a homework grade of 10 with a good-work extra of 2 gives true.
     */
    private boolean hasAddItem(final RuleResultBean ruleResultBean) {
        if (ruleResultBean.getHomeworkGrade() == 0) {
            return false;
        }
        int eachExcellentHomeworkExtralGrade = ruleResultBean.getEachExcellentHomeworkExtralGrade();
        int eachGoodHomeworkExtralGrade = ruleResultBean.getEachGoodHomeworkExtralGrade();
        int eachPassHomeworkExtralGrade = ruleResultBean.getEachPassHomeworkExtralGrade();
        int eachFailedHomeworkExtralGrade = ruleResultBean.getEachFailedHomeworkExtralGrade();
        if (eachExcellentHomeworkExtralGrade != 0 ||
                eachGoodHomeworkExtralGrade != 0 ||
                eachPassHomeworkExtralGrade != 0 ||
                eachFailedHomeworkExtralGrade != 0) {
            return true;
        }
        return false;
    }

    /**
     * Overload for rows without a parent tag; the parent tag is left null.
     */
    private RuleItemBean buildItemBean(int type, int iconRes, String title, String hint, float grade, String fieldName) {
        RuleItemBean ruleViewBean = new RuleItemBean();
        ruleViewBean.setItemType(type);
        ruleViewBean.setRuleViewBeanOne(buildViewBean(null, iconRes, title, hint, grade, fieldName));
        return ruleViewBean;
    }

    /**
     * Overload that records a parent tag, which resetDataNum compares and case 6 uses to pick its
     * unit.
     */
    private RuleItemBean buildItemBean(int type, String parent, int iconRes, String title, String hint, float grade, String fieldName) {
        RuleItemBean ruleViewBean = new RuleItemBean();
        ruleViewBean.setItemType(type);
        ruleViewBean.setRuleViewBeanOne(buildViewBean(parent, iconRes, title, hint, grade, fieldName));
        return ruleViewBean;
    }

    /**
     * Creates the bean that backs one value. The grade is truncated to int, so 12.5 is stored as
     * 12, and that int is the value sent on save.
     */
    private RuleViewBean buildViewBean(String parent, int iconRes, String title, String
            hint, float grade, String fieldName) {
        RuleViewBean ruleViewBeanOne = new RuleViewBean();
        ruleViewBeanOne.setIconRes(iconRes);
        ruleViewBeanOne.setTitleStr(title);
        ruleViewBeanOne.setHint(hint);
        ruleViewBeanOne.setValueInt((int) grade);
        ruleViewBeanOne.setFieldKey(fieldName);
        ruleViewBeanOne.setParentTag(parent);
        return ruleViewBeanOne;
    }

    /**
     * Colours this layout's own title bar instead of relying on the base class.
     */
    @Override
    protected void setTitleTitleBgRes(int resid) {
        RelativeLayout titleBar = findViewById(R.id.titleBar);
        titleBar.setBackgroundResource(resid);
    }

    /**
     * Enables keyboard handling in the bar helper with the mode value given. topLayout is
     * registered as the title bar view so the helper can account for the status bar above it.
     */
    private void initSystemBar() {
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.keyboardMode(240);
        mImmersionBar.titleBar(topLayout).init();
    }



    /**
     * Validates the edited rules and builds the save request. It refuses while data is loading,
     * when the scores do not total exactly 100, when a paired count and score disagree, or when
     * the pass mark is outside 1 to 99. Each of those returns with a toast and stays in edit mode.
     */
    private void updateRule() {
        if (ruleShowAdapter == null || detailResult == null) {
            ToastUtils.showShort("数据加载中请稍后");
            return;
        }
        // remaining is 100 minus the sum of every type 3 value and every type 4 score. Scores
        // summing to 95 give 5, which is reported as short of 100. It is recomputed only in
        // resetDataNum, so it stays 0 until the first accepted score edit.
        int remaining = ruleShowAdapter.getRemaining();
        if (remaining < 0) {
            ToastUtils.showShort("总分值已超过100，请重新分配");
            return;
        } else if (remaining > 0) {
            ToastUtils.showShort("总分值不足100，请重新分配");
            return;
        }
        List<RuleItemBean> data = getAllData();
        String emptyName = null;
        // A paired row must have both halves zero or both non-zero. For example, a minimum post
        // count of 3 with a post score of 0 stops the save on the first mismatch found, naming the
        // zero half "发帖总分值".
        for (int i = 0; i < data.size(); i++) {
            RuleItemBean itemBean = data.get(i);
            if (itemBean.getItemType() == 4) {
                RuleViewBean ruleViewBeanTwo = itemBean.getRuleViewBeanTwo();
                RuleViewBean ruleViewBeanThree = itemBean.getRuleViewBeanThree();
                int valueIntTwo = ruleViewBeanTwo.getValueInt();
                int valueIntThree = ruleViewBeanThree.getValueInt();
                if (valueIntTwo == 0 && valueIntThree != 0) {
                    emptyName = ruleViewBeanTwo.getTitleStr();
                    break;
                } else if (valueIntTwo != 0 && valueIntThree == 0) {
                    emptyName = ruleViewBeanThree.getTitleStr();
                    break;
                }
            }
        }
        if (emptyName != null) {
            ToastUtils.showShort(emptyName + "不能为0");
            return;
        }
        // ruleHeadNum is already set here, because a non-null detailResult means onRequestSuccess
        // ran and assigned it. The pass mark must be 1 to 99: 100 and 0 are both rejected.
        String passingGrade = ruleHeadNum.getText().toString();
        if (ruleHeadNum != null && (TextUtils.isEmpty(passingGrade))) {
            ToastUtils.showShort("合格分数线为必填");
            return;
        } else {
            int integer = Integer.parseInt(passingGrade);
            if (integer >= 100) {
                ToastUtils.showShort("合格分数线因小于等于100");
                return;
            } else if (integer <= 0) {
                ToastUtils.showShort("合格分数线大于0");
                return;
            }
        }

        // The header thresholds come from detailResult, which the header edit listeners have been
        // updating, and are sent as strings.
        final RuleRequestBean ruleRequestBean = new RuleRequestBean();
        ruleRequestBean.setSignAbsenceCountMost("" + detailResult.getSignAbsenceCountMost());
        ruleRequestBean.setSignComeLateCountMost("" + detailResult.getSignComeLateCountMost());
        ruleRequestBean.setHomeworkCountAtleast("" + detailResult.getHomeworkCountAtleast());
        ruleRequestBean.setReviewHomeworkCountAtleast("" + detailResult.getReviewHomeworkCountAtleast());
        ruleRequestBean.setLiveCourseOnlineRateAtleast("" + detailResult.getLiveCourseOnlineRateAtleast());
        ruleRequestBean.setOnlineCourseFinishRateAtleast("" + detailResult.getOnlineCourseFinishRateAtleast());
        ruleRequestBean.setLiveFinishCountAtleast("" +detailResult.getLiveFinishCountAtleast());
        ruleRequestBean.setLiveSignAbsenceTimesLimit("" + detailResult.getLiveSignAbsenceTimesLimit());
        // Reflection maps each row's field key to a request field. Types 3, 6 and 7 use their
        // single bean, and type 4 uses its count and score beans. Titles, subheadings, notices,
        // the heading and the selector are skipped.
        Class<? extends RuleRequestBean> aClass = ruleRequestBean.getClass();
        // Copy each item's value into the request field named by its field key
        for (RuleItemBean itemBean : data) {
            if (itemBean.getItemType() == 3 || itemBean.getItemType() == 6 || itemBean.getItemType() == 7) {
                RuleViewBean RuleViewBeanOne = itemBean.getRuleViewBeanOne();
                setFieldVaule(ruleRequestBean, aClass, RuleViewBeanOne);
            } else if (itemBean.getItemType() == 4) {
                RuleViewBean ruleViewBeanTwo = itemBean.getRuleViewBeanTwo();
                setFieldVaule(ruleRequestBean, aClass, ruleViewBeanTwo);

                RuleViewBean ruleViewBeanThree = itemBean.getRuleViewBeanThree();
                setFieldVaule(ruleRequestBean, aClass, ruleViewBeanThree);
            }
        }
        // The pass mark is sent as the raw text that was validated above.
        ruleRequestBean.setPassingGrade(passingGrade);
        ruleRequestBean.setId(classId);

        // The live-finish value is parsed only when the online-rate string is non-empty; otherwise
        // both stay 0 and no warning is shown.
        String liveSingleOnlineRateAtleast = ruleRequestBean.getLiveSingleOnlineRateAtleast();
        String liveFinishCountAtleastStr = ruleRequestBean.getLiveCourseOnlineRateAtleast();
        double liveSingleOnlineRate = 0;
        double liveFinishCountAtleast = 0;
        if (!TextUtils.isEmpty(liveSingleOnlineRateAtleast)) {
            liveSingleOnlineRate = Double.parseDouble(liveSingleOnlineRateAtleast);
        }
        if (!TextUtils.isEmpty(liveFinishCountAtleastStr)) {
            liveFinishCountAtleast = Double.parseDouble(ruleRequestBean.getLiveFinishCountAtleast());
        }
        // When the single-course watch rate is 0 but a live finish count is set, a first dialog
        // asks for confirmation. Confirming resets the count to "0" before the commit dialog, and
        // cancelling ends the save.
        if (liveSingleOnlineRate == 0 && liveFinishCountAtleast != 0) {
            LivingUtils.printLog(ruleRequestBean.toString());
            final CustomDialog customDialog = new CustomDialog(this);
            customDialog.setModel(2);
            customDialog.setTitle("保存");
            customDialog.setMessage(mContext.getString(R.string.watch_rate_no_setting));
            customDialog.setLeftBtnListener("取消", null);
            customDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
                @Override
                public void doClickButton(Button button, CustomDialog dialog) {
                    ruleRequestBean.setLiveFinishCountAtleast("0");
                    showCommitDialog(ruleRequestBean);
                }
            });
            customDialog.show();
        } else {
            showCommitDialog(ruleRequestBean);
        }
    }

    /**
     * Second confirmation before sending. The request reaches the presenter only through the save
     * button.
     */
    public void showCommitDialog(final RuleRequestBean ruleRequestBean) {
        CustomDialog customDialog = new CustomDialog(mContext);
        customDialog.setModel(2);
        customDialog.setTitle("保存");
        customDialog.setMessage("保存后，6小时内不可修改，确定要保存吗？");
        customDialog.setLeftBtnListener("取消", null);
        customDialog.setRightBtnListener("保存", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {

                commitUpdateSetting(ruleRequestBean);
            }
        });
        customDialog.show();
    }

    /**
     * Shows a loading view and passes the built request to the presenter.
     */
    private void commitUpdateSetting(RuleRequestBean ruleRequestBean) {
        DialogManager.getInstance().showNetLoadingView(this, "正在更新请稍等...");
        getPresenter().updateRule(ruleRequestBean);
    }

    /**
     * Called with the saved result. It leaves edit mode and recomputes the selector totals from
     * the live grades. Example: live grades of 10, 10, 5 and 5 give syncScore 30 and asyncScore
     * 70. It then resets the title button and reports success.
     */
    public void updateResult(RuleResultBean result) {
        ruleShowAdapter.setEditable(false);
        float liveGradeAll = result.getLiveFinishCountGrade() + result.getLiveSignGrade()
                + result.getLiveAnswerQuestionGrade() + result.getLiveSendMessageGrade();
        syncScore = liveGradeAll;
        asyncScore = 100 - liveGradeAll;
        // Position 2 is the selector row: the header is at 0 and the settings heading at 1.
        // Rebinding it refreshes the two score labels.
        ruleShowAdapter.notifyItemChanged(2);
        rightTextView.setText("编辑");
        setButtonEdit(false);
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setModel(1);
        customDialog.setTitle("成功提示");
        customDialog.setMessage("保存成功，成绩设置将在24小时内生效哦");
        customDialog.setRightBtnListener("知道啦", null);
        customDialog.show();
    }


    /**
     * Multi-type adapter for the rule rows. It binds each type's layout, attaches input listeners
     * only in edit mode, and keeps the running total that updateRule checks. It reads the
     * activity's lists and scores directly.
     */
    public class RuleShowAdapter extends BaseMultiItemQuickAdapter<RuleItemBean> {

        /**
         * Decides whether convert enables inputs and attaches listeners.
         */
        private boolean isEdit;
        /**
         * Set for AUTO rules. It suppresses the zero-total tag on group titles and hides the hint
         * group on entering edit mode.
         */
        private boolean isAuto;
        /**
         * The AUTO hint group in the header, given through setAuto.
         */
        private Group group;
        /**
         * 100 minus the counted scores, written only by resetDataNum.
         */
        private int remaining;
        private boolean isStudent;

        /**
         * Rebinds every row under the new mode. In AUTO mode, entering edit hides the hint group;
         * leaving edit does not show it again.
         */
        public void setEditable(boolean editable) {
            isEdit = editable;
            notifyDataSetChanged();
            if (group != null) {
                if (isAuto && isEdit) {
                    group.setVisibility(View.GONE);
                }
            }
            setExtralEnable();
        }

        public void setExtralEnable() {
            if (getData() == null) {
                return;
            }
            for (RuleItemBean ruleItemBean : getData()) {
                ruleItemBean.getRuleViewBeanOne();
                ruleItemBean.getItemType();
            }
        }

        public boolean getEditable() {
            return isEdit;
        }

        public int getRemaining() {
            return remaining;
        }

        /**
         * Starts with no data and registers one layout for each of the nine item types used in
         * onRequestSuccess. mContext is the base adapter's field, set here for the dialogs and
         * size conversions in convert.
         */
        public RuleShowAdapter(Context context, boolean mIsStuent) {
            super(null);
            mContext = context;
            isStudent = mIsStuent;
            addItemType(1, R.layout.item_rule_type_setting_tag);
            addItemType(9, R.layout.item_rule_type_select_tag);
            addItemType(2, R.layout.item_rule_type_title);
            addItemType(3, R.layout.item_rule_type_value);
            addItemType(4, R.layout.item_rule_type_activity);
            addItemType(5, R.layout.item_rule_type_title_onlytext);
            addItemType(6, R.layout.item_rule_type_value_onlyshow);
            addItemType(7, R.layout.item_rule_type_value_percent);
            addItemType(8, R.layout.item_rule_type_content);
        }

        public void setAuto(boolean auto, Group group) {
            isAuto = auto;
            this.group = group;
        }

        /**
         * Recomputes remaining over both lists: the first value of each type 3 row plus the score
         * half of each type 4 row. For example, scores of 30 and 20 plus paired scores of 10 and
         * 40 give a count of 100 and remaining 0. The argument's parent tag must be non-null,
         * because equals is called on it; both callers pass beans built with a tag.
         */
        public void resetDataNum(RuleViewBean ruleViewBean) {
            List<RuleItemBean> allData = getAllData();
            int count = 0;
            for (int i = 0; i < allData.size(); i++) {
                RuleItemBean ruleItemBean = allData.get(i);
                RuleViewBean ruleViewBeanOne = ruleItemBean.getRuleViewBeanOne();
                if (ruleItemBean.getItemType() == 2 && ruleViewBean.getParentTag().equals(ruleViewBeanOne.getFieldKey())) {
                    // An index below the sync list size means the row is in the sync list, because
                    // getAllData places sync rows first.
                    if (i >= ruleSyncItemBeanList.size()) {//异步

                    } else {//同步

                    }
                } else if (ruleItemBean.getItemType() == 3) {
                    if (ruleViewBean.getParentTag().equals(ruleViewBeanOne.getParentTag())) {
                        int sCount = ruleViewBeanOne.getValueInt();
                        count += sCount;
                    } else {
                        int sCount = ruleViewBeanOne.getValueInt();
                        count += sCount;
                    }
                } else if (ruleItemBean.getItemType() == 6) {
                    // Extra-point rows are not counted; they only have a rebind requested, at the
                    // index shifted by one for the header.
                    notifyItemChanged(i + 1);
                } else if (ruleItemBean.getItemType() == 4) {
                    RuleViewBean ruleViewBeanThree = ruleItemBean.getRuleViewBeanThree();
                    if (ruleViewBean.getParentTag().equals(ruleViewBeanThree.getParentTag())) {
                        int sCount = ruleViewBeanThree.getValueInt();
                        count += sCount;
                    } else {
                        int sCount = ruleViewBeanThree.getValueInt();
                        count += sCount;
                    }
                }
            }
            // Negative means over 100 and positive means under 100; updateRule accepts only 0.
            remaining = 100 - count;
        }

        /**
         * Binds one row according to its view type. Input listeners are attached only in edit
         * mode, so read-only rows show values with their fields disabled.
         */
        @Override
        protected void convert(BaseViewHolder helper, RuleItemBean item) {
            int position = helper.getAdapterPosition();
            switch (helper.getItemViewType()) {
                // The selector labels show the current sync and async totals. The check listener
                // relabels them and swaps the adapter's data to the matching list.
                case 9:
                    RadioGroup rgSelect = helper.getView(R.id.rg_rule_type_select);
                    RadioButton rbSync = helper.getView(R.id.rb_rule_type_select_sync);
                    RadioButton rbAsync = helper.getView(R.id.rb_rule_type_select_async);
                    rbSync.setText(getString(R.string.sync_learn
                            , com.renlarel.utils.Utils.floatHandler(syncScore)));
                    rbAsync.setText(getString(R.string.async_learn, com.renlarel.utils.Utils.floatHandler(asyncScore)));
                    rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int i) {
                            rbSync.setText(getString(R.string.sync_learn, com.renlarel.utils.Utils.floatHandler(syncScore)));
                            rbAsync.setText(getString(R.string.async_learn, com.renlarel.utils.Utils.floatHandler(asyncScore)));
                            if (i == R.id.rb_rule_type_select_sync) {
                                ruleShowAdapter.setNewData(ruleSyncItemBeanList);
                            } else if (i == R.id.rb_rule_type_select_async) {
                                ruleShowAdapter.setNewData(ruleAsyncItemBeanList);
                            }
                        }
                    });
                    break;
                // Students see a different heading text; other viewers keep the layout's default.
                case 1:
                    TextView tagHint = helper.getView(R.id.tag_hint);
                    TextView tagRuleSet = helper.getView(R.id.tag_rule_set);
                    if (isStudent) {
                        tagRuleSet.setText("成绩规则");
                    }
                    break;
                // A group title shows its icon, name and total as "共N分". Tapping the name shows
                // the formula hint, if there is one, in a dialog. For students outside AUTO mode,
                // a tag is shown when the group total is 0.
                case 2:
                    final RuleViewBean ruleViewBeanTitle = item.getRuleViewBeanOne();
                    ImageView mGroupIcon = helper.getView(R.id.subTitleIcon);
                    mGroupIcon.setImageResource(ruleViewBeanTitle.getIconRes());

                    final TextView mGroupTitle = helper.getView(R.id.subTitleTv);
                    mGroupTitle.setText(ruleViewBeanTitle.getTitleStr());
                    mGroupTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (TextUtils.isEmpty(ruleViewBeanTitle.getHint())) {
                                return;
                            }
                            CustomDialog customDialog = new CustomDialog(mContext);
                            customDialog.setModel(1);
                            customDialog.setTitle("温馨提示");
                            customDialog.setMessage(ruleViewBeanTitle.getHint());
                            customDialog.setRightBtnListener("知道啦", null);
                            customDialog.show();
                        }
                    });

                    TextView mGroupTag = helper.getView(R.id.subTitleTag);
                    TextView mGroupCount = helper.getView(R.id.subCount);
                    mGroupCount.setText("共" + ruleViewBeanTitle.getValueInt() + "分");
                    if (isStudent && !isAuto) {
                        if (ruleViewBeanTitle.getValueInt() == 0) {
                            mGroupTag.setVisibility(View.VISIBLE);
                        } else {
                            mGroupTag.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        mGroupTag.setVisibility(View.INVISIBLE);
                    }
                    break;
                // An editable score row. The old text listeners are cleared before the value is
                // written, and new ones are added only after it, so writing this row's value is
                // not meant to trigger a watcher.
                case 3:
                    final RuleViewBean ruleViewBeanTitle3 = item.getRuleViewBeanOne();
                    TextView mValueTitle = helper.getView(R.id.valueTitle);
                    final LastInputEditText mValueNum = helper.getView(R.id.valueEdit);
                    mValueTitle.setText(ruleViewBeanTitle3.getTitleStr());
                    mValueNum.removeTextChangedListener();
                    mValueNum.setText(ruleViewBeanTitle3.getValueInt() + "");
                    if (isEdit) {
                        mValueNum.setEnabled(true);
                        mValueNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                // Same focus rule as the header: an empty field on focus when the
                                // stored value is 0, and "0" restored on blur if the field is left
                                // empty.
                                if (b) {
                                    int typedNum = ruleViewBeanTitle3.getValueInt();
                                    if (typedNum == 0) {
                                        mValueNum.setText("");
                                    }
                                } else {
                                    if (TextUtils.isEmpty(mValueNum.getText())) {
                                        mValueNum.setText("0");
                                    }
                                }
                            }
                        });
                        mValueNum.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                String text = editable.toString();
                                if (TextUtils.isEmpty(text)) {
                                    text = "0";
                                }
                                int editNum = Integer.parseInt(text);
                                int typedNum = ruleViewBeanTitle3.getValueInt();
                                if (editNum == 0 && typedNum == editNum) {
                                    return;
                                }
                                // A valid number is stored, and the 100-point total is recomputed
                                // at once so a save sees the new sum.
                                boolean result = validationNumber(mValueNum, editable, text);
                                if (result) {
                                    ruleViewBeanTitle3.setValueInt(editNum);
                                    resetDataNum(ruleViewBeanTitle3);
                                }
                                LivingUtils.printLog(editable.toString());
                            }
                        });
                    } else {
                        mValueNum.setEnabled(false);
                    }
                    // Padding is 10dp left and right, 4dp on top, and 4dp below, except for the
                    // last row, which gets 20dp below.
                    View convertView = helper.getConvertView();
                    int topbottom = ScreenUtils.dip2px(mContext, 10);
                    int left = ScreenUtils.dip2px(mContext, 4);
                    int rigth = topbottom;
                    if (position == getItemCount() - 1) {
                        int paddingBottom = ScreenUtils.dip2px(mContext, 20);
                        convertView.setPadding(topbottom, left, rigth, paddingBottom);
                    } else {
                        convertView.setPadding(topbottom, left, rigth, left);
                    }
                    break;
                // A paired row: an optional title, then a minimum count and a score. Only the
                // score half feeds the 100-point total.
                case 4:
                    final RuleViewBean ruleViewBeanOne = item.getRuleViewBeanOne();
                    TextView groupAllTitle = helper.getView(R.id.group_all_title);
                    if (TextUtils.isEmpty(ruleViewBeanOne.getTitleStr())) {
                        groupAllTitle.setVisibility(View.GONE);
                    } else {
                        groupAllTitle.setVisibility(View.VISIBLE);
                        groupAllTitle.setText(ruleViewBeanOne.getTitleStr());
                    }

                    final RuleViewBean ruleViewBeanTwo = item.getRuleViewBeanTwo();
                    TextView groupTitle2 = helper.getView(R.id.group_title_1);
                    groupTitle2.setText(ruleViewBeanTwo.getTitleStr());

                    final LastInputEditText groupValue1 = helper.getView(R.id.group_value_1);
                    groupValue1.removeTextChangedListener();
                    groupValue1.setText(ruleViewBeanTwo.getValueInt() + "");
                    if (isEdit) {
                        groupValue1.setEnabled(true);
                        groupValue1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    int typedNum = ruleViewBeanTwo.getValueInt();
                                    if (typedNum == 0) {
                                        groupValue1.setText("");
                                    }
                                } else {
                                    if (TextUtils.isEmpty(groupValue1.getText())) {
                                        groupValue1.setText("0");
                                    }
                                }
                            }
                        });
                        groupValue1.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                String text = editable.toString();
                                if (TextUtils.isEmpty(text)) {
                                    text = "0";
                                }
                                int editNum = Integer.parseInt(text);
                                int typedNum = ruleViewBeanTwo.getValueInt();
                                if (editNum == 0 && typedNum == editNum) {
                                    return;
                                }
                                boolean result = validationNumber(groupValue1, editable, text);
                                if (result) {
                                    // The count half is stored without recomputing the total,
                                    // because counts are not points.
                                    ruleViewBeanTwo.setValueInt(editNum);
                                }
                            }
                        });
                    } else {
                        groupValue1.setEnabled(false);
                    }


                    final RuleViewBean ruleViewBeanThree = item.getRuleViewBeanThree();
                    groupTitle2 = helper.getView(R.id.group_title_2);
                    groupTitle2.setText(ruleViewBeanThree.getTitleStr());

                    final LastInputEditText groupValue2 = helper.getView(R.id.group_value_2);
                    groupValue2.removeTextChangedListener();
                    groupValue2.setText(ruleViewBeanThree.getValueInt() + "");
                    if (isEdit) {
                        groupValue2.setEnabled(true);
                        groupValue2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    int typedNum = ruleViewBeanThree.getValueInt();
                                    if (typedNum == 0) {
                                        groupValue2.setText("");
                                    }
                                } else {
                                    if (TextUtils.isEmpty(groupValue2.getText())) {
                                        groupValue2.setText("0");
                                    }
                                }
                            }
                        });
                        groupValue2.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                String text = editable.toString();
                                if (TextUtils.isEmpty(text)) {
                                    text = "0";
                                }
                                int editNum = Integer.parseInt(text);
                                int typedNum = ruleViewBeanThree.getValueInt();
                                if (editNum == 0 && typedNum == editNum) {
                                    return;
                                }
                                boolean result = validationNumber(groupValue2, editable, text);
                                if (result) {
                                    // The score half is counted in remaining, so the total is
                                    // recomputed after each accepted change.
                                    ruleViewBeanThree.setValueInt(editNum);
                                    resetDataNum(ruleViewBeanThree);
                                }
                            }
                        });
                    } else {
                        groupValue2.setEnabled(false);
                    }
                    break;
                case 5:
                    final RuleViewBean ruleViewRuleTitle = item.getRuleViewBeanOne();
                    TextView mGroupTitleOnly = helper.getView(R.id.subTitleTv);
                    mGroupTitleOnly.setText(ruleViewRuleTitle.getTitleStr());
                    break;
                // An extra-points row. A parent tag of "sync" shows the per-time unit and any
                // other tag the per-piece unit. Values are stored but never counted toward 100.
                case 6:
                    TextView mValueTitle6 = helper.getView(R.id.valueTitle);
                    TextView mValueTitleUnit = helper.getView(R.id.valueLayout_unit);
                    final RuleViewBean addValueBean = item.getRuleViewBeanOne();
                    final LastInputEditText mValueNum6 = helper.getView(R.id.valueEdit);
                    if ("sync".equals(addValueBean.getParentTag())) {
                        mValueTitleUnit.setText("分/次");
                    } else {
                        mValueTitleUnit.setText("分/份");
                    }
                    mValueTitle6.setText(addValueBean.getTitleStr());
                    mValueNum6.removeTextChangedListener();
                    mValueNum6.setText(addValueBean.getValueInt() + "");
                    if (isEdit) {
                        mValueNum6.setEnabled(true);
                        mValueNum6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b) {
                                    int typedNum = addValueBean.getValueInt();
                                    if (typedNum == 0) {
                                        mValueNum6.setText("");
                                    }
                                } else {
                                    if (TextUtils.isEmpty(mValueNum6.getText())) {
                                        mValueNum6.setText("0");
                                    }
                                }
                            }
                        });
                        mValueNum6.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                String text = editable.toString();
                                if (TextUtils.isEmpty(text)) {
                                    text = "0";
                                }
                                int editNum = Integer.parseInt(text);
                                int typedNum = addValueBean.getValueInt();
                                if (editNum == 0 && typedNum == editNum) {
                                    return;
                                }
                                boolean result = validationNumber(mValueNum6, editable, text);
                                if (result) {
                                    addValueBean.setValueInt(editNum);
                                }
                                LivingUtils.printLog(editable.toString());

                            }
                        });
                    } else {
                        mValueNum6.setEnabled(false);
                    }
                    break;
                // A percentage row. In edit mode, tapping the value opens a picker; otherwise the
                // arrow is hidden and the click listener removed.
                case 7:
                    TextView percentTitle = helper.getView(R.id.valueTitle);
                    TextView percentValueEdit = helper.getView(R.id.valueEdit);
                    final RuleViewBean percentBean = item.getRuleViewBeanOne();
                    percentTitle.setText(percentBean.getTitleStr());
                    percentValueEdit.setText(percentBean.getValueInt() + "");
                    LinearLayout valueLayout = helper.getView(R.id.valueLayout);
                    View rightRow = helper.getView(R.id.rightRow);
                    if (isEdit) {
                        rightRow.setVisibility(View.VISIBLE);
                        valueLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String[] ruleItems;
                                // Playback share offers 0% to 100% in steps of 10, and the other
                                // rates offer 60% to 100% in steps of 5. A stored value with no
                                // matching entry, such as 72, preselects the first entry.
                                if (TextUtils.equals("proportionPlaybackViewing", percentBean.getFieldKey())) {
                                    ruleItems = new String[]{"0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%"};
                                } else {
                                    ruleItems = new String[]{"60%", "65%", "70%", "75%", "80%", "85%", "90%", "95%", "100%"};
                                }
                                int index = index(ruleItems, percentBean.getValueInt());
                                showSelectDialog(ruleItems, index, new SinglePickerPopWin.OnPickedListener() {
                                    @Override
                                    public void onDatePickCompleted(int position, String result) {
                                        // Strips the percent sign; picking "85%" stores 85 and
                                        // shows "85".
                                        String trim = result.substring(0, result.length() - 1);
                                        int value = Integer.parseInt(trim);
                                        percentBean.setValueInt(value);
                                        percentValueEdit.setText(value + "");
                                    }
                                });
                            }
                        });
                    } else {
                        rightRow.setVisibility(View.GONE);
                        valueLayout.setOnClickListener(null);
                    }
                    break;
                // A notice row: the icon is set as the background, and the hint text is shown as
                // the title.
                case 8:
                    RuleViewBean ruleViewBeanOne1 = item.getRuleViewBeanOne();
                    ImageView mGroupIcon2 = helper.getView(R.id.subTitleIcon);
                    mGroupIcon2.setBackgroundResource(ruleViewBeanOne1.getIconRes());
                    final TextView mGroupTitle2 = helper.getView(R.id.subTitleTv);
                    mGroupTitle2.setText(ruleViewBeanOne1.getHint());
                    break;
            }
        }

        /**
         * 校验  是否大于100
         *
         * @param mValueNum
         * @param editable
         * @param text
         * @return
         */
        private boolean validationNumber(EditText mValueNum, Editable editable, String text) {
            // Expects text that parses as an int. Up to 100 is accepted. Above 100, the character
            // before the cursor is removed and the trimmed text is written back: "105" with the
            // cursor at the end becomes "10", with the cursor at position 2. The edit itself
            // re-fires the field's watchers with the shorter text.
            boolean result = true;
            int selectionEnd = mValueNum.getSelectionEnd();
            int editNum = Integer.parseInt(text);
            if (editNum > 100) {
                ToastUtils.showShort("最大为100");
                editable.delete(selectionEnd - 1, selectionEnd);
                mValueNum.setText(editable);
                mValueNum.setSelection(selectionEnd - 1);
                result = false;
            }
            return result;
        }

    }

    /**
     * Finds the request field named by the bean's field key and stores the value as a decimal
     * string, such as 25 as "25". getDeclaredField sees only fields declared on that exact class.
     * An unknown key or a blocked access is printed and skipped, so that value is left unset while
     * the save continues.
     */
    private void setFieldVaule(RuleRequestBean data, Class<? extends RuleRequestBean> aClass, RuleViewBean RuleViewBeanOne) {
        try {
            Field declaredField = aClass.getDeclaredField(RuleViewBeanOne.getFieldKey());
            declaredField.setAccessible(true);
            declaredField.set(data, RuleViewBeanOne.getValueInt() + "");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a 200 ms rotation animation for the expand arrow, using an interpolator from the
     * expandable-layout library's factory. The caller starts it.
     */
    public ObjectAnimator createRotateAnimator(View target, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(200);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    /**
     * Links a header field to one bean property: the getter drives the focus and unchanged-zero
     * checks, and the setter takes accepted input.
     */
    private interface SetValueListener {
        int getValueInt();

        void setValueInt(int i);
    }

    /**
     * Copies the options into a list for the picker. The picker returns only the chosen string, so
     * its position is recovered with indexOf, the first match, and passed on together with the
     * string.
     */
    private void showSelectDialog(String[] itemsName, int mCurrentItem, final SinglePickerPopWin.OnPickedListener listener) {

        final List<String> datas = new ArrayList<>();
        for (int i = 0; i < itemsName.length; i++) {
            datas.add(itemsName[i]);
        }

        SinglePickerPopWin popWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String result) {
                int index = datas.indexOf(result);
                listener.onDatePickCompleted(index, result);
            }
        }).dataList(datas).initIndex(mCurrentItem).build();
        popWin.showPopWin(this);
    }

    /**
     * Returns the position of "value%" in the items, or 0 if absent.
     */
    private int index(String[] itemsPlan, int remainDay) {
        // Example: with options from 60% to 100% in steps of 5, a value of 75 gives 3. When
        // nothing matches, 0 selects the first option.
        int currentItem = 0;
        for (int i = 0; i < itemsPlan.length; i++) {
            if (itemsPlan[i].equals(remainDay + "%")) {
                currentItem = i;
                break;
            }
        }
        return currentItem;
    }

    private String[] headRuleItems() {
        // Eleven options: i and multiple advance together, so entry i is i*10 followed by "%",
        // running from "0%" to "100%".
        final String[] ruleItems = new String[11];
        for (int i = 0, multiple = 0; i < ruleItems.length; i++, multiple++) {
            int num = multiple * 10;
            ruleItems[i] = num + "%";
        }
        return ruleItems;
    }
}
