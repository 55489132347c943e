/*
 * Minimal INBaseEntity holding an int id and a name, whose interface getters return those fields
 * directly, plus a check flag that setSigCheck writes and getSigCheck reads.
 */
package com.bravedex.management.entity.base;

import com.bravedex.management.common.bean.INBaseEntity;

public class DEntity implements INBaseEntity {
    public int id;
    public String name;
    public boolean check;

    public DEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getINName() {
        return name;
    }

    @Override
    public int getINId() {
        return id;
    }

    @Override
    public void setSigCheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean getSigCheck() {
        return check;
    }
}
