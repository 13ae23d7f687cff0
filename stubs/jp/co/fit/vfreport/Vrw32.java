package jp.co.fit.vfreport;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.fit.util.FileProperties;

/**
 * SVFエンジンの代役(stand-in)。本物のエンジンではなく、帳票は作らない。
 * <P>
 * 様式ファイルはこの代役独自のテキストで、1行1フィールド<code>name,type,length,rows,recordType</code>。
 * 受け取ったデータと呼出しは記録(transcript)に1行ずつ残し、<code>VrQuit()</code>で出力先に書き出す。
 * フィールドへの出力は<code>NAME=value</code>か<code>NAME[row]=value</code>、
 * その他の呼出しは<code>#呼出し名 引数…</code>。
 * </P>
 */
public class Vrw32 {
	private Charset _charset = StandardCharsets.UTF_8;
	/** 読み込んだ様式のフィールド(String[5])。様式が未読込ならnull。 */
	private List _form;
	private final StringBuffer _transcript = new StringBuffer();
	private final Map _attributes = new HashMap();
	private final FileProperties _properties = new FileProperties();
	private int _status;
	private int _pageRecordCount;
	private String _spoolFileName;
	private OutputStream _spoolStream;
	private String _csvFileName;
	/** VrSetQuery()で与えられた接続、クエリーファイル、モード。未設定ならnull。 */
	private String _query;

	private int status(final int sts) {
		this._status = sts;
		return sts;
	}

	/**
	 * 呼出しを<code>#呼出し名 引数…</code>の1行で記録し、0を返す。VrSet…の引数は設定として残す。
	 */
	private int call(final String name, final Object... args) {
		final StringBuffer line = new StringBuffer();
		for (int i = 0; i < args.length; i++) {
			line.append(' ').append(args[i]);
		}
		if (name.startsWith("VrSet")) {
			this._properties.setProperty(name, line.toString().trim());
		}
		this._transcript.append('#').append(name).append(line).append('\n');
		return status(0);
	}

	/**
	 * 条件を満たすときだけ呼出しを記録し、満たさないときはerrorを返す。
	 */
	private int check(final boolean ok, final int error, final String name, final Object... args) {
		return ok ? call(name, args) : status(error);
	}

	private static boolean given(final String fileName) {
		return fileName != null && fileName.length() > 0;
	}

	/**
	 * 名前(大文字小文字は区別しない)で様式のフィールドを探す。
	 */
	private String[] find(final String fieldName) {
		for (int i = 0; this._form != null && i < this._form.size(); i++) {
			final String[] field = (String[]) this._form.get(i);
			if (field[0].equalsIgnoreCase(fieldName)) {
				return field;
			}
		}
		return null;
	}

	/**
	 * 指定座標のフィールド。範囲外ならnull。
	 */
	private String[] field(final int index) {
		if (this._form == null || index < 0 || this._form.size() <= index) {
			return null;
		}
		return (String[]) this._form.get(index);
	}

	/**
	 * 指定座標のフィールドの数値の列。座標が範囲外なら-40。
	 */
	private int number(final int index, final int column) {
		final String[] field = field(index);
		return field == null ? -40 : Integer.parseInt(field[column]);
	}

	/**
	 * フィールドへのデータ出力。dataNoがnullなら単体の出力。
	 */
	private int out(final String fieldName, final Integer dataNo, final Object data) {
		if (this._form == null) {
			return status(-23);
		}
		final String[] field = find(fieldName);
		if (field == null) {
			return status(-21);
		}
		String name = field[0];
		if (dataNo != null) {
			final int row = dataNo.intValue();
			if (row < 1 || Integer.parseInt(field[3]) < row) {
				return status(-501);
			}
			this._pageRecordCount = Math.max(this._pageRecordCount, row);
			name += "[" + row + "]";
		}
		this._transcript.append(name).append('=').append(data == null ? "" : data).append('\n');
		return status(0);
	}

