/*
 * Advances per-frame animation values and digit layouts, driven by a millisecond timestamp the
 * caller passes on each call. The rotation and swing methods share the degree and storedTimeMs
 * fields, so one instance tracks one animated element. A step is applied only when more than
 * TIME_INTERVAL ms have passed since the last accepted call; otherwise the current value comes
 * back unchanged. The second-transition methods fill a SecondModel with the digit texts and
 * coordinates for sliding from currentSecond to nextSecond. getScrewBitmap cycles a bitmap list on
 * its own clock.
 */
package com.melmenia.timemachine.logic;

import android.graphics.Bitmap;

import com.melmenia.timemachine.model.Angle;
import com.melmenia.timemachine.model.PointXY;
import com.melmenia.timemachine.model.SecondModel;

import java.util.ArrayList;

public class WatchLogic {

    /**
     * Time of the last accepted step, shared by every rotation and swing method, so mixing those
     * methods on one instance interleaves their throttling.
     */
    private long storedTimeMs = 0;
    /**
     * Current angle in degrees, kept across calls and only reset where a method wraps or clamps
     * it.
     */
    int degree = 0;
    final int SPEED = 10;
    /**
     * A step needs strictly more than this many ms since the last one, so there are fewer than 100
     * steps per second.
     */
    final int TIME_INTERVAL = 10;
    /**
     * Separate clock used only by getScrewBitmap, so cycling bitmaps does not delay the rotation
     * steps.
     */
    long storedMs;
    int counter=0;
    /**
     * With INTERVAL_RANGE, counters whose remainder mod 10 is 1 to 4 skip the step: four held
     * ticks in every ten.
     */
    int INTERVAL = 10;
    int INTERVAL_RANGE = 5;

    /**
     * Defaults to a 90-degree target at SPEED 10.
     */
    public Angle rotateClockwise(long timeMillis) {
        return rotateClockwise(timeMillis, 90, SPEED);
    }

    /**
     * Adds SPEED per accepted tick until degree passes angle, then reports angle with done true on
     * every later call, because degree stays above angle. With angle 90 and SPEED 10 from 0, the
     * ninth step gives 90 and done false. The tenth gives 100, which returns 90 and done true. The
     * SPEED parameter shadows the field.
     */
    public Angle rotateClockwise(long timeMillis, int angle, int SPEED) {
        if(degree <= angle) {
            if (timeMillis > storedTimeMs + TIME_INTERVAL) {
                storedTimeMs = timeMillis;
                degree += SPEED;
                if(degree > angle) {
                    return new Angle(angle, true);
                }
            }
            return new Angle(degree, false);
        } else {
            return new Angle(angle, true);
        }
    }

    public Angle rotateAntiClockwise(long timeMillis) {
        return rotateAntiClockwise(timeMillis, 90, SPEED);
    }

    /**
     * Mirror of rotateClockwise toward -angle. Since degree is shared, it starts from wherever an
     * earlier rotation left it, for example 100 after a 90-degree clockwise run.
     */
    public Angle rotateAntiClockwise(long timeMillis, int angle, int SPEED) {
        if(degree >= -angle) {
            if (timeMillis > storedTimeMs + TIME_INTERVAL) {
                storedTimeMs = timeMillis;
                degree -= SPEED;
                if(degree < -angle) {
                    return new Angle(-angle, true);
                }
            }
            return new Angle(degree, false);
        } else {
            return new Angle(-angle, true);
        }
    }

    /**
     * Direction used by getSwingAngle, flipped by it at each end of the arc.
     */
    public boolean isClockWise;
    /**
     * Slide offset from the previous transition call. A new offset smaller than this means the 500
     * ms window wrapped, which ends the slide.
     */
    int pathToGoStored;
    /**
     * rotateAndStore moves only while this is true; resetRotateAndStore sets it, and
     * rotateAndStore clears it once the target is passed.
     */
    public boolean continueRotate = false;

    public void resetRotateAndStore() {
        continueRotate = true;
    }

