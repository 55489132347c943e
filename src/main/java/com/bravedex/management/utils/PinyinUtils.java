/*
 * Turns Chinese text into pinyin with pinyin4j, either as full syllables or as first letters. Both
 * methods build the same output format: lower case, no tones.
 */
package com.bravedex.management.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * A new format object is built per call, so no format state is shared between calls.
     */
    private static HanyuPinyinOutputFormat format() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // The ü vowel is written as v, e.g. 绿 gives "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        return format;
    }

    /**
     * Full pinyin in lower case without tones, e.g. "张三" gives "zhangsan"; other characters are
     * kept as they are and a polyphonic character takes its first reading. Null gives "".
     */
    public static String getPingYin(String src) {
        if (src == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = format();
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String[] readings = null;
            // Only the CJK range U+4E00 to U+9FA5 is looked up; letters, digits and punctuation
            // are appended unchanged.
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            // A null or empty readings array falls back to the character itself. This covers a
            // character the library has no reading for and a caught format error.
            if (readings != null && readings.length > 0) {
                sb.append(readings[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * First letter of each character's pinyin in lower case, e.g. "张三" gives "zs"; other
     * characters are kept as they are. Null gives "".
     */
    public static String getFirstSpell(String chinese) {
        if (chinese == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = format();
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] readings = null;
            // Here every character above 128 is looked up, a wider test than getPingYin's range;
            // anything without a reading still falls to the else branch.
            if (c > 128) {
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            if (readings != null && readings.length > 0 && readings[0].length() > 0) {
                // Only the first letter of the first toneless reading is kept, e.g. "zhang" gives
                // 'z'.
                sb.append(readings[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
