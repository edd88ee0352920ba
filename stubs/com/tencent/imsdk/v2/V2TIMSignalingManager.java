// Stand-in for Tencent IM v2 (not served): invitations; only a user logged in here is online, so online-only invites to others fail.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.tencent.imsdk.v2.V2TIMManager.*;

public class V2TIMSignalingManager {
    static final V2TIMSignalingManager instance = new V2TIMSignalingManager();
    private final Set<String> pending = new HashSet<>();
    private final List<V2TIMSignalingListener> listeners = new ArrayList<>();

    public void addSignalingListener(V2TIMSignalingListener listener) {
        listeners.add(listener);
    }

    public void removeSignalingListener(V2TIMSignalingListener listener) {
        listeners.remove(listener);
    }

    public String invite(final String invitee, String data, final boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, int timeout, V2TIMCallback callback) {
        // Invitations here fire no listener events and ignore data and timeout, unlike Tencent IM,
        // which notifies the invitee and reports timeouts.
        final String id = "invite-" + ids.incrementAndGet();
        call(callback, () -> {
            me();
            if (onlineUserOnly && !invitee.equals(loginUser)) throw new Fail(20003, "invitee is not online");
            return pending.add(id);
        });
        return id;
    }

    private void answer(final String inviteID, V2TIMCallback callback) {
        call(callback, () -> {
            if (!pending.remove(inviteID)) throw new Fail(8010, "invitation not found");
            return inviteID;
        });
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, callback);
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, callback);
    }

    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, callback);
    }
}
