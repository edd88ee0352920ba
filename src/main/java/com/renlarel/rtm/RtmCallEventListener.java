/*
 * Receives call invitation events in two groups. Events for invitations this side sent pass a
 * LocalInvitation: acceptance and refusal carry the peer's response text, and failure carries an
 * int error code. Events for received invitations pass a RemoteInvitation, and only failure adds
 * an error code.
 */
package com.renlarel.rtm;

public interface RtmCallEventListener {
    public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation);

    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response);

    public void onLocalInvitationRefused(LocalInvitation localInvitation, String response);

    public void onLocalInvitationCanceled(LocalInvitation localInvitation);

    public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode);

    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation);

    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation);

    public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation);

    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation);

    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode);
}
