package com.valberex.l1.mapping;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.valberex.l1.util.Constants;
import com.yx.sweeper.MapView;
import com.yx.sweeper.RobotTaskModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes the device's map messages into bitmaps for PolylineView.
 * <p>
 * A map message (MessageType 2, and a history record file) carries a grid of MapWidth columns by
 * MapHeight rows in "MapData", one character per cell row by row: '0' unknown, '1' floor,
 * '2' obstacle. Everything else is in grid cells: the device's x is the row (drawn vertically),
 * its y the column, as DragScaleView reports walls ("x and y swapped to match the robot").
 * "OriginX"/"OriginY" place the grid in the device's world and go back with every wall the app
 * sends (with MapWidth/MapHeight). "ChargerX"/"ChargerY" (-1 unknown), the path "PoseX"/"PoseY"
 * (path messages, and record files), and the saved "VirtualWall", "WhichToClean" and "DotClean"
 * arrays (the shapes the app sends) complete it.
 * <p>
 * Drawing: every cell is MUL map pixels; the known part of the grid is cut out with a 10 pixel
 * margin (PolylineView.offSet = first known row and column times MUL), so a cell (x, y) sits at
 * map pixel (y * ratef * MUL - offSet[1] + 10, x * ratef * MUL - offSet[0] + 10). The map is then
 * shrunk by PolylineView.rate to fit the view and centred in it (offsetX/offsetY).
 */
public class MapImageUtil {
    private static final String TAG = "MapImageUtil";
    private static final int MARGIN = 10;
    private static final int FLOOR_COLOR = 0xFFC9E3FA;
    private static final int OBSTACLE_COLOR = 0xFF4A90D9;
    private static final int PATH_COLOR = 0xFFFFFFFF;

    public static Bitmap bitmap = null;
    public static Bitmap pathBitmap = null;
    public static Bitmap recordPathBitmap = null;
    public static float offsetX = 0;
    public static float offsetY = 0;
    public static float recordOffsetX = 0;
    public static float recordOffsetY = 0;
    public static int[] fullPathX = null;
    public static int[] fullPathY = null;
    public static int mapWidth = 0;
    public static int mapHeight = 0;
    public static int originXx = 0;
    public static int originYy = 0;

    /**
     * One decoded map: its bitmap and where map pixels land.
     */
    private static class Decoded {
        Bitmap map;
        int[] offSet;
        float rate;
        float offsetX;
        float offsetY;
    }

    /**
     * Decodes a live map message for a view of width x height (0 before the view is measured: no
     * scaling). Returns 0 with new bitmap/pathBitmap, -1 when the message has no map, -5 when the
     * map is empty or is still the one the user reset (its clean time equals
     * MapView.resetCleanTime), so the drawn one is cleared.
     */
    public int data2Bitmap(int width, int height, String mapDataString) {
        try {
            JSONObject json = new JSONObject(mapDataString);
            if (!json.has("MapData")) {
                return -1;
            }
            // The -1 guard keeps a message without cleantime (optInt gives -1) from matching when
            // no reset is pending.
            if (MapView.resetCleanTime != -1 && json.optInt("cleantime", -1) == MapView.resetCleanTime) {
                return -5;
            }
            // Set before decode, so the shapes are replaced (null when absent) even when the map
            // comes back empty as -5.
            PolylineView.virtualWall = json.optJSONArray("VirtualWall");
            PolylineView.whichToClean = json.optJSONArray("WhichToClean");
            PolylineView.dotClean = json.optJSONArray("DotClean");
            Decoded decoded = decode(width, height, json);
            if (decoded == null) {
                return -5;
            }
            bitmap = decoded.map;
            PolylineView.offSet = decoded.offSet;
            PolylineView.rate = decoded.rate;
            offsetX = decoded.offsetX;
            offsetY = decoded.offsetY;
            // Cannot throw here; decode already read both keys.
            mapWidth = json.getInt("MapWidth");
            mapHeight = json.getInt("MapHeight");
            originXx = json.optInt("OriginX");
            originYy = json.optInt("OriginY");
            PolylineView.powerPositionX = json.optInt("ChargerX", -1);
            PolylineView.powerPositionY = json.optInt("ChargerY", -1);
            PolylineView.revMapData = true;
            // Reads bitmap, offSet and rate from the fields set just above, so it must come after
            // them; with no path yet it draws an empty layer.
            drawLivePath();
            // hasMap is reported only once, on the first map.
            if (!RobotTaskModule.hasMapData) {
                RobotTaskModule.hasMapData = true;
                RobotTaskModule.hasMap(true);
            }
            return 0;
        } catch (JSONException e) {
            Log.e(TAG, "data2Bitmap: " + e);
            return -1;
        }
    }

