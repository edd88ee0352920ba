/*
 * Error callback for requests that first hides the loading dialog and ends any pull-to-refresh on
 * a BaseFragment or BaseActivity view. When the cache type is After, it looks up a cached entry by
 * the MD5 of cacheKey, parses it as an OpenResponse and hands it to onCache, and then raises the
 * toast for the error.
 */
package com.renlarel.base;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.factory.cache.OpenCache;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.StrUtils;

public class BaseToastNetError<View> extends CacheAble<View,Throwable> {
    @Override
    public void call(View view, Throwable throwable) {
        DialogManager.getInstance().dismissNetLoadingView();

        if (view instanceof BaseFragment) {
            BaseFragment baseFragment = ((BaseFragment) view);
            if (baseFragment.mPtrFrame!=null&&baseFragment .mPtrFrame!=null)
                baseFragment.mPtrFrame.refreshComplete();
        }else if(view instanceof BaseActivity){
            BaseActivity baseActivity = ((BaseActivity) view);
            if (baseActivity.mPtrFrame!=null)
                baseActivity.mPtrFrame.refreshComplete();
        }

        if (getCacheType()== CacheType.After){
            try {
                // Any failure in the lookup or the JSON parse is only printed, so the error toast
                // below still shows.
                OpenCache openCache = DBManager.selectCache(StrUtils.string2md5(cacheKey));
                if (openCache!=null){
                    OpenResponse openResponse=   BaseApplication.gson.fromJson(openCache.cachecontent,OpenResponse.class);
                    onCache.call(view,openResponse);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs last, after any cached data has been delivered, so the toast appears whether or not
        // a cache entry existed.
        ExceptionToastUtil.checkHttpException(throwable);
    }
}
