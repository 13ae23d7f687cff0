/*
 * Wraps a PoorVrw32 instance so that calls returning a status are checked, and a negative status
 * becomes a JSvfRuntimeException carrying the current form name. Most methods simply forward to
 * the native call in this way. setForm records the form name and caches the form's field names in
 * upper case. sOut, iOut, lOut, rOut and chart then reject names missing from that cache, so
 * setForm must succeed before any of them, and the index-based field getters check bounds against
 * the same cache. The Map and ResultSet overloads send every value through sOut(String, int,
 * String), so a subclass override of that method also applies to bulk writes.
 */
package jp.co.quaralia.svf;

import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * JSvf基底クラス
 */
public abstract class AbstractJSvf implements IJSvf {
    /**
     * Statuses at or above this value count as success, so positive results such as counts, types
     * and lengths pass through checkStatus untouched.
     */
    private static final int VRW_OK = 0;

    /**
     * Reached through the protected getPoor(), which lets subclasses issue calls this class does
     * not wrap.
     */
    private PoorVrw32 _poor = new PoorVrw32();
    /**
     * Upper-cased field names of the current form, in the order the native layer reports them, so
     * a name's position is the index used by vrGetFieldType and the other index getters.
     */
    private final List _fieldNames = new ArrayList();
    /**
     * Read-only view over _fieldNames, returned by getFieldNames(); because it is a view, callers
     * see the list refilled by each later setForm.
     */
    private final List _unmodFieldNames = Collections.unmodifiableList(this._fieldNames);
    /**
     * Stays null until a setForm call succeeds; checkForm uses the null to reject field writes
     * before any form is set.
     */
    private String _formName;

    protected AbstractJSvf() {}

    /**
     * POORのJavaWrapper
     */
    protected PoorVrw32 getPoor() {
        return this._poor;
    }

    /**
     * POORのステータスがエラーか判定
     * @param status ステータス
     * @return エラーの場合、true、エラーでない場合、false
     */
    private static boolean isError(int status) {
        // For example, a field count of 3 from vrGetFieldCount is not an error, while -1 is.
        return status < VRW_OK;
    }

    /**
     * POORのステータスをチェック
     * @param status ステータス
     * @throws JSvfRuntimeException POORのステータスがエラーの場合
     */
    private void checkStatus(int status) {
        // Before any setForm the form name is null, and the exception message then holds only the
        // status text.
        if (isError(status)) {
            throw new JSvfRuntimeException(status, this._formName);
        }
    }

    /**
     * フィールドの座標のチェック
     * @param index フィールドの座標
     * @throws IndexOutOfBoundsException 指定した座標のフィールドがない場合
     */
    private void checkIndex(int index) {
        // Valid indexes run from 0 to size-1 of the cached names, and with no form set the list is
        // empty, so every index fails. For 3 fields, index 3 throws with "Index: 3, Size: 3".
        if (0 <= index && this._unmodFieldNames.size() > index) {
            return;
        }
        throw new IndexOutOfBoundsException("Index: "+index+", Size: "
                +this._unmodFieldNames.size());
    }

    /**
     * ファイナライザメソッド
     */
    protected void finalize() throws Throwable {
        // clear() runs first, and the finally block makes sure the superclass finalizer still runs
        // if clearing throws.
        try {
            clear();
        } finally {
            super.finalize();
        }
    }

    /**
     * フィールド名、フォーム名、POORのクリア
     */
    private void clear() {
        // Emptying the backing list also empties the view that getFieldNames handed out earlier.
        this._fieldNames.clear();
        this._formName = null;
        this._poor = null;
    }

