/*
 * Wraps one Vrw32 object held in the inherited _vrw32 field and exposes its documented calls under
 * lower-camel names. Each method forwards its arguments unchanged and returns the library's int
 * status as is. The identity methods also delegate, so two proxies compare and hash by their
 * wrapped Vrw32 objects. On garbage collection, finalize() first asks the library to quit and logs
 * a fatal line for a non-zero status, then lets the superclass finalizer drop the reference; less
 * common calls live in that superclass.
 */
package jp.co.quaralia.svf;

import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Vrw32のproxyクラス。
 */
final class PoorVrw32 extends PoorVrw32Undocumented {
	/**
	 * ロガー。
	 * <P>
	 * finalize()でのvrQuit()の失敗を記録する。
	 * </P>
	 */
	static final Log log = LogFactory.getLog(PoorVrw32.class);

	/**
	 * コンストラクタ。
	 */
	public PoorVrw32() {
	}

	/**
	 * 終了処理。
	 * <P>
	 * <code>vrQuit()</code>を呼び出し、非ゼロが返された場合はログに出力する。
	 * </P>
	 */
	@Override
	protected void finalize() throws Throwable {
		// The order matters: vrQuit() must run while _vrw32 is still set, because super.finalize()
		// clears it. The finally block makes sure the superclass step runs even if vrQuit()
		// throws.
		try {
			final int sts = vrQuit();
			// A non-zero status is only logged and nothing is thrown for it, so a failed quit does
			// not surface from collection as an error of its own.
			if (sts != 0) {
				log.fatal(getClass().getName() + "#finalize()にて、vrQuit()が非ゼロを返した:" + sts);
			}
		} finally {
			super.finalize();
		}
	}

	@Override
	public boolean equals(final Object o) {
		// instanceof is false for null and for other types, so those return false without touching
		// _vrw32; otherwise equality is decided entirely by the wrapped objects.
		return (o instanceof PoorVrw32) && _vrw32.equals(((PoorVrw32) o)._vrw32);
	}

	@Override
	public int hashCode() {
		// Delegating to the same object that equals() uses keeps hashCode consistent with equals.
		return _vrw32.hashCode();
	}

	@Override
	public String toString() {
		return _vrw32.toString();
	}

	/**
	 * Both vrInit overloads return the raw status; a negative value can be turned into text with
	 * JSvfUtils.getMessage.
	 */
	public int vrInit() {
		return _vrw32.VrInit();
	}

	public int vrInit(final String option) {
		return _vrw32.VrInit(option);
	}

	public int vrQuit() {
		return _vrw32.VrQuit();
	}

	public int vrSetForm(final String formFileName, final int mode) {
		return _vrw32.VrSetForm(formFileName, mode);
	}

	/**
	 * vrsOut, vriOut, vrlOut and vrrOut differ only in the value type they accept (String, int,
	 * long, double). Each of their ...n variants adds an int dataNo before the value.
	 */
	public int vrsOut(final String fieldName, final String data) {
		return _vrw32.VrsOut(fieldName, data);
	}

	public int vrsOutn(final String fieldName, final int dataNo, final String data) {
		return _vrw32.VrsOutn(fieldName, dataNo, data);
	}

	public int vriOut(final String fieldName, final int data) {
		return _vrw32.VriOut(fieldName, data);
	}

	public int vriOutn(final String fieldName, final int dataNo, final int data) {
		return _vrw32.VriOutn(fieldName, dataNo, data);
	}

	public int vrlOut(final String fieldName, final long data) {
		return _vrw32.VrlOut(fieldName, data);
	}

	public int vrlOutn(final String fieldName, final int dataNo, final long data) {
		return _vrw32.VrlOutn(fieldName, dataNo, data);
	}

	public int vrrOut(final String fieldName, final double data) {
		return _vrw32.VrrOut(fieldName, data);
	}

	public int vrrOutn(final String fieldName, final int dataNo, final double data) {
		return _vrw32.VrrOutn(fieldName, dataNo, data);
	}

	public int vrEndPage() {
		return _vrw32.VrEndPage();
	}

	public int vrSetQuery(final String connect, final String fileName, final int flg) {
		return _vrw32.VrSetQuery(connect, fileName, flg);
	}

	public int vrReport() {
		return _vrw32.VrReport();
	}

	public int vrEndRecord() {
		return _vrw32.VrEndRecord();
	}

	public int vrPrint() {
		return _vrw32.VrPrint();
	}

	public int vrSetPrinter(final String pdl, final String printer) {
		return _vrw32.VrSetPrinter(pdl, printer);
	}

