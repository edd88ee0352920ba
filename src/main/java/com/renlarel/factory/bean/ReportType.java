package com.renlarel.factory.bean;

/**
 * A reason offered when reporting content: its title, code and whether it is picked.
 */
public class ReportType {

    public String title;
    public boolean isSelect;
    public String type;

    public ReportType(String title, boolean isSelect, String type) {
        this.title = title;
        this.isSelect = isSelect;
        this.type = type;
    }

}
