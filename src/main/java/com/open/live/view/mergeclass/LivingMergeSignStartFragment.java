/*
 * Lets the user pick how long a sign-in stays open, either one of four preset values or a custom
 * number of minutes, and starts it through the center controller's presenter. Choices live in
 * signSelectList: indexes 0 to 3 map to the four checkboxes and index 4 to the custom EditText.
 * Click and focus listeners keep at most one entry selected, and refreshSelect copies the list
 * onto the checkboxes. setCenterController must be called before onCreate, because onCreate scopes
 * the view model to the dialog passed there. Both a successful confirm and the close icon post
 * TYPE_SIGN_CLOSE to that shared view model.
 */
package com.open.live.view.mergeclass;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.renlarel.base.BaseFragment;
import com.renlarel.utils.ToastUtils;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.sign.SelectSignBean;
import com.open.live.view.viewmodel.LivingMergeViewModel;

import java.util.ArrayList;
import java.util.List;

public class LivingMergeSignStartFragment extends BaseFragment {
    private LivingMergeViewModel livingMergeViewModel;
    private TextView mDetermine;
    private ImageView mCloseIv;
    private LivingMergeSignDialog livingMergeSignDialog;
    private CheckBox mCheckbox1;
    private CheckBox mCheckbox2;
    private CheckBox mCheckbox3;
    private CheckBox mCheckbox4;
    private EditText mCustom;
    private LivingCenterController mCenterController;

    /**
     * Fixed five-entry list filled in onCreate; listeners address entries by index, so the order
     * built there must match the four checkboxes followed by the custom field.
     */
    private List<SelectSignBean> signSelectList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the dialog, so this fragment shares one view model instance with anything else
        // that uses the same dialog as owner; the dialog is only set by setCenterController.
        livingMergeViewModel = ViewModelProviders.of(livingMergeSignDialog).get(LivingMergeViewModel.class);
        signSelectList.add(new SelectSignBean(false, "30", false));
        signSelectList.add(new SelectSignBean(false, "60", false));
        signSelectList.add(new SelectSignBean(false, "120", false));
        signSelectList.add(new SelectSignBean(false, "300", false));
        // The custom entry starts with an empty time, which the confirm handler rejects until the
        // user types a value.
        signSelectList.add(new SelectSignBean(false, "", true));
    }

    /**
     * Clears every entry, including the custom one, so the caller can then select exactly one.
     */
    private void setSelectFalse() {
        for (SelectSignBean selectSignBean : signSelectList) {
            selectSignBean.isSelect = false;
        }
    }

    public void refresh() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDetermine = (TextView) findViewById(R.id.determine);
        mCloseIv = (ImageView) findViewById(R.id.close_iv);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                livingMergeViewModel.switchSignModel(LivingMergeViewModel.TYPE_SIGN_CLOSE);
            }
        });
        mCheckbox1 = (CheckBox) findViewById(R.id.checkbox1);
        mCheckbox2 = (CheckBox) findViewById(R.id.checkbox2);
        mCheckbox3 = (CheckBox) findViewById(R.id.checkbox3);
        mCheckbox4 = (CheckBox) findViewById(R.id.checkbox4);
        mCustom = (EditText) findViewById(R.id.custom);
        // The listeners use the views looked up above, so this must run after those lookups.
        addListener();
    }

    private void addListener() {
        mCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the setText("") calls in the focus listener, writes the
                // raw text into the custom entry's time.
                SelectSignBean selectSignBean = signSelectList.get(4);
                selectSignBean.time = s.toString();
            }
        });
        mCheckbox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectFalse();
                signSelectList.get(0).isSelect = true;
                refreshSelect();
                // Dropping focus from the custom field fires its focus listener, which empties the
                // text and deselects the custom entry.
                mCustom.clearFocus();
            }
        });
        mCheckbox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectFalse();
                signSelectList.get(1).isSelect = true;
                refreshSelect();
                mCustom.clearFocus();
            }
        });
        mCheckbox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectFalse();
                signSelectList.get(2).isSelect = true;
                refreshSelect();
                mCustom.clearFocus();
            }
        });
        mCheckbox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectFalse();
                signSelectList.get(3).isSelect = true;
                refreshSelect();
                mCustom.clearFocus();
            }
        });
        mCustom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus makes custom the only selection and unchecks all four boxes via
                // refreshSelect; the text is cleared so an earlier value is not reused.
                if (b) {
                    setSelectFalse();
                    signSelectList.get(4).isSelect = true;
                    mCustom.setText("");
                    refreshSelect();
                } else {
                    // Losing focus discards the typed value; because setText fires
                    // afterTextChanged, the custom time also becomes empty.
                    mCustom.setText("");
                    signSelectList.get(4).isSelect = false;
                }
            }
        });
        mDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectSignBean tempSign = null;
                // No break, so the last selected entry wins, though the listeners keep at most one
                // selected.
                for (SelectSignBean selectSignBean : signSelectList) {
                    if (selectSignBean.isSelect) {
                        tempSign = selectSignBean;
                    }
                }
                if (tempSign == null) {
                    ToastUtils.showShort("请选择时间");
                    return;
                }
                if (tempSign.isCustom) {
                    // Empty or "0" is rejected, and any value above 30 is rejected, so typing 45
                    // shows the 30-minute-maximum toast and nothing is sent.
                    if (TextUtils.isEmpty(tempSign.time) || "0".equals(tempSign.time)) {
                        ToastUtils.showShort("请输入签到时长");
                        return;
                    } else if (Integer.parseInt(tempSign.time) > 30) {
                        ToastUtils.showShort("最大签到时长为30分钟");
                        return;
                    }
                }
                if (tempSign.isCustom) {
                    // custom duration is entered in minutes and sent in seconds
                    int sign = Integer.parseInt(tempSign.time);
                    mCenterController.getLiPresenter().signStart(sign * 60 + "");
                } else {
                    // Preset times are passed unchanged, so "120" goes out as "120", whereas a
                    // custom 5 goes out as "300".
                    mCenterController.getLiPresenter().signStart(tempSign.time);
                }
                // Reached only after signStart was called; every validation failure returns before
                // this.
                livingMergeViewModel.switchSignModel(LivingMergeViewModel.TYPE_SIGN_CLOSE);
            }
        });
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.dialog_setsign_time;
    }

    public void setCenterController(LivingCenterController mCenterController, LivingMergeSignDialog livingMergeSignDialog) {
        this.mCenterController = mCenterController;
        this.livingMergeSignDialog = livingMergeSignDialog;
    }

    /**
     * Only the four preset boxes are updated; the custom entry has no checkbox and its selection
     * follows the field's focus.
     */
    private void refreshSelect() {
        mCheckbox1.setChecked(signSelectList.get(0).isSelect);
        mCheckbox2.setChecked(signSelectList.get(1).isSelect);
        mCheckbox3.setChecked(signSelectList.get(2).isSelect);
        mCheckbox4.setChecked(signSelectList.get(3).isSelect);
    }
}
