/*
 * Manages the contact list. Each contact is a row of home_user in my.db, and its records live in a
 * table in details.db whose name is the contact's name and remarks joined with nothing between:
 * name ab with remarks c gives table abc. Adding a contact writes to both databases and deleting
 * one removes from both. The output methods turn home_user into the text that AllDB.input and
 * UserDetailsDB.details_output read, and each method opens and closes its own databases.
 */
package com.example.account_book.database.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.account_book.database.Database.DetailsDataBase;
import com.example.account_book.database.Database.HomeUserDatabase;
import com.example.account_book.home.HomeUser;
import com.example.account_book.utils.MyUtils;

import java.util.ArrayList;

public class HomeDB {

    //首页用户表
    public static ArrayList<HomeUser> read_user(Context context) {

        ArrayList<HomeUser> users = new ArrayList<>();
        HomeUserDatabase homeUserDatabase = new HomeUserDatabase(context, "my.db", null, 1);
        SQLiteDatabase db = homeUserDatabase.getReadableDatabase();
        //首页
        String create_table="create table if not exists home_user " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name varchar(20)," +
                "remarks varchar(20))";
        // The table is created here if missing, so the first read on a fresh install, or after
        // AllDB.del_all dropped it, returns an empty list instead of failing.
        db.execSQL(create_table);
        Cursor cursor = db.rawQuery("select * from home_user", null);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String remakes = cursor.getString(cursor.getColumnIndex("remarks"));
                users.add(new HomeUser(id, name, remakes));
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Rows are collected in query order and then handed to MyUtils.homeUsersSort; the list it
        // returns replaces the one built here.
        users= MyUtils.homeUsersSort(users);
        db.close();
        return users;
    }

    //首页表是否有该用户。
    public static boolean Home_user_exist(Context context, String name, String remarks) {
        DetailsDataBase detailsDataBase=new DetailsDataBase(context,"details.db",null,1);
        SQLiteDatabase db=detailsDataBase.getWritableDatabase();
        // This looks for the contact's details table in details.db, not for a home_user row. Two
        // pairs with the same concatenation therefore count as one contact: ab + c and a + bc both
        // find table abc.
        Cursor cursor=db.rawQuery("select * from sqlite_master where type = 'table' and name =?",new String[]{name+remarks});
        if(cursor.moveToNext())
        {
            cursor.close();
            db.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }
    //首页添加用户
    public static void Home_add_user(String name, String remakes,Context context) {

        HomeUserDatabase homeUserDatabase = new HomeUserDatabase(context, "my.db", null, 1);
        SQLiteDatabase db_write = homeUserDatabase.getWritableDatabase();

        String dbName=name+remakes;
        DetailsDataBase detailsDataBase=new DetailsDataBase(context,"details.db",null,1);
        SQLiteDatabase db_write_2=detailsDataBase.getWritableDatabase();
        //首页
        String create_table="create table if not exists home_user " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name varchar(20)," +
                "remarks varchar(20))";
        db_write.execSQL(create_table);
        // A home_user row is inserted on every call, even for a pair already listed. The details
        // table is created only if missing, so duplicate rows end up sharing one table.
        db_write.execSQL("insert into home_user (name,remarks) values (?,?)",new String[]{name,remakes});
        //明细
        String OperationName="create table if not exists "+ quoteIdentifier(dbName) +
                "  (id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "book_name varchar(20),date varchar(20), type varchar(10),money integer)";
        db_write_2.execSQL(OperationName);

                db_write_2.close();
                db_write.close();
    }

    //首页删除用户
    public static void Home_del_user(int id, String name, String remarks,Context context) {
        HomeUserDatabase homeUserDatabase = new HomeUserDatabase(context, "my.db", null, 1);
        SQLiteDatabase homeDB = homeUserDatabase.getWritableDatabase();
        // The home_user row is chosen by id, while the details table is chosen by the name +
        // remarks passed in.
        homeDB.execSQL("delete from home_user where id=?", new Object[]{id});
        //还要删掉明细里面的表
        DetailsDataBase detailsDataBase=new DetailsDataBase(context,"details.db",null,1);
        SQLiteDatabase db_write_2=detailsDataBase.getWritableDatabase();
        String TableName=name+remarks;
        db_write_2.execSQL("drop table if exists "+quoteIdentifier(TableName));
        homeDB.close();
        db_write_2.close();

    }

    private static String quoteIdentifier(String name) {
        // Wraps the name in double quotes and doubles any quote inside, so spaces, Chinese or
        // other characters can form a table name: a"b becomes "a""b". A null name becomes the text
        // null.
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    //首页用户输出到输出文件的函数
    public static StringBuffer Home_user_output(Context context) {
        StringBuffer stringBuffer = new StringBuffer();
        HomeUserDatabase Udb = new HomeUserDatabase(context, "my.db", null, 1);
        SQLiteDatabase db_change=Udb.getReadableDatabase();
        // home_user must already exist here; unlike read_user, this method does not create it, and
        // rawQuery throws if it is absent.
        Cursor cursor=db_change.rawQuery("select * from home_user",null);
        if (cursor.moveToFirst()) {
            do {
                String name=cursor.getString(cursor.getColumnIndex("name"));
                String remarks=cursor.getString(cursor.getColumnIndex("remarks"));
                // Writes one line per contact, with name and remarks separated by a single space.
                // AllDB.input splits each line on a space and takes fields 0 and 1 back as name
                // and remarks.
                stringBuffer.append(name+" "+remarks+"\r\n");

            } while (cursor.moveToNext());

        }
        cursor.close();

        db_change.close();
        return stringBuffer;
    }
    public static StringBuffer Home_user_table_output(Context context){

        StringBuffer stringBuffer = new StringBuffer();
        HomeUserDatabase Udb = new HomeUserDatabase(context, "my.db", null, 1);
        SQLiteDatabase db_change = Udb.getReadableDatabase();
        Cursor outputCursor=db_change.rawQuery("select * from home_user",null);
        if(outputCursor.moveToFirst()){
            do {
                // Writes each contact's table name, name + remarks, one per line. details_output
                // splits these lines to learn which tables to dump, so a table shared by two rows
                // appears twice.
                String OutputTableName=outputCursor.getString(outputCursor.getColumnIndex("name"))+
                        outputCursor.getString(outputCursor.getColumnIndex("remarks"))+"\r\n";
                stringBuffer.append(OutputTableName);
            }while (outputCursor.moveToNext());
        }
        outputCursor.close();
        db_change.close();
        return stringBuffer;
    }

}
