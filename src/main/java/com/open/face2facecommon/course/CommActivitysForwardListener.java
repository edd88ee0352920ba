/*
 * Click handler that opens a course resource from an ActivityBean. Only beans whose bean type is
 * 120 are handled, and the resource type then picks the target: video goes to PlayActivity, text
 * and link types to WebViewActivity, and folders, PDF or any unlisted type go through the router,
 * while ZIP only shows a notice dialog. Most targets get the same extra keys: params1 for the
 * address, params2 for the name, params4 for the type, params5 for the id, and params6 and params7
 * for the delete flags. Before any branch runs, resView reports the resource id to the server
 * without waiting for the reply.
 */
package com.open.face2facecommon.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chenenyu.router.Router;
import com.renlarel.base.BaseApplication;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.OnViewClickListener;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.floatview.IFloatWindow;
import com.open.face2facecommon.live.LivingFloatView;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommActivitysForwardListener implements OnViewClickListener<ActivityBean> {
    @Override
    public void onViewClick(Activity activity, View view, ActivityBean bean) {

        // Stays null for ZIP and for beans whose bean type isn't 120, so no activity is started
        // for them.
        Intent intent = null;
        bean.getType();

        if (bean.getBeanType() == 120){
            Bundle bundle = new Bundle();
            String type = bean.getResourceType();
            long id = bean.getResourceId();
            // Sent as params7, separate from the bean's own isCheckDelete flag sent as params6;
            // true whenever the bean has a non-zero clazz id.
            boolean checkDelete = false;
            if (bean.getClazzId() != 0) {
                checkDelete = true;
            }
            // Runs before the type checks, so the id is reported even when the float window blocks
            // the video or the type is ZIP.
            resView(id);
           if ("VIDEO".equals(type)) {
                IFloatWindow iFloatWindow = FloatWindow.get();
                // A floating live window with a view attached blocks playback: the user gets a
                // toast and no screen opens.
                if (iFloatWindow != null && (LivingFloatView) iFloatWindow.getView() != null) {
                    ToastUtils.showShort("请关闭小窗口后再打开视频");
                    return;
                } else {
                    String video = bean.getLinkUrl();
                    String name = bean.getName();

                    intent = new Intent(activity, PlayActivity.class);
                    intent.putExtra("params1", video);
                    intent.putExtra("params2", name);
                    intent.putExtra("params4", type);
                    intent.putExtra("params5", id);
                    intent.putExtra("params6", bean.isCheckDelete());
                    intent.putExtra("notShowShareBtn", bean.isNotShowShareBtn());
                    intent.putExtra("params7", checkDelete);
                    intent.putExtra("intent_local_path", bean.getLocalPath());
                }
            } else if ("TEXT".equals(type)) {
                // The string resource puts the server base and the resource id into the page
                // address. The base comes from the face2face.server system property, with a
                // built-in default when the property is unset.
                String url = BaseApplication.getInstance().getResources().getString(R.string.res_text_type_url, System.getProperty("face2face.server", "https://api.training.example/"), id);
                String name = bean.getName();
                intent = new Intent(activity, WebViewActivity.class);

                intent.putExtra("params1", url);
                intent.putExtra("params2", name);
                intent.putExtra("params4", type);
                intent.putExtra("params5", id);
                intent.putExtra("params6", bean.isCheckDelete());
                intent.putExtra("notShowShareBtn", bean.isNotShowShareBtn());
                intent.putExtra("params7", checkDelete);

            } else if ("URL".equals(type)) {
                intent = new Intent(activity, WebViewActivity.class);
                String linkUrl = bean.getLinkUrl();
                intent.putExtra("params1", linkUrl);
                String name = bean.getName();
                intent.putExtra("params2", name);
                intent.putExtra("params4", type);
                intent.putExtra("params5", id);
                intent.putExtra("params6", bean.isCheckDelete());
                intent.putExtra("notShowShareBtn", bean.isNotShowShareBtn());
                intent.putExtra("params7", checkDelete);

            } else if ("PDF".equals(type)) {
                String pdf = bean.getLinkUrl();
                String name = bean.getName();
                if (bean != null) {

                    bundle.putString("params1", pdf);
                    bundle.putString("params2", name);
                    bundle.putString("params4", type);
                    bundle.putLong("params5", id);
                    bundle.putBoolean("params6", bean.isCheckDelete());
                    bundle.putBoolean("notShowShareBtn", bean.isNotShowShareBtn());
                    bundle.putBoolean("params7", checkDelete);

                    bundle.putString("intent_local_path", bean.getLocalPath());
                }
                // Router routes take a Bundle instead of an Intent and return at once, so the
                // startActivity at the end is skipped.
                Router.build("resourceDetailActivity")
                        .with(bundle)
                        .go(activity);
                return;
            } else if ("FOLDER".equals(type)) {
                String currentResId = String.valueOf(id);
                String currentResName = bean.getName();
                if (bean != null) {

                    // Folders pass the id as a string in params1, unlike the long params5 that the
                    // other types use.
                    bundle.putString("params1", currentResId);
                    bundle.putString("params2", currentResName);
                }
                Router.build("resourceFolderActivity")
                        .with(bundle)
                        .go(activity);

                return;
            } else if ("ZIP".equals(type)) {
                String content = activity.getResources().getString(R.string.zip_unsupport);
                DialogManager.getInstance().showNoteOnlyOneButton(activity, "温馨提示", content);
            } else {
                // Any type not matched above opens the same detail screen as PDF. This includes a
                // null type, because each equals check is called on the literal.
                String pdf = bean.getLinkUrl();
                String name = bean.getName();
                if (bean != null) {

                    bundle.putString("params1", pdf);
                    bundle.putString("params2", name);
                    bundle.putString("params4", type);
                    bundle.putLong("params5", id);
                    bundle.putBoolean("params6", bean.isCheckDelete());
                    bundle.putBoolean("notShowShareBtn", bean.isNotShowShareBtn());
                    bundle.putBoolean("params7", checkDelete);

                    bundle.putString("intent_local_path", bean.getLocalPath());
                }
                Router.build("resourceDetailActivity")
                        .with(bundle)
                        .go(activity);
                return;
            }
        }


        if (intent != null) {
            activity.startActivity(intent);
        }
    }
    /**
     * Reports that a resource was opened and does not wait for the reply. Id 0 is skipped,
     * HttpMethods signs the form, the call runs on the IO scheduler, and both the result and any
     * error are ignored on the main thread.
     */
    private void resView(long videoId){
        if (videoId != 0) {

            HashMap<String, String> map = new HashMap<>();
            map.put("id", videoId + "");
            FormBody body = HttpMethods.getInstance().signForm(map);

            HttpMethods.getInstance().getCommonServerAPI().resourceview(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<OpenResponse>() {
                        @Override
                        public void call(OpenResponse openResponse) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable openResponse) {
                        }
                    });
        }
    }
}
