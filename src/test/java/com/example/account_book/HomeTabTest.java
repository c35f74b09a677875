/*
 * Tests of the home tab's contact list: adding with name checks, pinyin ordering with the letter
 * index, search filtering, long-press delete and opening a contact. Each test starts a fresh
 * MainActivity and works through the screen's own dialogs and listeners. HomeDB is used directly
 * only to confirm that a delete reached storage.
 */
package com.example.account_book;

import static com.example.account_book.App.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.example.account_book.database.DB.HomeDB;
import com.example.account_book.home.NameAdapter;
import com.example.account_book.user_details.UserDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void addStoresContactOnceAndRefusesBadNames() {
        MainActivity main = start();
        addContact(main, "张三", "");
        assertEquals("添加成功", toast());
        assertEquals(Arrays.asList("张三"), contacts(main));
        // An empty remark is shown as 无.
        assertEquals("无", text(row(main.findViewById(R.id.name_list), 0), R.id.remarks));
        addContact(main, "张三", "");
        assertEquals("已有该联系人", toast());
        assertEquals(1, contacts(main).size());

        // Each triple holds a name, a remark and the expected toast. A leading digit, a space in
        // either field and an empty name are all refused.
        String[][] refused = {{"1a", "", "姓名首位不能为数字"}, {"李 四", "", "姓名或同名备注不能包含空格"},
                {"李四", "a b", "姓名或同名备注不能包含空格"}, {"", "", "姓名不能为空"}};
        for (String[] input : refused) {
            addContact(main, input[0], input[1]);
            assertEquals(input[2], toast());
            // A refused input keeps the dialog open for correction, and it is cancelled before the
            // next try.
            assertTrue(dialog().isShowing());
            click(dialog().findViewById(R.id.cancel));
        }
        Dialog dialog = dialog();
        assertFalse(dialog.isShowing());
        // After cancel, the last dialog is hidden and its name field is empty, so typed input does
        // not carry into the next add.
        assertEquals("", ((EditText) dialog.findViewById(R.id.name)).getText().toString());
        assertEquals(1, contacts(main).size());
    }

    @Test
    public void contactsListByPinyinInitialAndLetterJumps() {
        MainActivity main = start();
        for (String name : new String[]{"张三", "李四", "Bob", "安娜"}) {
            addContact(main, name, "");
        }
        // Names sort by initial letter, with Chinese names placed by their pinyin: 安娜 (A), Bob, 李四
        // (L), 张三 (Z).
        assertEquals(Arrays.asList("安娜", "Bob", "李四", "张三"), contacts(main));
        ListView words = main.findViewById(R.id.word_list);
        // Row 'L' - 'A' = 11 of the letter index is the L button.
        click(row(words, 'L' - 'A').findViewById(R.id.button));
        assertEquals("L", toast());
        // NameAdapter.num is static and indexed by letter. For L it holds 2, the number of
        // contacts listed ahead of 李四.
        assertEquals(2, NameAdapter.num['L' - 'A']);
    }

    @Test
    public void searchCountsEveryTypedCharacterInOrder() {
        MainActivity main = start();
        for (String name : new String[]{"张三", "李四", "王五"}) {
            addContact(main, name, "");
        }
        EditText search = main.findViewById(R.id.search_edit);
        search.setText("李");
        assertEquals(Arrays.asList("李四"), contacts(main));
        search.setText("张三");
        assertEquals(Arrays.asList("张三"), contacts(main));
        search.setText("三张");
        // Every typed character must appear in the name in the typed order, so 三张 matches nothing.
        assertTrue(contacts(main).isEmpty());
        search.setText("");
        assertEquals(3, contacts(main).size());
    }

    @Test
    public void longPressDeletesContactAndItsRecords() {
        MainActivity main = start();
        addContact(main, "张三", "");
        addContact(main, "李四", "");
        ListView list = main.findViewById(R.id.name_list);
        // The listener is called directly with a null view. Position 0 is 李四, because L sorts
        // before Z.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        click(dialog().findViewById(R.id.cancel));
        assertEquals(2, contacts(main).size());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        submit(dialog());
        assertEquals(Arrays.asList("张三"), contacts(main));
        // Storage is checked with the default remark 无, which an empty remark becomes.
        assertFalse(HomeDB.Home_user_exist(main, "李四", "无"));
        assertTrue(HomeDB.Home_user_exist(main, "张三", "无"));
    }

    @Test
    public void tappingContactOpensItsDetails() {
        MainActivity main = start();
        addContact(main, "张三", "同事");
        UserDetailsActivity details = openContact(main, "张三");
        assertEquals("张三", text(details, R.id.name));
        assertEquals("同事", text(details, R.id.remarks));
    }
}
