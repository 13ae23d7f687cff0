/*
 * Runtime exception for this package's failures, which can optionally record a native status code.
 * Every public constructor delegates to one private constructor, which builds the message through
 * msg() and keeps the status only when one was supplied.
 */
package jp.co.quaralia.svf;

import org.apache.commons.lang.exception.NestableRuntimeException;

/**
 * JSvf関連の例外クラス
 */
public class JSvfRuntimeException extends NestableRuntimeException {
    /** シリアルバージョンUID */
    static final long serialVersionUID = -7081528060903518756L;

    private final boolean _hasStatus;
    private final int _status;

    public JSvfRuntimeException() {
        this(false, 0, "", null);
    }
    public JSvfRuntimeException(int status) {
        this(true, status, "", null);
    }
    public JSvfRuntimeException(String msg) {
        this(false, 0, msg, null);
    }
    public JSvfRuntimeException(int status, String msg) {
        this(true, status, msg, null);
    }
    public JSvfRuntimeException(String msg, Throwable cause) {
        this(false, 0, msg, cause);
    }
    public JSvfRuntimeException(Throwable cause) {
        this(false, 0, "", cause);
    }
    private JSvfRuntimeException(boolean hasStatus, int status, String msg, Throwable cause) {
        super(msg(hasStatus, status, msg), cause);
        this._hasStatus = hasStatus;
        // Without a status the stored value is forced to 0, so getStatus returns 0 whenever
        // hasStatus is false.
        this._status = (this._hasStatus)?status:0;
    }
    private static String msg(boolean hasStatus, int status, String msg) {
        if (hasStatus) {
            String str = JSvfUtils.getMessage(status);
            // With a status, the message is the text from JSvfUtils.getMessage, prefixed by msg
            // and a colon when msg is not null; msg "a.frm" gives "a.frm:" followed by that text.
            if (msg == null) {
                return str;
            }
            return msg + ":"+str;
        }
        return msg;
    }

    /**
     * svf実行時のステータスを保持しているか否か
     * @return svf実行時のステータスを保持しているか否か
     */
    public boolean hasStatus() {
        return this._hasStatus;
    }
    /**
     * svf実行時のステータスを取得
     * @return svf実行時のステータス
     */
    public int getStatus() {
        return this._status;
    }
}
