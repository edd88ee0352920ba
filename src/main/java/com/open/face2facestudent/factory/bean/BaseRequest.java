/*
 * Wraps request params with the user's token, a creation time in seconds and an MD5 signature.
 * setSign serializes params with Gson and writes each key=value| pair in sorted key order. It then
 * appends a one-digit checksum of the time, so it has to run after setParams.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.utils.StrUtils;
import com.google.gson.Gson;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest<T>{
    T params;
    String sign;
    String token;
    /**
     * Taken once at construction, so the sign always uses the creation time, not the signing time.
     */
    int time = (int) (System.currentTimeMillis()/1000);
    long userId = 0;

    public void setParams(T params) {
        this.params = params;
        token = TApplication.getInstance().token;
    }

    public void setSign() {
        StringBuilder stringBuilder = new StringBuilder(  );
        Gson gson = new Gson(  );
        if (params != null) {
            try {
                JSONObject jsonObject = new JSONObject(gson.toJson( params ));
                TreeSet<String> sortedKeys = new TreeSet<String>();
                Iterator<String> iterator=jsonObject.keys();
                while (iterator.hasNext()){
                    sortedKeys.add( iterator.next() );
                }
                for (String strs : sortedKeys) {
                    stringBuilder.append( strs ).append( "=" ).append( jsonObject.get( strs ) ).append( "|" );
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        stringBuilder.append( getTimeSign() );
        sign = StrUtils.string2md5(stringBuilder.toString());
    }
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getTimeSign(){
        // For example, time 1234567 gives timeC 4567, so 7+6+5+4 = 22 and the result is 2.
        int timeC = time % 10000;
        return (timeC % 10 + timeC % 100 / 10 + timeC % 1000 / 100 + timeC / 1000) % 10;
    }
 }
