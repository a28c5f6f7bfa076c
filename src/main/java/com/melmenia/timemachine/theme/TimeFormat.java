/*
 * Mutable record of a clock format option: a title, an id from ThemeConstant's TIME_FORMAT_ values
 * and a string value. ThemeConstant builds "12 h" with "12" and "24 h" with "24".
 */
package com.melmenia.timemachine.theme;

public class TimeFormat {
    private String title;
    private int timeID;
    private String value;

    public TimeFormat(String title, int timeID, String value) {
        this.title = title;
        this.timeID = timeID;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTimeId() {
        return timeID;
    }

    public void setTimeId(int timeID) {
        this.timeID = timeID;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
