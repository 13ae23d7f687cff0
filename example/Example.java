/*
 * Loads a form, fills a title, a date and three numbered item and price rows, ends the page and
 * quits, after which the spool file named first holds the page.
 */
import jp.co.quaralia.svf.IJSvf;
import jp.co.quaralia.svf.JSvfUtils;

/**
 * 帳票を1ページ作る例。様式はexample/sample.frm、スプールはtarget/example.spoolに書かれる。
 */
public class Example {
    public static void main(String[] args) {
        String spool = "target/example.spool";
        IJSvf svf = JSvfUtils.create();
        svf.init();
        svf.setSpoolFileName(spool);
        svf.setForm("example/sample.frm", IJSvf.MODE_REPORT);
        svf.sOut("title", "見積書");
        svf.sOut("date", "2026-12-12");
        String[] items = {"pencil", "notebook", "eraser"};
        int[] prices = {120, 250, 80};
        for (int i = 0; i < items.length; i++) {
            // Rows are numbered from 1, hence i + 1 for both the item and its price.
            svf.sOut("item", i + 1, items[i]);
            svf.iOut("price", i + 1, prices[i]);
        }
        svf.endPage();
        svf.quit();
        System.out.println("spool: " + spool);
    }
}
