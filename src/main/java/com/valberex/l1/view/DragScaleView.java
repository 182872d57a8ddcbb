/*
 * Provides a draggable, resizable overlay that sits on a map, drawn either as a filled rectangle
 * with corner handles and a name (wall and region types) or as a single bitmap marker (the dot
 * types). onTouch picks a corner, edge or center with getDirection, then the
 * left/right/top/bottom/center helpers edit the bounds and re-layout the view, with finger deltas
 * divided by mScale. getLocationString and the getView* methods turn pixel bounds into sweeper
 * coordinates through the MapImageUtil offsets, PolylineView rate, offSet and ratef, and
 * Constants.MUL; setLocation runs the same chain in reverse to fill the init* bounds. onDraw uses
 * those init* bounds on its first pass, so setLocation has to run before the first draw for a
 * stored position to show; otherwise the view is centered. The saveType, operation and stamp
 * fields are written into the strings the conversion methods return.
 */
package com.valberex.l1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.branoro.yx_library.R;
import com.valberex.l1.bean.Point;
import com.valberex.l1.manager.VirtualWallManager;
import com.valberex.l1.mapping.MapImageUtil;
import com.valberex.l1.mapping.PolylineView;
import com.valberex.l1.util.Constants;
import com.valberex.l1.util.IntersectUtils;
import com.yx.sweeper.MapView;

/**
 * The view registers itself as its own touch listener, so all gestures arrive in onTouch whichever
 * constructor is used.
 */
public class DragScaleView extends View implements View.OnTouchListener {
    private static final String TAG = "DragScaleView";
    /**
     * The view type picks the colors and bitmaps loaded in the constructor, the drawing branch in
     * onDraw and the string format in getLocationString.
     */
    public static final int VIEW_TYPE_VIRTUAL_WALL = 1;
    public static final int VIEW_TYPE_WHICH_TO_SWEEP = 2;
    public static final int VIEW_TYPE_DOT_TO_SWEEP = 3;
    public static final int VIEW_TYPE_DOT_TO_SWEEP_BODY = 4;
    public static final int VIEW_TYPE_DOT_TO_SWEEP_FOOT = 5;

    /**
     * These are the zone codes returned by getDirection and switched on during a move; they only
     * need to be distinct. After ACTION_UP, dragDirection is 0, which matches none of them and
     * falls to the default branch.
     */
    private static final int LEFT = 22;
    private static final int LEFT_TOP = 17;
    private static final int LEFT_BOTTOM = 19;
    private static final int TOP = 21;
    private static final int RIGHT_TOP = 18;
    private static final int RIGHT_BOTTOM = 20;
    private static final int RIGHT = 24;
    private static final int BOTTOM = 23;
    private static final int CENTER = 25;

    /**
     * The same value is also the inset at which the rectangle is drawn, the amount removed from
     * each edge in coordinate conversion, and how far an edge may pass outside the parent.
     */
    private int offset = 20;//用户触摸的容差值，这里的容差是允许用户的手指偏离图片边沿20个像素
    /**
     * These hold the raw screen position of the previous touch event and are refreshed after every
     * move, so each dx and dy is the step since the last event, not since the touch began.
     */
    protected int lastX, lastY;
    /**
     * These bounds are saved on each normal onDraw and restored when the view is found laid out at
     * the parent's full size.
     */
    private int lastRight, lastLeft, lastBottom, lastTop;
    /**
     * These working bounds are captured on ACTION_DOWN, edited by the edge helpers, and applied
     * with layout after each non-center move.
     */
    private int oriLeft, oriRight, oriTop, oriBottom;
    /**
     * These are scratch values overwritten by getLocationString, the getView* methods and
     * setLocation; center and getDirection use locals of the same names instead.
     */
    private int bottom, top, left, right;
    protected Paint paint = new Paint();
    /**
     * Width and height are read from parentView only on the first draw and stay 0 until then; the
     * clamps in center, bottom and right use them.
     */
    protected int screenHeight;// 屏幕高度
    protected int screenWidth;// 屏幕宽度
    private int dragDirection;
    private View parentView = null;
    private boolean focus = true;
    /**
     * While true, the next onDraw only positions the view and returns; setFirstDraw(true) forces a
     * new positioning pass.
     */
    boolean isFirstDraw = true;
    private VirtualWallManager virtualWallManager = null;
    private int dragScaleType = VIEW_TYPE_VIRTUAL_WALL;
    /**
     * A value of -1 in all four means no stored position; onDraw tests all four together, and
     * resetInitPoint restores this state.
     */
    private int initLeft = -1, initTop = -1, initRight = -1, initBottom = -1;
    private String areaName = "";
    private boolean isTouch = false;
    private boolean isEditable = false;
    private boolean selectMore = false;
    private boolean isChoice = false;
    /**
     * This holds 0, 1 or 2; the string builders write it into the "saveType" field and several
     * branches change it as a side effect.
     */
    private int saveType = 0;
    private boolean isFirst = false;

    Bitmap powerBitmap = null;
    Bitmap choice = null;
    Bitmap noChoice = null;

    /**
     * These offsets center the dot bitmap in a 200-pixel box and are set only for the DOT_TO_SWEEP
     * type; for a 60-pixel-wide bitmap the left offset is (200 - 60) / 2 = 70.
     */
    int dotLeftOffset = 0;
    int dotTopOffset = 0;
    Bitmap powerBitmapfoot = null;
    Bitmap powerBitmapbody = null;
    /**
     * zoomOffset and animEnd set these; onDraw uses them to place the dot after an animation, and
     * ACTION_UP adds the offsets to the reported click point.
     */
    float updateDx, updateDy, updateX, updateY;

    private float mScale = 1.0F;
    private long stamp = 0;
    /**
     * Any drag move sets this to 2; when it is nonzero, getLocationString appends the real stamp
     * instead of 0.
     */
    private int operation = 0;

    /**
     * The body and foot types take their bitmap branch in onDraw only after animStart sets this;
     * before that they fall through to the rectangle drawing.
     */
    Boolean isUpdateStart = false;
    public Boolean isUpdateEnd = false;