    /**
     * Unlike rotateClockwise, this keeps the overshoot in degree instead of clamping to angle. The
     * call that finishes the run returns done false, and later calls return done true. With angle
     * 90 and SPEED 10 from 0, the step to 100 stops the run and returns 100 false; the next call
     * returns 100 true.
     */
    public Angle rotateAndStore(long timeMillis, int angle, int SPEED, boolean isClockWise) {
        if(!continueRotate) {
            return new Angle(degree,true);
        } else {
            if(isClockWise) {
                if (timeMillis > storedTimeMs + TIME_INTERVAL) {
                    storedTimeMs = timeMillis;
                    degree += SPEED;
                    if (degree > angle) {
                        // A full turn wraps to 0, so a run to angle 350 at SPEED 10 ends at 360
                        // and leaves degree at 0.
                        degree = degree >= 360 ? 0 : degree;
                        continueRotate = false;
                    }
                }
            } else {
                if (timeMillis > storedTimeMs + TIME_INTERVAL) {
                    storedTimeMs = timeMillis;
                    degree -= SPEED;
                    if (degree < -angle) {
                        degree = degree <= -360 ? 0 : degree;
                        continueRotate = false;
                    }
                }
            }
            return new Angle(degree, false);
        }
    }

    /**
     * Continuous rotation that snaps to exactly 0 on reaching ±360 and drops any remainder, so 357
     * plus 7 gives 0, not 4.
     */
    public int getRotationAngle(int speed, long timeMillis, boolean isClockwise) {
        if (timeMillis > storedTimeMs + TIME_INTERVAL) {
            storedTimeMs = timeMillis;
            if(isClockwise) {
                degree += speed;
                degree = degree >= 360 ? 0 : degree;
            } else {
                degree -= speed;
                degree = degree <= -360 ? 0 : degree;
            }
        }
        return degree;
    }

    /**
     * Like getRotationAngle, but held on some ticks. Counters 0 and 5 to 9 move and counters 1 to
     * 4 hold. The counter advances on every accepted tick, moving or not.
     */
    public int getRotationAngleWithInterval(int speed, long timeMillis, boolean isClockwise) {
        if (timeMillis > storedTimeMs + TIME_INTERVAL) {
            storedTimeMs = timeMillis;
            if(isClockwise) {
                if (counter % INTERVAL <= 0 || counter % INTERVAL >= INTERVAL_RANGE) {
                    degree += speed;
                }
                degree = degree >= 360 ? 0 : degree;
            } else {
                if (counter % INTERVAL <= 0 || counter % INTERVAL >= INTERVAL_RANGE) {
                    degree -= speed;
                }
                degree = degree <= -360 ? 0 : degree;
            }
            // Wrapping after 1000, a multiple of INTERVAL, keeps the ten-tick pattern aligned.
            counter = counter>=(INTERVAL*100) ? 0 : counter+1;
        }
        return degree;
    }

    /**
     * Clockwise, reaching MaxValue or beyond resets degree to ifPositiveValue. With speed 30,
     * MaxValue 90 and ifPositiveValue 0, the step from 60 reaches 90 and becomes 0. Anticlockwise,
     * MaxValue is a lower bound, so with a positive MaxValue every anticlockwise step resets
     * degree.
     */
    public int getRotationAngle(int speed, long timeMillis, boolean isClockwise, int ifPositiveValue, int MaxValue) {
        if (timeMillis > storedTimeMs + TIME_INTERVAL) {
            storedTimeMs = timeMillis;
            if(isClockwise) {
                degree += speed;
                if(degree >= MaxValue) {
                    degree = ifPositiveValue;
                }
            } else {
                degree -= speed;
                if(degree <= MaxValue) {
                    degree = ifPositiveValue;
                }
            }
        }

        return degree;
    }