    /**
     * フィールド名を取得し、フィールド名Listにセット
     * @see jp.co.quaralia.svf.PoorVrw32#vrGetFieldName(int, StringBuffer)
     */
    private void setFieldNames() {
        // The list is cleared first so a form with fewer fields keeps no names from the previous
        // form; if a later native call throws, the list is left partly filled.
        this._fieldNames.clear();

        // vrGetFieldCount returns either the count or a negative status, and checkStatus throws on
        // the latter before the value is used as the loop bound.
        int num = getPoor().vrGetFieldCount();
        checkStatus(num);

        for (int i = 0; i < num; i++) {
            StringBuffer buff = new StringBuffer();
            // Each name is written into a fresh buffer and stored in upper case so lookups can
            // ignore case; a form with fields "Name" and "name" would yield two equal entries, and
            // lookups find only the first.
            int sts = getPoor().vrGetFieldName(i, buff);
            checkStatus(sts);
            this._fieldNames.add(buff.toString().toUpperCase());
        }
    }

    /**
     * フォーム定義ファイル(.frm)設定チェック
     * @throws IllegalArgumentException setForm()が未実行の場合
     */
    private void checkForm() {
        if (this._formName == null) {
            throw new IllegalArgumentException("frmファイルがまだ設定されていない");
        }
    }

    /**
     * フィールド名のチェック(大文字小文字は区別されない)
     * @param fieldName フィールド名
     * @return 指定したフィールド名が最初に出現する座標
     * @throws IllegalArgumentException 指定したフィールド名が定義されていない場合
     */
    private int checkFieldName(String fieldName) {
        checkForm();
        // Upper-casing matches the cache built by setFieldNames, so "title" and "TITLE" both find
        // the entry "TITLE"; a null name throws NullPointerException here.
        String upperCase = fieldName.toUpperCase();

        // Only getFieldRepeatCount(String) uses the returned index; the other callers use this
        // method as a check, and they still pass the caller's original spelling to the native
        // call.
        if (!this._unmodFieldNames.contains(upperCase)) {
            throw new IllegalArgumentException(this._formName+":不正なフィールド名:"+fieldName);
        }
        return this._unmodFieldNames.indexOf(upperCase);
    }

    /**
     * Svf初期化
     * @see jp.co.quaralia.svf.PoorVrw32#vrInit()
     * @throws JSvfRuntimeException vrInit()の結果がエラーの場合
     */
    public void init() {
        // Both init overloads only forward to vrInit and check its status; the encoding variant
        // passes the string through unchanged.
        int sts = getPoor().vrInit();
        checkStatus(sts);
    }

    /**
     * Svf初期化
     * @see jp.co.quaralia.svf.PoorVrw32#vrInit(String)
     */
    public void init(final String encode) {
        int sts = getPoor().vrInit(encode);
        checkStatus(sts);
    }

    /**
     * Svf終了
     * @see jp.co.quaralia.svf.PoorVrw32#vrQuit()
     */
    public int quit() {
        // Unlike most wrappers here, the non-negative status is returned; JSvf.quit logs it when
        // it is not zero.
        int rtn = getPoor().vrQuit();
        checkStatus(rtn);
        return rtn;
    }

    /**
     * frmファイル設定
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetForm(String, int)
     */
    public void setForm(String formName, int mode) {
        // The name is set only after vrSetForm succeeds, so a rejected form leaves the earlier
        // form name and field list in place; the exception still names the rejected form.
        int sts = getPoor().vrSetForm(formName, mode);
        if (isError(sts)) {
            throw new JSvfRuntimeException(sts, formName);
        }
        // The name is recorded before the fields are reloaded, so a failure inside setFieldNames
        // leaves the new form name set with an incomplete field list.
        this._formName = formName;
        setFieldNames();
    }

    /**
     * フィールドのデータをセットします。（文字列型）
     * @see jp.co.quaralia.svf.PoorVrw32#vrsOut(String, String)
     */
    public void sOut(final String fieldName, final String data) {
        // The check runs before the native call, so an unknown field throws
        // IllegalArgumentException and nothing is written.
        checkFieldName(fieldName);
        int sts = getPoor().vrsOut(fieldName, data);
        checkStatus(sts);
    }

