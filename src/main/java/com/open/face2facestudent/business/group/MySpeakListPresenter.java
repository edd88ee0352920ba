/*
 * Presenter for the tab host activity; its onCreate only calls the base class, and registJpush
 * starts the request with id REQUEST_REGIST.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;

import com.open.face2facestudent.business.baseandcommon.BasePresenter;

public class MySpeakListPresenter extends BasePresenter<MySpeakListActivity> {
    public final int REQUEST_REGIST = 2;
    private Object request;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

    }

    public void registJpush() {
        start(REQUEST_REGIST);
    }
}
