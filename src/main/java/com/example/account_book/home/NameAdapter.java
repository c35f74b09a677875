/*
 * Adapts a contact list to the name ListView and shows each name and remarks in a font loaded from
 * the zkklt.ttf asset. homeUsers is the list on screen and points either at all_users or at
 * search_users, which Search_users refills. The constructor also fills the static num table
 * through wordnum, and WordAdapter uses that table to turn a letter into a list position.
 */
package com.example.account_book.home;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.account_book.R;
import com.example.account_book.utils.ChineseCharacterUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NameAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HomeUser> homeUsers;
    private Typeface typeface;
    /**
     * After wordnum, num[k] counts the users whose initial comes before the k-th letter, which is
     * the position of the first user with that letter when the list is ordered by initial. With
     * initials A, A, C the counts give num[1]=2 and num[3]=1, and the prefix sums give num[0]=0,
     * num[1]=2, num[2]=2, num[3]=3, so C maps to position 2.
     */
    public static int[] num = new int[27];
    private ArrayList<String> word;
    private ArrayList<HomeUser> search_users;
    private ArrayList<HomeUser> all_users;

    public ArrayList<HomeUser> getAll_users() {
        return all_users;
    }

    /**
     * Points both the full list and the displayed list at the given list, which drops any search
     * filter; num is not recomputed.
     */
    public void setAll_users(ArrayList<HomeUser> all_users) {
        this.all_users = all_users;
        this.homeUsers = all_users;
    }

    public NameAdapter(Context context, ArrayList<HomeUser> homeUsers){
        this.context = context;
        this.homeUsers = homeUsers;
        this.typeface = Typeface.createFromAsset(context.getAssets(),"zkklt.ttf");
        search_users = new ArrayList<HomeUser>();
        all_users = homeUsers;
        word = new ArrayList<>();
        for (int i = 'A' ; i <= 'Z' ; i++){
            word.add(String.valueOf((char)i));
        }
        wordnum();
    }

    @Override
    public int getCount() {
        return homeUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return homeUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A name matches when every typed character occurs in it in order, each searched after the
     * previous hit. For example, "bd" matches "abcd" and "db" does not.
     */
    public void Search_users(String strs){
        search_users.clear();
        if (strs.equals("")){
            homeUsers = all_users;
            this.notifyDataSetChanged();
        }
        else {
            for (int f = 0  ; f < all_users.size() ; f++){
                String[] str = strs.split("");
                String name = all_users.get(f).getName();
                // result counts the characters found and equals str.length only if every one was
                // found.
                int result = 0;
                int find = 0;
                for (int i = 0 ; i < str.length ; i++){
                    // Matching is case-sensitive, since it uses indexOf on the raw strings.
                    find = name.indexOf(str[i]);
                    if (find == -1){
                        break;
                    }
                    // Cutting off everything up to the hit makes the next character search only
                    // after it, which enforces the order.
                    name = name.substring(find +1);
                    result++;
                }
                if (result == str.length){
                    search_users.add(all_users.get(f));
                }

            }
            homeUsers = search_users;
            this.notifyDataSetChanged();
        }
    }

    public void wordnum(){
        Arrays.fill(num, 0);

        for (HomeUser h : homeUsers){
            for (int i = 0 ; i < word.size() ; i++){
                // Names whose converted initial is not one of A to Z are left out of every count.
                if (word.get(i).equals(ChineseCharacterUtil.getUpperCase(h.getName().substring(0,1),false))){
                    num[i+1] ++;
                    break;
                }
            }
        }
        for (int i = 1 ; i < num.length ; i ++){
            num[i] = num[i] + num[i-1];
        }

    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.home_name_list,viewGroup,false);
            // Only newly inflated rows get the background alpha of 100 out of 255; recycled rows
            // already carry it.
            view.getBackground().setAlpha(100);
            holder = new Holder();

            holder.username = view.findViewById(R.id.user);
            holder.remarks = view.findViewById(R.id.remarks);

            view.setTag(holder);
        }
        else {
            holder = (Holder)view.getTag();
        }
        holder.username.setText(homeUsers.get(i).getName());
        holder.remarks.setText(homeUsers.get(i).getRemarks());

        holder.username.setTypeface(typeface);
        holder.remarks.setTypeface(typeface);

        return view;
    }


    private static class Holder{
        private TextView username;
        private TextView remarks;
    }
}