    /**
     * フィールドのデータをセットします。（文字列型）（繰返しフィールドのため）
     * @see jp.co.quaralia.svf.PoorVrw32#vrsOutn(String, int, String)
     */
    public void sOut(final String fieldName, final int gyo, final String data) {
        // A row of zero or less falls back to the non-repeating write, so the Map and ResultSet
        // overloads can pass -1 for ordinary fields; sOut(f, 0, x) behaves like sOut(f, x).
        if (gyo <= 0) {
            sOut(fieldName, data);
            return;
        }
        checkFieldName(fieldName);
        int sts = getPoor().vrsOutn(fieldName, gyo, data);
        checkStatus(sts);
    }

    /**
     * フィールドのデータをセットします。（整数型）
     * @see jp.co.quaralia.svf.PoorVrw32#vriOut(String, int)
     */
    public void iOut(final String fieldName, final int data) {
        checkFieldName(fieldName);
        int sts = getPoor().vriOut(fieldName, data);
        checkStatus(sts);
    }

    /**
     * フィールドのデータをセットします。（整数型）（繰返しフィールドのため）
     * @see jp.co.quaralia.svf.PoorVrw32#vriOutn(String, int, int)
     */
    public void iOut(final String fieldName, final int gyo, final int data) {
        // gyo goes straight to vriOutn, without the zero-or-below fallback that the String
        // overload applies; the long and double row variants below behave the same way.
        checkFieldName(fieldName);
        int sts = getPoor().vriOutn(fieldName, gyo, data);
        checkStatus(sts);
    }

    /**
     * フィールドのデータをセットします。（長整数型）
     * @see jp.co.quaralia.svf.PoorVrw32#vrlOut(String, long)
     */
    public void lOut(final String fieldName, final long data) {
        checkFieldName(fieldName);
        int sts = getPoor().vrlOut(fieldName, data);
        checkStatus(sts);
    }

    /**
     * フィールドのデータをセットします。（長整数型）（繰返しフィールドのため）
     * @see jp.co.quaralia.svf.PoorVrw32#vrlOutn(String, int, long)
     */
    public void lOut(final String fieldName, final int gyo, final long data) {
        checkFieldName(fieldName);
        int sts = getPoor().vrlOutn(fieldName, gyo, data);
        checkStatus(sts);
    }

    /**
     * フィールドのデータをセットします。（小数型）
     * @see jp.co.quaralia.svf.PoorVrw32#vrrOut(String, double)
     */
    public void rOut(final String fieldName, final double data) {
        checkFieldName(fieldName);
        int sts = getPoor().vrrOut(fieldName, data);
        checkStatus(sts);
    }

    /**
     * フィールドのデータをセットします。（小数型）（繰返しフィールドのため）
     * @see jp.co.quaralia.svf.PoorVrw32#vrrOutn(String, int, double)
     */
    public void rOut(final String fieldName, final int gyo, final double data) {
        checkFieldName(fieldName);
        int sts = getPoor().vrrOutn(fieldName, gyo, data);
        checkStatus(sts);
    }

    /**
     * 改ページの宣言。
     * @see jp.co.quaralia.svf.PoorVrw32#vrEndPage()
     */
    public void endPage() {
        int sts = getPoor().vrEndPage();
        checkStatus(sts);
    }

    /**
     * 出力対象SQL文の設定。
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetQuery(String, String, int)
     */
    public void setQuery(String con, String queryFile, int mode) {
        // The connection string and query file are forwarded unchecked; unlike field writes, this
        // does not require setForm to have run.
        int sts = getPoor().vrSetQuery(con, queryFile, mode);
        checkStatus(sts);
    }

    /**
     * データを用紙に出力する処理。
     * @see jp.co.quaralia.svf.PoorVrw32#vrReport()
     */
    public void report() {
        int sts = getPoor().vrReport();
        checkStatus(sts);
    }

    /**
     * マルチレコードのデータ指定完了
     * @see jp.co.quaralia.svf.PoorVrw32#vrEndRecord()
     */
    public void endRecord() {
        int sts = getPoor().vrEndRecord();
        checkStatus(sts);
    }