	private int attribute(final String name, final String item, final String attr, final Object... args) {
		final String[] field = find(item);
		if (field == null) {
			return status(-120);
		}
		final String[] pairs = String.valueOf(attr).split(",");
		for (int i = 0; i < pairs.length; i++) {
			final int eq = pairs[i].indexOf('=');
			if (eq < 0) {
				return status(-122);
			}
			this._attributes.put(field[0] + "\n" + pairs[i].substring(0, eq).trim(), pairs[i].substring(eq + 1));
		}
		return call(name, args);
	}

	/**
	 * 様式、記録、出力先、クエリー、属性、設定を捨てる。
	 */
	public void close() {
		this._form = null;
		this._transcript.setLength(0);
		this._attributes.clear();
		this._properties.clear();
		this._pageRecordCount = 0;
		this._spoolFileName = null;
		this._spoolStream = null;
		this._csvFileName = null;
		this._query = null;
	}

	public int VrInit() {
		this._charset = StandardCharsets.UTF_8;
		return call("VrInit");
	}

	/**
	 * 記録を書き出す文字コードを設定する。未指定ならUTF-8、未知のものは-40。
	 */
	public int VrInit(final String option) {
		try {
			this._charset = given(option) ? Charset.forName(option) : StandardCharsets.UTF_8;
		} catch (final IllegalArgumentException e) {
			return status(-40);
		}
		return call("VrInit", option);
	}

	/**
	 * 記録を設定された出力先(スプールファイル、スプールストリーム、CSVファイル)へ、
	 * どれもなければ標準出力へ書き出し、<code>close()</code>する。書込みに失敗すれば-102。
	 */
	public int VrQuit() {
		final byte[] bytes = this._transcript.toString().getBytes(this._charset);
		try {
			if (this._spoolFileName != null) {
				Files.write(Paths.get(this._spoolFileName), bytes);
			}
			if (this._csvFileName != null) {
				Files.write(Paths.get(this._csvFileName), bytes);
			}
			final OutputStream os = this._spoolStream;
			if (os != null) {
				os.write(bytes);
				os.flush();
			}
			if (this._spoolFileName == null && this._csvFileName == null && os == null) {
				System.out.write(bytes);
				System.out.flush();
			}
		} catch (final IOException e) {
			return status(-102);
		} finally {
			close();
		}
		return status(0);
	}

	/**
	 * 様式ファイルを読み込む。ないか形式が誤っていれば-30で、それまでの様式が残る。
	 */
	public int VrSetForm(final String formFileName, final int mode) {
		final List form = new ArrayList();
		try {
			for (Iterator it = Files.readAllLines(Paths.get(formFileName), StandardCharsets.UTF_8).iterator(); it.hasNext(); ) {
				final String line = ((String) it.next()).trim();
				if (line.length() == 0) {
					continue;
				}
				final String[] field = line.split("\\s*,\\s*", -1);
				if (field.length != 5 || field[0].length() == 0 || Integer.parseInt(field[3]) < 1) {
					return status(-30);
				}
				Integer.parseInt(field[1]);
				Integer.parseInt(field[2]);
				Integer.parseInt(field[4]);
				form.add(field);
			}
		} catch (final Exception e) {
			// ファイルがない、読めない、数値でない
			return status(-30);
		}
		this._form = form;
		return call("VrSetForm", formFileName, mode);
	}

	public int VrsOut(final String fieldName, final String data) {
		return out(fieldName, null, data);
	}

	public int VrsOutn(final String fieldName, final int dataNo, final String data) {
		return out(fieldName, dataNo, data);
	}

	public int VriOut(final String fieldName, final int data) {
		return out(fieldName, null, data);
	}

	public int VriOutn(final String fieldName, final int dataNo, final int data) {
		return out(fieldName, dataNo, data);
	}

	public int VrlOut(final String fieldName, final long data) {
		return out(fieldName, null, data);
	}

