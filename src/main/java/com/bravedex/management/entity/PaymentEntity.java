/*
 * Holds a payment application, extending CommonApplyEntity with bank, payee and amount data plus a
 * list of per-order detail lines, all as public fields with no behavior.
 */
package com.bravedex.management.entity;

import java.util.List;

public class PaymentEntity extends CommonApplyEntity {
    public String bankName;
    public double amount;
    public List<DetailsBean> details;

    /**
     * DetailsBean is an inner, non-static class, so each instance needs an enclosing PaymentEntity
     * and is created as payment.new DetailsBean().
     */
    public class DetailsBean {
        public int payment;
        public int id;
        public int offset;
        public int psize;
        public int owner;
        public int orderid;
        public int shop;
        /**
         * A detail line's amount is an int while the payment's own amount is a double, and nothing
         * sums the lines into the payment.
         */
        public int amount;
        public int vendor;
        public int agreement;
        public String name;
        public String contractName;
        public String agreementName;
        public String shopName;
    }

    public int id;
    public int offset;
    public int psize;
    public int owner;
    public String ownerName;
    public int project;
    public int proprietor;
    public String contactor;
    public String telephone;
    public int department;
    public String bank;
    public String bankNum;
    public String payee;
    public int priority;
    /**
     * duedate is a boxed Long and may be null, whereas deadline is a primitive long that defaults
     * to 0.
     */
    public Long duedate;
    public long deadline;
    public String extprops;
    public int status;
    public int folder;
    public String name;
    public String seq;
    public int vendor;
}
