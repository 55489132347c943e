/*
 * Holds a single public boolean flag, false by default, with no other state or behaviour.
 */
package com.bravedex.management.entity;

/*
 * 签到历史
 * */
public class TestSigninHistoryBean {

    public boolean ischeck = false;

}
