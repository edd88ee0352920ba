/*
 * Builds and shows the pop-up dialogs of a live classroom through static methods, and keeps them
 * in static state so other parts of the live room can close them later. The dialogs are: a timed
 * sign-in prompt, the sign-in success and failure notices, invitations to activities the manager
 * publishes, an answer sheet for a quiz, answer and result views, and a "more" menu. Invitation
 * dialogs go into dialogHashMap under their task id and close themselves after 60 seconds.
 * Accepting an invitation leads to startIntentActivity, which opens the matching screen and then
 * asks the view to leave the living room. The sign, answer, result and my-answer dialogs each live
 * in their own single static field and are replaced on the next call. The isblacklist flag, set
 * through setBlacklist, stops most of the show methods before they build anything, and
 * dismissAllDialog closes everything that is tracked.
 */
package com.open.face2facecommon.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.Router;
import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.LiveMultiLineRadioGroup;
import com.renlarel.common.view.RoundCornerProgressBar;
import com.renlarel.common.view.calendar.Util;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.CountDownTimeUtil;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.CostumerReportDialog;
import com.open.face2facecommon.course.ManagerReportDialog;
import com.open.face2facecommon.exam.bean.ExamDataBean;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.ActivityInfoDetail;
import com.open.live.util.LivingUtils;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class LiveDialogManager {

    /**
     * Keys are task ids turned into strings, plus the fixed names "mMoreOperationDialog",
     * "ManagerReportDialog" and "CostumerReportDialog". Putting a key that is already present
     * replaces the entry without dismissing the older dialog. dismissSingleDialog leaves its entry
     * in place, so entries are removed only by the clear() in dismissAllDialog.
     */
    private static HashMap<String, Dialog> dialogHashMap = new HashMap<>();
    /**
     * Holds at most one sign-in prompt; liveToSignDialog refuses to build a second one while this
     * one is showing.
     */
    private static Dialog signDialog;
    /**
     * Set by liveToSignDialog and read by the retry button of liveSignFailureDialog, so a retry
     * signs against the most recent sign task; it stays null until a sign dialog has been built.
     */
    private static String taskId;
    /**
     * The answer sheet is kept after it is dismissed, so that againShowAnswerDialog can show the
     * same instance, with its checked items, again.
     */
    private static Dialog answerDialog;
    private static Dialog resoultDialog;
    private static Dialog myAnswerDialog;
    /**
     * When true, the sign, invitation, answer and result methods return at once; the success,
     * failure, open-sign confirmation and more-menu dialogs do not check it.
     */
    private static boolean isblacklist = false;
    /**
     * Confirms a successful sign-in; either button closes it, and it also closes by itself.
     */
    public static void liveSignSuccessDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.live_success_dialog_layout);

        ImageView closeIv = dialog.findViewById(R.id.close_iv);
        TextView sureTv = dialog.findViewById(R.id.sure_tv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Handler() binds to the looper of the calling thread, so this method has to run on a
        // thread with a looper, normally the main thread; the dialog then closes after 3000 ms
        // even if the user never taps.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (dialog==null){
                    return;
                }else {
                    dialog.dismiss();
                }
            }
        }, 3000);
    }

    /**
     * Reports a failed sign-in; confirming closes the dialog and sends the sign request again.
     */
    public static void liveSignFailureDialog(Context context, LivingCenterController controller) {
        Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.live_failure_dialog_layout);

        ImageView closeIv = dialog.findViewById(R.id.close_iv);
        TextView sureTv = dialog.findViewById(R.id.sure_tv);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Uses the static taskId from the last liveToSignDialog call, not a parameter, so
                // the retry goes to whichever sign task was prompted most recently.
                controller.getLiPresenter().signStuDoing(taskId);
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Closes the dialog after 60 seconds if it is still showing; the isShowing check skips a
        // dialog that a button has already closed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 60000);
    }


    /**
     * Looks the dialog up by its map key and dismisses it only when it is showing. An unknown id,
     * an empty map or a hidden dialog does nothing, and the map entry is kept either way.
     */
    public static void dismissSingleDialog(String id) {
        if (dialogHashMap == null || dialogHashMap.isEmpty()) {
            return;
        }
        Dialog dialog = dialogHashMap.get(id);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Remembers the task id of the last reflection invitation, so a newer invitation can close the
     * older one before it is shown.
     */
    private static String lastLiveToFanSiTaskId;

    public static void liveToFanSiDialog(Context context, LivingCenterController controller, ActivityInfoDetail liveExtBean) {
        if (isblacklist) return;
        // Closes the previous reflection invitation first, so at most one of these is on screen;
        // the other invitation types do not do this and can stack.
        if (!TextUtils.isEmpty(lastLiveToFanSiTaskId)) {
            dismissSingleDialog("" + lastLiveToFanSiTaskId);
        }
        lastLiveToFanSiTaskId = liveExtBean.getTaskId();
        // The key is "" + taskId, so a null task id becomes the key "null". A repeated task id
        // replaces the map entry, and the older dialog is no longer reachable through the map.
        dialogHashMap.put("" + liveExtBean.getTaskId(), new Dialog(context, R.style.MyDialog2));
        Dialog dialog = dialogHashMap.get("" + liveExtBean.getTaskId());


        dialog.setContentView(R.layout.live_fansi_dialog_layout);

        ImageView closeIv = dialog.findViewById(R.id.close_iv);
        TextView sureTv = dialog.findViewById(R.id.sure_tv);
        TextView middle_text = dialog.findViewById(R.id.middle_text);
        // Highlights only the activity name inside the prompt text, in the app's main colour.
        SpannableHelper text = new SpannableHelper("管理者发布了反思活动\n是否去参与？");
        text.partTextViewColor("反思活动", context.getResources().getColor(R.color.main_color));
        middle_text.setText(text);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog through the map and routes as INTROSPECTION with an empty
                // courseId; startIntentActivity then also exits the living room.
                dismissSingleDialog("" + liveExtBean.getTaskId());
                startIntentActivity(context, controller, "INTROSPECTION", "" + liveExtBean.getTaskId(), "");
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The timer looks the dialog up by key when it fires, after 60 seconds. If a newer dialog
        // with the same task id has replaced the entry by then, the timer closes the newer dialog.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissSingleDialog("" + liveExtBean.getTaskId());
            }
        }, 60000);

    }

    /**
     * Drops the reference only when the dialog was showing; a sign dialog that was already hidden
     * stays in signDialog until the next successful call.
     */
    public static void dismissSignDialog() {
        if (signDialog != null && signDialog.isShowing()) {
            signDialog.dismiss();
            signDialog = null;
        }
    }

    /**
     * Returns null when blacklisted or when a sign dialog is already showing; otherwise returns
     * the new dialog, already shown. limitTime is both the first number displayed and the length
     * of the countdown.
     */
    public static Dialog liveToSignDialog(Context context, String signTaskId, int limitTime, LivingCenterController controller) {
        if (isblacklist) return null;
        if (signDialog != null && signDialog.isShowing()) {
            return null;
        }
        signDialog = new Dialog(context, R.style.MyDialog2);
        signDialog.setContentView(R.layout.live_tosign_dialog_layout);

        ImageView closeIv = signDialog.findViewById(R.id.close_iv);
        TextView sureTv = signDialog.findViewById(R.id.sure_tv);
        TextView middle_text = signDialog.findViewById(R.id.middle_text);
        // Fills in the remaining time before the first countdown tick, so the text is never blank.
        updateSignCount(limitTime, middle_text);
        // Stores the sign task id for the retry button in the failure dialog.
        taskId = signTaskId;
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the network loading view before the sign request, so the user sees
                // progress between this dialog closing and the result dialog.
                signDialog.dismiss();
                DialogManager.getInstance().showNetLoadingView(context);
                controller.getLiPresenter().signStuDoing(signTaskId);
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without signing triggers signAnmiation on the live view before the
                // dialog goes away.
                controller.getLiView().signAnmiation();
                signDialog.dismiss();

            }
        });
        // Each tick passes the remaining count. At zero or below the prompt closes with a "sign-in
        // ended" toast; otherwise the text is refreshed, but only while the dialog is still
        // showing.
        CountDownTimer downTimer = CountDownTimeUtil.start(limitTime, new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                LivingUtils.printLog("签到倒计时:" + integer);
                if (integer <= 0) {
                    ToastUtils.showShort("签到已结束");
                    dismissSignDialog();
                } else {
                    if (signDialog != null && signDialog.isShowing()) {
                        updateSignCount(integer, middle_text);
                    }
                }
            }
        });
        // Every way of closing, whether button, timeout or dismissSignDialog, passes through here
        // and cancels the timer, so no ticks arrive for a closed dialog.
        signDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (downTimer != null) {
                    downTimer.cancel();
                }
            }
        });
        signDialog.setCancelable(false);
        signDialog.setCanceledOnTouchOutside(false);
        signDialog.show();
        return signDialog;
    }

    /**
     * Builds the "seconds left" sentence around count and colours the count in orange; for
     * example, count 15 gives a sentence in which "15" is highlighted.
     */
    private static void updateSignCount(int count, TextView middle_text) {
        SpannableHelper text = new SpannableHelper("距离签到结束还剩" + count + "秒");
        text.partTextViewColor(String.valueOf(count), Color.parseColor("#FF7129"));
        middle_text.setText(text);
    }

    /**
     * Asks the manager to confirm opening sign-in. The positive button only forwards to listener
     * with BUTTON_POSITIVE and does not close the dialog, so the listener has to dismiss it;
     * cancel closes it directly.
     */
    public static void whetherToSignOpenDialog(Context context, DialogInterface.OnClickListener listener) {
        // Uses the dialog style from the com.renlarel library's R class rather than this module's
        // R.
        Dialog couponDialog = new Dialog(context, com.renlarel.R.style.MyDialog2);
        couponDialog.setContentView(R.layout.live_wantsign_dialog_layout);
        TextView middle_text = couponDialog.findViewById(R.id.middle_text);
        TextView cancel = couponDialog.findViewById(R.id.cancle_button);
        TextView sure = couponDialog.findViewById(R.id.sure_tv);
        SpannableHelper text = new SpannableHelper("是否确认开启签到？");
        text.partTextViewColor("签到", context.getResources().getColor(R.color.main_color));
        middle_text.setText(text);

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(couponDialog, DialogInterface.BUTTON_POSITIVE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponDialog.dismiss();
            }
        });
        couponDialog.setCancelable(false);
        couponDialog.setCanceledOnTouchOutside(false);
        // context is cast to Activity, so a non-Activity context throws ClassCastException here.
        // The dialog is shown only while the activity is not finishing, and in that case it is
        // built but never displayed.
        if (context != null && !((Activity) context).isFinishing()) {
            couponDialog.show();
        }
    }

    /**
     * Homework invitation. Unlike the others it passes the course id along to the homework screen.
     * A repeated task id replaces the map entry without closing the earlier dialog.
     */
    public static void liveToHomeWorkDialog(Activity context, LivingCenterController controller, ActivityInfoDetail liveExtBean) {
        if (isblacklist) return;
        dialogHashMap.put("" + liveExtBean.getTaskId(), new Dialog(context, R.style.MyDialog2));
        Dialog dialog = dialogHashMap.get("" + liveExtBean.getTaskId());


        dialog.setContentView(R.layout.live_tohomework_dialog_layout);

        ImageView closeIv = dialog.findViewById(R.id.close_iv);
        TextView sureTv = dialog.findViewById(R.id.sure_tv);
        TextView middle_text = dialog.findViewById(R.id.middle_text);
        SpannableHelper text = new SpannableHelper("管理者发布了作业\n是否去做作业？");
        text.partTextViewColor("作业", context.getResources().getColor(R.color.main_color));
        middle_text.setText(text);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSingleDialog("" + liveExtBean.getTaskId());
                // The course id is turned into text with "" +, so a null course id becomes the
                // string "null".
                startIntentActivity(context, controller, "HOMEWORK", "" + liveExtBean.getTaskId(), "" + liveExtBean.getCourseId());


            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissSingleDialog("" + liveExtBean.getTaskId());
            }
        }, 60000);
    }

    /**
     * Vote invitation, built the same way as the other invitations; accepting routes with type
     * VOTE.
     */
    public static void liveToVoteDialog(Context context, LivingCenterController controller, ActivityInfoDetail liveExtBean) {
        if (isblacklist) return;
        dialogHashMap.put("" + liveExtBean.getTaskId(), new Dialog(context, R.style.MyDialog2));
        Dialog dialog = dialogHashMap.get("" + liveExtBean.getTaskId());


        dialog.setContentView(R.layout.live_tovote_dialog_layout);

        ImageView closeIv = dialog.findViewById(R.id.close_iv);
        TextView sureTv = dialog.findViewById(R.id.sure_tv);
        TextView middle_text = dialog.findViewById(R.id.middle_text);
        SpannableHelper text = new SpannableHelper("管理者发布了投票活动\n是否去参与？");
        text.partTextViewColor("投票活动", context.getResources().getColor(R.color.main_color));
        middle_text.setText(text);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSingleDialog("" + liveExtBean.getTaskId());
                startIntentActivity(context, controller, "VOTE", "" + liveExtBean.getTaskId(), "");


            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissSingleDialog("" + liveExtBean.getTaskId());
            }
        }, 60000);
    }

    /**
     * Questionnaire invitation; accepting routes with type QUESTIONNAIRE and no course id.
     */
    public static void liveToWenJuanDialog(Activity context, LivingCenterController controller, ActivityInfoDetail liveExtBean) {
        if (isblacklist) return;
        dialogHashMap.put("" + liveExtBean.getTaskId(), new Dialog(context, R.style.MyDialog2));
        Dialog dialog = dialogHashMap.get("" + liveExtBean.getTaskId());


        dialog.setContentView(R.layout.live_towenjuan_dialog_layout);

        ImageView closeIv = dialog.findViewById(R.id.close_iv);
        TextView sureTv = dialog.findViewById(R.id.sure_tv);
        TextView middle_text = dialog.findViewById(R.id.middle_text);
        SpannableHelper text = new SpannableHelper("管理者发布了问卷活动\n是否去参与？");
        text.partTextViewColor("问卷活动", context.getResources().getColor(R.color.main_color));
        middle_text.setText(text);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSingleDialog("" + liveExtBean.getTaskId());
                startIntentActivity(context, controller, "QUESTIONNAIRE", "" + liveExtBean.getTaskId(), "");


            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissSingleDialog("" + liveExtBean.getTaskId());
            }
        }, 60000);
    }


    /**
     * Remembers the last evaluation invitation, for the same replace-the-old-one behaviour as
     * lastLiveToFanSiTaskId.
     */
    private static String lastLiveToPingJiaTaskId;

    /**
     * Evaluation invitation; it closes the previous evaluation invitation first, then works like
     * the others and routes with EVALUATION.
     */
    public static void liveToPingJiaDialog(Context context, LivingCenterController controller, ActivityInfoDetail liveExtBean) {
        if (isblacklist) return;
        if (!TextUtils.isEmpty(lastLiveToPingJiaTaskId)) {
            dismissSingleDialog("" + lastLiveToPingJiaTaskId);
        }
        lastLiveToPingJiaTaskId = liveExtBean.getTaskId();
        dialogHashMap.put("" + liveExtBean.getTaskId(), new Dialog(context, R.style.MyDialog2));
        Dialog dialog = dialogHashMap.get("" + liveExtBean.getTaskId());

        dialog.setContentView(R.layout.live_topingjia_dialog_layout);

        ImageView closeIv = dialog.findViewById(R.id.close_iv);
        TextView sureTv = dialog.findViewById(R.id.sure_tv);
        TextView middle_text = dialog.findViewById(R.id.middle_text);
        SpannableHelper text = new SpannableHelper("管理者发布了评价活动\n是否去参与？");
        text.partTextViewColor("评价活动", context.getResources().getColor(R.color.main_color));
        middle_text.setText(text);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSingleDialog("" + liveExtBean.getTaskId());
                startIntentActivity(context, controller, "EVALUATION", "" + liveExtBean.getTaskId(), "");


            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissSingleDialog("" + liveExtBean.getTaskId());
            }
        }, 60000);
    }

    /**
     * Only hides the answer sheet; answerDialog keeps its reference, so againShowAnswerDialog can
     * bring it back with the same checked items.
     */
    public static void dismissAnswerDialog() {
        if (answerDialog != null && answerDialog.isShowing()) {
            answerDialog.dismiss();
        }
    }

    /**
     * 开启答题流程
     */
    public static void liveToAnswerDialog(Context context, String typeAction, List<String> reasonList, List<String> optionList, Action1 callback) {
        // Any earlier answer sheet is closed before it is replaced, so only one sheet exists at a
        // time.
        if (isblacklist) return;
        dismissAnswerDialog();
        answerDialog = new Dialog(context, R.style.MyDialog2);
        answerDialog.setContentView(R.layout.dialog_live_answer_layout);


        ImageView closeIv = answerDialog.findViewById(R.id.close_iv);
        ImageView minimizeIv = answerDialog.findViewById(R.id.minimize_iv);
        TextView qa_type = answerDialog.findViewById(R.id.qa_type);
        TextView sure_tv = answerDialog.findViewById(R.id.sure_tv);
        sure_tv.setEnabled(false);
        sure_tv.setText("提交");
        LiveMultiLineRadioGroup multiLineRadioGroup = answerDialog.findViewById(R.id.mlr_reason);

        // SELECT makes the group single-choice and MUILTSELECT makes it multi-choice. Any other
        // value only changes the label to an "unsupported, please upgrade" message and leaves the
        // group's choice mode untouched.
        if ("SELECT".equals(typeAction)) {
            qa_type.setText("单选题");
            multiLineRadioGroup.setChoiceMode(true);
        } else if ("MUILTSELECT".equals(typeAction)) {
            qa_type.setText("多选题");
            multiLineRadioGroup.setChoiceMode(false);
        } else {
            qa_type.setText("当前版本不支持，请升级后重试");
        }

        // Pads reasonList with empty strings up to a multiple of four. For example, 5 items become
        // 8 by adding 3, 6 become 8 by adding 2, and 7 become 8 by adding 1. After the first
        // matching step the size is divisible by four, so the later checks are false; an empty
        // list is left as it is. The caller's list is changed in place, so it has to support add.
        if (reasonList.size() % 4 == 1) {
            reasonList.add("");
            reasonList.add("");
            reasonList.add("");
        }
        if (reasonList.size() % 4 == 2) {
            reasonList.add("");
            reasonList.add("");
        }
        if (reasonList.size() % 4 == 3) {
            reasonList.add("");

        }
        multiLineRadioGroup.addAll(reasonList);

        // Enables submit after each check change. For SELECT one checked value is enough; for any
        // other type at least two are needed. For example, one choice on a multi-choice question
        // keeps submit disabled.
        multiLineRadioGroup.setOnCheckChangedListener(new LiveMultiLineRadioGroup.OnCheckedChangedListener() {
            @Override
            public void onItemChecked(LiveMultiLineRadioGroup radioGroup, int index, boolean behavior) {
                List<String> checkedValues = multiLineRadioGroup.getCheckedValues();
                if ("SELECT".equals(typeAction)) {
                    if (checkedValues != null && checkedValues.size() > 0) {
                        sure_tv.setEnabled(true);
                    } else {
                        sure_tv.setEnabled(false);
                    }
                } else {
                    if (checkedValues != null && checkedValues.size() > 1) {
                        sure_tv.setEnabled(true);
                    } else {
                        sure_tv.setEnabled(false);
                    }
                }
            }
        });
        // Restores earlier selections. Each entry has to parse as an integer index, otherwise
        // Integer.parseInt throws NumberFormatException. Submit is enabled whenever any index is
        // restored, without the two-choice minimum used in the listener.
        if (optionList != null) {
            for (String s : optionList) {
                multiLineRadioGroup.setItemChecked(Integer.parseInt(s));
            }
            if (optionList.size() > 0) {
                sure_tv.setEnabled(true);
            }
        }

        // Checks again that something is selected, then closes the sheet and passes the list of
        // checked values to callback.
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                List<String> checkedValues = multiLineRadioGroup.getCheckedValues();
                if (checkedValues == null || checkedValues.isEmpty()) {
                    ToastUtils.showShort("请选择答案");
                    return;
                }
                answerDialog.dismiss();


                callback.call(checkedValues);
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerDialog.dismiss();
            }
        });

        // Minimising turns the checked positions into "minimize " followed by each index and a
        // colon. For example, items 0 and 2 give "minimize 0:2:", and nothing checked gives
        // "minimize ". So callback receives either this String or the List from submit, and
        // callers have to tell the two apart by type. The sheet is dismissed but kept for
        // againShowAnswerDialog.
        minimizeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] checkedItems = multiLineRadioGroup.getCheckedItems();
                String checkPosition = "";
                if (checkedItems != null) {
                    for (int checkedItem : checkedItems) {
                        checkPosition += checkedItem + ":";
                    }
                }
                callback.call("minimize " + checkPosition);
                answerDialog.dismiss();
            }
        });

        answerDialog.setCancelable(false);
        answerDialog.setCanceledOnTouchOutside(false);
        answerDialog.show();
    }

    /**
     * Shows the kept answer sheet again if it exists and is hidden. Dialog.show can throw
     * BadTokenException when the activity that owned the window has gone, which is why it is
     * declared here.
     */
    public static void againShowAnswerDialog() throws WindowManager.BadTokenException {
        if (answerDialog != null && !answerDialog.isShowing()) {
            answerDialog.show();
        }
    }

    /**
     * Hides the result dialog if it is showing; resoultDialog keeps its reference.
     */
    public static void dismissResoultDialog() {
        if (resoultDialog != null && resoultDialog.isShowing()) {
            resoultDialog.dismiss();
        }
    }

    /**
     * Unlike the other dialogs, the back key can close this one. A previous result dialog is
     * dismissed first.
     */
    public static void liveResoultDialog(Context context, ActivityInfoDetail activityInfoDetail, List<String> myAnswerList) {
        // Checks the blacklist flag first and then replaces any earlier result dialog.
        if (isblacklist) return;
        dismissResoultDialog();
        resoultDialog = new Dialog(context, R.style.MyDialog2);
        resoultDialog.setContentView(R.layout.dialog_live_answer_resoult_layout);

        ImageView closeIv = resoultDialog.findViewById(R.id.close_iv);
        RecyclerView resoultRl = resoultDialog.findViewById(R.id.resoult_rl);
        TextView qa_type = resoultDialog.findViewById(R.id.qa_type);
        TextView myanswer = resoultDialog.findViewById(R.id.myanswer);
        TextView tureanswer = resoultDialog.findViewById(R.id.tureanswer);

        resoultRl.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));


        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resoultDialog.dismiss();
            }
        });
        // Joins the user's answers, each followed by a space, so ["A", "C"] gives "A C ". With no
        // answers the "my answer" line is hidden.
        String myAnswerString = "";
        if (myAnswerList != null && !myAnswerList.isEmpty()) {
            myanswer.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer("");
            for (String myAnswerValue : myAnswerList) {
                buffer.append(myAnswerValue);
                buffer.append(" ");
                myAnswerString = buffer.toString();
            }
            myanswer.setText("我的答案：" + myAnswerString);
        } else {
            myanswer.setVisibility(View.GONE);
        }

        // Builds the correct-answer text from getRight(). For SELECT only the first entry is used;
        // for MUILTSELECT all entries are joined like the user's answers; for any other type there
        // is an "unsupported" message. An empty or null list leaves the text empty, and the line
        // is then hidden.
        String type = activityInfoDetail.getMuiltSelectAnser();
        List<String> right = activityInfoDetail.getRight();
        String tuerAnserValue = "";
        if (right != null && right.size() > 0) {
            if ("SELECT".equals(type)) {
                //单选
                tuerAnserValue = right.get(0);

            } else if ("MUILTSELECT".equals(type)) {
                //多选
                StringBuffer buffer = new StringBuffer("");

                for (String tdf : right) {
                    buffer.append(tdf);
                    buffer.append(" ");
                }
                tuerAnserValue = buffer.toString();
            } else {
                tuerAnserValue = "当前版本不支持，请升级后重试";
            }
        }
        // The type label stays empty for any type other than SELECT and MUILTSELECT.
        String typeValue = "";
        if ("SELECT".equals(type)) {
            //单选
            typeValue = "单选题";

        } else if ("MUILTSELECT".equals(type)) {
            typeValue = "多选题";

        }
        qa_type.setText(typeValue);

        if (TextUtils.isEmpty(tuerAnserValue)) {
            tureanswer.setVisibility(View.GONE);
        } else {
            String tureanserN = "正确答案：" + tuerAnserValue;
            SpannableHelper helper = new SpannableHelper(tureanserN);
            tureanswer.setText(helper.partTextViewColor(tuerAnserValue, context.getResources().getColor(R.color.main_color)));
        }

        // The total number of participants is the maximum of every option's progress bar, so each
        // bar shows that option's share of all participants.
        int allpeople = activityInfoDetail.getAllpeople();

        OnionRecycleAdapter<ActivityInfoDetail.Options> adapter = new OnionRecycleAdapter<ActivityInfoDetail.Options>(R.layout.item_live_answer_resoult_layout, activityInfoDetail.getOptions()) {
            @Override
            protected void convert(BaseViewHolder holder, ActivityInfoDetail.Options item) {
                super.convert(holder, item);
                TextView question_tv = holder.getView(R.id.question_tv);
                TextView resoult_tv = holder.getView(R.id.resoult_tv);
                RoundCornerProgressBar percentProgressBar = holder.getView(R.id.percent_progress_bar);
                question_tv.setText(item.getQuestion());
                resoult_tv.setText(item.getPeople() + "");

                percentProgressBar.setMax(allpeople);
                percentProgressBar.setProgress(item.getPeople());
                // Colours cycle every four rows; for example, row 5 gives 5 % 4 = 1 and uses the b
                // colour. A position of -1 (NO_POSITION) gives -1 in Java, matches no branch, and
                // keeps whatever colour the bar and text had before.
                int position = holder.getAdapterPosition() % 4;
                if (position == 0) {
                    resoult_tv.setTextColor(context.getResources().getColor(R.color.situation_number_color));
                    percentProgressBar.setProgressColor(context.getResources().getColor(R.color.situation_number_color));
                }
                if (position == 1) {
                    resoult_tv.setTextColor(context.getResources().getColor(R.color.live_answer_b_color));
                    percentProgressBar.setProgressColor(context.getResources().getColor(R.color.live_answer_b_color));
                }
                if (position == 2) {
                    resoult_tv.setTextColor(context.getResources().getColor(R.color.live_answer_g_color));
                    percentProgressBar.setProgressColor(context.getResources().getColor(R.color.live_answer_g_color));
                }
                if (position == 3) {
                    resoult_tv.setTextColor(context.getResources().getColor(R.color.live_answer_r_color));
                    percentProgressBar.setProgressColor(context.getResources().getColor(R.color.live_answer_r_color));
                }


            }
        };
        resoultRl.setAdapter(adapter);
        resoultDialog.setCancelable(true);
        resoultDialog.setCanceledOnTouchOutside(false);
        resoultDialog.show();
    }

    /**
     * Hides the my-answer dialog if it is showing; myAnswerDialog keeps its reference.
     */
    public static void dismissMyAnswerDialog() {
        if (myAnswerDialog != null && myAnswerDialog.isShowing()) {
            myAnswerDialog.dismiss();
        }
    }

    /**
     * Shows only the user's own choices and the question type, without the correct answer or the
     * counts. An earlier instance is closed first.
     */
    public static void liveMyAnswerDialog(Context context, List<String> myAnswerList, String type) {
        if (isblacklist) return;
        dismissMyAnswerDialog();
        myAnswerDialog = new Dialog(context, R.style.MyDialog2);
        myAnswerDialog.setContentView(R.layout.dialog_live_my_answer_resoult_layout);


        ImageView closeIv = myAnswerDialog.findViewById(R.id.close_iv);
        TextView myanswer = myAnswerDialog.findViewById(R.id.myanswer);
        TextView qa_type = myAnswerDialog.findViewById(R.id.qa_type);

        // Joins the answers with a trailing space, as in liveResoultDialog. A null or empty list
        // leaves myAnswerString empty, so only the label is shown.
        String myAnswerString = "";
        if (myAnswerList != null && myAnswerList.size() > 0) {
            StringBuffer buffer = new StringBuffer("");
            for (String myAnswerValue : myAnswerList) {
                buffer.append(myAnswerValue);
                buffer.append(" ");
                myAnswerString = buffer.toString();
            }
        }
        String myanserN = "我的选择：" + myAnswerString;

        SpannableHelper helper = new SpannableHelper(myanserN);
        myanswer.setText(helper.partTextViewColor(myAnswerString, context.getResources().getColor(R.color.she_color)));


        String typeValue = "";
        if ("SELECT".equals(type)) {
            //单选
            typeValue = "单选题";

        } else if ("MUILTSELECT".equals(type)) {
            typeValue = "多选题";

        }
        qa_type.setText(typeValue);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAnswerDialog.dismiss();
            }
        });
        myAnswerDialog.setCancelable(false);
        myAnswerDialog.setCanceledOnTouchOutside(false);
        myAnswerDialog.show();
    }

    /**
     * Maps type to an index and then the index to a route. For example, "HOMEWORK" gives 3 and
     * opens WriteWorkActivity with the task id, the current user id, a fixed 2 and the course id.
     * An unknown type leaves i at -1 and opens nothing, and a null type makes the switch on
     * strings throw NullPointerException.
     */
    public static void startIntentActivity(Context context, LivingCenterController controller, String type, String taskId, String courseId) {
        int i = -1;

        switch (type) {
            case "VOTE":
                i = 1;
                break;
            case "EVALUATION":
                i = 0;
                break;
            case "QUESTIONNAIRE":
                i = 4;
                break;
            case "INTROSPECTION":
                i = 2;
                break;
            case "HOMEWORK":
                i = 3;
                break;
            case "EXAM":
                i = 5;
        }


        switch (i) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("params1", taskId);
                bundle.putString("params2", "EVALUATION");
                Router.build("QADetailActivity").with(bundle).go(context);
                break;
            case 1:

                Bundle bundle1 = new Bundle();
                bundle1.putString("params1", taskId);
                bundle1.putString("params2", "VOTE");
                Router.build("VoteDetailActivity").with(bundle1).go(context);
                break;
            case 2: {

                Bundle bundle2 = new Bundle();
                bundle2.putString("params1", taskId);
                bundle2.putString("params2", "INTROSPECTION");
                Router.build("QADetailActivity").with(bundle2).go(context);
                break;
            }
            case 3:
                Bundle bundle3 = new Bundle();
                bundle3.putString("params1", taskId);
                // The current user's uid comes from the application settings; if
                // getAppSettingOption() returns null this line throws, because only the exam
                // branch checks it for null.
                bundle3.putString("params2", BaseApplication.getInstance().getAppSettingOption().getUid());
                bundle3.putInt("params3", 2);
                bundle3.putString("params4", courseId);
                Router.build("WriteWorkActivity").with(bundle3).go(context);
                break;
            case 4:
                Bundle bundle4 = new Bundle();
                bundle4.putString("params1", taskId);
                bundle4.putString("params2", "QUESTIONNAIRE");
                Router.build("QADetailActivity").with(bundle4).go(context);
                break;
            // Exams are opened through AppSettingOption.onViewClick with an ExamDataBean that
            // carries the task id as its activity id. This needs an Activity context, and nothing
            // happens when the settings object is null.
            case 5:
                BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
                if (appSettingOption != null) {
                    ExamDataBean examDataBean = new ExamDataBean();
                    examDataBean.setActivityId(taskId);
                    appSettingOption.onViewClick((Activity) context, null, examDataBean);
                }
                break;
        }
        // Runs for every type, including unknown ones and a null settings object, so accepting any
        // invitation always leaves the living room.
        controller.getLiView().exitLivingRoomActivity();

    }

    /**
     * Dismisses every mapped dialog, whether it is showing or not, and empties the map, then
     * closes the four single-slot dialogs. Only signDialog is cleared among those; the answer
     * sheet stays kept and againShowAnswerDialog can still show it.
     */
    public static void dismissAllDialog() {
        for (Dialog dialog : dialogHashMap.values()) {
            dialog.dismiss();
        }
        dialogHashMap.clear();
        dismissAnswerDialog();
        dismissSignDialog();
        dismissMyAnswerDialog();
        dismissResoultDialog();
    }

    /**
     * Turns the gate on or off for later calls only; dialogs that are already open stay on screen.
     */
    public static void setBlacklist(boolean flag) {
        isblacklist = flag;
    }

    /**
     * Exam invitation. It reuses the questionnaire layout with exam wording, and accepting routes
     * with EXAM, which needs the Activity context.
     */
    public static void liveToExamDialog(Activity context, LivingCenterController controller, ActivityInfoDetail liveExtBean) {
        if (isblacklist) return;
        dialogHashMap.put("" + liveExtBean.getTaskId(), new Dialog(context, R.style.MyDialog2));
        Dialog dialog = dialogHashMap.get("" + liveExtBean.getTaskId());


        dialog.setContentView(R.layout.live_towenjuan_dialog_layout);

        ImageView closeIv = dialog.findViewById(R.id.close_iv);
        TextView sureTv = dialog.findViewById(R.id.sure_tv);
        TextView middle_text = dialog.findViewById(R.id.middle_text);
        SpannableHelper text = new SpannableHelper("管理者发布了考试活动\n是否去参与？");
        text.partTextViewColor("考试活动", context.getResources().getColor(R.color.main_color));
        middle_text.setText(text);
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSingleDialog("" + liveExtBean.getTaskId());
                startIntentActivity(context, controller, "EXAM", "" + liveExtBean.getTaskId(), "");


            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissSingleDialog("" + liveExtBean.getTaskId());
            }
        }, 60000);
    }


    /**
     * 点击更多出现的弹窗
     *
     * @param activity
     */

    public static void moreOperationDialog(Context activity, LivingCenterController controller) {
        // The menu layout depends on the role. The option role sees only the report entry; the
        // manager-attendee role sees course info and report; any other role sees all three
        // entries.
        Dialog mMoreOperationDialog = new Dialog(activity, R.style.MyDialog2);
        mMoreOperationDialog.setContentView(R.layout.dialog_more_operation);
        RoundTextView activityTv = mMoreOperationDialog.findViewById(R.id.tv_activity);
        RoundTextView courseInfoTv = mMoreOperationDialog.findViewById(R.id.tv_course_info);
        RoundTextView reportTv = mMoreOperationDialog.findViewById(R.id.tv_report);
        RoundTextView cancelTv = mMoreOperationDialog.findViewById(R.id.tv_cancel);

        mMoreOperationDialog.setCanceledOnTouchOutside(false);
        View firstLine = mMoreOperationDialog.findViewById(R.id.first_line);
        View secondLine = mMoreOperationDialog.findViewById(R.id.second_line);
        //管理者不显示《学生动态》
        if (controller.getLiPresenter().isOptionRole()) {
            firstLine.setVisibility(View.GONE);
            activityTv.setVisibility(View.GONE);
            secondLine.setVisibility(View.GONE);
            courseInfoTv.setVisibility(View.GONE);
            //体验规范，体验者只有反馈信息
            reportTv.getDelegate().setCornerRadius_TL((int) Util.dp2px(activity, 8));
            reportTv.getDelegate().setCornerRadius_TR((int) Util.dp2px(activity, 8));
        } else if (controller.getLiPresenter().isManagerAttendeeRole()) {
            firstLine.setVisibility(View.GONE);
            activityTv.setVisibility(View.GONE);
            courseInfoTv.getDelegate().setCornerRadius_TL((int) Util.dp2px(activity, 8));
            courseInfoTv.getDelegate().setCornerRadius_TR((int) Util.dp2px(activity, 8));
        }

        // Stored under a fixed name so that dismissAllDialog can close it; opening the menu again
        // replaces the entry.
        dialogHashMap.put("mMoreOperationDialog", mMoreOperationDialog);
        activityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //学生活动列表
                controller.getLiView().onStudentActivityListClick();
                mMoreOperationDialog.dismiss();
            }
        });
        courseInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //课程详情
                controller.getLiView().onDescClick();
                mMoreOperationDialog.dismiss();
            }
        });
        reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //信息反馈
                if (controller.getLiPresenter().isOptionRole() || controller.getLiPresenter().isManagerAttendeeRole()) {
                    ManagerReportDialog dialog = new ManagerReportDialog(activity, controller);
                    LiveDialogManager.dialogHashMap.put("ManagerReportDialog", dialog);
                    dialog.show();
                } else {
                    CostumerReportDialog dialog = new CostumerReportDialog(activity, controller);
                    LiveDialogManager.dialogHashMap.put("CostumerReportDialog", dialog);
                    dialog.show();
                }
                mMoreOperationDialog.dismiss();

            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreOperationDialog.dismiss();
            }
        });
        mMoreOperationDialog.show();
        // For the two manager roles the window width becomes the screen width minus 100 pixels,
        // for example 1080 gives 980, with height wrapping the content; the other roles keep the
        // width from the dialog style.
        Window dialogWindow = mMoreOperationDialog.getWindow();
        if (controller.getLiPresenter().isOptionRole() || controller.getLiPresenter().isManagerAttendeeRole()) {
            //体验者规范只有反馈
            dialogWindow.setLayout(activity.getResources().getDisplayMetrics().widthPixels - 100, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
