package com.bravedex.management.entity;

public class HomeCharEntity {

    private int owner;
    private int quantity;
    /**
     * Areas are double, so parts summed for comparison with area may differ in the last digits.
     * Compare with a tolerance rather than with ==.
     */
    private double area;
    private int todoQty;
    private int doingQty;
    private int doneQty;
    private int delayQty;
    private double todoArea;
    private double doingArea;
    private double doneArea;
    private double delayArea;

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public int getTodoQty() {
        return todoQty;
    }

    public void setTodoQty(int todoQty) {
        this.todoQty = todoQty;
    }

    public int getDoingQty() {
        return doingQty;
    }

    public void setDoingQty(int doingQty) {
        this.doingQty = doingQty;
    }

    public int getDoneQty() {
        return doneQty;
    }

    public void setDoneQty(int doneQty) {
        this.doneQty = doneQty;
    }

    public int getDelayQty() {
        return delayQty;
    }

    public void setDelayQty(int delayQty) {
        this.delayQty = delayQty;
    }

    public double getTodoArea() {
        return todoArea;
    }

    public void setTodoArea(double todoArea) {
        this.todoArea = todoArea;
    }

    public double getDoingArea() {
        return doingArea;
    }

    public void setDoingArea(double doingArea) {
        this.doingArea = doingArea;
    }

    public double getDoneArea() {
        return doneArea;
    }

    public void setDoneArea(double doneArea) {
        this.doneArea = doneArea;
    }

    public double getDelayArea() {
        return delayArea;
    }

    public void setDelayArea(double delayArea) {
        this.delayArea = delayArea;
    }
}