    /**
     * Defaults to a 180-degree arc.
     */
    public int getSwingAngle(int SPEED, long timeMillis) {
        return getSwingAngle(SPEED, timeMillis, 180);
    }
    /**
     * Swings between 0 and roughly the arc, capped at 360. The top is not clamped: with arc 180
     * and speed 25, 175 becomes 200 before turning back. The bottom is clamped to 0. Since
     * isClockWise starts false, the first accepted tick only flips direction and leaves degree at
     * 0.
     */
    public int getSwingAngle(int SPEED, long timeMillis, int SWING_ANGLE_OF_VIEW) {
        SWING_ANGLE_OF_VIEW = SWING_ANGLE_OF_VIEW>360 ? 360 : SWING_ANGLE_OF_VIEW;
        if (timeMillis > storedTimeMs + TIME_INTERVAL) {
            storedTimeMs = timeMillis;
            if(isClockWise) {
                degree += SPEED;
                if (degree >= SWING_ANGLE_OF_VIEW) {
                    isClockWise = !isClockWise;
                }
            } else {
                degree -= SPEED;
                if (degree <= 0) {
                    isClockWise = !isClockWise;
                    degree = 0;
                }
            }
        }
        return degree;
    }

    /**
     * Unscaled extra x offset given to a "1" digit.
     */
    final float X_SHIFT = 10;
    /**
     * Unscaled distance the digits slide, which is also the current text's resting y.
     */
    final float Y_CRD = 110;
    /**
     * Length in ms of one slide window; the offset grows linearly across it.
     */
    final int SEC_SHIFT_INTERVAL = 500;

    /**
     * While the two seconds differ, both texts move down by shift, which depends on where the
     * clock sits in the current 500 ms window. The current text starts at Y_CRD*scale and the next
     * at 0. A transition that begins mid-window therefore starts at a partial offset. Seconds 10
     * to 19, whose leading digit is 1, are moved right by xCrdAF.
     */
    public SecondModel doSecondTransition(SecondModel secondModel, long timeMillis, float scale) {
        int yCrdCurSecA, yCrdNextSecA;

        int xCrdCF = 4;

        int xCrdC = (int) Math.ceil(xCrdCF * scale);
        int xCrdAF = (int) Math.ceil(X_SHIFT * scale);
        yCrdCurSecA = (int) (Y_CRD*scale);
        yCrdNextSecA = 0;

        secondModel.yBmpFraction = (int) (Y_CRD * scale);

        if(secondModel.currentSecond!=secondModel.nextSecond) {
            // Vertical slide offset within the current shift interval
            int shift = (int)((timeMillis%SEC_SHIFT_INTERVAL*((Y_CRD*scale)/SEC_SHIFT_INTERVAL)));

            // At scale 1, time 1490 gives 490 × 0.22 = 107. Time 1500 gives 0, which is below 107,
            // so currentSecond takes nextSecond and the texts return to rest.
            if(pathToGoStored>shift) {
                secondModel.currentSecond = secondModel.nextSecond;
                shift = 0;
            }
            pathToGoStored = shift;
            yCrdCurSecA = yCrdCurSecA + shift;
            yCrdNextSecA = yCrdNextSecA + shift;
        }

        secondModel.xCrdCurSecA = (secondModel.currentSecond<20 && secondModel.currentSecond >= 10) ? xCrdC+xCrdAF : xCrdC;
        secondModel.xCrdNextSecA = (secondModel.nextSecond<20 && secondModel.nextSecond >= 10) ? xCrdC+xCrdAF : xCrdC;
        secondModel.yCrdCurSecA = yCrdCurSecA;
        secondModel.yCrdNextSecA = yCrdNextSecA;

        secondModel.currentSecondTextA = getSecondText(secondModel.currentSecond);
        secondModel.nextSecondTextA = getSecondText(secondModel.nextSecond);

        return secondModel;
    }

