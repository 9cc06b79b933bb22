// Stand-in for snappydb (served, but its native library is built for phones only): opens the
// app's store in its files folder.
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {

    public static DB open(Context context) throws SnappydbException {
        return new DB(new File(context.getFilesDir(), "snappydb"));
    }
}
