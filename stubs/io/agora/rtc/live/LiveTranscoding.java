// Stand-in for the Agora RTC SDK (not served): layout of the CDN push stream.
package io.agora.rtc.live;

import java.util.ArrayList;

public class LiveTranscoding {
    public int width, height, videoBitrate, videoFramerate;
    private ArrayList<TranscodingUser> users = new ArrayList<>();

    public static class TranscodingUser {
        public int uid, x, y, width, height, zOrder, audioChannel;
        public float alpha;
    }

    public void setUsers(ArrayList<TranscodingUser> users) {
        this.users = users;
    }
}
