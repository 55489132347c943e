/*
 * Carries a single offset that the constructor sets; the package-private Offset field has no
 * accessor, so only code in the same package reads it.
 */
package com.bravedex.management.entity;

public class SearchObjectMsgEntity {
    int Offset = 0;

    public SearchObjectMsgEntity(int offset) {
        this.Offset = offset;
    }
}
