/*
 * Binds the booking list to list rows and handles search, edit and delete for them. bookUsers is
 * the list currently shown. It points either at all_users, the full list shared with the fragment,
 * or at search_users, the filtered list that Search_users builds. Each row's edit and delete
 * buttons carry that row's Holder as a tag, so their handlers read the row's id, name, remarks,
 * date and money from its text views. After a change is written through BookDB, read_db refills
 * all_users from the book_user table and notifyDataSetChanged redraws the rows.
 */
package com.example.account_book.book;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.account_book.R;
import com.example.account_book.database.DB.BookDB;
import com.example.account_book.database.DB.UserDetailsDB;
import com.example.account_book.database.Database.BookDataBase;
import com.example.account_book.utils.MyUtils;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;

public class BookUserAdapter extends BaseAdapter {
    /**
     * The list that getCount, getItem and getView read. It is switched between all_users and
     * search_users by reference and never copied.
     */
    ArrayList<BookUser> bookUsers;
    Context context;
    Typeface typeface;
    private ArrayList<BookUser> all_users;
    /**
     * Reused across searches: each Search_users call clears it and then refills it.
     */
    private ArrayList<BookUser> search_users;

    public ArrayList<BookUser> getAll_users(){
        return all_users;
    }
    /**
     * Replaces both the full list and the shown list with the given one, which ends any search. It
     * does not notify the view.
     */
    public void setAll_users(ArrayList<BookUser>bookUsers){
        all_users=bookUsers;
        this.bookUsers=bookUsers;
    }
    public BookUserAdapter(ArrayList<BookUser> bookUsers, Context context) {
        this.bookUsers = bookUsers;
        this.context = context;
        // Loaded once here and applied to the text views of every row in getView.
        typeface=Typeface.createFromAsset(context.getAssets(),"zkklt.ttf");
        all_users=bookUsers;
        search_users=new ArrayList<>();

    }
    // Keeps users whose name contains the query's characters in order
    public void Search_users(String s){
        search_users.clear();
        // An empty query shows the full list again without running the matcher.
        if(s.equals("")){
            bookUsers=all_users;
            this.notifyDataSetChanged();
        }else{

            for(int i=0;i<all_users.size();i++){
                String[] split = s.split("");
                String str=all_users.get(i).getName();
                // Each typed character found after the previous match adds one. For example, the
                // pieces "h","n" in the name "zhang": "h" is found at 1, leaving "ang"; "n" is
                // found at 1, leaving "g"; ncount reaches 2.
                int ncount=0;
                for(int j=0;j<split.length;j++){
                    int loc=str.indexOf(split[j]);
                    if(loc==-1){
                        break;
                    }else{
                        str=str.substring(loc+1);
                        ncount++;
                    }
                }
                // Only a user in whom every piece was found, in order, is kept. A name that lacks
                // a piece breaks out early, leaving ncount below split.length.
                if(ncount==split.length){
                    search_users.add(all_users.get(i));
                }

            }
            // The view now reads the filtered list, and all_users is left untouched.
            bookUsers=search_users;
            this.notifyDataSetChanged();
        }

    }


