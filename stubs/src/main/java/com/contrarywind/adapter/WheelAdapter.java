/* Stand-in for Android-PickerView 4.x wheel (com.contrarywind / com.bigkoo.pickerview): written from the app's callers. */
package com.contrarywind.adapter;

/**
 * The items of a WheelView.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
