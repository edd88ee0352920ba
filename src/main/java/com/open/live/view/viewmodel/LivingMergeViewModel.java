/*
 * Shared LiveData channel that lets views tell each other to switch fragments or change the
 * sign-in panel state. switchFragment and switchSignModel wrap their arguments and post them, so
 * observers receive them on the main thread even when the call comes from a background thread.
 */
package com.open.live.view.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class LivingMergeViewModel extends AndroidViewModel {
    /**
     * Command codes carried in ClassModelHolder.what and in signLiveData; observers compare
     * against these values.
     */
    public static final int TYPE_TO_CHAT = 1;
    public static final int TYPE_TO_MEMBER = 2;
    public static final int TYPE_BACK_FROM_CHAT = 3;
    public static final int TYPE_BACK_FROM_MEMBER = 4;
    public static final int TYPE_SIGN_DOING = 5;
    public static final int TYPE_SIGN_END = 6;
    public static final int TYPE_SIGN_CLOSE = 7;
    public static final int TYPE_SIGN_NOTSTART = 8;


    public static class ClassModelHolder {
        public int what;
        public String classId;
        public String className;
    }

    public MutableLiveData<ClassModelHolder> switchLiveData = new MutableLiveData<>();

    public void switchFragment(int what, String classId, String className) {
        ClassModelHolder classModelHolder = new ClassModelHolder();
        classModelHolder.what = what;
        classModelHolder.classId = classId;
        classModelHolder.className = className;
        // postValue delivers asynchronously; if several posts happen before the main thread runs,
        // observers see only the last one.
        switchLiveData.postValue(classModelHolder);
    }

    public MutableLiveData<Integer> signLiveData = new MutableLiveData<>();

    public void switchSignModel(int tag) {
        signLiveData.postValue(tag);

    }

    public LivingMergeViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
    }


}
