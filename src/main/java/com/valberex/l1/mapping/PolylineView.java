/*
 * Renders a robot cleaning map as a custom view: refreshView and refreshPath turn incoming data
 * into images through the shared MapImageUtil and copy them into static fields, and onDraw
 * translates by the util's offsets and layers map, path, charger or start marker and robot icon.
 * Nearly all state is static and shared by every instance, so the width and height last set in
 * onDraw are what the next refresh passes to MapImageUtil. While attached, a handler loop
 * invalidates every 500 ms and toggles a scale that pulses the robot icon. A record mode draws a
 * saved cleaning record from its own bitmaps and rate, and clearData resets everything.
 */
package com.valberex.l1.mapping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.branoro.yx_library.R;
import com.valberex.l1.util.Constants;
import com.yx.sweeper.MapView;
import com.yx.sweeper.RobotTaskModule;

import org.json.JSONArray;

public class PolylineView extends View {

    public static Bitmap bitmap = null;// 得到的实时地图数据
    public static Bitmap drawBitmap = null;// 处理过的地图数据
    public static Bitmap pathBitmap = null;// 处理过的地图路径数据
    public static Bitmap recordPathBitmap = null;

    public static Bitmap recordDrawBitmap = null;

    /**
     * Entries 2 and 3 hold the charger or start position and entries 4 and 5 the robot position,
     * in map units divided by rate to get view pixels.
     */
    public static int[] startAndEndPoints = null;
    public static int[] recordStartAndEndPoints = null;

    public static int[] offSet = {100, 200};
    /**
     * Divisor from map coordinates to view pixels; with rate 2 a coordinate of 400 draws at 200.
     */
    public static float rate = 1;
    public static float recordRate = 1;
    public static float rateW = -1;
    public static float rateH = -1;
    public static float ratef = 1.0f;

    public static String cleanArea = "--";
    public static String cleanTime = "--";
    public static JSONArray virtualWall = null;
    public static JSONArray whichToClean = null;
    public static JSONArray dotClean = null;

    public static boolean isRecordView = false;

    /**
     * (-1,-1) or (0,0) means no charger is known, so drawPowerLocation returns false and the start
     * marker is drawn instead.
     */
    public static int powerPositionX = -1;
    public static int powerPositionY = -1;
    /**
     * Makes drawPowerLocation recompute the charger pixel position once, after which it clears the
     * flag.
     */
    public static boolean revMapData = false;
    public static float circleR = 0;

    public PolylineView(Context context) {
        super(context);
        // Both constructors create mapImageUtil, which refreshView and refreshPath rely on.
        mapImageUtil = new MapImageUtil();
        initBitmap();
    }

