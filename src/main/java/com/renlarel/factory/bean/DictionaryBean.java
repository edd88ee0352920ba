package com.renlarel.factory.bean;

import java.io.Serializable;

/**
 * A dictionary entry from the server: its type and value.
 */
public class DictionaryBean implements Serializable {

    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

}
