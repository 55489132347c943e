/*
 * Orders member entries by getLetters() with "#" first, "@" last and everything else by
 * String.compareTo.
 */
package com.bravedex.management.utils;

import com.bravedex.management.entity.IMMemberEntity;

import java.util.Comparator;

public class PinyinComparator2 implements Comparator<IMMemberEntity.MembersEntity> {
    @Override
    public int compare(IMMemberEntity.MembersEntity o1, IMMemberEntity.MembersEntity o2) {

        // Only two equal "@" or "#" values tie; "#" against "@" falls through to the third branch
        // and returns -1.
        if (("@".equals(o1.getLetters()) || "#".equals(o1.getLetters())) && o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if ("@".equals(o1.getLetters()) || "#".equals(o2.getLetters())) {
            return 1;
        } else if ("#".equals(o1.getLetters()) || "@".equals(o2.getLetters())) {
            return -1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }

    }
}