	public int VrlOutn(final String fieldName, final int dataNo, final long data) {
		return out(fieldName, dataNo, data);
	}

	public int VrrOut(final String fieldName, final double data) {
		return out(fieldName, null, data);
	}

	public int VrrOutn(final String fieldName, final int dataNo, final double data) {
		return out(fieldName, dataNo, data);
	}

	public int VrEndPage() {
		final int sts = check(this._form != null, -23, "VrEndPage");
		if (sts == 0) {
			this._pageRecordCount = 0;
		}
		return sts;
	}

	/**
	 * クエリーファイルが存在するときだけ、VrReport()とVrOutputQuery()に使えるよう残す。
	 */
	public int VrSetQuery(final String connect, final String fileName, final int flg) {
		if (given(fileName) && Files.isRegularFile(Paths.get(fileName))) {
			this._query = connect + "," + fileName + "," + flg;
		}
		return call("VrSetQuery", connect, fileName, flg);
	}

	public int VrReport() {
		return this._form == null ? status(-23) : check(this._query != null, -552, "VrReport");
	}

	/**
	 * VrSetQuery()の接続、クエリーファイル、モードをファイルへ書き出す。
	 */
	public int VrOutputQuery(final String filename) {
		if (this._query == null) {
			return status(-552);
		}
		try {
			Files.write(Paths.get(filename), (this._query + "\n").getBytes(this._charset));
		} catch (final Exception e) {
			return status(-102);
		}
		return call("VrOutputQuery", filename);
	}

	/**
	 * ここまでの記録をファイルへ書き出す。
	 */
	public int VrSeqOut(final String data) {
		if (!given(data)) {
			return status(-40);
		}
		try {
			Files.write(Paths.get(data), this._transcript.toString().getBytes(this._charset));
		} catch (final Exception e) {
			return status(-102);
		}
		return call("VrSeqOut", data);
	}

	public int VrSetSpoolFileName2(final String spoolFileName) {
		final int sts = check(given(spoolFileName), -40, "VrSetSpoolFileName2", spoolFileName);
		if (sts == 0) {
			this._spoolFileName = spoolFileName;
		}
		return sts;
	}

	public int VrSetSpoolFileStream(final OutputStream os) {
		final int sts = check(os != null, -40, "VrSetSpoolFileStream", os);
		if (sts == 0) {
			this._spoolStream = os;
		}
		return sts;
	}

	public int VrSetCSVFileName(final String filename, final int codeType, final int type) {
		final int sts = check(given(filename), -40, "VrSetCSVFileName", filename, codeType, type);
		if (sts == 0) {
			this._csvFileName = filename;
		}
		return sts;
	}

	/**
	 * 属性を<code>key=value</code>の組(カンマ区切り)でフィールドに残す。
	 */
	public int VrAttribute(final String item, final String attr) {
		return attribute("VrAttribute", item, attr, item, attr);
	}

	public int VrAttributen(final String item, final int no, final String attr) {
		return attribute("VrAttributen", item, attr, item, no, attr);
	}

	public int VrGetAttribute(final String field, final String item, final StringBuffer attr) {
		final String[] found = find(field);
		if (found == null) {
			return status(-120);
		}
		final String value = (String) this._attributes.get(found[0] + "\n" + item);
		if (value == null) {
			return status(-121);
		}
		attr.append(value);
		return status(0);
	}

	public int VrGetStatus() {
		return this._status;
	}

	public int VrGetFieldCount() {
		return this._form == null ? -23 : this._form.size();
	}

	public int VrGetFieldName(final int index, final StringBuffer name) {
		final String[] field = field(index);
		if (field == null) {
			return -40;
		}
		name.append(field[0]);
		return 0;
	}

	public int VrGetFieldType(final int index) {
		return number(index, 1);
	}

	public int VrGetFieldLength(final int index) {
		return number(index, 2);
	}

	/**
	 * 行数より1少ない数を返す。
	 */
	public int VrGetFieldRepeatCount(final int index) {
		final int rows = number(index, 3);
		return rows < 0 ? rows : rows - 1;
	}

