/*
 * Orders ClientEntity objects by their letters field. Entries equal to "#" sort before all others
 * and entries equal to "@" sort after all others. The rest follow String.compareTo.
 */
package com.bravedex.management.utils;

import com.bravedex.management.entity.ClientEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ClientEntity> {
    @Override
    public int compare(ClientEntity o1, ClientEntity o2) {

        if (("@".equals(o1.letters) && "@".equals(o2.letters)) || ("#".equals(o1.letters) && "#".equals(o2.letters))) {
            return 0;
        } else if ("@".equals(o1.letters) || "#".equals(o2.letters) ) {
            return 1;
        } else if ("#".equals(o1.letters) || "@".equals(o2.letters)){
            return -1;
        } else  {
            return o1.letters.compareTo(o2.letters);
        }

    }
}
