/* Stand-in for Android-PickerView 4.x wheel (com.contrarywind / com.bigkoo.pickerview): written from the app's callers. */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
