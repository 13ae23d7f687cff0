/*
 * Exercises IJSvf against the Vrw32 engine in the document, whose transcript has one NAME=value or
 * NAME[row]=value line per field output and one #Vr line per other call. Each test starts from
 * setUp's engine, already initialised with a three-field form and spooling into an in-memory
 * stream. It then drives the IJSvf calls and ends with written(), which quits and returns the
 * transcript after the form-load line, so written() ends the test's use of _svf. Other tests check
 * how engine statuses, unknown names and bad indexes become exceptions.
 */
package jp.co.quaralia.svf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * IJSvfの各機能を、stubs/のエンジンの代役の上で確かめる。
 */
public class JSvfTest {
    /**
     * A fresh temporary folder per test holds the form, query and output files the tests create.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Spool target set in setUp; it receives bytes only when quit() writes the transcript, so it
     * is read after written().
     */
    private final ByteArrayOutputStream _spool = new ByteArrayOutputStream();
    /**
     * Path of the form written in setUp; the tests also expect it as the prefix of exception
     * messages.
     */
    private String _form;
    private IJSvf _svf;

    /**
     * 様式(TITLE単体、ITEMとPRICEは3行)を読み込み、スプールをストリームに向ける。
     */
    @Before
    public void setUp() throws Exception {
        // Each non-blank line is name,type,length,rows,recordType and the blank line is skipped,
        // so index 0 is TITLE (1 row), 1 is Item (length 20, 3 rows, record type 1) and 2 is PRICE
        // (type 1, 3 rows, record type 2); the transcript prints Item as spelled here, while
        // lookups such as "ITEM" or "item" still match it.
        this._form = file("form.frm", "TITLE,0,40,1,0\n\nItem,0,20,3,1\nPRICE,1,8,3,2\n");
        this._svf = JSvfUtils.create();
        this._svf.init();
        this._svf.setSpoolFileStream(this._spool);
        // Its #VrSetForm record is the last setup line, so written() drops everything up to it,
        // the init and spool records included.
        this._svf.setForm(this._form, IJSvf.MODE_REPORT);
    }