    /**
     * Splits each second into a tens character (A) and a units character (B). B slides on every
     * transition, while A slides only when currentSecond ends in 9. So 29 to 30 moves both digits,
     * but 23 to 24 moves only B.
     */
    public SecondModel doSecondTransitionSeparated(SecondModel secondModel, long timeMillis, float scale) {
        int xCrdCurSecA, xCrdCurSecB, xCrdNextSecA, xCrdNextSecB, yCrdCurSecA, yCrdNextSecA,yCrdCurSecB, yCrdNextSecB;

        int xCrdCF = 4;

        int xCrdC = (int) Math.ceil(xCrdCF * scale);
        int xCrdB = (int) Math.ceil(52 * scale);
        int xCrdAF = (int) Math.ceil(X_SHIFT * scale);
        yCrdCurSecA = (int) (Y_CRD*scale);
        yCrdCurSecB = (int) (Y_CRD*scale);
        yCrdNextSecA = 0;
        yCrdNextSecB = 0;

        secondModel.yBmpFraction = (int) (95 * scale);

        if(secondModel.currentSecond!=secondModel.nextSecond) {
            int shift = (int)((timeMillis%SEC_SHIFT_INTERVAL*((Y_CRD*scale)/SEC_SHIFT_INTERVAL)));

            // currentSecond is replaced before the tens check, but shift is 0 then, so the offsets
            // are at rest either way.
            if(pathToGoStored>shift) {
                secondModel.currentSecond = secondModel.nextSecond;
                shift = 0;
            }
            pathToGoStored = shift;
            // The tens digit only slides when it is about to change
            if(secondModel.currentSecond%10==9) {
                yCrdCurSecA = yCrdCurSecA + shift;
                yCrdNextSecA = yCrdNextSecA + shift;
            }
            yCrdCurSecB = yCrdCurSecB + shift;
            yCrdNextSecB = yCrdNextSecB + shift;
        }

        secondModel.yCrdCurSecA = yCrdCurSecA;
        secondModel.yCrdCurSecB = yCrdCurSecB;
        secondModel.yCrdNextSecA = yCrdNextSecA;
        secondModel.yCrdNextSecB = yCrdNextSecB;

        // For 0 to 99, getSecondText gives exactly two characters: charAt(0) is the tens digit and
        // charAt(1) the units digit.
        secondModel.currentSecondTextA = String.valueOf(getSecondText(secondModel.currentSecond).charAt(0));
        secondModel.currentSecondTextB = String.valueOf(getSecondText(secondModel.currentSecond).charAt(1));
        secondModel.nextSecondTextA = String.valueOf(getSecondText(secondModel.nextSecond).charAt(0));
        secondModel.nextSecondTextB = String.valueOf(getSecondText(secondModel.nextSecond).charAt(1));

        // A "1" is moved right by xCrdAF. The tens column is based at xCrdC and the units column
        // at xCrdB (52 × scale).
        xCrdCurSecA = secondModel.currentSecondTextA.equalsIgnoreCase("1") ? xCrdC+xCrdAF : xCrdC;
        xCrdCurSecB = secondModel.currentSecondTextB.equalsIgnoreCase("1") ? xCrdB+xCrdAF : xCrdB;
        xCrdNextSecA = secondModel.nextSecondTextA.equalsIgnoreCase("1") ? xCrdC+xCrdAF : xCrdC;
        xCrdNextSecB = secondModel.nextSecondTextB.equalsIgnoreCase("1") ? xCrdB+xCrdAF : xCrdB;

        secondModel.xCrdCurSecA = xCrdCurSecA;
        secondModel.xCrdCurSecB = xCrdCurSecB;
        secondModel.xCrdNextSecA = xCrdNextSecA;
        secondModel.xCrdNextSecB = xCrdNextSecB;

        return secondModel;
    }

