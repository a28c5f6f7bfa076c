/*
 * Data passed to and from WatchLogic's transition methods. The caller sets currentSecond and
 * nextSecond, and the methods fill in the texts and coordinates: A for tens and B for units, while
 * the single-text layout uses only A.
 */
package com.melmenia.timemachine.model;

public class SecondModel {

    public int currentSecond;
    public int nextSecond;
    public int xCrdCurSecA;
    public int xCrdCurSecB;
    public int yCrdCurSecA;
    public int yCrdCurSecB;
    public int xCrdNextSecA;
    public int xCrdNextSecB;
    public int yCrdNextSecA;
    public int yCrdNextSecB;
    public int yBmpFraction;
    public String currentSecondTextA;
    public String currentSecondTextB;
    public String nextSecondTextA;
    public String nextSecondTextB;

}