	public int vrCondition(final String pic, final int mode) {
		return _vrw32.VrCondition(pic, mode);
	}

	public int vrSetPageCount(final int no, final int add) {
		return _vrw32.VrSetPageCount(no, add);
	}

	public int vrCopy(final int count) {
		return _vrw32.VrCopy(count);
	}

	public int vrSetSpoolFileName2(final String spoolFileName) {
		return _vrw32.VrSetSpoolFileName2(spoolFileName);
	}

	public int vrAdjustd(final String form, final int x, final int y) {
		return _vrw32.VrAdjustd(form, x, y);
	}

	public int vrAdjustm(final String form, final int x, final int y) {
		return _vrw32.VrAdjustm(form, x, y);
	}

	public int vrAdjustd2(final int x, final int y) {
		return _vrw32.VrAdjustd2(x, y);
	}

	public int vrAdjustm2(final int x, final int y) {
		return _vrw32.VrAdjustm2(x, y);
	}

	public int vrAttribute(final String item, final String attr) {
		return _vrw32.VrAttribute(item, attr);
	}

	public int vrAttributen(final String item, final int no, final String attr) {
		return _vrw32.VrAttributen(item, no, attr);
	}

	/**
	 * The caller's own StringBuffer, not a copy, is passed to the library, so whatever the library
	 * writes into it is visible to the caller after the call.
	 */
	public int vrGetAttribute(final String field, final String item, final StringBuffer attr) {
		return _vrw32.VrGetAttribute(field, item, attr);
	}

	public int vrTest() {
		return _vrw32.VrTest();
	}

	public int vrPaperEject() {
		return _vrw32.VrPaperEject();
	}

	public int vrSeqOut(final String data) {
		return _vrw32.VrSeqOut(data);
	}

	public int vrPage(final String file) {
		return _vrw32.VrPage(file);
	}

	public int vrSetCalcMode(final int mode) {
		return _vrw32.VrSetCalcMode(mode);
	}

	public int vrGetStatus() {
		return _vrw32.VrGetStatus();
	}

	public int vrOutputQuery(final String filename) {
		return _vrw32.VrOutputQuery(filename);
	}

	public int vrGetFieldCount() {
		return _vrw32.VrGetFieldCount();
	}

	/**
	 * As in vrGetAttribute, the caller's own StringBuffer is passed, so results written by the
	 * library appear in it.
	 */
	public int vrGetFieldName(final int index, final StringBuffer name) {
		return _vrw32.VrGetFieldName(index, name);
	}

	public int vrGetFieldType(final int index) {
		return _vrw32.VrGetFieldType(index);
	}

	public int vrGetFieldLength(final int index) {
		return _vrw32.VrGetFieldLength(index);
	}

	public int vrGetFieldRepeatCount(final int index) {
		return _vrw32.VrGetFieldRepeatCount(index);
	}

	public int vrGetFieldRecordType(final int index) {
		return _vrw32.VrGetFieldRecordType(index);
	}

	public int vrGetPageRecordCount() {
		return _vrw32.VrGetPageRecordCount();
	}

	public int vrSetTray(final int tray) {
		return _vrw32.VrSetTray(tray);
	}

	public int vrSetDuplex(final int mode, final int margin) {
		return _vrw32.VrSetDuplex(mode, margin);
	}

	public int vrSetMachineKind(final int mode) {
		return _vrw32.VrSetMachineKind(mode);
	}

	public int vrSetOutputBin(final int bin) {
		return _vrw32.VrSetOutputBin(bin);
	}

	public int vrSetStaple(final int position) {
		return _vrw32.VrSetStaple(position);
	}

	public int vrSetSort(final int condition) {
		return _vrw32.VrSetSort(condition);
	}

	public int vrSetPunch(final int position) {
		return _vrw32.VrSetPunch(position);
	}

	/**
	 * The stream is only passed on; this proxy neither closes nor flushes it, so the caller keeps
	 * ownership.
	 */
	public int vrSetSpoolFileStream(final OutputStream os) {
		return _vrw32.VrSetSpoolFileStream(os);
	}

	public int vrComout(final String command) {
		return _vrw32.VrComout(command);
	}

	public int vrSetCSVFileName(final String filename, final int codeType, final int type) {
		return _vrw32.VrSetCSVFileName(filename, codeType, type);
	}

	public int vrSendFaxPress(final String propertyFile) {
		return _vrw32.VrSendFaxPress(propertyFile);
	}
}
