/* Stand-in for the ByteDance effect SDK and its sample helper classes (not served by any registry): camera open result. */
package com.bytedance.labcv.demo.camera;

/**
 * Result of CameraProxy.openCamera / changeCamera.
 */
public interface CameraListener {

    void onOpenSuccess();

    void onOpenFail();
}
