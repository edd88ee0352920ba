/*
 * Builds request bodies for presenters. Multipart builders carry the caller's fields plus the
 * session's uid, token and class id read from the application object. Form bodies are signed by
 * the shared HTTP helper.
 */
package com.open.face2facestudent.business.baseandcommon;

import com.renlarel.base.MPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * 基本对象
 */
public class BasePresenter<View> extends MPresenter<View> {

    @Override
    protected MultipartBody.Builder getBuilder(HashMap<String, String> infos) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // A null or empty map still yields one part, with an empty name and value, so the body is
        // never built without any parts.
        if (infos != null && infos.size() > 0) {
            for (String key : infos.keySet()) {
                builder.addFormDataPart(key, infos.get(key));
            }
        } else {
            builder.addFormDataPart("", "");
        }
        // Each session field is added only when non-null, after the caller's fields.
        if (TApplication.getInstance().getUid() != null)
            builder.addFormDataPart("uid", TApplication.getInstance().getUid());
        if (TApplication.getInstance().getToken() != null)
            builder.addFormDataPart("token", TApplication.getInstance().getToken());
        if (TApplication.getInstance().getClassId() != null)
            builder.addFormDataPart("clazzId", TApplication.getInstance().getClassId());
        return builder;
    }

    @Override
    public MultipartBody.Builder getBuilder() {
        return super.getBuilder(null);
    }

    @Override
    public FormBody signForm(HashMap<String, String> map) {
        // A null map becomes an empty one, so the signer always gets a map.
        if (map == null) {
            map = new HashMap<>();
        }
        return HttpMethods.getInstance().signForm(map);
    }
}
