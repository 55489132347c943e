package com.bravedex.management.entity;

/**
 * Has no fields or methods, so instances carry no data.
 */
public class CaiwuEntity {
}
