package com.melmenia.timemachine.theme;

/**
 * One row of the settings list: a title, an icon drawable id (-1 for none) and the current value.
 */
public class Settings {
    private String title;
    private int imageId;
    private String value;

    public Settings(String title, int imageId, String value) {
        this.title = title;
        this.imageId = imageId;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }

    public String getValue() {
        return value;
    }
}
