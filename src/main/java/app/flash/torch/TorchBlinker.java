/*
 * Flashes the torch a set number of times through a shared instance. getInstance stores the
 * context, configure sets timing and count, and run performs the blinks on the calling thread,
 * blocking it. Each cycle turns the torch on, sleeps onDelay ms, turns it off and sleeps offDelay
 * ms, so 5 blinks at 500/500 take about 5 s. From API 23 it switches torch mode on the first
 * camera ID through CameraManager. Below that it drives the legacy Camera with torch flash mode
 * and a running preview.
 */
package app.flash.torch;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class TorchBlinker implements Runnable
{
    public static TorchBlinker instance = null;
    /**
     * This field is static and overwritten by every getInstance call. run reads it to reach the
     * camera service, so getInstance must be called before run.
     */
    public static Context appContext = null;
    public String cameraId;
    public Camera camera;
    public Camera.Parameters parameters;
    public CameraManager cameraManager;
    /**
     * Count and delays start at 0, so run does nothing until configure sets a positive blinkCount.
     */
    public int blinkCount;
    public int offDelay;
    public int onDelay;

    /**
     * Stores the context on the shared instance, creating it on first call.
     */
    public static TorchBlinker getInstance(Context context)
    {
        appContext = context;

        if(instance == null)
        {
            instance = new TorchBlinker();
        }

        return instance;
    }

    /**
     * Sets how long each flash stays on and off, and how many flashes a run gives.
     */
    public void configure(int onDelay, int offDelay, int blinkCount)
    {
        this.onDelay = onDelay;
        this.offDelay = offDelay;
        this.blinkCount = blinkCount;
    }

    public void run()
    {
        for(int i = 0; i < blinkCount; i++)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // The service and first camera ID are fetched on every cycle. A failure, such as
                // an empty ID list on a device without a camera, is printed and the cycle still
                // sleeps.
                cameraManager = (CameraManager)appContext.getSystemService(Context.CAMERA_SERVICE);

                try
                {
                    cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, true);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // The off phase releases the camera, so each pass opens it again here.
                if(camera == null)
                {
                    try
                    {

                        // If open throws, camera stays null, the off phase skips its branch, and
                        // the next cycle tries to open the camera again.
                        camera = Camera.open();
                        parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameters);
                        camera.startPreview();
                    }

                    // opening the camera can fail; the error is ignored

                    catch(RuntimeException e)
                    {

                    }

                }
            }

            try
            {
                // An interrupt only ends this sleep early and the loop continues, so interrupting
                // the thread does not cut the blink count short.
                Thread.sleep(onDelay);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                cameraManager = (CameraManager)appContext.getSystemService(Context.CAMERA_SERVICE);

                try
                {
                    cameraId = cameraManager.getCameraIdList()[0];
                    cameraManager.setTorchMode(cameraId, false);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                if(camera != null)
                {
                    try
                    {

                        parameters = camera.getParameters();
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                        camera.stopPreview();

                        // This branch runs only below API 23, so the test always holds and the
                        // camera is released after each flash.
                        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
                        {
                            camera.release();
                            camera = null;
                        }
                    }
                    catch(RuntimeException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            try
            {
                // This sleep also follows the last flash, so run returns offDelay ms after the
                // final off.
                Thread.sleep(offDelay);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
