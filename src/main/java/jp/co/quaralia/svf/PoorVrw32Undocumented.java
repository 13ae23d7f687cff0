/*
 * Holds the Vrw32 instance shared with the PoorVrw32 subclass and forwards the library's less
 * common calls to it, one method per library call, with arguments passed through unchanged. Each
 * object creates its own Vrw32 when constructed and keeps it in the package-visible _vrw32 field,
 * which the subclass reads directly. Most methods return the int status from the library; a few
 * return a String or FileProperties instead. The finalizer here only drops the reference and
 * leaves the quit step to the subclass, which runs it before calling up.
 */
package jp.co.quaralia.svf;

import java.io.OutputStream;

import jp.co.fit.util.FileProperties;
import jp.co.fit.vfreport.Vrw32;

/**
 * Package-private and abstract, so it is reached only through subclasses in this package such as
 * PoorVrw32.
 */
abstract class PoorVrw32Undocumented {

	/**
	 * 委譲先の<code>Vrw32</code>の参照。
	 */
	Vrw32 _vrw32 = new Vrw32();

	protected PoorVrw32Undocumented() {
	}

	/**
	 * 終了処理。
	 * <P>
	 * <code>Vrw32</code>の参照を解放する。
	 * </P>
	 */
	@Override
	protected void finalize() throws Throwable {
		// Clearing the field without calling VrQuit() avoids a second quit, since
		// PoorVrw32.finalize() quits before calling up; after this step _vrw32 is null.
		try {
			/* quit()しない。 */
			_vrw32 = null;
		} finally {
			super.finalize();
		}
	}

	/**
	 * <code>Vrw32</code>をクローズします。
	 */
	public void close() {
		// close() forwards to the library object and leaves _vrw32 set, so it does not stop the
		// finalizers from running vrQuit() later.
		_vrw32.close();
	}

	public int vrAbortDoc() {
		return _vrw32.VrAbortDoc();
	}

	public int vrAdjust(final int x, final int y) {
		return _vrw32.VrAdjust(x, y);
	}

	public int vrCheckColumn(final String filename) {
		return _vrw32.VrCheckColumn(filename);
	}

	public int vrCheckSpace(final String filename) {
		return _vrw32.VrCheckSpace(filename);
	}

	public int vrDebugPrint2(final String filename, final int mode) {
		return _vrw32.VrDebugPrint2(filename, mode);
	}

	public int vrEnablePreview(final int form, final int mode) {
		return _vrw32.VrEnablePreview(form, mode);
	}

	public int vrEnablePrintBTN(final int form) {
		return _vrw32.VrEnablePrintBTN(form);
	}

	public int vrEndDoc() {
		return _vrw32.VrEndDoc();
	}

	public int vrEndSendFax() {
		return _vrw32.VrEndSendFax();
	}

	public int vrEndSubPage() {
		return _vrw32.VrEndSubPage();
	}

	public int vrExecQuery() {
		return _vrw32.VrExecQuery();
	}

	public int vrFeed(final int count, final int mode) {
		return _vrw32.VrFeed(count, mode);
	}

	public int vrFileComout(final String data, final String filename) {
		return _vrw32.VrFileComout(data, filename);
	}

	public int vrGetManageNum() {
		return _vrw32.VrGetManageNum();
	}

	public int vrGetPID() {
		return _vrw32.VrGetPID();
	}

	/**
	 * The caller's StringBuffer is passed by reference, so anything the library writes into it is
	 * visible after the call.
	 */
	public int vrGetPrintFlag(final StringBuffer filename) {
		return _vrw32.VrGetPrintFlag(filename);
	}

	/**
	 * Returns the library's FileProperties object rather than a status code, so
	 * JSvfUtils.getMessage does not apply.
	 */
	public FileProperties vrGetProperties() {
		return _vrw32.VrGetProperties();
	}

	public String vrGetSpoolFileName() {
		return _vrw32.VrGetSpoolFileName();
	}

