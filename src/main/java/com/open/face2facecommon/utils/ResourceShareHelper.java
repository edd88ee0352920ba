/*
 * Offers a share dialog for a resource. The user can copy a prompt that includes the site address,
 * share a web link to that address through QQ or WeChat, or queue the resource for download. A
 * working instance needs the Activity and UMShareAPI constructor; the no-argument constructor
 * leaves both null, so every show method returns at once. setOnClickSetData must supply the
 * resource type first, because the QQ and WeChat handlers pick their thumbnail through
 * getResourceType. The current ShareAction is kept in a field so that shareClose can close it. A
 * download click also reports a count to the server through addResourceCount.
 */
package com.open.face2facecommon.utils;

import android.app.Activity;
import android.content.ClipboardManager;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.bean.ResDownloadEntity;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.downloadmanager.DownloadViewHolderControl;
import com.open.face2facecommon.factory.downloadmanager.TasksManager;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ResourceShareHelper {
    private Activity activity;
    private UMShareAPI umShareAPI;
    private String mCode;
    private String resourceType;
    private ShareAction mShareAction;

    public ResourceShareHelper() {
    }

    public ResourceShareHelper(Activity activity, UMShareAPI umShareAPI) {
        this.activity = activity;
        this.umShareAPI = umShareAPI;
        // Each helper built with an Activity marks Tencent SDK permission as granted.
        Tencent.setIsPermissionGranted(true);
    }

    /**
     * Call this before a QQ or WeChat share: resourceType is switched on in getResourceType, and a
     * switch on a null String throws NullPointerException.
     */
    public void setOnClickSetData(String mCode, String resourceType) {
        this.mCode = mCode;
        this.resourceType = resourceType;
    }

    /**
     * This closes the ShareAction from the latest QQ or WeChat share and does nothing before the
     * first share.
     */
    public void shareClose() {
        if (mShareAction != null) {
            mShareAction.close();
        }
    }

    /**
     * The prompt, the share listener and the dialog callbacks are built fresh for each call, so
     * each dialog has its own copy text and share callback.
     */
    public void showShareDialog(final ResourceBean resourceBean, final DownloadViewHolderControl downloadViewHolderControl) {
        if (umShareAPI == null) return;
        ResDownloadEntity resDownloadEntity = resourceBean.getResDownloadEntity();
        // A resource counts as downloaded only when it has a download entity and the task manager
        // reports that file as done; a bean without an entity counts as not downloaded.
        boolean downloaded = resDownloadEntity != null && TasksManager.getImpl().fileDownloaded(resDownloadEntity);
        final String url = activity.getString(R.string.stu_domain_name);
        final SpannableHelper helper = new SpannableHelper(
                "请登录学员-电脑端\n" + url + " 下载资源");
        helper.partTextViewColor(url, activity.getResources().getColor(R.color.text_expand_color));
        final CustomShareListener mShareListener = new CustomShareListener();
        // The two isInstall results tell the dialog whether QQ and WeChat are present on the
        // device.
        DialogManager.showShareDialog(activity, downloaded, resourceBean.getFileSize(), "下载至手机", helper, umShareAPI.isInstall(activity, SHARE_MEDIA.QQ),
                umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN), new DialogManager.ShareListener() {
                    @Override
                    public void shareText() {
                        //复制链接
                        TongjiUtil.tongJiOnEvent(activity, "id_res_copylink");
                        ClipboardManager clipData = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                        // This copies the whole prompt with its surrounding whitespace trimmed,
                        // not only the address.
                        clipData.setText(helper.toString().trim());
                        ToastUtils.showShort("复制到剪切板");
                    }

                    @Override
                    public void shareQQ() {
                        TongjiUtil.tongJiOnEvent(activity, "id_res_shareqq");
                        // The type's icon resource id becomes the thumbnail; the web card links to
                        // the site rather than to the resource file.
                        UMImage image = new UMImage(activity, getResourceType(resourceType));
                        UMWeb web = new UMWeb("http://" + url);
                        web.setThumb(image); //缩略图
                        web.setDescription("点击登录电脑端，下载资源");
                        web.setTitle(activity.getString(R.string.sxbstr) + "资源下载");//标题
                        // The action is kept in the field so shareClose can close it; each share
                        // replaces the previous one.
                        mShareAction = new ShareAction(activity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(mShareListener);
                        mShareAction.share();
                    }

                    @Override
                    public void shareWeiXin() {
                        TongjiUtil.tongJiOnEvent(activity, "id_res_sharewechat");
                        UMImage image = new UMImage(activity, getResourceType(resourceType));
                        UMWeb web = new UMWeb("http://" + url);
                        web.setThumb(image); //缩略图
                        web.setDescription("点击登录电脑端，下载资源");
                        web.setTitle(activity.getString(R.string.sxbstr) + "资源下载");//标题
                        mShareAction = new ShareAction(activity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(mShareListener);
                        mShareAction.share();
                    }

                    @Override
                    public void onClickDownload() {
                        //添加下载
                        boolean isFromClass = resourceBean.getClazzId() != 0;
                        TasksManager.getImpl().addNewTaskToManager(resourceBean, downloadViewHolderControl, resourceBean.getLinkUrl()
                                , resourceBean.getName(), resourceBean.getType(), resourceBean.getIdentification(), isFromClass);
                        ToastUtils.show(activity, "已加入下载，在“我的下载”中看速度");
                        // The count is reported after the task is queued and the toast is shown;
                        // neither of those waits for the server.
                        addResourceCount("" + resourceBean.getIdentification());
                    }
                });
    }

    /**
     * This offers the same copy and share options as showShareDialog but gives the dialog no
     * download data, so its download callback does nothing.
     */
    public void showShareDialog2() {
        if (umShareAPI == null) return;
        final String url = activity.getString(R.string.stu_domain_name);
        final SpannableHelper helper = new SpannableHelper(
                "请登录学员-电脑端\n" + url + " 下载资源");
        helper.partTextViewColor(url, activity.getResources().getColor(R.color.text_expand_color));
        final CustomShareListener mShareListener = new CustomShareListener();

        DialogManager.showShareDialog2(activity, helper, umShareAPI.isInstall(activity, SHARE_MEDIA.QQ),
                umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN), new DialogManager.ShareListener() {
                    @Override
                    public void shareText() {
                        //复制链接
                        TongjiUtil.tongJiOnEvent(activity, "id_res_copylink");
                        ClipboardManager clipData = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
                        clipData.setText(helper.toString().trim());
                        ToastUtils.showShort("复制到剪切板");
                    }

                    @Override
                    public void shareQQ() {
                        TongjiUtil.tongJiOnEvent(activity, "id_res_shareqq");
                        UMImage image = new UMImage(activity, getResourceType(resourceType));
                        UMWeb web = new UMWeb("http://" + url);
                        web.setThumb(image); //缩略图
                        web.setDescription("点击登录电脑端，下载资源");
                        web.setTitle(activity.getString(R.string.sxbstr) + "资源下载");//标题
                        mShareAction = new ShareAction(activity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(mShareListener);
                        mShareAction.share();
                    }

                    @Override
                    public void shareWeiXin() {
                        TongjiUtil.tongJiOnEvent(activity, "id_res_sharewechat");
                        UMImage image = new UMImage(activity, getResourceType(resourceType));
                        UMWeb web = new UMWeb("http://" + url);
                        web.setThumb(image); //缩略图
                        web.setDescription("点击登录电脑端，下载资源");
                        web.setTitle(activity.getString(R.string.sxbstr) + "资源下载");//标题
                        mShareAction = new ShareAction(activity).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(mShareListener);
                        mShareAction.share();
                    }

                    @Override
                    public void onClickDownload() {
                    }
                });
    }

    /**
     * 增加资源下载量
     *
     * @param sequence:资源标识
     */
    private void addResourceCount(String sequence) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", sequence);
        // The single-entry map is signed and sent on an IO thread. Success and failure both arrive
        // on the main thread and are ignored, so a failed count has no visible effect.
        HttpMethods.getInstance().getCommonServerAPI().addDownloadCount(HttpMethods.getInstance().signForm(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse>() {
                    @Override
                    public void call(OpenResponse openResponse) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Only failures and cancellations reach the user, as toasts; start and success stay silent.
     */
    public static class CustomShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            t.printStackTrace();
            ToastUtils.showShort("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("分享取消了");
        }
    }

    /**
     * @param activity
     * @param url
     * @param listener
     * @param checkInstall:检测是否安装QQ与微信
     * @param fullScreen:全屏分享
     */
    public void showLiveShareDialog(Activity activity, String url, DialogManager.ShareLiveListener listener, boolean checkInstall, boolean fullScreen) {
        // Installation is checked against the Activity passed in, not the one held by the helper.
        if (umShareAPI == null) return;
        if (checkInstall) {
            DialogManager.showLiveShareDialog(activity, umShareAPI.isInstall(activity, SHARE_MEDIA.QQ), umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN), fullScreen, listener);
        } else {
            // With checkInstall false, both platforms are reported as not installed, whatever the
            // device has.
            DialogManager.showLiveShareDialog(activity, false, false, fullScreen, listener);
        }
    }

    /**
     * Maps a type name to a thumbnail drawable. Matching is exact and case-sensitive, so "PDF"
     * gives pdf_icon while "pdf" or any unlisted name gives icon_resource_default.
     */
    public int getResourceType(String type) {
        int Id = R.mipmap.icon_resource_default;
        switch (type) {
            case "PDF":
                Id = R.mipmap.pdf_icon;
                break;
            case "PPT":
                Id = R.mipmap.ppt_icon;
                break;
            case "URL":
                Id = R.mipmap.url_upload;
                break;
            case "VIDEO":
                Id = R.mipmap.video_icon;
                break;
            case "WORD":
                Id = R.mipmap.word_icon;
                break;
            case "EXCEL":
                Id = R.mipmap.excel_icon;
                break;
            case "ZIP":
                Id = R.mipmap.img_resource_zip;
                break;
            case "TEXT":
                Id = R.mipmap.icon_resource_txt;
                break;
            case "FOLDER":
                Id = R.mipmap.folder_icon;
                break;
        }
        return Id;
    }
}
