/*
 * Builds, sizes and shows the app's modal dialogs: message prompts, a permission prompt, a loading
 * indicator, share sheets, reason pickers and text-entry prompts. Most methods follow one pattern:
 * create a Dialog with style MyDialog2, inflate a layout, fill its views, and connect buttons to
 * caller callbacks (Action1, Action2 or DialogInterface listeners). Many also stretch the window
 * with getScreenRect and call show only while the host Activity is not finishing. Static methods
 * keep no state between calls, while the singleton from getInstance holds one permission dialog
 * and one loading dialog, so repeated calls reuse, skip or replace them. For the loading dialog
 * the expected order is showNetLoadingView, any number of updateProgressHint calls, then
 * dismissNetLoadingView, which also forgets the instance.
 */
package com.renlarel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlarel.R;
import com.renlarel.base.BaseApplication;
import com.renlarel.base.BrowserActivity;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.IProgressDialog;
import com.renlarel.common.view.MultiLineRadioGroup;
import com.renlarel.factory.bean.DictionaryBean;
import com.renlarel.factory.bean.ImShareEntity;
import com.renlarel.factory.bean.ImShareGlobalEntity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * Instance methods must be called on the object returned by getInstance so that every caller sees
 * the same permissionDialog and mProgressDialog fields; the static methods read neither field and
 * keep nothing after they return.
 */
public class DialogManager {

    /**
     * Most recent permission dialog. showPermissionDialog checks it to avoid stacking a second
     * prompt while one is visible, and dismissPermissionDialog closes it and sets it back to null.
     */
    private Dialog permissionDialog;
    /**
     * Single loading dialog shared by the showNetLoadingView overloads. It is created lazily with
     * the first context passed and reused until dismissNetLoadingView nulls it, so the next show
     * after a dismiss builds a new dialog on the context given then.
     */
    private IProgressDialog mProgressDialog;

    /**
     * Lazily creates the one shared instance with double-checked locking. The unsynchronized null
     * test skips the lock once the instance exists, and the second test inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static DialogManager getInstance() {
        if (dialogManager == null) {
            synchronized (DialogManager.class) {
                if (dialogManager == null) {
                    dialogManager = new DialogManager();
                }
            }
        }
        return dialogManager;
    }

    private static DialogManager dialogManager;

    /**
     * Delegates with a null dismiss listener, so nothing is attached to the dialog's dismiss
     * event.
     */
    public static void showNormalDialog(Context context, String title, String content,
                                        String okString, String dismisstring,
                                        android.content.DialogInterface.OnClickListener listener) {
        showNormalDialog(context, title, content, okString, dismisstring, listener, null);
    }

    /**
     * Two-button message dialog. A button is hidden when its label is empty, and the OK button
     * never closes the dialog itself: listener receives the dialog and BUTTON_POSITIVE and must
     * dismiss it if wanted. The dismiss button closes the dialog, which also runs
     * onDismissListener when one was given.
     */
    public static void showNormalDialog(Context context, String title, String content, String okString,
                                        String dismisstring, DialogInterface.OnClickListener listener, OnDismissListener onDismissListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_normal_layout);

        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_text = (TextView) dialog.findViewById(R.id.tv_dialog_text);
        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        TextView btn_dismiss = (TextView) dialog.findViewById(R.id.btn_dismiss);
        View vline = dialog.findViewById(R.id.vline);
        // The divider only makes sense between two buttons, so it shows only when both labels are
        // present; for example okString "OK" with dismisstring "" leaves a single OK button and no
        // divider.
        vline.setVisibility(!EmptyUtil.isEmpty(okString) && !EmptyUtil.isEmpty(dismisstring) ? View.VISIBLE : View.GONE);