    /**
     * The print, printer, page-condition, page-count and copy methods below all follow the same
     * forward-and-check pattern and keep no local state.
     */
    public void print() {
        int sts = getPoor().vrPrint();
        checkStatus(sts);
    }

    public void setPrinter(String pdl, String printer) {
        int sts = getPoor().vrSetPrinter(pdl, printer);
        checkStatus(sts);
    }

    public void setCondition(String pic, int mode) {
        int sts = getPoor().vrCondition(pic, mode);
        checkStatus(sts);
    }

    public void setPageCount(int no, int add) {
        int sts = getPoor().vrSetPageCount(no, add);
        checkStatus(sts);
    }

    public void setCopy(int n) {
        int sts = getPoor().vrCopy(n);
        checkStatus(sts);
    }

    /**
     * スプールファイル名の指定
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetSpoolFileName2(String)
     */
    public void setSpoolFileName(String fileName) {
        // Uses the vrSetSpoolFileName2 variant of the native call, with the file name passed as
        // given.
        int sts = this.getPoor().vrSetSpoolFileName2(fileName);
        checkStatus(sts);
    }

    /**
     * These adjust overloads pass the form name explicitly, while the two-argument ones call
     * vrAdjustd2 or vrAdjustm2 without one; none of them reads _formName.
     */
    public void adjustD(String form, int x, int y) {
        int sts = this.getPoor().vrAdjustd(form, x, y);
        checkStatus(sts);
    }

    public void adjustM(String form, int x, int y) {
        int sts = this.getPoor().vrAdjustm(form, x, y);
        checkStatus(sts);
    }

    public void adjustD(int x, int y) {
        int sts = this.getPoor().vrAdjustd2(x, y);
        checkStatus(sts);
    }

    public void adjustM(int x, int y) {
        int sts = this.getPoor().vrAdjustm2(x, y);
        checkStatus(sts);
    }

    /**
     * マルチメディアデータをフィールドにセット
     * @see jp.co.quaralia.svf.PoorVrw32#vrAttribute(String, String)
     */
    public void setAttribute(String field, String data) {
        // Attribute calls skip checkFieldName, so a name missing from the cache reaches the native
        // layer, and only its status decides success.
        int sts = this.getPoor().vrAttribute(field, data);
        checkStatus(sts);
    }

    /**
     * マルチメディアデータをフィールドにセット（繰返しフィールドのため）
     * @see jp.co.quaralia.svf.PoorVrw32#vrAttributen(String, int, String)
     */
    public void setAttribute(String field, int gyo, String data) {
        int sts = this.getPoor().vrAttributen(field, gyo, data);
        checkStatus(sts);
    }

    /**
     * マルチメディアデータの属性変更。
     * @param field フィールド名
     * @param komoku 属性
     * @return 属性毎の変更データその他のデータ
     * @see jp.co.quaralia.svf.PoorVrw32#vrGetAttribute(String, String, StringBuffer)
     */
    public String getAttribute(String field, String komoku) {
        // vrGetAttribute fills this buffer as an out-parameter; its text is returned only after
        // the status check passes, giving an empty string if the call succeeds without writing
        // anything.
        StringBuffer data = new StringBuffer();
        int sts = this.getPoor().vrGetAttribute(field, komoku, data);
        checkStatus(sts);
        return data.toString();
    }

    /**
     * テスト印刷
     */
    public void testPrint() {
        int sts = this.getPoor().vrTest();
        checkStatus(sts);
    }

    /**
     * 排紙。
     */
    public void paperEject() {
        int sts = this.getPoor().vrPaperEject();
        checkStatus(sts);
    }

    /**
     * シーケンシャルファイルを出力
     * @see jp.co.quaralia.svf.PoorVrw32#vrSeqOut(String)
     */
    public void seqOut(String data) {
        int sts = this.getPoor().vrSeqOut(data);
        checkStatus(sts);
    }

