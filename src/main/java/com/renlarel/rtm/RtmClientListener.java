/*
 * Client-wide callbacks. They cover token expiry, online status changes keyed by peer ID with an
 * Integer status, and peer text, image and file messages with the sender's ID. They also cover
 * media transfer progress tagged with a request ID and connection state changes passed as an int.
 */
package com.renlarel.rtm;

import java.util.Map;

public interface RtmClientListener {
    public void onTokenExpired();
    public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);
    public void onMessageReceived(RtmMessage message, String peerId);
    public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId);
    public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String peerId);
    public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress,
                                         long requestId);
    public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress,
                                           long requestId);
    public void onConnectionStateChanged(int i);
}
