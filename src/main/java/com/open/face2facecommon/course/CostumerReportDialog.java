/*
 * Dialog for reporting a live session. The user picks exactly one of six categories in a
 * three-column grid, may type a description, and submits through the presenter of the
 * LivingCenterController with liveReport. The chosen category's code is held in mReportType, which
 * starts empty; submitting while it is empty only shows a toast, and a successful submit closes
 * the dialog.
 */
package com.open.face2facecommon.course;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ReportType;
import com.renlarel.utils.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.open.face2facecommon.R;
import com.open.live.base.LivingCenterController;

import java.util.ArrayList;
import java.util.List;

public class CostumerReportDialog extends Dialog {
    LivingCenterController centerController;
    /**
     * Category code sent to liveReport, copied from the tapped ReportType; empty means no category
     * has been chosen yet.
     */
    String mReportType = "";
    OnionRecycleAdapter<ReportType> onionRecycleAdapter;

    public CostumerReportDialog(Context context, LivingCenterController targetView) {
        super(context, R.style.MyDialog2);
        this.centerController = targetView;
        // The content must be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.dialog_report_live_for_customer);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setWindowAnimations(R.style.MyPopwindow_anim_style);
        // Full width and content height. Touching outside does not cancel, so the close button, a
        // submit or the back key closes it.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        RecyclerView report_type_listview = findViewById(R.id.report_type_listview);
        TextView mTvSubmit = findViewById(R.id.tv_submit);
        TextView mTvReportContentNum = findViewById(R.id.tv_report_content_num);
        ImageView close_btn = findViewById(R.id.iv_close_dialog);
        EditText mEtReportContent = findViewById(R.id.et_report_content);
        mEtReportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int num = s.toString().length();
                // Shows the typed length against 50, so typing 12 characters shows 12/50; this
                // counter only displays the length.
                mTvReportContentNum.setText(num + "/" + 50);

            }
        });
        report_type_listview.setLayoutManager(new GridLayoutManager(context, 3));
        // Each entry holds the shown title, a selected flag and the code sent to the server; all
        // six start unselected.
        List<ReportType> mList = new ArrayList<>();

        mList.add(new ReportType("违法违禁", false, "PROHIBITIONS"));
        mList.add(new ReportType("淫秽色情", false, "OBSCENE"));
        mList.add(new ReportType("版权问题", false, "COPYRIGHT"));
        mList.add(new ReportType("侮辱谩骂", false, "INSULT"));
        mList.add(new ReportType("吸烟饮酒", false, "SMOKEWINE"));
        mList.add(new ReportType("其他", false, "OTHER"));


        report_type_listview.setAdapter(onionRecycleAdapter = new OnionRecycleAdapter<ReportType>(R.layout.item_report_type, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ReportType item) {
                super.convert(helper, item);
                RoundTextView reportTypeTv = helper.getView(R.id.tv_report_type);
                reportTypeTv.setText(item.title);
                // Selected cells are drawn filled with the accent colour and white text, and the
                // rest are white with dark text and a grey border.
                if (item.isSelect) {
                    reportTypeTv.setTextColor(Color.parseColor("#FFFFFFFF"));
                    reportTypeTv.getDelegate().setBackgroundColor(Color.parseColor("#FD7E23"));
                    reportTypeTv.getDelegate().setStrokeColor(Color.parseColor("#FD7E23"));
                } else {
                    reportTypeTv.setTextColor(Color.parseColor("#FF1D2129"));
                    reportTypeTv.getDelegate().setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                    reportTypeTv.getDelegate().setStrokeColor(Color.parseColor("#DCDFE6"));
                }


                reportTypeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the cell is tapped, not when it is bound, so
                        // it matches the row after rebinding.
                        ReportType reportType = mList.get(helper.getLayoutPosition());
                        // Marks submit as active on any tap, including a tap on the category that
                        // is already chosen.
                        mTvSubmit.setSelected(true);
                        // Tapping the chosen category again changes nothing, so a choice can't be
                        // cleared. Otherwise every flag is cleared first so only one stays set,
                        // and notifyDataSetChanged rebinds all cells so their colours are
                        // repainted.
                        if (!reportType.isSelect) {
                            for (ReportType textcontent : mList) {
                                textcontent.isSelect = false;
                            }
                            mList.get(helper.getLayoutPosition()).isSelect = true;
                            mReportType = mList.get(helper.getLayoutPosition()).type;

                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mReportType)) {
                    ToastUtils.showShort("请选择举报类型");
                } else {
                    // The description is trimmed and may be empty; only the category is required.
                    centerController.getLiPresenter().liveReport(mReportType, mEtReportContent.getText().toString().trim());
                    dismiss();
                }
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
