/*
 * Single-row insert, delete and update contract that entity DAOs extend.
 */
package com.android.library.db;

public interface BaseDao<T> {

    /**
     * 插入一条记录
     */
    void insert(T obj);

    /**
     * 删除一条记录
     */
    void delete(T obj);

    /**
     * 更新一条记录
     */
    void update(T obj);

}