	public int VrGetFieldRecordType(final int index) {
		return number(index, 4);
	}

	/**
	 * 前回のVrEndPage()以降に出力された一番大きな行。
	 */
	public int VrGetPageRecordCount() {
		return this._pageRecordCount;
	}

	public String VrGetSpoolFileName() {
		return this._spoolFileName;
	}

	public FileProperties VrGetProperties() {
		return this._properties;
	}

	public String VrSetLang(final String data, final String args) {
		call("VrSetLang", data, args);
		return data;
	}

	/**
	 * 以下は呼出しを記録して0を返すだけ。check()の条件を満たさないものはそのエラーを返す。
	 */
	public int VrAbortDoc() {
		return call("VrAbortDoc");
	}

	public int VrAdjust(final int x, final int y) {
		return call("VrAdjust", x, y);
	}

	public int VrCheckColumn(final String filename) {
		return call("VrCheckColumn", filename);
	}

	public int VrCheckSpace(final String filename) {
		return call("VrCheckSpace", filename);
	}

	public int VrDebugPrint2(final String filename, final int mode) {
		return call("VrDebugPrint2", filename, mode);
	}

	public int VrEnablePreview(final int form, final int mode) {
		return call("VrEnablePreview", form, mode);
	}

	public int VrEnablePrintBTN(final int form) {
		return call("VrEnablePrintBTN", form);
	}

	public int VrEndDoc() {
		return call("VrEndDoc");
	}

	public int VrEndSendFax() {
		return call("VrEndSendFax");
	}

	public int VrEndSubPage() {
		return call("VrEndSubPage");
	}

	public int VrExecQuery() {
		return call("VrExecQuery");
	}

	public int VrFeed(final int count, final int mode) {
		return call("VrFeed", count, mode);
	}

	public int VrFileComout(final String data, final String filename) {
		return call("VrFileComout", data, filename);
	}

	public int VrGetManageNum() {
		return call("VrGetManageNum");
	}

	public int VrGetPID() {
		return call("VrGetPID");
	}

	public int VrGetPrintFlag(final StringBuffer filename) {
		return call("VrGetPrintFlag", filename);
	}

	public int VrNotUseServer() {
		return call("VrNotUseServer");
	}

	public int VrOutputQueryStream(final OutputStream os) {
		return check(os != null, -40, "VrOutputQueryStream", os);
	}

	public int VrPreLoadForm(final String filename, final int mode) {
		return call("VrPreLoadForm", filename, mode);
	}

	public int VrPreviewEndPage() {
		return call("VrPreviewEndPage");
	}

	public int VrPreviewStartPage() {
		return call("VrPreviewStartPage");
	}

	public int VrSetClientInfo2(final String data, final String filename) {
		return call("VrSetClientInfo2", data, filename);
	}

	public int VrSetColumn(final String data, final int mode) {
		return call("VrSetColumn", data, mode);
	}

	public int VrSetColumnId(final int id) {
		return call("VrSetColumnId", id);
	}

	public int VrSetColumnLayout(final String data) {
		return call("VrSetColumnLayout", data);
	}

	public int VrSetComputerName(final String data) {
		return call("VrSetComputerName", data);
	}

	public int VrSetCSVFileStream(final OutputStream os, final int mode, final int position) {
		return check(os != null, -40, "VrSetCSVFileStream", os, mode, position);
	}

	public int VrSetDocName2(final String name) {
		return call("VrSetDocName2", name);
	}

	public int VrSetDocumentSaveMode(final int position, final int count, final String data, final int position1) {
		return call("VrSetDocumentSaveMode", position, count, data, position1);
	}

	public int VrSetLocale(final String data) {
		return call("VrSetLocale", data);
	}

	public int VrSetOutputPrinter(final String form, final int count) {
		return call("VrSetOutputPrinter", form, count);
	}

