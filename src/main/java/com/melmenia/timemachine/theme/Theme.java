/*
 * Mutable record of one color theme: a display name, an id from ThemeConstant's THEME_ values, two
 * drawable resource ids and a color resource id. The ints are R references kept as given, and
 * nothing here loads or checks them.
 */
package com.melmenia.timemachine.theme;

public class Theme {

    /**
     * Package-private, so other classes in this package can read these fields without the getters.
     */
    int themeId;
    int elementDrawable;
    /**
     * Second drawable: ThemeConstant passes each color's "_h" resource here, and for AMBIENT_THEME
     * the horizontal image, while elementDrawable holds the vertical one.
     */
    int elementDrawableH;
    int themeColorResId;

    String colorName;

    public Theme(String colorName,int themeId, int elementDrawable,int elementDrawableH, int themeColorResId) {
        this.colorName = colorName;
        this.themeId = themeId;
        this.elementDrawable = elementDrawable;
        this.elementDrawableH = elementDrawableH;
        this.themeColorResId = themeColorResId;
    }

    public String getColorName() {
        return colorName;
    }
    public void setColorName(String colorName){
        this.colorName = colorName;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getElementDrawable() {
        return elementDrawable;
    }

    public void setElementDrawable(int elementDrawable) {
        this.elementDrawable = elementDrawable;
    }

    public int getElementDrawableH() {
        return elementDrawableH;
    }

    public void setElementDrawableH(int elementDrawableH) {
        this.elementDrawableH = elementDrawableH;
    }

    public int getThemeColorResId() {
        return themeColorResId;
    }

    public void setThemeColorResId(int themeColorResId) {
        this.themeColorResId = themeColorResId;
    }

}
