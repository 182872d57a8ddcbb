/*
 * A TextureView that shows a camera channel's live video and can save the shown picture as a JPEG.
 * A camera is bound with TK_attachCamera, or TK_attachCameraWithYUV when the camera has decoder
 * YUV listeners, and hands this view its frames through iotcListener. Hardware-path frames are
 * queued in frameList for a MediaDecodeThread that feeds MediaDecode on the view's Surface, while
 * software-path frames only update flags. The SurfaceTexture callbacks, attach calls and frame
 * callbacks share decodeInitPending, surfaceDestroyed and the decoder thread, so the decoder is
 * torn down when the surface goes and rebuilt on the next frame. TK_displayYUV420pData instead
 * draws caller-supplied YUV420p frames through FFmpeg.
 */
package com.tutk.IOTC;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.ffmpeg.FFmpeg;
import com.tutk.utils.LogUtils;
import com.tutk.utils.ThreadPoolProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;

public class VideoMonitor extends TextureView {
	private final String TAG = "VideoMonitor";
	private Context mContext;
	private Camera camera = null;
	private int avChannel = -1;
	private int videoFlag = 0;
	private int videoWidth = 0;
	private int mVideoHeight = 0;
	private Surface surface;
	/**
	 * When true, the next hardware frame picks the MIME type from its codec id and builds a new
	 * decoder; the surface callback, mediaDecodeUnInit and TK_attachCameraWithYUV set it.
	 */
	private boolean decodeInitPending = false;
	// 是否获取视频流数据(第一帧)
	private boolean startDecode = false;
	private boolean surfaceDestroyed = false; // true - surfaceDestroyed之后
	private boolean runSoftwareDecode = false; // true -  软解码, false - 硬解码
	private boolean ptz = true;

	/**
	 * Frames from receiveFrameDataForMediaCodec queue here; every add and clear in this class
	 * locks on the list, and init and uninit empty it.
	 */
	private volatile ArrayList<AVFrame> frameList = new ArrayList<>();

	// 视频解码类型
	private final String avcMimeType = "video/avc"; // H.264
	private final String mp4vMimeType = "video/mp4v-es"; // MPEG-4
	private final String hevcMimeType = "video/hevc"; // H.265
	private String mimeType = avcMimeType;

	private MediaDecode mediaDecode = null;
	private InterfaceCtrl.OnDecodeListener decodeListener = null;
	private InterfaceCtrl.SimpleMonitorListener monitorListener = null;
	private ViewMontorListener viewMonitorListener = null;
	private MediaDecodeThread decodeThread = null;

	private FFmpeg ffmpeg = null;
	private InterfaceCtrl.OnDisplayYuvListener displayYuvListener = null;
	private Handler mHandler = new Handler();

	/**
	 * A new surface only marks the decoder for rebuilding; the decoder is created later, from the
	 * first frame that arrives after the camera is registered with this view.
	 */
	private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
			LogUtils.I(TAG, "surfaceCreated  isAttachCamera:" + cameraAttached + "  isViewAvailable:" + viewAvailable + "  mAVChannel:" + avChannel);
    		viewAvailable = true;
    		VideoMonitor.this.surface = new Surface(getSurfaceTexture());
    		decodeInitPending = true;
    		surfaceDestroyed = false;

    		Log.i(TAG, "1 - isViewAvailable = " + viewAvailable + ", isAttachCamera = " + cameraAttached + ", mCamera = " + camera);

