/*
 * Backs the batch-add list. It holds a mutable list of MyAddUser rows that MyLotAddActivity adds
 * to and clears directly, binds each row into my_lot_add_list through a cached holder, and removes
 * a row when its delete button is pressed. Whoever changes the list must call
 * notifyDataSetChanged, as the activity does.
 */
package com.example.account_book.my.add.lotsAdd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.account_book.R;

import java.util.ArrayList;

public class MyAddUserAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and returned as the same object by getMyAddUsers, so the activity's changes are what
     * the list shows.
     */
    public volatile ArrayList<MyAddUser> myAddUsers=new ArrayList<>();

    public MyAddUserAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<MyAddUser> getMyAddUsers() {
        return myAddUsers;
    }

    @Override
    public int getCount() {
        return myAddUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return myAddUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Hodle hodle;
        // New rows cache their child views in a Hodle tag; recycled rows reuse it and skip the
        // lookups.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.my_lot_add_list,parent,false);
            hodle=new Hodle();
            hodle.name=convertView.findViewById(R.id.name);
            hodle.money=convertView.findViewById(R.id.money);
            hodle.type=convertView.findViewById(R.id.type);
            hodle.remarks=convertView.findViewById(R.id.remarks);
            hodle.del=convertView.findViewById(R.id.del);


            convertView.setTag(hodle);
        }else{
            hodle=(Hodle)convertView.getTag();
        }
        hodle.name.setText(myAddUsers.get(position).getName());
        hodle.remarks.setText(myAddUsers.get(position).getRemakes());
        hodle.type.setText(myAddUsers.get(position).getType());
        hodle.money.setText(myAddUsers.get(position).getMoney());
        // The position is stored again on each bind, so a recycled row deletes its current item.
        // The (int) cast selects remove(int index), not remove(Object).
        hodle.del.setTag(position);
        hodle.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAddUsers.remove((int)v.getTag());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class Hodle{
        private Button del;
        private TextView name,remarks,money,type;
    }
}