    /**
     * Same layout as doSecondTransitionSeparated, but the digits never slide and the positions do
     * not depend on the time. The current digits use getCord's per-digit offsets, while the next
     * digits use the "1" rule.
     */
    public SecondModel doSecondTransitionWithoutAnimation(SecondModel secondModel, long timeMillis, float scale) {
        int xCrdCurSecA, xCrdCurSecB, xCrdNextSecA, xCrdNextSecB, yCrdCurSecA, yCrdNextSecA,yCrdCurSecB, yCrdNextSecB;

        int xCrdCF = 4;

        int xCrdC = (int) Math.ceil(xCrdCF * scale);
        int xCrdB = (int) Math.ceil(52 * scale);
        int xCrdAF = (int) Math.ceil(X_SHIFT * scale);
        yCrdCurSecA = (int) (Y_CRD*scale);
        yCrdCurSecB = (int) (Y_CRD*scale);
        yCrdNextSecA = 0;
        yCrdNextSecB = 0;

        secondModel.yBmpFraction = (int) (95 * scale);

        secondModel.yCrdCurSecA = yCrdCurSecA;
        secondModel.yCrdCurSecB = yCrdCurSecB;
        secondModel.yCrdNextSecA = yCrdNextSecA;
        secondModel.yCrdNextSecB = yCrdNextSecB;

        secondModel.currentSecondTextA = String.valueOf(getSecondText(secondModel.currentSecond).charAt(0));
        secondModel.currentSecondTextB = String.valueOf(getSecondText(secondModel.currentSecond).charAt(1));
        secondModel.nextSecondTextA = String.valueOf(getSecondText(secondModel.nextSecond).charAt(0));
        secondModel.nextSecondTextB = String.valueOf(getSecondText(secondModel.nextSecond).charAt(1));

        xCrdCurSecA = getCord(Integer.parseInt(secondModel.currentSecondTextA), xCrdC);
        xCrdCurSecB = getCord(Integer.parseInt(secondModel.currentSecondTextB), xCrdB);
        xCrdNextSecA = secondModel.nextSecondTextA.equalsIgnoreCase("1") ? xCrdC+xCrdAF : xCrdC;
        xCrdNextSecB = secondModel.nextSecondTextB.equalsIgnoreCase("1") ? xCrdB+xCrdAF : xCrdB;

        secondModel.xCrdCurSecA = xCrdCurSecA;
        secondModel.xCrdCurSecB = xCrdCurSecB;
        secondModel.xCrdNextSecA = xCrdNextSecA;
        secondModel.xCrdNextSecB = xCrdNextSecB;

        return secondModel;
    }

    // Per-digit horizontal offset added to the base x coordinate
    private int getCord(int digit, int xCrdC) {
        // Scales by the static PointXY.scale, not the caller's scale argument. At scale 2, digit 7
        // gets xCrdC + 10. Values outside 0 to 9 get no offset.
        switch(digit) {
            case 0:
                return xCrdC + (int)Math.ceil(1 * PointXY.scale);
            case 1:
                return xCrdC + (int)Math.ceil(10 * PointXY.scale);
            case 2:
                return xCrdC + (int)Math.ceil(2 * PointXY.scale);
            case 3:
                return xCrdC + (int)Math.ceil(3 * PointXY.scale);
            case 4:
                return xCrdC + (int)Math.ceil(2 * PointXY.scale);
            case 5:
                return xCrdC + (int)Math.ceil(2 * PointXY.scale);
            case 6:
                return xCrdC + (int)Math.ceil(0 * PointXY.scale);
            case 7:
                return xCrdC + (int)Math.ceil(5 * PointXY.scale);
            case 8:
                return xCrdC + (int)Math.ceil(4 * PointXY.scale);
            case 9:
                return xCrdC + (int)Math.ceil(1 * PointXY.scale);
            default:
                return xCrdC;
        }
    }

    /**
     * Pads single digits with a zero: 7 becomes "07", while 42 stays "42".
     */
    private String getSecondText(int second) {
        return second<10 ? "0"+second : ""+second;
    }

    /**
     * Index into the bitmap list, advanced by getScrewBitmap.
     */
    int screwIndex = 0;

    /**
     * Advances one frame per accepted tick on its own storedMs clock, using the caller's
     * TIME_INTERVAL, which shadows the field. With 3 bitmaps the first tick goes to 1, then 2,
     * then back to 0. An empty list makes get throw.
     */
    public Bitmap getScrewBitmap(ArrayList<Bitmap> screwList, int TIME_INTERVAL, long timeMillis) {
        if (timeMillis > storedMs + TIME_INTERVAL) {
            storedMs = timeMillis;
            screwIndex = screwIndex >= screwList.size() - 1 ? 0 : screwIndex + 1;
        }
        return screwList.get(screwIndex);
    }
}
