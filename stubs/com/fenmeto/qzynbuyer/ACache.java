// Stand-in for ASimpleCache's ACache, written for this project from its callers (APP,
// domain/help/SaveMsgHelper): a small file cache in the app's cache dir (getCacheDir()/ACache),
// one file per key, with an optional lifetime; an expired entry reads as null and is removed.
package com.fenmeto.qzynbuyer;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

public class ACache {

    /** 不过期 */
    private static final long NEVER = -1L;

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    /** 缓存目录是 ctx.getCacheDir()/ACache。 */
    public static ACache get(Context ctx) {
        // Builds a new ACache on each call and sets no size or count limit. ASimpleCache's get
        // keeps one instance per directory and evicts old files when those limits are passed.
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    /** 保存字符串，saveTimeSeconds 秒后过期。 */
    public void put(String key, String value, int saveTimeSeconds) {
        write(key, value, System.currentTimeMillis() + saveTimeSeconds * 1000L);
    }

    /** 保存对象，不过期。 */
    public void put(String key, Serializable value) {
        write(key, value, NEVER);
    }

    /** 字符串；没有、过期或不是字符串时为 null。 */
    public String getAsString(String key) {
        Object value = read(key);
        return value instanceof String ? (String) value : null;
    }

    /** 对象；没有或过期时为 null。 */
    public Object getAsObject(String key) {
        return read(key);
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private void write(String key, Object value, long expiresAt) {
        if (value == null) {
            remove(key);
            return;
        }
        dir.mkdirs();
        File f = file(key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
            out.writeLong(expiresAt);
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            f.delete();
        }
    }

    private Object read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        boolean expired = false;
        try (ObjectInputStream in = new LocalObjectInputStream(new FileInputStream(f))) {
            long expiresAt = in.readLong();
            if (expiresAt != NEVER && System.currentTimeMillis() > expiresAt) {
                expired = true;
                return null;
            }
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            expired = true;
            return null;
        } finally {
            if (expired) {
                f.delete();
            }
        }
    }

    /** 用本类的 ClassLoader 解析应用里的类（测试里的沙箱 ClassLoader 也能找到）。 */
    private static class LocalObjectInputStream extends ObjectInputStream {
        LocalObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            try {
                return Class.forName(desc.getName(), false, ACache.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                return super.resolveClass(desc);
            }
        }
    }
}
