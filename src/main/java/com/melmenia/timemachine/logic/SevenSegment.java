/*
 * Renders one seven-segment digit and animates the change from one digit to the next by rotating
 * individual segments. Static digits and intermediate frames come from segmentMap and are drawn
 * through segmentHand at destPoint. A transition runs frame by frame through digitShift, which
 * takes a two-character from/to string. Each transition method runs its stages in order and marks
 * each one in stepDone once rotateHands reports that both WatchLogic instances have finished.
 * stepDone is shared by every transition and is cleared only by resetSteps or resetAll, so one of
 * these must run between two transitions.
 */
package com.melmenia.timemachine.logic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.melmenia.timemachine.model.Angle;
import com.melmenia.timemachine.model.PointXY;
import com.melmenia.timemachine.model.RotateModel;

import java.util.HashMap;

public class SevenSegment {

  /**
   * Each S-prefixed point is its counterpart moved 5 units down in y; both sets share the 112 and
   * 208 offsets.
   */
  public static final Point H1 = new Point(0, 0);
  public static final Point H2 = new Point(112, 0);
  public static final Point M1 = new Point(0, 208);
  public static final Point M2 = new Point(112, 208);
  public static final Point SH1 = new Point(0, 5);
  public static final Point SH2 = new Point(112, 5);
  public static final Point SM1 = new Point(0, 213);
  public static final Point SM2 = new Point(112, 213);

  /**
   * Pivot centers passed to rotations. prepareCenterPoint sets them from the shadow flag before
   * any segment is built, because initSegment captures CENTER_POINT.
   */
  public PointXY CENTER_POINT;
  public PointXY CENTER_POINT_VB;
  public PointXY CENTER_POINT_HB;
  private boolean isShadowSegment = false;

  /**
   * Angle sources for the current stage. Both advance on every rotateHands call, even when only
   * one direction is used, and are replaced with fresh instances when a stage finishes.
   */
  WatchLogic clockWise;
  WatchLogic antiClockWise;
  SegmentHand segmentHand;

  Segment A;
  Segment B;
  Segment C;
  Segment D;
  Segment E;
  Segment F;
  Segment G;
  Segment HE;
  Segment HF;
  Segment HG;

  Point destPoint;
  private Bitmap bitmapV;
  private Bitmap bitmapH;
  private Bitmap bitmapShadowV;
  private Bitmap bitmapShadowH;
  private Matrix matrix;
  private Canvas canvas;
  private Paint paint;

  /**
   * Keys are a digit character, or a digit followed by a letter for an intermediate frame used
   * during a transition.
   */
  HashMap<String, Segment[]> segmentMap = new HashMap<>();
  /**
   * Completion flag for each stage of the running transition, indexed from 0; a transition method
   * reads its flags in order and reports done only when all of its stages are set.
   */
  private boolean [] stepDone = {false,false,false,false,false,false,false};

  /**
   * Selects the rotateClockwise/rotateAntiClockwise overloads that take the extra arguments 90 and
   * 23 instead of the plain ones.
   */
  private boolean chrono;

  /**
   * Center points must be computed before initSegment, because every segment is built with
   * CENTER_POINT. prepareSegment must follow initSegment so the map holds the built segments
   * rather than nulls.
   */
  public SevenSegment(Point destPoint, SegmentHand segmentHand, boolean isShadowSegment) {

    prepareCenterPoint(isShadowSegment);
    clockWise = new WatchLogic();
    antiClockWise = new WatchLogic();
    this.destPoint = destPoint;
    this.segmentHand = segmentHand;
    this.isShadowSegment = isShadowSegment;
    initSegment();
    prepareSegment();
  }