    /**
     * Redraws the live path (fullPathX/fullPathY) over the current map: 0, or -1 before any map
     * or path.
     */
    public int handlePathData(int width, int height) {
        if (bitmap == null || fullPathX == null || fullPathY == null) {
            return -1;
        }
        drawLivePath();
        return 0;
    }

    /**
     * Decodes a history record (a map message with its path) for the record view; the map bitmap,
     * or null when the record has no map.
     */
    public Bitmap handleRecordData(int width, int height, String mapDataString) {
        try {
            JSONObject json = new JSONObject(mapDataString);
            Decoded decoded = decode(width, height, json);
            if (decoded == null) {
                return null;
            }
            // A non-number entry throws, and the whole record then gives null.
            int[] pathX = toInts(json.optJSONArray("PoseX"));
            int[] pathY = toInts(json.optJSONArray("PoseY"));
            recordOffsetX = decoded.offsetX;
            recordOffsetY = decoded.offsetY;
            PolylineView.recordRate = decoded.rate;
            // Drawn at this record's own rate, independent of the live map's.
            recordPathBitmap = drawPath(decoded, pathX, pathY);
            PolylineView.recordStartAndEndPoints = points(decoded, json.optInt("ChargerX", -1),
                    json.optInt("ChargerY", -1), pathX, pathY);
            return decoded.map;
        } catch (JSONException e) {
            Log.e(TAG, "handleRecordData: " + e);
            return null;
        }
    }

