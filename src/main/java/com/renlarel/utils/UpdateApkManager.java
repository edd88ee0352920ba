/*
 * Holds one shared update dialog and drives it through download and install. showUpdateDialog
 * builds a new dialog and stores its progress bar, percentage text, OK button and progress area in
 * the singleton's fields. upDateAPKProgressBar and updateApkHint then act on whichever dialog was
 * shown last. updateApkHint records the APK path, puts the button back with the install text and
 * starts installation. After that, a tap on the button goes to installApk rather than to the
 * caller's listener, so showUpdateDialog must run before the other two methods can have any
 * visible effect.
 */
package com.renlarel.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlarel.R;

public class UpdateApkManager {
    /**
     * The volatile field, together with the second null check inside the lock in getInstance,
     * ensures that other threads only ever see a fully constructed instance.
     */
    private volatile static UpdateApkManager instance = null;
    private ProgressBar progressBar;
    private TextView tv_progressHint;
    private TextView btn_ok;
    private View view;
    /**
     * Set by updateApkHint and read when the OK button is tapped after the download.
     */
    private String filePath;
    private UpdateApkManager() {

    }

    public static UpdateApkManager getInstance() {
        if (instance == null) {
            synchronized (UpdateApkManager.class) {
                if (instance == null) {
                    instance = new UpdateApkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 显示升级弹窗
     *
     * @param mContext      anyContent
     * @param title         升级title
     * @param msg           升级msg信息
     * @param btnOkStr      btn按钮内容
     * @param canmissStr    是否可取消（false 为强制更新）
     * @param listener      按钮事件listener
     */
    public void showUpdateDialog(final Context mContext, String title, String msg, final String btnOkStr, final boolean canmissStr, final DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_update_layout_app);
        view = dialog.findViewById(R.id.include_update_layout_app);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_update_apk);
        tv_progressHint = (TextView) view.findViewById(R.id.tv_progress_hint);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_dialog_text);
        btn_ok = (TextView) dialog.findViewById(R.id.btn_dialog_submit);
        View imm_cancle = dialog.findViewById(R.id.btn_dialog_cancle);
        tv_title.setText("" + title);
        btn_ok.setText("" + btnOkStr);
        if (canmissStr) {
            imm_cancle.setVisibility(View.VISIBLE);
            imm_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_msg.setText("" + msg);
        } else {
            imm_cancle.setVisibility(View.GONE);
            // For a forced update there is no cancel button, and the back key cannot dismiss the
            // dialog either.
            dialog.setCancelable(false);
            tv_msg.setText("不更新，将无法再次使用哦\n" + msg);
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text tells the two phases apart. While it still reads btnOkStr, a tap
                // confirms the update and goes to the listener. Once updateApkHint has replaced
                // the text with the install string, a tap installs the saved file instead.
                if (btnOkStr.equals(btn_ok.getText().toString())) {
                    listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    // Only for a forced update does the button give way to the progress area; a
                    // cancelable dialog keeps its button.
                    if (!canmissStr) {
                        btn_ok.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    installApk(mContext,filePath);
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示下载进度
     *
     * @param progress   进度
     */
    public void upDateAPKProgressBar(int progress) {
        // The null checks turn calls made before any dialog has been shown into no-ops.
        if (progressBar != null && tv_progressHint != null) {
            progressBar.setProgress(progress);
            tv_progressHint.setText(progress + "%");
        }
    }
     /**
      * Hides the progress area, shows the button again with the install text, then starts the
      * install right away. A later tap on the button retries with the same path.
      */
     public void updateApkHint(Context mContext,String filePath) {
        this.filePath = filePath;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (btn_ok != null) {
            btn_ok.setVisibility(View.VISIBLE);
            btn_ok.setText(R.string.start_install);
        }
        installApk(mContext,this.filePath);
     }

     public void installApk(Context mContext,String filePath){
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Both branches set the same URI and APK MIME type. The path goes through Uri.parse,
            // so it must already be a URI string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(Uri.parse(filePath), "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.parse(filePath), "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("请在设置中打开安装应用的权限");
        }
    }
}