  /**
   * Shadow centers are the plain ones shifted by 11 in x and by 7 in y (6 for CENTER_POINT_VB). So
   * (223, 135) becomes (234, 142), (223, 55) becomes (234, 61) and (143, 135) becomes (154, 142).
   * A later call does not affect segments already built, which keep the earlier CENTER_POINT
   * object.
   */
  public void prepareCenterPoint(boolean isShadowSegment) {
    if(isShadowSegment){
      CENTER_POINT = new PointXY(11f + 223f ,   7f + 135f);
      CENTER_POINT_VB = new PointXY(11f + 223f ,   6f + 55f);
      CENTER_POINT_HB = new PointXY(11f + 143f ,   7f + 135f);
    } else {
      CENTER_POINT = new PointXY(223 ,  175 - 40);
      CENTER_POINT_VB = new PointXY(223 ,  144 - 89);
      CENTER_POINT_HB = new PointXY(143 ,  176 - 41);
    }
  }

  /**
   * E, F and G start at -90 while A to D start at 0. HE, HF and HG reuse the offsets of E, F and G
   * with a start of 0 and the last flag false, and are used only as rotating segments in
   * transitions, never in segmentMap.
   */
  private void initSegment() {
    A = new Segment(0, CENTER_POINT, new Point(0, 0), true);
    B = new Segment(0, CENTER_POINT, new Point(0, 80), true);
    C = new Segment(0, CENTER_POINT, new Point(-80, 0), true);
    D = new Segment(0, CENTER_POINT, new Point(-80, 80), true);
    E = new Segment(-90, CENTER_POINT, new Point(0, -80), true);
    F = new Segment(-90, CENTER_POINT, new Point(0, 0), true);
    G = new Segment(-90, CENTER_POINT, new Point(0, 80), true);

    // hide
    HE = new Segment(0, CENTER_POINT, new Point(0, -80), false);
    HF = new Segment(0, CENTER_POINT, new Point(0, 0), false);
    HG = new Segment(0, CENTER_POINT, new Point(0, 80), false);

  }

  /**
   * Must run before a new transition starts; otherwise stale stepDone flags make digitShift skip
   * stages and report done at once.
   */
  public void resetAll(){
    resetLogic();
    resetSteps();
  }

  /**
   * Fresh WatchLogic instances restart both angles for the next stage.
   */
  public void resetLogic(){
    clockWise = new WatchLogic();
    antiClockWise = new WatchLogic();
  }

  public void resetSteps(){
    for(int i=0;i<stepDone.length;i++){
      stepDone[i] = false;
    }
  }

  /**
   * Replaces segmentHand with one built from the given matrix, the vertical and horizontal bitmaps
   * and paint, bound to canvas, so whatever hand the constructor received is dropped.
   */
  public void prepareSevenSegment(Canvas canvas,Matrix matrix,Bitmap bitmapV,Bitmap bitmapH,Bitmap bitmapShadowV,Bitmap bitmapShadowH,Paint paint){
    this.canvas = canvas;
    this.matrix = matrix;
    this.bitmapV = bitmapV;
    this.bitmapH = bitmapH;
    this.bitmapShadowV = bitmapShadowV;
    this.bitmapShadowH = bitmapShadowH;
    this.paint = paint;

    this.segmentHand = new SegmentHand(matrix,bitmapV,bitmapH,paint);
    this.segmentHand.setCanvas(canvas);
  }

  /**
   * Maps each digit, and the intermediate frames of the digit transitions,
   * to the segments drawn for it.
   */
  private void prepareSegment() {
    segmentMap.put("1", new Segment[]{A, B});
    segmentMap.put("2", new Segment[]{E, F, G, A, D});
    segmentMap.put("3", new Segment[]{E, F, G, A, B});
    segmentMap.put("4", new Segment[]{F, A, B, C});
    segmentMap.put("5", new Segment[]{E, F, G, B, C});
    segmentMap.put("6", new Segment[]{E, F, G, B, C, D});
    segmentMap.put("7", new Segment[]{E, A, B});
    segmentMap.put("8", new Segment[]{E, F, G, A, B, C, D});
    segmentMap.put("9", new Segment[]{E, F, G, A, B, C});
    segmentMap.put("0", new Segment[]{E, G, A, B, C, D});

    segmentMap.put("1a", new Segment[]{E, G ,A, B});
    segmentMap.put("1b", new Segment[]{F, A});

    segmentMap.put("2a", new Segment[]{A});
    segmentMap.put("2b", new Segment[]{E, F, A});
    segmentMap.put("2c", new Segment[]{E, F, A,D});

    segmentMap.put("3a", new Segment[]{E, F, G, A});

    segmentMap.put("4a", new Segment[]{F, A, B});

    segmentMap.put("5a", new Segment[]{F, C, B});

    segmentMap.put("7a", new Segment[]{E, F, G, B});
    segmentMap.put("7b", new Segment[]{E, B});

    segmentMap.put("0a", new Segment[]{E,G,A, B, C});
    segmentMap.put("0b", new Segment[]{E,G, A, D});
    segmentMap.put("0c", new Segment[]{E,G,B, C, D});
    segmentMap.put("0d", new Segment[]{E,G,B, C});

  }