    /**
     * 特定のページ部分の適用
     * @see jp.co.quaralia.svf.PoorVrw32#vrPage(String)
     */
    public void setPage(String page) {
        int sts = this.getPoor().vrPage(page);
        checkStatus(sts);
    }

    /**
     * 計算処理モードの選択
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetCalcMode(int)
     */
    public void setCalcMode(int mode) {
        int sts = this.getPoor().vrSetCalcMode(mode);
        checkStatus(sts);
    }

    /**
     * POORの内部ステータス番号の確認
     * @see jp.co.quaralia.svf.PoorVrw32#vrGetStatus()
     */
    public int getStatus() {
        // The one call here whose result is returned without checkStatus, so negative internal
        // statuses reach the caller as plain numbers.
        return this.getPoor().vrGetStatus();
    }

    /**
     * query定義ファイル(.qdf)の出力
     * @see jp.co.quaralia.svf.PoorVrw32#vrOutputQuery(String)
     */
    public void outputQuery(String fileName) {
        int sts = this.getPoor().vrOutputQuery(fileName);
        checkStatus(sts);
    }

    /**
     * 定義されているのフィールド数を取得
     */
    public int getFieldCount() {
        // Counts the cached names rather than asking the native layer, so it reports 0 before
        // setForm and the latest form's field count afterwards.
        return this._unmodFieldNames.size();
    }

    /**
     * 定義されている指定座標のフィールド名を取得
     */
    public String getFieldName(int index) {
        // Served from the cache, so the name comes back upper-cased even if the form spells it
        // otherwise.
        checkIndex(index);
        return (String)this._unmodFieldNames.get(index);
    }

    /**
     * 定義されている指定座標のフィールドタイプを取得
     * @see jp.co.quaralia.svf.PoorVrw32#vrGetFieldType(int)
     */
    public int getFieldType(int index) {
        // checkIndex runs first, so an out-of-range index throws IndexOutOfBoundsException without
        // any native call; the non-negative status itself is the type value.
        checkIndex(index);
        int sts = this.getPoor().vrGetFieldType(index);
        checkStatus(sts);
        return sts;
    }

    /**
     * 定義されている指定座標のフィールド長を取得
     * @see jp.co.quaralia.svf.PoorVrw32#vrGetFieldLength(int)
     */
    public int getFieldLength(int index) {
        checkIndex(index);
        // As with the type, the non-negative status returned by vrGetFieldLength is the length
        // itself.
        int sts = this.getPoor().vrGetFieldLength(index);
        checkStatus(sts);
        return sts;
    }

    /**
     * 定義されている指定座標のフィールドの繰り返し数を取得
     * @see jp.co.quaralia.svf.PoorVrw32#vrGetFieldRepeatCount(int)
     */
    public int getFieldRepeatCount(int index) {
        checkIndex(index);
        int sts = this.getPoor().vrGetFieldRepeatCount(index);
        checkStatus(sts);
        // A positive native count is raised by one, while zero passes through unchanged; for
        // example, 4 from vrGetFieldRepeatCount is returned as 5.
        if (0 < sts) {
            return sts + 1;
        }
        return sts;
    }

    /**
     * 定義されている指定座標のフィールドレコードタイプを取得
     * @see jp.co.quaralia.svf.PoorVrw32#vrGetFieldRecordType(int)
     */
    public int getFieldRecordType(int index) {
        checkIndex(index);
        int sts = this.getPoor().vrGetFieldRecordType(index);
        checkStatus(sts);
        return sts;
    }

    /**
     * vrEndPage()実行以降に、データをセットしたフィールドの繰り返し数を取得
     * @see jp.co.quaralia.svf.PoorVrw32#vrGetPageRecordCount()
     */
    public int getPageRecordCount() {
        // Works on the page state since the last endPage, so no field index or form check is
        // involved; the non-negative status is the count.
        int sts = this.getPoor().vrGetPageRecordCount();
        checkStatus(sts);
        return sts;
    }