	public int VrSetOutputVPrinter(final String form) {
		return call("VrSetOutputVPrinter", form);
	}

	public int VrSetOutputVPrinter2(final String form) {
		return call("VrSetOutputVPrinter2", form);
	}

	public int VrSetPreviewAndSpool(final int data) {
		return call("VrSetPreviewAndSpool", data);
	}

	public int VrSetPrinterGroup(final String data) {
		return call("VrSetPrinterGroup", data);
	}

	public int VrSetPrinterKind(final int data) {
		return call("VrSetPrinterKind", data);
	}

	public int VrSetRecord(final String data, final int position) {
		return call("VrSetRecord", data, position);
	}

	public int VrSetServerName(final String data) {
		return call("VrSetServerName", data);
	}

	public int VrSetSpoolMode(final int data) {
		return call("VrSetSpoolMode", data);
	}

	public int VrSetSubForm(final String data) {
		return call("VrSetSubForm", data);
	}

	public int VrSetUseReportDirector(final int data) {
		return call("VrSetUseReportDirector", data);
	}

	public int VrSetUserName(final String data) {
		return call("VrSetUserName", data);
	}

	public int VrSetUseSaveMode2() {
		return call("VrSetUseSaveMode2");
	}

	public int VrStack() {
		return call("VrStack");
	}

	public int VrStackOut() {
		return call("VrStackOut");
	}

	public int VrStartSendFax(final String data1, final String data2) {
		return call("VrStartSendFax", data1, data2);
	}

	public int VrTestPalette() {
		return call("VrTestPalette");
	}

	public int VrEndRecord() {
		return check(this._form != null, -23, "VrEndRecord");
	}

	public int VrPrint() {
		return check(this._form != null, -23, "VrPrint");
	}

	public int VrSetPrinter(final String pdl, final String printer) {
		return call("VrSetPrinter", pdl, printer);
	}

	public int VrCondition(final String pic, final int mode) {
		return call("VrCondition", pic, mode);
	}

	public int VrSetPageCount(final int no, final int add) {
		return check(no >= 1, -40, "VrSetPageCount", no, add);
	}

	public int VrCopy(final int count) {
		return check(count >= 1, -40, "VrCopy", count);
	}

	public int VrAdjustd(final String form, final int x, final int y) {
		return call("VrAdjustd", form, x, y);
	}

	public int VrAdjustm(final String form, final int x, final int y) {
		return call("VrAdjustm", form, x, y);
	}

	public int VrAdjustd2(final int x, final int y) {
		return call("VrAdjustd2", x, y);
	}

	public int VrAdjustm2(final int x, final int y) {
		return call("VrAdjustm2", x, y);
	}

	public int VrTest() {
		return check(this._form != null, -23, "VrTest");
	}

	public int VrPaperEject() {
		return check(this._form != null, -23, "VrPaperEject");
	}

	public int VrPage(final String file) {
		return check(this._form != null, -23, "VrPage", file);
	}

	public int VrSetCalcMode(final int mode) {
		return call("VrSetCalcMode", mode);
	}

	public int VrSetTray(final int tray) {
		return call("VrSetTray", tray);
	}

	public int VrSetDuplex(final int mode, final int margin) {
		return call("VrSetDuplex", mode, margin);
	}

	public int VrSetMachineKind(final int mode) {
		return call("VrSetMachineKind", mode);
	}

	public int VrSetOutputBin(final int bin) {
		return call("VrSetOutputBin", bin);
	}

	public int VrSetStaple(final int position) {
		return call("VrSetStaple", position);
	}

	public int VrSetSort(final int condition) {
		return call("VrSetSort", condition);
	}

	public int VrSetPunch(final int position) {
		return call("VrSetPunch", position);
	}

	public int VrComout(final String command) {
		return call("VrComout", command);
	}

	public int VrSendFaxPress(final String propertyFile) {
		return call("VrSendFaxPress", propertyFile);
	}
}
