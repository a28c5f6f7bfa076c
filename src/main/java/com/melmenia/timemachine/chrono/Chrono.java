package com.melmenia.timemachine.chrono;

import android.util.Log;

import java.util.Calendar;

/**
 * Stopwatch that counts the time since play() minus every paused interval, read from a Calendar
 * refreshed by calculateTime().
 */
public class Chrono {
    private static Chrono chronometer;
    private Calendar mCalendar;
    private long startTimeMS;
    private long pauseTimeStart = 0, pauseTimeEnd = 0, pauseTimeTotal = 0;
    private Long elapsedMinute;
    private Long elapsedSecond;
    private Long elapsedMilliSecond;
    private boolean chronometerOn;
    private boolean inPauseSate = true; // paused until play() is called


    private Integer chronoMinute,chronoSeconds,chronoMilliSecond;
    private Chrono(Calendar mCalendar) {
        this.mCalendar = mCalendar;

    }

    /**
     * The Calendar is used only on the first call; later calls return the existing instance and
     * ignore the argument.
     */
    public static Chrono getInstance(Calendar mCalendar) {
        if (chronometer == null) {
            chronometer = new Chrono(mCalendar);
        }
        return chronometer;
    }

    private void updateCalendar() {
        mCalendar.setTimeInMillis(System.currentTimeMillis());

    }

    /**
     * We need to know when the chronometer starts, for that, the milliseconds.
     */
    private void startChronometer() {
        chronometerOn = true;
        // This is the Calendar's last refreshed time, not the current clock, so it is only as
        // fresh as the last calculateTime() call.
        startTimeMS = mCalendar.getTimeInMillis(); // set the milliseconds when started it
    }

    public void play() {
        if (!inPauseSate) {
            return; // already running
        }
        inPauseSate = false;


        if(!chronometerOn) {
            this.startChronometer();
        } else { //resume from previous pause
            // The pause length is added only on resume, so time spent paused keeps counting until
            // play() is called again.
            pauseTimeEnd = mCalendar.getTimeInMillis();
            pauseTimeTotal += (pauseTimeEnd-pauseTimeStart);
        }



    }

    /**
     * Remembers when the pause started, so the paused time can be left out later.
     */
    public void pause() {
        inPauseSate = true;
        pauseTimeStart = mCalendar.getTimeInMillis();
    }

    /**
     * We set the chronometer to inital state, but please, before save the data recovered (in case you need to)
     */
    public void reset() {
        chronometerOn = false;
        inPauseSate = true;

        // here you can reset your Chrono
        pauseTimeTotal = 0;
        // startTimeMS and the cached chrono fields are left as they are; the getters return 0 only
        // because chronometerOn is false.
        pauseTimeStart = pauseTimeEnd = 0;
    }



    public void calculateTime() {
        // update to the current time

        this.updateCalendar();
        // While paused or stopped the cached values keep their last result, so the getters show a
        // frozen time.
        if(!inPauseSate && chronometerOn)
        {
            int milliSecond = mCalendar.get(Calendar.MILLISECOND);
            long miliSecondCurrent = mCalendar.getTimeInMillis();
            long countingTime = miliSecondCurrent - startTimeMS - pauseTimeTotal;

            // Minutes are not wrapped, so 125000 ms gives 2 minutes.
            elapsedMinute = (countingTime / 60000);
            // Taken modulo ten minutes, not one; seconds still come out right because of the later
            // % 60.
            long remainingMiliSecond = countingTime % (10 * 60000);
            elapsedSecond = ((remainingMiliSecond / 1000) % 60);
            // Hundredths of a second: 125678 ms leaves 678 ms, giving 67.
            elapsedMilliSecond = (remainingMiliSecond % 1000) / 10;

            Log.e("Chrono","Miliseconds passed: " + elapsedMilliSecond);

            // Formatting and parsing back leaves the number unchanged; the zero padding is lost in
            // the Integer.
            chronoMinute = Integer.parseInt(String.format("%02d",elapsedMinute));
            chronoSeconds = Integer.parseInt(String.format("%02d",elapsedSecond));
            chronoMilliSecond = Integer.parseInt(String.format("%02d",elapsedMilliSecond));

        }
    }

    public int getChronoMinute()
    {
        if(chronometerOn && chronoMinute!=null )
        {
            return chronoMinute;
        }
        return 0;
    }

    public int getChronoSeconds()
    {
        if(chronometerOn && chronoSeconds!=null )
        {
            return chronoSeconds;
        }
        return 0;
    }

    public int getChronoMilliSecond()
    {
        if(chronometerOn && chronoMilliSecond!=null )
        {
            // The computed value is at most 99 already, so this cap only guards against other
            // values.
            if(chronoMilliSecond>99)
            {
                return 99;
            }
            return chronoMilliSecond;
        }
        return 0;
    }

   public boolean isInPauseSate()
    {
        return inPauseSate;
    }
}
