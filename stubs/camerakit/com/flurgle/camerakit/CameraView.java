/*
 * Stand-in for com.flurgle.camerakit's CameraView (that library is not served and a camera is a
 * device): a plain view usable in a layout whose "camera" draws a test picture. Only the members
 * the app calls. captureImage hands real JPEG bytes of that picture to onPictureTaken.
 */
package com.flurgle.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class CameraView extends FrameLayout {

    private static final int PICTURE_WIDTH = 800;
    private static final int PICTURE_HEIGHT = 600;

    private CameraListener mCameraListener;
    private int mPictureCount;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setCameraListener(CameraListener cameraListener) {
        mCameraListener = cameraListener;
    }

    /** Opens the camera; the view counts as activated while it is open. */
    public void start() {
        setActivated(true);
        if (mCameraListener != null) mCameraListener.onCameraOpened();
    }

    public void stop() {
        setActivated(false);
        if (mCameraListener != null) mCameraListener.onCameraClosed();
    }

    /**
     * Takes a picture: a landscape test card with a stripe per picture taken, so each picture
     * differs, compressed as JPEG.
     */
    public void captureImage() {
        if (!isActivated() || mCameraListener == null) return;
        Bitmap picture = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.rgb(40, 120, 200));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(250, 200, 40));
        int stripe = PICTURE_WIDTH / 8;
        int left = (mPictureCount++ % 8) * stripe;
        canvas.drawRect(left, 0, left + stripe, PICTURE_HEIGHT, paint);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        mCameraListener.onPictureTaken(jpeg.toByteArray());
    }

    /** The test picture is drawn upright, so no rotation is needed to show it. */
    public int getCameraRotation() {
        return 0;
    }
}
