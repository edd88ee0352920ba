/*
 * Public mutable record pairing a time string with selected and custom flags, all given to the
 * constructor.
 */
package com.open.live.base.model.sign;

public class SelectSignBean {

    public SelectSignBean(boolean isSelect, String time, boolean isCustom) {
        this.isSelect = isSelect;
        this.time = time;
        this.isCustom = isCustom;
    }

    public boolean isSelect;
    public String time;
    public boolean isCustom;
}
