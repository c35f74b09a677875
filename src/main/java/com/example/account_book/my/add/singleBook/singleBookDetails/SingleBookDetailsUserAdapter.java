/*
 * Lists a book's entries, one single_book_details_list row each, showing name, remarks and money.
 * The list comes in through the constructor and is never changed here; getCount treats a null list
 * as empty.
 */
package com.example.account_book.my.add.singleBook.singleBookDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.account_book.R;

import java.util.ArrayList;

public class SingleBookDetailsUserAdapter extends BaseAdapter{
    private Context context;
    /**
     * The constructor replaces this empty list with its argument, which may be null.
     */
    private ArrayList<SingleBookDetailsUser> singleBookDetailsUsers =new ArrayList<>();
    public SingleBookDetailsUserAdapter(Context context,ArrayList<SingleBookDetailsUser> singleBookDetailsUsers){
        this.context=context;
        this.singleBookDetailsUsers=singleBookDetailsUsers;
    }
    @Override
    public int getCount() {
        // A null or empty list gives a count of 0, so the ListView never calls getItem or getView,
        // which index the list without a check.
        if (singleBookDetailsUsers!=null && singleBookDetailsUsers.size()>0){
            return singleBookDetailsUsers.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return singleBookDetailsUsers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        Holder holder = null;
        // A row is inflated and its three TextViews looked up only when no recycled view is passed
        // in; otherwise the Holder is taken from the tag.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.single_book_details_list,viewGroup,false);
            holder=new Holder();
            holder.name=view.findViewById(R.id.name);
            holder.remarks=view.findViewById(R.id.remarks);
            holder.money=view.findViewById(R.id.money);
            view.setTag(holder);
        }else{
            holder=(Holder)view.getTag();
        }

        holder.name.setText(singleBookDetailsUsers.get(i).getName());
        holder.remarks.setText(singleBookDetailsUsers.get(i).getRemarks());
        holder.money.setText(singleBookDetailsUsers.get(i).getMoney());
        return view;
    }

    private class Holder {
        private TextView name;
        private TextView remarks;
        private TextView money;
    }
}
