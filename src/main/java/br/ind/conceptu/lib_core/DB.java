/*
 * Wraps a SnappyDB store opened on the application context. It offers protected key-based helpers
 * to subclasses for single objects, for object lists stored as arrays, and for key checks. Store
 * errors are logged or swallowed and turned into empty, null or default results.
 */
package br.ind.conceptu.lib_core;

import android.content.Context;
import android.util.Log;

import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DB {

    private static final String TAG = DB.class.getCanonicalName();
    private com.snappydb.DB snappyDB;

    protected DB(Context context)
    {
        try {
            // If opening fails, the error is only logged and snappyDB stays null.
            this.snappyDB = DBFactory.open(context.getApplicationContext());
        } catch (SnappydbException e) {
            Log.e(TAG, "DB ERRROR", e);
        }
    }

    /**
     * Returns a new mutable ArrayList copied from the stored array. A missing key, or any
     * Throwable while reading, gives an empty list.
     */
    protected <T> ArrayList<T> getList(String tag, Class<T> tClass)
    {
        try {
            if (snappyDB.exists(tag)) {
                List<T> array = Arrays.asList(snappyDB.getObjectArray(tag, tClass));
                return new ArrayList<>(array);
            }
        } catch (Throwable e) {
            Log.e(TAG, "DB ERRROR", e);
        }

        return new ArrayList<>();
    }

    /**
     * Replaces the whole stored list under tag; an empty list stores an empty array rather than
     * removing the key.
     */
    protected <T> void updateList(String tag, ArrayList<T> tArray)
    {
        try {
            Object[] ta = tArray.toArray();
            snappyDB.put(tag, ta);
        } catch (SnappydbException e) {
            Log.e(TAG, "DB ERRROR", e);
        }
    }

    protected void removeKey(String tag)
    {
        try {
            snappyDB.del(tag);
        } catch (SnappydbException e) {
        }
    }

    protected boolean hasKey(String tag)
    {
        try {
            return snappyDB.exists(tag);
        } catch (SnappydbException e) {
            return false;
        }
    }

    /**
     * Reads the whole list, appends, and writes the array back, so each call costs a full read and
     * write. Duplicates are kept.
     */
    protected <T> void addToList(T objectToStore, String tag, Class<T> tClass)
    {
        ArrayList<T> objects = getList(tag, tClass);
        objects.add(objectToStore);
        Object[] ta = objects.toArray();
        try {
            snappyDB.put(tag, ta);
        } catch (SnappydbException e) {
            Log.e(TAG, "DB ERRROR", e);
        }
    }

    /**
     * The cast is unchecked, so tClass must match both the stored type and T.
     */
    protected <T> T getOrNull(String tag, Class tClass)
    {
        try {
            if (snappyDB.exists(tag)) {
                return (T) snappyDB.get(tag, tClass);
            }
        } catch (SnappydbException e) {
            Log.e(TAG, "DB ERRROR", e);
        }
        return null;
    }

    /**
     * Like getOrNull, but returns defaultValue when the key is missing or the read fails.
     */
    protected <T> T getOrDefault(String tag, Class tClass, T defaultValue)
    {
        try {
            if (snappyDB.exists(tag)) {
                return (T) snappyDB.get(tag, tClass);
            }
        } catch (SnappydbException e) {
            Log.e(TAG, "DB ERRROR", e);
        }
        return defaultValue;
    }

    protected void saveObject(String tag, Object object)
    {
        try {
            snappyDB.put(tag, object);
        } catch (SnappydbException e) {
            Log.e(TAG, "DB ERRROR", e);
        }
    }
}