	public int vrNotUseServer() {
		return _vrw32.VrNotUseServer();
	}

	/**
	 * Like the CSV stream setter below, the OutputStream is only passed on; as far as this class
	 * is concerned, closing it stays with the caller.
	 */
	public int vrOutputQueryStream(final OutputStream os) {
		return _vrw32.VrOutputQueryStream(os);
	}

	public int vrPreLoadForm(final String filename, final int mode) {
		return _vrw32.VrPreLoadForm(filename, mode);
	}

	public int vrPreviewEndPage() {
		return _vrw32.VrPreviewEndPage();
	}

	public int vrPreviewStartPage() {
		return _vrw32.VrPreviewStartPage();
	}

	public int vrSetClientInfo2(final String data, final String filename) {
		return _vrw32.VrSetClientInfo2(data, filename);
	}

	public int vrSetColumn(final String data, final int mode) {
		return _vrw32.VrSetColumn(data, mode);
	}

	public int vrSetColumnId(final int id) {
		return _vrw32.VrSetColumnId(id);
	}

	public int vrSetColumnLayout(final String data) {
		return _vrw32.VrSetColumnLayout(data);
	}

	public int vrSetComputerName(final String data) {
		return _vrw32.VrSetComputerName(data);
	}

	public int vrSetCSVFileStream(final OutputStream os, final int mode, final int position) {
		return _vrw32.VrSetCSVFileStream(os, mode, position);
	}

	public int vrSetDocName2(final String name) {
		return _vrw32.VrSetDocName2(name);
	}

	public int vrSetDocumentSaveMode(final int position, final int count, final String data, final int position1) {
		return _vrw32.VrSetDocumentSaveMode(position, count, data, position1);
	}

	/**
	 * Unlike the neighbouring setters, this returns a String, not an int status.
	 */
	public String vrSetLang(final String data, final String args) {
		return _vrw32.VrSetLang(data, args);
	}

	public int vrSetLocale(final String data) {
		return _vrw32.VrSetLocale(data);
	}

	public int vrSetOutputPrinter(final String form, final int count) {
		return _vrw32.VrSetOutputPrinter(form, count);
	}

	public int vrSetOutputVPrinter(final String form) {
		return _vrw32.VrSetOutputVPrinter(form);
	}

	public int vrSetOutputVPrinter2(final String form) {
		return _vrw32.VrSetOutputVPrinter2(form);
	}

	public int vrSetPreviewAndSpool(final int data) {
		return _vrw32.VrSetPreviewAndSpool(data);
	}

	public int vrSetPrinterGroup(final String data) {
		return _vrw32.VrSetPrinterGroup(data);
	}

	public int vrSetPrinterKind(final int data) {
		return _vrw32.VrSetPrinterKind(data);
	}

	public int vrSetRecord(final String data, final int position) {
		return _vrw32.VrSetRecord(data, position);
	}

	public int vrSetServerName(final String data) {
		return _vrw32.VrSetServerName(data);
	}

	public int vrSetSpoolMode(final int data) {
		return _vrw32.VrSetSpoolMode(data);
	}

	public int vrSetSubForm(final String data) {
		return _vrw32.VrSetSubForm(data);
	}

	public int vrSetUseReportDirector(final int data) {
		return _vrw32.VrSetUseReportDirector(data);
	}

	public int vrSetUserName(final String data) {
		return _vrw32.VrSetUserName(data);
	}

	public int vrSetUseSaveMode2() {
		return _vrw32.VrSetUseSaveMode2();
	}

	public int vrStack() {
		return _vrw32.VrStack();
	}

	public int vrStackOut() {
		return _vrw32.VrStackOut();
	}

	public int vrStartSendFax(final String data1, final String data2) {
		return _vrw32.VrStartSendFax(data1, data2);
	}

	/**
	 * Forwards with no arguments and returns the library's status unchanged.
	 */
	public int vrTestPalette() {
		return _vrw32.VrTestPalette();
	}

}
