/*
 * Declares an empty public class with no fields or methods.
 */
package com.bravedex.management.view.mine;

public class MyContract {
}
