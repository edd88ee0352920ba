/*
 * Groups int status codes into nested constant interfaces, one per operation or event kind. The
 * same number means different things in different groups, so a code must be read together with its
 * group. Every error group uses 0 for success. Most use 101 for not initialized and 102 for not
 * logged in.
 */
package com.renlarel.rtm;

public interface RtmStatusCode {

    /**
     * Login codes run from 0 to 10, plus 101 for a client that is not initialized. 0 is success
     * and 1 is the catch-all unknown error.
     */
    interface LoginError {

        int LOGIN_ERR_UNKNOWN = 1;
        int LOGIN_ERR_OK = 0;
        int LOGIN_ERR_REJECTED = 2;
        int LOGIN_ERR_INVALID_ARGUMENT = 3;
        int LOGIN_ERR_INVALID_APP_ID = 4;
        int LOGIN_ERR_INVALID_TOKEN = 5;
        int LOGIN_ERR_TOKEN_EXPIRED = 6;
        int LOGIN_ERR_NOT_AUTHORIZED = 7;
        int LOGIN_ERR_ALREADY_LOGIN = 8;
        int LOGIN_ERR_TIMEOUT = 9;
        int LOGIN_ERR_TOO_OFTEN = 10;
        int LOGIN_ERR_NOT_INITIALIZED = 101;
    }

    /**
     * Connection states start at 1, and no constant maps to 0.
     */
    interface ConnectionState {
        int CONNECTION_STATE_DISCONNECTED = 1;
        int CONNECTION_STATE_CONNECTING = 2;
        int CONNECTION_STATE_CONNECTED = 3;
        int CONNECTION_STATE_RECONNECTING = 4;
        int CONNECTION_STATE_ABORTED = 5;
    }

    /**
     * Reasons attached to connection state changes, numbered 1 to 6 with no 0. They are numbered
     * separately from the states above, so 3 means CONNECTED as a state but FAILED as a reason.
     */
    interface ConnectionChangeReason {
        int CONNECTION_CONNECTING = 1;
        int CONNECTION_SUCCESS = 2;
        int CONNECTION_FAILED = 3;
        int CONNECTION_KICKED_OFFLINE = 4;
        int CONNECTION_USERSIG_EXPIRD = 5;
        int CONNECTION_SELF_INFO_UPDATED = 6;
    }

    /**
     * Declaration order differs from numeric order here: 102 sits between 4 and 5. The codes run
     * from 0 to 8, plus 101 and 102.
     */
    interface JoinChannelError {
        int JOIN_CHANNEL_ERR_FAILURE = 1;
        int JOIN_CHANNEL_ERR_OK = 0;
        int JOIN_CHANNEL_ERR_REJECTED = 2;
        int JOIN_CHANNEL_ERR_INVALID_ARGUMENT = 3;
        int JOIN_CHANNEL_TIMEOUT = 4;
        int JOIN_CHANNEL_ERR_USER_NOT_LOGGED_IN = 102;
        int JOIN_CHANNEL_ERR_EXCEED_LIMIT = 5;
        int JOIN_CHANNEL_ERR_ALREADY_JOINED = 6;
        int JOIN_CHANNEL_ERR_TOO_OFTEN = 7;
        int JOIN_CHANNEL_ERR_JOIN_SAME_CHANNEL_TOO_OFTEN = 8;
        int JOIN_CHANNEL_ERR_NOT_INITIALIZED = 101;
    }

    /**
     * Outcomes for invitations this side sends, numbered 0 to 4. Not logged in is 4 here, not the
     * 102 used by other groups.
     */
    interface LocalInvitationError {
        int LOCAL_INVITATION_ERR_OK = 0;
        int LOCAL_INVITATION_ERR_PEER_OFFLINE = 1;
        int LOCAL_INVITATION_ERR_PEER_NO_RESPONSE = 2;
        int LOCAL_INVITATION_ERR_INVITATION_EXPIRE = 3;
        int LOCAL_INVITATION_ERR_NOT_LOGGEDIN = 4;
    }
    interface QueryPeersOnlineStatusError {
        int QUERY_PEERS_ONLINE_STATUS_ERR_OK = 0;
        int QUERY_PEERS_ONLINE_STATUS_ERR_FAILURE = 1;
        int QUERY_PEERS_ONLINE_STATUS_ERR_INVALID_ARGUMENT = 2;
        int QUERY_PEERS_ONLINE_STATUS_ERR_REJECTED = 3;
        int QUERY_PEERS_ONLINE_STATUS_ERR_TIMEOUT = 4;
        int QUERY_PEERS_ONLINE_STATUS_ERR_TOO_OFTEN = 5;
        int QUERY_PEERS_ONLINE_STATUS_ERR_USER_NOT_LOGGED_IN = 102;
        int QUERY_PEERS_ONLINE_STATUS_ERR_NOT_INITIALIZED = 101;
    }

    interface PeerMessageError {
        int PEER_MESSAGE_ERR_OK = 0;
        int PEER_MESSAGE_ERR_FAILURE = 1;
        int PEER_MESSAGE_ERR_TIMEOUT = 2;
        int PEER_MESSAGE_ERR_PEER_UNREACHABLE = 3;
        int PEER_MESSAGE_ERR_CACHED_BY_SERVER = 4;
        int PEER_MESSAGE_ERR_TOO_OFTEN = 5;
        int PEER_MESSAGE_ERR_INVALID_USERID = 6;
        int PEER_MESSAGE_ERR_INVALID_MESSAGE = 7;
        int PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN = 102;
        int PEER_MESSAGE_ERR_NOT_INITIALIZED = 101;
    }

    /**
     * Channel message codes use 2 for timeout, as peer messages do. Too often is 3 here, whereas
     * peer messages use 5.
     */
    interface ChannelMessageError {
        int CHANNEL_MESSAGE_ERR_OK = 0;
        int CHANNEL_MESSAGE_ERR_USER_NOT_LOGGED_IN = 102;
        int CHANNEL_MESSAGE_ERR_FAILURE = 1;
        int CHANNEL_MESSAGE_ERR_TIMEOUT = 2;
        int CHANNEL_MESSAGE_ERR_TOO_OFTEN = 3;
        int CHANNEL_MESSAGE_ERR_INVALID_MESSAGE = 4;
        int CHANNEL_MESSAGE_ERR_NOT_INITIALIZED = 101;
    }

    /**
     * Attribute codes run from 1 to 7, plus 101 and 102. Timeout is declared after 102 but
     * numbered 7.
     */
    interface AttributeOperationError {
        int ATTRIBUTE_OPERATION_ERR_OK = 0;
        int ATTRIBUTE_OPERATION_ERR_NOT_READY = 1;
        int ATTRIBUTE_OPERATION_ERR_FAILURE = 2;
        int ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT = 3;
        int ATTRIBUTE_OPERATION_ERR_SIZE_OVERFLOW = 4;
        int ATTRIBUTE_OPERATION_ERR_TOO_OFTEN = 5;
        int ATTRIBUTE_OPERATION_ERR_USER_NOT_FOUND = 6;
        int ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN = 102;
        int ATTRIBUTE_OPERATION_ERR_TIMEOUT = 7;
        int ATTRIBUTE_OPERATION_ERR_NOT_INITIALIZED = 101;
    }
}
