/*
 * Reads and writes a contact's records in details.db, where each contact has a table named name +
 * remarks with columns id, book_name, date, type and money. insert_details_list adds a row and
 * then has SingleBookDB.add_item file it in a book, which relies on get_last_id finding that same
 * row; update and delete pick a row by id. rename_detail_name carries a contact's new name across
 * home_user, the details table, the book entries and the bookings. details_output dumps every
 * contact's table as text for AllDB.input.
 */
package com.example.account_book.database.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.example.account_book.database.Database.BookDataBase;
import com.example.account_book.database.Database.DetailsDataBase;
import com.example.account_book.database.Database.HomeUserDatabase;
import com.example.account_book.user_details.UserDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UserDetailsDB {
    public static ArrayList<UserDetails> read_details_users(Context context, ArrayList<UserDetails> userDetails, String tablename) {
        // The caller's list is cleared and refilled in place, and that same object is returned.
        userDetails.clear();
        DetailsDataBase detailsDataBase = new DetailsDataBase(context, "details.db", null, 1);
        SQLiteDatabase db = detailsDataBase.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + quoteIdentifier(tablename), null);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String book_name = cursor.getString(cursor.getColumnIndex("book_name"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                int  money = cursor.getInt(cursor.getColumnIndex("money"));
                userDetails.add(new UserDetails(id, book_name, date, type, money));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // Sorting follows UserDetails.compareTo; the comparator only delegates to it.
        Collections.sort(userDetails, new Comparator<UserDetails>() {
            @Override
            public int compare(UserDetails o1, UserDetails o2) {
                return o1.compareTo(o2);
            }
        });
        return userDetails;
    }

    public static void insert_details_list(Context context, Bundle bundle, String details_name) {

        DetailsDataBase detailsDataBase = new DetailsDataBase(context, "details.db", null, 1);
        SQLiteDatabase db = detailsDataBase.getWritableDatabase();
        String InsertDetailsUserInfo = "insert into " + quoteIdentifier(details_name) + " (book_name,date,type,money) values(?,?,?,?)";
        // A missing book_name is stored as NULL, and a missing money key reads as 0 from getInt.
        Object[] dbs_insert = {bundle.getString("book_name"), bundle.getString("date"), bundle.getString("type"), bundle.getInt("money")};
        // The insert has to run before add_item, which takes the table's last id as the new
        // record's id.
        db.execSQL(InsertDetailsUserInfo, dbs_insert);
        //添加到账本的数据库。
        SingleBookDB.add_item(context,bundle);

        db.close();
    }

    public static int get_last_id(Context context, String details_name) {
        DetailsDataBase detailsDataBase = new DetailsDataBase(context, "details.db", null, 1);
        SQLiteDatabase db = detailsDataBase.getWritableDatabase();
        String get_last_id = "select * from " + quoteIdentifier(details_name);
        // All rows are read only to reach the last one, and column 0 is the id. Example: ids 1, 2
        // and 5 give 5; an empty table gives -1.
        Cursor cursor = db.rawQuery(get_last_id, null);
        int id = -1;
        if (cursor.moveToLast()) {
            id = cursor.getInt(0);
        }
        cursor.close();

        db.close();
        return id;
    }

    public static void update_details_list(Context context, Bundle bundle, String details_name) {

        DetailsDataBase detailsDataBase = new DetailsDataBase(context, "details.db", null, 1);
        SQLiteDatabase db = detailsDataBase.getWritableDatabase();
        // The id comes from the bundle as a string, and every value below is turned into a string.
        // A missing book_name becomes the text null, and money 100 becomes "100", which the
        // integer column stores as a number again.
        Object[] dbs = {bundle.getString("date"), bundle.getString("type"),
                bundle.getInt("money"), bundle.getString("book_name"), bundle.getString("id")};

        ContentValues values = new ContentValues();
        values.put("date",String.valueOf(dbs[0]));
        values.put("type",String.valueOf(dbs[1]));
        values.put("money", String.valueOf(dbs[2]));
        values.put("book_name",String.valueOf(dbs[3]));
        String whereClause = "id=?";
        String[] whereArgs = { String.valueOf(dbs[4])};

        // Only the row whose id matches is changed; an id of null becomes the text null and
        // matches no row.
        db.update(quoteIdentifier(details_name),values,whereClause,whereArgs);

        db.close();
    }

    public static void del_details_list(Context context,String details_name,String id){
        DetailsDataBase detailsDataBase = new DetailsDataBase(context, "details.db", null, 1);
        SQLiteDatabase db = detailsDataBase.getWritableDatabase();
        db.delete(quoteIdentifier(details_name),"id=?",new String[]{id});
        db.close();
    }
    public static void rename_detail_name(Context context, Bundle bundle,String oldname,String oldremakes){

        String name=bundle.getString("name");
        String remarks=bundle.getString("remarks");
        ContentValues values=new ContentValues();
        values.put("name",name);
        values.put("remarks",remarks);
        String whereClause = "name=? and remarks=?";
        String[] whereArgs = {oldname,oldremakes};

        HomeUserDatabase homeUserDatabase = new HomeUserDatabase(context, "my.db", null, 1);
        SQLiteDatabase db_homeupdate = homeUserDatabase.getWritableDatabase();
        // Every home_user row holding the old pair is renamed, duplicates included.
        db_homeupdate.update("home_user",values,whereClause,whereArgs);

        DetailsDataBase detailsDataBase = new DetailsDataBase(context, "details.db", null, 1);
        SQLiteDatabase db_update = detailsDataBase.getWritableDatabase();
        // The table keeps its rows and ids under the new name + remarks. SQLite refuses the rename
        // if a table of that name already exists.
        db_update.execSQL("alter table "+quoteIdentifier(oldname+oldremakes)+" rename to "+quoteIdentifier(bundle.getString("name")+bundle.getString("remarks")));
        SingleBookDB.rename_items(context,oldname,oldremakes,name,remarks);
        // The contact's bookings follow the rename, so 已送 files its record under the new name.
        BookDataBase bookDataBase = new BookDataBase(context, "book.db", null, 1);
        SQLiteDatabase db_bookupdate = bookDataBase.getWritableDatabase();
        // Bookings that match the old pair take the new one.
        db_bookupdate.update("book_user",values,whereClause,whereArgs);

        db_homeupdate.close();
        db_update.close();
        db_bookupdate.close();
    }

    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    //详情输出的函数
    public   static StringBuffer[] details_output(Context context) {
        DetailsDataBase detailsDataBase = new DetailsDataBase(context, "details.db", null, 1);
        SQLiteDatabase db_change = detailsDataBase.getReadableDatabase();

        StringBuffer stringBuffer_output = HomeDB.Home_user_table_output(context);
        // The contact list comes back as one table name per line and is split here. An empty list
        // still splits into one empty string, so the array has length 1 and its only element stays
        // null.
        String[] output_table_array = stringBuffer_output.toString().split("\r\n");
        StringBuffer[] stringBuffers_details = new StringBuffer[output_table_array.length];

        if (!stringBuffer_output.toString().equals("")) {
            int stringBuffers_index = 0;
            for (String change_table : output_table_array) {
                // Each dump starts with the table name on its own line, then one line per row with
                // every column followed by a space, in the order id, book_name, date, type, money;
                // AllDB.input parses exactly this layout. A null column is written as the text
                // null.
                Cursor cursor_output = db_change.rawQuery("select * from " + quoteIdentifier(change_table), null);
                StringBuffer stringBuffer_detail = new StringBuffer();
                stringBuffer_detail.append(change_table + "\r\n");

                if (cursor_output.moveToFirst()) {
                    do {
                        for (int i = 0; i < cursor_output.getColumnNames().length; i++) {
                            stringBuffer_detail.append(cursor_output.getString(i) + " ");
                        }
                        stringBuffer_detail.append("\r\n");
                    } while (cursor_output.moveToNext());
                }
                cursor_output.close();
                stringBuffers_details[stringBuffers_index++] = stringBuffer_detail;
            }
        }
        db_change.close();
        return stringBuffers_details;
    }
}
