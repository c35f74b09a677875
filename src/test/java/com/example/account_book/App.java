package com.example.account_book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.account_book.my.add.singleBook.SingleBookActivity;
import com.example.account_book.my.add.singleBook.singleBookDetails.SingleBookDetailsActivity;
import com.example.account_book.user_details.UserDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user does: taps, dialogs, typed text and the screens they open.
 */
class App {
    static MainActivity start() {
        return launch().get();
    }

    /** Starts MainActivity as the launcher does, keeping its controller. */
    static ActivityController<MainActivity> launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static void date(View root, int year, int month, int day) {
        ((DatePicker) root.findViewById(R.id.date)).updateDate(year, month - 1, day);
    }

    static void submit(Dialog dialog) {
        click(dialog.findViewById(R.id.submit));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The activity that the last tap started, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A fresh row of the list, bound to the item at this position. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void addContact(MainActivity main, String name, String remarks) {
        click(main, R.id.fab);
        Dialog dialog = dialog();
        type(dialog, R.id.name, name);
        type(dialog, R.id.remarks, remarks);
        submit(dialog);
    }

    /** The names that the home tab lists. */
    static List<String> contacts(MainActivity main) {
        return lines(main.findViewById(R.id.name_list), R.id.user);
    }

    static UserDetailsActivity openContact(MainActivity main, String name) {
        tapRow(main.findViewById(R.id.name_list), contacts(main).indexOf(name));
        return next(main, UserDetailsActivity.class);
    }

    /** Adds an expense on the contact details screen. */
    static void addExpense(UserDetailsActivity details, String money, int year, int month, int day) {
        click(details, R.id.add);
        Dialog dialog = dialog();
        type(dialog, R.id.money, money);
        date(dialog.getWindow().getDecorView(), year, month, day);
        submit(dialog);
    }

    static View recordRow(UserDetailsActivity details, int position) {
        return row(details.findViewById(R.id.listview), position);
    }

    /** Edits a record: picks the book at this spinner position, an amount and a date. */
    static void edit(UserDetailsActivity details, int position, int book, String money) {
        click(recordRow(details, position).findViewById(R.id.shezhi));
        Dialog dialog = dialog();
        ((Spinner) dialog.findViewById(R.id.book_name)).setSelection(book);
        type(dialog, R.id.money1, money);
        date(dialog.getWindow().getDecorView(), 2026, 4, 1);
        submit(dialog);
    }

    /** Each row of the list as the texts of these views, joined by spaces. */
    static List<String> lines(ListView list, int... ids) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                line.append(line.length() == 0 ? "" : " ").append(text(row, id));
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** The records on the contact details screen, a "date book type money" line each. */
    static List<String> records(UserDetailsActivity details) {
        return lines(details.findViewById(R.id.listview), R.id.date, R.id.book_name, R.id.type, R.id.money);
    }

    /** Opens the books screen from the my tab. */
    static SingleBookActivity books(MainActivity main) {
        click(main, R.id.my);
        click(main, R.id.add);
        return next(main, SingleBookActivity.class);
    }

    /** The books screen's row for this book as "entries/sum", or null when it is not listed. */
    static String book(MainActivity main, String name) {
        for (String line : lines(books(main).findViewById(R.id.listview), R.id.book_name, R.id.people, R.id.money)) {
            if (line.startsWith(name + " ")) {
                return line.substring(name.length() + 1).replace(' ', '/');
            }
        }
        return null;
    }

    /** Opens the book at this position of the books screen. */
    static SingleBookDetailsActivity openBook(MainActivity main, int position) {
        SingleBookActivity books = books(main);
        tapRow(books.findViewById(R.id.listview), position);
        return next(books, SingleBookDetailsActivity.class);
    }

    /** A book's entries, a "name remarks money" line each. */
    static List<String> entries(SingleBookDetailsActivity book) {
        return lines(book.findViewById(R.id.listview), R.id.name, R.id.remarks, R.id.money);
    }

    static void makeBook(MainActivity main, String name) {
        click(books(main), R.id.fab);
        Dialog dialog = dialog();
        type(dialog, R.id.name, name);
        date(dialog.getWindow().getDecorView(), 2026, 5, 1);
        submit(dialog);
    }
}
