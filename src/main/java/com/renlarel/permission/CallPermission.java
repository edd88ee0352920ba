/*
 * Abstracts a host that can start permission requests and activities for result. It relays each
 * result to the single CallResult set on it, until removeCallResult clears it.
 */
package com.renlarel.permission;

import android.content.Intent;

public interface CallPermission {


    /**
     * 设置回调
     */
    void setCallResult(CallResult callResult);

    void removeCallResult();


    void startActivityForResult(Intent intent, int requestSetting);


    void requestPermissions(String[] requestPermission, int requestCode);



    interface CallResult {

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onActivityResult(int requestCode, int resultCode, Intent data);

    }


}