    private int stroke_color;
    private int fill_color;
    /**
     * This is the sum of the four init edges as text, "-4" at start, which setLocation compares
     * before and after updating them.
     */
    String lastLocationStr = "" + (initBottom + initLeft + initRight + initTop);
    /**
     * This is true from ACTION_DOWN until the first ACTION_MOVE; ACTION_UP reports a click only if
     * it is still true.
     */
    private boolean isClick = false;

    private clickListener mClickListener = null;

    private boolean reset = false;

    /**
     * Wall and region types load their stroke and fill colors and two checkbox bitmaps; each dot
     * type loads only its own marker bitmap. The remaining fields keep their defaults, so a dot
     * view's colors are 0 and a rectangle view's marker bitmaps are null.
     */
    public DragScaleView(Context context, View parentView,
                         VirtualWallManager virtualWallManagerger, int dragScaleType,
                         Point point, int visible) {
        super(context);
        this.parentView = parentView;
        this.virtualWallManager = virtualWallManagerger;
        setVisibility(visible);
        this.dragScaleType = dragScaleType;
        if (dragScaleType == VIEW_TYPE_VIRTUAL_WALL) {
            stroke_color = getResources().getColor(R.color.virtual_wall_stroke);
            fill_color = getResources().getColor(R.color.virtual_wall_fill);
            choice = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.forbidden_choice);
            noChoice = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.forbidden_nochoice);
        } else if (dragScaleType == VIEW_TYPE_WHICH_TO_SWEEP) {
            stroke_color = getResources().getColor(R.color.which_to_clean_stroke);
            fill_color = getResources().getColor(R.color.which_to_clean_fill);
            choice = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.region_choice);
            noChoice = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.region_nochoice);
        } else if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP) {
            powerBitmap = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.dot_clean_location);
            // For a 60 by 72 bitmap this gives dotLeftOffset 70 and dotTopOffset 64, centering it
            // in the 200 by 200 box used for dot views.
            dotLeftOffset = (200 - powerBitmap.getWidth()) / 2;
            dotTopOffset = (200 - powerBitmap.getHeight()) / 2;
        } else if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP_BODY) {
            powerBitmapbody = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.dot_clean_location_body);
        } else if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP_FOOT) {
            powerBitmapfoot = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.dot_clean_location_foot);
        }
        this.setOnTouchListener(this);
    }

    /**
     * Touch deltas are divided by this value, so with a scale of 2 a finger move of 40 raw pixels
     * shifts an edge by 20.
     */
    public void setScale(float scale) {
        mScale = scale;
    }

    /**
     * This flag is read only by the body and foot branches of onDraw, and nothing in this class
     * clears it.
     */
    public void animStart() {
        isUpdateStart = true;
    }

    /**
     * The offsets are subtracted when onDraw places the dot after animEnd, and added to the click
     * point reported on ACTION_UP.
     */
    public void zoomOffset(float dx, float dy) {
        updateDx = dx;
        updateDy = dy;
    }

    /**
     * Clearing isTouch lets the next onDraw re-layout the dot from updateX and updateY;
     * isUpdateEnd selects that placement.
     */
    public void animEnd(float x, float y) {
        updateX = x;
        updateY = y;
        isTouch = false;
        isUpdateEnd = true;
    }

    /**
     * These layout-inflation constructors only register the listener; colors, bitmaps and
     * parentView stay unset and the type stays VIEW_TYPE_VIRTUAL_WALL.
     */
    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    public DragScaleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOnTouchListener(this);
    }


    /**
     * Each edge goes through the same chain: remove the inset or dot anchor and the map offset,
     * multiply by rate, subtract 10, add the crossed PolylineView offset, then divide by MUL and
     * by ratef. The fields are ints, so every compound step drops any fraction. For example, with
     * view left 100, map offset 30, rate 2, offSet[1] 50, MUL 10 and ratef 1: 100 + 20 - 30 = 90,
     * then 180, 170, 220 and 22. The save and delete flags only change which saveType is written
     * for region views.
     */
    public String getLocationString(boolean save, boolean delete) {
        //这里需要对保存的坐标进行处理，因为资源图片有外边距，对于触摸点来说需要去除，需要去除的外边距的包括两部分，一部分是资源图片的外边距20，一部分是地图的偏移量
        if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP) {
            // For a dot the position is an anchor point, not a corner: the bitmap's horizontal
            // middle and a point five-sixths down its height. With a 60 by 72 bitmap that is 100
            // and 124 pixels inside the view.
            left = getLeft() + dotLeftOffset + powerBitmap.getWidth() / 2 - (int) MapImageUtil.offsetX;
            top = getTop() + dotTopOffset + powerBitmap.getHeight() / 6 * 5 - (int) MapImageUtil.offsetY;
        } else {
            left = getLeft() + offset - (int) MapImageUtil.offsetX;
            top = getTop() + offset - (int) MapImageUtil.offsetY;
        }

        // Right and bottom always use the rectangle inset; for dot types they are computed but not
        // written into the result.
        right = getRight() - offset - (int) MapImageUtil.offsetX;
        bottom = getBottom() - offset - (int) MapImageUtil.offsetY;
        Log.d(TAG, "getLocationString left0: " + left + " top0: " + top + " right0: " + right + " bottom0:" + bottom);

        //放大到地图尺寸
        left *= PolylineView.rate;
        right *= PolylineView.rate;
        bottom *= PolylineView.rate;
        top *= PolylineView.rate;

        //这里x和y进行调换了，为了和扫地机统一
        left -= 10;
        // The inverse steps in setLocation must stay in mirrored order: offSet[1] goes with left
        // and right, and offSet[0] with top and bottom.
        left += PolylineView.offSet[1];

        right -= 10;
        right += PolylineView.offSet[1];

        top -= 10;
        top += PolylineView.offSet[0];

        bottom -= 10;
        bottom += PolylineView.offSet[0];

        //缩小到扫地机尺寸
        left /= Constants.MUL;
        right /= Constants.MUL;
        bottom /= Constants.MUL;
        top /= Constants.MUL;

        left /= PolylineView.ratef;
        right /= PolylineView.ratef;
        bottom /= PolylineView.ratef;
        top /= PolylineView.ratef;

        Log.d(TAG, "left2: " + left + " top2: " + top + " right2: " + right + " bottom2:" + bottom);
        String locationStr = "";
        //返回这些值的目的就是供扫地机确定坐标，返回的四个坐标点中，左上和右上的值相同，左下和右下的值相同，x和y位置是反向对应的。所以这里如果ltx是左上角的x的话，按照扫地机的计算方式，那就ltx应该是左下角的x坐标
        if (dragScaleType == VIEW_TYPE_WHICH_TO_SWEEP) {
            // The delete branch is checked first and keeps whatever saveType is already stored, so
            // a deletion does not change it.
            if (delete) {
                locationStr = new StringBuilder().append("\n\"ltx\":").append(top).
                        append(",\n\"lty\":").append(left).append(",\n\"lbx\":").append(bottom).append(",\n\"lby\":")
                        .append(left).append(",\n\"rtx\":").append(top).append(",\n\"rty\":").append(right)
                        .append(",\n\"rbx\":").append(bottom).append(",\n\"rby\":")
                        .append(right)
                        .append(",\n\"name\":")
                        .append("\"").append(areaName).append("\"")
                        .append(",\n\"status\":0,")
                        .append("\n\"saveType\":").append(getSaveType())
                        .append(",\n\"operation\":").append(getOperation())
                        .toString();
            } else if (isSelectMore() && !isChoice()) {
                // In multi-select mode an unchosen area is written as type 1, and the stored
                // saveType is updated to match.
                locationStr = new StringBuilder().append("\n\"ltx\":").append(top)
                        .append(",\n\"lty\":").append(left)
                        .append(",\n\"lbx\":").append(bottom)
                        .append(",\n\"lby\":").append(left)
                        .append(",\n\"rtx\":").append(top)
                        .append(",\n\"rty\":").append(right)
                        .append(",\n\"rbx\":").append(bottom)
                        .append(",\n\"rby\":").append(right)
                        .append(",\n\"name\":").append("\"").append(areaName).append("\"")
                        .append(",\n\"status\":0,")
                        .append("\n\"saveType\":").append(1)
                        .append(",\n\"operation\":").append(getOperation())
                        .toString();
                setSaveType(1);
            } else if ((isSelectMore() && isChoice()) || isFocus()) {
                // A chosen area in multi-select mode, or a focused area in single mode, is written
                // as type 2.
                locationStr = new StringBuilder().append("\n\"ltx\":").append(top)
                        .append(",\n\"lty\":").append(left)
                        .append(",\n\"lbx\":").append(bottom)
                        .append(",\n\"lby\":").append(left)
                        .append(",\n\"rtx\":").append(top)
                        .append(",\n\"rty\":").append(right)
                        .append(",\n\"rbx\":").append(bottom)
                        .append(",\n\"rby\":").append(right)
                        .append(",\n\"name\":").append("\"").append(areaName).append("\"")
                        .append(",\n\"status\":0,")
                        .append("\n\"saveType\":").append(2)
                        .append(",\n\"operation\":").append(getOperation())
                        .toString();
                setSaveType(2);
            } else {
                // When not saving, an unfocused single-mode area is forced to type 1 before its
                // value is written.
                if (!save) {
                    setSaveType(1);
                }
                locationStr = new StringBuilder().append("\n\"ltx\":").append(top)
                        .append(",\n\"lty\":").append(left)
                        .append(",\n\"lbx\":").append(bottom)
                        .append(",\n\"lby\":").append(left)
                        .append(",\n\"rtx\":").append(top)
                        .append(",\n\"rty\":").append(right)
                        .append(",\n\"rbx\":").append(bottom)
                        .append(",\n\"rby\":").append(right)
                        .append(",\n\"name\":").append("\"").append(areaName).append("\"")
                        .append(",\n\"status\":0,")
                        .append("\n\"saveType\":").append(getSaveType())
                        .append(",\n\"operation\":").append(getOperation())
                        .toString();
            }
            // The result has no enclosing braces, and the stamp key always comes last; it is the
            // stored stamp only after an operation was recorded.
            if (getOperation() != 0) {
                locationStr = locationStr + ",\n\"stamp\":" + getStamp();
            } else {
                locationStr = locationStr + ",\n\"stamp\":0";
            }
        } else if (dragScaleType == VIEW_TYPE_VIRTUAL_WALL) {
            // Wall areas are always written as type 2, whatever the save and delete flags say.
            locationStr = new StringBuilder().append("\n\"ltx\":").append(top)
                    .append(",\n\"lty\":").append(left)
                    .append(",\n\"lbx\":").append(bottom)
                    .append(",\n\"lby\":").append(left)
                    .append(",\n\"rtx\":").append(top)
                    .append(",\n\"rty\":").append(right)
                    .append(",\n\"rbx\":").append(bottom)
                    .append(",\n\"rby\":").append(right)
                    .append(",\n\"name\":").append("\"").append(areaName).append("\"")
                    .append(",\n\"status\":0,")
                    .append("\n\"saveType\":").append(2)
                    .append(",\n\"operation\":").append(getOperation())
                    .toString();
            setSaveType(2);
            if (getOperation() != 0) {
                locationStr = locationStr + ",\n\"stamp\":" + getStamp();
            } else {
                locationStr = locationStr + ",\n\"stamp\":0";
            }
        } else {
            // Dot, body and foot types write a single point, again with the axes crossed: PointX
            // comes from top and PointY from left. Body and foot use the inset path above, because
            // only DOT_TO_SWEEP uses the marker anchor.
            locationStr = new StringBuilder()
                    .append("\"PointX\":").append(top)
                    .append(",\"PointY\":").append(left)
                    .toString();
        }
        return locationStr;
    }

    /**
     * This runs the same one-edge conversion as getLocationString, but as if the edge had moved by
     * dx, so the drag helpers can check the size in sweeper units before accepting a move. It
     * overwrites the left field as a side effect.
     */
    public int getViewLeft(int dx) {
        if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP) {
            left = getLeft() + dx + dotLeftOffset + powerBitmap.getWidth() / 2 - (int) MapImageUtil.offsetX;
        } else {
            left = getLeft() + dx + offset - (int) MapImageUtil.offsetX;
        }
        left *= PolylineView.rate;
        left -= 10;
        left += PolylineView.offSet[1];
        left /= Constants.MUL;
        left /= PolylineView.ratef;

        return left;
    }

    /**
     * This is the vertical counterpart of getViewLeft and overwrites the top field; for dots it
     * uses the same five-sixths anchor.
     */
    public int getViewTop(int dy) {
        if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP) {
            top = getTop() + dy + dotTopOffset + powerBitmap.getHeight() / 6 * 5 - (int) MapImageUtil.offsetY;
        } else {
            top = getTop() + dy + offset - (int) MapImageUtil.offsetY;
        }
        top *= PolylineView.rate;
        top -= 10;
        top += PolylineView.offSet[0];
        top /= Constants.MUL;
        top /= PolylineView.ratef;

        return top;
    }

    /**
     * Right always uses the rectangle inset, even for dots; it overwrites the right field.
     */
    public int getViewRight(int dx) {
        right = getRight() + dx - offset - (int) MapImageUtil.offsetX;
        right *= PolylineView.rate;
        right -= 10;
        right += PolylineView.offSet[1];
        right /= Constants.MUL;
        right /= PolylineView.ratef;

        return right;
    }

    /**
     * Bottom always uses the rectangle inset, even for dots; it overwrites the bottom field.
     */
    public int getViewBottom(int dy) {
        bottom = getBottom() + dy - offset - (int) MapImageUtil.offsetY;
        bottom *= PolylineView.rate;
        bottom -= 10;
        bottom += PolylineView.offSet[0];
        bottom /= Constants.MUL;
        bottom /= PolylineView.ratef;

        return bottom;
    }

    /**
     * This writes an all-zero area with an empty name and resets saveType to 0. The wall form
     * leaves out "status", and only the region form has a "status" field. Operation is always 0
     * and the stamp is always appended.
     */
    public String getInvisibleLocationStr() {
        String locationStr = "";
        if (dragScaleType == VIEW_TYPE_WHICH_TO_SWEEP) {
            locationStr = new StringBuilder()
                    .append("\n\"ltx\":").append(0)
                    .append(",\n\"lty\":").append(0)
                    .append(",\n\"lbx\":").append(0)
                    .append(",\n\"lby\":").append(0)
                    .append(",\n\"rtx\":").append(0)
                    .append(",\n\"rty\":").append(0)
                    .append(",\n\"rbx\":").append(0)
                    .append(",\n\"rby\":").append(0)
                    .append(",\n\"name\":").append("\"\"")
                    .append(",\n\"status\":0,")
                    .append("\n\"saveType\":").append(0)
                    .toString();
        } else if (dragScaleType == VIEW_TYPE_VIRTUAL_WALL) {
            locationStr = new StringBuilder()
                    .append("\n\"ltx\":").append(0)
                    .append(",\n\"lty\":").append(0)
                    .append(",\n\"lbx\":").append(0)
                    .append(",\n\"lby\":").append(0)
                    .append(",\n\"rtx\":").append(0)
                    .append(",\n\"rty\":").append(0)
                    .append(",\n\"rbx\":").append(0)
                    .append(",\n\"rby\":").append(0)
                    .append(",\n\"name\":").append("\"\"")
                    .append(",\n\"saveType\":").append(0)
                    .toString();
        }
        setSaveType(0);
        // For dot types locationStr is still empty here, so the result begins with a comma
        // followed by only the stamp and operation.
        locationStr += ",\n\"stamp\":" + getStamp() + ",\n\"operation\":0";
        Log.d(TAG, "getInvisibleLocationStr locationStr : " + locationStr);
        return locationStr;
    }

    /**
     * This is the inverse of getLocationString: multiply by ratef and MUL, subtract the crossed
     * offSet, add 10, divide by rate, then add the map offset. Dots also step back from the anchor
     * to the box corner. The results become the init* bounds used by onDraw. It returns true only
     * when the sum of the four new bounds equals the sum before the call.
     */
    public boolean setLocation(Point point) {
        lastLocationStr = "" + (initBottom + initLeft + initRight + initTop);
        //这里需要对坐标进行处理
        top = point.getTop();
        bottom = point.getBottom();
        left = point.getLeft();
        right = point.getRight();
        //乘以MUL，但是不用定位点的偏移
        top = (int) (top * PolylineView.ratef);
        top *= Constants.MUL;

        top -= PolylineView.offSet[0];
        top += 10;
        top /= PolylineView.rate;
        // Only top and left are shifted by the dot anchor, because a dot's box is built from those
        // two plus a fixed 200.
        if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP) {
            top = top + (int) MapImageUtil.offsetY - dotTopOffset - powerBitmap.getHeight() / 6 * 5;
        } else {
            top = top + (int) MapImageUtil.offsetY;
        }

        bottom = (int) (bottom * PolylineView.ratef);
        bottom *= Constants.MUL;
        bottom -= PolylineView.offSet[0];
        bottom += 10;
        bottom /= PolylineView.rate;
        bottom = bottom + (int) MapImageUtil.offsetY;
        //乘以MUL，但是不用定位点的偏移
        left = (int) (left * PolylineView.ratef);
        left *= Constants.MUL;
        left -= PolylineView.offSet[1];
        left += 10;
        left /= PolylineView.rate;
        if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP) {
            left = left + (int) MapImageUtil.offsetX - dotLeftOffset - powerBitmap.getWidth() / 2;
        } else {
            left = left + (int) MapImageUtil.offsetX;
        }

        right = (int) (right * PolylineView.ratef);
        right *= Constants.MUL;
        right -= PolylineView.offSet[1];
        right += 10;
        right /= PolylineView.rate;
        right = right + (int) MapImageUtil.offsetX;

        // A dot gets a fixed 200 by 200 box. Rectangles are grown outward by the inset on each
        // side, undoing the inset that getLocationString removes.
        if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP) {
            initBottom = top + 200;
            initLeft = left;
            initRight = left + 200;
            initTop = top;
        } else {
            initBottom = bottom + offset;
            initLeft = left - offset;
            initRight = right + offset;
            initTop = top - offset;
        }
        areaName = point.getName();
        Log.d(TAG, "setLocation initLeft0: " + initLeft + "initTop0: " + initTop + "initRight0: " + initRight + "initBottom0: " + initBottom);

        // Equality is judged on the sum of the four edges alone, so moving one edge up by as much
        // as another moves down also returns true.
        String currentLocationStr = "" + (initBottom + initLeft + initRight + initTop);
        if (lastLocationStr.equals(currentLocationStr)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * After this reset, the next first-pass onDraw centers the view instead of using a stored
     * position.
     */
    public void resetInitPoint() {
        initBottom = -1;
        initLeft = -1;
        initRight = -1;
        initTop = -1;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dp2Px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 2.625, 10 dp
        // gives 26.25 + 0.5 = 26.75, which becomes 26.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        Log.d(TAG, "onDraw : " + dragScaleType);

        if (isFirstDraw) {
            screenHeight = parentView.getHeight();
            screenWidth = parentView.getWidth();

            isTouch = false;
            if (initLeft == -1 && initTop == -1 && initRight == -1 && initBottom == -1) {
                Log.d(TAG, "screenHeight: " + screenHeight + "screenWidth: " + screenWidth);
                // With no stored position the view becomes a 400-pixel square around (width / 2,
                // (height - 900) / 2); a 1080 by 2000 parent gives layout(340, 350, 740, 750).
                this.layout(screenWidth / 2 - 200, (screenHeight - 900) / 2 - 200, screenWidth / 2 + 200, (screenHeight - 900) / 2 + 200);
            } else {
                this.layout(initLeft, initTop, initRight, initBottom);
                Log.d(TAG, "initLeft: " + initLeft + "initTop: " + initTop + "initRight: " + initRight + "initBottom: " + initBottom);
            }

            isFirstDraw = false;
            this.invalidate();
            return;
        } else {
            // If the view has taken the parent's full size, it is put back at the last bounds
            // saved here, and drawing waits for the next pass.
            if (this.getWidth() == screenWidth && this.getHeight() == screenHeight) {
                this.layout(lastLeft, lastTop, lastRight, lastBottom);
                Log.d(TAG, "refresh no view change");
                this.invalidate();
                return;
            }

            lastLeft = this.getLeft();
            lastTop = this.getTop();
            lastRight = this.getRight();
            lastBottom = this.getBottom();
        }

        // Unless a drag is in progress, the body marker is laid out as a 200-pixel box at the
        // stored or default spot, then drawn centered inside it.
        if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP_BODY && isUpdateStart) {
            if (!isTouch) {
                if (initLeft == -1 && initTop == -1 && initRight == -1 && initBottom == -1)
                    this.layout(screenWidth / 2 - 100, (screenHeight - 900) / 2 - 100, screenWidth / 2 + 100, (screenHeight - 900) / 2 + 100);
                else
                    this.layout(initLeft, initTop, initRight, initBottom);
            }

            int drawLeft = (200 - powerBitmapbody.getWidth()) / 2;
            int drawTop = (200 - powerBitmapbody.getHeight()) / 2;
            Log.d(TAG, "powerBitmapbody,drawLeft: " + drawLeft + ", drawTop: " + drawTop);
            canvas.drawBitmap(powerBitmapbody, drawLeft, drawTop, null);
            return;
        }

        if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP_FOOT && isUpdateStart) {

            if (!isTouch) {
                if (initLeft == -1 && initTop == -1 && initRight == -1 && initBottom == -1)
                    this.layout(screenWidth / 2 - 100, (screenHeight - 900) / 2 - 100, screenWidth / 2 + 100, (screenHeight - 900) / 2 + 100);
                else
                    this.layout(initLeft, initTop, initRight, initBottom);
            }

            int drawLeft = (200 - powerBitmapfoot.getWidth()) / 2;
            int drawTop = (200 - powerBitmapfoot.getHeight()) / 2;
            Log.d(TAG, "powerBitmapbody,drawLeft: " + drawLeft + ", drawTop: " + drawTop);
            canvas.drawBitmap(powerBitmapfoot, drawLeft, drawTop, null);
            return;
        }

        // While not dragging, a dot with isUpdateEnd set is laid out so its anchor lands at
        // (updateX - updateDx, updateY - updateDy). Without isUpdateEnd it uses the stored bounds,
        // or keeps its layout if there are none. With updateX 500, a 60-pixel bitmap and no
        // offset, left = 500 - 70 - 30 = 400, and the anchor is at 400 + 100 = 500.
        if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP) {
            if (!isTouch) {
                if (initLeft == -1 && initTop == -1 && initRight == -1 && initBottom == -1) {
                    if (isUpdateEnd) {
                        Log.i(TAG, "offsetX:" + MapImageUtil.offsetX + ",offsetY:" + MapImageUtil.offsetY);
                        this.layout((int) (updateX - dotLeftOffset - powerBitmap.getWidth() / 2 - updateDx), (int) (updateY - dotTopOffset - powerBitmap.getHeight() / 6 * 5 - updateDy)
                                , (int) (updateX - dotLeftOffset - powerBitmap.getWidth() / 2 + 200 - updateDx), (int) (updateY - dotTopOffset - powerBitmap.getHeight() / 6 * 5 + 200 - updateDy));
                    }
                } else {
                    if (isUpdateEnd) {
                        this.layout((int) (updateX - dotLeftOffset - powerBitmap.getWidth() / 2 - updateDx), (int) (updateY - dotTopOffset - powerBitmap.getHeight() / 6 * 5 - updateDy)
                                , (int) (updateX - dotLeftOffset - powerBitmap.getWidth() / 2 + 200 - updateDx), (int) (updateY - dotTopOffset - powerBitmap.getHeight() / 6 * 5 + 200 - updateDy));
                    } else {
                        Log.i(TAG, "else powerBitmap,left: " + initLeft + ",top: " + initTop + ",right: " + initRight + ",bottom: " + initBottom);
                        this.layout(initLeft, initTop, initRight, initBottom);
                    }
                }
            }
            int drawLeft = (200 - powerBitmap.getWidth()) / 2;
            int drawTop = (200 - powerBitmap.getHeight()) / 2;
            Log.d(TAG, "xxxx powerBitmap,drawLeft: " + drawLeft + ", drawTop: " + drawTop);
            canvas.drawBitmap(powerBitmap, drawLeft, drawTop, null);
            return;
        }

        Log.d(TAG, "screenHeight: " + screenHeight + "screenWidth: " + screenWidth);

        // The fill is inset by offset on every side, so the margin around it is only touch area
        // and is never painted.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill_color);
        canvas.drawRect(offset, offset, this.getWidth() - offset,
                this.getHeight() - offset, paint);

        //画四个边角
        if (focus) {
            // The corner dots have a radius equal to the inset and are centered on the inset
            // corners, so they reach the view's outer edges.
            paint.setStrokeWidth(4);
            paint.setStyle(Paint.Style.STROKE);//空心矩形
            paint.setColor(stroke_color);
            canvas.drawRect(offset, offset, this.getWidth() - offset,
                    this.getHeight() - offset, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(stroke_color);
            int radius = 20;
            canvas.drawCircle(offset, offset, radius, paint);
            canvas.drawCircle(this.getWidth() - offset, this.getHeight() - offset, radius, paint);
            canvas.drawCircle(offset, this.getHeight() - offset, radius, paint);
            canvas.drawCircle(this.getWidth() - offset, offset, radius, paint);
        }

        //限制name最大长度
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10 * density);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontHeight = fontMetrics.bottom - fontMetrics.top;
        // This centers the text baseline vertically; for height 400, font height 30 and descent 7
        // it gives 400 - 185 - 7 = 208.
        float textY = this.getHeight() - (this.getHeight() - fontHeight) / 2 - fontMetrics.bottom;


        if (!isSelectMore()) {
            int textWidth = (int) textPaint.measureText(areaName);//测量字符串宽度
            String temp = areaName;
            // Each pass removes three characters and appends "..", a net loss of one, until the
            // text fits inside the inset width; 12-character "Kitchen Area" becomes "Kitchen A..".
            // Once only two characters or fewer remain, the text becomes "..".
            while (textWidth > this.getWidth() - offset * 2) {
                if (temp.length() <= 2) {
                    temp = "..";
                    break;
                }
                temp = temp.substring(0, temp.length() - 3) + "..";
                textWidth = (int) textPaint.measureText(temp);
            }
            canvas.drawText(temp, this.getWidth() / 2, textY, textPaint);
        } else {
            // In multi-select mode the checkbox drawing replaces the centered name; the measured
            // width here is only logged.
            showCheckBox(canvas, isChoice, textPaint, textY);
            float name_width = textPaint.measureText(areaName);
            Log.d(TAG, "textWidth is " + name_width);
        }
    }

    /**
     * The name is truncated like the single-mode name, but so the checkbox bitmap plus the text
     * fit; the pair is then centered inside the inset width. A chosen area also gets the stroke
     * outline. Both checkbox states are measured with the choice bitmap's size.
     */
    private void showCheckBox(Canvas canvas, boolean isChoice,
                              TextPaint textPaint, float textY) {

        int textWidth = (int) textPaint.measureText(areaName);//测量字符串宽度
        int checkBoxAndTextWidth = textWidth + choice.getWidth();
        String temp = areaName;
        while (checkBoxAndTextWidth > this.getWidth() - offset * 2) {
            if (temp.length() <= 2) {
                temp = "..";
                break;
            }
            temp = temp.substring(0, temp.length() - 3) + "..";
            textWidth = (int) textPaint.measureText(temp);
            checkBoxAndTextWidth = textWidth + choice.getWidth();
        }

        // With width 400, inset 20 and a combined width of 200, the checkbox starts at (400 - 40 -
        // 200) / 2 + 20 = 100.
        int checkBoxLeftPadding = (this.getWidth() - 2 * offset - checkBoxAndTextWidth) / 2 + offset;
        int checkBoxTopPadding = this.getHeight() / 2 - choice.getHeight() / 2;

        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);//空心矩形
        if (isChoice) {
            canvas.drawBitmap(choice, checkBoxLeftPadding, checkBoxTopPadding, null);
            paint.setColor(stroke_color);
            canvas.drawRect(offset, offset, this.getWidth() - offset,
                    this.getHeight() - offset, paint);
        } else {
            canvas.drawBitmap(noChoice, checkBoxLeftPadding, checkBoxTopPadding, null);
        }

        //中心沿左放置
        textPaint.setTextAlign(Paint.Align.LEFT);
        int padding = checkBoxLeftPadding + choice.getWidth();
        canvas.drawText(temp, padding, textY, textPaint);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When not editable, every event is ignored. When editable, the method still returns false
        // in every case, leaving the event to the view's own handling.
        if (!isEditable) {
            return false;
        }
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The bounds and raw position are captured before any move. The zone comes from
                // view-local coordinates, so it does not depend on where the view sits.
                oriLeft = v.getLeft();
                oriRight = v.getRight();
                oriTop = v.getTop();
                oriBottom = v.getBottom();
                lastY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                //判断触摸点所在的区域
                dragDirection = getDirection(v, (int) event.getX(), (int) event.getY());
                // In multi-select mode a tap toggles selection and drops focus; otherwise the view
                // gains focus. Either way the manager's refreshWall runs on every down.
                if (selectMore) {
                    isChoice = !isChoice;
                    setFocus(false);
                    MapView.sendViewCountToWeex();
                } else {
                    if (!focus) {
                        setFocus(true);
                        MapView.sendViewCountToWeex();
                    }
                }
                virtualWallManager.refreshWall();
                isClick = true;

                if (!selectMore) {
                    setFocus(true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                isClick = false;
                // The raw delta is divided by the scale so the view follows the finger on a zoomed
                // map; 30 raw pixels at scale 1.5 gives 20.
                int dx = (int) ((event.getRawX() - lastX) / mScale);
                int dy = (int) ((event.getRawY() - lastY) / mScale);
                //暂时不允许扩大大小
                if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP && dragDirection != CENTER)
                    return false;
                // These are set only after the dot check above, so a rejected edge drag on a dot
                // marks nothing as changed.
                MapView.isAreaChanged = true;
                operation = 2;
                Log.d(TAG, "area is edit");

                // Corner zones apply two edge helpers, each editing the ori* bounds; center moves
                // the view at once and sets isTouch, which stops onDraw from re-laying out a dot
                // or marker mid-drag.
                switch (dragDirection) {
                    case LEFT:// 左边缘
                        left(v, dx);
                        break;
                    case RIGHT:// 右边缘
                        right(v, dx);
                        break;
                    case BOTTOM:// 下边缘
                        bottom(v, dy);
                        break;
                    case TOP:// 上边缘
                        top(v, dy);
                        break;
                    case LEFT_TOP:// 左上
                        left(v, dx);
                        top(v, dy);
                        break;
                    case RIGHT_TOP:// 右上
                        right(v, dx);
                        top(v, dy);
                        break;
                    case LEFT_BOTTOM:// 左下
                        left(v, dx);
                        bottom(v, dy);
                        break;
                    case RIGHT_BOTTOM:// 右下
                        right(v, dx);
                        bottom(v, dy);
                        break;
                    case CENTER:// 点击中心-->>移动
                        isTouch = true;
                        center(v, dx, dy);
                        break;
                    default:
                        break;
                }
                // 如果是拖动，不改变图片大小
                if (dragDirection != CENTER) {
                    // 更新图片的位置，左上右下的位置
                    v.layout(oriLeft, oriTop, oriRight, oriBottom);
                }
                // 更新最后一次手指的位置
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap with no move reports its point in parent coordinates plus the zoom offset;
                // event x 50 on a view at left 300 with updateDx 10 reports 360. Wall views then
                // call the manager's isClosePower.
                dragDirection = 0;
                if (mClickListener != null && isClick) {
                    mClickListener.setClickView(event.getX() + getLeft() + updateDx, event.getY() + getTop() + updateDy);
                }
                isClick = false;

                if (dragScaleType == VIEW_TYPE_VIRTUAL_WALL) {
                    virtualWallManager.isClosePower();
                }

                this.invalidate();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * This runs the same move handling as onTouch but sets none of the change flags or operation.
     * It does not capture ori* on down, so it works from the bounds saved by onTouch's last
     * ACTION_DOWN.
     */
    protected void delDrag(View v, MotionEvent event, int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) ((event.getRawX() - lastX) / mScale);
                int dy = (int) ((event.getRawY() - lastY) / mScale);
                //暂时不允许扩大大小
                if (dragScaleType == VIEW_TYPE_DOT_TO_SWEEP && dragDirection != CENTER)
                    return;
                switch (dragDirection) {
                    case LEFT:// 左边缘
                        left(v, dx);
                        break;
                    case RIGHT:// 右边缘
                        right(v, dx);
                        break;
                    case BOTTOM:// 下边缘
                        bottom(v, dy);
                        break;
                    case TOP:// 上边缘
                        top(v, dy);
                        break;
                    case LEFT_TOP:// 左上
                        left(v, dx);
                        top(v, dy);
                        break;
                    case RIGHT_TOP:// 右上
                        right(v, dx);
                        top(v, dy);
                        break;
                    case LEFT_BOTTOM:// 左下
                        left(v, dx);
                        bottom(v, dy);
                        break;
                    case RIGHT_BOTTOM:// 右下
                        right(v, dx);
                        bottom(v, dy);
                        break;
                    case CENTER:// 点击中心-->>移动
                        isTouch = true;
                        center(v, dx, dy);
                        break;
                    default:
                        break;
                }
                // 如果是拖动，不改变图片大小
                if (dragDirection != CENTER) {
                    // 更新图片的位置，左上右下的位置
                    v.layout(oriLeft, oriTop, oriRight, oriBottom);
                }
                // 更新最后一次手指的位置
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                dragDirection = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Only one listener is held; a later call replaces it, and passing null stops click reports.
     */
    public void setClickListener(clickListener listneer) {
        mClickListener = listneer;
    }

    public interface clickListener {
        void setClickView(float xx, float yy);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2Dp(float pxValue) {
        // Adding 0.5 rounds to the nearest dp; 30 pixels at density 3 gives 10.5, which becomes
        // 10.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * The whole view shifts without resizing. Views other than dots are clamped so they stay
     * within the parent, widened by the inset on each side. With inset 20 and a computed left of
     * -30, left becomes -20 and right becomes -20 plus the width; dots are not clamped.
     */
    private void center(View v, int dx, int dy) {
        Log.e(TAG, "center ------------------- >");
        int left = v.getLeft() + dx;
        int top = v.getTop() + dy;
        int right = v.getRight() + dx;
        int bottom = v.getBottom() + dy;

        if (dragScaleType != VIEW_TYPE_DOT_TO_SWEEP) {
            if (left < -offset) {
                left = -offset;
                right = left + v.getWidth();
            }
            if (right > screenWidth + offset) {
                right = screenWidth + offset;
                left = right - v.getWidth();
            }
            if (top < -offset) {
                top = -offset;
                bottom = top + v.getHeight();
            }
            if (bottom > screenHeight + offset) {
                bottom = screenHeight + offset;
                top = bottom - v.getHeight();
            }
        }

        v.layout(left, top, right, bottom);
    }

    /**
     * The move is skipped if the new height would drop below 20 sweeper units. Otherwise the top
     * is clamped to -offset and kept at least 80 pixels of inner height above the bottom, so with
     * oriBottom 500 and inset 20 it cannot go below 380. The first check reads the laid-out top,
     * not oriTop.
     */
    private void top(View v, int dy) {
        int height = getViewBottom(0) - getViewTop(dy);
        Log.d("limit", "top: height is " + height);
        if (height < 20) return;
        oriTop += dy;
        // 上下不能超出limit
        if (oriTop < -offset) {
            oriTop = -offset;
        }
        // 最小高度限制
        if (oriBottom - oriTop - 2 * offset < 80) {
            oriTop = oriBottom - 2 * offset - 80;
        }
    }

    /**
     * The move is skipped if the new height would drop below 20 sweeper units. Otherwise the
     * bottom is clamped to the parent height plus the inset and kept at least 80 inner pixels
     * below the top.
     */
    private void bottom(View v, int dy) {
        int height = getViewBottom(dy) - getViewTop(0);
        Log.d("limit", "bottom: height is " + height);
        if (height < 20) return;
        oriBottom += dy;
        if (oriBottom > screenHeight + offset) {
            oriBottom = screenHeight + offset;
        }
        if (oriBottom - oriTop - 2 * offset < 80) {
            oriBottom = oriTop + 80 + 2 * offset;
        }
    }

    /**
     * The move is skipped if the new width would drop below 20 sweeper units. Otherwise the right
     * edge is clamped to the parent width plus the inset and kept at least 80 inner pixels from
     * the left.
     */
    private void right(View v, int dx) {
        int width = getViewRight(dx) - getViewLeft(0);
        Log.d("limit", "right: width is " + width);
        if (width < 20) return;
        oriRight += dx;
        if (oriRight > screenWidth + offset) {
            oriRight = screenWidth + offset;
        }
        // 最小宽度限制
        if (oriRight - oriLeft - 2 * offset < 80) {
            oriRight = oriLeft + 2 * offset + 80;
        }
    }

    //检测虚拟墙与充电座所在圆区域是否相交
    public boolean isClosePower() {
        // This returns false unless the view is a wall, PolylineView.powerPositionX is nonzero and
        // startAndEndPoints is set. The circle center is entries 2 and 3 mapped back to view
        // pixels with rate and the map offset. The box is the view center with half-extents shrunk
        // by 20; a 400 by 300 view at left 100 gives center x 300 and half-extents 180 and 130.
        // The result of IntersectUtils.BoxCircleIntersect with PolylineView.circleR is returned.
        if (dragScaleType == VIEW_TYPE_VIRTUAL_WALL && PolylineView.powerPositionX != 0) {

            android.graphics.Point rightDownPoint = new android.graphics.Point();//视图中心坐标
            android.graphics.Point centerPoint = new android.graphics.Point();//充电座圆心
            if (PolylineView.startAndEndPoints == null) {
                return false;
            }
            centerPoint.x = (int) (PolylineView.startAndEndPoints[2] / PolylineView.rate + MapImageUtil.offsetX);
            centerPoint.y = (int) (PolylineView.startAndEndPoints[3] / PolylineView.rate + MapImageUtil.offsetY);

            android.graphics.Point hlengthAndWlength = new android.graphics.Point();
            hlengthAndWlength.x = this.getWidth() / 2 - 20;
            hlengthAndWlength.y = this.getHeight() / 2 - 20;

            rightDownPoint.x = this.getLeft() + this.getWidth() / 2;
            rightDownPoint.y = this.getTop() + this.getHeight() / 2;

            boolean isClosePower = IntersectUtils.BoxCircleIntersect(rightDownPoint, centerPoint, hlengthAndWlength, PolylineView.circleR);
            Log.d("circle", "is close power" + isClosePower);
            return isClosePower;
        }
        return false;
    }

    /**
     * This mirrors right: the move is skipped below 20 sweeper units of width, and the left edge
     * is clamped to -offset and kept at least 80 inner pixels from the right.
     */
    private void left(View v, int dx) {
        int width = getViewRight(0) - getViewLeft(dx);
        Log.d("limit", "left: width is " + width);
        int left = getLeft();
        Log.d("limit", "left is " + left + "; oriLeft is " + oriLeft);

        if (width < 20) return;
        oriLeft += dx;
        // 不能超出limit
        if (oriLeft < -offset) {
            oriLeft = -offset;
        }
        // 最小宽度限制
        if (oriRight - oriLeft - 2 * offset < 80) {
            oriLeft = oriRight - 2 * offset - 80;

        }
    }

    /**
     * The coordinates are view-local, and each zone is a 40-pixel band along an edge. Corners are
     * tested before edges, so a point in two bands counts as a corner. With width 400, x 380 and y
     * 10 give 400 - 380 = 20 < 40 with y < 40, which is RIGHT_TOP.
     */
    protected int getDirection(View v, int x, int y) {
        int left = v.getLeft();
        int right = v.getRight();
        int bottom = v.getBottom();
        int top = v.getTop();
        if (x < 40 && y < 40) {
            return LEFT_TOP;
        }
        if (y < 40 && right - left - x < 40) {
            return RIGHT_TOP;
        }
        if (x < 40 && bottom - top - y < 40) {
            return LEFT_BOTTOM;
        }
        if (right - left - x < 40 && bottom - top - y < 40) {
            // 右下角
            return RIGHT_BOTTOM;
        }
        if (x < 40) {// 左边缘
            return LEFT;
        }

        if (y < 40) {// 上边缘
            return TOP;
        }

        if (right - left - x < 40) {
            return RIGHT;
        }

        if (bottom - top - y < 40) {
            return BOTTOM;
        }
        return CENTER;
    }

    public int getCutWidth() {
        // This is the inner rectangle's width without the inset on both sides; a 400-pixel view
        // gives 360.
        return this.getWidth() - offset * 2;
    }

    public int getCutHeight() {
        // This is the inner rectangle's height without the inset on both sides; a 300-pixel view
        // gives 260.
        return this.getHeight() - offset * 2;
    }

    public boolean isFocus() {
        return focus;
    }

    /**
     * Focus controls the outline and corner dots in single mode, and puts region areas in the
     * saveType 2 branch.
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean isFirstDraw() {
        return isFirstDraw;
    }

    /**
     * Setting this true makes the next onDraw re-read the parent size and re-place the view from
     * init* or the default spot.
     */
    public void setFirstDraw(boolean firstDraw) {
        isFirstDraw = firstDraw;
    }


    public int getDragScaleType() {
        return dragScaleType;
    }

    /**
     * Colors and bitmaps are loaded only in the constructor, so a type changed here draws with
     * whatever the original type loaded.
     */
    public void setDragScaleType(int dragScaleType) {
        this.dragScaleType = dragScaleType;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * This gates all touch handling; while false, onTouch returns at once.
     */
    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isSelectMore() {
        return selectMore;
    }

    /**
     * In multi-select mode a tap toggles isChoice instead of focus, and onDraw shows a checkbox in
     * place of the centered name.
     */
    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public int getSaveType() {
        return saveType;
    }

    /**
     * getLocationString and getInvisibleLocationStr overwrite this as a side effect, so a value
     * set here may be replaced by the next string build.
     */
    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public long getStamp() {
        return stamp;
    }

    /**
     * The stamp is written by getLocationString only while operation is nonzero, and by
     * getInvisibleLocationStr every time.
     */
    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public int getOperation() {
        return operation;
    }

    /**
     * Any drag move resets this to 2, and getInvisibleLocationStr always writes 0 regardless of
     * it.
     */
    public void setOperation(int operation) {
        this.operation = operation;
    }
}
