/*
 * Pairs a display Name with a Code string. The fields are public, so the getters and setters are
 * only an optional way to reach the same two values.
 */
package com.bravedex.management.entity;

public class DicEntity {

    public DicEntity(String name, String Code) {
        this.Name = name;
        this.Code = Code;
    }

    public String Name;
    public String Code;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
