/*
 * Saves a list to a file with Java serialization, reads it back, and finds the cache file used for
 * this. writeObject stores the list as one Object[], and readObjectForList expects exactly that
 * shape to rebuild an ArrayList, so the two must stay paired. getDiskCacheDir creates the folder
 * and file under the app's external cache directory when needed.
 */
package com.zalronix.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StreamUtils {

    private static final String TAG = StreamUtils.class.getSimpleName();
    public static <T> boolean writeObject(List<T> list, File saveFile) {
        boolean isSucess = true;
        // A null or empty list is never written: the file is deleted and false returned, so saving
        // an empty list clears the stored data.
        if (list != null && list.size() > 0) {
                // Every element must be Serializable; otherwise writeObject throws
                // NotSerializableException, an IOException, which is caught and reported as false.
                Object[] mArray = list.toArray();
             try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(saveFile))) {
                oos.writeObject(mArray);
                oos.flush();
            } catch (IOException e) {
                isSucess = false;
                Log.e("MULELE", e.getMessage());
            }
        } else {
            isSucess = false;
            saveFile.delete();
        }
        return isSucess;
    }

    public static <E> List<E> readObjectForList(File file) {
        if (file == null) {
            return null;
        }
        List<E> list = null;
        try(ObjectInputStream input = new ObjectInputStream(new FileInputStream(file))) {
            Object[] objs = (Object[]) input.readObject();
			List<?> mList = Arrays.asList(objs);
            list = new ArrayList<>();
            for (Object obj : mList) {
                // The cast is unchecked because of erasure, so a wrong element type only shows up
                // later, where the caller uses the element.
                E o = (E)obj;
                list.add(o);

            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("MULELE", e.toString());
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e("MULELE", e.toString());
        }
        // Null means the read failed, for example a missing or empty file (EOFException) or an
        // unknown class; callers must tell this apart from an empty list.
        return null;
    }

    public static File getDiskCacheDir(Context context) {

		boolean externalStorageAvailable = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
		String cachePath = null;
        File cacheFile = null;

		// The external cache is used when storage is mounted, or when the primary storage is built
		// in and not removable.
		if (externalStorageAvailable || !Environment.isExternalStorageRemovable()) {
			try {
				File externalCacheDir = context.getExternalCacheDir();
				// getExternalCacheDir returns null when that storage is not available, and then no
				// cache file is given.
				if (externalCacheDir == null) {
					return null;
				}
				cachePath = externalCacheDir.getCanonicalPath()+ File.separator+"jijin";
                Log.d(TAG, cachePath);
                File savePathFile = new File(cachePath);
                if (!savePathFile.exists()) {
                    savePathFile.mkdir();
                }
                cacheFile = new File(cachePath + "/mulle.txt");
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }
            } catch (IOException e) {
                Log.e("MULELE", e.getMessage());
            }
		}
        // Null if the storage branch was skipped or an IOException struck before the file was
        // created.
        return cacheFile;
    }
}
