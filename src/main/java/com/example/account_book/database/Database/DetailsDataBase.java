package com.example.account_book.database.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

/**
 * Opens details.db, which holds one records table per contact. HomeDB creates each table when it
 * adds the contact, so there is nothing to create here.
 */
public class DetailsDataBase extends SQLiteOpenHelper {
    public DetailsDataBase(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        // The file name and version are fixed here, and the constructor's name, factory and
        // version arguments are not used.
        super(context, "details.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Never runs, because the version passed to super is always 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
