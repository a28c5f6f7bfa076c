/*
 * Splits values into a tens and a units digit and gives each digit to its own SevenSegment, either
 * animating from the current value to a target or drawing a value statically. doChange is called
 * once per frame, with its return value fed back as num; when num equals setNum, both displays are
 * reset for the next change.
 */
package com.melmenia.timemachine.logic;

public class TimeChange {

  /**
   * Example: num 9 and setNum 10 pad to "09" and "10", so SH gets "01" and SM gets "90". The
   * result stays 9 until both report done. Only two characters are read, so values above 99 lose
   * digits.
   */
  public static int doChange(final int num, final int setNum, final long timeMillis,
                             final SevenSegment SH, final SevenSegment SM, boolean isChrono) {
    int result = num;
    String next = String.valueOf(setNum);

    if(next.length() == 1) {
      next = "0" + setNum;
    }

    String nNext = String.valueOf(next.charAt(0));
    String nNNext = String.valueOf(next.charAt(1));

    if (num != setNum) {
      String now = String.valueOf(num);
      if(now.length() == 1) {
        now = "0" + now;
      }
      String nNow = String.valueOf(now.charAt(0));
      String nNNow = String.valueOf(now.charAt(1));

      // Passing false leaves any earlier chrono setting in place.
      if(isChrono){
        SH.setChrono(true);
        SM.setChrono(true);
      }

      boolean afterCheckSH = SH.digitShift(nNow + nNext, timeMillis);
      boolean afterCheckSM = SM.digitShift(nNNow + nNNext, timeMillis);

      if (afterCheckSH && afterCheckSM) {
        result = setNum;
      }

    } else {
      SH.resetAll();
      SM.resetAll();
      SH.drawSevenSegment(nNext);
      SM.drawSevenSegment(nNNext);
    }

    return result;

  }

  public static void showAmbientTime(int setTime, SevenSegment SH, SevenSegment SM){
    String next = String.valueOf(setTime);

    if(next.length() == 1) {
      next = "0" + setTime;
    }

    String nNext = String.valueOf(next.charAt(0));
    String nNNext = String.valueOf(next.charAt(1));

    SH.drawSevenSegment(nNext);
    SM.drawSevenSegment(nNNext);

  }
}
