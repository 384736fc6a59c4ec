/*
 * Declares Room access to PbReadRecord rows: read methods that return one record or a list (one
 * takes a limit, another a book id), plus deletes and a single upsert.
 */
package com.yc.main.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;

import java.io.Serializable;
import java.util.List;

@Dao
public interface PbReadRecordDao extends Serializable {
    List<PbReadRecord> getAllPicBookReadRecord();

    List<PbReadRecord> getAllNotUploadReadRecords();

    List<PbReadRecord> getRecentPicBookReadRecord(int limit);

    PbReadRecord getPicBookReadRecord(long bookId);

    @Delete
    void delete(PbReadRecord record);

    /**
     * With REPLACE, an insert whose primary key already exists replaces the old row, so one call
     * serves for both the first save and later updates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(PbReadRecord record);

    @Delete
    void deleteAll(List<PbReadRecord> records);
}
