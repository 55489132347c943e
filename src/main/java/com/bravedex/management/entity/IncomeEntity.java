/*
 * One owner's income for a year, split into predicted, unconfirm and confirmed amounts held as
 * doubles.
 */
package com.bravedex.management.entity;

public class IncomeEntity {

    public int id;
    public int owner;
    public int year;
    public String name;
    public double predicted;
    public double unconfirm;
    public double confirmed;

}