    /**
     * トレイの指定
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetTray(int)
     */
    public void setTray(int tray) {
        // The tray, duplex, machine kind, output bin, staple, sort and punch settings below are
        // forwarded as raw ints with no range checks, so the native status alone decides whether a
        // value is accepted.
        int sts = this.getPoor().vrSetTray(tray);
        checkStatus(sts);
    }

    /**
     * 両面印刷
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetDuplex(int, int)
     */
    public void setDuplex(int mode, int margin) {
        int sts = this.getPoor().vrSetDuplex(mode, margin);
        checkStatus(sts);
    }

    /**
     * 出力機種を指定
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetMachineKind(int)
     */
    public void setMachineKind(int machine) {
        int sts = this.getPoor().vrSetMachineKind(machine);
        checkStatus(sts);
    }

    /**
     * 出力トレイを指定
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetOutputBin(int)
     */
    public void setOutputBin(int bin) {
        int sts = this.getPoor().vrSetOutputBin(bin);
        checkStatus(sts);
    }

    /**
     * ステープルの指定
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetStaple(int)
     */
    public void setStaple(int location) {
        int sts = this.getPoor().vrSetStaple(location);
        checkStatus(sts);
    }

    /**
     * ソートの指定
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetSort(int)
     */
    public void setSort(int condition) {
        int sts = this.getPoor().vrSetSort(condition);
        checkStatus(sts);
    }

    /**
     * パンチの指定
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetPunch(int)
     */
    public void setPunch(int location) {
        int sts = this.getPoor().vrSetPunch(location);
        checkStatus(sts);
    }

    /**
     * スプールのバイナリ転送
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetSpoolFileStream(OutputStream)
     */
    public void setSpoolFileStream(OutputStream os) {
        // The stream is handed to the native wrapper as is; this class neither flushes nor closes
        // it.
        int sts = this.getPoor().vrSetSpoolFileStream(os);
        checkStatus(sts);
    }

    /**
     * コマンド文字列の入力
     * @see jp.co.quaralia.svf.PoorVrw32#vrComout(String)
     */
    public void comout(String str) {
        // The chart methods below build their command strings and send them through here
        // unchanged.
        int sts = this.getPoor().vrComout(str);
        checkStatus(sts);
    }

    /**
     * CSVファイルの指定
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetCSVFileName(String, int, int)
     */
    public void setCSVFileName(String fileName, int level, int mode) {
        int sts = this.getPoor().vrSetCSVFileName(fileName, level, mode);
        checkStatus(sts);
    }

    /**
     * FAX送信の指定
     * @see jp.co.quaralia.svf.PoorVrw32#vrSendFaxPress(String)
     */
    public void sendFaxPress(String faxInformation) {
        int sts = this.getPoor().vrSendFaxPress(faxInformation);
        checkStatus(sts);
    }

    /**
     * 文書名の指定
     * @see jp.co.quaralia.svf.PoorVrw32#vrSetDocName2(String)
     */
    public void setDocName(String name) {
        int sts = this.getPoor().vrSetDocName2(name);
        checkStatus(sts);
    }

    /**
     * フィールド名のリストを返す。返されたリストは変更不可。
     */
    public List getFieldNames() {
        // Returns the same view on every call rather than a snapshot, so its contents change after
        // each setForm.
        return this._unmodFieldNames;
    }

    /**
     * マップの内容に従ってフィールドにデータをセットする
     */
    public void sOut(Map map) {
        // Passing -1 makes every entry fall back to the non-repeating write in sOut(String, int,
        // String).
        sOut(map, -1);
    }

