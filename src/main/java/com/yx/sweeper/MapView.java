/*
 * Hosts a zoomable robot-cleaner map as a Weex component. The host view holds a map-and-path
 * drawing view plus a fixed set of draggable overlays: five wall views, five region views, one dot
 * marker and two drop-animation sprites, all kept in static fields shared across instances. In
 * live mode, creation connects the device SDK with robotStatusCallBack. Each status message goes
 * to an executor, where handleStatus updates RobotTaskModule fields, fires events to the script
 * side and passes map and path data on to refreshViews and refreshPath, throttled by isDrawing,
 * recMapData and recPathData. Script methods open and close edit modes, give the matching overlay
 * list to a VirtualWallManager and send counts back through kept-alive callbacks.
 */
package com.yx.sweeper;

import android.animation.ObjectAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.amazonaws.util.IOUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.valberex.l1.bean.Point;
import com.valberex.l1.manager.VirtualWallManager;
import com.valberex.l1.mapping.MapImageUtil;
import com.valberex.l1.mapping.PolylineView;
import com.valberex.l1.sdk.InitDeviceCallBackResult;
import com.valberex.l1.sdk.InitSDK;
import com.valberex.l1.sdk.RobotTask;
import com.valberex.l1.util.Constants;
import com.valberex.l1.view.DragScaleView;
import com.valberex.l1.view.ZoomLayout;
import com.soltavan.iotSdk.RobotManager;
import com.soltavan.iotSdk.RobotStatusCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图模块
 */
public class MapView extends WXComponent<ZoomLayout> {

    private static final String TAG = "MapView";
    /**
     * Single drawing view held in a static field. refreshViews, refreshPath, both worker threads
     * and clearData all draw through it, so creating another component instance replaces the view
     * they use.
     */
    public static PolylineView mapView = null;
    /**
     * Gate for live drawing. While true, handleStatus forwards map and path messages, and
     * refreshViews and refreshPath post redraws. The edit-mode entry methods clear it, and
     * sweepOrFobidBack, deleteNewLoc and drawMap set it again.
     */
    public static boolean isDrawing = true;
    public static int resetCleanTime = -1;
    /**
     * Raw JSON of the last forwarded map message, stored by handleMapData and read by
     * refreshViews. Null means no map has arrived yet; clearData sets it back to null.
     */
    public static String mapData = null;
    /**
     * Wall overlays view1 to view5 in that order. refreshWalls and refreshEditWall address view i
     * with entry i of the parsed list, so the device may send at most five wall entries.
     */
    static ArrayList<DragScaleView> virtualwalls = null;//电子墙
    /**
     * Region overlays view6 to view10, indexed by position in the same way as the wall list.
     */
    static ArrayList<DragScaleView> whichToCleanWalls = null;//分区
    /**
     * Holds view11 at index 0, then the body and foot sprites. The dot refresh code only ever
     * reads index 0.
     */
    static ArrayList<DragScaleView> dotToCleanWalls = null;//定点

    //由全局变量控制事件
    public static int type = 1;
    /**
     * True when a recorded cleaning map is shown instead of live data. initComponentHostView reads
     * it to choose the playback branch; it also blocks scale forwarding, the resume refresh, and
     * the logout on destroy.
     */
    public static boolean recordFlag = false;
    /**
     * Only while this is true does onActivityDestroy log the robot out, clear the shared state and
     * stop the refresh thread.
     */
    public static boolean mainMapView = true;
    /**
     * Loop condition of UpdateMapThread and master switch for refreshViews and refreshPath. It is
     * set true on live creation. On destroy it is cleared before the thread is interrupted, so the
     * woken thread sends one last map request and then leaves its loop.
     */
    private static boolean updateMap = true;
    /**
     * True while any edit mode is open. Taps on the map and on the dot marker are ignored unless
     * it is set.
     */
    public static boolean mapEdit = false;
    /**
     * Set only by regionForbidden, and cleared by sweepOrFobidBack and clearData.
     */
    public static boolean isVirtualWall = false;

    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    /**
     * The live-mode map request thread. Because the field is static, onActivityDestroy interrupts
     * whichever thread was started last.
     */
    private static UpdateMapThread updateMapThread = null;
    /**
     * Allows taps on the empty map to drop the dot marker. createNewLoc turns it on; host creation
     * and deleteNewLoc turn it off.
     */
    public static boolean respondClick = false;

    /**
     * These four heights arrive from the script side through measureView and feed
     * getMapViewCenterHeight. They stay 0 until measureView has run.
     */
    public static int titleHeight = 0;//顶部高度
    public static int mainBaseHeight = 0;//主baseView高度
    public static int editBaseHeight = 0;//编辑baseView高度
    public static int mapViewHeight = 0;//外容器高度

    /**
     * Set in initComponentHostView. The two static wallpaper getters below need it, so call them
     * only after a host view exists.
     */
    static WallpaperManager wallpaperManager;
    static Context context = null;
    /**
     * Gate for the dot section of refreshWalls, which is skipped while the value is below 2.
     * gotoClean, wallSave and saveSeletedLoc set it to 0. deleteNewLoc only restores walls when it
     * is 2 or more. clearData puts it back to 2.
     */
    public static int refreshCount = 2;
    public static boolean overGeo = true;//超出围栏
    /**
     * areaIsChanged reports this as code 1 when true and 0 when false. Save, delete and
     * mode-switch methods here reset it; no code in this class sets it true.
     */
    public static boolean isAreaChanged = false;//区域是否有改动

    /**
     * Map timestamp taken from the last type 2 message. It is compared with RobotTaskModule.stamp
     * to drop stale map and path messages, and clearData resets it to 0.
     */
    public static long stamp = 0;
    /**
     * Parsed rectangles from the last refreshWalls call. refreshEditWall replays them onto the
     * views without parsing PolylineView's arrays again.
     */
    public static ArrayList<Point> virtualwallsPoints = null;//电子围墙点
    public static ArrayList<Point> whichToCleanWallsPoints = null;//指哪区域点
    public static ArrayList<Point> dotToCleanWallsPoints = null;//定点的指哪区域

    /**
     * Throttle for map handling. handleStatus closes it when it forwards a map. It reopens when
     * the executor task skips drawing (drawing off, no map data, or updateMap off), or after five
     * more map messages arrive while it is closed. A successful refreshViews leaves it closed.
     */
    public static Boolean recMapData = true;
    /**
     * Path throttle with the same pattern. It reopens after three closed path messages or when a
     * path task is skipped. Paths are only taken while recMapData is open as well.
     */
    public static Boolean recPathData = true;

    /**
     * Edit controller for this instance's overlays. Each edit-mode entry method gives it the group
     * to work on through setViews before any other manager call.
     */
    VirtualWallManager virtualWallManager = null;
    ZoomLayout frameLayout = null;
    /**
     * Last zoom factor from the layout; it is only updated while not in playback.
     */
    float mScale = 1;
    /**
     * Counter shared by the map and path throttles in handleStatus. Both branches increment and
     * reset it, so map and path messages also move each other's reopening count forward.
     */
    public int refreshDataCount = 0;
    /**
     * Counts stale-stamp map messages received while cleaning or docking runs with status 1 or 2.
     * On the second one, the expected RobotTaskModule stamp is dropped so that later messages
     * pass.
     */
    public int stampRefreshCount = 0;

    /**
     * Added to the layout and to virtualwalls in this order; list position is their index for the
     * parsed wall data.
     */
    DragScaleView view1; // 电子围墙
    DragScaleView view2;
    DragScaleView view3;
    DragScaleView view4;
    DragScaleView view5;

    /**
     * Added to the layout and to whichToCleanWalls in this order, indexed like the wall views.
     */
    DragScaleView view6; // 指哪区域
    DragScaleView view7;
    DragScaleView view8;
    DragScaleView view9;
    DragScaleView view10;

    /**
     * view11 is the placed dot marker. viewBody and viewFoot are visible sprites that setAnim
     * moves to a tapped point and hides again afterwards.
     */
    DragScaleView view11; // 定点
    DragScaleView viewBody;
    DragScaleView viewFoot;

    /**
     * Last tap position, set by the map and dot click listeners and read by setAnim as the drop
     * target.
     */
    float widgetX = 0;
    float widgetY = 0;
    /**
     * Last pan offset reported by the layout. Here it is only forwarded to view11; the stored
     * values are not read elsewhere in this class.
     */
    float widgetDx = 0;
    float widgetDy = 0;
    /**
     * Running animators are kept so that setAnim can cancel all four before starting a new drop.
     */
    ObjectAnimator viewBodyAnimX = null;
    ObjectAnimator viewBodyAnimY = null;
    ObjectAnimator viewFootAnimX = null;
    ObjectAnimator viewFootAnimY = null;

    /**
     * Callbacks are static, so the last registration from any instance wins. Both are fired with
     * invokeAndKeepAlive so they can be called many times.
     */
    private static JSCallback onViewCountChangeCallback = null;
    private static JSCallback onWallIntersectPowerCallBack = null;
    /**
     * Serial from the deviceSn attribute with a fixed prefix added; the same value becomes
     * RobotTaskModule.deviceId for SDK calls.
     */
    String deviceSn;

    /**
     * Track the SDK link. isInitDevice blocks repeated initDevice calls while connected and is
     * cleared whenever the link is not connected.
     */
    public boolean isIotConnected = false;
    public boolean isInitDevice = false;

