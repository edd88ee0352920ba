package com.renlarel.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.presenter.Presenter;
import com.renlarel.utils.ACache;
import com.renlarel.utils.StrUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import rx.Notification;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Presenter for network requests on RxJava. A request is registered once under an id in onCreate
 * (restartableFirst) and run with start(id); its first result or error is handed to the view as
 * soon as a view is attached. Requests still running when the state is saved are started again
 * after the presenter is recreated.
 */
public class MPresenter<View> extends Presenter<View> {

    private static final String REQUESTED_KEY = "MPresenter#requested";

    private final BehaviorSubject<View> views = BehaviorSubject.create();
    private final HashMap<Integer, Func0<Subscription>> restartables = new HashMap<>();
    private final HashMap<Integer, Subscription> subscriptions = new HashMap<>();
    private final ArrayList<Integer> requested = new ArrayList<>();
    private final HashMap<Integer, CacheAble> cacheHandlers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedState) {
        if (savedState != null) {
            ArrayList<Integer> ids = savedState.getIntegerArrayList(REQUESTED_KEY);
            if (ids != null) requested.addAll(ids);
        }
    }

    @Override
    protected void onDestroy() {
        views.onCompleted();
        for (Subscription s : subscriptions.values()) s.unsubscribe();
        subscriptions.clear();
    }

    @Override
    protected void onSave(Bundle state) {
        state.putIntegerArrayList(REQUESTED_KEY, new ArrayList<>(requested));
    }

    @Override
    protected void onTakeView(View view) {
        views.onNext(view);
    }

    @Override
    protected void onDropView() {
        views.onNext(null);
    }

    @SuppressWarnings("unchecked")
    public <T> void restartableFirst(final int restartableId, final Func0<? extends Observable> observableFactory,
                                     final Action2<View, T> onNext, final Action2<View, Throwable> onError) {
        restartables.put(restartableId, () -> Observable.defer((Func0<Observable<T>>) observableFactory)
                .subscribeOn(Schedulers.io())
                .materialize()
                .filter(n -> !n.isOnCompleted())
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .<Object[]>switchMap(n -> views.filter(v -> v != null).take(1).map(v -> new Object[]{v, n}))
                .subscribe(pair -> deliver(restartableId, (View) pair[0], (Notification<T>) pair[1], onNext, onError),
                        Throwable::printStackTrace));
        // Restarts a request that was running when the state was saved.
        if (requested.contains(restartableId)) start(restartableId);
    }

    /** As above; an error is only logged. */
    public <T> void restartableFirst(int restartableId, Func0<? extends Observable> observableFactory, Action2<View, T> onNext) {
        restartableFirst(restartableId, observableFactory, onNext, null);
    }

    /** Runs action with the view as soon as one is attached (now, when one is). */
    public void doInView(Action1<View> action) {
        views.filter(v -> v != null).take(1).subscribe(action);
    }

    /**
     * As above; onNext and onError, when they are CacheAble, get the cache type, a key for this
     * request and the handler that receives a stored response.
     */
    public <T> void restartableFirst(int restartableId, Func0<? extends Observable> observableFactory,
                                     Action2<View, T> onNext, Action2<View, Throwable> onError,
                                     CacheAble.CacheType cacheType, Action2<View, OpenResponse> onCache) {
        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        String key = getClass().getName() + "#" + restartableId + (option == null ? "" : "#" + option.getUid() + "#" + option.getClassId());
        for (Object handler : new Object[]{onNext, onError}) {
            if (handler instanceof CacheAble) {
                CacheAble cacheAble = (CacheAble) handler;
                cacheAble.setCacheType(cacheType);
                cacheAble.cacheKey = key;
                cacheAble.onCache = onCache;
                if (handler == onNext) cacheHandlers.put(restartableId, cacheAble);
            }
        }
        restartableFirst(restartableId, observableFactory, onNext, onError);
    }

    private <T> void deliver(int id, View view, Notification<T> n, Action2<View, T> onNext, Action2<View, Throwable> onError) {
        requested.remove((Integer) id);
        if (n.isOnNext()) {
            onNext.call(view, n.getValue());
        } else if (onError != null) {
            onError.call(view, n.getThrowable());
        } else {
            n.getThrowable().printStackTrace();
        }
    }

    /** Runs the request registered under restartableId, stopping a previous run of it first. */
    @SuppressWarnings("unchecked")
    public void start(int restartableId) {
        stop(restartableId);
        if (!requested.contains(restartableId)) requested.add(restartableId);
        CacheAble cacheAble = cacheHandlers.get(restartableId);
        if (cacheAble != null && cacheAble.getCacheType() == CacheAble.CacheType.Before && cacheAble.onCache != null) {
            // The stored answer is shown first, as soon as there is a view.
            JSONObject cache = ACache.get(BaseApplication.getInstance()).getAsJSONObject(StrUtils.string2md5(cacheAble.cacheKey));
            if (cache != null) {
                OpenResponse response = BaseApplication.gson.fromJson(cache.toString(), OpenResponse.class);
                doInView(view -> cacheAble.onCache.call(view, response));
            }
        }
        Func0<Subscription> factory = restartables.get(restartableId);
        if (factory != null) subscriptions.put(restartableId, factory.call());
    }

    public void stop(int restartableId) {
        requested.remove((Integer) restartableId);
        Subscription subscription = subscriptions.remove(restartableId);
        if (subscription != null) subscription.unsubscribe();
    }

    /** A multipart form of params (without null values) plus uid, token and clazzId of the signed-in user. */
    protected MultipartBody.Builder getBuilder(HashMap<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        } else {
            builder.addFormDataPart("", "");
        }
        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        if (option != null) {
            if (!TextUtils.isEmpty(option.getUid())) builder.addFormDataPart("uid", option.getUid());
            if (!TextUtils.isEmpty(option.getToken())) builder.addFormDataPart("token", option.getToken());
            if (!TextUtils.isEmpty(option.getClassId())) builder.addFormDataPart("clazzId", option.getClassId());
        }
        return builder;
    }

    public MultipartBody.Builder getBuilder() {
        return getBuilder(null);
    }

    /** As signForm(HashMap), for maps of any values (sent as text). */
    public FormBody signForm(Map<String, ?> params) {
        return signForm(toText(params));
    }

    /** As getBuilder(HashMap), for maps of any values (sent as text). */
    protected MultipartBody.Builder getBuilder(Map<String, ?> params) {
        return getBuilder(toText(params));
    }

    private static HashMap<String, String> toText(Map<String, ?> params) {
        HashMap<String, String> text = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) text.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return text;
    }

    /** A url-encoded form of params (without null values) plus uid, token and clazzId of the signed-in user. */
    public FormBody signForm(HashMap<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) form.add(entry.getKey(), entry.getValue());
            }
        }
        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        if (option != null) {
            if (!TextUtils.isEmpty(option.getUid())) form.add("uid", option.getUid());
            if (!TextUtils.isEmpty(option.getToken())) form.add("token", option.getToken());
            if (!TextUtils.isEmpty(option.getClassId())) form.add("clazzId", option.getClassId());
        }
        return form.build();
    }
}
