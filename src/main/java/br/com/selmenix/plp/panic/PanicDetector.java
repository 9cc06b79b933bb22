/*
 * Exposes the scanner's on/off state, which lives only in PLPDB. Each call opens a new PLPDB, so
 * the flag survives process restarts and every PanicDetector instance sees the same value.
 */
package br.com.selmenix.plp.panic;

import android.content.Context;

import br.com.selmenix.plp.PLPDB;

public class PanicDetector {

    private Context context;

    public PanicDetector(Context context) {
        this.context = context;
    }

    public void stop() {
        PLPDB database = new PLPDB(context);
        database.setScannerEnabled(false);
    }

    public void start() {
        PLPDB database = new PLPDB(context);
        database.setScannerEnabled(true);
    }

    public boolean isRunning() {
        PLPDB database = new PLPDB(context);
        return database.isScannerEnabled();
    }

}
