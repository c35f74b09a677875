/*
 * Backs one contact's record list: each UserDetails row shows its date, type, id, amount and book
 * name, with edit and delete buttons, and total_money computes the totals the activity displays.
 * The list is the one the activity passes in, and name and remarks are fixed at construction to
 * form the owner key used in database writes. The edit dialog writes through UserDetailsDB and
 * SingleBookDB, patches the matching in-memory record by id, and pushes the new balance into
 * UserDetailsActivity.nowshouzhi. The delete dialog follows the same path through
 * SingleBookDB.del_item.
 */
package com.example.account_book.user_details;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.account_book.R;
import com.example.account_book.database.DB.SingleBookDB;
import com.example.account_book.database.DB.UserDetailsDB;
import com.example.account_book.my.add.singleBook.SingleBook;
import com.example.account_book.utils.MyUtils;

import java.util.ArrayList;

public class UserDetailsListAdapter extends BaseAdapter {
    /**
     * Fixed at construction; after a rename the activity builds a new adapter so these match the
     * header again.
     */
    private String name, remarks;
    private Context context;
    private ArrayList<UserDetails> userDetails;

    public UserDetailsListAdapter(ArrayList<UserDetails> userDetails, String name, String remarks, Context context) {
        this.userDetails = userDetails;
        this.name = name;
        this.remarks = remarks;
        this.context = context;
    }

    //收支计算
    public int[] total_money() {
        // Returns the sum of non-"支出" amounts, the sum of "支出" amounts, and "支出" minus the rest;
        // any type other than exactly "支出" counts on the income side, e.g. "支出" 100 and "收入" 30
        // give [30, 100, 70], and an empty list gives [0, 0, 0].
        int[] total = new int[3];
        int total_shouru = 0, total_zhichu = 0, total_shouzhi = 0;
        for (int i = 0; i < userDetails.size(); i++) {
            if (userDetails.get(i).getType().equals("支出")) {
                total_shouzhi += userDetails.get(i).getMoney();
                total_zhichu += userDetails.get(i).getMoney();
            } else {
                total_shouzhi -= userDetails.get(i).getMoney();
                total_shouru += userDetails.get(i).getMoney();
            }
        }
        total[0] = total_shouru;
        total[1] = total_zhichu;
        total[2] = total_shouzhi;
        return total;
    }

    @Override
    public int getCount() {
        return userDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return userDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports 0; the record id used by the edit and delete actions is read from the
        // row's id text view instead.
        return 0;
    }

    //修改某单位置内容，刷新列表
    void shezhi_refresh_list(int id, String date, int money, String type, String book_name) {
        // Stops at the first record with this id; if none matches, nothing changes and the list is
        // not redrawn.
        for (UserDetails user : userDetails) {
            if (user.getId() == id) {
                user.setDate(date);
                user.setMoney(money);
                user.setType(type);
                user.setBook_name(book_name);
                notifyDataSetChanged();
                break;
            }
        }
    }

