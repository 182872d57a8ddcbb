package com.valberex.l1.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.branoro.yx_library.R;
import com.valberex.l1.mapping.MapImageUtil;
import com.valberex.l1.mapping.PolylineView;

import java.util.Random;

/**
 * 自定义view实现可拖动的小球
 */

public class BallSurfaceView extends SurfaceView implements SurfaceHolder.Callback,Runnable {

    private Paint paint;
    //定义小球的圆心坐标
    private float cx = 50;
    private float cy = 50;
    //定义小球的半径
    private int radius = 20;
    //定义画笔的颜色--如果用颜色值来表示颜色，一定要注意是什么进制的
    private int colorArray[] = new int[]{Color.BLACK,Color.BLACK,Color.GREEN,Color.YELLOW,Color.RED};
    private int paintColor ;
    private int screenW;
    private int screenH;
    private Canvas canvas = null;
    private Thread drawThread = null;
    private SurfaceHolder surfaceHolder = null;
    private Bitmap powerBitmap = null;

    public BallSurfaceView(Context context) {
        super(context);
        paintColor = colorArray[0];
        initPaint();
        //获取一个surfaceholder
        surfaceHolder = getHolder();
        //添加surface回调
        surfaceHolder.addCallback(this);
        powerBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.dot_clean_location);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The size is read once when the surface is created; surfaceChanged does not update it, so
        // the clamping in revise keeps using these first values.
        screenW = this.getWidth();
        screenH = this.getHeight();
        //开启绘制线程 (a thread starts only once, so each surface gets a new one)
        drawThread = new Thread(this);
        drawThread.start();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        //初始化画笔的颜色
        paint.setColor(paintColor);
    }

    @Override
    public void run() {
        //想要线程不停的执行，需要一个死循环 (until surfaceDestroyed interrupts it)
        while(true){
            try {
                myDraw();
                //每过100ms绘制一次
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * 在画布canvas 进行画图
     */
    protected void myDraw() {
        // Each frame re-centres this view (on the main thread) as a 200x200 px box around the middle
        // of its own current width and height, and then clamps the ball into that box.
        post(new Runnable() {
            @Override
            public void run() {
                layout(getWidth()/2-100, getHeight()/2-100, getWidth()/2+100, getHeight()/2+100);
            }
        });
        revise();
        paint.setColor(Color.BLUE);
        // The paint is set to blue on every frame, so a colour set in the constructor or by
        // setPaintRandomColor never shows here.
        canvas = surfaceHolder.lockCanvas();
        if (canvas != null) {
            canvas.drawCircle(cx, cy, radius, paint);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }



    //改变画笔颜色
    private void setPaintRandomColor(){
        //随机选取颜色
        Random random = new Random();
        int index = random.nextInt(colorArray.length);
        paint.setColor(colorArray[index]);
    }
    //修正小球的圆心坐标
    private void revise(){
        // Keeps the centre at least one radius inside screenW x screenH. For example, with radius
        // 20 and screenW 200, cx stays in the range 20 to 180.
        if(cx<=radius)
            cx = radius;
        else if(cx>=screenW-radius)
            cx = screenW-radius;
        if(cy<=radius)
            cy = radius;
        else if(cy>=screenH-radius)
            cy = screenH-radius;
    }

    /**
     * 手指按下、移动、离开屏幕时，把小球移动到触摸的位置
     * @param event 触屏事件
     * @return 始终返回true，表示消费该事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                //得到横坐标，点击小球移动到点击的位置
                cx = (int) event.getX();
                cy = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                cx = (int) event.getX();
                cy = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                cx = (int) event.getX();
                cy = (int) event.getY();
                break;
            default:
                break;
        }
        // Returning true consumes every action, so this view keeps receiving the MOVE and UP
        // events of the same gesture.
        return true;
    }
    /**
     * surface尺寸或格式变化时调用
     * @param holder
     * @param format
     * @param width
     * @param height
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The draw thread must be done with the surface before this returns.
        drawThread.interrupt();
        try {
            drawThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public String getLocationString(int width, int height) {
        // The constant 20 equals the default radius.
        int left0 = this.getLeft() + 20 - (int)MapImageUtil.offsetX;
        int top0  = this.getTop() + 20 - (int)MapImageUtil.offsetY;
        Log.d("DragScaleView", "left0: "+left0 + " top0: "+top0);
        left0 = px2Dp(left0);top0 = px2Dp(top0);
        Log.d("DragScaleView", "left1: "+left0 + " top1: "+top0);
        left0 = (int)(left0 * PolylineView.rate); top0 = (int)(top0 * PolylineView.rate);
        // Shifts by PolylineView.offSet, where index 1 goes with x and index 0 with y, then
        // divides by 4 using integer division. For example, (50 - 10 + 6) / 4 = 11.
        int left1 = (left0 - 10 + PolylineView.offSet[1])/4; int top1 = (top0 - 10 + PolylineView.offSet[0])/4;
        int left2 = (int)(left1/PolylineView.ratef);  int top2 = (int)(top1/PolylineView.ratef);
        Log.d("DragScaleView", "left2: "+left2 + " top2: "+top2);
        // X and Y are swapped on output: PointX carries the top-based value and PointY the
        // left-based value.
        //获取当前位置的坐标点
        return "\"PointX\":"+top2+","+"\"PointY\":"+left2;
    }

    //dp 转换成 px
    public int dp2Px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    //px 转换成 dp
    public int px2Dp(float px) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value. For example, 45 px at a
        // density of 2.0 gives 23 dp.
        return (int) (px / scale + 0.5f);
    }
}
