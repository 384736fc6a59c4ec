/*
 * Checked exception that carries a DAOErrorCode and puts that code at the start of its message.
 */
package com.yunos.tv.datacenter.db.exception;

/**
 * A failed data access: its error code, and what went wrong.
 */
public class DAOException extends Exception {
    public static final long serialVersionUID = 1L;

    public final DAOErrorCode errorCode;

    public DAOException(DAOErrorCode errorCode) {
        this(errorCode, null);
    }

    public DAOException(DAOErrorCode errorCode, String message) {
        // The message is the code alone, or the code, a colon and the text; e.g. TABLE_NOT_EXIST
        // with "favor" gives "TABLE_NOT_EXIST: favor".
        super(message != null ? errorCode + ": " + message : String.valueOf(errorCode));
        this.errorCode = errorCode;
    }

    /**
     * A failure of the database itself.
     */
    public DAOException(Throwable cause, String message) {
        // Always SQLITE_ERROR and keeps the cause; a null message shows as the word null after the
        // colon.
        super(DAOErrorCode.SQLITE_ERROR + ": " + message, cause);
        this.errorCode = DAOErrorCode.SQLITE_ERROR;
    }

}
