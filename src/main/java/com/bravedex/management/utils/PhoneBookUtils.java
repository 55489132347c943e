/*
 * Collects phone contacts as ClientEntity rows, one per distinct number, through a single
 * ContentResolver query over the phone data table.
 */
package com.bravedex.management.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.bravedex.management.entity.ClientEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's phone book; the caller must hold READ_CONTACTS.
 */
public class PhoneBookUtils {

    /**
     * One entry per phone number, named by its contact, in phone book order. Spaces and dashes are
     * taken out of the numbers and a number listed twice is kept once.
     */
    public List<ClientEntity> getPhoneNumberFromMobile(Context context) {
        // Keyed by the cleaned number: the map drops repeats and, being linked, keeps the order
        // rows arrived in.
        Map<String, ClientEntity> result = new LinkedHashMap<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        // Rows come sorted by the contacts' primary sort key, which sets the order of the result.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
        // The provider may return no cursor at all; that gives an empty list.
        if (cursor == null) {
            return new ArrayList<>();
        }
        try {
            // A missing column gives -1, which the reads below check before calling getString.
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            while (cursor.moveToNext()) {
                String number = numberIndex < 0 ? null : cursor.getString(numberIndex);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // Cleaning happens before the duplicate check, so "12 34-56" and "123456" count as
                // one number.
                number = number.replace(" ", "").replace("-", "");
                // The first contact seen with a number keeps it; later ones with the same number
                // are dropped.
                if (result.containsKey(number)) {
                    continue;
                }
                String name = nameIndex < 0 ? null : cursor.getString(nameIndex);
                if (TextUtils.isEmpty(name)) {
                    // A contact without a name is listed under its number.
                    name = number;
                }
                result.put(number, new ClientEntity(name, number));
            }
        } finally {
            // The finally block closes the cursor even if reading throws.
            cursor.close();
        }
        return new ArrayList<>(result.values());
    }
}