  /**
   * Draws the segments of the keyed frame at destPoint in array order; a key not in segmentMap
   * draws nothing.
   */
  public void drawSevenSegment(String digit){
    Segment[] segments = segmentMap.get(digit);

    if(segments != null){
      for (int i = 0; i < segments.length; i++) {
        segments[i].draw(segmentHand, destPoint);
      }
    }
  }

  /**
   * Draws each model's segment rotated about its own center, in argument order, using the
   * clockwise or anticlockwise angle for this frame as chosen by isClockWise. On the frame where
   * both angles report done, it resets the logic and returns true, so the caller's next stage
   * starts from a fresh angle.
   */
  private boolean rotateHands(long timeMillis, RotateModel... rotateModels) {
    Angle clockWiseAngle, antiClockWiseAngle;

    if(chrono){
      clockWiseAngle = clockWise.rotateClockwise(timeMillis,90,23);
      antiClockWiseAngle = antiClockWise.rotateAntiClockwise(timeMillis,90,23);
    } else {
      clockWiseAngle = clockWise.rotateClockwise(timeMillis);
      antiClockWiseAngle = antiClockWise.rotateAntiClockwise(timeMillis);
    }

    for (RotateModel model:rotateModels) {
      model.segment.draw(segmentHand, model.centerPointXY, destPoint,
              model.isClockWise ? clockWiseAngle.getAngle() : antiClockWiseAngle.getAngle());
    }

    if (clockWiseAngle.isDone() && antiClockWiseAngle.isDone()) {
      resetLogic();
      return true;
    }

    return false;
  }

  /**
   * Returns whether the transition has finished. "01" runs rotateZeroToOne, while an unlisted pair
   * such as "11" or "03" just draws its last digit and returns true at once. Null falls through
   * the empty string to the default, draws nothing and still returns true.
   */
  public boolean digitShift(String number, long timeMillis){

    boolean done = true;

    switch(number == null ? "" : number) {
      case "01":
        done = rotateZeroToOne(timeMillis);
        break;
      case "10":
        done = rotateOneToZero(timeMillis);
        break;
      case "12":
        done = rotateOneToTwo(timeMillis);
        break;
      case "20":
        done = rotateTwoToZero(timeMillis);
        break;
      case "21":
        done = rotateTwoToOne(timeMillis);
        break;
      case "23":
        done = rotateTwoToThree(timeMillis);
        break;
      case "34":
        done = rotateThreeToFour(timeMillis);
        break;
      case "45":
        done = rotateFourToFive(timeMillis);
        break;
      case "50":
        done = rotateFiveToZero(timeMillis);
        break;
      case "56":
        done = rotateFiveToSix(timeMillis);
        break;
      case "60":
        done = rotateSixToZero(timeMillis);
        break;
      case "67":
        done = rotateSixToSeven(timeMillis);
        break;
      case "78":
        done = rotateSevenToEight(timeMillis);
        break;
      case "89":
        done = rotateEightToNine(timeMillis);
        break;
      case "90":
        done = rotateNineToZero(timeMillis);
        break;
      default:
        if(number != null){
          drawSevenSegment(String.valueOf(number.charAt(number.length()-1)));
        }
        break;
    }

    return done;
  }

