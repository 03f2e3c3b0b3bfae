/*
 * File helpers for the IM code: initFileDir sets the shared cache directory path, getFileSize
 * formats byte counts, and openFile hands a file to another app. initFileDir must run before
 * CACHE_DIR is read, since the field stays null until then. openFile shares the file through a
 * FileProvider content URI with read permission and shows a toast when no app can handle it.
 */
package com.jalvirex.android.im_framework.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.zalravel.android.simple.layout.commomlayout.TztLoadFileBase;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件工具：IM 文件缓存目录、文件大小显示、打开文件
 */
public class FileUtils {

    /**
     * 下载文件、图片缩略图等的缓存目录，由 initFileDir 设定
     */
    public static String CACHE_DIR;

    private FileUtils() {
    }

    /**
     * 缓存目录放在应用的外部文件目录下（不可用时用内部缓存目录）的 im 子目录
     */
    public static void initFileDir(Context context) {
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is not available, so the internal
        // cache directory is used instead.
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "im");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        CACHE_DIR = dir.getAbsolutePath();
    }

    /**
     * 字节数转为显示文字，如 1536 -> "1.50KB"
     */
    public static String getFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        // Steps of 1024; e.g. 1023 gives "1023B" and 1048576 gives "1.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 用系统中能处理该类型的应用打开文件（经本程序的 FileProvider 以 content:// 地址授权读取）
     */
    public static void openFile(File file, Activity activity) {
        String name = file.getName();
        // The extension is lowercased for the MimeTypeMap lookup, e.g. "Report.PDF" becomes "pdf";
        // a name with no dot gives an empty extension.
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            // An unknown type falls back to a wildcard so any viewer can be offered.
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the viewer in its own task; the read grant lets it open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // getUriForFile throws IllegalArgumentException if the file lies outside the provider's
        // configured paths.
        intent.setDataAndType(FileProvider.getUriForFile(activity, TztLoadFileBase.FILEPROVIDER_AUTHORITY, file), mimeType);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.Toast(activity, "没有可以打开该文件的应用");
        }
    }
}
