/*
 * Stand-in for the glong reader library's disk cache (com.glong.reader.cache.DiskCache), which no
 * registry serves: written from this project's callers. One file per key under the given folder, so
 * what one screen stores another reads.
 */
package com.glong.reader.cache;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DiskCache extends Cache {

    private final File mDir;

    public DiskCache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    private File file(String key) {
        try {
            return new File(mDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void put(String key, Object value) {
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(new Gson().toJson(value).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String get(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void remove(String key) {
        file(key).delete();
    }

    /** Deletes the files in the folder; sub-folders (other users of the folder) are left alone. */
    @Override
    public void removeAll() {
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                }
            }
        }
    }
}