    /**
     * Writes the text as UTF-8 into a new file in the temporary folder and returns its path;
     * newFile fails if the name was already used in this test.
     */
    private String file(String name, String text) throws Exception {
        File file = this.tmp.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /**
     * Decodes as UTF-8, the charset the engine writes with when init() is given no charset.
     */
    private static String read(String fileName) throws Exception {
        return new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * quit()し、スプールに書かれた記録のうちsetForm()より後を返す。
     */
    private String written() throws Exception {
        // quit() must report 0; after it the engine has written the transcript to every target and
        // dropped its form and settings.
        assertEquals(0, this._svf.quit());
        String all = this._spool.toString("UTF-8");
        // Keeps the text after the newline that ends the #VrSetForm line: for
        // "#VrInit\n#VrSetSpoolFileStream …\n#VrSetForm form.frm …\nTITLE=T\n" it returns
        // "TITLE=T\n".
        return all.substring(all.indexOf('\n', all.indexOf("#VrSetForm")) + 1);
    }

    @Test
    public void testStartAndEnd() throws Exception {
        // A separate engine lets the charset be chosen; after init("Shift_JIS") the stream holds
        // Shift_JIS bytes, so it is decoded with that charset for the Japanese value to compare.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        IJSvf svf = JSvfUtils.create();
        svf.init("Shift_JIS");
        svf.setSpoolFileStream(os);
        svf.setForm(this._form, IJSvf.MODE_SEQ);
        svf.sOut("title", "帳票");
        // JSvfUtils.quit returns the quit status, 0 here, and the next check expects a null engine
        // to be accepted with 0 as well.
        assertEquals(0, JSvfUtils.quit(svf));
        assertTrue(os.toString("Shift_JIS").endsWith("\nTITLE=帳票\n"));
        assertEquals(0, JSvfUtils.quit(null));

        IJSvf broken = JSvfUtils.create();
        // The spool name is a directory, so writing the spool at quit fails; quitQuietly is still
        // expected to return 0 for this engine that was never init()ed.
        broken.setSpoolFileName(this.tmp.getRoot().getPath());
        assertEquals(0, JSvfUtils.quitQuietly(broken));
    }

    @Test
    public void testFormFields() {
        assertEquals(this._form, this._svf.getFormName());
        // Three fields, since the blank form line is skipped.
        assertEquals(3, this._svf.getFieldCount());
        // Indexes start at 0, and the name is expected in upper case (ITEM) although the form
        // spells it Item.
        assertEquals("ITEM", this._svf.getFieldName(1));
        assertEquals(Arrays.asList(new String[] {"TITLE", "ITEM", "PRICE"}), this._svf.getFieldNames());
        // The returned list must refuse add(), so callers cannot alter the field names it reports.
        try {
            this._svf.getFieldNames().add("X");
            fail();
        } catch (UnsupportedOperationException e) {
        }
        assertEquals(1, this._svf.getFieldType(2));
        assertEquals(20, this._svf.getFieldLength(1));
        // The repeat count is expected to equal the rows column, 3 for PRICE, and the name
        // overload finds the same count ignoring case.
        assertEquals(3, this._svf.getFieldRepeatCount(2));
        assertEquals(3, this._svf.getFieldRepeatCount("item"));
        assertEquals(2, this._svf.getFieldRecordType(2));
    }

    @Test
    public void testFieldData() throws Exception {
        // These private-use code points are expected to reach the transcript as the different
        // characters in the assertion, not unchanged.
        this._svf.sOut("title", "\uE2D3\uE1CC\uE200\uE189");
        this._svf.sOut("ITEM", 2, "pen");
        // The int, long and double overloads reach the same fields: single outputs print the
        // declared name alone and numbered ones add [row], e.g. iOut("price", 2, 120) gives
        // PRICE[2]=120 and rOut("title", 1.5) gives TITLE=1.5.
        this._svf.iOut("title", 5);
        this._svf.iOut("price", 2, 120);
        this._svf.lOut("Title", 7L);
        this._svf.lOut("price", 3, 8L);
        this._svf.rOut("title", 1.5);
        this._svf.rOut("price", 1, 2.5);
        assertEquals("TITLE=\u9AD9\uFA11\u6801\u4F39\nItem[2]=pen\nTITLE=5\nPRICE[2]=120\n"
                + "TITLE=7\nPRICE[3]=8\nTITLE=1.5\nPRICE[1]=2.5\n", written());
    }

    @Test
    public void testMap() throws Exception {
        // LinkedHashMap keeps insertion order, which fixes the order of the expected lines.
        Map single = new LinkedHashMap();
        single.put("title", "T");
        // A null key is skipped without error, and a null value is written as an empty value,
        // PRICE=.
        single.put(null, "skipped");
        single.put("price", null);
        this._svf.sOut(single);
        Map row = new LinkedHashMap();
        row.put("item", "pen");
        row.put("price", new Integer(120));
        // With a row number every entry goes to that row, and the Integer is written as its text,
        // 120.
        this._svf.sOut(row, 2);
        assertEquals("TITLE=T\nPRICE=\nItem[2]=pen\nPRICE[2]=120\n", written());
    }

    @Test
    public void testResultSet() throws Exception {
        // An H2 in-memory database yields one row with columns NAME (VARCHAR) and COST (INT).
        Connection con = DriverManager.getConnection("jdbc:h2:mem:");
        try {
            PreparedStatement ps = con.prepareStatement("SELECT CAST(? AS VARCHAR) AS NAME, CAST(? AS INT) AS COST");
            ps.setString(1, "pen");
            ps.setInt(2, 120);
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            // Keys are result-set column labels and values are the form fields they fill.
            Map nameMap = new LinkedHashMap();
            // NONE is not a column of the result, so the numbered sOut throws SQLException, yet
            // the final transcript shows that call still wrote NAME and COST to row 2.
            nameMap.put("NONE", "TITLE");
            nameMap.put("NAME", "ITEM");
            nameMap.put("COST", "PRICE");
            try {
                this._svf.sOut(nameMap, 2, rs);
                fail();
            } catch (SQLException e) {
            }
            nameMap.remove("NONE");
            nameMap.remove("COST");
            // The cursor is still on the same row, so with only the NAME mapping left the single
            // form writes Item=pen.
            this._svf.sOut(nameMap, rs);
        } finally {
            con.close();
        }
        assertEquals("Item[2]=pen\nPRICE[2]=120\nItem=pen\n", written());
    }

    @Test
    public void testPagesAndRecords() throws Exception {
        this._svf.sOut("item", 1, "a");
        this._svf.sOut("item", 2, "b");
        // Counts the highest row written since the last page end: rows 1 and 2 give 2, and endPage
        // resets it to 0.
        assertEquals(2, this._svf.getPageRecordCount());
        this._svf.endPage();
        assertEquals(0, this._svf.getPageRecordCount());
        this._svf.endRecord();
        // print and testPrint are recorded as #VrPrint and #VrTest; like endPage and endRecord
        // they succeed only with a form loaded.
        this._svf.print();
        this._svf.testPrint();
        this._svf.paperEject();
        this._svf.setPage("page2");
        this._svf.setCalcMode(1);
        // Every call succeeded, so the kept status is 0.
        assertEquals(0, this._svf.getStatus());
        assertEquals("Item[1]=a\nItem[2]=b\n#VrEndPage\n#VrEndRecord\n#VrPrint\n#VrTest\n#VrPaperEject\n"
                + "#VrPage page2\n#VrSetCalcMode 1\n", written());
    }

    @Test
    public void testOutput() throws Exception {
        String spool = this.tmp.getRoot() + "/out.spool";
        String csv = this.tmp.getRoot() + "/out.csv";
        String seq = this.tmp.getRoot() + "/out.seq";
        // The stream from setUp stays set, so quit writes the same bytes to the stream, the spool
        // file and the CSV file, which the last two checks compare.
        this._svf.setSpoolFileName(spool);
        this._svf.setCSVFileName(csv, 1, 0);
        this._svf.sOut("title", "T");
        // seqOut saves the transcript so far and only then records its own line, so the saved file
        // ends at TITLE=T without #VrSeqOut.
        this._svf.seqOut(seq);
        this._svf.setDocName("doc");
        this._svf.sendFaxPress("fax.properties");
        // The spool and CSV files exist only after quit(), which written() performs.
        String written = written();
        assertTrue(read(seq).endsWith("#VrSetCSVFileName " + csv + " 1 0\nTITLE=T\n"));
        // Cut at TITLE because the spool and CSV settings were recorded after #VrSetForm;
        // setDocName is expected to appear as #VrSetDocName2.
        assertEquals("TITLE=T\n#VrSeqOut " + seq + "\n#VrSetDocName2 doc\n#VrSendFaxPress fax.properties\n",
                written.substring(written.indexOf("TITLE")));
        assertEquals(this._spool.toString("UTF-8"), read(spool));
        assertEquals(read(spool), read(csv));
    }

    @Test
    public void testPrinterSettings() throws Exception {
        this._svf.setPrinter("PDL", "lp1");
        this._svf.setCondition("1-2", 1);
        this._svf.setPageCount(2, 1);
        this._svf.setCopy(3);
        this._svf.setTray(4);
        this._svf.setDuplex(1, 5);
        this._svf.setMachineKind(6);
        this._svf.setOutputBin(7);
        this._svf.setStaple(8);
        this._svf.setSort(9);
        this._svf.setPunch(10);
        // With a form name, adjustD and adjustM record #VrAdjustd and #VrAdjustm; without one, the
        // 2 variants #VrAdjustd2 and #VrAdjustm2.
        this._svf.adjustD("a.frm", 1, 2);
        this._svf.adjustM("a.frm", 3, 4);
        this._svf.adjustD(5, 6);
        this._svf.adjustM(7, 8);
        assertEquals("#VrSetPrinter PDL lp1\n#VrCondition 1-2 1\n#VrSetPageCount 2 1\n#VrCopy 3\n#VrSetTray 4\n"
                + "#VrSetDuplex 1 5\n#VrSetMachineKind 6\n#VrSetOutputBin 7\n#VrSetStaple 8\n#VrSetSort 9\n"
                + "#VrSetPunch 10\n#VrAdjustd a.frm 1 2\n#VrAdjustm a.frm 3 4\n#VrAdjustd2 5 6\n#VrAdjustm2 7 8\n",
                written());
    }

    @Test
    public void testQuery() throws Exception {
        // The query file has to exist: a query naming a missing file is not kept, and outputQuery
        // and report then fail with -552.
        String query = file("q.qdf", "SELECT 1");
        String out = this.tmp.getRoot() + "/out.qdf";
        this._svf.setQuery("db", query, 1);
        this._svf.outputQuery(out);
        this._svf.report();
        // outputQuery writes connection, file and flag joined by commas, plus a newline.
        assertEquals("db," + query + ",1\n", read(out));
        // report needs both a loaded form and a kept query, and its record is the last line.
        assertTrue(written().endsWith("#VrReport\n"));
    }

    @Test
    public void testAttributes() {
        // Attributes are comma-separated key=value pairs kept per field; the row given to
        // setAttribute plays no part in the later lookup.
        this._svf.setAttribute("title", "Color=red,Size=12");
        this._svf.setAttribute("item", 2, "Color=blue");
        // Field names match ignoring case, and values come back as given, e.g. "12".
        assertEquals("12", this._svf.getAttribute("TITLE", "Size"));
        assertEquals("blue", this._svf.getAttribute("Item", "Color"));
    }

    @Test
    public void testCommandsAndCharts() throws Exception {
        this._svf.comout("/{PAGE}/");
        // A workbook with an empty sheet issues the EXCL command; no workbook with a sheet issues
        // SSHT.
        this._svf.chartInit("book.xls", "");
        this._svf.chartInit(null, "data");
        // chartData joins its arguments with commas into SDAT, and chart joins title and graph
        // into CGRP.
        this._svf.chartData(1, 2, "a");
        this._svf.chartData(3, 4, 5L);
        this._svf.chart("title", "graph");
        assertEquals("#VrComout /{PAGE}/\n#VrComout /{EXCL book.xls}/\n#VrComout /{SSHT data}/\n"
                + "#VrComout /{SDAT 1,2,a}/\n#VrComout /{SDAT 3,4,5}/\n#VrComout /{CGRP title,graph}/\n", written());
    }

    @Test
    public void testStatusBecomesException() {
        try {
            // A copy count below 1 gives status -40, which is expected to surface as
            // JSvfRuntimeException.
            this._svf.setCopy(0);
            fail();
        } catch (JSvfRuntimeException e) {
            assertTrue(e.hasStatus());
            assertEquals(-40, e.getStatus());
            // The message is the form path, the status in parentheses and its text.
            assertEquals(this._form + ":(-40)メソッドの引数に誤りがあります。", e.getMessage());
        }
        // The failing status stays readable through getStatus after the throw.
        assertEquals(-40, this._svf.getStatus());
        // A status with no known text gives **unknown** after the code.
        assertEquals("(5)**unknown**", JSvfUtils.getMessage(5));
    }

    @Test
    public void testIllegalUse() {
        try {
            // An unknown field name is expected to fail as IllegalArgumentException naming the
            // form and the field, not as a status exception.
            this._svf.sOut("nothing", "x");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals(this._form + ":不正なフィールド名:nothing", e.getMessage());
        }
        // A fresh engine with no init() and no form rejects field output with
        // IllegalArgumentException, and chartInit with both a workbook and a sheet is expected to
        // be rejected the same way.
        IJSvf svf = JSvfUtils.create();
        try {
            svf.iOut("title", 1);
            fail();
        } catch (IllegalArgumentException e) {
        }
        try {
            svf.chartInit("book.xls", "data");
            fail();
        } catch (IllegalArgumentException e) {
        }
    }

    @Test
    public void testIndexOutOfRange() {
        try {
            // Valid indexes are 0 to 2 for this three-field form, so -1 and 3 fall outside; with
            // no form loaded even 0 is out of range.
            this._svf.getFieldType(-1);
            fail();
        } catch (IndexOutOfBoundsException e) {
        }
        try {
            this._svf.getFieldRecordType(3);
            fail();
        } catch (IndexOutOfBoundsException e) {
        }
        try {
            JSvfUtils.create().getFieldType(0);
            fail();
        } catch (IndexOutOfBoundsException e) {
        }
    }

    @Test
    public void testMissingForm() {
        String missing = this.tmp.getRoot() + "/missing.frm";
        try {
            // A missing form gives status -30, and the message starts with the path that failed to
            // load, not the current form.
            this._svf.setForm(missing, IJSvf.MODE_REPORT);
            fail();
        } catch (JSvfRuntimeException e) {
            assertEquals(-30, e.getStatus());
            assertTrue(e.getMessage().startsWith(missing + ":(-30)"));
        }
    }

    @Test
    public void testRowZeroAndRepeatCount() throws Exception {
        // Row 0 on the single-row TITLE is accepted, while row 0 on the three-row PRICE fails with
        // -501 and writes no PRICE line.
        this._svf.sOut("title", 0, "single");
        try {
            this._svf.iOut("price", 0, 1);
            fail();
        } catch (JSvfRuntimeException e) {
            assertEquals(-501, e.getStatus());
        }
        // TITLE, with 1 row, is expected to report 0 repeats, while PRICE with 3 rows reports 3.
        assertEquals(0, this._svf.getFieldRepeatCount(0));
        assertEquals(3, this._svf.getFieldRepeatCount("price"));
        assertFalse(written().contains("PRICE"));
    }
}
