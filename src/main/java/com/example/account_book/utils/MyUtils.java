package com.example.account_book.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.example.account_book.home.HomeUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MyUtils {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Asks for storage access when it has not been granted, since the data and zip folders lie on
     * external storage.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * The folder that export writes and import reads, ending in a separator.
     */
    public static String getDataPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "汇易账本" + File.separator;
    }

    /**
     * The folder that the zip archive is written to, ending in a separator.
     */
    public static String getZipPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "汇易账本_ZIP" + File.separator;
    }

    /**
     * Orders the contacts by the upper-case pinyin initial of their names, the letter that
     * NameAdapter.wordnum counts, so its offsets are list positions. Equal initials keep their
     * order.
     */
    public static ArrayList<HomeUser> homeUsersSort(ArrayList<HomeUser> users) {
        Collections.sort(users, new Comparator<HomeUser>() {
            @Override
            public int compare(HomeUser o1, HomeUser o2) {
                return initial(o1).compareTo(initial(o2));
            }
        });
        return users;
    }

    private static String initial(HomeUser user) {
        return ChineseCharacterUtil.getUpperCase(user.getName().substring(0, 1), false);
    }

    /**
     * The picked date as yyyy-MM-dd; DatePicker months count from 0.
     */
    public static String getDate(DatePicker datePicker) {
        return String.format("%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
    }

    /**
     * Whether the text reads as an int, as the amounts that Integer.valueOf parses do.
     */
    public static boolean isInteger(String text) {
        try {
            Integer.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Deletes the folder and everything below it.
     */
    public static void rmDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                rmDir(file);
            }
        }
        dir.delete();
    }

    /**
     * Lets only letters and digits be typed, so no space or symbol reaches a name that becomes a
     * table name or a field of an export line.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (Character.isLetterOrDigit(source.charAt(i))) {
                        kept.append(source.charAt(i));
                    }
                }
                return kept.length() == end - start ? null : kept.toString();
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