  /**
   * Each call draws one frame. Stage 0 rotates C and D over frame "1a", stage 1 rotates E and G
   * over "1", and afterwards only "1" is drawn. Rotating segments are drawn before the static
   * frame, so the frame paints on top of them.
   */
  private boolean rotateZeroToOne(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(C, CENTER_POINT_VB, false);
      RotateModel model2 = new RotateModel(D, CENTER_POINT, true);
      stepDone[0] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("1a");
    } else  if (!stepDone[1]) {
      RotateModel model1 = new RotateModel(E, CENTER_POINT, false);
      RotateModel model2 = new RotateModel(G, CENTER_POINT, true);
      stepDone[1] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("1");
    } else{
      drawSevenSegment("1");
    }

    return stepDone[0] && stepDone[1];
  }

  /**
   * Three stages: A and B swing about CENTER_POINT_VB, then HF about CENTER_POINT_HB, then D,
   * showing "2a", "2b" and "2c" in turn before "2".
   */
  private boolean rotateOneToTwo(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(A, CENTER_POINT_VB, true);
      RotateModel model2 = new RotateModel(B, CENTER_POINT_VB, true);
      stepDone[0] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("2a");
    } else  if (!stepDone[1]) {
      RotateModel model1 = new RotateModel(HF, CENTER_POINT_HB, true);
      stepDone[1] = rotateHands(timeMillis, model1);
      drawSevenSegment("2b");
    } else  if (!stepDone[2]) {
      RotateModel model1 = new RotateModel(D, CENTER_POINT, true);
      stepDone[2] = rotateHands(timeMillis, model1);
      drawSevenSegment("2c");
    } else{
      drawSevenSegment("2");
    }

    return stepDone[0] && stepDone[1] && stepDone[2];
  }

  /**
   * Both stages show "3a"; HG belongs to neither "3a" nor "3", so it is visible only while it
   * rotates in stage 1.
   */
  private boolean rotateTwoToThree(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(D, CENTER_POINT, true);
      stepDone[0] = rotateHands(timeMillis, model1);
      drawSevenSegment("3a");
    } else  if (!stepDone[1]) {
      RotateModel model1 = new RotateModel(HG, CENTER_POINT, true);
      stepDone[1] = rotateHands(timeMillis, model1);
      drawSevenSegment("3a");
    } else{
      drawSevenSegment("3");
    }

    return stepDone[0] && stepDone[1];
  }

  /**
   * Single stage in which HE and HG rotate about different centers at once; it ends only when both
   * angle sources are done.
   */
  private boolean rotateThreeToFour(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(HE, CENTER_POINT_HB, true);
      RotateModel model2 = new RotateModel(HG, CENTER_POINT, true);
      stepDone[0] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("4a");
    } else{
      drawSevenSegment("4");
    }

    return stepDone[0];
  }

  /**
   * A turns clockwise and B anticlockwise at once, each taking its angle from a different
   * WatchLogic.
   */
  private boolean rotateFourToFive(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(A, CENTER_POINT_VB, true);
      RotateModel model2 = new RotateModel(B, CENTER_POINT, false);
      stepDone[0] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("5a");
    } else{
      drawSevenSegment("5");
    }

    return stepDone[0];
  }

  /**
   * The old digit "5" stays drawn under the rotating HF through the finishing frame; "6" appears
   * only on the following call.
   */
  private boolean rotateFiveToSix(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(HF, CENTER_POINT_HB, true);
      stepDone[0] = rotateHands(timeMillis, model1);
      drawSevenSegment("5");
    } else{
      drawSevenSegment("6");
    }

    return stepDone[0];
  }

  private boolean rotateSixToSeven(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(C, CENTER_POINT, true);
      RotateModel model2 = new RotateModel(D, CENTER_POINT, true);
      stepDone[0] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("7a");
    } else  if (!stepDone[1]) {
      RotateModel model1 = new RotateModel(HF, CENTER_POINT, true);
      RotateModel model2 = new RotateModel(HG, CENTER_POINT, true);
      stepDone[1] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("7b");
    } else{
      drawSevenSegment("7");
    }

    return stepDone[0] && stepDone[1];
  }

  /**
   * Stage 0 keeps "7" under A and B turning anticlockwise. Stage 1 shows "3" while HF and HG turn
   * anticlockwise about CENTER_POINT_HB, and then "8" is drawn.
   */
  private boolean rotateSevenToEight(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(A, CENTER_POINT, false);
      RotateModel model2 = new RotateModel(B, CENTER_POINT, false);
      stepDone[0] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("7");
    } else  if (!stepDone[1]) {
      RotateModel model1 = new RotateModel(HF, CENTER_POINT_HB, false);
      RotateModel model2 = new RotateModel(HG, CENTER_POINT_HB, false);
      stepDone[1] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("3");
    } else{
      drawSevenSegment("8");
    }

    return stepDone[0] && stepDone[1];
  }

  /**
   * Frame "9" is drawn in both branches, with D rotating over it until the single stage finishes.
   */
  private boolean rotateEightToNine(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(D, CENTER_POINT, true);
      stepDone[0] = rotateHands(timeMillis, model1);
      drawSevenSegment("9");
    } else{
      drawSevenSegment("9");
    }

    return stepDone[0];
  }

  private boolean rotateNineToZero(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(HF, CENTER_POINT_HB, true);
      stepDone[0] = rotateHands(timeMillis, model1);
      drawSevenSegment("0a");
    } else{
      drawSevenSegment("0");
    }

    return stepDone[0];
  }

  /**
   * Stage 0 keeps the source digit "1" underneath, and the intermediate "1a" appears only in stage
   * 1.
   */
  private boolean rotateOneToZero(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(A, CENTER_POINT_VB, true);
      RotateModel model2 = new RotateModel(B, CENTER_POINT, false);
      stepDone[0] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("1");
    } else  if (!stepDone[1]) {
      RotateModel model1 = new RotateModel(HE, CENTER_POINT_HB, true);
      RotateModel model2 = new RotateModel(HG, CENTER_POINT_HB, false);
      stepDone[1] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("1a");
    } else{
      drawSevenSegment("0");
    }

    return stepDone[0] && stepDone[1];
  }

  private boolean rotateTwoToZero(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(HF, CENTER_POINT_HB, false);
      RotateModel model2 = new RotateModel(HG, CENTER_POINT, true);
      stepDone[0] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("0b");
    } else{
      drawSevenSegment("0");
    }

    return stepDone[0];
  }

  /**
   * Stage 0 passes HE, HG, D in that order, so D is drawn last, on top of the other two.
   */
  private boolean rotateTwoToOne(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(HE, CENTER_POINT, false);
      RotateModel model2 = new RotateModel(D, CENTER_POINT_VB, false);
      RotateModel model3 = new RotateModel(HG, CENTER_POINT, true);
      stepDone[0] = rotateHands(timeMillis, model1, model3 ,model2);
      drawSevenSegment("1b");
    } else  if (!stepDone[1]) {
      RotateModel model1 = new RotateModel(HF, CENTER_POINT, false);
      stepDone[1] = rotateHands(timeMillis, model1);
      drawSevenSegment("1");
    } else{
      drawSevenSegment("1");
    }

    return stepDone[0] && stepDone[1];
  }

  /**
   * HF is drawn twice per frame: once anticlockwise about CENTER_POINT and once clockwise about
   * CENTER_POINT_HB.
   */
  private boolean rotateFiveToZero(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(HF, CENTER_POINT, false);
      RotateModel model2 = new RotateModel(HF, CENTER_POINT_HB, true);
      stepDone[0] = rotateHands(timeMillis, model1, model2);
      drawSevenSegment("0d");
    } else{
      drawSevenSegment("0");
    }

    return stepDone[0];
  }

  private boolean rotateSixToZero(final long timeMillis) {
    if (!stepDone[0]) {
      RotateModel model1 = new RotateModel(HF, CENTER_POINT, true);
      stepDone[0] = rotateHands(timeMillis, model1);
      drawSevenSegment("0c");
    } else{
      drawSevenSegment("0");
    }

    return stepDone[0];
  }

  /**
   * Nothing in this class clears the flag, so once set it stays in effect for later transitions
   * until it is set to false.
   */
  public void setChrono(boolean chrono) {
    this.chrono = chrono;
  }
}
