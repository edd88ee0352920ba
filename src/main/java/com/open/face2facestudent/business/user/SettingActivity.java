/*
 * Builds the settings screen and handles its taps: changing the password, the about page, the
 * update check, logout confirmation, the privacy and third-party information pages, cache
 * clearing, and a hidden living-log switch. Network requests go through SettingPresenter, whose
 * callbacks land in onNewVersion, logout and policyResult. The click listener and the title-tap
 * counter fields share state across taps. The living-log row stays hidden until a run of fast taps
 * on the title reveals it. Cache size is measured once in initView and is set to zero after a
 * successful clean rather than measured again.
 */
package com.open.face2facestudent.business.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlarel.base.BrowserActivity;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.factory.bean.PolicyResult;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.StorageUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.renlarel.utils.UpdateApkManager;
import com.renlarel.utils.Utils;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.privacy.LookMyInformationActivity;
import com.open.face2facecommon.privacy.PrivacyActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.open.live.base.LivingConfig;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RequiresPresenter(SettingPresenter.class)
public class SettingActivity extends BaseActivity<SettingPresenter> {

    LinearLayout ll_modify_pwd;
    View view_line;
    /**
     * Shows the formatted cache size; written in initView and again after a successful clean.
     */
    private TextView cacheText;
    /**
     * Its background reflects LivingConfig.PRINT_LIVING_LOG, and it only gets a click listener
     * once the title taps reveal it.
     */
    private View imageSwitch;
    private View ll_save_living_log;
    /**
     * Time of the last counted title tap; 0 means no tap has been counted yet, which sends the
     * first tap down its own branch.
     */
    private long clickTitleTime = 0;
    /**
     * Count of fast title taps; the first tap sets it to 2, so the starting value of 1 is never
     * compared against clickMaxNum.
     */
    private int clickNum = 1;
    /**
     * Counter value at which the next fast title tap reveals the living-log switch.
     */
    private int clickMaxNum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTitle("设置");
        // initView must run after setContentView because it looks up views from activity_setting.
        initView();
    }

    private void initView() {
        ll_modify_pwd = (LinearLayout) findViewById(R.id.ll_modify_pwd);
        ll_modify_pwd.setOnClickListener(onClickListener);
        findViewById(R.id.ll_about_us).setOnClickListener(onClickListener);
        findViewById(R.id.ll_update).setOnClickListener(onClickListener);
        findViewById(R.id.btn_exit).setOnClickListener(onClickListener);
        //隐私协议链接和分享的第三方信息链接
        findViewById(R.id.ll_privacy).setOnClickListener(onClickListener);
        findViewById(R.id.ll_my_information_export).setOnClickListener(onClickListener);
        findViewById(R.id.ll_share_other_sdk_information).setOnClickListener(onClickListener);
        ll_save_living_log = findViewById(R.id.ll_save_living_log);
        imageSwitch = findViewById(R.id.ll_save_living_log_switch);
        findViewById(R.id.title_title_tv).setOnClickListener(onClickListener);
        // The row starts hidden and imageSwitch has no listener yet, so the toggle cannot be
        // reached until the title-tap run reveals it.
        showLivingLogView(ll_save_living_log, imageSwitch, View.GONE);

        cacheText = (TextView) findViewById(R.id.cacheText);
        // Sums the sizes of files in the app cache directory on the calling thread, here the main
        // thread while the screen is built.
        long calculateCacheFilesSize = Utils.getTotalSizeOfFilesInDir(StorageUtils.getCacheDirectory(this));
        cacheText.setText(Utils.formetFileSize(calculateCacheFilesSize));
        // When PreferencesHelper holds a non-empty verification value the password row is hidden;
        // an empty or missing value shows it.
        if (!TextUtils.isEmpty(PreferencesHelper.getInstance().getVerification())) {
            ll_modify_pwd.setVisibility(View.GONE);
        } else {
            ll_modify_pwd.setVisibility(View.VISIBLE);
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_title_tv:  //快速连续点击标题后显示直播日志开关
                    // Each tap counts only if it comes within 1000 ms of the previously counted
                    // tap. A slower tap starts a new run: it counts as the first tap and updates
                    // clickTitleTime.
                    if (clickTitleTime == 0) {
                        clickNum++;
                        clickTitleTime = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - clickTitleTime < 1000) {
                        // Trace from a fresh screen: tap 1 takes the first branch and sets
                        // clickNum to 2, taps 2 to 9 raise it to 10, and tap 10 finds clickNum ==
                        // clickMaxNum and reveals the row. Resetting to 0 means a later fast run
                        // needs eleven taps to climb back to 10.
                        if (clickNum == clickMaxNum) {
                            // The listener is attached here rather than in initView, so the toggle
                            // only responds once revealed; a repeat reveal just sets the same
                            // listener again.
                            imageSwitch.setOnClickListener(onClickListener);
                            showLivingLogView(ll_save_living_log, imageSwitch, View.VISIBLE);
                            clickNum = 0;
                        } else {
                            clickNum++;
                        }
                        clickTitleTime = System.currentTimeMillis();
                    } else {
                        clickNum = 2;
                        clickTitleTime = System.currentTimeMillis();
                    }
                    break;
                case R.id.ll_modify_pwd://修改密码
                    TongjiUtil.tongJiOnEvent(SettingActivity.this, "id_setting_changePassword");
                    startActivity(new Intent(SettingActivity.this, ModifyPWDActivity.class));
                    break;
                case R.id.ll_about_us://关于我们
                    TongjiUtil.tongJiOnEvent(SettingActivity.this, "id_setting_aboutus");
                    startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                    break;
                case R.id.ll_update://检查更新
                    // The loading view is shown before the request; the presenter's result arrives
                    // in onNewVersion, or as a toast when no update is needed.
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    getPresenter().getVersion();
                    break;
                case R.id.btn_exit:
                    CustomDialog exitDialog = new CustomDialog(mContext);
                    exitDialog.setModel(2);
                    exitDialog.setTitle("温馨提示");
                    exitDialog.setMessage("您确定要退出账号吗？");
                    // Confirming calls this activity's logout() directly, going straight to local
                    // cleanup and the login screen.
                    exitDialog.setRightBtnListener("退出", new CustomDialog.DialogListener() {
                        @Override
                        public void doClickButton(Button button, CustomDialog dialog) {
                            logout();
                        }
                    });
                    exitDialog.setLeftBtnListener("取消", null);
                    exitDialog.show();
                    break;
                case R.id.ll_privacy:
                    Intent intent = new Intent(mContext, PrivacyActivity.class);
                    // params1 carries the page address and params2 a fixed label for the opened
                    // screen.
                    intent.putExtra("params1", "https://oss.example/resource/attachment/ttStudent.html");
                    intent.putExtra("params2", "详情");
                    startActivity(intent);
                    break;
                case R.id.ll_my_information_export:
                    //入口跳转
                    startActivity(new Intent(mContext, LookMyInformationActivity.class));
                    break;
                case R.id.ll_save_living_log_switch:
                    // PRINT_LIVING_LOG is a static flag on LivingConfig, so the toggle changes it
                    // for every reader in the process; the icon is then redrawn from the new
                    // value.
                    LivingConfig.PRINT_LIVING_LOG = !LivingConfig.PRINT_LIVING_LOG;
                    showLivingLogView(ll_save_living_log, imageSwitch, View.VISIBLE);
                    break;
                case R.id.ll_share_other_sdk_information:
                    startActivity(new Intent(mContext, BrowserActivity.class)
                            .putExtra("params1", "https://api.example/thirdParty.html")
                            .putExtra("params2", "详情"));
                    break;
            }
        }
    };

    /**
     * Called by the presenter once needUpdate reports a newer version. isFree is true only when
     * versionType equals "free" exactly, and the literal on the left keeps a null type false. The
     * button calls downNewVersion with the given URL and closes the dialog only when isFree is
     * true; otherwise the dialog stays up after the download starts.
     */
    public void onNewVersion(String versionDes, String versionType, final String downLoadUrl, String version) {
        final boolean isFree = "free".equals(versionType);
        UpdateApkManager.getInstance().showUpdateDialog(this,
                "V" + version,
                versionDes,
                "立即更新",
                isFree,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downNewVersion(downLoadUrl);
                        if (isFree) dialog.dismiss();
                    }
                });
    }

    /**
     * Reached from the exit dialog and from the presenter's logout request. Floating-window
     * resources are released before the application exit step, then login is started from this
     * activity, and finish() comes last so this screen is not left behind the login screen.
     */
    public void logout() {
        FloatWindow.destoryAllResource();
        TApplication.getInstance().exit();
        TApplication.getInstance().startLogin(this);
        finish();
    }

    //设置选项是否显示
    public void showLivingLogView(View v, View image, int gone) {
        // The gone parameter is the visibility to apply, not a flag; the icon is chosen from
        // PRINT_LIVING_LOG only when showing, so hiding leaves the image untouched.
        v.setVisibility(gone);
        if (gone == View.VISIBLE) {
            if (LivingConfig.PRINT_LIVING_LOG) {
                image.setBackgroundResource(R.mipmap.icon_discussion_open);
            } else {
                image.setBackgroundResource(R.mipmap.icon_discussion_close);
            }
        }
    }

    /**
     * Asks for confirmation, then deletes everything under the cache directory on an IO thread and
     * reports back on the main thread; the View argument is not used.
     */
    public void doCleancacheLayout(View view) {
        CustomDialog cleanDialog = new CustomDialog(mContext);
        cleanDialog.setModel(2);
        cleanDialog.setTitle("温馨提示");
        cleanDialog.setMessage("是否清除缓存，清除后您已经预览过的文件，短视频等需要重新下载才能预览？");
        cleanDialog.setRightBtnListener("清除", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                DialogManager.getInstance()
                        .showNetLoadingView(mContext, "正在清理");
                // The OnSubscribe emits a single true and never calls onCompleted, so onNext alone
                // dismisses the loading view; an exception thrown while deleting ends in onError
                // instead.
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        Utils.deleteAllFile(StorageUtils.getCacheDirectory(SettingActivity.this).getAbsolutePath());
                        subscriber.onNext(true);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        ToastUtils.showShort("清理失败");
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        ToastUtils.showShort("清理成功");
                        // The label is set to the formatted size of 0 bytes instead of measuring
                        // the directory again.
                        cacheText.setText(Utils.formetFileSize(0L));
                    }
                });
            }
        });
        cleanDialog.setLeftBtnListener("取消", null);
        cleanDialog.show();
    }

    /**
     * Callback for the presenter's policy request: a null result only shows a toast, otherwise the
     * returned privacy policy URL opens in BrowserActivity.
     */
    public void policyResult(PolicyResult result) {
        if (result == null) {
            ToastUtils.showShort("暂无隐私协议信息");
            return;
        }
        startActivity(new Intent(mContext, BrowserActivity.class)
                .putExtra("params1", result.getPrivacyPolicyUrl())
                .putExtra("params2", "详情"));
    }
}