    public PolylineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapImageUtil = new MapImageUtil();
        initBitmap();
    }

    /**
     * Set from the measured size in onDraw and read by every refresh; 0 before the first draw and
     * after clearData.
     */
    private static int width, height;    //视图宽、高
    static MapImageUtil mapImageUtil;

    Bitmap powerBitmap;
    Bitmap deviceBitmap;
    Bitmap startLocationBitmap;
    Bitmap chargingDeviceBitmap;  //充电时的地图小车
    float centerOffset = 0;
    /**
     * Pulse factor for the robot icon, toggled by the handler loop.
     */
    float scale=1;

    private void initBitmap() {
        // 充电桩
        powerBitmap = BitmapFactory.decodeResource(getResources(), com.branoro.yx_library.R.mipmap.charger_inmap);
        // 小车
        deviceBitmap = BitmapFactory.decodeResource(getResources(), com.branoro.yx_library.R.mipmap.robot_inmap);
        // 起始点
        startLocationBitmap = BitmapFactory.decodeResource(getResources(), com.branoro.yx_library.R.mipmap.start_location);
        chargingDeviceBitmap = BitmapFactory.decodeResource(getResources(), com.branoro.yx_library.R.mipmap.charging_device);
        // Half the charger icon's height is subtracted from both coordinates of every icon to
        // center it on its point.
        centerOffset = powerBitmap.getHeight() / 2.0f;
        // A new view drops the shared record bitmap so no stale record image carries over.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // Starts the 500 ms redraw loop at once.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * @return true 可以绘图 false 不可以绘图
     */
    public static boolean refreshView(String mapDataString) {
        // 处理地图数据
        Log.i("PolylineView", "refreshView");
        // Uses the width and height last set by onDraw, which are 0 before any draw.
        int result = mapImageUtil.data2Bitmap(width, height, mapDataString);
        MapView.recMapData = true;
        // Result 0 means new map and path images are ready; they are copied as mutable ARGB_8888
        // bitmaps so the view keeps its own images apart from MapImageUtil's static ones.
        if (result == 0) {
            drawBitmap = MapImageUtil.bitmap.copy(Bitmap.Config.ARGB_8888, true);
            pathBitmap = MapImageUtil.pathBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            // -5 drops both shown bitmaps so the old map and path stop drawing; any other nonzero
            // code leaves the previous images in place.
            if (result == -5 && drawBitmap != null) { // 清除之前路径
                drawBitmap.recycle();
                drawBitmap = null;
                pathBitmap.recycle();
                pathBitmap = null;
                Log.i("PolylineView", "clear path");
            }
        }
        // Every result except -1 counts as drawable. The first two drawable results only bump
        // MapView.refreshCount; from the third on, refreshWall is set so the next live onDraw,
        // while MapView.isDrawing, asks MapView to refresh its walls.
        if (result != -1) {
            Log.i("PolylineView", "可以绘图了:");
            if (MapView.refreshCount < 2) {
                Log.d("PolylineView" , "refreshCount is " + MapView.refreshCount);
                MapView.refreshCount++;
            } else {
                refreshWall = true;
            }
        }
        // When no new map was produced and no virtual walls, zones or spot areas are stored,
        // MapView also refreshes its walls.
        if (result != 0 && clearWalls()) {
            MapView.refreshWalls(false);
            Log.i("PolylineView", "clear walls");
        }
        return result != -1;
    }

    /**
     * 显示清扫记录地图
     */
    public void showCleanRecordMap(String mapDataString) {

        // Reuses the static bitmap field for the record image; on a result its copy and the util's
        // record path become the shown record layers and postInvalidate queues the redraw on the
        // UI thread. A null result keeps the previous record images.
        bitmap = mapImageUtil.handleRecordData(width, height, mapDataString);
        if (bitmap != null && !bitmap.equals("")) {
            recordDrawBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            recordPathBitmap = MapImageUtil.recordPathBitmap.copy(Bitmap.Config.ARGB_8888, true);
            postInvalidate();
        } else {
            return;
        }
    }

    public static boolean refreshPath() {
        Log.i("PolylineView", "refreshPath");
        // Only the path layer is rebuilt: on 0 the util's path image is copied, otherwise the
        // previous pathBitmap stays; like refreshView it returns false only for -1.
        int result = mapImageUtil.handlePathData(width, height);
        MapView.recPathData = true;
        if (result == 0) {
            pathBitmap = MapImageUtil.pathBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        if (pathBitmap == null) {
            Log.i("PolylineView", "pathBitmap == null ,clear walls");
        }
        return result != -1;
    }


    /**
     * Set by refreshView once refreshCount reaches 2 and cleared by the next live onDraw while
     * MapView.isDrawing.
     */
    public static boolean refreshWall = false;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick invalidates, moves scale from 1 to 1.2 (not above 1.2, so kept) and from
            // 1.2 to 1.4 (above, so reset to 1), then schedules the next tick 500 ms later; the
            // chain runs until its messages are removed.
            if(msg.what==0){
                invalidate();
                scale += 0.2f;
                if(scale > 1.2f) {
                    scale = 1;
                }
                mHandler.sendEmptyMessageDelayed(0,500);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single tick chain even though initBitmap already started one.
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so the handler no longer re-posts after detach.
        mHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }
    int drawPowerPositionX = -1;
    int drawPowerPositionY = -1;

    @Override
    protected void onDraw(Canvas canvas) {
        // Record mode keeps half the measured height (800 becomes 400), the live map 0.358 of it
        // (800 becomes 286), and both fall back to the full height when the product truncates to
        // 0.
        if (isRecordView) {
            // 清扫记录地图
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            Log.d("height" , "record height is " + height);
            height = (int)(height * 0.5f);
            if (height == 0) {
                height = getMeasuredHeight();
            }
            if (recordDrawBitmap == null || recordDrawBitmap.isRecycled()) {
                return;
            }

            // The translation moves map, path and icons together.
            canvas.translate(MapImageUtil.recordOffsetX, MapImageUtil.recordOffsetY);
            canvas.drawBitmap(recordDrawBitmap, 0, 0, null);
            if (recordPathBitmap != null) {
                canvas.drawBitmap(recordPathBitmap, 0, 0, null);
            }

            if (recordStartAndEndPoints == null) {
                return;
            }

            // All-zero first four entries mean no position data, so only map and path are shown.
            if (recordStartAndEndPoints[0] == 0 && recordStartAndEndPoints[1] == 0 && recordStartAndEndPoints[2] == 0 && recordStartAndEndPoints[3] == 0) {
                return;
            }
            // With recordRate 2 and centerOffset 20, a point at (400, 300) draws its icon at (180,
            // 130).
            if (drawPowerLocation()) {//充电桩的坐标不为(-1,-1)或(0,0)的时候绘图
                canvas.drawBitmap(powerBitmap, recordStartAndEndPoints[2] / recordRate - centerOffset, recordStartAndEndPoints[3] / recordRate - centerOffset, null);
                canvas.drawBitmap(deviceBitmap, recordStartAndEndPoints[4] / recordRate - centerOffset, recordStartAndEndPoints[5] / recordRate - centerOffset, null);
            } else {
                canvas.drawBitmap(startLocationBitmap, recordStartAndEndPoints[2] / recordRate - centerOffset, recordStartAndEndPoints[3] / recordRate - centerOffset, null);
                canvas.drawBitmap(deviceBitmap, recordStartAndEndPoints[4] / recordRate - centerOffset, recordStartAndEndPoints[5] / recordRate - centerOffset, null);
            }
        } else {
            // 实时地图
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            Log.d("height" , "height is " + height);
            height = (int)(height * 0.358f);
            Log.d("height" , "after height is " + height);
            if (height == 0) {
                height = getMeasuredHeight();
            }
            // Nothing is drawn until RobotTaskModule reports map data and a live bitmap exists.
            if (!RobotTaskModule.hasMapData) {
                return;
            }

            if (drawBitmap == null || drawBitmap.isRecycled()) {
                return;
            }
            canvas.translate(MapImageUtil.offsetX, MapImageUtil.offsetY);
            canvas.drawBitmap(drawBitmap, 0, 0, null);
            if (pathBitmap != null) {
                canvas.drawBitmap(pathBitmap, 0, 0, null);
            }

            if (startAndEndPoints != null && (startAndEndPoints[2] != 0 || startAndEndPoints[3] != 0 || startAndEndPoints[4] != 0 || startAndEndPoints[5] != 0)) {
                if (drawPowerLocation()) {//充电桩的坐标不为(-1,-1)或(0,0)的时候绘图
                    // While MapView.isVirtualWall, a filled circle and a dashed outline of radius
                    // Constants.MUL * 20 / rate mark the area around the charger.
                    if (MapView.isVirtualWall) {
                        Paint cutLinePaint = new Paint();
                        cutLinePaint.setColor(getResources().getColor(R.color.which_to_clean_fill));
                        circleR = Constants.MUL * 20 /rate;
                        canvas.drawCircle((startAndEndPoints[2])/rate, (startAndEndPoints[3])/rate, circleR, cutLinePaint);
                        cutLinePaint.setAntiAlias(true);
                        cutLinePaint.setStrokeWidth(3);
                        cutLinePaint.setStyle(Paint.Style.STROKE);
                        cutLinePaint.setColor(getResources().getColor(R.color.which_to_clean_stroke));
                        PathEffect effects = new DashPathEffect(new float[]{20f, 20f, 20f, 20f}, 1);
                        cutLinePaint.setPathEffect(effects);
                        canvas.drawCircle((startAndEndPoints[2])/rate, (startAndEndPoints[3])/rate, circleR, cutLinePaint);
                    }
                    // deviceStatus 2 shows the charging icon at the robot position in place of
                    // both charger and robot icons.
                    if (RobotTaskModule.deviceStatus == 2){
                        canvas.scale(scale, scale);
                        canvas.drawBitmap(chargingDeviceBitmap, startAndEndPoints[4] / rate / scale - centerOffset, startAndEndPoints[5] / rate / scale - centerOffset, null);
                    }else {
                        canvas.drawBitmap(powerBitmap, startAndEndPoints[2] / rate - centerOffset, startAndEndPoints[3] / rate - centerOffset, null);
                        // Scaling comes after the charger so only the robot pulses; dividing its
                        // coordinates by scale keeps it near its map point, e.g. at scale 1.2 a
                        // point at 240 px becomes 200, which the scale maps back to 240.
                        canvas.scale(scale, scale);
                        canvas.drawBitmap(deviceBitmap, startAndEndPoints[4] / rate / scale - centerOffset, startAndEndPoints[5] / rate / scale - centerOffset, null);
                    }
                } else {
                    canvas.drawBitmap(startLocationBitmap, startAndEndPoints[2] / rate - centerOffset, startAndEndPoints[3] / rate - centerOffset, null);
                    if (RobotTaskModule.deviceStatus == 2){
                        canvas.scale(scale, scale);
                        canvas.drawBitmap(chargingDeviceBitmap, startAndEndPoints[4] / rate / scale - centerOffset, startAndEndPoints[5] / rate / scale - centerOffset, null);
                    }else {
                        canvas.scale(scale, scale);
                        canvas.drawBitmap(deviceBitmap, startAndEndPoints[4] / rate / scale - centerOffset, startAndEndPoints[5] / rate / scale - centerOffset, null);
                    }
                }
            }
            // refreshWall is cleared first so each flag refreshes walls once; if
            // MapView.refreshCount is below 2 it is only incremented.
            if (MapView.isDrawing && refreshWall) {
                Log.e("============>","ppppppppppppppp");
                refreshWall = false;
                if (MapView.refreshCount < 2) {
                    Log.d("PolylineView" , "on draw refreshCount is " + MapView.refreshCount);
                    MapView.refreshCount++;
                    return;
                } else {
                    Log.i("PolylineView", "refresh walls");
                    MapView.refreshWalls(false);
                }
            }

        }

    }

    /**
     * Resets all shared state and the util, redraws the empty view, then lets MapView refresh its
     * walls.
     */
    public void clearMap() {
        clearData();
        invalidate();
        MapView.refreshWalls(false);
    }

    /**
     * Returns false for an unset charger position. When revMapData is set it recomputes once:
     * position times ratef, truncated, times Constants.MUL, minus offSet plus 10, divided by rate
     * and truncated; assuming MUL 10, x 50 with ratef 1, offSet 100 and rate 2 gives (500 - 100 +
     * 10) / 2 = 205.
     */
    public boolean drawPowerLocation() {
        if (powerPositionX == -1 && powerPositionY == -1 || powerPositionX == 0 && powerPositionY == 0) {
            return false;
        } else {
            if (revMapData) {
                revMapData = false;
                drawPowerPositionX = (int) (powerPositionX * ratef);
                drawPowerPositionX = drawPowerPositionX * Constants.MUL - offSet[0] + 10;
                drawPowerPositionX = (int) (drawPowerPositionX / rate);
                drawPowerPositionY = (int) (powerPositionY * ratef);
                drawPowerPositionY = drawPowerPositionY * Constants.MUL - offSet[1] + 10;
                drawPowerPositionY = (int) (drawPowerPositionY / rate);
            }
            return true;
        }
    }

    /**
     * True only when virtual walls, clean zones and spot areas are all null; an empty JSONArray
     * counts as present.
     */
    public static boolean clearWalls() {
        if (virtualWall == null && whichToClean == null && dotClean == null) {
            Log.i("PolylineView", "clearWalls true");
            return true;
        }
        Log.i("PolylineView", "clearWalls false");
        return false;


    }

    /**
     * Frees the raw and record map bitmaps and the util's map bitmap, nulling each so later null
     * checks skip them; the live drawBitmap, pathBitmap and all other state stay as they are.
     */
    public static void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        if (recordDrawBitmap != null) {
            recordDrawBitmap.recycle();
            recordDrawBitmap = null;
        }

        if (MapImageUtil.bitmap != null) {
            MapImageUtil.bitmap.recycle();
            MapImageUtil.bitmap = null;
        }
    }

    /**
     * Returns every static field to its declared default, recycling bitmaps before dropping them,
     * so later draws stop at their null checks; width and height stay 0 until the next onDraw,
     * isRecordView goes back to live mode and MapImageUtil's state is cleared too.
     */
    public static void clearData() {

        if (drawBitmap != null) {
            drawBitmap.recycle();
            drawBitmap = null;
        }

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        if (recordDrawBitmap != null) {
            recordDrawBitmap.recycle();
            recordDrawBitmap = null;
        }

        if (pathBitmap != null) {
            pathBitmap.recycle();
            pathBitmap = null;
        }

        if (recordPathBitmap != null) {
            recordPathBitmap.recycle();
            recordPathBitmap = null;
        }

        startAndEndPoints = null;
        recordStartAndEndPoints = null;
        rate = 1;
        recordRate = 1;
        rateW = -1;
        rateH = -1;
        ratef = 1.0f;
        circleR = 0;

        width = 0;
        height = 0;

        cleanArea = "--";
        cleanTime = "--";
        virtualWall = null;
        whichToClean = null;
        dotClean = null;

        isRecordView = false;

        MapImageUtil.clearData();
    }


}
