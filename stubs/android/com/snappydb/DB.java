// Stand-in for snappydb (served, but its native library is built for phones only): a key-value
// store keeping each key as a JSON file in a folder, so that what one instance stores the next reads.
package com.snappydb;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;

public class DB {

    private static final Gson gson = new Gson();
    private final File folder;

    DB(File folder) {
        this.folder = folder;
    }

    public boolean exists(String key) throws SnappydbException {
        return file(key).exists();
    }

    public void put(String key, Object value) throws SnappydbException {
        synchronized (DB.class) {
            folder.mkdirs();
            // Each key is used as a file name and each value is stored as Gson JSON, so a key
            // holding a path separator fails here, where snappydb stores any string key in
            // LevelDB.
            try (FileOutputStream out = new FileOutputStream(file(key))) {
                out.write(gson.toJson(value).getBytes("UTF-8"));
            } catch (IOException e) {
                throw new SnappydbException("can't write " + key, e);
            }
        }
    }

    public <T> T get(String key, Class<T> type) throws SnappydbException {
        return gson.fromJson(read(key), type);
    }

    @SuppressWarnings("unchecked")
    public <T> T[] getObjectArray(String key, Class<T> type) throws SnappydbException {
        return (T[]) gson.fromJson(read(key), Array.newInstance(type, 0).getClass());
    }

    public void del(String key) throws SnappydbException {
        synchronized (DB.class) {
            file(key).delete();
        }
    }

    private String read(String key) throws SnappydbException {
        synchronized (DB.class) {
            File file = file(key);
            byte[] data = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(data);
                return new String(data, "UTF-8");
            } catch (IOException e) {
                throw new SnappydbException("can't read " + key, e);
            }
        }
    }

    private File file(String key) {
        return new File(folder, key);
    }
}
