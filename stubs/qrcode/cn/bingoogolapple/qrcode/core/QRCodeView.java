package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode; not served by Maven Central): shows
 * the back camera's preview, draws a scan box over it, and while spotting hands preview frames one at
 * a time to processData off the main thread. A found code goes to the Delegate (and ends spotting), a
 * camera that can't be opened too, and so does a change between a dark and a bright scene.
 */
public abstract class QRCodeView extends RelativeLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /** Average luma below this counts as a dark scene. */
    private static final int DARK_THRESHOLD = 60;

    protected Camera mCamera;
    protected Delegate mDelegate;
    protected boolean mSpotting;
    private boolean mShowRect;
    private boolean mSurfaceReady;
    private boolean mPreviewing;
    private Boolean mDark;
    private final SurfaceView mSurfaceView;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mDecodeExecutor = Executors.newSingleThreadExecutor();

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to the layout, and this stub draws no scan box view, so none of the
     * library's scan box attributes set in XML take effect here, unlike BGAQRCode, whose scan box
     * view reads them.
     */
    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setColor(Color.WHITE);
        mBoxPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        setWillNotDraw(false);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Decodes one frame of the given size (NV21); returns the code's text, or null. */
    protected abstract String processData(byte[] data, int width, int height);

    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open(findBackCamera());
        } catch (Exception e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreview();
    }

    public void stopCamera() {
        stopSpot();
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        mPreviewing = false;
    }

    public void startSpot() {
        mSpotting = true;
        startCamera();
        requestFrame();
    }

    public void stopSpot() {
        mSpotting = false;
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
        }
    }

    public void showScanRect() {
        mShowRect = true;
        invalidate();
    }

    public void hiddenScanRect() {
        mShowRect = false;
        invalidate();
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    /** Releases the camera and the decoding thread; the view can't scan after this. */
    public void onDestroy() {
        stopCamera();
        mDelegate = null;
        mDecodeExecutor.shutdownNow();
    }

    private static int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady || mPreviewing) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.setDisplayOrientation(displayOrientation());
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.startPreview();
            mPreviewing = true;
            requestFrame();
        } catch (Exception e) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(findBackCamera(), info);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        return (info.orientation - degrees + 360) % 360;
    }

    private void requestFrame() {
        if (mSpotting && mPreviewing && mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mSpotting || data == null || mDecodeExecutor.isShutdown()) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        mDecodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean dark = averageLuma(data, width, height) < DARK_THRESHOLD;
                final String result = processData(data, width, height);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFrameDecoded(result, dark);
                    }
                });
            }
        });
    }

    private void onFrameDecoded(String result, boolean dark) {
        if (!mSpotting) {
            return;
        }
        if (mDark == null || mDark != dark) {
            mDark = dark;
            if (mDelegate != null) {
                mDelegate.onCameraAmbientBrightnessChanged(dark);
            }
        }
        if (result != null) {
            mSpotting = false;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        } else {
            requestFrame();
        }
    }

    /** The mean of every 16th luma byte of an NV21 frame. */
    private static int averageLuma(byte[] data, int width, int height) {
        int count = 0;
        long sum = 0;
        int end = Math.min(data.length, width * height);
        for (int i = 0; i < end; i += 16) {
            sum += data[i] & 0xff;
            count++;
        }
        return count == 0 ? 0 : (int) (sum / count);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        mPreviewing = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // This stub draws only a plain white square, two thirds of the shorter side, for the scan
        // box; BGAQRCode's scan box view, with its corners and moving scan line, is not drawn
        // here.
        if (mShowRect) {
            // A centred square of 2/3 of the shorter side
            float side = Math.min(getWidth(), getHeight()) * 2f / 3f;
            float left = (getWidth() - side) / 2f;
            float top = (getHeight() - side) / 2f;
            canvas.drawRect(left, top, left + side, top + side, mBoxPaint);
        }
    }
}
