/*
 * Feeds the book spinner in the record edit dialog: each row shows one SingleBook's id, name,
 * date, people and amount on the singlebooklist layout. getItem returns the SingleBook itself, so
 * the caller casts the selected item back to read its name and id.
 */
package com.example.account_book.user_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.account_book.R;
import com.example.account_book.my.add.singleBook.SingleBook;

import java.util.ArrayList;

public class UserDetailsSelectBookAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SingleBook> singleBooks;

    public UserDetailsSelectBookAdapter(Context context, ArrayList<SingleBook> singleBooks) {
        this.context = context;
        this.singleBooks = singleBooks;
    }

    @Override
    public int getCount() {
        return singleBooks.size();
    }

    @Override
    public Object getItem(int position) {
        return singleBooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each book id must be a numeric string, or parseLong throws NumberFormatException.
        return Long.parseLong(singleBooks.get(position).getId());
    }

    private class Holder {
        private TextView id, name, date, people, money;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Row views are inflated and looked up only when no recycled view is supplied; a recycled
        // view brings its holder back through its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.singlebooklist, parent, false);
            holder = new Holder();
            holder.id = convertView.findViewById(R.id.id);
            holder.name = convertView.findViewById(R.id.book_name);
            holder.date = convertView.findViewById(R.id.date);
            holder.people = convertView.findViewById(R.id.people);
            holder.money = convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.id.setText(singleBooks.get(position).getId());
        holder.name.setText(singleBooks.get(position).getName());
        holder.date.setText(singleBooks.get(position).getDate());
        holder.people.setText(singleBooks.get(position).getPeople());
        holder.money.setText(singleBooks.get(position).getMoney());
        return convertView;
    }
}
