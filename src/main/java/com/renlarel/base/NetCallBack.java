/*
 * Handles a typed server reply. It closes the loading view, then acts on the status: 700 exits,
 * opens login and shows a toast. 200 passes the whole response and then its data to the subclass
 * and caches the JSON when caching is enabled. 99999 passes the message to startWeiHu. Any other
 * status first replays the cached response through onCache for the After cache type, then shows
 * the message and calls callBackServerError. cacheKey, getCacheType and onCache come from
 * CacheAble.
 */
package com.renlarel.base;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ACache;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;

import org.json.JSONObject;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 接收数据源消息回传
 */
public abstract class NetCallBack<View,T> extends CacheAble<View,OpenResponse<T>>{
    public void callBackResponse(View views, OpenResponse<T> response) {
    }
    public void callBackServerError(View views, OpenResponse response) {
    }

    @Override
    public void call(View view, OpenResponse<T> response) {
        DialogManager.getInstance().dismissNetLoadingView();
        switch (response.getStatus()) {
            case 700:
                BaseApplication.getInstance().exit();
                BaseApplication.getInstance().startLogin();
                ToastUtils.showShort("您的账号在别处登录!");
                break;
            case 200:
                callBackResponse(view, response);
                callBack(view,response.getData());
                if(getCacheType()!= CacheType.None)
                    ACache.get(BaseApplication.getInstance()).put(StrUtils.string2md5(cacheKey),BaseApplication.gson.toJson(response), 60);
                break;
            case 99999:
                BaseApplication.getInstance().startWeiHu(response.getMessage());
                break;
            default:
                if(getCacheType()== CacheType.After) {
                    JSONObject cache = ACache.get(BaseApplication.getInstance()).getAsJSONObject(StrUtils.string2md5(cacheKey));
                    if (cache != null) {
                        // Uses the subclass's real data type, so the replayed data arrives as T
                        // and not as Gson's generic maps.
                        OpenResponse  cacheResponse = BaseApplication.gson.fromJson(cache.toString(), cacheResponseType());
                        onCache.call(view,cacheResponse);
                    }
                }
                ToastUtils.showShort(response.getMessage());
                callBackServerError(view, response);
                break;
        }


    }
   public abstract void callBack(View views,T response);

    private Type cacheResponseType() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != NetCallBack.class) c = c.getSuperclass();
        if (c != null && c.getGenericSuperclass() instanceof ParameterizedType) {
            Type data = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[1];
            return $Gson$Types.newParameterizedTypeWithOwner(null, OpenResponse.class, data);
        }
        return OpenResponse.class;
    }
}