    @Override
    public int getCount() {
        return bookUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return bookUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * This refills, in place, all_users, which is also the fragment's list, and shows it, ending
     * any search. Unlike the fragment's method of the same name, it does not sort.
     */
    void read_db(){
        // bookUsers is pointed back at all_users before the clear. This way, if a search was
        // active, the clear and refill act on the full list and not on search_users.
        bookUsers=all_users;
        bookUsers.clear();
        BookDataBase bd = new BookDataBase(context, "book.db", null, 1);
        SQLiteDatabase db = bd.getReadableDatabase();
        Cursor cursor =db.rawQuery("select * from book_user",null);
        if (cursor.moveToFirst() ) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String get_money = cursor.getString(cursor.getColumnIndex("money"));
                // As in the fragment, a money value that is not an int throws here.
                int money=Integer.valueOf(get_money);
                bookUsers.add(new BookUser(id,name,remarks,date,address,money));


            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Rows are recycled. A new row view is inflated and its children are looked up once, and
        // the Holder stored as its tag is reused for later positions.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.book_list,parent,false);
            holder=new Holder();
            holder.id=convertView.findViewById(R.id.id);
            holder.address=convertView.findViewById(R.id.address);
            holder.name=convertView.findViewById(R.id.name);
            holder.remarks=convertView.findViewById(R.id.remarks);
            holder.date=convertView.findViewById(R.id.date);
            holder.fab=convertView.findViewById(R.id.fab);
            holder.del=convertView.findViewById(R.id.del);
            holder.money=convertView.findViewById(R.id.money);
            convertView.setTag(holder);

        }else {
            holder=(Holder)convertView.getTag();
        }
        // Every field is rebound on each call because a recycled view still shows the last
        // position it held.
        holder.id.setText(String.valueOf(bookUsers.get(position).getId()));
        holder.address.setText(bookUsers.get(position).getAddress());
        holder.name.setText(bookUsers.get(position).getName());
        holder.remarks.setText(bookUsers.get(position).getRemarks());
        holder.date.setText(bookUsers.get(position).getDate());
        holder.money.setText(String.valueOf(bookUsers.get(position).getMoney()));
        holder.address.setTypeface(typeface);
        holder.name.setTypeface(typeface);
        holder.remarks.setTypeface(typeface);
        holder.date.setTypeface(typeface);
        // Both buttons are tagged with the Holder so their handlers can find this row's views. The
        // handlers read the text at click time, which is whatever position the view was last bound
        // to.
        holder.fab.setTag(holder);
        holder.del.setTag(holder);
        holder.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab_listener(v);
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del_listener(v);
            }
        });
        return convertView;
    }

    void fab_listener(View v){
        final Holder holder=(Holder)v.getTag();
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        View view=layoutInflater.inflate(R.layout.book_user_add,null,false);
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        AlertDialog alertDialog=builder.setView(view).create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.alert_backgrond);
        alertDialog.show();
        TextView title=view.findViewById(R.id.title);
        title.setText("修改预约记录");
        final EditText ed_money=view.findViewById(R.id.money);
        final EditText ed_address=view.findViewById(R.id.address);
        final DatePicker datePicker=view.findViewById(R.id.date);
        final Button submit=view.findViewById(R.id.submit);
        Button cancel= view.findViewById(R.id.cancel);

        // The amount and address fields start empty instead of showing the current values. The
        // name, remarks and id are taken from the row when the dialog opens and kept for the
        // submit.
        ed_money.setText("");
        ed_address.setText("");
        final String name=holder.name.getText().toString();
        final String remarks=holder.remarks.getText().toString();
        final String id=holder.id.getText().toString();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date always comes from the picker, so a submit also replaces the stored
                // date.
                String date= MyUtils.getDate(datePicker);
                String address=ed_address.getText().toString();
                String money=ed_money.getText().toString();
                // As when booking: an empty amount is stored as 0, any other must be an int.
                if(money.length()>0&&!MyUtils.isInteger(money)){
                    Toast.makeText(context,"金额请输入整数",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes the row's existing id with the unchanged name and remarks and the new
                // date, address and amount. The reload then shows the full list.
                BookDB.replace_yuyue(context, id, name,remarks,date, address, money);
                read_db();
                notifyDataSetChanged();
                Toast.makeText(context,"修改成功！",Toast.LENGTH_LONG).show();
                alertDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }
    void del_listener(View v){
        final Holder holder=(Holder)v.getTag();
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        View view=layoutInflater.inflate(R.layout.home_user_del,null,false);
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        AlertDialog alertDialog=builder.setView(view).create();
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.alert_backgrond);
        TextView title=view.findViewById(R.id.title);
        TextView info=view.findViewById(R.id.info);
        Button submit=view.findViewById(R.id.submit);
        Button cancel= view.findViewById(R.id.cancel);
        // Both buttons delete the booking. Submit first records it as a detail entry, while cancel
        // only deletes.
        submit.setText("已送");cancel.setText("未送");
        title.setText("删除预约信息");
        String s="1.若已经送了礼金选择“已送”\n2.若未送礼金则选择“未送”";
        info.setText(s);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("date",holder.date.getText().toString());
                bundle.putString("type","支出");
                bundle.putString("book_name","支出");
                bundle.putString("name",holder.name.getText().toString());
                bundle.putString("remarks",holder.remarks.getText().toString());
                // getView wrote this text from an int, so it parses back to the same amount.
                bundle.putInt("money",Integer.valueOf(holder.money.getText().toString()));
                String info=holder.name.getText().toString()+holder.remarks.getText().toString();
                // The detail is inserted before the booking is deleted. info is the name followed
                // directly by the remarks.
                UserDetailsDB.insert_details_list(context,bundle,info);
                BookDB.del_yuyue(context,holder.id.getText().toString());
                read_db();
                notifyDataSetChanged();
                Toast.makeText(context,"已存入信息",Toast.LENGTH_LONG).show();
                alertDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the row's id without writing any detail record.
                BookDB.del_yuyue(context,holder.id.getText().toString());
                read_db();
                notifyDataSetChanged();
                Toast.makeText(context,"已删除信息且不存入",Toast.LENGTH_LONG).show();
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Holds one row's child views. It is stored as the tag on the row view and on both of its
     * buttons.
     */
    private static class Holder{
        TextView id;
        TextView name;
        TextView address;
        TextView remarks;
        TextView date;
        TextView money;
        FloatingActionButton fab;
        FloatingActionButton del;
    }
}
