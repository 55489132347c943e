/*
 * Adapts a role record to INBaseEntity: getINName and getINId return name and id, and the private
 * isCheck flag, false at start, is reached only through getSigCheck and setSigCheck.
 */
package com.bravedex.management.entity;

import com.bravedex.management.common.bean.INBaseEntity;

public class RoleEntity implements INBaseEntity {
	public int id;
	public int psize;
	public int offset;
	public int owner;
	public String name;
	public int type;
	public int value;
	public String mobile;
	public String headurl;
	public long bgndate;
	public long compdate;
	public long begindate;
	public long duedate;
	private boolean isCheck;

	@Override
	public String getINName() {
		return name;
	}

	@Override
	public int getINId() {
		return id;
	}

	@Override
	public boolean getSigCheck() {
		return isCheck;
	}

	@Override
	public void setSigCheck(boolean isCheck) {
		this.isCheck=isCheck;
	}


}