    /**
     * マップの内容に従ってフィールドにデータをセットする
     */
    public void sOut(Map map, int gyo) {
        // Every entry is written with String.valueOf; a null value is passed as null, which leaves
        // the field empty.
        for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();

            // A non-String key throws ClassCastException here, and the entries already iterated
            // stay written.
            String fieldName = (String)entry.getKey();
            if (fieldName == null) {
                // Only null keys are skipped; any other key that is not a field still throws
                // IllegalArgumentException from sOut and stops the loop.
                continue;   // unknownフィールドは無視
            }

            Object data = entry.getValue();
            sOut(fieldName, gyo, (data == null) ? null : String.valueOf(data));
        }
    }

    /**
     * マップの内容と、(キーをSQLからの取得用カラム名、値をフィールド名とした）指定のマップからSQLで取得したデータをフオームにセット。
     * 引数のrsをclose()はしていない。
     * @throws SQLException
     */
    public void sOut(Map nameMap, ResultSet rs) throws SQLException {
        sOut(nameMap, -1, rs);
    }
    /**
     * マップの内容と、(キーをSQLからの取得用カラム名、値をフィールド名とした）指定のマップからSQLで取得したデータをフオームにセット。
     * 引数のrsをclose()はしていない。
     * @throws SQLException
     */
    public void sOut(Map nameMap, int gyo, ResultSet rs) throws SQLException {
        // Holds the most recent SQLException so that one unreadable column does not stop the
        // others being written; earlier SQL errors are dropped, and only the last one is rethrown
        // after the loop.
        SQLException ex = null;
        for (Iterator it = nameMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            // Keys are result-set column names and values are form field names; rs is read at its
            // current row and is neither advanced nor closed here.
            String colName  = (String)entry.getKey();
            if (colName == null) {
                continue;   // unknownフィールドは無視
            }
            String field = (String)entry.getValue();
            try {
                String value = rs.getString(colName);
                // Only SQLException is caught, so an unknown field name throws
                // IllegalArgumentException from sOut and ends the loop at once; a SQL NULL is
                // written as null.
                sOut(field, gyo, value);
            } catch (SQLException e) {
                ex = e;
                continue;
            }
        }
        // Rethrown only after every mapping has been tried, so fields whose columns were read
        // successfully are already set.
        if (ex != null) {
            throw ex;
        }
    }

    /**
     * FORMファイル名
     */
    public String getFormName() {
        return this._formName;
    }

    public int getFieldRepeatCount(String fieldName) {
        // The name is resolved without regard to case to its first matching index, and the result
        // includes the +1 adjustment made by getFieldRepeatCount(int).
        int index = checkFieldName(fieldName);
        int sts = getFieldRepeatCount(index);
        checkStatus(sts);
        return sts;
    }

    public void chartInit(String excel, String dataSheet) {
        // A form must be set, but each command is sent only when its argument is non-empty, so
        // with both arguments null or empty nothing is sent.
        checkForm();
        if (!StringUtils.isEmpty(excel)) {
            comout("/{EXCL "+excel+"}/");
        }
        if (!StringUtils.isEmpty(dataSheet)) {
            comout("/{SSHT "+dataSheet+"}/");
        }
    }

    public void chartData(int row, int column, String data) {
        // Builds "/{SDAT row,column,data}/", so row 2, column 3 and data "x" give "/{SDAT
        // 2,3,x}/"; data is appended as is, and a null becomes "null".
        StringBuffer sb = new StringBuffer();
        sb.append("/{SDAT ");
        sb.append(row);
        sb.append(",");
        sb.append(column);
        sb.append(",");
        sb.append(data);
        sb.append("}/");
        comout(sb.toString());
    }

    public void chartData(int row, int column, long data) {
        // The long is converted with String.valueOf, so 1500 is sent as "/{SDAT r,c,1500}/".
        chartData(row, column, String.valueOf(data));
    }

    public void chart(String bitmapField, String graphSheet) {
        // The bitmap field must exist in the current form, but the command keeps the caller's
        // spelling; "pic" with sheet "G1" gives "/{CGRP pic,G1}/".
        checkFieldName(bitmapField);
        comout("/{CGRP "+bitmapField+","+graphSheet+"}/");
    }
}