    void del_refresh_list(int id) {
        for (int i = 0; i < userDetails.size(); i++) {
            if (userDetails.get(i).getId() == id) {
                // Breaking right after removal keeps the loop from continuing over the shifted
                // elements.
                userDetails.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Keeps the row's views, looked up once per inflated row, so that rebinding a recycled row
     * skips findViewById.
     */
    private static class Holder {
        private TextView date, book_name, id, type, money;
        private ImageButton shezhi, shanchu;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.user_details_list, parent, false);
            holder = new Holder();
            holder.date = convertView.findViewById(R.id.date);
            holder.book_name = convertView.findViewById(R.id.book_name);
            holder.id = convertView.findViewById(R.id.id);
            holder.type = convertView.findViewById(R.id.type);
            holder.money = convertView.findViewById(R.id.money);
            holder.shezhi = convertView.findViewById(R.id.shezhi);
            holder.shanchu = convertView.findViewById(R.id.shanchu);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //让button可以获取view并进行特定操作
        holder.shezhi.setTag(holder);
        holder.shanchu.setTag(holder);
        //赋值
        holder.date.setText(userDetails.get(position).getDate());
        holder.type.setText(userDetails.get(position).getType());
        holder.id.setText(String.valueOf(userDetails.get(position).getId()));
        holder.money.setText(String.valueOf(userDetails.get(position).getMoney()));
        holder.book_name.setText(userDetails.get(position).getBook_name());
        holder.shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shezhi(v);
            }
        });
        holder.shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                del(v);
            }
        });
        return convertView;
    }

    /**
     * Opens the edit dialog for the row whose holder is tagged on v; the new values are read from
     * the dialog only when submit is clicked.
     */
    void shezhi(final View v) {
        //弹出dialog
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.user_details_add, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        TextView title = view.findViewById(R.id.title);
        title.setText("更改记录");
        //获取当前行的记录，之后备用
        final Holder tholder = (Holder) v.getTag();
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.alert_backgrond);
        dialog.show();
        final Button cancel, submit;
        cancel = view.findViewById(R.id.cancel);
        //监听事件
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final Spinner book_name = view.findViewById(R.id.book_name);
        // The spinner lists the single books read from SingleBookDB, and the selected SingleBook
        // supplies both the book name and the book id written below.
        ArrayList<SingleBook> singleBooks = SingleBookDB.read_single_books(context);
        book_name.setAdapter(new UserDetailsSelectBookAdapter(context, singleBooks));
        submit = view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText money1;
                money1 = view.findViewById(R.id.money1);
                DatePicker date = view.findViewById(R.id.date);
                // Checks run in the same order as the activity's add dialog: empty, spaces, not an
                // int, then negative; here a rejected amount leaves the dialog open.
                if (money1.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入金额", Toast.LENGTH_SHORT).show();
                } else {
                    if (money1.getText().toString().contains(" ")) {
                        Toast.makeText(context, "金额请不要输入空格", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!MyUtils.isInteger(money1.getText().toString())) {
                            Toast.makeText(context, "金额请输入整数", Toast.LENGTH_SHORT).show();
                        } else if (Integer.valueOf(money1.getText().toString()) < 0) {
                            Toast.makeText(context, "金额不支持负数", Toast.LENGTH_SHORT).show();
                        } else {
                            Bundle bundle = new Bundle();
                            String owner = name + remarks;
                            String month, day;
                            if (date.getMonth() + 1 > 9) {
                                month = (date.getMonth() + 1) + "";
                            } else {
                                month = "0" + (date.getMonth() + 1);
                            }
                            if ((date.getDayOfMonth()) > 9) {
                                day = (date.getDayOfMonth()) + "";
                            } else {
                                day = "0" + (date.getDayOfMonth());
                            }
                            // The id travels as the string shown in the row and is parsed back to
                            // an int for shezhi_refresh_list.
                            bundle.putString("id", tholder.id.getText().toString());
                            bundle.putString("name", name);
                            bundle.putString("remarks", remarks);
                            String bookName = ((SingleBook) book_name.getSelectedItem()).getName();
                            String book_id = ((SingleBook) book_name.getSelectedItem()).getId();
                            bundle.putString("book_name", bookName);
                            bundle.putString("book_id", book_id);
                            bundle.putString("date", date.getYear() + "-" + month + "-" + day);
                            // The type follows the chosen book: a book named "支出" makes the record
                            // an expense, and any other book makes it "收入", which total_money
                            // counts as income.
                            if (bookName.equals("支出")) {
                                bundle.putString("type", "支出");
                            } else {
                                bundle.putString("type", "收入");
                            }
                            bundle.putInt("money", Integer.valueOf(money1.getText().toString()));
                            //数据库的修改
                            UserDetailsDB.update_details_list(context, bundle, owner);
                            //singlebooks的数据库的修改
                            SingleBookDB.update_item(context, bundle);
                            // After both databases are written, the in-memory record is patched
                            // instead of reloaded, so the row redraws at once and total_money sees
                            // the new amount.
                            shezhi_refresh_list(Integer.valueOf(bundle.getString("id")), bundle.getString("date"), bundle.getInt("money"), bundle.getString("type"), bundle.getString("book_name"));
                            int[] total_moneys = total_money();
                            // Written through the activity's static view, since this adapter holds
                            // no reference to the activity.
                            UserDetailsActivity.nowshouzhi.setText(String.valueOf(total_moneys[2]));
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks for confirmation before deleting the record whose holder is tagged on v.
     */
    void del(View v) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_user_del, null, false);
        final AlertDialog alert = new AlertDialog.Builder(context).setView(view).create();
        alert.show();
        alert.getWindow().setBackgroundDrawableResource(R.drawable.alert_backgrond);
        TextView title = view.findViewById(R.id.title);
        TextView info = view.findViewById(R.id.info);
        title.setText("是否删除该条记录");
        info.setText("记录删除后将无法还原，请谨慎操作！");
        Button submit = view.findViewById(R.id.submit);
        Button cancel = view.findViewById(R.id.cancel);
        Holder holder = (Holder) v.getTag();
        // The id is captured when the dialog opens, so the confirm handler targets that record
        // even if the row view is rebound meanwhile.
        final String id = holder.id.getText().toString();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除数据库中数据
                Bundle bundle = new Bundle();
                // The bundle carries the name and remarks fixed at construction together with the
                // record id.
                bundle.putString("name", name);
                bundle.putString("remarks", remarks);
                bundle.putString("id", id);
                // The database row and its book entry are deleted first, then the in-memory row,
                // then the balance is recomputed.
                SingleBookDB.del_item(context, bundle);
                del_refresh_list(Integer.valueOf(id));
                int[] total_moneys = total_money();
                UserDetailsActivity.nowshouzhi.setText(String.valueOf(total_moneys[2]));
                Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                alert.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }
}
