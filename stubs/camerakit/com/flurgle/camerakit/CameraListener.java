/*
 * Stand-in for com.flurgle.camerakit's CameraListener (that library is not served and a camera is
 * a device). Only the callbacks the app overrides; each does nothing unless overridden.
 */
package com.flurgle.camerakit;

public abstract class CameraListener {

    public void onCameraOpened() {
    }

    public void onCameraClosed() {
    }

    public void onPictureTaken(byte[] jpeg) {
    }
}
