/*
 * Shows a centered dialog where the user picks one of six report categories and may type a note,
 * then submits the report through the live presenter. The categories sit in a three-column grid
 * and act as a single choice whose code is kept in mReportType. A text watcher updates a length
 * counter. Submitting with no category only shows a toast; with one, it passes the code and the
 * trimmed note to liveReport and closes. The close icon dismisses without reporting.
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

public class ManagerReportDialog extends Dialog {
    LivingCenterController centerController;
    /**
     * Code of the chosen category; it stays empty until a tile is tapped, and submit checks for
     * that empty value.
     */
    String mReportType = "";

    OnionRecycleAdapter<ReportType> onionRecycleAdapter;

    public ManagerReportDialog(Context context, final LivingCenterController centerController) {
        super(context, R.style.MyDialog2);
        this.centerController = centerController;
        setContentView(R.layout.dialog_report_live_for_manager);
        int maxScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setWindowAnimations(R.style.MyPopwindow_anim_style);
        // The width is the screen width less 300 pixels; touches outside do not close the dialog.
        window.setLayout(maxScreenWidth - 300, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);

        RecyclerView recyclerView = findViewById(R.id.report_type_listview);
        TextView mTvSubmit = findViewById(R.id.tv_submit);
        TextView mTvReportContentNum = findViewById(R.id.tv_report_content_num);
        ImageView mIvCloseDialog = findViewById(R.id.iv_close_dialog);
        EditText mEtReportContent = findViewById(R.id.et_report_content);
        mEtReportContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the characters after each edit and shows them against a fixed 50.
                mTvReportContentNum.setText(editable.toString().length() + "/" + 50);
            }
        });


        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // Each entry pairs a display label with the code sent to liveReport; all start unselected.
        final List<ReportType> mList = new ArrayList<>();
        mList.add(new ReportType("违法违禁", false, "PROHIBITIONS"));
        mList.add(new ReportType("淫秽色情", false, "OBSCENE"));
        mList.add(new ReportType("版权问题", false, "COPYRIGHT"));
        mList.add(new ReportType("侮辱谩骂", false, "INSULT"));
        mList.add(new ReportType("吸烟饮酒", false, "SMOKEWINE"));
        mList.add(new ReportType("其他", false, "OTHER"));
        onionRecycleAdapter = new OnionRecycleAdapter<ReportType>(R.layout.item_report_type, mList) {
            @Override
            protected void convert(BaseViewHolder helper, ReportType item) {
                super.convert(helper, item);
                RoundTextView tvName = helper.getView(R.id.tv_report_type);
                tvName.setText(item.title);
                // Selected tiles are orange with white text; the others are white with a gray
                // border.
                if (item.isSelect) {
                    tvName.setTextColor(Color.WHITE);
                    tvName.getDelegate().setBackgroundColor(Color.parseColor("#FD7E23"));
                    tvName.getDelegate().setStrokeColor(Color.parseColor("#FD7E23"));
                } else {
                    tvName.setTextColor(Color.parseColor("#FF1D2129"));
                    tvName.getDelegate().setBackgroundColor(Color.WHITE);
                    tvName.getDelegate().setStrokeColor(Color.parseColor("#DCDFE6"));
                }
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is looked up by its current layout position rather than the
                        // bound item, because holders are reused.
                        ReportType item = mList.get(helper.getLayoutPosition());
                        // Any tap marks submit as selected, including a repeat tap on the chosen
                        // tile.
                        mTvSubmit.setSelected(true);
                        // Tapping the tile that is already selected does nothing, so a choice can
                        // be changed but never cleared. Otherwise every flag is cleared, one is
                        // set, and notifyDataSetChanged repaints every tile.
                        if (!item.isSelect) {
                            for (ReportType reportType : mList) {
                                reportType.isSelect = false;
                            }
                            mList.get(helper.getLayoutPosition()).isSelect = true;
                            mReportType = mList.get(helper.getLayoutPosition()).type;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(onionRecycleAdapter);
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mReportType)) {
                    ToastUtils.showShort("请选择举报类型");
                } else {
                    String reportContent = mEtReportContent.getText().toString().trim();
                    // centerController must be non-null here, since it is dereferenced on submit.
                    centerController.getLiPresenter().liveReport(mReportType, reportContent);
                    dismiss();
                }
            }
        });

        mIvCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
