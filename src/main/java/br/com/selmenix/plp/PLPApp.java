/*
 * Keeps the running application in a static field, set in onCreate before the service is started,
 * so getApp returns null until the process has created it.
 */
package br.com.selmenix.plp;

import android.app.Application;
import android.content.Intent;

import br.com.selmenix.plp.panic.PanicTriggerService;

/**
 * The application. Starts PanicTriggerService, which watches the power button for the whole process.
 */
public class PLPApp extends Application {

    private static PLPApp app;

    public static PLPApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        startService(new Intent(this, PanicTriggerService.class));
    }
}
