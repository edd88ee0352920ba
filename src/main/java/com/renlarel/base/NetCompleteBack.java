/*
 * Untyped form of the reply handler. It closes the loading view, then acts on the status: 200
 * calls onComplete and caches the JSON unless the cache type is None. 700 exits and opens login
 * with no toast. 99999 passes the message to startWeiHu. Any other status may replay the cached
 * reply through onCache, then shows the message and calls callBackServerError.
 */
package com.renlarel.base;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.ACache;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;

import org.json.JSONObject;

public abstract class NetCompleteBack<View> extends CacheAble<View,OpenResponse>{
    @Override
    public void call(View view, OpenResponse response) {
        DialogManager.getInstance().dismissNetLoadingView();
        switch (response.getStatus()){
            case 200:
                onComplete(view,response);
                if(getCacheType()!=CacheType.None)
                    ACache.get(BaseApplication.getInstance()).put(StrUtils.string2md5(cacheKey),BaseApplication.gson.toJson(response), 60);
                break;
            case 700:
                BaseApplication.getInstance().exit();
                BaseApplication.getInstance().startLogin();
                break;
            case 99999:
                BaseApplication.getInstance().startWeiHu(response.getMessage());
                break;
            default:
                if(getCacheType()==CacheType.After) {
                    JSONObject cache = ACache.get(BaseApplication.getInstance()).getAsJSONObject(StrUtils.string2md5(cacheKey));
                    if (cache != null) {
                        // Deserialized as raw OpenResponse, so its data comes back in Gson's
                        // default generic form.
                        OpenResponse  cacheResponse = BaseApplication.gson.fromJson(cache.toString(), OpenResponse.class);
                        onCache.call(view,cacheResponse);
                    }
                }
                ToastUtils.showShort(response.getMessage());
                callBackServerError( view,response);
             break;
        }
    }
    /**
     * Does nothing by default; subclasses override it to react to non-special error statuses.
     */
    public void callBackServerError(View views, OpenResponse response){
    }

    public abstract void onComplete(View view,OpenResponse response) ;
}
