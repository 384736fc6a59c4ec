/*
 * The reasons a data access can fail, carried by DAOException in its errorCode field.
 */
package com.yunos.tv.datacenter.db.exception;

/**
 * Why a data access failed.
 */
public enum DAOErrorCode {
    ILLEGAL_ARGUMENT,
    TABLE_NOT_EXIST,
    CREATE_DATABEAN_ERROR,
    BINDDATA_TOO_LARGE,
    SQLITE_ERROR
}
