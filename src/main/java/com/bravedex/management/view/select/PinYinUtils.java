/*
 * Turns strings into pinyin initials with pinyin4j and uses the first initial to pick one of five
 * round colored backgrounds for a name badge. Both conversion methods map each Chinese character
 * to the first letter of its first pinyin reading and keep any other character unchanged.
 */
package com.bravedex.management.view.select;

import android.text.TextUtils;
import android.widget.TextView;

import com.bravedex.management.R;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinYinUtils  {

    //返回相应的汉字的拼音首字母
    public static String getPinYinHeadChar(String str) {
        String convert = "";
        for (int j = 0; j < str.length(); j++) {
            char word = str.charAt(j);
            // This returns null for characters with no Hanyu Pinyin reading, such as Latin letters
            // or digits; for a character with several readings only the first one is used.
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                convert += pinyinArray[0].charAt(0);
            } else {
                convert += word;
            }
        }
        // "张三a1" builds "zsa1" and is returned as "ZSA1"; an empty input returns an empty string.
        return convert.toUpperCase();
    }

    // 根据字符串拼音首字母所在的区间返回分组编号（1-5）
    public static int getPinYinHead(String str) {
        String convert = "";
        for (int j = 0; j < str.length(); j++) {
            char word = str.charAt(j);
            // 提取汉字的首字母
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                convert += pinyinArray[0].charAt(0);
            } else {
                convert += word;
            }
        }
        String pinyin = convert.toUpperCase();

        // A-F、G-M、N-S、T-Y 分别为 1-4 组，其余归入第 5 组
        char[] content = pinyin.toCharArray();
        // content[0] needs at least one character, so str must not be empty. "李" gives 'L', which
        // lands in group 2, while 'Z', digits and symbols fall to group 5.
        if (content[0] >= 'A' && content[0] < 'G') {
            return 1;
        } else if (content[0] >= 'G' && content[0] < 'N') {
            return 2;
        } else if (content[0] >= 'N' && content[0] < 'T') {
            return 3;
        } else if (content[0] >= 'T' && content[0] < 'Z') {
            return 4;
        } else {
            return 5;
        }
    }

    //根据汉字显示相应的圆圈底色和相应的文字
    public static void setTextbg(TextView textView, String name) {

        // name must not be null, since it is dereferenced before textView is checked.
        String strtemp = name.toString().trim();
        if (textView == null)
            return;
        // A blank name keeps the current text and gets the group 1 background.
        if (!TextUtils.isEmpty(strtemp)) {
            int czone = 0;
            // Only the last two characters are shown and classified, so "王小明" shows "小明" and its
            // 'X' puts it in group 4.
            if (strtemp.length() >= 2) {
                textView.setText(strtemp.substring(strtemp.length() - 2, strtemp.length()));
                czone = getPinYinHead(strtemp.substring(strtemp.length() - 2, strtemp.length()));
            } else {
                textView.setText(strtemp);
                czone = getPinYinHead(strtemp);
            }
            switch (czone) {
                case 1:
                    textView.setBackgroundResource(R.drawable.round_img1);
                    break;
                case 2:
                    textView.setBackgroundResource(R.drawable.round_img2);
                    break;
                case 3:
                    textView.setBackgroundResource(R.drawable.round_img3);
                    break;
                case 4:
                    textView.setBackgroundResource(R.drawable.round_img4);
                    break;
                case 5:
                    textView.setBackgroundResource(R.drawable.round_img5);
                    break;
                // getPinYinHead returns only values 1 to 5, so this default mirrors group 5.
                default:
                    textView.setBackgroundResource(R.drawable.round_img5);
                    break;
            }
        } else
            textView.setBackgroundResource(R.drawable.round_img1);

    }

}
