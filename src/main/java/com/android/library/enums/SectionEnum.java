/*
 * Three row kinds, declared in this ordinal order.
 */
package com.android.library.enums;

public enum SectionEnum {
    ITEM,
    SectionEnum,
    SECTION
}