        tv_dialog_title.setText(title);
        tv_dialog_text.setText(content);
        if (!EmptyUtil.isEmpty(okString)) {
            btn_ok.setText(okString);
        } else {
            btn_ok.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dismisstring)) {
            btn_dismiss.setText(dismisstring);
        } else {
            btn_dismiss.setVisibility(View.GONE);
        }

        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog stays open after this call; closing it is up to the caller's
                // listener.
                listener.onClick(dialog, android.app.Dialog.BUTTON_POSITIVE);
            }
        });
        btn_dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }

        });

        // The context must be an Activity: it is cast here to reach the window manager for sizing
        // and to check isFinishing before showing.
        Activity activity = (Activity) context;
        int[] screenRect = getScreenRect(activity);
        // Stretches the dialog window to the full display; on a portrait 1080x1920 screen
        // getScreenRect returns {1080, 1920}, used as width then height.
        dialog.getWindow().setLayout(screenRect[0], screenRect[1]);
        if (null != onDismissListener) {
            dialog.setOnDismissListener(onDismissListener);
        }
        // Showing a window for an Activity that is finishing can fail because its window token is
        // going away, so the dialog is shown only while the Activity is still alive.
        if (context != null && !activity.isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Free-text prompt. The title keeps the layout's default when title is empty. Submit passes
     * the dialog and the raw text, untrimmed and possibly empty, to action without closing, so
     * action must check the text and dismiss; the other button only dismisses.
     */
    public static void showReportDialog(Context context, String title, Action2<Dialog, String> action) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_upload_edit_layout);

        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        final EditText et_dialog_text = (EditText) dialog.findViewById(R.id.et_dialog_text);
        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        TextView btn_dismiss = (TextView) dialog.findViewById(R.id.btn_dismiss);

        if (!TextUtils.isEmpty(title)) {
            tv_dialog_title.setText(title);
        }

        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                action.call(dialog, et_dialog_text.getText().toString());
            }
        });
        btn_dismiss.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Same full-screen sizing and finishing check as showNormalDialog.
        Activity activity = (Activity) context;
        int[] screenRect = getScreenRect(activity);
        dialog.getWindow().setLayout(screenRect[0], screenRect[1]);
        if (context != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Same button and divider rules as showNormalDialog but with the upload-ext layout and no way
     * to attach a dismiss listener. content is a CharSequence, so spans such as colored text
     * inside it are displayed as given.
     */
    public static void showUploadExtDialog(Context context, String title, CharSequence content,
                                           String okString, String dismisstring,
                                           android.content.DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_upload_ext_layout);

        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_text = (TextView) dialog.findViewById(R.id.tv_dialog_text);
        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        TextView btn_dismiss = (TextView) dialog.findViewById(R.id.btn_dismiss);
        View vline = dialog.findViewById(R.id.vline);
        vline.setVisibility(!EmptyUtil.isEmpty(okString) && !EmptyUtil.isEmpty(dismisstring) ? View.VISIBLE : View.GONE);

        tv_dialog_title.setText(title);
        tv_dialog_text.setText(content);
        if (!EmptyUtil.isEmpty(okString)) {
            btn_ok.setText(okString);
        } else {
            btn_ok.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dismisstring)) {
            btn_dismiss.setText(dismisstring);
        } else {
            btn_dismiss.setVisibility(View.GONE);
        }

        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(dialog, android.app.Dialog.BUTTON_POSITIVE);
            }
        });
        btn_dismiss.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        Activity activity = (Activity) context;
        int[] screenRect = getScreenRect(activity);
        dialog.getWindow().setLayout(screenRect[0], screenRect[1]);
        if (context != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void showVersionUpdateDialog(Context context, String title, String content, android.content.DialogInterface.OnClickListener listener, int type) {
    }

    /**
     * Shows at most one permission prompt at a time: while the previous one is visible the call
     * returns without touching it, even if title or content differ. The positive button leaves
     * closing to listener (or a later dismissPermissionDialog); the negative button reports
     * onCancel to listener2 and then dismisses.
     */
    public void showPermissionDialog(Context context, String title, CharSequence content,
                                     String okString, String dismisstring,
                                     android.content.DialogInterface.OnClickListener listener,
                                     android.content.DialogInterface.OnCancelListener listener2) {
        // A dismissed or never-created dialog falls through here and is replaced by a fresh one
        // built on the new context.
        if (null != permissionDialog) {
            if (permissionDialog.isShowing()) {
                return;
            }
        }
        permissionDialog = new Dialog(context, R.style.MyDialog2);
        permissionDialog.setContentView(R.layout.dialog_permission_layout);

        TextView tv_dialog_title = (TextView) permissionDialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_text = (TextView) permissionDialog.findViewById(R.id.tv_dialog_text);
        TextView btn_ok = (TextView) permissionDialog.findViewById(R.id.btn_ok);
        TextView btn_dismiss = (TextView) permissionDialog.findViewById(R.id.btn_dismiss);

        tv_dialog_title.setText(title);
        tv_dialog_text.setText(content);
        if (!EmptyUtil.isEmpty(okString)) {
            btn_ok.setText(okString);
        } else {
            btn_ok.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dismisstring)) {
            btn_dismiss.setText(dismisstring);
        } else {
            btn_dismiss.setVisibility(View.GONE);
        }

        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(permissionDialog, android.app.Dialog.BUTTON_POSITIVE);
            }
        });
        btn_dismiss.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // listener2 runs before dismiss, so during its call the dialog is still showing
                // and the field still points at it.
                listener2.onCancel(permissionDialog);
                permissionDialog.dismiss();
            }
        });

        Activity activity = (Activity) context;
        int[] screenRect = getScreenRect(activity);
        permissionDialog.getWindow().setLayout(screenRect[0], screenRect[1]);
        // With cancelable off, back press and outside touches are ignored, so only the two buttons
        // can close this prompt.
        permissionDialog.setCancelable(false);
        if (context != null && !activity.isFinishing()) {
            permissionDialog.show();
        }
    }

    /**
     * Uses a fixed default tip text.
     */
    public void showNetLoadingView(Context context) {
        showNetLoadingView(context, "正在加载,请稍后...");
    }

    /**
     * Null context or a finishing Activity returns without any change; a context that is not an
     * Activity skips the finishing check. Otherwise the message is set on every call and show runs
     * only if the dialog is not already visible, so repeated calls just replace the text.
     */
    public void showNetLoadingView(Context context, String tip) {
        if (context == null)
            return;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // Reused as long as the field is set; a second call with a different context keeps the
        // dialog bound to the first context until dismissNetLoadingView clears it.
        if (mProgressDialog == null) {
            mProgressDialog = new IProgressDialog(context);
        }
        mProgressDialog.setMessage(tip);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 显示加载对话框
     * @param context
     * @param tip 加载对话框提示文字
     * @param listener 加载对话框关闭监听
     */
    public void showNetLoadingView(Context context, String tip,
                                   OnDismissListener listener) {
        // The listener is set after the show step; if that step returned early, the listener still
        // lands on any dialog left from an earlier call and is skipped only when none exists.
        showNetLoadingView(context, tip);
        if (mProgressDialog != null) {
            mProgressDialog.setOnDismissListener(listener);
        }

    }

    //更新加载对话框提示文字
    public void updateProgressHint(String tip) {
        // Ignored while nothing is visible; the next showNetLoadingView sets its own tip anyway.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(tip);
        }
    }

    public void dismissNetLoadingView() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // The dismiss listener is detached before closing, so a listener passed to the
            // three-argument showNetLoadingView is not run for this programmatic dismissal.
            mProgressDialog.setOnDismissListener(null);
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showNetLoadingView always
        // builds a new dialog with its own context.
        mProgressDialog = null;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so call this from a thread
     * that has one, such as the main thread. The dismissal runs delay milliseconds later against
     * whatever mProgressDialog holds then: if showNetLoadingView is called again in between, it
     * reuses the same dialog and that dialog is still closed when the delay ends.
     */
    public void dismissNetLoadingView(int delay) {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissNetLoadingView();
            }
        }, delay);
    }

    public boolean netLoadingViewIsShowing() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Clears the reference even when nothing was showing, so the next showPermissionDialog always
     * builds a new dialog.
     */
    public void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = null;
    }

    /**
     * Default mode: element 0 is widthPixels and element 1 is heightPixels.
     */
    public static int[] getScreenRect(Activity activity) {
        return getScreenRect(activity, false);
    }

    // 获取屏幕尺寸
    public static int[] getScreenRect(Activity activity, boolean isAllSquare) {
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = 0;
        int screenHeigth = 0;
        if (isAllSquare) {
            screenHeigth = dm.heightPixels;
            screenWidth = dm.widthPixels;
        } else {
            screenHeigth = dm.widthPixels;
            screenWidth = dm.heightPixels;
        }
        int[] screenRect = {screenHeigth, screenWidth};
        return screenRect;
    }

    /**
     * Single-button notice without sizing or a finishing check. Back press closes it but an
     * outside touch does not, and the button only dismisses.
     */
    public void showNoteOnlyOneButton(Context context, String title, String note) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_groupnote_layout);
        TextView finishdialog = (TextView) dialog.findViewById(R.id.finishdialog);
        TextView note_detail = (TextView) dialog.findViewById(R.id.note_detail);
        TextView note_desc = (TextView) dialog.findViewById(R.id.note_title);
        note_desc.setText(title);
        note_detail.setText(note);
        finishdialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Unlike the instance overload, back press is blocked, so the button is the only way out; it
     * dismisses and then calls onCancelListener, which is invoked unconditionally and so must be
     * non-null.
     */
    public static void showNoteOnlyOneButton(Context context, String title, String note, OnCancelListener onCancelListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_groupnote_layout);
        TextView finishdialog = (TextView) dialog.findViewById(R.id.finishdialog);
        TextView note_detail = (TextView) dialog.findViewById(R.id.note_detail);
        TextView note_desc = (TextView) dialog.findViewById(R.id.note_title);
        note_desc.setText(title);
        note_detail.setText(note);
        finishdialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onCancelListener.onCancel(dialog);
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Both buttons dismiss before calling back: the close view reports onCancel and the open view
     * reports BUTTON_POSITIVE. Back press still closes the dialog, but no cancel listener is
     * attached to it, so neither callback runs in that case.
     */
    public static void showNetPermission(Context context, DialogInterface.OnClickListener onClickListener,
                                         DialogInterface.OnCancelListener onCancelListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_netpermission_layout);
        TextView finishdialog = (TextView) dialog.findViewById(R.id.finishdialog);
        TextView open_net = (TextView) dialog.findViewById(R.id.open_net);
        finishdialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onCancelListener.onCancel(dialog);
            }
        });
        open_net.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Each enabled share target calls one ShareLiveListener method and then dismisses; disabled
     * targets are GONE, so they take no space and cannot be tapped. shareText and onClickDownload
     * are never called from this dialog. Back press closes it without any callback.
     */
    public static void showLiveShareDialog(Context context, boolean isShareQQ,
                                           boolean isShareWEIXIN, boolean isShareLive, final ShareLiveListener shareListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_live_share_layout);
        ImageView finishDialog = (ImageView) dialog.findViewById(R.id.finishdialog);
        TextView share_group_iv = (TextView) dialog.findViewById(R.id.share_group_iv);
        TextView sharQQTv = (TextView) dialog.findViewById(R.id.shareqq_iv);
        TextView shareWxTv = (TextView) dialog.findViewById(R.id.shareweixin_iv);
        if (isShareQQ) {
            sharQQTv.setVisibility(View.VISIBLE);
        } else {
            sharQQTv.setVisibility(View.GONE);
        }
        if (isShareWEIXIN) {
            shareWxTv.setVisibility(View.VISIBLE);
        } else {
            shareWxTv.setVisibility(View.GONE);
        }
        if (isShareLive) {
            share_group_iv.setVisibility(View.VISIBLE);
        } else {
            share_group_iv.setVisibility(View.GONE);
        }

        finishDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        share_group_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.shareLive();
                dialog.dismiss();
            }
        });
        sharQQTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.shareQQ();
                dialog.dismiss();
            }
        });
        shareWxTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.shareWeiXin();
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Share sheet with a download button whose state depends on network and isDown. With network
     * and isDown false, the label includes the formatted size when fileSize > 0 (fileSize 0 gives
     * the bare label) and a tap calls onClickDownload then dismisses. With isDown true, or with no
     * network, the button gets the disabled background and no click handler, so tapping it does
     * nothing; with no network its label stays the layout default.
     */
    public static void showShareDialog(Context context, boolean isDown, long fileSize, String title, CharSequence content,
                                       boolean isShareQQ, boolean isShareWEIXIN, final ShareListener shareListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_share_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ImageView finishDialog = (ImageView) dialog.findViewById(R.id.finishdialog);
        TextView noteDesc = (TextView) dialog.findViewById(R.id.note_detail);
        TextView noteTitle = (TextView) dialog.findViewById(R.id.note_title);
        TextView shareSms = (TextView) dialog.findViewById(R.id.sharetext_iv);
        TextView sharQQTv = (TextView) dialog.findViewById(R.id.shareqq_iv);
        TextView shareWxTv = (TextView) dialog.findViewById(R.id.shareweixin_iv);
        TextView btnDialog = (TextView) dialog.findViewById(R.id.btn_dialog);
        TextView tv_net_status = (TextView) dialog.findViewById(R.id.download_net_status);

        noteTitle.setText(title);
        noteDesc.setText(content);

        if (isShareQQ) {
            sharQQTv.setVisibility(View.VISIBLE);
        } else {
            sharQQTv.setVisibility(View.GONE);
        }
        if (isShareWEIXIN) {
            shareWxTv.setVisibility(View.VISIBLE);
        } else {
            shareWxTv.setVisibility(View.GONE);
        }
        if (Utils.isNetworkAvailable(context)) {
            if (isDown) {
                btnDialog.setBackgroundResource(R.drawable.shap_disable_more);
                btnDialog.setText("已下载至手机");
            } else {
                if (fileSize > 0) {
                    btnDialog.setText("确认下载 " + Utils.formetFileSize(fileSize));
                } else {
                    btnDialog.setText("确认下载");
                }
                btnDialog.setBackgroundResource(R.drawable.shap_orange_more);
                btnDialog.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareListener.onClickDownload();
                        dialog.dismiss();
                    }
                });
            }
            // The Wi-Fi versus mobile check runs only when some network is available; otherwise
            // the unavailable text is shown instead.
            if (Utils.isWifiNetorkAvailable(context)) {
                tv_net_status.setText("当前处于Wi-Fi网络");
            } else {
                tv_net_status.setText("当前处于2G/3G/4G网络");
            }
        } else {
            btnDialog.setBackgroundResource(R.drawable.shap_disable_more);
            tv_net_status.setText("当前网络不可用");
        }
        finishDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Every share target calls its callback first and dismisses afterwards, so the callback
        // still runs while the dialog is on screen.
        shareSms.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.shareText();
                dialog.dismiss();
            }
        });
        sharQQTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.shareQQ();
                dialog.dismiss();
            }
        });
        shareWxTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.shareWeiXin();
                dialog.dismiss();
            }
        });

        // Overrides the setCancelable(true) above: with cancelable off, neither back press nor an
        // outside touch closes the dialog, despite the earlier outside-touch setting; the close
        // icon, share targets and an enabled download button are the exits.
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * Reduced share sheet with only a text line and the text, QQ and WeChat targets; there is no
     * download button, so onClickDownload is never called from here.
     */
    public static void showShareDialog2(Context context, CharSequence content,
                                        boolean isShareQQ, boolean isShareWEIXIN, final ShareListener shareListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_share_layout2);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ImageView finishDialog = (ImageView) dialog.findViewById(R.id.finishdialog);
        TextView noteDesc = (TextView) dialog.findViewById(R.id.note_detail);
        TextView shareSms = (TextView) dialog.findViewById(R.id.sharetext_iv);
        TextView sharQQTv = (TextView) dialog.findViewById(R.id.shareqq_iv);
        TextView shareWxTv = (TextView) dialog.findViewById(R.id.shareweixin_iv);
        noteDesc.setText(content);
        if (isShareQQ) {
            sharQQTv.setVisibility(View.VISIBLE);
        } else {
            sharQQTv.setVisibility(View.GONE);
        }
        if (isShareWEIXIN) {
            shareWxTv.setVisibility(View.VISIBLE);
        } else {
            shareWxTv.setVisibility(View.GONE);
        }
        finishDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        shareSms.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.shareText();
                dialog.dismiss();
            }
        });
        sharQQTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.shareQQ();
                dialog.dismiss();
            }
        });
        shareWxTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.shareWeiXin();
                dialog.dismiss();
            }
        });
        // As in showShareDialog, this overrides the earlier cancelable settings, so only the close
        // icon and share targets close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Splits commomScoreList by type into reasons (type "MANUAL") and score values (type "SCORE");
     * entries of any other type are dropped, and a null or empty list returns without showing
     * anything. Submit requires one checked item in each group, then passes the first checked
     * reason and the first checked value to action and dismisses; cancel only dismisses.
     */
    public static void addMarksDialog(Context context, List<DictionaryBean> commomScoreList, Action2<DictionaryBean, DictionaryBean> action) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_addmarks_layout);
        //1.初始化控件变量
        MultiLineRadioGroup mlr_reason = (MultiLineRadioGroup) dialog.findViewById(R.id.mlr_reason);
        MultiLineRadioGroup mlr_record = (MultiLineRadioGroup) dialog.findViewById(R.id.mlr_record);
        //2.给加分原因和加分分值赋值
        final List<DictionaryBean> reasons = new ArrayList<>();
        final List<DictionaryBean> scores = new ArrayList<>();
        if (!EmptyUtil.isEmpty(commomScoreList)) {
            for (DictionaryBean bean : commomScoreList) {
                // getType() is called on every entry, so each DictionaryBean in the list needs a
                // non-null type.
                if (bean.getType().equals("MANUAL"))
                    reasons.add(bean);
                if (bean.getType().equals("SCORE"))
                    scores.add(bean);
            }
        } else {
            return;
        }
        if (!EmptyUtil.isEmpty(reasons)) {
            // Pads each list with blank DictionaryBean entries to a multiple of three before
            // filling the radio group: 4 entries give remainder 1 and two blanks make 6, while 5
            // entries give remainder 2 and one blank makes 6. The second check runs after the
            // first, but 1 plus 2 leaves remainder 0, so no list is padded twice.
            if (reasons.size() % 3 == 1) {
                reasons.add(new DictionaryBean());
                reasons.add(new DictionaryBean());
            }
            if (reasons.size() % 3 == 2) {
                reasons.add(new DictionaryBean());
            }
        }
        if (!EmptyUtil.isEmpty(scores)) {
            if (scores.size() % 3 == 1) {
                scores.add(new DictionaryBean());
                scores.add(new DictionaryBean());
            }
            if (scores.size() % 3 == 2) {
                scores.add(new DictionaryBean());
            }
        }
        mlr_reason.addAllMarkReasonsScoreValue(reasons);
        mlr_record.addAllMarkReasonsScoreValue(scores);

        TextView btn_dialog_submit = (TextView) dialog.findViewById(R.id.btn_dialog_submit);
        View btn_dialog_cancle = dialog.findViewById(R.id.btn_dialog_cancle);
        //监听
        btn_dialog_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_dialog_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] clicks1 = mlr_reason.getCheckedItems();
                int[] clicks2 = mlr_record.getCheckedItems();
                // Checked positions index the padded lists built above, so they line up with the
                // blank-filled grid shown to the user.
                if (EmptyUtil.isEmpty(clicks1) || clicks1.length == 0) {
                    Toast.makeText(context, "请选择加分原因", Toast.LENGTH_SHORT).show();
                } else if (EmptyUtil.isEmpty(clicks2) || clicks2.length == 0) {
                    Toast.makeText(context, "请选择加分分值", Toast.LENGTH_SHORT).show();
                } else {
                    // The action call is skipped when action is empty, but the dialog is dismissed
                    // either way.
                    if (!EmptyUtil.isEmpty(action))
                        action.call(reasons.get(clicks1[0]), scores.get(clicks2[0]));
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Confirms sharing a message to a group: shows groupName, a line built as "[" + type name +
     * "]" + title, and a subtitle chosen by the message type. For ACTIVITY it shows the course
     * name (left at the layout default when empty), for RESOURCE it is hidden, for LIVE it shows
     * the user name plus a live suffix, and for other types it is left unchanged. Confirm leaves
     * closing to listener; back press is blocked.
     */
    public static void showImShareDialog(Context context, String groupName, ImShareGlobalEntity entity, android.content.DialogInterface.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_imshare_layout);

        TextView tv_gropuname = (TextView) dialog.findViewById(R.id.tv_gropuname);
        TextView tv_dialog_text = (TextView) dialog.findViewById(R.id.tv_dialog_text);
        TextView et_dialog_text1 = (TextView) dialog.findViewById(R.id.tv_dialog_text_sub);
        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        TextView btn_dismiss = (TextView) dialog.findViewById(R.id.btn_dismiss);

        tv_gropuname.setText(groupName);
        ImShareEntity imShareEntity = entity.getEntity();
        if (imShareEntity != null) {
            // The type name comes from ImShareUtils.getResNamebyMsgType; for a type name N and
            // title T the line reads "[N]T".
            tv_dialog_text.setText("[" + ImShareUtils.getResNamebyMsgType(imShareEntity.getType())
                    + "]" + imShareEntity.getTitle());
            if ("ACTIVITY".equals(entity.getMsgType())) {
                et_dialog_text1.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imShareEntity.getCourseName())) {
                    et_dialog_text1.setText("课程:" + imShareEntity.getCourseName());
                }
            } else if ("RESOURCE".equals(entity.getMsgType())) {
                et_dialog_text1.setVisibility(View.GONE);
            } else if ("LIVE".equals(entity.getMsgType())) {
                et_dialog_text1.setVisibility(View.VISIBLE);
                et_dialog_text1.setText(imShareEntity.getUserName() + "正在直播");
            }
        }
        btn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(dialog, android.app.Dialog.BUTTON_POSITIVE);
            }
        });
        dialog.setCancelable(false);
        btn_dismiss.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // No window sizing is applied here, but the context is still cast to Activity for the
        // finishing check, so it must be one.
        if (context != null && !((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 删除原因选择弹框
     */
    public static void showDeleteUserDialog(Context context, List<DictionaryBean> markReasonList, Action2<DictionaryBean, String> action) {
        // The caller's markReasonList is padded in place with blank entries to a multiple of
        // three, so the caller's own list grows: 4 entries become 6 after the first call and stay
        // 6 on later calls, since 6 % 3 is 0. Submit needs one checked reason and passes it with
        // the note text; cancel only dismisses, and back press also closes the dialog.
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_delete_user_result_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        //1.初始化控件变量
        MultiLineRadioGroup mlr_reason = (MultiLineRadioGroup) dialog.findViewById(R.id.mlr_reason);

        EditText et_dialog_text = (EditText) dialog.findViewById(R.id.markTexts);

        //2.补齐删除原因列表
        if (EmptyUtil.isEmpty(markReasonList)) {
            // A null or empty list returns before anything is shown.
            return;
        }
        if (!EmptyUtil.isEmpty(markReasonList)) {
            if (markReasonList.size() % 3 == 1) {
                markReasonList.add(new DictionaryBean());
                markReasonList.add(new DictionaryBean());
            }
            if (markReasonList.size() % 3 == 2) {
                markReasonList.add(new DictionaryBean());
            }
        }
        // setFilters replaces any filters set in the layout with this single MaxLengthFilter built
        // with limit 50.
        et_dialog_text.setFilters(new InputFilter[]{new MaxLengthFilter(50, context, "最多50字")});
        mlr_reason.addAllMarkReasonsScoreValue(markReasonList);

        TextView btn_dialog_submit = (TextView) dialog.findViewById(R.id.btn_dialog_submit);
        View btn_dialog_cancle = dialog.findViewById(R.id.btn_dialog_cancle);
        //监听
        btn_dialog_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_dialog_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] clicks1 = mlr_reason.getCheckedItems();
                if (EmptyUtil.isEmpty(clicks1) || clicks1.length == 0) {
                    Toast.makeText(context, "请选择删除原因", Toast.LENGTH_SHORT).show();
                } else {
                    if (!EmptyUtil.isEmpty(action))
                        action.call(markReasonList.get(clicks1[0]), et_dialog_text.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
    /**
     * CustomDialog in model 2: the right button, labelled okString, sends the dialog and
     * BUTTON_POSITIVE to listener, and the left button, labelled dismisstring, has an empty
     * handler. Whether either button also closes the dialog is decided inside CustomDialog.
     */
    public static void showCustomDialog(Context context, String title, String content,
                                        String okString, String dismisstring,
                                        android.content.DialogInterface.OnClickListener listener){
        CustomDialog dialog = new CustomDialog(context);
        dialog.setModel(2);
        dialog.setRightBtnListener(okString, new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                listener.onClick(dialog, android.app.Dialog.BUTTON_POSITIVE);
            }
        });
        dialog.setLeftBtnListener(dismisstring, new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
            }
        });
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.show();
    }

    /**
     * Delegates with isAllSquare false, so the window uses width-first sizing.
     */
    public static void showPayDialog(Context context, String title, String contact, String contPhone, String contact1, String contPhone1, final String uri, final String introduce){
showPayDialog(context,title,contact,contPhone,contact1,contPhone1,uri,introduce,false);

}
    /**
     * Shows two contact rows and an introduction line, appending ":" to each contact label (a null
     * label prints as "null:"). Each phone number and the introduction are made tappable through
     * TextViewUtils.setSpan in the pay_introduce_color. A number opens the dialer with "tel:" plus
     * that number, and ACTION_DIAL only prefills it without placing a call. The introduction opens
     * BrowserActivity with uri in extra "params1". Each tap dismisses the dialog after starting
     * the Activity.
     */
    public static void showPayDialog(final Context context, String title, String contact, String contPhone,
                                     String contact1, final String contPhone1, final String uri,
                                     final String introduce, boolean isAllSquare){
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_pay_layout);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.pay_dialog_close);
        TextView tv_title = (TextView) dialog.findViewById(R.id.pay_dialog_info);
        TextView tv_contacts = (TextView) dialog.findViewById(R.id.pay_dialog_contacts);
        TextView tv_contacts_phone = (TextView) dialog.findViewById(R.id.pay_dialog_contacts_number);
        TextView tv_contacts_1 = (TextView) dialog.findViewById(R.id.pay_dialog_contacts_1);
        TextView tv_contacts_phone_1 = (TextView) dialog.findViewById(R.id.pay_dialog_contacts_number_1);
        TextView introduceTxt = (TextView) dialog.findViewById(R.id.pay_dialog_introduce);
        tv_title.setText(title);
        tv_contacts.setText(contact+":");
        tv_contacts_1.setText(contact1+":");
        tv_contacts_phone.setText(contPhone);
        tv_contacts_phone_1.setText(contPhone1);
        LogUtil.i("PayDialog","vip_url = "+uri);
        TextViewUtils.setSpan(tv_contacts_phone, contPhone, BaseApplication.getInstance().getResources().getColor(R.color.pay_introduce_color), new Action1() {
            @Override
            public void call(Object o) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + contPhone);
                intent.setData(data);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        TextViewUtils.setSpan(tv_contacts_phone_1, contPhone1, BaseApplication.getInstance().getResources().getColor(R.color.pay_introduce_color), new Action1() {
            @Override
            public void call(Object o) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + contPhone1);
                intent.setData(data);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        TextViewUtils.setSpan(introduceTxt, introduce, BaseApplication.getInstance().getResources().getColor(R.color.pay_introduce_color), new Action1() {
            @Override
            public void call(Object o) {
                Intent intent = new Intent(context,BrowserActivity.class);
                intent.putExtra("params1",uri);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Activity activity = (Activity) context;
        // isAllSquare picks the element order from getScreenRect: on a 1080x1920 portrait screen
        // false sets width 1080 and height 1920, while true sets width 1920 and height 1080.
        int[] screenRect = getScreenRect(activity, isAllSquare);
        dialog.getWindow().setLayout(screenRect[0], screenRect[1]);
        if (context != null && !activity.isFinishing()) {
            dialog.show();
        }
    }
    /**
     * 签到地点编辑弹框
     *
     * @param location
     * @param date
     */
    public static void showSignLocationDialog(Context context, String location, String date, Action1<String> action) {
        // Edits a sign-in location prefilled with location and shows date as plain text. Both
        // buttons call action once and dismiss: OK passes the trimmed text, or "" when it is
        // blank, and cancel passes "", so the callback cannot tell cancel from a cleared field.
        // Back press and outside touches do not close it.
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_sign_loc_layout);
        dialog.setCancelable(false);
        final EditText loc_edt = (EditText) dialog.findViewById(R.id.loc_edt);
        final TextView context_tv = (TextView) dialog.findViewById(R.id.context);
        final Button sign_cancle_btn = (Button) dialog.findViewById(R.id.cancle);
        final Button sign_ok_btn = (Button) dialog.findViewById(R.id.ok);
        loc_edt.setText(location);
        context_tv.setText(date);
        loc_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // num is 51 minus the length: at 51 characters num is 0, so the last character is
                // deleted. Editing the Editable inside afterTextChanged makes the watcher run
                // again, so a paste reaching 55 characters loses one character per pass from the
                // end, not at the cursor, until 50 remain; the toast call repeats on each pass.
                int num = 50 + 1 - s.length();
                if (num < 1) {
                    ToastUtils.show(context, "最多50个字");
                    s.delete(s.length() - 1, s.length());
                }
            }
        });
        sign_ok_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String loc = loc_edt.getText().toString().trim();
                if (!TextUtils.isEmpty(loc)) {
                    action.call(loc);
                    dialog.dismiss();
                } else {
                    action.call("");
                    dialog.dismiss();
                }
            }

        });
        sign_cancle_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                action.call("");
                dialog.dismiss();
            }
        });
        Activity activity = (Activity) context;
        int[] screenRect = getScreenRect(activity);
        // Full screen width but wrap-content height, unlike the dialogs above that take the whole
        // screen height.
        dialog.getWindow().setLayout(screenRect[0], ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        if (context != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Returns an unshown, non-cancelable CustomDialog in model 2 with title and message set; the
     * caller adds buttons and calls show.
     */
    public static CustomDialog builderCommonDialog(Activity activity, String title, String msg) {
        CustomDialog customDialog = new CustomDialog(activity);
        customDialog.setModel(2);
        customDialog.setCancelable(false);
        customDialog.setTitle(title);
        customDialog.setMessage(msg);
        return customDialog;
    }
    /**
     * Asks for a refusal reason; type 2 switches the title and hint to the reject wording and
     * requires at least 5 characters after trimming. Cancel passes "" to action and dismisses. OK
     * with blank text shows a type-specific toast and keeps the dialog open. Back press and
     * outside touches do not close it.
     */
    public static void showRefuseDialog(Context context, Action1<String> action,final int type) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_refuse_layout);
        dialog.setCancelable(false);
        final TextView title_tv= (TextView) dialog.findViewById(R.id.tv_dialog_refuse_title);
        final EditText loc_edt = (EditText) dialog.findViewById(R.id.edit_speak_content);
        final TextView num_tv = (TextView) dialog.findViewById(R.id.text_num);
        final Button cancle_btn = (Button) dialog.findViewById(R.id.cancle);
        final Button ok_btn = (Button) dialog.findViewById(R.id.ok);
        if(type==2){
            title_tv.setText("请填写驳回原因");
            loc_edt.setHint("必须填写驳回原因");
        }
        loc_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows characters left: 12 typed gives num 39 and the label "38/50",
                // and 50 typed gives num 1 and "0/50". At 51 characters one is removed, and the
                // watcher runs again at 50 and shows "0/50".
                int num = 50 + 1 - s.length();
                if (num < 1) {
                    ToastUtils.show(context, "最多50个字");
                    s.delete(s.length() - 1, s.length());
                } else {

                    String textNum = null;
                    textNum = (num - 1) + "/" + 50;
                    SpannableString sBuilder = new SpannableString(textNum);
                    if (num < 0) {
                        ForegroundColorSpan span = new ForegroundColorSpan(
                                Color.RED);
                        sBuilder.setSpan(span, 0, String.valueOf(num)
                                        .length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    num_tv.setText(sBuilder);
                }
            }
        });
        ok_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String refuse = loc_edt.getText().toString().trim();
                // The length rule counts the trimmed text, so "  abc  " counts as 3 and is refused
                // for type 2, while a 3-character reason is accepted for other types.
                if (!TextUtils.isEmpty(refuse)) {
                    //驳回原因字数区间 5到50
                    if (type == 2 && refuse.length() < 5) {
                        ToastUtils.show(context,"请输入5~50个字的驳回原因");
                        return;
                    }
                    action.call(refuse.trim());
                    dialog.dismiss();
                } else if(type==2) {
                    Toast.makeText(context,"请填写驳回原因",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context,"请填写拒绝理由",Toast.LENGTH_LONG).show();
                }
            }

        });
        cancle_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                action.call("");
                dialog.dismiss();
            }
        });
        Activity activity = (Activity) context;
        int[] screenRect = getScreenRect(activity);
        dialog.getWindow().setLayout(screenRect[0], ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        if (context != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Callbacks for the share sheets; each one is invoked before the dialog dismisses itself.
     * showLiveShareDialog never calls shareText or onClickDownload, and showShareDialog2 never
     * calls onClickDownload, but implementers still have to provide them.
     */
    public interface ShareListener {
        abstract void shareWeiXin();

        abstract void shareQQ();

        abstract void shareText();

        abstract void onClickDownload();
    }

    /**
     * Adds the live-share target, called only by showLiveShareDialog.
     */
    public interface ShareLiveListener extends ShareListener {
        abstract void shareLive();
    }

    /**
     * Returns an unshown dialog that neither back press nor outside touches can close; the caller
     * has to show it and dismiss it in code.
     */
    public static Dialog buildLivePauseDialog(Context context){
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_live_pause);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    /**
     * Returns an unshown, non-cancelable dialog whose action view calls listener with which = 1
     * rather than BUTTON_POSITIVE as other methods here use. The handler does not dismiss the
     * dialog, so the listener must close it. With a null listener a tap does nothing, and the
     * dialog then has no way to close from the UI.
     */
    public static Dialog buildLogOverdueDialog(final Context context,final DialogInterface.OnClickListener listener){
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_log_overdue);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_action = (TextView) dialog.findViewById(R.id.tv_action);
        tv_action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null)listener.onClick(dialog,1);
            }
        });
        return dialog;
    }
}
