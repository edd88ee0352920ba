package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * The current privacy policy: its address, version and whether it changed.
 */
public class PolicyResult implements Serializable {

    private String privacyPolicyUrl;
    private String privacyPolicyVersion;
    private int alter;

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getPrivacyPolicyVersion() {
        return privacyPolicyVersion;
    }

    public int getAlter() {
        return alter;
    }

}
