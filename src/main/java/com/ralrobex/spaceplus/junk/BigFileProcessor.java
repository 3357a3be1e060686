/*
 * Static helpers for the big-file lists. Every type decision comes from getMimeType, which maps
 * the file's extension through the platform MimeTypeMap and feeds both the icon choice and the
 * open intent.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateFormat;
import android.webkit.MimeTypeMap;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.util.SizeFormatter;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Icon, texts, opening and order of big files.
 */
public class BigFileProcessor {

    static String getMimeType(File file) {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "*/*";
    }

    public static int getFileIcon(File file) {
        String type = getMimeType(file);
        if (type.startsWith("video/") || type.startsWith("image/")) {
            return R.drawable.junk_file_media;
        }
        return R.drawable.junk_file;
    }

    public static CharSequence getFileName(File file) {
        return file.getName();
    }

    /** The last-modified date. */
    public static String getFileDescription(File file) {
        // lastModified is 0 for a file that no longer exists, which formats as the epoch day.
        return DateFormat.format("yyyy-MM-dd", file.lastModified()).toString();
    }

    public static CharSequence getFileSize(File file) {
        return SizeFormatter.formatSize(file.length());
    }

    public static void openFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI plus the guessed type lets the system choose a viewer.
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Any RuntimeException from startActivity, such as ActivityNotFoundException, is dropped,
        // so the tap just does nothing.
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // no app opens this type
        }
    }

    /** Largest first, in place. */
    public static void sort(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped to sort descending, and Long.compare avoids the
                // overflow that a subtraction cast to int could hit. length() is read at every
                // comparison; a deleted file counts as 0 and sorts last.
                return Long.compare(b.length(), a.length());
            }
        });
    }
}