    public MapView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Builds the host layout. The scale, click and offset listeners are installed first, then the
     * drawing view is added before any overlay. In live mode, a missing or empty deviceSn
     * attribute makes the method return null before anything is connected. Otherwise the SDK is
     * set up with robotStatusCallBack, the thirteen overlay views are created and the refresh
     * thread starts. In playback, drawing is turned off and the drawing view's bitmap is released.
     * In both cases, map taps start out unable to move the marker.
     */
    @Override
    protected ZoomLayout initComponentHostView(@NonNull Context context) {
        this.context = context;
        wallpaperManager = WallpaperManager.getInstance(context);
        frameLayout = new ZoomLayout(context);
        frameLayout.setScaleListener(new ZoomLayout.scaleListener() {
            @Override
            public void setScale(float scale) {
                // Scale goes to every overlay only outside playback; the playback branch never
                // creates view1 to view11.
                if (!recordFlag) {
                    mScale = scale;
                    view1.setScale(scale);
                    view2.setScale(scale);
                    view3.setScale(scale);
                    view4.setScale(scale);
                    view5.setScale(scale);
                    view6.setScale(scale);
                    view7.setScale(scale);
                    view8.setScale(scale);
                    view9.setScale(scale);
                    view10.setScale(scale);
                    view11.setScale(scale);
                }
            }
        });
        frameLayout.setClickListener(new ZoomLayout.clickPointListener() {

            @Override
            public void setClickPoint(float pointX, float pointY) {
                // Taps are dropped outside edit mode. While respondClick is off, the position is
                // still stored but no drop animation starts.
                if (!mapEdit) return;
                widgetX = pointX;
                widgetY = pointY;
                if (!respondClick) {
                    return;
                }
                setAnim();
            }
        });
        frameLayout.setoffsetListener(new ZoomLayout.offsetListener() {
            @Override
            public void setOffset(float dx, float dy) {
                // Only view11 follows pan offsets; the wall and region views get none from this
                // listener.
                widgetDx = dx;
                widgetDy = dy;
                if (view11 != null) {
                    view11.zoomOffset(dx, dy);
                }
            }
        });
        mapView = new PolylineView(context);
        frameLayout.addView(mapView);
        Log.d(TAG, "initComponentHostView");
        if (!recordFlag) {
            // The attribute may be absent; otherwise toString turns any value type, numeric
            // included, into the serial text.
            Object sn = getAttrs().get("deviceSn");
            deviceSn = sn == null ? null : sn.toString();
            // No serial means no SDK setup, no overlays and no refresh thread for this instance.
            if (deviceSn == null || TextUtils.isEmpty(deviceSn)) {
                return null;
            }
            // A fixed prefix is added before the serial is used as the device id.
            deviceSn = "midea-888-" + deviceSn;

            // deviceId is set before initClient so it is in place when robotStatusCallBack reads
            // it for initDevice.
            RobotTaskModule.deviceId = deviceSn;
            InitSDK.initAppInfo();
            InitSDK.initClient(context, "+86", robotStatusCallBack);
            // Marks the drawing view as live, undoing any playback setting left in this shared
            // static flag.
            PolylineView.isRecordView = false;
            updateMap = true;
            // The static lists are rebuilt on every live creation, so views from an earlier
            // instance are no longer in them.
            virtualwalls = new ArrayList<>();
            whichToCleanWalls = new ArrayList<>();
            dotToCleanWalls = new ArrayList<>();
            virtualWallManager = new VirtualWallManager();


            // All five walls start invisible; refreshWalls later shows each one according to its
            // saveType.
            view1 = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_VIRTUAL_WALL, null, View.INVISIBLE);
            view2 = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_VIRTUAL_WALL, null, View.INVISIBLE);
            view3 = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_VIRTUAL_WALL, null, View.INVISIBLE);
            view4 = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_VIRTUAL_WALL, null, View.INVISIBLE);
            view5 = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_VIRTUAL_WALL, null, View.INVISIBLE);

            view1.setClickable(true);
            view2.setClickable(true);
            view3.setClickable(true);
            view4.setClickable(true);
            view5.setClickable(true);

            frameLayout.addView(view1);
            frameLayout.addView(view2);
            frameLayout.addView(view3);
            frameLayout.addView(view4);
            frameLayout.addView(view5);

            virtualwalls.add(view1);
            virtualwalls.add(view2);
            virtualwalls.add(view3);
            virtualwalls.add(view4);
            virtualwalls.add(view5);

            // Regions also start invisible and are shown by saveType in the same way as walls.
            view6 = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP, null, View.INVISIBLE);
            view7 = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP, null, View.INVISIBLE);
            view8 = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP, null, View.INVISIBLE);
            view9 = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP, null, View.INVISIBLE);
            view10 = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_WHICH_TO_SWEEP, null, View.INVISIBLE);

            view6.setClickable(true);
            view7.setClickable(true);
            view8.setClickable(true);
            view9.setClickable(true);
            view10.setClickable(true);

            frameLayout.addView(view6);
            frameLayout.addView(view7);
            frameLayout.addView(view8);
            frameLayout.addView(view9);
            frameLayout.addView(view10);
            whichToCleanWalls.add(view6);
            whichToCleanWalls.add(view7);
            whichToCleanWalls.add(view8);
            whichToCleanWalls.add(view9);
            whichToCleanWalls.add(view10);

            // The marker starts hidden. Tapping it while editing reruns the drop animation at the
            // tapped point, even when respondClick is off.
            view11 = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_DOT_TO_SWEEP, null, View.INVISIBLE);
            view11.setClickable(true);
            frameLayout.addView(view11);
            dotToCleanWalls.add(view11);
            view11.setClickListener(new DragScaleView.clickListener() {
                @Override
                public void setClickView(float eventX, float eventY) {
                    if (!mapEdit) return;
                    widgetX = eventX;
                    widgetY = eventY;
                    setAnim();
                }
            });

            // The sprites are visible but not clickable. They are added after view11, so
            // dotToCleanWalls holds marker, body and foot in that order.
            viewBody = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_DOT_TO_SWEEP_BODY, null, View.VISIBLE);
            frameLayout.addView(viewBody);
            dotToCleanWalls.add(viewBody);

            viewFoot = new DragScaleView(context, frameLayout, virtualWallManager, DragScaleView.VIEW_TYPE_DOT_TO_SWEEP_FOOT, null, View.VISIBLE);
            frameLayout.addView(viewFoot);
            dotToCleanWalls.add(viewFoot);

            // Starts from an empty drawing with both throttles open, so the first map and path
            // messages are taken.
            mapView.clearMap();
            isDrawing = true;
            recMapData = true;
            recPathData = true;
            // Requests the map every ten seconds until updateMap becomes false.
            updateMapThread = new UpdateMapThread();
            updateMapThread.start();
        } else {//进入回放
            // Playback: live drawing stays off, and the drawing view switches to record mode and
            // releases its cached bitmap. No overlays, SDK link or refresh thread are created.
            isDrawing = false;
            PolylineView.isRecordView = true;
            PolylineView.recycleBitmap();
        }
        // Map taps cannot move the marker until createNewLoc enables it.
        respondClick = false;
        return frameLayout;
    }

    /**
     * SDK callback for link state, status messages and device online changes. Status parsing is
     * moved to RobotTaskModule's executor instead of running inside the callback.
     */
    private RobotStatusCallBack robotStatusCallBack = new RobotStatusCallBack() {//soltavan iot统一回调
        @Override
        public void onYGSdkConnected(RobotStatusCallBack.YgSdkStatus currentStatus) {
            // Only Connected sets the flag. Connecting, ConnectionLost and Reconnecting all clear
            // it; any other state leaves it unchanged.
            if (currentStatus == RobotStatusCallBack.YgSdkStatus.Connecting) {
                isIotConnected = false;
            } else if (currentStatus == RobotStatusCallBack.YgSdkStatus.ConnectionLost) {
                isIotConnected = false;
            } else if (currentStatus == RobotStatusCallBack.YgSdkStatus.Connected) {
                isIotConnected = true;
            } else if (currentStatus == RobotStatusCallBack.YgSdkStatus.Reconnecting) {
                isIotConnected = false;
            }
            Log.d(TAG, "isIotConnected is " + isIotConnected);
            Log.d(TAG, "onYGSdkConnected" + System.currentTimeMillis());

            // initDevice is requested while connected and not yet initialised. isInitDevice only
            // turns true on init code 1 and is cleared below whenever the link is down, so a
            // reconnect triggers a fresh init.
            if (!isInitDevice && isIotConnected) {
                Log.d(TAG, "deviceId is " + RobotTaskModule.deviceId);
                RobotTask.initDevice(RobotTaskModule.deviceId, new InitDeviceCallBackResult() {
                    @Override
                    public void onInitDeviceState(String s, int initCode) {
                        // Code 1 is the success path: states are requested, the connection status
                        // is stored and sent to the script callback, which is kept alive. Codes 2
                        // to 4 are only logged, so isInitDevice stays false and the next connected
                        // report tries again.
                        if (initCode == 1) {
                            Log.d(TAG, "onInitDeviceState" + System.currentTimeMillis());
                            RobotTaskModule.getDeviceStates(null);
                            isInitDevice = true;
                            RobotTaskModule.connectStatus = Constants.CONNECT_STATUS_SUCCESS;
                            if (RobotTaskModule.jsCallback != null) {
                                RobotTaskModule.jsCallback.invokeAndKeepAlive(RobotTaskModule.connectStatus);
                            }
                            Log.d(TAG, "设备初始化成功");
                        } else if (initCode == 2) {
                            Log.d(TAG, "设备初始化失败");
                        } else if (initCode == 3) {
                            Log.d(TAG, "sdk 初始化未成功");
                        } else if (initCode == 4) {
                            Log.d(TAG, "该设备不存在");
                        }
                    }
                });
            }
            if (!isIotConnected) {
                isInitDevice = false;
            }
        }

        @Override
        public void onReceivedNewStatus(String deviceId, String statusData) {
            Log.d(TAG, "onReceivedNewStatus" + System.currentTimeMillis());
            Log.d("soltavan", statusData);
            // handleStatus runs as a task on RobotTaskModule's executor, so nothing heavy happens
            // on the SDK callback's thread.
            RobotTaskModule.mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    handleStatus(statusData);
                }
            });
        }

        @Override
        public void onDeviceConnectStatus(String s, boolean b) {
            Log.d(TAG, "onDeviceConnectStatus" + System.currentTimeMillis());
            Log.d(TAG, "onDeviceConnectStatus:" + b);
            Map<String, Object> params = new HashMap<>();
            // OnOffLine is 0 when the device comes online and 1 when it goes offline. Only the
            // online case restarts map requests and asks for fresh device states.
            if (b) {
                params.put("OnOffLine", 0);
                Log.d(TAG, "onDeviceConnectStatus:" + params.toString());
                //发送事件给Weex
                (MapView.this).getInstance().fireGlobalEventCallback("WXDeviceOffOnlineFromNative", params);
                RobotManager.keepGettingMap(RobotTaskModule.deviceId);//重新开始请求地图
                RobotTaskModule.getDeviceStates(null);//获取设备状态
            } else {
                params.put("OnOffLine", 1);
                Log.d(TAG, "onDeviceConnectStatus:" + params.toString());
                //发送事件给Weex
                (MapView.this).getInstance().fireGlobalEventCallback("WXDeviceOffOnlineFromNative", params);
            }
        }
    };

    /**
     * Drops the dot marker at the last tap, widgetX and widgetY. Previous animators are cancelled
     * first so drops do not stack. The foot slides sideways over 500 ms, the body jumps sideways
     * in 1 ms and falls over 500 ms. When the fall ends, view11 is moved to the tap through
     * animEnd and made visible, and both sprites are hidden.
     */
    private void setAnim() {
        if (viewFootAnimX != null) {
            viewFootAnimX.cancel();
        }
        if (viewFootAnimY != null) {
            viewFootAnimY.cancel();
        }
        if (viewBodyAnimX != null) {
            viewBodyAnimX.cancel();
        }
        if (viewBodyAnimY != null) {
            viewBodyAnimY.cancel();
        }
        // Translation is relative to the sprite's layout position, so the target centres the
        // sprite on the tap. Example: tap x 300, left 100, width 40 gives 300 - 100 - 20 = 180
        // pixels.
        viewFootAnimX = ObjectAnimator.ofFloat(viewFoot, "translationX", widgetX - (viewFoot.getLeft()) - viewFoot.getWidth() / 2);
        viewFootAnimX.setDuration(500);
        viewFootAnimX.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animator) {
                // The old marker and the foot sprite are hidden as soon as the slide starts.
                if (view11 != null) {
                    view11.setVisibility(View.INVISIBLE);
                }
                if (viewFoot != null) {
                    viewFoot.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animator) {
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animator) {
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animator) {
            }

        });
        viewFootAnimX.start();

        viewBodyAnimX = ObjectAnimator.ofFloat(viewBody, "translationX", widgetX - (viewBody.getLeft()) - viewBody.getWidth() / 2);
        // The 1 ms duration makes the body's sideways move practically instant. The body is hidden
        // during that step and shown again at its end, ready for the fall.
        viewBodyAnimX.setDuration(1);
        viewBodyAnimX.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animator) {
                if (viewBody != null) {
                    viewBody.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animator) {
                if (viewBody != null) {
                    viewBody.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animator) {
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animator) {
            }

        });
        viewBodyAnimX.start();

        // The fall starts one layout height above the tap and ends 40 pixels above the
        // foot-centred target. Example: tap y 500, layout height 1200, foot top 100, foot height
        // 40 gives a path from -700 to 500 - 100 - 20 - 40 = 340.
        viewBodyAnimY = ObjectAnimator.ofFloat(viewBody, "translationY", widgetY - frameLayout.getHeight(), widgetY - (viewFoot.getTop()) - viewFoot.getHeight() / 2 - 20 * 2);
        viewBodyAnimY.setDuration(500);
        viewBodyAnimY.addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animator) {
                Log.e(TAG, "onAnimationStart:");
                if (viewFoot != null) {
                    // Both sprites run their own start animation when the fall begins.
                    viewFoot.animStart();
                }
                if (viewBody != null) {
                    viewBody.animStart();
                }
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animator) {
                Log.e("<<==", " onAnimationEnd: ");
                // On Android, cancelling an animator also reports its end, so a cancel from the
                // next setAnim call still places view11 at the already updated tap position.
                if (view11 != null) {
                    view11.animEnd(widgetX, widgetY);
                }
                if (view11.getVisibility() != View.VISIBLE) {
                    view11.setVisibility(View.VISIBLE);
                }
                if (viewBody != null) {
                    viewBody.setVisibility(View.INVISIBLE);
                }
                if (viewFoot != null) {
                    viewFoot.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animator) {
                Log.e(TAG, "onAnimationCancel:");
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animator) {
                Log.e(TAG, "onAnimationRepeat:");
            }

        });
        viewBodyAnimY.start();
    }

    /**
     * Live mode only: asks RobotTaskModule for a forced map refresh and redraws what the drawing
     * view already holds.
     */
    @Override
    public void onActivityResume() {
        super.onActivityResume();
        Log.d(TAG, "onActivityResume");
        if (!recordFlag) {
            RobotTaskModule.refreshMap(true, null);
            Log.d(TAG, "onActivityResume: refreshMap true");
            mapView.invalidate();
        }
    }

    /**
     * Playback leaves the history detail view. In live mode, only the main map instance logs out.
     * updateMap is cleared before clearData and the interrupt, so the woken thread sends one more
     * request, leaves its loop and empties the drawing.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (recordFlag) {
            RobotTaskModule.exitHistoryMapDetails(null);
            Log.d(TAG, "onActivityDestroy: exitHistoryMapDetails");
        } else {
            if (mainMapView) {
                RobotTaskModule.robotLogout();
                updateMap = false;
                overGeo = false;
                Log.d(TAG, "onActivityDestroy: logout and clear Data");
                clearData();
                updateMapThread.interrupt();
            }
        }
    }

    /**
     * Draws the stored mapData through PolylineView. With no data, or with updates switched off,
     * it only reopens recMapData so the next map message is taken. postInvalidate is used because
     * handleMapData calls this from an executor task.
     */
    public static void refreshViews() {
        if (mapData == null) {
            Log.d(TAG, "<<=== mapData == null");
            recMapData = true;
            return;
        }
        if (updateMap) {
            // A redraw is posted only when refreshView returns true and drawing is still on.
            // recMapData stays closed in this path.
            if (PolylineView.refreshView(mapData)) {
                Log.d("PolylineView", "postInvalidate");
                if (isDrawing) mapView.postInvalidate();
            }
            Log.d("MapView", "refresh map");
        } else {
            recMapData = true;
        }
    }

    /**
     * Same pattern for the robot path kept in MapImageUtil. A redraw needs a true result from
     * refreshPath, drawing on and recMapData open. A false result or switched-off updates reopen
     * recPathData; after a successful refresh it stays closed.
     */
    public static void refreshPath() {
        if (updateMap) {
            if (PolylineView.refreshPath()) {
                Log.d("PolylineView", "postInvalidate");
                if (isDrawing && recMapData) mapView.postInvalidate();
            } else {
                recPathData = true;
            }
            Log.d("MapView", "refresh path");
        } else {
            recPathData = true;
        }
    }

    /**
     * Returns every shared static to its starting value when the main map is destroyed. The
     * overlay and point lists are emptied and dropped, flags and counters are reset,
     * RobotTaskModule data is cleared and the drawing is emptied. isDrawing is cleared first, so
     * executor tasks still queued reopen the throttles instead of drawing.
     */
    private void clearData() {
        isDrawing = false;
        mapData = null;
        if (virtualwalls != null) {
            virtualwalls.clear();
            virtualwalls = null;
        }
        if (whichToCleanWalls != null) {
            whichToCleanWalls.clear();
            whichToCleanWalls = null;
        }
        if (dotToCleanWalls != null) {
            dotToCleanWalls.clear();
            dotToCleanWalls = null;
        }
        if (virtualwallsPoints != null) {
            virtualwallsPoints.clear();
            virtualwallsPoints = null;
        }
        if (whichToCleanWallsPoints != null) {
            whichToCleanWallsPoints.clear();
            whichToCleanWallsPoints = null;
        }
        if (dotToCleanWallsPoints != null) {
            dotToCleanWallsPoints.clear();
            dotToCleanWallsPoints = null;
        }
        // refreshCount goes back to 2, so the dot section of refreshWalls runs again.
        type = 1;
        recordFlag = false;
        mapEdit = false;
        resetCleanTime = -1;
        refreshCount = 2;
        stampRefreshCount = 0;
        recMapData = true;
        recPathData = true;
        isAreaChanged = false;
        stamp = 0;
        isVirtualWall = false;
        RobotTaskModule.clearData();
        mapView.clearMap();
    }

    /**
     * Height left for the map: outer height minus title minus how much taller the main panel is
     * than the edit panel. Example: 1600 - 100 - (500 - 300) = 1300.
     */
    public static int getMapViewCenterHeight() {
        return mapViewHeight - titleHeight - (mainBaseHeight - editBaseHeight);
    }

    /**
     * Call only after a host view has been created, because wallpaperManager is set there.
     */
    public static int getWallpaperMinimumWidth() {
        return wallpaperManager.getDesiredMinimumWidth();
    }

    public static int getWallpaperMinimumHeight() {
        return wallpaperManager.getDesiredMinimumHeight();
    }

    /**
     * Asks the SDK for the map every ten seconds while updateMap is true. An interrupt only ends
     * the current sleep: the stack trace is printed, one more request is sent, and then the loop
     * checks updateMap. On exit the shared drawing is emptied.
     */
    static class UpdateMapThread extends Thread {
        @Override
        public void run() {
            while (updateMap) {
                try {
                    sleep(1000 * 10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                RobotManager.keepGettingMap(RobotTaskModule.deviceId);
                Log.d(TAG, "keepGettingMap because is drawing");
            }
            Log.d(TAG, "updateMap thread is stopped");
            mapView.clearMap();
        }
    }

    /**
     * Fetches a recorded map with an HTTP GET and shows it in the drawing view. A null URL does
     * nothing. Only a 5 second connect timeout is set. Any exception is logged, and the finally
     * block disconnects and closes the stream.
     */
    static class DownloadThread extends Thread {
        private String pathUrl;

        public DownloadThread(String pathUrl) {
            this.pathUrl = pathUrl;
        }

        @Override
        public void run() {
            if (pathUrl == null) {
                return;
            }
            URL url;
            HttpURLConnection conn = null;
            int hasread = 0;
            RandomAccessFile raf = null;
            InputStream is = null;
            try {
                url = new URL(pathUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");

                int Code = conn.getResponseCode();
                Log.d(TAG, "the return code is " + Code);
                // Only status 200 is read. The whole body is decoded into one string and passed to
                // showCleanRecordMap from this worker thread; other codes are only logged.
                if (Code == 200) {
                    is = conn.getInputStream();
                    String mapdata = IOUtils.toString(is);
                    mapView.showCleanRecordMap(mapdata);
                }
            } catch (Exception exception) {
                Log.e("DownloadThread", exception.toString());
            } finally {
                try {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (hasread == 1) {
                        raf.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    Log.e("DownloadThread", e.toString());
                }
            }
        }
    }

    /**
     * Syncs the three overlay groups with PolylineView's wall, region and dot arrays. For walls
     * and regions, entry i drives view i: saveType 2 shows it, 1 shows it only if editable, 0
     * resets and hides it, and other values change nothing. A null array hides every visible view
     * of that group. Views are redrawn when setLocation returns false or when changed is true. The
     * dot section is skipped while refreshCount is below 2.
     */
    public static void refreshWalls(final boolean changed) {//刷新电子围墙,根据安卓返回数据刷新点
        Log.i(TAG, "refreshWalls");
        //1 virtualWall
        virtualwallsPoints = getVirtualWallPoints(PolylineView.virtualWall);
        if (virtualwallsPoints != null) {
            Log.d("testWall", "virtual wall points size is " + virtualwallsPoints.size());
            // Entry i addresses virtualwalls.get(i), so the device data must hold no more than the
            // five wall views.
            for (int i = 0; i < virtualwallsPoints.size(); i++) {

                Log.d("testWall", "virtual wall index is " + i);
                boolean isSameLocation = false;
                //refresh all
                if (virtualwallsPoints.get(i).getSaveType() == 2) {
                    // The boolean from setLocation decides the redraw below. With saveType 2 the
                    // wall is shown whether or not it is editable.
                    isSameLocation = virtualwalls.get(i).setLocation(virtualwallsPoints.get(i));

                    virtualwalls.get(i).setFocus(false);
                    virtualwalls.get(i).setFirstDraw(true);
                    virtualwalls.get(i).setSelectMore(false);
                    virtualwalls.get(i).setChoice(false);
                    virtualwalls.get(i).setSaveType(2);

                    virtualwalls.get(i).setVisibility(View.VISIBLE);
                } else if (virtualwallsPoints.get(i).getSaveType() == 1) {
                    isSameLocation = virtualwalls.get(i).setLocation(virtualwallsPoints.get(i));

                    virtualwalls.get(i).setFocus(false);
                    virtualwalls.get(i).setFirstDraw(true);

                    virtualwalls.get(i).setSelectMore(false);
                    virtualwalls.get(i).setChoice(false);

                    virtualwalls.get(i).setSaveType(1);
                    // saveType 1 walls follow isEditable, so they stay hidden while editing is
                    // off.
                    if (virtualwalls.get(i).isEditable()) {
                        virtualwalls.get(i).setVisibility(View.VISIBLE);
                    } else {
                        virtualwalls.get(i).setVisibility(View.INVISIBLE);
                    }
                } else if (virtualwallsPoints.get(i).getSaveType() == 0) {

                    // saveType 0 empties the slot: points reset, view hidden, and choice, focus
                    // and multi-select all cleared.
                    virtualwalls.get(i).resetInitPoint();
                    virtualwalls.get(i).setVisibility(View.INVISIBLE);

                    virtualwalls.get(i).setSelectMore(false);
                    virtualwalls.get(i).setChoice(false);

                    virtualwalls.get(i).setFocus(false);
                    virtualwalls.get(i).setSaveType(0);
                    virtualwalls.get(i).setFirstDraw(true);
                }
                // saveType 0 leaves isSameLocation false, so a cleared slot is always redrawn. For
                // types 1 and 2 the redraw depends on setLocation's result or on changed.
                if (!isSameLocation || changed) {
                    virtualwalls.get(i).invalidate();
                }
            }
        } else {
            // No wall data: only currently visible views are reset, hidden and redrawn; views that
            // are already hidden are left alone.
            if (virtualwalls != null) {
                Log.d("testWall", "virtual wall size is " + virtualwalls.size());
                for (int i = 0; i < virtualwalls.size(); i++) {
                    if (virtualwalls.get(i).getVisibility() == View.VISIBLE) {

                        virtualwalls.get(i).resetInitPoint();
                        virtualwalls.get(i).setVisibility(View.INVISIBLE);

                        virtualwalls.get(i).setSelectMore(false);
                        virtualwalls.get(i).setChoice(false);

                        virtualwalls.get(i).setFocus(false);
                        virtualwalls.get(i).setFirstDraw(true);
                        virtualwalls.get(i).setSaveType(0);

                        virtualwalls.get(i).invalidate();
                    }
                }
            }
        }


        //2 which to clean
        whichToCleanWallsPoints = getVirtualWallPoints(PolylineView.whichToClean);
        if (whichToCleanWallsPoints != null) {
            Log.d("testWall", "which to clean points size is " + whichToCleanWallsPoints.size());
            for (int i = 0; i < whichToCleanWallsPoints.size(); i++) {

                Log.d("testWall", "which to clean index is " + i);
                boolean isSameLocation = false;
                // Regions follow the same saveType rules as walls, indexed into whichToCleanWalls.
                if (whichToCleanWallsPoints.get(i).getSaveType() == 2) {
                    isSameLocation = whichToCleanWalls.get(i).setLocation(whichToCleanWallsPoints.get(i));

                    whichToCleanWalls.get(i).setFocus(false);
                    whichToCleanWalls.get(i).setSelectMore(false);
                    whichToCleanWalls.get(i).setChoice(false);
                    whichToCleanWalls.get(i).setFirstDraw(true);

                    whichToCleanWalls.get(i).setSaveType(2);

                    whichToCleanWalls.get(i).setVisibility(View.VISIBLE);
                } else if (whichToCleanWallsPoints.get(i).getSaveType() == 1) {
                    Log.d("testWall", "which to clean save type is 1====" + i);
                    isSameLocation = whichToCleanWalls.get(i).setLocation(whichToCleanWallsPoints.get(i));

                    whichToCleanWalls.get(i).setFocus(false);

                    whichToCleanWalls.get(i).setSelectMore(false);
                    whichToCleanWalls.get(i).setChoice(false);

                    whichToCleanWalls.get(i).setFirstDraw(true);

                    whichToCleanWalls.get(i).setSaveType(1);
                    if (whichToCleanWalls.get(i).isEditable()) {
                        whichToCleanWalls.get(i).setVisibility(View.VISIBLE);
                    } else {
                        whichToCleanWalls.get(i).setVisibility(View.INVISIBLE);
                    }
                } else if (whichToCleanWallsPoints.get(i).getSaveType() == 0) {
                    Log.d("testWall", "which to clean save type is 0====" + i);
                    whichToCleanWalls.get(i).resetInitPoint();
                    whichToCleanWalls.get(i).setVisibility(View.INVISIBLE);
                    //编辑模式下隐藏该区域
                    whichToCleanWalls.get(i).setSelectMore(false);
                    whichToCleanWalls.get(i).setChoice(false);
                    whichToCleanWalls.get(i).setFocus(false);
                    whichToCleanWalls.get(i).setFirstDraw(true);

                    whichToCleanWalls.get(i).setSaveType(0);

                    whichToCleanWalls.get(i).setVisibility(View.INVISIBLE);
                }
                if (!isSameLocation || changed) {
                    whichToCleanWalls.get(i).invalidate();
                }
            }
        } else {
            if (whichToCleanWalls != null) {
                Log.d("testWall", "which to clean size is " + whichToCleanWalls.size());
                for (int i = 0; i < whichToCleanWalls.size(); i++) {
                    if (whichToCleanWalls.get(i).getVisibility() == View.VISIBLE) {

                        whichToCleanWalls.get(i).resetInitPoint();
                        whichToCleanWalls.get(i).setVisibility(View.INVISIBLE);

                        whichToCleanWalls.get(i).setSelectMore(false);
                        whichToCleanWalls.get(i).setChoice(false);
                        whichToCleanWalls.get(i).setFocus(false);
                        whichToCleanWalls.get(i).setFirstDraw(true);

                        whichToCleanWalls.get(i).setSaveType(0);

                        whichToCleanWalls.get(i).invalidate();
                    }
                }
            }
        }


        //3 定点
        dotToCleanWallsPoints = getDotPoints(PolylineView.dotClean);
        if (dotToCleanWallsPoints != null) {
            Log.i("PolylineView", "refresh dot");
            // This return ends refreshWalls. The dot section is last, so walls and regions are
            // already updated. After a save sets refreshCount to 0, an incoming dot never moves
            // the marker.
            if (refreshCount < 2) return;
            Log.d("testWall", "dot points size is " + dotToCleanWallsPoints.size());
            // Only index 0, view11, is updated, and the dot array needs at least one entry. The
            // body and foot sprites in the same list are never placed here.
            for (int i = 0; i < 1; i++) { // 定点只有一个
                Log.d("testWall", "dot points index is " + i);
                boolean isSameLocation = dotToCleanWalls.get(i).setLocation(dotToCleanWallsPoints.get(i));
                dotToCleanWalls.get(i).setFocus(false);
                dotToCleanWalls.get(i).setFirstDraw(true);
                dotToCleanWalls.get(i).setVisibility(View.VISIBLE);
                if (!isSameLocation || changed) {
                    dotToCleanWalls.get(i).invalidate();
                }
            }
        } else {
            if (dotToCleanWalls != null) {
                Log.d("testWall", "dot size is " + dotToCleanWalls.size());
                for (int i = 0; i < 1; i++) { //定点只有一个
                    // No dot data: the marker is reset either way and is shown only if editable.
                    if (dotToCleanWalls.get(i).isEditable()) {

                        dotToCleanWalls.get(i).resetInitPoint();
                        dotToCleanWalls.get(i).setVisibility(View.VISIBLE);

                        dotToCleanWalls.get(i).setFocus(false);
                        dotToCleanWalls.get(i).setFirstDraw(true);
                        dotToCleanWalls.get(i).invalidate();
                    } else {

                        dotToCleanWalls.get(i).resetInitPoint();
                        dotToCleanWalls.get(i).setVisibility(View.INVISIBLE);

                        dotToCleanWalls.get(i).setFocus(false);
                        dotToCleanWalls.get(i).setFirstDraw(true);
                        dotToCleanWalls.get(i).invalidate();

                    }
                }
            }
        }
    }

    /**
     * Replays the point lists stored by the last refreshWalls onto the views, without reading
     * PolylineView again. It applies the same saveType rules but redraws every touched view
     * unconditionally and has no refreshCount check for the dot. The edit-mode methods call it
     * after changing editability, so the overlays show the stored points under the new mode.
     */
    private void refreshEditWall() {//刷新电子围墙,根据安卓返回数据刷新点
        Log.i(TAG, "refreshEditWall");

        //1 virtualWall
        if (virtualwallsPoints != null) {
            Log.d("testWall", "virtual wall points size is " + virtualwallsPoints.size());
            for (int i = 0; i < virtualwallsPoints.size(); i++) {

                Log.d("testWall", "virtual wall index is " + i);
                //refresh all
                if (virtualwallsPoints.get(i).getSaveType() == 2) {
                    virtualwalls.get(i).setLocation(virtualwallsPoints.get(i));

                    virtualwalls.get(i).setFocus(false);
                    virtualwalls.get(i).setFirstDraw(true);
                    virtualwalls.get(i).setSelectMore(false);
                    virtualwalls.get(i).setChoice(false);
                    virtualwalls.get(i).setSaveType(2);

                    virtualwalls.get(i).setVisibility(View.VISIBLE);
                } else if (virtualwallsPoints.get(i).getSaveType() == 1) {
                    virtualwalls.get(i).setLocation(virtualwallsPoints.get(i));

                    virtualwalls.get(i).setFocus(false);
                    virtualwalls.get(i).setFirstDraw(true);

                    virtualwalls.get(i).setSelectMore(false);
                    virtualwalls.get(i).setChoice(false);

                    virtualwalls.get(i).setSaveType(1);
                    if (virtualwalls.get(i).isEditable()) {
                        virtualwalls.get(i).setVisibility(View.VISIBLE);
                    } else {
                        virtualwalls.get(i).setVisibility(View.INVISIBLE);
                    }
                } else if (virtualwallsPoints.get(i).getSaveType() == 0) {

                    virtualwalls.get(i).resetInitPoint();
                    virtualwalls.get(i).setVisibility(View.INVISIBLE);

                    virtualwalls.get(i).setSelectMore(false);
                    virtualwalls.get(i).setChoice(false);

                    virtualwalls.get(i).setFocus(false);
                    virtualwalls.get(i).setSaveType(0);
                    virtualwalls.get(i).setFirstDraw(true);
                }

                // Redrawn regardless of position, so a change in editability alone still shows.
                virtualwalls.get(i).invalidate();
            }
        } else {
            if (virtualwalls != null) {
                Log.d("testWall", "virtual wall size is " + virtualwalls.size());
                for (int i = 0; i < virtualwalls.size(); i++) {
                    if (virtualwalls.get(i).getVisibility() == View.VISIBLE) {

                        virtualwalls.get(i).resetInitPoint();
                        virtualwalls.get(i).setVisibility(View.INVISIBLE);

                        virtualwalls.get(i).setSelectMore(false);
                        virtualwalls.get(i).setChoice(false);

                        virtualwalls.get(i).setFocus(false);
                        virtualwalls.get(i).setFirstDraw(true);
                        virtualwalls.get(i).setSaveType(0);

                        virtualwalls.get(i).invalidate();
                    }
                }
            }
        }


        //2 which to clean
        if (whichToCleanWallsPoints != null) {
            Log.d("testWall", "which to clean points size is " + whichToCleanWallsPoints.size());
            for (int i = 0; i < whichToCleanWallsPoints.size(); i++) {

                Log.d("testWall", "which to clean index is " + i);
                if (whichToCleanWallsPoints.get(i).getSaveType() == 2) {
                    whichToCleanWalls.get(i).setLocation(whichToCleanWallsPoints.get(i));

                    whichToCleanWalls.get(i).setFocus(false);
                    whichToCleanWalls.get(i).setSelectMore(false);
                    whichToCleanWalls.get(i).setChoice(false);
                    whichToCleanWalls.get(i).setFirstDraw(true);

                    whichToCleanWalls.get(i).setSaveType(2);

                    whichToCleanWalls.get(i).setVisibility(View.VISIBLE);
                } else if (whichToCleanWallsPoints.get(i).getSaveType() == 1) {
                    Log.d("testWall", "which to clean save type is 1====" + i);
                    whichToCleanWalls.get(i).setLocation(whichToCleanWallsPoints.get(i));

                    whichToCleanWalls.get(i).setFocus(false);

                    whichToCleanWalls.get(i).setSelectMore(false);
                    whichToCleanWalls.get(i).setChoice(false);

                    whichToCleanWalls.get(i).setFirstDraw(true);

                    whichToCleanWalls.get(i).setSaveType(1);
                    if (whichToCleanWalls.get(i).isEditable()) {
                        whichToCleanWalls.get(i).setVisibility(View.VISIBLE);
                    } else {
                        whichToCleanWalls.get(i).setVisibility(View.INVISIBLE);
                    }
                } else if (whichToCleanWallsPoints.get(i).getSaveType() == 0) {
                    Log.d("testWall", "which to clean save type is 0====" + i);
                    whichToCleanWalls.get(i).resetInitPoint();
                    whichToCleanWalls.get(i).setVisibility(View.INVISIBLE);
                    //编辑模式下隐藏该区域
                    whichToCleanWalls.get(i).setSelectMore(false);
                    whichToCleanWalls.get(i).setChoice(false);
                    whichToCleanWalls.get(i).setFocus(false);
                    whichToCleanWalls.get(i).setFirstDraw(true);

                    whichToCleanWalls.get(i).setSaveType(0);

                    whichToCleanWalls.get(i).setVisibility(View.INVISIBLE);
                }
                whichToCleanWalls.get(i).invalidate();

            }
        } else {
            if (whichToCleanWalls != null) {
                Log.d("testWall", "which to clean size is " + whichToCleanWalls.size());
                for (int i = 0; i < whichToCleanWalls.size(); i++) {
                    if (whichToCleanWalls.get(i).getVisibility() == View.VISIBLE) {

                        whichToCleanWalls.get(i).resetInitPoint();
                        whichToCleanWalls.get(i).setVisibility(View.INVISIBLE);

                        whichToCleanWalls.get(i).setSelectMore(false);
                        whichToCleanWalls.get(i).setChoice(false);
                        whichToCleanWalls.get(i).setFocus(false);
                        whichToCleanWalls.get(i).setFirstDraw(true);

                        whichToCleanWalls.get(i).setSaveType(0);
                        whichToCleanWalls.get(i).invalidate();
                    }
                }
            }
        }


        //3 定点
        if (dotToCleanWallsPoints != null) {
            Log.d("testWall", "dot points size is " + dotToCleanWallsPoints.size());
            // Needs at least one stored dot entry; only view11 is moved and shown.
            for (int i = 0; i < 1; i++) { // 定点只有一个
                Log.d("testWall", "dot points index is " + i);
                dotToCleanWalls.get(i).setLocation(dotToCleanWallsPoints.get(i));
                dotToCleanWalls.get(i).setFocus(false);
                dotToCleanWalls.get(i).setFirstDraw(true);
                dotToCleanWalls.get(i).setVisibility(View.VISIBLE);
                dotToCleanWalls.get(i).invalidate();
            }
        } else {
            if (dotToCleanWalls != null) {
                Log.d("testWall", "dot size is " + dotToCleanWalls.size());
                for (int i = 0; i < 1; i++) { //定点只有一个
                    if (dotToCleanWalls.get(i).isEditable()) {

                        dotToCleanWalls.get(i).resetInitPoint();
                        dotToCleanWalls.get(i).setVisibility(View.VISIBLE);

                        dotToCleanWalls.get(i).setFocus(false);
                        dotToCleanWalls.get(i).setFirstDraw(true);
                        dotToCleanWalls.get(i).invalidate();
                    } else {

                        dotToCleanWalls.get(i).resetInitPoint();
                        dotToCleanWalls.get(i).setVisibility(View.INVISIBLE);

                        dotToCleanWalls.get(i).setFocus(false);
                        dotToCleanWalls.get(i).setFirstDraw(true);
                        dotToCleanWalls.get(i).invalidate();

                    }
                }
            }
        }
    }

    /**
     * Turns each JSON object into a Point. The keys are mapped as ltx to top, lty to left, lbx to
     * bottom and rty to right, plus name and saveType; keys that are absent leave the Point's
     * defaults. A JSON error stops parsing and returns the points read so far, so a bad fourth
     * entry yields three points. Null input gives null, which callers treat as no data.
     */
    private static ArrayList<Point> getVirtualWallPoints(final JSONArray strVirtualWall) {

        if (strVirtualWall == null) {
            return null;
        }

        ArrayList<Point> pointsArrayList = new ArrayList<>();

        JSONArray area = strVirtualWall;
        try {
            for (int i = 0; i < area.length(); i++) {
                JSONObject jsonObject = area.getJSONObject(i);
                Point point = new Point();
                if (jsonObject.has("ltx"))
                {
                    point.setTop(jsonObject.getInt("ltx"));
                }
                if (jsonObject.has("lty"))
                {
                    point.setLeft(jsonObject.getInt("lty"));
                }
                if (jsonObject.has("lbx"))
                {
                    point.setBottom(jsonObject.getInt("lbx"));
                }
                if (jsonObject.has("rty"))
                {
                    point.setRight(jsonObject.getInt("rty"));
                }
                if (jsonObject.has("name")) {
                    point.setName(jsonObject.getString("name"));
                }
                if (jsonObject.has("saveType")) {
                    point.setSaveType(jsonObject.getInt("saveType"));
                }

                // add point on array

                pointsArrayList.add(point);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pointsArrayList;
    }

    /**
     * Same scheme for the dot: PointX goes to top and PointY to left. On a JSON error, the points
     * read so far are returned.
     */
    private static ArrayList<Point> getDotPoints(final JSONArray strDotPoint) {

        if (strDotPoint == null) {
            return null;
        }
        ArrayList<Point> pointsArrayList = new ArrayList<>();
        JSONArray arr = strDotPoint;
        try {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jsonObject = arr.getJSONObject(i);
                Point point = new Point();
                if (jsonObject.has("PointX"))  //1 定点横坐标
                {
                    point.setTop(jsonObject.getInt("PointX"));
                }
                if (jsonObject.has("PointY")) //2 定点纵坐标
                {
                    point.setLeft(jsonObject.getInt("PointY"));
                }
                // add point on array
                pointsArrayList.add(point);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pointsArrayList;
    }

    /**
     * Turns live drawing back on. handleStatus forwards the next map once recMapData is also open.
     */
    @JSMethod
    public void drawMap() {//开始刷新地图
        isDrawing = true;
    }

    /**
     * While drawing is off, map messages are not forwarded, and tasks already queued reopen the
     * throttles instead of drawing.
     */
    @JSMethod
    public void stopDraw() {
        isDrawing = false;
    }

    /**
     * Frees the drawing view's bitmap.
     */
    @JSMethod
    public void recycleBitmap() {
        Log.d(TAG, "recycleBitmap");
        mapView.recycleBitmap();
    }

    /**
     * Does nothing when the manager reports power closed. Otherwise the wall is deleted locally
     * and on the device, focus is refreshed, the new counts are sent, and the result is stored as
     * points.
     */
    @JSMethod
    public void deleteArea() {
        Log.d(TAG, "deleteArea");
        if (virtualWallManager.isClosePower()) return;//关闭权限，不可编辑
        virtualWallManager.deleteWall();
        virtualWallManager.deleteWalltoDevice(true, null);
        virtualWallManager.setFocus();
        sendViewCountToWeex();
        isAreaChanged = false;
        virtualWallManager.saveWallToPoints();
    }

    /**
     * Saves the walls locally, sends them to the device together with the callback, and then
     * invokes the same callback itself with code 0 and a success message. callback must not be
     * null. Editing of the other views is re-enabled, and counts are sent last.
     */
    @JSMethod
    public void addSave(final JSCallback callback) {
        Log.d(TAG, "addSave");
        virtualWallManager.saveWall();
        virtualWallManager.saveWalltoDevice(true, true, callback);
        virtualWallManager.setFocus();
        isAreaChanged = false;
        virtualWallManager.setOtherViewsEdiable(true);
        virtualWallManager.saveWallToPoints();
        Map<String, Object> map = new HashMap<>();
        map.put("code", 0);
        map.put("message", "save success");
        Log.d(TAG, map.toString());
        callback.invoke(map);
        sendViewCountToWeex();
    }

    @JSMethod
    public void areaRename(String areaName) {
        Log.d(TAG, "areaRename");
        virtualWallManager.reNameWall(areaName);
    }

    /**
     * Sends the current areas to the device without a local saveWall. The calling thread then
     * sleeps for 500 ms before the clean command, so the two device messages are at least half a
     * second apart. refreshCount 0 keeps the next incoming dot from moving the marker. callback
     * must not be null; it gets code 0.
     */
    @JSMethod
    public void gotoClean(final JSCallback callback) {
        Log.d(TAG, "gotoClean");
        virtualWallManager.saveWalltoDevice(false, false, callback);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        virtualWallManager.sendGotoClean();
        virtualWallManager.saveWallToPoints();
        isAreaChanged = false;
        refreshCount = 0;
        //回调map返回显示数据
        Map<String, Object> map = new HashMap<>();
        map.put("code", 0);
        Log.d(TAG, map.toString());
        callback.invoke(map);
    }

    /**
     * Cancels an add: other views become editable again and deleteWall runs locally, with no
     * device call.
     */
    @JSMethod
    public void addCancel() {
        Log.d(TAG, "addCancel");
        virtualWallManager.setOtherViewsEdiable(true);
        virtualWallManager.deleteWall();
        virtualWallManager.setFocus();
        sendViewCountToWeex();
    }

    /**
     * Clears multi-selection, then refreshes focus and counts.
     */
    @JSMethod
    public void cancleSelectMore() {
        Log.d(TAG, "cancleSelectMore");
        virtualWallManager.cancleSelectMore();
        virtualWallManager.setFocus();
        sendViewCountToWeex();
    }

    //关闭地图编辑，退出不保存
    @JSMethod
    public void sweepOrFobidBack() {
        // Leaves any edit mode without saving. Drawing restarts, the edit flags clear, the manager
        // drops its edit state and view list, and refreshEditWall restores the overlays from the
        // stored points with editing off.
        Log.d(TAG, "sweepOrFobidBack");
        isDrawing = true;
        mapEdit = false;
        isAreaChanged = false;
        isVirtualWall = false;

        virtualWallManager.clearEditWall();

        virtualWallManager.setViewsEdiable(false);// 默认隐藏所有编辑控件
        virtualWallManager.setViews(null);
        refreshEditWall();
    }

    /**
     * Opens wall editing. Map drawing pauses and the manager gets virtualwalls. Editing is enabled
     * before refreshEditWall so that saveType 1 walls become visible; then focus and counts are
     * refreshed.
     */
    @JSMethod
    public void regionForbidden() {//进入电子墙编辑
        Log.d(TAG, "regionForbidden");
        isDrawing = false;
        mapEdit = true;
        isAreaChanged = false;
        isVirtualWall = true;

        virtualWallManager.setViews(virtualwalls);
        virtualWallManager.setViewsEdiable(true);

        refreshEditWall();

        virtualWallManager.setFocus();
        sendViewCountToWeex();
    }

    /**
     * Opens region editing in the same order as regionForbidden, but leaves isVirtualWall
     * unchanged.
     */
    @JSMethod
    public void regionSweep() {//进入指哪清扫编辑
        Log.d(TAG, "regionSweep");
        isDrawing = false;
        mapEdit = true;
        isAreaChanged = false;

        virtualWallManager.setViews(whichToCleanWalls);
        virtualWallManager.setViewsEdiable(true);

        refreshEditWall();

        virtualWallManager.setFocus();
        sendViewCountToWeex();
    }

    /**
     * Opens dot placement. respondClick lets map taps drop the marker, and the dot list is made
     * visible and editable. It does not call refreshEditWall or send counts.
     */
    @JSMethod
    public void createNewLoc() {//新建定点
        Log.d(TAG, "createNewLoc");
        respondClick = true;
        isDrawing = false;
        mapEdit = true;

        virtualWallManager.setViews(dotToCleanWalls);
        virtualWallManager.setViewsVisible();
        virtualWallManager.setViewsEdiable(true);
    }

    /**
     * Returns code 2 when five or more views of the current group are visible, which matches the
     * group sizes here. Otherwise it returns code 0 and switches the manager to reset mode;
     * addArea switches it back.
     */
    @JSMethod
    public void addAreaClickHandle(final JSCallback callback) {
        Log.d(TAG, "addAreaClickHandle");
        Map<String, Object> map = new HashMap<>();
        if (virtualWallManager.getVisibleViewCount() >= 5) {//全部区域已存在
            map.put("code", 2);
            map.put("message", "upper limit");
        } else {
            map.put("code", 0);
            map.put("message", "enable");
            virtualWallManager.setViewsReset(true);
        }
        callback.invoke(map);
    }

    /**
     * Adds a named wall, locks the other views and turns reset mode off again.
     */
    @JSMethod
    public void addArea(String areaName) {
        Log.d(TAG, "addArea");
        virtualWallManager.addWall(areaName);
        virtualWallManager.setOtherViewsEdiable(false);
        virtualWallManager.setViewsReset(false);
        sendViewCountToWeex();
    }

    @JSMethod
    public void selectMore() {
        Log.d(TAG, "selectMore");
        virtualWallManager.selectMore();
        sendViewCountToWeex();
    }

    /**
     * Exactly one focused view gives code 0 and enables reset mode; zero or fewer gives code 1;
     * more than one gives code 3. callback must not be null.
     */
    @JSMethod
    public void reNameClickHandle(final JSCallback callback) {
        Log.d(TAG, "reNameClickHandle");
        Map<String, Object> map = new HashMap<>();
        if (virtualWallManager.getFocusViewCount() == 1) {
            map.put("code", 0);
            map.put("message", "enable");
            virtualWallManager.setViewsReset(true);
        }
        if (virtualWallManager.getFocusViewCount() <= 0) {
            map.put("code", 1);
            map.put("message", "unselected");
        }
        if (virtualWallManager.getFocusViewCount() > 1) {
            map.put("code", 3);
            map.put("message", "multiple selection");
        }
        Log.d(TAG, map.toString());
        callback.invoke(map);
    }

    /**
     * Answers code 1 when isAreaChanged is set, otherwise code 0.
     */
    @JSMethod
    public void areaIsChanged(final JSCallback callback) {
        Log.d(TAG, "reNameClickHandle");
        Map<String, Object> map = new HashMap<>();
        if (isAreaChanged == true) {
            map.put("code", 1);
        } else {
            map.put("code", 0);
        }
        Log.d(TAG, map.toString());
        callback.invoke(map);
    }

    //返回按钮点击触发
    @JSMethod
    public void areaBackSave() {
        // Same as wallSave except that the first device flag is true and refreshCount is left
        // alone, so dot refreshes continue.
        Log.d(TAG, "areaBackSave");
        virtualWallManager.saveWall();//封装数据
        virtualWallManager.saveWalltoDevice(true, true, null);//返回的同时向设备发送保存信息
        virtualWallManager.saveWallToPoints();
    }

    @JSMethod
    public void wallSave() {
        // Saves locally, sends to the device and stores the points. refreshCount 0 then stops
        // refreshWalls from moving the dot marker.
        Log.d(TAG, "wallSave");
        virtualWallManager.saveWall();//封装数据
        virtualWallManager.saveWalltoDevice(false, true, null);//向设备发送保存信息
        virtualWallManager.saveWallToPoints();
        refreshCount = 0;
    }

    //指哪清扫和定点保存
    @JSMethod
    public void saveSeletedLoc() {
        // Sends to the device without a local saveWall, then redraws the overlays from the stored
        // points.
        Log.d(TAG, "saveSeletedLoc");
        virtualWallManager.saveWalltoDevice(false, true, null);//向设备发送保存信息
        virtualWallManager.saveWallToPoints();
        refreshCount = 0;
        refreshEditWall();//刷新
    }

    /**
     * When refreshCount is 2 or more, meaning no save since it was last reset, deleteAllWall
     * restores the current group. After a save the count is 0 and nothing is undone. Placement
     * then closes: drawing restarts, taps stop moving the marker, view11's update mark is cleared
     * and editing ends.
     */
    @JSMethod
    public void deleteNewLoc() {
        Log.d(TAG, "deleteNewLoc");
        if (refreshCount >= 2) {//未刚进入界面添加了定点，退出时删除
            virtualWallManager.deleteAllWall();   //还原
            Log.d(TAG, "deleteNewLoc beacuse refreshCount >= 2");
        }
        isDrawing = true;
        mapEdit = false;
        respondClick = false;
        view11.isUpdateEnd = false;

        virtualWallManager.setViewsEdiable(false);
        refreshEditWall();
    }

    //测量view，记录各部分高度
    @JSMethod
    public void measureView( Map data) {

        // Only keys present in data overwrite the stored heights. A JSON type error stops at that
        // key and keeps the values already read.
        Log.d(TAG,"view data"+data.toString());
        try {
            JSONObject jsonData = new JSONObject(data);
            if (jsonData.has("titleHeight")) {
                titleHeight = jsonData.getInt("titleHeight");
            }
            if (jsonData.has("mainBaseHeight")) {
                mainBaseHeight = jsonData.getInt("mainBaseHeight");
            }
            if (jsonData.has("editBaseHeight")) {
                editBaseHeight = jsonData.getInt("editBaseHeight");
            }
            if (jsonData.has("mapViewHeight")) {
                mapViewHeight = jsonData.getInt("mapViewHeight");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a static field through this, so the callback is shared by every instance.
     */
    public void setOnViewCountChangeCallback(JSCallback callback) {
        Log.d(TAG, "set onViewCountChangeCallback");
        this.onViewCountChangeCallback = callback;
    }

    /**
     * Registers the count callback and sends the current counts right away.
     */
    @JSMethod
    public void areaCountCallBack(final JSCallback callback) {
        Log.d(TAG, "areaCountCallBack");
        setOnViewCountChangeCallback(callback);
        sendViewCountToWeex();
    }

    /**
     * Reports visible and selected counts of the region and wall groups through the kept-alive
     * callback. Nothing is sent until areaCountCallBack has registered one.
     */
    public static void sendViewCountToWeex() {
        if (onViewCountChangeCallback == null) {
            Log.d(TAG, "onViewCountChangeCallback is null");
            return;
        }
        int areaCount = getAreaCount();
        int areaSelectedCount = getAreaSelectedCount();
        int forbidCount = getForbidCount();
        int forbidSelectedCount = getForbidSelectedCount();
        //回调map返回显示数据
        Map<String, Object> map = new HashMap<>();
        map.put("areaCount", areaCount);
        map.put("areaSelectedCount", areaSelectedCount);
        map.put("forbidCount", forbidCount);
        map.put("forbidSelectedCount", forbidSelectedCount);
        Log.d(TAG, map.toString());
        onViewCountChangeCallback.invokeAndKeepAlive(map);
    }

    /**
     * Stored statically; sendWallIntersectPower is the only sender in this class.
     */
    @JSMethod
    public void wallIntersectPowerCallBack(final JSCallback callback) {
        Log.d(TAG, "set onWallIntersectPowerCallBack");
        this.onWallIntersectPowerCallBack = callback;
    }

    public static void sendWallIntersectPower(int status) {
        Log.d(TAG, "sendWallIntersectPower status is " + status);
        if (onWallIntersectPowerCallBack == null) {
            Log.d(TAG, "onWallIntersectPowerCallBack is null");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        Log.d(TAG, map.toString());
        onWallIntersectPowerCallBack.invokeAndKeepAlive(map);
    }

    /**
     * Counts visible regions; returns 0 once clearData has dropped the list.
     */
    private static int getAreaCount() {
        int count = 0;
        if (whichToCleanWalls == null) {
            return 0;
        }
        for (int i = 0; i < whichToCleanWalls.size(); i++) {
            if (whichToCleanWalls.get(i).getVisibility() == View.VISIBLE) {
                count += 1;
            }
        }
        return count;
    }

    private static int getForbidCount() {
        int count = 0;
        if (virtualwalls == null) {
            return 0;
        }
        for (int i = 0; i < virtualwalls.size(); i++) {
            if (virtualwalls.get(i).getVisibility() == View.VISIBLE) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Adds chosen visible regions first, then focused visible ones, so a view that is both counts
     * twice. Reaching exactly 2 in the focus pass returns 1 at once. Examples: one chosen plus one
     * focused gives 1; two chosen with none focused gives 2.
     */
    private static int getAreaSelectedCount() {
        int count = 0;
        if (whichToCleanWalls == null) {
            return 0;
        }
        for (int i = 0; i < whichToCleanWalls.size(); i++) {
            if (whichToCleanWalls.get(i).getVisibility() == View.VISIBLE && whichToCleanWalls.get(i).isChoice()) {
                count += 1;
            }
        }
        for (int i = 0; i < whichToCleanWalls.size(); i++) {
            if (whichToCleanWalls.get(i).getVisibility() == View.VISIBLE && whichToCleanWalls.get(i).isFocus()) {
                count += 1;
                if (count == 2) return 1;
            }
        }
        return count;
    }

    /**
     * The same two passes for walls, without the early return, so one wall that is both chosen and
     * focused adds 2.
     */
    private static int getForbidSelectedCount() {
        int count = 0;
        if (virtualwalls == null) {
            return 0;
        }
        for (int i = 0; i < virtualwalls.size(); i++) {
            if (virtualwalls.get(i).getVisibility() == View.VISIBLE && virtualwalls.get(i).isChoice()) {
                count += 1;
            }
        }
        for (int i = 0; i < virtualwalls.size(); i++) {
            if (virtualwalls.get(i).getVisibility() == View.VISIBLE && virtualwalls.get(i).isFocus()) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Parses one status JSON by MessageType, updates RobotTaskModule and fires events to the
     * script side. Types 1, 4, 5 and 6 and upgrade reports return after their own event. Types 0,
     * 2, 3 and 7, unknown or missing types, and JSON errors reach the end, which may request
     * device info or states and fires the global status event. Types 2 and 7 can also return early
     * on a stale stamp, skipping that end.
     */
    public void handleStatus(String statusData) {
        Map<String, Object> params = new HashMap<>();
        try {
            JSONObject jsonData = new JSONObject(statusData);
            if (jsonData.has("MessageType")) {
                int messageType = jsonData.getInt("MessageType");
                switch (messageType) {
                    case 0: {
                        Log.d("workstatus", statusData);
                        if (jsonData.has("mode") && jsonData.has("Status")) {
                            int mode = jsonData.getInt("mode");
                            int status = jsonData.getInt("Status");
                            RobotTaskModule.mode = mode;
                            RobotTaskModule.status = status;
                            // Mode and status pairs become deviceStatus codes. For example, mode 0
                            // with Status 3 gives 5, and mode 4 with Status 1 gives 3. Pairs not
                            // listed leave deviceStatus unchanged. Only modes 0 and 4 add
                            // cleanStatus or dockStatus to the event.
                            if (mode == 0) {
                                params.put("cleanStatus", status);
                                if (status == 1 || status == 2) {
                                    RobotTaskModule.deviceStatus = 1;
                                }
                                if (status == 3) {//暂停
                                    RobotTaskModule.deviceStatus = 5;
                                }
                            }
                            if (mode == 3) {//建图
                                if (status == 2) {//建图完成
                                    RobotTaskModule.deviceStatus = 9;
                                }
                                if (status == 3) {//建图中
                                    RobotTaskModule.deviceStatus = 10;
                                }
                            }
                            if (mode == 4) {//回充
                                params.put("dockStatus", status);
                                if (status == 1 || status == 2) {
                                    RobotTaskModule.deviceStatus = 3;
                                }
                                if (status == 3) {//暂停
                                    RobotTaskModule.deviceStatus = 6;
                                }
                            }
                            if (mode == 6) {
                                RobotTaskModule.deviceStatus = 0;
                            }
                            if (mode == 7) {
                                RobotTaskModule.deviceStatus = 2;
                            }
                            if (mode == 8) {
                                RobotTaskModule.deviceStatus = 4;
                            }
                        }
                        break;
                    }
                    case 1: {//故障信息
                        if (jsonData.has("ErrCode")) {
                            String strErrorCode = jsonData.getString("ErrCode");
                            // ErrCode is read as a string of '0' and '1' flags, and characters 22
                            // and 23 feed pickUp and dustBox. It must be at least 24 characters
                            // long, because charAt throws an exception that the JSONException
                            // handler does not catch.
                            if (strErrorCode.charAt(22) == '1') {
                                params.put("pickUp", 1);
                                Log.d("MapView", "pick up is1");
                            } else {
                                params.put("pickUp", 0);
                                Log.d("MapView", "pick up is0");
                            }
                            if (strErrorCode.charAt(23) == '1') {
                                params.put("dustBox", 1);
                                Log.d("MapView", "dust box removal is1");
                            } else {
                                params.put("dustBox", 0);
                                Log.d("MapView", "dust box removal is0");
                            }
                            // errCode is the index of the first '1'; "0010" gives 2. With no '1'
                            // at all it stays 0, the same value as a flag at index 0.
                            int index = 0;
                            // 第一个置位的故障位作为错误码
                            for (int i = 0; i < strErrorCode.length(); i++) {
                                if (strErrorCode.charAt(i) == '1') {
                                    index = i;
                                    break;
                                }
                            }
                            params.put("errCode", index);
                            Log.d("MapView", params.toString());
                            (MapView.this).getInstance().fireGlobalEventCallback("WXDeviceErrorInfoFromNative", params);
                        }
                        return;
                    }
                    case 2: {
                        if (jsonData.has("BatteryLv")) {
                            int batteryLv = jsonData.getInt("BatteryLv");
                            Log.e(TAG, "BatteryLv------> " + batteryLv);
                            // Negative battery and area values are clamped to 0 before they are
                            // stored.
                            if (batteryLv < 0) batteryLv = 0;
                            RobotTaskModule.batteryLv = batteryLv;
                        }

                        if (jsonData.has("cleanarea")) {
                            int cleanArea = jsonData.getInt("cleanarea");
                            Log.e(TAG, "cleanarea------> " + cleanArea);
                            if (cleanArea < 0) cleanArea = 0;
                            RobotTaskModule.cleanarea = cleanArea;
                        }

                        int cleanTime = -1;
                        if (jsonData.has("cleantime")) {//单位s
                            cleanTime = jsonData.getInt("cleantime");
                            // cleantime arrives in seconds and is stored as whole minutes, so 125
                            // becomes 2. The raw seconds are kept only when a map is forwarded
                            // below.
                            RobotTaskModule.cleantime = cleanTime / 60;
                        }

                        if (jsonData.has("stamp")) {//地图时间戳
                            stamp = jsonData.getLong("stamp");
                            Log.d("stamp", "stamp is " + stamp);
                            // A nonzero stamp older than RobotTaskModule.stamp drops the message.
                            // While mode 0 or 4 runs with status 1 or 2, the second such drop also
                            // clears the expected stamp. A zero stamp is dropped while an
                            // expectation is set; any other stamp clears the expectation and the
                            // stale count.
                            if (stamp < RobotTaskModule.stamp && stamp != 0) {
                                if ((RobotTaskModule.mode == 4 && (RobotTaskModule.status == 1 || RobotTaskModule.status == 2))
                                        || (RobotTaskModule.mode == 0 && (RobotTaskModule.status == 1 || RobotTaskModule.status == 2))) {
                                    stampRefreshCount += 1;
                                    Log.d("stamp", "stampRefreshCount is " + stampRefreshCount);
                                    if (stampRefreshCount >= 2) {
                                        RobotTaskModule.stamp = 0;
                                        stampRefreshCount = 0;
                                    }
                                }
                                return;
                            } else if (stamp == 0 && RobotTaskModule.stamp != 0) {
                                return;
                            } else {
                                RobotTaskModule.stamp = 0;
                                stampRefreshCount = 0;
                            }
                        }

                        // While recMapData is closed, each map message adds one to the shared
                        // counter. After a forward, four messages are skipped and the fifth
                        // reopens the flag and is forwarded in the same call, if drawing is on.
                        if (!recMapData) {
                            Log.e(TAG, "recMapData----->" + recMapData);
                            refreshDataCount += 1;
                            if (refreshDataCount >= 5) {
                                recMapData = true;
                                refreshDataCount = 0;
                            }
                        }
                        Log.d(TAG, "isDrawing is " + isDrawing + "==== recMapData is" + recMapData);
                        // The flag is closed before forwarding, so only one map is in flight until
                        // it reopens.
                        if (isDrawing && recMapData) {
                            recMapData = false;
                            RobotTaskModule.cleanTimeSecond = cleanTime;
                            handleMapData(statusData);//地图相关
                        }

                        break;
                    }
                    // These fields are renamed into params. Type 3 does not return, so they travel
                    // inside the final global status event along with the cached values.
                    case 3: {
                        if (jsonData.has("cleanarea")) {
                            params.put("FanSuction", jsonData.getInt("cleanarea"));
                        }
                        if (jsonData.has("cleantime")) {
                            params.put("AudioVolume", jsonData.getInt("cleantime"));
                        }
                        if (jsonData.has("cleancount")) {
                            params.put("AudioBag", jsonData.getInt("cleancount"));
                        }
                        break;
                    }
                    //提供上报忘音量风速等
                    case 4: {
                        // The raw message is kept in RobotTaskModule, and each listed field is
                        // copied into the device info event. Once TUTKUUID has been stored, later
                        // messages no longer trigger requestDeviceInfo at the end of handleStatus.
                        RobotTaskModule.deviceInfo = statusData;
                        if (jsonData.has("FanSuction")) {
                            params.put("FanSuction", jsonData.getInt("FanSuction"));
                        }
                        if (jsonData.has("AudioVolume")) {
                            int volume = jsonData.getInt("AudioVolume");
                            RobotTaskModule.volume = volume;
                            params.put("AudioVolume", volume);
                        }
                        if (jsonData.has("AudioBag")) {
                            params.put("AudioBag", jsonData.getInt("AudioBag"));
                        }
                        if (jsonData.has("DeviceName")) {
                            String deviceName = jsonData.getString("DeviceName");
                            params.put("DeviceName", deviceName);
                        }
                        if (jsonData.has("WifiMacAddr")) {
                            String mac = jsonData.getString("WifiMacAddr");
                            params.put("mac", mac);
                        }
                        if (jsonData.has("IpAddr")) {
                            String ip = jsonData.getString("IpAddr");
                            params.put("ip", ip);
                        }
                        if (jsonData.has("DeviceSN")) {
                            String sn = jsonData.getString("DeviceSN");
                            params.put("sn", sn);
                        }
                        if (jsonData.has("McuVer")) {
                            String mcuVer = jsonData.getString("McuVer");
                            params.put("mcuVer", mcuVer);
                        }
                        if (jsonData.has("WifiSSID")) {
                            String ssid = jsonData.getString("WifiSSID");
                            params.put("ssid", ssid);
                        }
                        if (jsonData.has("wifi")) {
                            String wifi = jsonData.getString("wifi");
                            params.put("wifi", wifi);
                        }
                        if (jsonData.has("CompileVer")) {
                            String compileVer = jsonData.getString("CompileVer");
                            params.put("compileVer", compileVer);
                        }
                        if (jsonData.has("TUTKUUID")) {
                            String tutkuuid = jsonData.getString("TUTKUUID");
                            RobotTaskModule.tutkuuid = tutkuuid;
                            params.put("TUTKUUID", tutkuuid);
                        }
                        //发送事件给Weex
                        (MapView.this).getInstance().fireGlobalEventCallback("WXDeviceInfoFromNative", params);
                        return;
                    }
                    // The appointment list is forwarded as the raw JsonString text, without
                    // parsing.
                    case 5: {
                        if (jsonData.has("JsonString")) {
                            String alramStr = jsonData.getString("JsonString");
                            params.put("AppointmentCleanList", alramStr);
                        }
                        //发送事件给Weex
                        Log.d(TAG, params.toString());
                        (MapView.this).getInstance().fireGlobalEventCallback("WXDeviceInfoFromNative", params);
                        return;
                    }
                    case 6: {
                        // The raw message is kept; each value is passed on as a string under a
                        // renamed key.
                        RobotTaskModule.deviceConsumableInfo = statusData;
                        if (jsonData.has("StrainerCurUseTime")) {
                            String filterCurUseTime = jsonData.getString("StrainerCurUseTime");
                            params.put("strainerCurUseTime", filterCurUseTime);
                        }
                        if (jsonData.has("StrainerTotalTime")) {
                            String strainerTotalTime = jsonData.getString("StrainerTotalTime");
                            params.put("strainerTotalTime", strainerTotalTime);
                        }
                        if (jsonData.has("MainBrushCurUseTime")) {
                            String mainBrushCurUseTime = jsonData.getString("MainBrushCurUseTime");
                            params.put("mainBrushCurUseTime", mainBrushCurUseTime);
                        }
                        if (jsonData.has("MainBrushTotalTime")) {
                            String mainBrushTotalTime = jsonData.getString("MainBrushTotalTime");
                            params.put("mainBrushTotalTime", mainBrushTotalTime);
                        }
                        if (jsonData.has("SideBrushCurUseTime")) {
                            String sideBrushCurUseTime = jsonData.getString("SideBrushCurUseTime");
                            params.put("sideBrushCurUseTime", sideBrushCurUseTime);
                        }
                        if (jsonData.has("SideBrushTotalTime")) {
                            String sideBrushTotalTime = jsonData.getString("SideBrushTotalTime");
                            params.put("sideBrushTotalTime", sideBrushTotalTime);
                        }
                        if (jsonData.has("SensorCurUseTime")) {
                            String senseCurUseTime = jsonData.getString("SensorCurUseTime");
                            params.put("senseCurUseTime", senseCurUseTime);
                        }
                        if (jsonData.has("SensorTotalTime")) {
                            String senseTotalTime = jsonData.getString("SensorTotalTime");
                            params.put("senseTotalTime", senseTotalTime);
                        }
                        //发送事件给Weex
                        Log.d(TAG, params.toString());
                        (MapView.this).getInstance().fireGlobalEventCallback("WXDeviceConsumableInfoFromNative", params);
                        return;
                    }
                    case 7: {
                        Log.e(TAG, "ggggggggggggg--路径来啦---> ");
                        Log.d("stamp", "path stamp is " + stamp);
                        // Path messages are checked against the stamp from the last type 2
                        // message, not a stamp of their own. The rules match the map check, but no
                        // stale count is kept.
                        if (stamp < RobotTaskModule.stamp && stamp != 0) {
                            return;
                        } else if (stamp == 0 && RobotTaskModule.stamp != 0) {
                            return;
                        } else {
                            RobotTaskModule.stamp = 0;
                        }
                        if (jsonData.has("PoseX")
                                && jsonData.has("PoseY")) {
                            // The path throttle reopens after three closed path messages. The
                            // counter is shared, so map messages in between count toward it too.
                            if (!recPathData) {
                                Log.e(TAG, "recPathData----->" + recPathData);
                                refreshDataCount += 1;
                                if (refreshDataCount >= 3) {
                                    recPathData = true;
                                    refreshDataCount = 0;
                                }
                            }
                            Log.e(TAG, "isDrawing---->" + isDrawing + "recPathData---->" + recPathData);
                            // A path is taken only while map data is open as well. PoseX and PoseY
                            // replace MapImageUtil's arrays before handlePathData schedules the
                            // draw. Both arrays are sized from PoseX, so PoseY needs at least as
                            // many entries.
                            if (isDrawing && recPathData && recMapData) {
                                recPathData = false;
                                JSONArray poseXArr = jsonData.getJSONArray("PoseX");
                                Log.d(TAG, "PoseX:" + poseXArr.toString());
                                int length = poseXArr.length();
                                // 输出路径
                                MapImageUtil.fullPathX = new int[length];
                                for (int i = 0; i < length; i++) {
                                    int poseX = poseXArr.getInt(i);
                                    MapImageUtil.fullPathX[i] = poseX;
                                }

                                JSONArray poseYArr = jsonData.getJSONArray("PoseY");
                                Log.d(TAG, "PoseY:" + poseYArr.toString());
                                MapImageUtil.fullPathY = new int[length];
                                for (int i = 0; i < length; i++) {
                                    int poseY = poseYArr.getInt(i);
                                    MapImageUtil.fullPathY[i] = poseY;
                                }
                                handlePathData();
                                Log.e(TAG, "path-----> ");
                            }
                        }
                        break;
                    }
                }
            }
            // Upgrade reports are checked whatever the MessageType. The keywords are tested in the
            // order download, install, success, fail and the last match wins, so text containing
            // both install and fail reports failure. status stays -1 when nothing matches, and
            // percentage is -1 when it is absent.
            if (jsonData.has("working_status")) {
                int status = -1;
                String workStatus = jsonData.getString("working_status");
                Log.d(TAG, "working_status is " + workStatus);
                if (workStatus.contains("download")) {
                    status = Constants.UPGRADE_STATUS_DOWNLOAD;
                }
                if (workStatus.contains("install")) {
                    status = Constants.UPGRADE_STATUS_INSTALL;
                }
                if (workStatus.contains("success")) {
                    status = Constants.UPGRADE_STATUS_SUCCESS;
                }
                if (workStatus.contains("fail")) {
                    status = Constants.UPGRADE_STATUS_FAILED;
                }
                params.put("status", status);
                if (jsonData.has("current_status_percentage")) {
                    int percentage = jsonData.getInt("current_status_percentage");
                    Log.d(TAG, "current_status_percentage is " + percentage);
                    params.put("percentage", percentage);
                } else {
                    params.put("percentage", -1);
                }
                Log.d(TAG, params.toString());
                //发送事件给Weex
                (MapView.this).getInstance().fireGlobalEventCallback("WXDeviceUpGradeStatusFromNative", params);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached unless an earlier branch returned: device info is requested until a TUTKUUID is
        // known, and device states while mode and status are both 0.
        if (RobotTaskModule.tutkuuid == null) {
            RobotTaskModule.requestDeviceInfo(null);
        }
        if (RobotTaskModule.mode == 0 && RobotTaskModule.status == 0) {
            RobotTaskModule.getDeviceStates(null);
        }
        // The global status event always carries the cached RobotTaskModule values, not only the
        // fields from this message.
        params.put("BatteryLv", RobotTaskModule.batteryLv);
        params.put("cleanarea", RobotTaskModule.cleanarea);
        params.put("cleantime", RobotTaskModule.cleantime);
        params.put("Status", RobotTaskModule.status);
        params.put("mode", RobotTaskModule.mode);
        params.put("deviceStatus", RobotTaskModule.deviceStatus);
        //发送事件给Weex
        Log.d(TAG, params.toString());
        (MapView.this).getInstance().fireGlobalEventCallback("WXGlobalStatusFromNative", params);
    }

    /**
     * Stores the whole message as mapData and schedules refreshViews on the executor. If drawing
     * has stopped by the time the task runs, it only reopens recMapData.
     */
    private void handleMapData(String statusData) {
        mapData = statusData;
        //刷新地图
        RobotTaskModule.mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i("soltavan", "<<=== is drawing");
                if (isDrawing) {
                    refreshViews();
                } else {
                    recMapData = true;
                }

            }
        });
    }


    /**
     * Path counterpart of handleMapData. The path is already in MapImageUtil; the task runs
     * refreshPath or, with drawing off, reopens recPathData.
     */
    private void handlePathData() {
        RobotTaskModule.mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "<<=== is drawing path");
                if (isDrawing) {
                    refreshPath();
                } else {
                    recPathData = true;
                }
            }
        });
    }
}
