package com.example.account_book.database.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.account_book.database.Database.BookDataBase;
import com.example.account_book.database.Database.DetailsDataBase;
import com.example.account_book.database.Database.HomeUserDatabase;
import com.example.account_book.my.add.lotsAdd.MyAddUser;
import com.example.account_book.utils.MyUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;

//所有表格，导入，清空
public class AllDB {

    /**
     * Drops every per-user table in details.db that home_user lists, then home_user and book_user
     * themselves, whichever of them exist. Nothing is recreated here; the "create table if not
     * exists" statements in HomeDB and BookDB rebuild the tables on their next use.
     */
    public static void del_all(Context context){
        HomeUserDatabase homeUserDatabase=new HomeUserDatabase(context,"my.db",null,1);
        SQLiteDatabase db_home=homeUserDatabase.getReadableDatabase();
        DetailsDataBase detailsDataBase=new DetailsDataBase(context,"details.db",null,1);
        SQLiteDatabase db_details=detailsDataBase.getReadableDatabase();
        BookDataBase bookDataBase=new BookDataBase(context,"book.db",null,1);
        SQLiteDatabase db_book=bookDataBase.getReadableDatabase();

        try {
            // Columns 1 and 2 are name and remarks, following the home_user schema (id, name,
            // remarks). The details table name is their concatenation, e.g. "Tom" + "A" gives
            // "TomA".
            Cursor change=db_home.rawQuery("select * from home_user",null);
            if (change.moveToFirst()) {
                do {
                    String name = change.getString(1);
                    String remarks = change.getString(2);
                    // Two rows may share one table, so a table already dropped is passed over.
                    db_details.execSQL("drop table if exists " + quoteIdentifier(name + remarks));
                }while (change.moveToNext());
            }
            change.close();

        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Outside the try, so that they are dropped even when home_user is already gone.
        db_home.execSQL("drop table if exists home_user");
        db_book.execSQL("drop table if exists book_user");
        // The closes sit outside the try, so they also run after an exception.
        db_home.close();
        db_details.close();
        db_book.close();

    }
    /**
     * Wraps the name in double quotes and doubles any embedded quote, so the name is used as an
     * identifier. String.valueOf turns null into the text "null".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }
    /**
     * Rows with an empty name, remarks or money are skipped. Both branches write the same detail
     * row; the first also creates the user and its table. One Bundle is reused, so every key is
     * overwritten on each row, and the type parameter is stored under "date".
     */
    public static void lots_add(Context context, ArrayList<MyAddUser> expenditure,String type){
        Bundle bundle=new Bundle();
        for(MyAddUser result: expenditure){
            if(!result.getName().equals("")&&!result.getRemakes().equals("")&&!result.getMoney().equals("")) {
                String name = result.getName();
                String remarks = result.getRemakes();
                String money = result.getMoney();
                // SingleBookDB.add_item finds the new record by the owner's name and remarks.
                bundle.putString("name", name);
                bundle.putString("remarks", remarks);
                // Existence means a details.db table named name + remarks exists; home_user is not
                // consulted.
                if(!HomeDB.Home_user_exist(context,name,remarks)){
                    HomeDB.Home_add_user(name,remarks,context);
                    bundle.putString("date", type);
                    bundle.putString("type", result.getType());
                    // A non-numeric money string throws NumberFormatException, which ends the
                    // whole loop.
                    bundle.putInt("money", Integer.valueOf(money));
                    UserDetailsDB.insert_details_list(context, bundle, name + remarks);
                }
                else {
                    bundle.putString("date", type);
                    bundle.putString("type", result.getType());
                    bundle.putInt("money", Integer.valueOf(money));
                    UserDetailsDB.insert_details_list(context, bundle, name + remarks);
                }

            }
        }
    }
    /**
     * Returns with a toast only when the folder is missing. Otherwise every table is dropped
     * before any file is read.
     */
    public static void input(Context context, TextView whatDoing, ProgressBar progressBar){
        if(new File(MyUtils.getDataPath(context)).exists()){

        }
        else {
            Toast.makeText(context,"导入的源文件夹不存在",Toast.LENGTH_SHORT).show();
            return;
        }
        //清空所有表格
        del_all(context);
        //导入首页用户表

        whatDoing.setText("正在导入首页用户表");
        File fileImportUsers = new File(MyUtils.getDataPath(context), "用户表.txt");
        try (BufferedReader import_user= new BufferedReader(new FileReader(fileImportUsers))) {
            String line = null;
            while ((line=import_user.readLine())!=null){
                // Lines are split on single spaces. Only tokens 0 and 1 are used, matching the
                // "name remarks" lines from HomeDB.Home_user_output.
                String[] UserItem=line.split(" ");
                HomeDB.Home_add_user(UserItem[0], UserItem[1],context);
            }
            // The bar advances to 1, 2 and 3 as each of the three sections finishes.
            progressBar.setProgress(1);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        //导入用户详情表
        whatDoing.setText("正在导入用户详情表");
        File fileImportDetails = new File(MyUtils.getDataPath(context), "详情");
         try {
            // listFiles returns null when the folder is absent. The resulting NullPointerException
            // is caught, and the whole details section is skipped.
            File[] detailsList=fileImportDetails.listFiles();
            if(detailsList.length>0){
                Bundle bundle=new Bundle();
                for (File details:detailsList){
                    BufferedReader import_detail = new BufferedReader(new FileReader(details));
                    // The first line of each file is the target table name. Every later line is
                    // id, book_name, date, type and money, as UserDetailsDB.details_output writes
                    // them, and fields 2, 3 and 4 are read as date, type and money.
                    String name=import_detail.readLine();
                    // SingleBookDB.add_item finds the new record by name + remarks, which the table
                    // name already is; the records come back with no book.
                    bundle.putString("name",name);
                    bundle.putString("remarks","");
                    String line = null;
                    while ((line=import_detail.readLine())!=null){
                        String[] detailItem=line.split(" ");
                        bundle.putString("date",detailItem[2]);
                        bundle.putString("type",detailItem[3]);
                        bundle.putInt("money",Integer.valueOf(detailItem[4]));
                        UserDetailsDB.insert_details_list(context,bundle,name);
                    }
                    import_detail.close();
                    progressBar.setProgress(2);
                }
            }

        }
         catch (Exception e){
            e.printStackTrace();
        }

         //导入预约表
        whatDoing.setText("正在导入首页用户表");
        File fileImportBooks = new File(MyUtils.getDataPath(context), "预约表.txt");
        try (BufferedReader import_books= new BufferedReader(new FileReader(fileImportBooks))) {
            //先创建表
            BookDataBase bookDataBase=new BookDataBase(context,"book.db",null,1);
            SQLiteDatabase db=bookDataBase.getWritableDatabase();
            // book_user was dropped by del_all, so it is created before the import.
            String create_table="create table if not exists book_user " +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "name varchar(20)," +
                    "remarks varchar(20)," +
                    "date varchar(20)," +
                    "address varchar(255)," +
                    "money varchar(20))";
            db.execSQL(create_table);
            db.close();
            //然后直接导入
            String line = null;
            while ((line=import_books.readLine())!=null){
                String[] bookItem=line.split(" ");
                // Field 0 holds the exported id and is skipped. Fields 1 to 3 are name, remarks
                // and date, and the last is money, in the order BookDB.book_output writes them.
                // Only the address may hold spaces: it is every field between date and money.
                String address=TextUtils.join(" ", Arrays.copyOfRange(bookItem, 4, bookItem.length - 1));
                BookDB.add_yuyue(context,bookItem[1], bookItem[2], bookItem[3], address, bookItem[bookItem.length - 1]);
            }
            progressBar.setProgress(3);
            whatDoing.setText("导入完成！！");

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
