package com.renlarel.permission;

import android.content.Context;
import android.content.Intent;

/** The activity or fragment a permission request is made for. */
public abstract class RequestSource {
    public abstract Context getContext();

    /** The source itself if it is a sourceClass, else null. */
    public abstract <T> T getSource(Class<T> sourceClass);

    public abstract boolean isShowRationalePermission(String permission);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    /** Drops the reference to the activity or fragment. */
    public abstract void recycle();
}
