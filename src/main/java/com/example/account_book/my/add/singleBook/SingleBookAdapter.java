/*
 * Feeds SingleBook entries to a ListView, one singlebooklist row per book, showing its id, name,
 * date, people and money. SingleBookActivity sets the public singleBooks list before attaching the
 * adapter, appends to it directly and then calls notifyDataSetChanged.
 */
package com.example.account_book.my.add.singleBook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.account_book.R;

import java.util.ArrayList;

public class SingleBookAdapter extends BaseAdapter {
    public ArrayList<SingleBook> singleBooks;
    private Context context;

    public SingleBookAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return singleBooks.size();
    }

    @Override
    public Object getItem(int i) {
        return singleBooks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0. Rows are reached by position, and the click handler reads the
        // book id from the row's text instead.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Holder holder = null;
        // A recycled row keeps its Holder in the view tag, so findViewById runs once per inflated
        // row rather than on every bind.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.singlebooklist,viewGroup,false);
            holder=new Holder();
            holder.id=view.findViewById(R.id.id);
            holder.book_name=view.findViewById(R.id.book_name);
            holder.date=view.findViewById(R.id.date);
            holder.people=view.findViewById(R.id.people);
            holder.money=view.findViewById(R.id.money);
            view.setTag(holder);
        }else{
            holder=(Holder)view.getTag();
        }

        // This TextView holds the book id that the click handler in SingleBookActivity passes on.
        holder.id.setText(singleBooks.get(i).getId());
        holder.book_name.setText(singleBooks.get(i).getName());
        holder.date.setText(singleBooks.get(i).getDate());
        holder.people.setText(singleBooks.get(i).getPeople());
        holder.money.setText(singleBooks.get(i).getMoney());
        return view;
    }

    private class Holder {
        private TextView id;
        private TextView book_name;
        private TextView date;
        private TextView people;
        private TextView money;
    }
}
