package com.melmenia.timemachine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.Time;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melmenia.timemachine.chrono.Chrono;
import com.melmenia.timemachine.config.ConfigWatchFaceUtil;
import com.melmenia.timemachine.lib.CanvasWatchFaceService;
import com.melmenia.timemachine.logic.SegmentHand;
import com.melmenia.timemachine.logic.SevenSegment;
import com.melmenia.timemachine.logic.TimeChange;
import com.melmenia.timemachine.logic.WatchLogic;
import com.melmenia.timemachine.model.PointXY;
import com.melmenia.timemachine.model.SecondModel;
import com.melmenia.timemachine.theme.Theme;
import com.melmenia.timemachine.theme.ThemeConstant;
import com.melmenia.timemachine.util.PreferencesManager;
import com.melmenia.timemachine.util.UiUtil;
import com.melmenia.timemachine.util.WakeLockManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class WatchFaceMain extends CanvasWatchFaceService {
    private static final String TAG = "WatchFaceMain";
    private static int SCREEN_TIME = 10;

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    private class Engine extends CanvasWatchFaceService.Engine
            implements SensorEventListener, DataApi.DataListener, GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {

        private SensorManager sensorManager;
        private float scale;
        private float centerX;
        private float centerY;
        private Matrix mMatrix;
        private Matrix mMatrixSecond;
        private Matrix mWheelMatrix;
        private Matrix mSegmentWheelMatrix;
        Time mTime;
        private Paint mBackgroundPaint;
        Paint paintTextDate;
        Paint paintTextBattery;
        Paint paintTextWeek;
        Paint paintDateTextLevel;
        Paint paintTextSecond;
        private Paint mSecondsPaint;
        Typeface typeFacePlain;
        Typeface typeFaceBold;
        Typeface typeFaceSecond;
        Typeface typeFaceSecondBold;
        // MODE TIME OR CHRONO
        private boolean isTime = true;
        // TEST VARIABLE
        int testMinute = 0;
        int testHour = 0;
        int currentMinute;
        int currentHour;
        int currentSecond;
        int previousHour;
        int previousMinute;
        boolean testTriggerMin = true;
        boolean testTriggerHour = true;
        private boolean mAmbient;
        private boolean mLowBitAmbient;
        private boolean mBurnInProtection;
        // Images
        private Bitmap bDialBg;
        private Bitmap bPowerSystem;
        private Bitmap bPowerWhite;
        private Bitmap bPowerGreen;
        private Bitmap bPowerRed;
        private Bitmap bWheelA;
        private Bitmap bWheelB;
        private Bitmap bWheelC;
        private Bitmap bWheelD;
        private Bitmap bWheelE;
        private Bitmap bWheelF;
        private Bitmap bWheelBalance;
        private Bitmap bWheelBalanceEA;
        private Bitmap bWheelBalanceEB;
        private Bitmap bWheelBalanceEC;
        private Bitmap bLeverBalance;
        private Bitmap bArmSecond;
        private Bitmap bCenterJewel;
        private Bitmap bDateWindow;
        private Bitmap bTimeElement;
        private Bitmap bTimeElementH;
        private Bitmap bTimeShadowV;
        private Bitmap bTimeShadowH;
        private Bitmap bBridgesTime;
        private Bitmap bScrew;
        private Bitmap bScrewHolder;
        private Bitmap bSecondsRibbon;
        private Bitmap bSecondsShadow;
        private Bitmap bSecondsWindow;
        private Bitmap bTime;
        private Bitmap bChrono;
        private Bitmap bModeShadow;
        private Bitmap bChronoPlay;
        private Bitmap bChronoPause;
        private Bitmap bChronoReset;
        private Bitmap bChronoButtonShadow;
        private Bitmap bAmbientBg;
        private Bitmap bAmbientElement;
        private Bitmap bAmbientElementH;
        private Bitmap bWhiteBg;
        private Bitmap bBlackBg;
        SegmentHand segmentHand;
        SegmentHand segmentHandShadow;
        SevenSegment segmentH1;
        SevenSegment segmentH2;
        SevenSegment segmentM1;
        SevenSegment segmentM2;
        SevenSegment shadowSegmentH1;
        SevenSegment shadowSegmentH2;
        SevenSegment shadowSegmentM1;
        SevenSegment shadowSegmentM2;
        private boolean mMuteMode;
        private boolean mRegisteredTimeZoneReceiver = false;
        private Calendar mCalendar;
        int batteryLevel = 0;
        private String timeFormate;
        SecondModel secondModel = new SecondModel();
        // Bitmap Array
        private ArrayList<Bitmap> bSecondsWindowList;
        private ArrayList<Bitmap> bDateWindowList;
        private ArrayList<Bitmap> bScrewList;

        // Logic
        // LEVER BALANCE
        private WatchLogic logicLeverBalance;
        private WatchLogic logicWheelBalanceEA;
        private WatchLogic logicWheelBalanceEB;
        private WatchLogic logicWheelBalance;
        // SECOND
        private WatchLogic logicSecondTransition;
        // SCREW
        private WatchLogic logicScrew;
        //B WHEEL
        private WatchLogic logicWheelB;
        //C WHEEL
        private WatchLogic logicWheelC;
        // SCREEN Bitmap DISPLAY
        private UiUtil uiUtil;
        private Chrono chronometer;
        private WakeLockManager wakeLockManager;
        //SECOND TEXT BITMAP
        Bitmap bmpSecondsBgRect;
        private final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mCalendar.setTimeZone(TimeZone.getDefault());
                invalidate();
            }
        };

        private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent intent) {
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                invalidate();
            }
        };
        // Configuration Data Item Code
        long old = 0;
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(WatchFaceMain.this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            Log.d("APP_FLOW", "APP FLOW : onCrteate");
            setWatchFaceStyle(new WatchFaceStyle.Builder(WatchFaceMain.this)
                    .setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setShowSystemUiTime(false)
                    .setAcceptsTapEvents(true)
                    .build());
            initializeFirebase();
            mBackgroundPaint = new Paint();
            mBackgroundPaint.setColor(Color.BLACK);
            mBackgroundPaint.setAntiAlias(true);
            mBackgroundPaint.setFilterBitmap(true);
            mBackgroundPaint.setDither(true);

            mSecondsPaint = new Paint();
            mSecondsPaint.setColor(Color.BLUE);
            mSecondsPaint.setAntiAlias(true);
            mSecondsPaint.setFilterBitmap(true);
            mSecondsPaint.setDither(true);

            mCalendar = Calendar.getInstance();
            mTime = new Time();
            mMatrix = new Matrix();
            mWheelMatrix = new Matrix();
            mMatrixSecond = new Matrix();
            mSegmentWheelMatrix = new Matrix();
            typeFacePlain = Typeface.createFromAsset(getAssets(), "fonts/eurostile_condensed.ttf");
            typeFaceBold = Typeface.create(typeFacePlain, Typeface.BOLD);
            typeFaceSecond = Typeface.createFromAsset(getAssets(), "fonts/alternate_gothic_regular.ttf");
            typeFaceSecondBold = Typeface.create(typeFaceSecond, Typeface.BOLD);
            logicWheelBalance = new WatchLogic();
            logicWheelBalanceEA = new WatchLogic();
            logicWheelBalanceEB = new WatchLogic();
            logicLeverBalance = new WatchLogic();
            logicSecondTransition = new WatchLogic();
            logicScrew = new WatchLogic();
            logicWheelB = new WatchLogic();
            logicWheelC = new WatchLogic();
            chronometer = Chrono.getInstance(mCalendar);

            wakeLockManager = WakeLockManager.getInstance(WatchFaceMain.this);
            PreferencesManager.initializeInstance(WatchFaceMain.this);
            String timeStr = PreferencesManager.getInstance().getValue("screen_time");
            timeFormate = PreferencesManager.getInstance().getValue("user_time_format_value");
            if (!timeFormate.equals("12")) {
                timeFormate = "24";
            }
            Log.e("WatchFaceMain", "On create - Time Format: " + timeFormate);
            if (!timeStr.equals("")) {
                SCREEN_TIME = Integer.parseInt(PreferencesManager.getInstance().getValue("screen_time"));
            }

        }

        private void initializeFirebase() {
            FirebaseMessaging.getInstance().subscribeToTopic("watchface");
            FirebaseMessaging.getInstance().subscribeToTopic("time_machine");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("test_topic");
            FirebaseMessaging.getInstance().unsubscribeFromTopic("time_machine_test");
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            bDialBg = BitmapFactory.decodeResource(getResources(), R.drawable.dial_bg);
            scale = (float) width / bDialBg.getWidth();
            uiUtil = new UiUtil(getResources(), scale);
            centerX = width / 2;
            centerY = height / 2;
            PointXY.scale = scale;
            prepareUiElement(scale);
            mTime.setToNow();
            if (isTime) {
                previousMinute = mTime.minute;
                previousHour = mTime.hour;
                if (timeFormate.equals("12")) {
                    previousHour = mTime.hour % 12;
                }
            } else {
                previousMinute = chronometer.getChronoSeconds();
                previousHour = chronometer.getChronoMinute();
            }
            pointXYWheelBalanceEB = new PointXY(277.0f, 170.0f);
            pointXYLeverBalance = new PointXY(240.0f, 200.0f);
            pointXYWheelBalanceEA = new PointXY(253.0f, 291.0f);
            pointXYWheelBalance = new PointXY(240.0f, 240.0f);
            updateConfigDataItemAndUiOnStartup();
        }

        @Override
        public void onDestroy() {
            if (wakeLockManager != null) {
                wakeLockManager.releaseWakeLock();
            }
            super.onDestroy();
        }

        private void prepareUiElement(float scale) {
            Log.d("APP_FLOW", "APP FLOW : prepareUiElement");
            bWhiteBg = uiUtil.getScaledBitmapFromRes(R.drawable.bg_white);
            bBlackBg = uiUtil.getScaledBitmapFromRes(R.drawable.bg_black);
            bAmbientBg = uiUtil.getScaledBitmap(getBitmap(R.drawable.ambient_bg));
            bAmbientElement = uiUtil.getScaledBitmapFromRes(R.drawable.time_element_ambient_vertical);
            bAmbientElementH = uiUtil.getScaledBitmapFromRes(R.drawable.time_element_ambient_horizontal);
            bDialBg = uiUtil.getScaledBitmapFromRes(R.drawable.dial_bg);
            bWheelA = uiUtil.getScaledBitmapFromRes(R.drawable.wheel_a);
            bWheelB = uiUtil.getScaledBitmapFromRes(R.drawable.wheel_b);
            bWheelC = uiUtil.getScaledBitmapFromRes(R.drawable.wheel_c);
            bWheelD = uiUtil.getScaledBitmapFromRes(R.drawable.wheel_d);
            bWheelE = uiUtil.getScaledBitmapFromRes(R.drawable.wheel_e);
            bWheelF = uiUtil.getScaledBitmapFromRes(R.drawable.wheel_f);
            bWheelBalance = uiUtil.getScaledBitmapFromRes(R.drawable.balance);
            bWheelBalanceEA = uiUtil.getScaledBitmapFromRes(R.drawable.wheel_balance_e_a);
            bWheelBalanceEB = uiUtil.getScaledBitmapFromRes(R.drawable.wheel_balance_e_b);
            bWheelBalanceEC = uiUtil.getScaledBitmapFromRes(R.drawable.wheel_balance_e_c);
            bCenterJewel = uiUtil.getScaledBitmapFromRes(R.drawable.incabloc);
            bLeverBalance = uiUtil.getScaledBitmapFromRes(R.drawable.lever_balance);
            bArmSecond = uiUtil.getScaledBitmapFromRes(R.drawable.arm_second);
            bPowerSystem = uiUtil.getScaledBitmapFromRes(R.drawable.power_system);
            bTimeElement = uiUtil.getScaledBitmapFromRes(R.drawable.time_element_white);
            bTimeElementH = uiUtil.getScaledBitmapFromRes(R.drawable.time_element_white_h);
            bTimeShadowV = uiUtil.adjustOpacity(uiUtil.getScaledBitmapFromRes(R.drawable.time_element_shadow), 220);
            bTimeShadowH = uiUtil.adjustOpacity(uiUtil.getScaledBitmapFromRes(R.drawable.time_element_shadow_h), 220);
            bPowerGreen = uiUtil.getScaledBitmapFromRes(R.drawable.power_square_green);
            bPowerRed = uiUtil.getScaledBitmapFromRes(R.drawable.power_square_red);
            bBridgesTime = uiUtil.getScaledBitmapFromRes(R.drawable.rivets_bridges_time);
            bSecondsShadow = uiUtil.getScaledBitmapFromRes(R.drawable.seconds_shadow);
            bSecondsRibbon = uiUtil.getScaledBitmapFromRes(R.drawable.seconds_ribbon);
            bScrewHolder = uiUtil.getScaledBitmapFromRes(R.drawable.screw_holder);
            bSecondsWindowList = uiUtil.initBitmapsFromRes(WatchFaceMain.this.getApplicationContext(), "seconds_window_", 1, 3);
            bSecondsWindow = bSecondsWindowList.get(0);
            bDateWindowList = uiUtil.initBitmapsFromRes(WatchFaceMain.this.getApplicationContext(), "date_window_", 1, 3);
            bDateWindow = bDateWindowList.get(0);
            bScrewList = uiUtil.initBitmapsFromRes(WatchFaceMain.this.getApplicationContext(), "screw_", 1, 4);
            bScrew = bScrewList.get(0);
            bChronoPlay = uiUtil.getScaledBitmapFromRes(R.drawable.chrono_play);
            bChronoPause = uiUtil.getScaledBitmapFromRes(R.drawable.chrono_pause);
            bChronoReset = uiUtil.getScaledBitmapFromRes(R.drawable.chrono_reset);
            bChronoButtonShadow = uiUtil.getScaledBitmapFromRes(R.drawable.chrono_button_shadows);

            paintTextBattery = new Paint();
            paintTextBattery.setTextSize(35 * scale);
            paintTextBattery.setColor(Color.BLACK);
            paintTextBattery.setTypeface(typeFaceBold);
            paintTextBattery.setAntiAlias(true);

            paintTextDate = new Paint();
            paintTextDate.setTextSize(50 * scale);
            paintTextDate.setColor(Color.WHITE);
            paintTextDate.setTypeface(typeFaceBold);
            paintTextDate.setAntiAlias(true);

            paintTextWeek = new Paint();
            paintTextWeek.setTextSize(20 * scale);
            paintTextWeek.setColor(Color.WHITE);
            paintTextWeek.setTypeface(typeFaceBold);
            paintTextWeek.setAntiAlias(true);

            paintDateTextLevel = new Paint();
            paintDateTextLevel.setTextSize(17 * scale);
            paintDateTextLevel.setColor(Color.WHITE);
            paintDateTextLevel.setTypeface(typeFacePlain);
            paintDateTextLevel.setAntiAlias(true);

            paintTextSecond = new Paint();
            paintTextSecond.setTextSize(123 * scale);
            paintTextSecond.setColor(Color.BLACK);
            paintTextSecond.setTypeface(typeFaceSecond);
            paintTextSecond.setDither(true);
            paintTextSecond.setAntiAlias(true);
            segmentHand = new SegmentHand(mMatrix, bTimeElement, bTimeElementH, mBackgroundPaint);
            segmentHandShadow = new SegmentHand(mMatrix, bTimeShadowV, bTimeShadowH, mBackgroundPaint);
            segmentH1 = new SevenSegment(SevenSegment.H1, segmentHand, false);
            segmentH2 = new SevenSegment(SevenSegment.H2, segmentHand, false);
            segmentM1 = new SevenSegment(SevenSegment.M1, segmentHand, false);
            segmentM2 = new SevenSegment(SevenSegment.M2, segmentHand, false);
            shadowSegmentH1 = new SevenSegment(SevenSegment.SH1, segmentHandShadow, true);
            shadowSegmentH2 = new SevenSegment(SevenSegment.SH2, segmentHandShadow, true);
            shadowSegmentM1 = new SevenSegment(SevenSegment.SM1, segmentHandShadow, true);
            shadowSegmentM2 = new SevenSegment(SevenSegment.SM2, segmentHandShadow, true);
            bChrono = uiUtil.getScaledBitmapFromRes(R.drawable.mode_chrno);
            bTime = uiUtil.getScaledBitmapFromRes(R.drawable.mode_time);
            bModeShadow = uiUtil.getScaledBitmapFromRes(R.drawable.mode_shadow);
            bPowerWhite = uiUtil.getScaledBitmapFromRes(R.drawable.power_window_bg);
            initWheelBCDCoordinates();
        }

        private void setImageBySensorValue(int pos, UiUtil uiUtil) {
            bSecondsWindow = uiUtil.setImageBySensorValue(bSecondsWindowList, pos, bSecondsWindow);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                return;
            }
            setImageBySensorValue((int) event.values[1], uiUtil);
            invalidate();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        private void registerAccelerometer() {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        private void unregisterAccelerometer() {
            sensorManager.unregisterListener(this);
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            segmentHand.setCanvas(canvas);
            segmentHandShadow.setCanvas(canvas);
            mTime.setToNow();
            if (mAmbient) {
                drawAmbient(canvas, bounds);
            } else {
                drawNormal(canvas, bounds);
            }
            canvas.save();
            canvas.restore();
            if (isVisible() && !mAmbient) {
                invalidate();
            }
        }

        private void drawAmbient(Canvas canvas, Rect bounds) {
            uiUtil.drawOnCanvas(canvas, mBackgroundPaint, bBlackBg);
            int showHour = mTime.hour;
            if (timeFormate.equals("12")) {
                showHour = mTime.hour % 12;
            }
            TimeChange.showAmbientTime(showHour, segmentH1, segmentH2);
            TimeChange.showAmbientTime(mTime.minute, segmentM1, segmentM2);
        }

        private void drawNormal(Canvas canvas, Rect bounds) {
            long currentTime = System.currentTimeMillis();
            mCalendar.setTimeInMillis(currentTime);
            chronometer.calculateTime();
            uiUtil.drawOnCanvas(canvas, mBackgroundPaint, bDialBg, bPowerSystem);
            // WHEEL ROTATION
            rotateWheelSWAntiClockWise(isTime, currentTime, canvas, new PointXY(223, 55), bWheelA, new PointXY(0, 0));
            rotateWheelSWAntiClockWise(isTime, currentTime, canvas, new PointXY(335, 135), bWheelD, new PointXY(0, 0));
            rotateWheelSWAntiClockWise(isTime, currentTime, canvas, new PointXY(143, 423), bWheelE, new PointXY(0, 0));

            uiUtil.drawOnCanvas(canvas, mBackgroundPaint, bWheelBalanceEC);
            canvas.save();
            mWheelMatrix.reset();
            mWheelMatrix.setRotate(logicWheelBalanceEB.getRotationAngleWithInterval(2, currentTime, true),
                    pointXYWheelBalanceEB.x, pointXYWheelBalanceEB.y);
            canvas.drawBitmap(bWheelBalanceEB, mWheelMatrix, mBackgroundPaint);

            mWheelMatrix.reset();
            mWheelMatrix.setRotate(logicLeverBalance.getSwingAngle(5, currentTime, 20),
                    pointXYLeverBalance.x, pointXYLeverBalance.y);
            canvas.drawBitmap(bLeverBalance, mWheelMatrix, mBackgroundPaint);
            mWheelMatrix.reset();

            mWheelMatrix.setRotate(logicWheelBalanceEA.getRotationAngle(6, currentTime, false),
                    pointXYWheelBalanceEA.x, pointXYWheelBalanceEA.y);
            canvas.drawBitmap(bWheelBalanceEA, mWheelMatrix, mBackgroundPaint);
            mWheelMatrix.reset();
            mWheelMatrix.setRotate(logicWheelBalance.getSwingAngle(30, currentTime, 90),
                    pointXYWheelBalance.x, pointXYWheelBalance.y);
            canvas.drawBitmap(bWheelBalance, mWheelMatrix, mBackgroundPaint);

            canvas.save();
            setWheelBCD(canvas, currentTime, isTime);
            uiUtil.drawOnCanvas(canvas, mBackgroundPaint, bArmSecond, bCenterJewel);

            int vXOffset = uiUtil.drawBatteryLevel(canvas, mBackgroundPaint, bPowerWhite, batteryLevel);
            paintTextBattery.setTextSize(batteryLevel == 100 ? 25 * scale : 35 * scale);
            String batteryLevelText = "";
            if (batteryLevel < 10) {
                batteryLevelText = "0";
            } else {
                batteryLevelText = "";
            }

            batteryLevelText = batteryLevelText + batteryLevel;
            if (batteryLevel == 100) {
                vXOffset -= 4;
            }
            if (batteryLevel <= 20) {
                paintTextBattery.setColor(Color.RED);
            } else {
                paintTextBattery.setColor(Color.BLACK);
            }

            uiUtil.drawTextOnCanvas(canvas, paintTextBattery, new PointXY(64, (vXOffset + 195)), batteryLevelText);
            uiUtil.drawOnCanvas(canvas, mBackgroundPaint, bDateWindow);

            String day = String.valueOf(mCalendar.get(Calendar.DATE));
            String week = String.valueOf(mCalendar.get(Calendar.MONTH) + 1);

            if (week.length() != 2) {
                week = "0" + week;
            }
            if (day.length() != 2) {
                day = "0" + day;
            }
            // DRAW DATE ON CANVAS
            uiUtil.drawTextOnCanvas(canvas, paintTextDate, new PointXY(43, 334), day);
            uiUtil.drawTextOnCanvas(canvas, paintDateTextLevel, new PointXY(53.2f, 361.8f), "DATE");
            uiUtil.drawTextOnCanvas(canvas, paintTextWeek, new PointXY(70.3f, 395), week);
            if (isTime) {
                currentMinute = mTime.minute;
                currentHour = mTime.hour;
                if (timeFormate.equals("12")) {
                    currentHour = mTime.hour % 12;
                }
                secondModel.nextSecond = mTime.second;
            } else {
                currentMinute = chronometer.getChronoSeconds();
                currentHour = chronometer.getChronoMinute();
                secondModel.nextSecond = chronometer.getChronoMilliSecond();
            }


            // MINUTE
            TimeChange.doChange(previousMinute, currentMinute, currentTime, shadowSegmentM1, shadowSegmentM2, !isTime);
            previousMinute = TimeChange.doChange(previousMinute, currentMinute, currentTime, segmentM1, segmentM2, !isTime);
            // HOUR
            TimeChange.doChange(previousHour, currentHour, currentTime, shadowSegmentH1, shadowSegmentH2, false);
            previousHour = TimeChange.doChange(previousHour, currentHour, currentTime, segmentH1, segmentH2, false);

            // SCREW
            bScrew = logicScrew.getScrewBitmap(bScrewList, 100, currentTime);
            uiUtil.drawOnCanvas(canvas, mBackgroundPaint, bScrew, bScrewHolder, bSecondsRibbon);
            secondModel = logicSecondTransition.doSecondTransitionSeparated(secondModel, currentTime, scale);
            if (isTime) {
                Bitmap bmpSecondsBgRect = Bitmap.createBitmap((int) (106f * scale), (int) (140f * scale), Bitmap.Config.ARGB_8888);
                Canvas blankCanvas = new Canvas(bmpSecondsBgRect);
                // SECOND
                paintTextSecond.setTextSize(123 * scale);
                secondModel = logicSecondTransition.doSecondTransitionSeparated(secondModel, currentTime, scale);
                blankCanvas.drawText(secondModel.currentSecondTextA, secondModel.xCrdCurSecA, secondModel.yCrdCurSecA, paintTextSecond);
                blankCanvas.drawText(secondModel.currentSecondTextB, secondModel.xCrdCurSecB, secondModel.yCrdCurSecB, paintTextSecond);
                if (secondModel.nextSecond != secondModel.currentSecond) {
                    // NEXT SECOND TEXT
                    blankCanvas.drawText(secondModel.nextSecondTextA, secondModel.xCrdNextSecA, secondModel.yCrdNextSecA, paintTextSecond);
                    blankCanvas.drawText(secondModel.nextSecondTextB, secondModel.xCrdNextSecB, secondModel.yCrdNextSecB, paintTextSecond);
                }
                mMatrixSecond.reset();
                canvas.drawBitmap(bmpSecondsBgRect, 353 * scale, 172 * scale, mBackgroundPaint);
            } else {
                //SECOND -- TEXT
                canvas.restore();
                paintTextSecond.setTextSize(118 * scale);
                secondModel = logicSecondTransition.doSecondTransitionWithoutAnimation(secondModel, currentTime, scale);
                String chronoA = String.valueOf(getSecondText(chronometer.getChronoMilliSecond()).charAt(0));
                String chronoB = String.valueOf(getSecondText(chronometer.getChronoMilliSecond()).charAt(1));
                float chronoCordA = getCord(Integer.parseInt(chronoA), 357 * scale);
                float chronoCordB = getCord(Integer.parseInt(chronoB), 405 * scale);
                canvas.drawText(chronoA, chronoCordA, 280 * scale, paintTextSecond);
                canvas.drawText(chronoB, chronoCordB, 280 * scale, paintTextSecond);
            }

            canvas.save();
            uiUtil.drawOnCanvas(canvas, mBackgroundPaint, bBridgesTime, bSecondsShadow, bSecondsWindow);
            canvas.restore();
            if (isTime) {
                uiUtil.drawOnCanvas(canvas, mBackgroundPaint, bModeShadow, bTime);
            } else {
                uiUtil.drawOnCanvas(canvas, mBackgroundPaint, bModeShadow, bChrono);
                canvas.drawBitmap(bChronoButtonShadow, null, bounds, mBackgroundPaint);
                canvas.drawBitmap((chronometer.isInPauseSate() ? bChronoPlay : bChronoPause), null, bounds, mBackgroundPaint);
                canvas.drawBitmap(bChronoReset, null, bounds, mBackgroundPaint);
            }
        }

        private float getCord(int digit, float xCrd) {
            switch (digit) {
                case 1:
                    xCrd += 10 * scale;
                    break;
                case 2:
                    xCrd += 3 * scale;
                    break;
                case 3:
                    xCrd += 3 * scale;
                    break;
                case 4:
                    xCrd += 3 * scale;
                    break;
                case 5:
                    xCrd += 2 * scale;
                    break;
                case 6:
                    break;
                case 7:
                    xCrd += 5 * scale;
                    break;
                case 8:
                    xCrd += 2 * scale;
                    break;
                case 9:
                    xCrd += 1 * scale;
                    break;
            }
            return xCrd;
        }

        private String getSecondText(long milliSeconds) {
            return milliSeconds < 10 ? "0" + milliSeconds : "" + milliSeconds;
        }

        /**
         * Wake lock section *
         */
        private void setWakeLock(boolean isTime) {
            if (isTime) {
                wakeLockManager.releaseWakeLock();
                wakeLockManager.setWatch(SCREEN_TIME);
            } else {
                wakeLockManager.releaseWakeLock();
                wakeLockManager.keepScreenOn();
            }
        }

        //MIN AND HOUR TEST CODE BLOCK USED FOR TESTING ONLY
        private void testCodeBlock() {
            if (mTime.second % 4 == 0 && testTriggerMin) {
                testMinute++;
                testMinute = testMinute >= 60 ? 0 : testMinute;
            }
            testTriggerMin = mTime.second % 4 == 0 ? false : true;
            if (mTime.second % 8 == 0 && testTriggerHour) {
                testHour++;
                testHour = testHour > 24 ? 0 : testHour;
            }
            testTriggerHour = mTime.second % 8 == 0 ? false : true;
            currentMinute = testMinute;
            currentHour = testHour;
            setImageBySensorValue(currentMinute % 9, uiUtil);
        }

        public void initWheelBCDCoordinates() {
            p00 = new PointXY(0, -289);
            p01 = new PointXY(0, -209);
            p02 = new PointXY(0, -129);
            p03 = new PointXY(0, -80);
            p04 = new PointXY(0, 0);
            p05 = new PointXY(0, 80);

            p30 = new PointXY(192, -289);
            p31 = new PointXY(192, -209);
            p32 = new PointXY(192, -129);
            p33 = new PointXY(192, -80);
            p34 = new PointXY(192, 0);
            p35 = new PointXY(192, 80);

            p10 = new PointXY(0, 0);
            p11 = new PointXY(0, 80);
            p12 = new PointXY(0, 160);
            p13 = new PointXY(0, 208);
            p14 = new PointXY(0, 288);
            p15 = new PointXY(0, 368);
            p20 = new PointXY(32, 0);
            p21 = new PointXY(32, 80);
            p22 = new PointXY(32, 160);
            p23 = new PointXY(32, 208);
            p24 = new PointXY(32, 288);
            p25 = new PointXY(32, 368);

            pd1 = new PointXY(0, 128);
            pd2 = new PointXY(-80, 208);
        }

        // WHEEL POINTS
        PointXY p00;
        PointXY p01;
        PointXY p02;
        PointXY p03;
        PointXY p04;
        PointXY p05;
        PointXY p30;
        PointXY p31;
        PointXY p32;
        PointXY p33;
        PointXY p34;
        PointXY p35;
        // WHEEL C POINTS
        PointXY p10;
        PointXY p11;
        PointXY p12;
        PointXY p13;
        PointXY p14;
        PointXY p15;
        PointXY p20;
        PointXY p21;
        PointXY p22;
        PointXY p23;
        PointXY p24;
        PointXY p25;
        //WHEEL D
        PointXY pd1;
        PointXY pd2;

        PointXY pointXYWheelBalanceEB;
        PointXY pointXYLeverBalance;
        PointXY pointXYWheelBalanceEA;
        PointXY pointXYWheelBalance;

        public void setWheelBCD(Canvas canvas, long currentTime, boolean isTime) {
            rotateWheelSWClockWise(isTime, currentTime, canvas, new PointXY(143, 423), bWheelF, new PointXY(0, 0));
            rotateWheelSWClockWise(isTime, currentTime, canvas, new PointXY(143, 345), bWheelB, p00, p01, p02, p03, p04, p30, p31, p32, p33, p34, p35);
            rotateWheelSWClockWise(isTime, currentTime, canvas, new PointXY(223, 55), bWheelC, p10, p11, p12, p13, p14, p15, p20, p21, p22, p23, p24, p25);
            rotateWheelSWAntiClockWise(isTime, currentTime, canvas, new PointXY(335, 135), bWheelD, pd1);
            rotateWheelSWAntiClockWise(isTime, currentTime, canvas, new PointXY(335, 135), bWheelD, pd2);
        }

        public void rotateWheelSWClockWise(boolean isTime, long currentTime, Canvas canvas, PointXY pointXY, Bitmap bitmap, PointXY... pivotPointArray) {
            uiUtil.rotateWheelOfSegmentHand(isTime, currentTime, isTime ? mTime.second : chronometer.getChronoMilliSecond(),
                    logicWheelB, canvas, mBackgroundPaint, mSegmentWheelMatrix, pointXY, bitmap, true, 15, 180, pivotPointArray);
        }

        public void rotateWheelSWAntiClockWise(boolean isTime, long currentTime, Canvas canvas, PointXY pointXY, Bitmap bitmap, PointXY... pivotPointArray) {
            uiUtil.rotateWheelOfSegmentHand(isTime, currentTime, isTime ? mTime.second : chronometer.getChronoMilliSecond(),
                    logicWheelC, canvas, mBackgroundPaint, mSegmentWheelMatrix, pointXY, bitmap, false, 5, 180, pivotPointArray);
        }

        /* END SECTION */
        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onPropertiesChanged: low-bit ambient = " + mLowBitAmbient);
            }
            mLowBitAmbient = properties.getBoolean(WatchFaceService.PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnInProtection = properties.getBoolean(WatchFaceService.PROPERTY_BURN_IN_PROTECTION, false);
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onAmbientModeChanged: " + inAmbientMode);
            }
            if (!inAmbientMode) {
                setWakeLock(isTime);
            } else {
                wakeLockManager.releaseWakeLock();
            }
            mAmbient = inAmbientMode;
            if (mAmbient) {
                uiRefreshWithTheme(ThemeConstant.AMBIENT_THEME);
            } else {
                updateConfigDataItemAndUiOnStartup();
            }
            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                wakeLockManager.releaseWakeLock();
                setWakeLock(isTime);
                registerReceiver();
                registerAccelerometer();
                mGoogleApiClient.connect();
                mCalendar.setTimeZone(TimeZone.getDefault());
                invalidate();
            } else {
                /*set UNLOCK*/
                if (wakeLockManager != null) {
                    wakeLockManager.releaseWakeLock();
                }
                unregisterReceiver();
                unregisterAccelerometer();
                if (null != mGoogleApiClient && mGoogleApiClient.isConnected()) {
                    Wearable.DataApi.removeListener(mGoogleApiClient, Engine.this);
                    mGoogleApiClient.disconnect();
                }
            }
        }

        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);
            boolean inMuteMode = (interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE);
            if (mMuteMode != inMuteMode) {
                mMuteMode = inMuteMode;
                invalidate();
            }
        }

        private void registerReceiver() {
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            WatchFaceMain.this.registerReceiver(mTimeZoneReceiver, filter);
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            WatchFaceMain.this.registerReceiver(mBatteryReceiver, ifilter);
        }

        private void unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            WatchFaceMain.this.unregisterReceiver(mTimeZoneReceiver);
            WatchFaceMain.this.unregisterReceiver(mBatteryReceiver);
        }


        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            Log.d("TOUCH_TEST", "onTapCommand: Clicked ");
            switch (tapType) {
                case WatchFaceService.TAP_TYPE_TOUCH:
                    // The user has started touching the screen.
                    break;
                case WatchFaceService.TAP_TYPE_TOUCH_CANCEL:
                    // The user has started a different gesture or otherwise cancelled the tap.
                    break;
                case WatchFaceService.TAP_TYPE_TAP:
                    // The user has released his touch.
                    Log.d("TOUCH_TEST", "onTapCommand: Clicked On X: " + x + " Y : " + y);
                    detectClick(x, y);
                    break;
                default:
                    break;
            }
            invalidate();
        }

        private void detectClick(int x, int y) {
            if (isTime) {
                onTap();
            } else if (x >= (350 * scale)) {
                if (y <= (180 * scale)) {
                    onUpperButtonClick();
                } else if (y >= (320 * scale)) {
                    resetClick();
                }
            } else {
                onTap();

            }
        }

        private void onTap() {
            isTime = !isTime;
            if (isTime) {
                chronometer.reset();
            }
            setWakeLock(isTime);
        }

        private void onUpperButtonClick() {
            if (chronometer.isInPauseSate()) {
                chronometer.play();
            } else {
                chronometer.pause();
            }
        }

        private void resetClick() {
            chronometer.reset();
        }

        /*****
         * UI UPDATION SECTION
         ******/
        private void uiRefreshWithTheme(int themeId) {
            updateTheme();
            updateScreenTime();
            updateTimeFormat();
            Log.d("APP_FLOW", "APP FLOW : uiRefreshWithTheme || themeId : " + themeId);
        }

        private void updateTimeFormat() {
            timeFormate = PreferencesManager.getInstance().getValue("user_time_format_value", "24");
        }

        private void updateScreenTime() {
            SCREEN_TIME = Integer.parseInt(PreferencesManager.getInstance().getValue("screen_time", "" + SCREEN_TIME));
            setWakeLock(isTime);
        }

        private void updateTheme() {
            int themeId = Integer.parseInt(PreferencesManager.getInstance().getValue("user_theme_id", ThemeConstant.themeList.get(0).getThemeId() + ""));
            Theme theme = ThemeConstant.themeList.get(0);
            for (Theme th : ThemeConstant.themeList) {
                if (th.getThemeId() == themeId) {
                    theme = th;
                    break;
                }
            }
            uiRefreshWithTheme(theme);
        }

        private void uiRefreshWithTheme(Theme theme) {
            segmentHand.setBitmapV(uiUtil.getScaledBitmapFromRes(theme.getElementDrawable()));
            segmentHand.setBitmapH(uiUtil.getScaledBitmapFromRes(theme.getElementDrawableH()));
        }

        /*****
         * END OF UI UPDATION SECTION
         ******/
        /**
         * DATA ITEM BLOCK ***
         */
        private void updateUiForConfigDataMap(final DataMap config) {
            Log.d("APP_FLOW", "APP FLOW : updateUiForConfigDataMap");
            boolean uiUpdated = false;
            for (String configKey : config.keySet()) {
                if (!config.containsKey(configKey)) {
                    continue;
                }
                int themeId = config.getInt("THEME_ID");
                uiRefreshWithTheme(themeId);
                Log.d("APP_FLOW THEME_CHK", "updateUiForConfigDataMap THEME ID : " + themeId);
                uiUpdated = true;
            }
            if (uiUpdated) {
                invalidate();
            }
        }

        private void updateConfigDataItemAndUiOnStartup() {
            Log.d("APP_FLOW", "APP FLOW : updateConfigDataItemAndUiOnStartup");
            ConfigWatchFaceUtil.fetchConfigDataMap(mGoogleApiClient,
                    new ConfigWatchFaceUtil.FetchConfigDataMapCallback() {
                        @Override
                        public void onConfigDataMapFetched(DataMap startupConfig) {
                            setDefaultValuesForMissingConfigKeys(startupConfig);
                            ConfigWatchFaceUtil.putConfigDataItem(mGoogleApiClient, startupConfig);
                            updateUiForConfigDataMap(startupConfig);
                        }
                    }
            );
        }

        private void setDefaultValuesForMissingConfigKeys(DataMap config) {
            addIntKeyIfMissing(config, "THEME_ID", ThemeConstant.THEME_WHITE);
        }

        private void addIntKeyIfMissing(DataMap config, String key, int value) {
            if (!config.containsKey(key)) {
                config.putInt(key, value);
            }
        }

        @Override
        public void onConnected(Bundle bundle) {
            Log.d("APP_FLOW", "APP FLOW : onConnected");
            Wearable.DataApi.addListener(mGoogleApiClient, this);
            updateConfigDataItemAndUiOnStartup();
        }

        @Override
        public void onConnectionSuspended(int i) {
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {

        }

        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
            Log.d("APP_FLOW", "APP FLOW : onDataChanged");
            for (DataEvent dataEvent : dataEvents) {
                if (dataEvent.getType() != DataEvent.TYPE_CHANGED) {
                    continue;
                }

                DataItem dataItem = dataEvent.getDataItem();
                if (!dataItem.getUri().getPath().equals("/watch_face_config/Digital")) {
                    continue;
                }

                DataMap config = DataMapItem.fromDataItem(dataItem).getDataMap();
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Config DataItem updated:" + config);
                }
                updateUiForConfigDataMap(config);
            }
        }

        private Bitmap getBitmap(int image) {
            Drawable d = ContextCompat.getDrawable(WatchFaceMain.this, image);
            Canvas canvas = new Canvas();
            Bitmap bitmap = Bitmap.createBitmap(bDialBg.getWidth(), bDialBg.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            d.setBounds(0, 0, bDialBg.getWidth(), bDialBg.getHeight());
            d.draw(canvas);
            return bitmap;
        }
    }
}
