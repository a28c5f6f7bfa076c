/*
 * Static catalog of settings choices: integer ids for screen times, themes and clock formats, plus
 * ready-made lists of Theme, CustomTime and TimeFormat objects built from those ids when the class
 * loads. Each object pairs one id with its display text and, for themes, with R resource ids, so
 * an entry can be matched to a stored id through its getter.
 */
package com.melmenia.timemachine.theme;

import com.melmenia.timemachine.R;

import java.util.ArrayList;

public class ThemeConstant {

    /**
     * These are ids, not durations: they run from 601 to 612 in steps of one while the number in
     * the name rises by five, and timeList uses the ids for 5, 10, 15, 30 and 60.
     */
    public static final int SCREEN_TIME_05 = 601;
    public static final int SCREEN_TIME_10 = 602;
    public static final int SCREEN_TIME_15 = 603;
    public static final int SCREEN_TIME_20 = 604;
    public static final int SCREEN_TIME_25 = 605;
    public static final int SCREEN_TIME_30 = 606;
    public static final int SCREEN_TIME_35 = 607;
    public static final int SCREEN_TIME_40 = 608;
    public static final int SCREEN_TIME_45 = 609;
    public static final int SCREEN_TIME_50 = 610;
    public static final int SCREEN_TIME_55 = 611;
    public static final int SCREEN_TIME_60 = 612;


    public static final int THEME_WHITE = 501;
    public static final int THEME_GREEN = 502;
    public static final int THEME_BLUE = 503;
    public static final int THEME_ORANGE = 504;
    public static final int THEME_GRAY = 505;

    /**
     * AMBIENT_THEME carries this id but is not added to themeList, so it is reached only through
     * its own constant.
     */
    public static final int THEME_AMBIENT = 507;


    public static final int TIME_FORMAT_12 = 701;
    public static final int TIME_FORMAT_24 = 702;




    private static final Theme item1 = new Theme("White",THEME_WHITE,R.drawable.time_element_white,R.drawable.time_element_white_h,R.color.theme_color_white);
    private static final Theme item2 = new Theme("Norway Green",THEME_GREEN, R.drawable.time_element_green,R.drawable.time_element_green_h, R.color.theme_color_green);
    private static final Theme item3 = new Theme("Sky Blue",THEME_BLUE, R.drawable.time_element_blue,R.drawable.time_element_blue_h,R.color.theme_color_blue);
    private static final Theme item4 = new Theme("Vanilla Ice",THEME_ORANGE, R.drawable.time_element_orange,R.drawable.time_element_orange_h,R.color.theme_color_orange);
    private static final Theme item5 = new Theme("Moon Grey",THEME_GRAY, R.drawable.time_element_gray, R.drawable.time_element_gray_h,R.color.theme_color_gray);
    public static final Theme AMBIENT_THEME =  new Theme("Black",THEME_AMBIENT,R.drawable.time_element_ambient_vertical,R.drawable.time_element_ambient_horizontal, R.color.theme_color_black);

    /**
     * Double-brace initialization makes an anonymous ArrayList subclass and fills it at class
     * load; final fixes only the reference, so the list itself stays mutable and is shared by
     * every caller, in the order White, Norway Green, Sky Blue, Vanilla Ice, Moon Grey.
     */
    public static final ArrayList<Theme> themeList = new ArrayList<Theme>() {{
        add(item1);
        add(item2);
        add(item3);
        add(item4);
        add(item5);
    }};

    /**
     * Names follow the position of the SCREEN_TIME id, so time6 and time12 hold the sixth and
     * twelfth ids, for 30 and 60.
     */
    private static final CustomTime time1 = new CustomTime("5 Second",SCREEN_TIME_05,5);
    private static final CustomTime time2 = new CustomTime("10 Second",SCREEN_TIME_10,10);
    private static final CustomTime time3 = new CustomTime("15 Second",SCREEN_TIME_15,15);
    private static final CustomTime time6 = new CustomTime("30 Second",SCREEN_TIME_30,30);
    private static final CustomTime time12 = new CustomTime("60 Second",SCREEN_TIME_60,60);

    public static final ArrayList<CustomTime> timeList = new ArrayList<CustomTime>(){{
        add(time1);
        add(time2);
        add(time3);
        add(time6);
        add(time12);

    }};

    /**
     * value holds the bare hour count as text, separate from the title string.
     */
    private static final TimeFormat format12 = new TimeFormat("12 h",TIME_FORMAT_12,"12");
    private static final TimeFormat format24 = new TimeFormat("24 h",TIME_FORMAT_24,"24");

    public static final ArrayList<TimeFormat> timeFormats = new ArrayList<TimeFormat>(){{
        add(format12);
        add(format24);
    }};
}
