/*
 * Turns touch input on a VideoMonitor into pinch zoom, drag panning, click callbacks and pan-tilt
 * commands sent to a camera. onTouch passes every event to a GestureDetector, whose onFling sends
 * a direction command and schedules a stop command, and to a ScaleGestureDetector, whose onScale
 * scales a shared Matrix. Only when the monitor reports PTZ mode does onTouch go on to handle
 * dragging and clicks itself. Zoom and drag both edit the same Matrix, clamp it against the view
 * bounds and hand it to the monitor through setTransform. Flings send nothing until setCamera has
 * supplied a camera and a non-negative channel.
 */
package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class ViewMontorListener implements View.OnTouchListener
{
    private final String                                TAG = "ViewMontorListener";
    
    // Listener for scale gesture.
    private ScaleGestureDetector                        scaleDetector = null;
    
    // Listener for fling gesture.
    private GestureDetector                             gestureDetector = null;
    
    // Monitor view.
    private VideoMonitor                                monitor = null;
    
    // Parent context.
    private Context                                     mContext = null;
    
    // Parent Camera.
    private Camera                                      camera = null;

	/**
	 * A value of -1 means no channel has been set; every command send checks for channel >= 0.
	 */
	private int                                         channel = -1;

    // Scrolling support.
    private boolean 	                                verticalScrollable         = true;
    private boolean                                     horizontalScrollable       = true;
    /**
     * Set by onScale and cleared on ACTION_DOWN or by onFling, so a fling that ends a pinch does
     * not move the camera.
     */
    private boolean 	                                justScaled                 = false;
    /**
     * Where the touch went down; a move of more than 2 px in x from here cancels clickCandidate.
     */
    private PointF                						    downPoint                  = new PointF();
    private boolean 								        clickCandidate             = false;
    
    // Bounder.
    private final float                                 maxScale = 5.0f;
    private final float                                 minScale = 1.0f;
    
    // A Matrix for scale util.
    private final Matrix                                matrix = new Matrix();
    /**
     * Scratch array reused by getScale so reading the scale allocates nothing.
     */
    private float[]                                     matrixValues = new float[9];
    
    // Focus point of the previous touch event, for drag control.
    private float                                       lastFocusX;
    private float                                       lastFocusY;
    private int                                         lastPointerCount;
    
    // Constant.
    private final int                     				NONE    = 0;
    private final int                     				valueOne = 1;
    private final int                     				valueTwo = 2;
	private final int                     				ptzSpeed = 8;
	private final int                     				ptzStopDelayMs = 1500;
	/**
	 * A fling must move more than 100 px along an axis to count as a swipe.
	 */
	private final int                     				swipeThreshold  = 100;
    /**
     * Velocity only has to be non-zero on the chosen axis.
     */
    private final int                     				initialValue = 0;
    
	private Handler										mHandler = null;
    
	// Listener for scale action.
    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener()
    {  
        @Override  
        public boolean onScale(ScaleGestureDetector detector)
        {
            // Records the pinch so the fling check can ignore a flick that ends it.
            justScaled = true;
            
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();
            // Zooming in only happens below 5x and zooming out only above 1x, so pinches past a
            // bound are ignored.
            if( scale < maxScale && scaleFactor > 1.0f || scale > minScale && scaleFactor < 1.0f )
            {
                // Clamps the factor so the result lands exactly on a bound: at scale 4 with factor
                // 1.5 the product 6 exceeds 5, so the factor becomes 5 / 4 = 1.25.
                if( (scale * scaleFactor) < minScale )
                {
                    scaleFactor = minScale / scale;
                }
                if( (scale * scaleFactor) > maxScale )
                {
                    scaleFactor = maxScale / scale;
                }
                Log.i("testlog", "scaleFactor = "+ scaleFactor +", X = " + detector.getFocusX() + ", Y = " + detector.getFocusY());
                // Scaling about the gesture focus keeps the point under the fingers in place;
                // clamping then removes any gaps this opens at the edges.
                matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                clampTranslateOnScale();
                monitor.setTransform(matrix);
            }
            // Returning true makes the detector measure the next factor from this event instead of
            // from the start of the pinch.
            return true;
        }  
          
    };
    
	// Listener for fling action.
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener()
    {  
        @Override  
        public boolean onDown(MotionEvent e) 
        {  
            // onTouch ignores what the detector returns, so these false results do not stop fling
            // detection.
            return false;  
        }  
          
        @Override  
        public void onShowPress(MotionEvent e)
        {  
              
        }  
          
        @Override  
        public boolean onSingleTapUp(MotionEvent e) 
        {  
            return false;  
        }  
          
        @Override  
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) 
        {  
            return false;  
        }  
          
        @Override  
        public void onLongPress(MotionEvent e) 
        {  
              
        }  
          
        @Override  
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) 
        {
        	Log.i(TAG,"[onFling]");
			// Flings steer the camera only at 1x; when the image is zoomed, drags pan it instead.
			if ( getScale() != minScale ) {
				Log.i(TAG,"[onFling]-return 1");
				return false;
			}
			/*
			 * Ignore a fling that directly follows a scale gesture.
			 */
			if ( ( justScaled ) && ( getScale() == minScale ) ){
				justScaled = false;
				Log.i(TAG,"[onFling]-return 2");
				return false;
			}
			Log.i(TAG,"[onFling]     !!");
			System.out.println("velocityX: " + Math.abs(velocityX)
					+ ", velocityY: " + Math.abs(velocityY));

			// Horizontal checks come first, so a diagonal fling that covers more than 100 px in x
			// becomes left or right. A leftward swipe sends PTZ_RIGHT and an upward swipe sends
			// PTZ_DOWN; each command is the opposite of the finger's direction.
			if (e1.getX() - e2.getX() > swipeThreshold
					&& Math.abs(velocityX) > initialValue) {
				/*
				 * Left Swipe
				 */
				if ((camera != null) && (channel >= 0)) {
					camera.sendIOCtrl(
							channel,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
							AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
									(byte) AVIOCTRLDEFs.AVIOCTRL_PTZ_RIGHT,
									(byte) 8, (byte) 0, (byte) 0,
									(byte) 0, (byte) 0));
				}

			} else if (e2.getX() - e1.getX() > swipeThreshold
					&& Math.abs(velocityX) > initialValue) {
				/*
				 * Right Swipe
				 */
				if ((camera != null) && (channel >= 0)) {
					camera.sendIOCtrl(
							channel,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
							AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
									(byte) AVIOCTRLDEFs.AVIOCTRL_PTZ_LEFT,
									(byte) 8, (byte) 0, (byte) 0,
									(byte) 0, (byte) 0));
				}
			} else if (e1.getY() - e2.getY() > swipeThreshold
					&& Math.abs(velocityY) > initialValue) {
				/*
				 * Up Swipe
				 */
				if ((camera != null) && (channel >= 0)) {
					camera.sendIOCtrl(
							channel,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
							AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
									(byte) AVIOCTRLDEFs.AVIOCTRL_PTZ_DOWN,
									(byte) 8, (byte) 0, (byte) 0,
									(byte) 0, (byte) 0));
				}
			} else if (e2.getY() - e1.getY() > swipeThreshold
					&& Math.abs(velocityY) > initialValue) {

				/*
				 * Down Swipe
				 */
				if ((camera != null) && (channel >= 0)) {
					camera.sendIOCtrl(
							channel,
							AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
							AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(
									(byte) AVIOCTRLDEFs.AVIOCTRL_PTZ_UP,
									(byte) 8, (byte) 0, (byte) 0,
									(byte) 0, (byte) 0));
				}

			}
			
		    // A stop is scheduled after every fling that reaches this point, even if no direction
		    // matched. Each fling posts its own stop, so flings at 0 ms and 1000 ms both get
		    // stopped at 1500 ms.
		    mHandler.postDelayed(new Runnable()
		    {
		        public void run()
		        {
		        	/*
		        	 * Stopping cmd. is sent automatically.
		        	 */
		        	if((camera != null) && (channel >=0)){
		        		camera.sendIOCtrl(channel,  AVIOCTRLDEFs.IOTYPE_USER_IPCAM_PTZ_COMMAND,
		        				AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent( (byte) AVIOCTRLDEFs.AVIOCTRL_PTZ_STOP, (byte) ptzSpeed, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
		        	}
		        }
		    }, ptzStopDelayMs);
			return false;
              
		}
            
    };
	    
    // Constractor.
    public ViewMontorListener(Context con, VideoMonitor monitor)
    {
        this.monitor = monitor;
        this.mContext = con;
        init();
    }
    
    private void init()
    {
        scaleDetector = new ScaleGestureDetector(mContext, scaleListener);
        gestureDetector = new GestureDetector(mContext, gestureListener);
	    // The no-argument Handler binds to the constructing thread's Looper, and the delayed stop
	    // commands run there.
	    mHandler = new Handler();
    }
    
	/*
	 * Setting to the dipendence of ViewMontorListener.
	 */
    public void setCamera(Camera camera, int channel)
    {
        this.camera = camera;
        this.channel = channel;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) 
    {
        // Both detectors see each event before the PTZ check, so pinch zoom and flings work even
        // when drag and click handling is skipped.
        if (gestureDetector != null) 
        {
            gestureDetector.onTouchEvent(event);
        }
        
        if (scaleDetector != null) 
        {
            scaleDetector.onTouchEvent(event);
        }
        
        if(!monitor.getPTZ()) {
	        return false;
        }
        
        int pointerCount = event.getPointerCount();
        float totalX = 0, totalY = 0;

        // Averages the pointers: fingers at (100,200) and (300,400) give a focus of (200,300).
        for (int i = 0; i < pointerCount; i++) 
        {
            totalX += event.getX(i);
            totalY += event.getY(i);
        }

        float focusX = totalX / pointerCount;
        float focusY = totalY / pointerCount;

        // When a finger is added or lifted the centroid jumps, so restarting from it keeps the
        // next delta from jerking the image.
        if (pointerCount != lastPointerCount) 
        {
            lastFocusX = focusX;
            lastFocusY = focusY;
        }
        
        lastPointerCount = pointerCount;
        
        RectF rect = getMatrixRectF();
        
        float deltaX = 0, deltaY = 0;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                justScaled = false;
                clickCandidate = true;
                // While the zoomed image is larger than the view, the parent is asked not to
                // intercept, so drags pan the image instead of scrolling the parent.
                if (rect.width() > monitor.getWidth() || rect.height() > monitor.getHeight()) 
                {
                    monitor.getParent().requestDisallowInterceptTouchEvent(true);
                }
                downPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing the count makes the next ACTION_DOWN count as a change, so lastFocus
                // restarts at the new touch.
                lastPointerCount = 0;
                // fall through
            case MotionEvent.ACTION_POINTER_UP:
            	// A click is reported once if no move since ACTION_DOWN went more than 2 px in x.
            	if (clickCandidate) {
            		clickCandidate = false;
            		if(monitor.getSimpleMonitorListener() != null) {
            			monitor.getSimpleMonitorListener().OnClick();
            		}
            	}
            	break;
            case MotionEvent.ACTION_MOVE:
                if (rect.width() > monitor.getWidth() || rect.height() > monitor.getHeight()) 
                {
                    monitor.getParent().requestDisallowInterceptTouchEvent(true);
                }

                deltaX = focusX - lastFocusX;
                deltaY = focusY - lastFocusY;

                verticalScrollable   = true;
                horizontalScrollable = true;

                // An image narrower than the view cannot pan horizontally, and clearing the flag
                // also stops edge clamping on that axis.
                if (rect.width() < monitor.getWidth()) 
                {
                    deltaX = 0;
                    horizontalScrollable = false;
                }

                if (rect.height() < monitor.getHeight()) 
                {
                    deltaY = 0;
                    verticalScrollable = false;
                }
                
                float scale = getScale();
                // The listener is sent the current zoom level on every move.
                if(monitor.getSimpleMonitorListener() != null) {
                    monitor.getSimpleMonitorListener().returnScaleLevel(scale);
                }
                // The finger delta is multiplied by the scale: at 2x, a 10 px move shifts the
                // image 20 px.
                matrix.postTranslate(deltaX * scale, deltaY * scale);
                clampTranslateOnDrag();
                monitor.setTransform(matrix);

                lastFocusX = focusX;
                lastFocusY = focusY;
                
                PointF currentPoint = new PointF();
                currentPoint.set(event.getX(), event.getY());
                
                int delta_x = (int) currentPoint.x - (int) downPoint.x;
                int delta_y = (int) currentPoint.y - (int) downPoint.y;
                // Only horizontal movement cancels a click; vertical movement is not checked.
                if( Math.abs(delta_x) > 2 )
                {
                    clickCandidate = false;
                }
                break;
        }
        return true;
    }
    
    /**
     * After a scale, closes any gap between an image edge and the view edge when the image covers
     * the view. The right and bottom checks run second, so they win if both sides apply. For
     * example, with a 1000 px wide view and a rect from 50 to 2050, translateX is -50. An image
     * smaller than the view is centred instead.
     */
    private void clampTranslateOnScale()
    {
        RectF rect   = getMatrixRectF();
        int displayWidth   = monitor.getWidth();
        int displayHeight  = monitor.getHeight();
        float translateX = 0;
        float translateY = 0;

        if (rect.width() >= displayWidth)
        {
            if (rect.left > 0)
            {
                translateX = -rect.left;
            }

            if (rect.right < displayWidth)
            {
                translateX = displayWidth - rect.right;
            }
        }

        if (rect.height() >= displayHeight)
        {
            if (rect.top > 0)
            {
                translateY = -rect.top;
            }

            if (rect.bottom < displayHeight)
            {
                translateY = displayHeight - rect.bottom;
            }
        }

        if (rect.width() < displayWidth) 
        {
            translateX = displayWidth * 0.5f - (rect.right - 0.5f * rect.width());
        }

        if (rect.height() < displayHeight) 
        {
            translateY = displayHeight * 0.5f - (rect.bottom - 0.5f * rect.height());
        }

        matrix.postTranslate(translateX, translateY);
    }
    
    /**
     * Only uniform scaling is applied, so MSCALE_X equals MSCALE_Y and stands for the zoom.
     */
    public final float getScale()
    {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }
    
    /**
     * Back to the identity matrix, meaning 1x with no offset, shown right away on the monitor.
     */
    public final void scaleReset()
    {
    	// Reset matrix.
    	if(matrix != null && monitor != null) {
    		matrix.reset();
    		monitor.setTransform(matrix);
    	}
    }
    
    /**
     * Follows the same edge rule as clampTranslateOnScale but only on scrollable axes and without
     * centring. For example, with a 600 px tall view, a drag that leaves the top at 30 gives
     * vertical = -30.
     */
    private void clampTranslateOnDrag()
    {
        RectF rect   = getMatrixRectF();
        float displayWidth   = monitor.getWidth();
        float displayHeight  = monitor.getHeight();
        float horizontal = 0;
        float vertical   = 0;

        if (rect.top > 0 && verticalScrollable)
        {
            vertical = -rect.top;
        }

        if (rect.bottom < displayHeight && verticalScrollable)
        {
            vertical = displayHeight - rect.bottom;
        }

        if (rect.left > 0 && horizontalScrollable)
        {
            horizontal = -rect.left;
        }

        if (rect.right < displayWidth && horizontalScrollable) 
        {
            horizontal = displayWidth - rect.right;
        }

        matrix.postTranslate(horizontal, vertical);
    }
    
    /**
     * Maps the view's own bounds through the matrix to find where the displayed frame lies. At 2x
     * about the origin, a 1000x600 view maps to 0..2000 by 0..1200.
     */
    private RectF getMatrixRectF()
    {
        Matrix matrix = this.matrix;
        RectF rect    = new RectF();
        rect.set(0, 0, monitor.getWidth(), monitor.getHeight());
        matrix.mapRect(rect);
        return rect;
    }
}
