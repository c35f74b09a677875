/*
 * Fills shared static lists with drawable resource ids for backgrounds and list views, then loads
 * four saved selection indexes from the style database into static fields that other code can
 * read. init needs a Context and must run before those positions are used.
 */
package com.example.account_book.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.account_book.R;
import com.example.account_book.database.Database.StyleDatabase;

import java.util.ArrayList;

public class StyleSet {
    /**
     * Drawable ids that bposition indexes into; init adds six, while alertIds and otherIds get no
     * entries here.
     */
    public static ArrayList<Integer> backgroundIds = new ArrayList<>();
    public static ArrayList<Integer> listviewIds = new ArrayList<>();
    public static ArrayList<Integer> alertIds = new ArrayList<>();
    public static ArrayList<Integer> otherIds = new ArrayList<>();
    /**
     * Indexes into the matching lists above, overwritten by init with the stored values.
     */
    public static int bposition = 0;
    public static int lposition = 0;
    public static int aposition = 0;
    public static int oposition = 0;

    public static void init(Context context) {
        backgroundIds.add(R.drawable.b1);
        backgroundIds.add(R.drawable.b2);
        backgroundIds.add(R.drawable.b3);
        backgroundIds.add(R.drawable.b4);
        backgroundIds.add(R.drawable.b5);
        backgroundIds.add(R.drawable.b6);

        listviewIds.add(R.drawable.bl);
        listviewIds.add(R.drawable.bl2);

        // Saved style positions are read from the first row of the style table
        StyleDatabase myHelper = new StyleDatabase(context, "style.db", null, 1);
        SQLiteDatabase db = myHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from style", null);
        // Column 0 is skipped, and columns 1 to 4 hold the four positions in order; the table
        // needs at least one row, since moveToFirst's result is not checked.
        cursor.moveToFirst();
        bposition = cursor.getInt(1);
        lposition = cursor.getInt(2);
        aposition = cursor.getInt(3);
        oposition = cursor.getInt(4);
        // The cursor is closed before the database, and the positions are already copied into the
        // static fields.
        cursor.close();
        db.close();
    }
}
