/*
 * Mutable value holding a label, an id and a number; ThemeConstant builds its timeList from these,
 * such as "30 Second" with SCREEN_TIME_30 and 30.
 */
package com.melmenia.timemachine.theme;

public class CustomTime {
    private int customTimeId;
    /**
     * ThemeConstant stores here the same number that the label shows, so "15 Second" carries 15.
     */
    private int screenTime;
    private String timeName;

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String name) {
        this.timeName  = name;
    }


    public int getCustomTimeId() {
        return customTimeId;
    }

    public void setCustomTimeId(int customTimeId) {
        this.customTimeId = customTimeId;
    }


    public int getScreenTime() {
        return screenTime;
    }

    public void setScreenTime(int time) {
        this.screenTime = time;
    }

    public CustomTime(String name, int customTimeId, int time) {
        super();
        this.timeName = name;
        this.customTimeId = customTimeId;
        this.screenTime = time;
    }
}
