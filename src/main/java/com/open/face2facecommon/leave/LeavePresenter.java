/*
 * Presenter paired with LeaveFragment; it adds nothing to CommonPresenter and registers no
 * requests.
 */
package com.open.face2facecommon.leave;

import android.os.Bundle;

import com.open.face2facecommon.CommonPresenter;

public class  LeavePresenter extends CommonPresenter<LeaveFragment> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }
}
