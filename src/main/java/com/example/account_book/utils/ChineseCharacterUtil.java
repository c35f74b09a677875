package com.example.account_book.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns Chinese characters into upper-case pinyin; other characters are upper-cased as they are.
 */
public class ChineseCharacterUtil {

    /**
     * Gives the initial of each character's pinyin, "张三" giving "ZS", or with full set the whole
     * pinyin, "ZHANGSAN". A character with several readings takes its first.
     */
    public static String getUpperCase(String str, boolean full) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder result = new StringBuilder();
        for (char c : str.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyin == null || pinyin.length == 0) {
                result.append(Character.toUpperCase(c));
            } else if (full) {
                result.append(pinyin[0]);
            } else {
                result.append(pinyin[0].charAt(0));
            }
        }
        return result.toString();
    }
}
