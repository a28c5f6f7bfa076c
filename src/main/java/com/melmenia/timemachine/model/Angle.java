/*
 * Pairs an angle in degrees with a done flag, which WatchLogic's rotation methods return to mark a
 * finished rotation; both can be set.
 */
package com.melmenia.timemachine.model;

public class Angle {

    private int angle;
    private boolean done = false;

    public Angle(int angle, boolean done) {
        this.angle = angle;
        this.done = done;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

}
