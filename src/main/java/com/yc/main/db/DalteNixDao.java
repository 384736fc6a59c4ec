/*
 * Declares Room access to LocalPicBookInfo rows: read methods that return one record or a list,
 * some filtered by one id or a list of ids, plus insert, update and delete for one record or many.
 */
package com.yc.main.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Update;

import java.io.Serializable;
import java.util.List;

@Dao
public interface DalteNixDao extends Serializable {
    // 查询所有图书
    List<LocalPicBookInfo> getAllPicBookInfo();

    List<LocalPicBookInfo> getDownloadTerminatedBooks();

    List<LocalPicBookInfo> getDownloadNotFinishBooks();

    List<LocalPicBookInfo> getCacheTerminatedBooks();

    List<LocalPicBookInfo> getDownloadedBooks();

    // 返回待删除的数据
    List<LocalPicBookInfo> getPicBookInfoToDel(List<Long> ids);

    // 查询单本图书
    LocalPicBookInfo getPicBookInfo(long bookId);

    List<LocalPicBookInfo> getBooks(List<Long> ids);

    /**
     * Room's default ABORT strategy applies, so inserting a record whose primary key already
     * exists throws instead of replacing the row.
     */
    @Insert
    void insert(LocalPicBookInfo book);

    @Insert
    void insert(List<LocalPicBookInfo> books);

    /**
     * Update and delete find rows by primary key; a record with no matching row changes nothing.
     */
    @Update
    void update(LocalPicBookInfo book);

    @Delete
    void delete(LocalPicBookInfo book);

    @Delete
    void deleteAll(List<LocalPicBookInfo> books);
}
