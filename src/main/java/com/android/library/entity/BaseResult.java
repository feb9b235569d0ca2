package com.android.library.entity;

/**
 * 基础返回类
 */
public class BaseResult {
}
