// Stand-in for the Agora RTM SDK (not served): the options of a peer message; ChatManager only creates them.
package io.agora.rtm;

public class SendMessageOptions {
}
