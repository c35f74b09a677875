/*
 * Supplies the A to Z letter buttons for the side column. Clicking a letter shows it in a toast
 * and scrolls HomeFragment's name list to the start position that NameAdapter.num holds for that
 * letter.
 */
package com.example.account_book.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.example.account_book.R;

import java.util.ArrayList;

public class WordAdapter extends BaseAdapter {
    private ArrayList<String> word;
    private Context context;
    public WordAdapter(Context context){
        word = new ArrayList<>();
        // "A" through "Z", so there are 26 items.
        for (int i = 'A' ; i <= 'Z' ; i++){
            word.add(String.valueOf((char)i));
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return word.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed; each view reads its letter straight from word.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.home_word_list,viewGroup,false);
            holder = new Holder();
            holder.button = view.findViewById(R.id.button);
            // The button also carries the holder as its tag, so the click handler can get the
            // holder back from the clicked view.
            holder.button.setTag(holder);
            view.setTag(holder);
        }
        else {
            holder = (Holder)view.getTag();
        }
        holder.button.setText(word.get(i));
        // A new listener is set on every bind, so the captured i always matches the letter shown,
        // even in a recycled row.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Holder h = (Holder)view.getTag();
                Toast.makeText(context,h.button.getText().toString(),Toast.LENGTH_SHORT).show();
                // Depends on HomeFragment.name_list having been set by init_name_list.
                HomeFragment.name_list.smoothScrollToPosition(NameAdapter.num[i]);
            }
        });
        return view;
    }
    private static class Holder{
        Button button;

    }
}
