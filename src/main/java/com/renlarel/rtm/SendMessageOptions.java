/*
 * Two public flags for offline and historical messaging on a send, both false unless set directly
 * on the fields.
 */
package com.renlarel.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging = false;
    public boolean enableHistoricalMessaging =  false;

    public String toString() {
        return "sendMessageOptions {"
                + "enableOfflineMessaging: " + this.enableOfflineMessaging + ""
                + ", enableHistoricalMessaging: " + this.enableHistoricalMessaging + ""
                + "}";
    }
}
