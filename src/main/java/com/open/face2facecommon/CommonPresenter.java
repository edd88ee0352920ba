/*
 * Builds request bodies for the presenter layer: multipart forms carrying the caller's parameters
 * plus the logged-in user's uid, token and class id, and signed url-encoded forms through
 * HttpMethods.
 */
package com.open.face2facecommon;

import android.text.TextUtils;

import com.renlarel.base.BaseApplication;
import com.renlarel.base.MPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

public class CommonPresenter<View> extends MPresenter<View> {

    //获取带用户Uid以及token的bulider
    @Override
    public MultipartBody.Builder getBuilder(HashMap<String, String> params){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (params!=null&&params.size()>0){
            for (String key:params.keySet()){
                // Keys whose value is null are left out of the form.
                if (params.get(key)==null)continue;
                builder.addFormDataPart(key,params.get(key));
            }
        }else {
            //没有参数时添加一个空的表单项
            builder.addFormDataPart("","");
        }
        // Without app settings the builder holds only the parameters; otherwise each of uid, token
        // and clazzId is added only when it is non-empty.
        BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
        if (appSettingOption == null){
            return builder;
        }
        if (!TextUtils.isEmpty(appSettingOption.getUid())){
            builder.addFormDataPart("uid",appSettingOption.getUid());
        }
        if (!TextUtils.isEmpty(appSettingOption.getToken())){
            builder.addFormDataPart("token",appSettingOption.getToken());
        }
        if (!TextUtils.isEmpty(appSettingOption.getClassId())){
            builder.addFormDataPart("clazzId",appSettingOption.getClassId());
        }
        return builder;
    }

    @Override
    public MultipartBody.Builder getBuilder(){
        // Goes to the MPresenter implementation, not the override above, so this path does not add
        // the uid, token and clazzId fields here.
        return super.getBuilder(null);
    }

    /**
     * 利用OkHttp 添加全部签名
     */
    @Override
    public FormBody signForm(HashMap<String,String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        return HttpMethods.getInstance().signForm(params);
    }
}