    /**
     * Recycled bitmaps must not be drawn afterwards; PolylineView's offSet, rate and shapes keep
     * their values.
     */
    public static void clearData() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (pathBitmap != null) {
            pathBitmap.recycle();
            pathBitmap = null;
        }
        if (recordPathBitmap != null) {
            recordPathBitmap.recycle();
            recordPathBitmap = null;
        }
        offsetX = 0;
        offsetY = 0;
        recordOffsetX = 0;
        recordOffsetY = 0;
        fullPathX = null;
        fullPathY = null;
        mapWidth = 0;
        mapHeight = 0;
        originXx = 0;
        originYy = 0;
    }

    /**
     * offsetX/offsetY are not needed: the path layer is the map's size and is placed like it.
     */
    private static void drawLivePath() {
        Decoded live = new Decoded();
        live.map = bitmap;
        live.offSet = PolylineView.offSet;
        live.rate = PolylineView.rate;
        pathBitmap = drawPath(live, fullPathX, fullPathY);
        PolylineView.startAndEndPoints = points(live, PolylineView.powerPositionX, PolylineView.powerPositionY,
                fullPathX, fullPathY);
    }

    /**
     * Cuts the known cells out of the grid and draws them, or null when the grid is empty.
     */
    private static Decoded decode(int width, int height, JSONObject json) throws JSONException {
        int columns = json.getInt("MapWidth");
        int rows = json.getInt("MapHeight");
        String cells = json.getString("MapData");
        // A too-short MapData counts as an empty map, not an error.
        if (columns <= 0 || rows <= 0 || cells.length() < columns * rows) {
            return null;
        }
        // Sentinels: lastRow still -1 after the scan means no known cell.
        int firstRow = rows, lastRow = -1, firstColumn = columns, lastColumn = -1;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                if (cells.charAt(r * columns + c) != '0') {
                    firstRow = Math.min(firstRow, r);
                    lastRow = Math.max(lastRow, r);
                    firstColumn = Math.min(firstColumn, c);
                    lastColumn = Math.max(lastColumn, c);
                }
            }
        }
        if (lastRow < 0) {
            return null;
        }
        int mul = Constants.MUL;
        // The known part plus a 10 pixel margin on each side, e.g. 10 known columns give 10 * MUL
        // + 20 map pixels.
        int mapPixelsWide = (lastColumn - firstColumn + 1) * mul + 2 * MARGIN;
        int mapPixelsHigh = (lastRow - firstRow + 1) * mul + 2 * MARGIN;
        Decoded decoded = new Decoded();
        decoded.offSet = new int[]{firstRow * mul, firstColumn * mul};
        // The larger ratio so both sides fit; below 1 a small map is enlarged. E.g. 1000x500 map
        // pixels in a 500x500 view: rate 2, bitmap 500x250, offsetY 125.
        decoded.rate = width > 0 && height > 0
                ? Math.max((float) mapPixelsWide / width, (float) mapPixelsHigh / height) : 1;
        // At least 1 because createBitmap rejects a zero width or height.
        int bitmapWidth = Math.max(1, (int) (mapPixelsWide / decoded.rate));
        int bitmapHeight = Math.max(1, (int) (mapPixelsHigh / decoded.rate));
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        for (int py = 0; py < bitmapHeight; py++) {
            // Each bitmap pixel samples the map pixel at px * rate; negative values fall in the
            // margin and stay transparent (0).
            int mapY = (int) (py * decoded.rate) - MARGIN;
            for (int px = 0; px < bitmapWidth; px++) {
                int mapX = (int) (px * decoded.rate) - MARGIN;
                if (mapX < 0 || mapY < 0) {
                    continue;
                }
                int r = firstRow + mapY / mul;
                int c = firstColumn + mapX / mul;
                // Past the last known row or column is the right or bottom margin.
                if (r > lastRow || c > lastColumn) {
                    continue;
                }
                char cell = cells.charAt(r * columns + c);
                // '0' and any other character stay transparent.
                if (cell == '1') {
                    pixels[py * bitmapWidth + px] = FLOOR_COLOR;
                } else if (cell == '2') {
                    pixels[py * bitmapWidth + px] = OBSTACLE_COLOR;
                }
            }
        }
        decoded.map = Bitmap.createBitmap(pixels, bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        // Centres the bitmap; not negative because rate makes it fit the view.
        decoded.offsetX = width > 0 ? (width - bitmapWidth) / 2f : 0;
        decoded.offsetY = height > 0 ? (height - bitmapHeight) / 2f : 0;
        return decoded;
    }

    private static Bitmap drawPath(Decoded decoded, int[] pathX, int[] pathY) {
        Bitmap path = Bitmap.createBitmap(decoded.map.getWidth(), decoded.map.getHeight(), Bitmap.Config.ARGB_8888);
        if (pathX == null || pathY == null) {
            return path;
        }
        Canvas canvas = new Canvas(path);
        Paint paint = new Paint();
        paint.setColor(PATH_COLOR);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        int count = Math.min(pathX.length, pathY.length);
        // Starts at 1 to join point i-1 to i, so a single point draws nothing; entries past the
        // shorter array are ignored.
        for (int i = 1; i < count; i++) {
            // Device y is horizontal and x vertical; divided by rate because mapPixelX/Y give
            // unscaled map pixels.
            canvas.drawLine(mapPixelX(decoded, pathY[i - 1]) / decoded.rate, mapPixelY(decoded, pathX[i - 1]) / decoded.rate,
                    mapPixelX(decoded, pathY[i]) / decoded.rate, mapPixelY(decoded, pathX[i]) / decoded.rate, paint);
        }
        return path;
    }

    /**
     * Map pixels for PolylineView: [0,1] the path's start, [2,3] the charger (the start when it is
     * unknown), [4,5] the robot (the path's end, the charger without a path); all 0 when nothing
     * is known.
     */
    private static int[] points(Decoded decoded, int chargerX, int chargerY, int[] pathX, int[] pathY) {
        int[] points = new int[6];
        boolean hasPath = pathX != null && pathY != null && pathX.length > 0 && pathY.length > 0;
        // The charger is unknown only when both coordinates are -1.
        boolean hasCharger = !(chargerX == -1 && chargerY == -1);
        if (hasPath) {
            points[0] = mapPixelX(decoded, pathY[0]);
            points[1] = mapPixelY(decoded, pathX[0]);
            // The shorter length keeps mismatched arrays in bounds.
            int last = Math.min(pathX.length, pathY.length) - 1;
            points[4] = mapPixelX(decoded, pathY[last]);
            points[5] = mapPixelY(decoded, pathX[last]);
        }
        if (hasCharger) {
            points[2] = mapPixelX(decoded, chargerY);
            points[3] = mapPixelY(decoded, chargerX);
            if (!hasPath) {
                points[4] = points[2];
                points[5] = points[3];
            }
        } else {
            points[2] = points[0];
            points[3] = points[1];
        }
        return points;
    }

    private static int mapPixelX(Decoded decoded, int deviceY) {
        // The scaled coordinate is truncated to whole cells before multiplying by MUL.
        return (int) (deviceY * PolylineView.ratef) * Constants.MUL - decoded.offSet[1] + MARGIN;
    }

    private static int mapPixelY(Decoded decoded, int deviceX) {
        return (int) (deviceX * PolylineView.ratef) * Constants.MUL - decoded.offSet[0] + MARGIN;
    }

    /**
     * Null in gives null out, which drawPath and points treat as no path.
     */
    private static int[] toInts(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        int[] values = new int[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getInt(i);
        }
        return values;
    }
}
