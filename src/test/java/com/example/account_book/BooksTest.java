/*
 * Robolectric tests of the books screen. Contacts, expenses and books are built through the shared
 * App helpers on a started MainActivity, and the books list and single-book pages are then read
 * back as joined text lines. Rows are compared as whole strings, so a column's spacing is part of
 * what is checked.
 */
package com.example.account_book;

import static com.example.account_book.App.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import com.example.account_book.my.add.singleBook.SingleBookActivity;
import com.example.account_book.my.add.singleBook.singleBookDetails.SingleBookDetailsActivity;
import com.example.account_book.user_details.UserDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    /** The books screen's rows, a "name date entries sum" line each. */
    private static List<String> rows(SingleBookActivity books) {
        // The four text views of each row are joined by single spaces, so an empty date column
        // leaves a double space, as in the spending book's row.
        return lines(books.findViewById(R.id.listview), R.id.book_name, R.id.date, R.id.people, R.id.money);
    }

    @Test
    public void spendingBookComesFirstThenMadeBooks() {
        MainActivity main = start();
        addContact(main, "张三", "");
        UserDetailsActivity details = openContact(main, "张三");
        addExpense(details, "100", 2026, 3, 5);
        addExpense(details, "20", 2026, 3, 6);
        makeBook(main, "婚礼");
        // The spending book comes first and counts the 100 and 20 expenses as 2 entries totalling
        // 120. The made book shows its date with 0 entries and 0 money.
        assertEquals(Arrays.asList("支出  2 120", "婚礼 2026-05-01 0 0"), rows(books(main)));
    }

    @Test
    public void addBookChecksTheNameAndKeepsTheBook() {
        MainActivity main = start();
        SingleBookActivity books = books(main);
        // Each pair is a refused name and the toast it must raise: an empty name, the reserved
        // spending book's name, and a leading digit.
        String[][] refused = {{"", "请输入事件"}, {"支出", "支出账本为特有账本，请更换名字！！"}, {"1a", "首位不能为数字"}};
        for (String[] input : refused) {
            click(books, R.id.fab);
            type(dialog(), R.id.name, input[0]);
            submit(dialog());
            assertEquals(input[1], toast());
        }
        click(books, R.id.fab);
        Dialog dialog = dialog();
        type(dialog, R.id.name, "婚礼");
        date(dialog.getWindow().getDecorView(), 2026, 10, 1);
        submit(dialog);
        assertEquals("添加成功", toast());
        assertEquals(Arrays.asList("支出  0 0", "婚礼 2026-10-01 0 0"), rows(books));
        // The list is also read through books(main), beside the screen already open, which shows
        // the new book was stored and not only added to this screen's list.
        assertEquals(Arrays.asList("支出  0 0", "婚礼 2026-10-01 0 0"), rows(books(main)));
    }

    @Test
    public void openingABookListsItsEntries() {
        MainActivity main = start();
        addContact(main, "张三", "同事");
        makeBook(main, "婚礼");
        click(main, R.id.home);
        UserDetailsActivity details = openContact(main, "张三");
        addExpense(details, "100", 2026, 3, 5);
        addExpense(details, "60", 2026, 3, 6);
        // Row 1 holds the 60 expense. Editing it into book index 1 moves it to the made book,
        // which leaves only the 100 record under spending.
        edit(details, 1, 1, "60");

        // The spending book's page shows a single space as its date, where a made book shows its
        // own date.
        String[][] expected = {{"支出", " ", "张三 同事 100"}, {"婚礼", "2026-05-01", "张三 同事 60"}};
        for (int i = 0; i < expected.length; i++) {
            SingleBookDetailsActivity book = openBook(main, i);
            assertEquals(expected[i][0], text(book, R.id.book_name));
            assertEquals(expected[i][1], text(book, R.id.date));
            assertEquals(Arrays.asList(expected[i][2]), entries(book));
        }
    }
}
