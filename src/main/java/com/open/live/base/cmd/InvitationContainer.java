/*
 * Stores call invitations by user id string: remote invitations in one map and local ones in
 * another. Callers add them with the overloaded put, look them up by caller id and drop them with
 * remove or clear. getInvitations hands out the remote map itself. Both maps are static HashMaps
 * without locking.
 */
package com.open.live.base.cmd;

import com.renlarel.rtm.LocalInvitation;
import com.renlarel.rtm.RemoteInvitation;

import java.util.HashMap;

public class InvitationContainer {

    /**
     * Holder idiom: the single instance is created when Holder is first loaded, which happens on
     * the first call to get().
     */
    private static class Holder {
        private static final InvitationContainer mInstance = new InvitationContainer();
    }

    public static InvitationContainer get () {
        return Holder.mInstance;
    }

    /**
     * Static, so the maps are shared by the class rather than held per instance. A put with a uid
     * already present replaces the earlier invitation.
     */
    private static final HashMap<String, RemoteInvitation> mInvitations = new HashMap<>();

    private static final HashMap<String, LocalInvitation> mLocalInvions = new HashMap<>();

    /**
     * Returns the live map, not a copy, so changes made by callers change the container's own
     * state.
     */
    public final HashMap<String, RemoteInvitation> getInvitations() {
        return mInvitations;
    }

    /**
     * The overloads pick the map by argument type. A call like put(uid, null) matches both and
     * fails to compile as ambiguous.
     */
    public final void put(String uid, RemoteInvitation remoteInvitation) {
        mInvitations.put(uid, remoteInvitation);
    }

    public final void put(String uid, LocalInvitation localInvitation) {
        mLocalInvions.put(uid, localInvitation);
    }

    /**
     * Returns null when no invitation is stored for the id, as HashMap.get does.
     */
    public final RemoteInvitation getRemoteInvitation(String callerId) {
        return mInvitations.get(callerId);
    }

    public final LocalInvitation getLocalInviation(String callerId) {
        return mLocalInvions.get(callerId);
    }

    /**
     * Removes only the remote entry; a local invitation under the same id stays until clear() is
     * called.
     */
    public final void remove(String callerId) {
        mInvitations.remove(callerId);
    }

    /**
     * Empties both the remote and the local map.
     */
    public final void clear() {
        mInvitations.clear();
        mLocalInvions.clear();
    }


}
