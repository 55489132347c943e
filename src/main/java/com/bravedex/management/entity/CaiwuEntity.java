package com.bravedex.management.entity;

/**
 * A detail of a device stock-take: the router's seq or the camera's uuid that was counted.
 */
public class CaiwuEntity {
    public String seq;
    public String uuid;
}