    		// If the camera is attached before the surface exists, registration waits until here;
    		// TK_attachCamera does it at once when the surface is already available.
    		if (viewAvailable && cameraAttached && camera != null) {
    			camera.setTextureView(VideoMonitor.this, avChannel);
    			Log.i(TAG, "1 - 设置TextureView");
    		}
    	}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

    		LogUtils.I(TAG, "surfaceDestroyed  mAVChannel:" + avChannel);
    		mediaDecodeUnInit();
    		surfaceDestroyed = true;
    		// receiveFrameDataForMediaCodec drops every frame while surfaceDestroyed is true; the
    		// channel is kept so the recreated surface is registered with it again.
    		// Returning false leaves release of the SurfaceTexture to this code rather than to
    		// TextureView.
    		return false;
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {

		}
	};

    private boolean cameraAttached = false;
    private boolean viewAvailable = false;

	private InterfaceCtrl.OnDecoderYuvListener decoderYuvListener = null;

	public VideoMonitor(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoMonitor(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.mContext = context;
		viewMonitorListener = new ViewMontorListener(context, this);
		setOnTouchListener(viewMonitorListener);
		setSurfaceTextureListener(surfaceTextureListener);
    	mediaDecode = new MediaDecode();
	}

	/**
	 * 渲染外部传进来的原始YUV数据
	 * @param yuvData 原始YUV数据
	 * @param width 视频宽
	 * @param height 视频高
	 */
	public void TK_displayYUV420pData(byte[] yuvData, int width, int height) {
		if (yuvData == null || width <= 0 || height <= 0) {
			return;
		}
		LogUtils.I(TAG, "---渲染YUV数据---");

		// The first call only creates the renderer and binds it to the current SurfaceTexture,
		// then returns without drawing its frame; later calls split and render.
		if (ffmpeg == null) {
			ffmpeg = new FFmpeg();
			ffmpeg.initDecodeVideo(0);
			Surface surface = new Surface(getSurfaceTexture());
			ffmpeg.setSurface(surface);
		} else {
			if (yuvData != null && width > 0 && height > 0) {
				copyYuvFrame(yuvData, width, height);
				if (yPlane != null && uPlane != null && vPlane != null) {
					if (ffmpeg != null) {
						ffmpeg.renderFrame(yPlane, uPlane, vPlane, width, height, false);
					}
				}
			}
		}
	}

	// YUV 平面数据
	private byte[] yPlane, uPlane, vPlane;

	// 将 YUV420p 数据拆分为 Y、U、V 三个平面
	private void copyYuvFrame(byte[] yuvData, int width, int height) {
		// For 640x480, ySize is 307200 and quarterSize 76800, so U is read from offset 307200 and
		// V from 384000, and yuvData must hold at least 460800 bytes (1.5 × width × height). The
		// three planes are reallocated on every call.
		int ySize = width * height;
		int quarterSize = ySize / 4;

		yPlane = new byte[ySize];
		uPlane = new byte[quarterSize];
		vPlane = new byte[quarterSize];

		System.arraycopy(yuvData, 0, yPlane, 0, ySize);
		System.arraycopy(yuvData, ySize, uPlane, 0, quarterSize);
		System.arraycopy(yuvData, ySize + quarterSize, vPlane, 0, quarterSize);
	}

	/**
	 * Synchronized with mediaDecodeUnInit so a rebuild and a teardown from different threads do
	 * not interleave.
	 */
	private synchronized void mediaDecodeInit() {
		if (isSurfaceDestroyed()) {
			return;
		}
		LogUtils.I(TAG, "[mediaDecodeInit]");

		InterfaceCtrl.OnDecoderYuvListener onDecoderYuvListener = null;
		// The loop keeps only the last list entry, so the flag passed to init is true just when
		// that last entry is non-null.
		if (camera != null) {
			for (int i = 0; i < camera.getOnDecoderYuvListeners().size(); i++) {
				onDecoderYuvListener = (InterfaceCtrl.OnDecoderYuvListener) camera.getOnDecoderYuvListeners().get(i);
				LogUtils.I(TAG, "---硬解 onDecoderYuvListener---" + onDecoderYuvListener);
			}
		}
		if (onDecoderYuvListener != null) {
			mediaDecode.init(mimeType, surface, true);
		} else {
			mediaDecode.init(mimeType, surface, false);
		}
		// Frames queued before this decoder existed are dropped, so the new thread starts from
		// frames that arrive after init.
		if (frameList != null) {
			synchronized (frameList) {
				frameList.clear();
			}
		}

    	decodeThread = new MediaDecodeThread(this, mediaDecode);
    	decodeThread.start();
    	runSoftwareDecode = false;
	}

	/**
	 * The decode thread, which was given mediaDecode in mediaDecodeInit, is stopped and waited on
	 * for up to 500 ms before mediaDecode is released.
	 */
	protected synchronized void mediaDecodeUnInit() {
		if (decodeThread != null) {
			decodeThread.stopThread();
			try {
				decodeThread.join(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			decodeThread = null;
		}

		monitorReady = false;
		mediaDecode.unInit();
		// Setting this makes the next hardware frame rebuild the decoder, and clearing
		// monitorReady lets receiveFrameData report readiness again.
		decodeInitPending = true;
		synchronized (frameList) {
			frameList.clear();
		}
	}

	/**
	 * Restarts the stream: stops the channel, releases the decoder, and after 1000 ms re-registers
	 * the view, when both surface and camera are present, and starts the channel again.
	 */
	protected void mediaDecodeUnavailable() {
		if (camera != null || avChannel != -1) {
			// 停止数据接收
			camera.TK_stopShow(avChannel);
			// 关闭解码器
			mediaDecodeUnInit();
			monitorReady = false;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (viewAvailable && cameraAttached) {
						camera.setTextureView(VideoMonitor.this, avChannel);
					}
					// 启动数据接收
					camera.TK_startShow(avChannel, true, true, false);
				}
			}, 1000);

		}
	}

	protected InterfaceCtrl.SimpleMonitorListener getSimpleMonitorListener() {
		return monitorListener;
	}

	@SuppressLint("PrivateApi")
	@Override
	public void setTransform(Matrix transform) {
		// After the base class stores the matrix, TextureView's non-public applyTransformMatrix is
		// called through reflection; any failure to find or invoke it is only printed.
		super.setTransform(transform);
		try {
			Method declaredMethod = TextureView.class.getDeclaredMethod("applyTransformMatrix");
			declaredMethod.setAccessible(true);
			declaredMethod.invoke(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置是否可以PTZ操作
	 * @param enabled true: 可以PTZ操作, false: 不能PTZ操作
	 */
	public void setPTZ(boolean enabled) {
		this.ptz = enabled;
	}

	protected boolean getPTZ() {
		return this.ptz;
	}

	protected Camera getmCamera() {
		return camera;
	}

	protected int getmAVChannel() {
		return avChannel;
	}

	protected InterfaceCtrl.OnDecodeListener getmDecodeListener() {
		return decodeListener;
	}

	protected void setmDecodeListener(InterfaceCtrl.OnDecodeListener decodeListener) {
		this.decodeListener = decodeListener;
	}

	public void setStartDecode(boolean start) {
        this.startDecode = start;
    }

    /**
     * 是否已经获取视频数据(第一帧)
     * @return  true: 获取第一帧视频数据, false: 没有
     */
    public boolean isStartDecode() {
        return startDecode;
    }

	protected ArrayList<AVFrame> getmFrmList() {
		return frameList;
	}

	protected void setSurfaceDestroyed(boolean destroyed) {
		this.surfaceDestroyed = destroyed;
	}

	protected String getmMimeType() {
		return mimeType;
	}

	protected void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	protected void setVideoHeight(int videoHeight) {
    	this.mVideoHeight = videoHeight;
	}

	public boolean isRunSoftwareDecode() {
		return runSoftwareDecode;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return mVideoHeight;
	}

	public boolean isSurfaceDestroyed() {
		return this.surfaceDestroyed;
	}

	/**
	 * 添加设备渲染器。
	 * @param camera 设备
	 * @param avChannel 设备通道号
	 */
	public void TK_attachCameraWithYUV(final Camera camera, final int avChannel) {
		// If the listener list is empty the field keeps whatever an earlier call stored. This path
		// neither sets cameraAttached nor registers the snapshot callback, so
		// onSurfaceTextureAvailable will not register the view again.
		if (camera != null) {
			for (int i = 0; i < camera.getOnDecoderYuvListeners().size(); i++) {
				decoderYuvListener = (InterfaceCtrl.OnDecoderYuvListener) camera.getOnDecoderYuvListeners().get(i);
				Log.i(TAG, "---[TK_attachCameraWithYUV]-onDecoderYuvListener---" + decoderYuvListener);
			}
			if (decoderYuvListener != null) {
                decodeInitPending = true;
                this.avChannel = avChannel;
                this.camera = camera;
                this.camera.TK_registerIOTCListener(this.iotcListener);
                camera.setTextureView(this, avChannel);
                Log.i(TAG, "3 - 设置TextureView");
            } else {
                Log.e(TAG, "3 - 设置TextureView失败, onDecoderYuvListener null");
            }
		} else {
			Log.e(TAG, "3 - 设置TextureView失败, camera null");
		}
	}

	/*
		添加设备
	 */

	public void TK_attachCamera(final Camera camera, final int avChannel) {
		// camera must be non-null, as it is dereferenced at once; the IOTC listener and the
		// snapshot callback are both registered on the given channel.
		this.avChannel = avChannel;
		this.camera = camera;
		this.camera.TK_registerIOTCListener(this.iotcListener);

		this.camera.registerHardSnapshot(this.mIHardSnapshot, this.avChannel);
		this.cameraAttached = true;

		Log.i(TAG, "2 - isViewAvailable = " + this.viewAvailable + ", isAttachCamera = " + this.cameraAttached + ", mCamera = " + this.camera);

		if (this.viewAvailable && this.cameraAttached) {
			camera.setTextureView(this, avChannel);
			Log.i(TAG, "2 - 设置TextureView");
		}
		
		if (this.viewMonitorListener != null) {
			this.viewMonitorListener.setCamera(this.camera, avChannel);
		}
	}

	/*
		删除设备
	 */
	public void TK_deattachCamera() {
		// The channel is set to -1 first, so receiveFrameDataForMediaCodec drops any frame still
		// arriving for the old channel.
		avChannel = -1;

		if (camera != null){
			camera.TK_unregisterIOTCListener(iotcListener);
			camera.unregisterHardSnapshot(avChannel);
		}

        mediaDecodeUnInit();
	}

	/*
		Monitor　监听设置
	 */
	public void TK_setMonitorListener(InterfaceCtrl.SimpleMonitorListener monitorListener){
		this.monitorListener = monitorListener;
	}

	private boolean monitorReady = false;  // 第一帧标志

	// 码流回调
    private InterfaceCtrl.SimpleIRegisterIOTCListener iotcListener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {
        // Software-decode frames carry no data here; the first one marks the view as decoding and
        // fires monitorIsReady once until monitorReady is cleared by an uninit.
        @Override
        public void receiveFrameData(Camera camera, int avChannel, int frameIndex, int timeStamp, boolean runSoftwareDecode) {
        	// 软解码帧回调
            if (!VideoMonitor.this.runSoftwareDecode) {
				VideoMonitor.this.runSoftwareDecode = true;
			}
			if (!VideoMonitor.this.startDecode){
				VideoMonitor.this.startDecode = true;
			}
            if (!VideoMonitor.this.monitorReady) {
            	VideoMonitor.this.monitorReady = true;
            	if (VideoMonitor.this.getSimpleMonitorListener() != null) {
            		VideoMonitor.this.getSimpleMonitorListener().monitorIsReady(getmAVChannel(), true);
            	}
            }
        }

        // count and runnable form a 5-second window over decoder rebuilds; this count is separate
        // from the outer frame-rate count, which is reached as VideoMonitor.this.count.
        private ScheduledFuture runnable;
        private int count = 0;

        @Override
        public void receiveFrameDataForMediaCodec(Camera camera, final int avChannel, byte[] buf, int length, int frmNo, byte[] extraData, boolean isIFrame, int codecId) {
        	// 硬件解码器
	        if (VideoMonitor.this.avChannel != avChannel || surfaceDestroyed) {
	        	LogUtils.E(TAG, "[receiveFrameDataForMediaCodec]-mAvChannel != avChannel UID: " + camera.getmDevUID() + ", this.mAvChannel: " + VideoMonitor.this.avChannel + ", avChannel:" + avChannel);
	        	return;
	        }

            if (decodeInitPending) {
				// The code maps 80 to H.265 and 76 to MPEG-4; 78 and every other id fall through
				// to H.264.
				switch (codecId) {
					case 78:
					default:
						mimeType = avcMimeType;
						break;
					case 80:
						mimeType = hevcMimeType;
						break;
					case 76:
						mimeType = mp4vMimeType;
						break;
				}
				decodeInitPending = false;
				// Each rebuild counts once, and the first one in a window schedules a reset of the
				// count after 5000 ms. If three rebuilds happen before that reset, count reaches
				// 3, the stream is restarted through mediaDecodeUnavailable, and this frame is not
				// queued.
				count++;
				if (count > 2) {
					LogUtils.E(TAG, "跳转到软解码");
					mediaDecodeUnavailable();
					count = 0;
					if (runnable != null) {
						runnable.cancel(true);
						runnable = null;
					}
					return;
				} else {
					if (runnable == null) {
						runnable = ThreadPoolProxy.schedule(new Runnable() {
							@Override
							public void run() {
								count = 0;
								runnable = null;
							}
						}, 5000L);
					}
				}
				runSoftwareDecode = false;
				mediaDecodeInit();
			}

            // Once more than TIME ms have passed since the last reset, fps takes the frames
            // counted in that window, not a per-second rate: 50 frames over 2.1 s gives fps = 50.
            if (System.currentTimeMillis() - time > TIME) {
                fps = VideoMonitor.this.count;
                VideoMonitor.this.count = 0;
                time = System.currentTimeMillis();
            }
            VideoMonitor.this.count++;

        	// receiveTime is stamped at arrival, before the frame waits in the queue.
        	AVFrame frame = new AVFrame(frmNo, (byte)0, extraData, buf, length);
        	frame.receiveTime = System.currentTimeMillis();
        	synchronized (frameList) {
        		frameList.add(frame);
        	}
        }
    };

    // ============= 快照功能======================
    protected boolean saveImage(String path, long size, int w, int h) {
		long time = System.currentTimeMillis();

		// Software decoding checks the requested size, while hardware decoding checks the video
		// size passed in through setVideoWidth and setVideoHeight; both paths require that a frame
		// has arrived.
		if (isRunSoftwareDecode()) {
			if (w <= 0 || h <= 0 || !startDecode) {
				Log.i(TAG, "saveImage," + "    getVideoWidth():" + getVideoWidth() + "    getVideoHeight():" + getVideoHeight());
				return false;
			}
		} else {
			if (getVideoWidth() <= 0 || getVideoHeight() <= 0 || !startDecode) {
				Log.i(TAG, "saveImage," + "    getVideoWidth():" + getVideoWidth() + "    getVideoHeight():" + getVideoHeight());
				return false;
			}
		}

		float quality = 100;
		Bitmap resizeBmp = null;
		// getBitmap fills the w by h bitmap with the view's current content, so the scale below is
		// w over the bitmap's width and h over its height.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		bitmap = this.getBitmap(bitmap);
		try {
			// 按比例缩小图片
			int xBitmapWidth = bitmap.getWidth();
			int xBitmapHeight = bitmap.getHeight();

			Matrix matrix = new Matrix();
			matrix.postScale(((float) w / xBitmapWidth), ((float) h / xBitmapHeight));
			resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, xBitmapWidth, xBitmapHeight, matrix, true);

			File file = new File(path);
			// An existing file at path is deleted first, so the output stream always writes to a
			// new file.
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream out = new FileOutputStream(file);
			// A size of zero or less means the default limit of 1,200,000 bytes.
			if (size <= 0) {
				size = 1200000; // 单位是字节
			}

			// Quality drops in steps of 5, stopping at 10, until the uncompressed byte count times
			// quality/100 fits the limit. With 1,843,200 bytes and the default limit, 70 gives
			// 1,290,240, which is still too large, and 65 gives 1,198,080, so the JPEG is written
			// at 65.
			while (true) {
				if (quality == 10){
					break;
				}
				boolean is = (resizeBmp.getByteCount() * (quality / 100)) > size;
				if (is) {
					quality -= 5;
				} else {
					break;
				}
			}

			resizeBmp.compress(Bitmap.CompressFormat.JPEG, (int) quality, out);
			out.flush();
			out.close();
			Log.i(TAG, "saveImage: path = " + path + " spent = " + (System.currentTimeMillis() - time) + " quality = " + quality);
			// 更新到相册中
			insertImageToGallery(path);
		} catch (IOException e) {
			Log.e(TAG, e.toString());
			return false;
		} finally {
			// 回收创建的位图
			if (resizeBmp != null && !resizeBmp.isRecycled()) {
				resizeBmp.recycle();
			}
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return true;
	}

    /**
     * Registered with the camera in TK_attachCamera, so a snapshot request from the camera writes
     * the view's current picture through saveImage.
     */
    private IHardSnapshot mIHardSnapshot = new IHardSnapshot() {
		@Override
		public boolean hardSnapshot(String path, long size, int w, int h) {
			return saveImage(path, size, w, h);
		}
	};

    /**
	 * 将图片插入相册
	 */
	private void insertImageToGallery(String path) {
		// Records the saved file's path and JPEG type in MediaStore's external images collection;
		// nothing happens without a context.
		if (mContext != null) {
			ContentValues values = new ContentValues();//创建插入的ContentValues
			values.put(MediaStore.Images.Media.DATA, path);   //设置路径
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");   //设置图片格式
			mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
	}

    // ============= 帧率统计========================
    private long time = 0;
    private int count = 0;
    private int fps;
	/**
	 * Window length in milliseconds for the frame count kept in time, count and fps.
	 */
	private final int TIME = 2000;

	/**
	 * Delegates to the touch listener set up in initView; nothing happens if it is absent.
	 */
	public void scaleReset() {
		if (viewMonitorListener != null) {
			viewMonitorListener.scaleReset();
		}
	}
}
