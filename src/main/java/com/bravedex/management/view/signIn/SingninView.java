/*
 * Callbacks a sign-in view implements to show a dialog, a success dialog and a failure dialog.
 */
package com.bravedex.management.view.signIn;

public interface SingninView {
    void showDialog();

    void successDialog();

    void failureDialog();
}
