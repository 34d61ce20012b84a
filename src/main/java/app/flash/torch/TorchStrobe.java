/*
 * Strobes the torch until another thread asks it to stop, through a shared instance whose on and
 * off durations configure sets. A stopRequested value of true means idle. run starts a loop only
 * from that state: it sets the flag false, then cycles on for onDuration ms and off for
 * offDuration ms until the flag is true again. A run call made while a loop is active finds false
 * and returns at once. Torch control uses CameraManager from API 23 and the legacy Camera below
 * it.
 */
package app.flash.torch;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

public class TorchStrobe implements Runnable
{
    public static TorchStrobe instance = null;
    public static Context appContext = null;
    public String cameraId;
    public Camera camera;
    public Camera.Parameters parameters;
    public CameraManager cameraManager;
    /**
     * Another thread sets this true to stop the loop, and volatile makes the loop see that write
     * at its next check.
     */
    public volatile boolean stopRequested = true;
    public int onDuration = 500;
    public int offDuration = 500;

    /**
     * The loop reads the durations every cycle, so calling this during a strobe can change the
     * timing of later cycles.
     */
    public static TorchStrobe configure(Context context, int onDuration, int offDuration)
    {
        appContext = context;

        if(instance == null)
        {
            instance = new TorchStrobe();
        }

        instance.onDuration = onDuration;
        instance.offDuration = offDuration;

        return instance;
    }

    /**
     * Works like configure but keeps the durations, which are 500 ms each by default or else the
     * last configured values.
     */
    public static TorchStrobe getInstance(Context context)
    {
        appContext = context;

        if(instance == null)
        {
            instance = new TorchStrobe();
        }

        return instance;
    }

    public void run()
    {
        // Logs at error level under the tag CallReceiver on every call.
        Log.e("CallReceiver", onDuration+" "+offDuration+" "+stopRequested);
        if(stopRequested)
        {
            stopRequested = false;

            // The flag is checked only once per cycle, so a stop waits for the current on and off
            // sleeps; at 500/500 that can take about one second.
            while(!stopRequested)
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    // The first camera ID is fetched on each cycle. Failures, such as a device
                    // with no camera, are printed and the cycle continues.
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
                    if(camera == null)
                    {
                        try
                        {

                            // If open throws, camera stays null and the next cycle tries again.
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
                    Log.e("CallReceiver", onDuration+" "+offDuration);

                    // An interrupt only shortens this sleep; the loop ends only through
                    // stopRequested.
                    Thread.sleep(onDuration);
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

                            // This branch runs only below API 23, so the camera is always released
                            // here and reopened on the next cycle.
                            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
                            {
                                camera.release();
                                camera = null;
                            }
                        }
                        catch(RuntimeException e)
                        {

                        }
                    }
                }

                try
                {
                    Thread.sleep(offDuration);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            }

            // The loop exits only when the flag is true, so this keeps the idle state and lets a
            // later run start again.
            stopRequested = true;
        }
    }
}
