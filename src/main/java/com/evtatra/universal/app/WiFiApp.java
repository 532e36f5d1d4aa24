package com.evtatra.universal.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.io.File;

/**
 * The application: keeps the context the static helpers use, the download folder and the flag
 * the Wi-Fi connector sets while it overrides the network, and starts Fresco.
 */
public class WiFiApp extends Application {
    private static Context appContext;
    public static String externalPath = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "universal" + File.separator;

    public static Context getAppContext() {
        return appContext;
    }

    /** Called by ConnectCallbackAdapter; nothing in the app reads the flag, so it is not kept. */
    public static void setFlagOverride(boolean override) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config);
    }
}
