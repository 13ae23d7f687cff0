/*
 * Specialises AbstractJSvf by replacing a fixed set of private-use characters in string data with
 * mapped characters before the base class writes them. It also logs any JSvfRuntimeException at
 * debug level, prefixed with the form name, and then rethrows it. Only quit and the two
 * single-field sOut overloads are overridden, and the Map and ResultSet writes reach the
 * replacement through sOut(String, int, String).
 */
package jp.co.quaralia.svf;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SVFのjavaへのwrapper
 */
public class JSvf extends AbstractJSvf {

    static final Log log = LogFactory.getLog(JSvf.class);

    /**
     * Built once when the class loads and wrapped read-only; each key character is replaced by its
     * value.
     */
    private static final Map KANJI_MAP = Collections.unmodifiableMap(createMap());

    /**
     * Package-private, so instances can only be created from within this package.
     */
    JSvf() {
    }

    /**
     * ログ出力
     */
    void debug(String msg) {
        log.debug(getFormName()+":"+msg);
    }

    void debug(String msg, RuntimeException e) {
        log.debug(getFormName()+":"+msg, e);
    }

    /**
     * 文字コードの置き換えのペアを生成
     * a->bに置き換えるペアはMap.put(a, b)となる
     */
    private static Map createMap() {
        Map map = new HashMap();
        map.put(new Character('\uE2D3'), new Character('\u9AD9'));
        map.put(new Character('\uE1CC'), new Character('\uFA11'));
        map.put(new Character('\uE200'), new Character('\u6801'));
        map.put(new Character('\uE189'), new Character('\u4F39'));
        return map;
    }

    /**
     * 文字列中の外字(私用領域の文字)を対応する漢字に置き換え
     */
    private static String replaceKANJI(String str) {
        if (str == null) {
            return str;
        }

        // Each pair does a full replace over the string, and the indexOf check only avoids
        // building a new string when the character is absent. Because no value is also a key, the
        // HashMap's iteration order does not change the result.
        String rtn = str;
        for (Iterator it = KANJI_MAP.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            Character oldChar = (Character)entry.getKey();
            Character newChar = (Character)entry.getValue();
            if (rtn.indexOf(oldChar.charValue()) >= 0) {
                rtn = rtn.replace(oldChar.charValue(), newChar.charValue());
            }
        }
        return rtn;
    }

    /**
     * Svf終了
     */
    public int quit() {
        try {
            int rtn = super.quit();
            // A non-zero status that reached here is positive, since negatives throw in the base
            // class; it is logged and still returned.
            if (rtn != 0) {
                debug("quit()="+rtn);
            }
            return rtn;
        } catch (JSvfRuntimeException e) {
            debug("", e);
            throw e;
        }
    }

    /**
     * フィールドのデータをセットします。（文字列型）
     * @see jp.co.quaralia.svf.PoorVrw32#vrsOut(String, String)
     */
    public void sOut(String fieldName, String data) {
        String str = data;
        if (str != null) {
            str = replaceKANJI(str);
        }
        try {
            super.sOut(fieldName, str);
        } catch (JSvfRuntimeException e) {
            // Logged with the form name and rethrown unchanged; the IllegalArgumentException for
            // an unknown field is not caught here and so is not logged.
            debug("", e);
            throw e;
        }
    }

    /**
     * フィールドのデータをセットします。（文字列型）（繰返しフィールドのため）
     * @see jp.co.quaralia.svf.PoorVrw32#vrsOutn(String, int, String)
     */
    public void sOut(String fieldName, int gyo, String data) {
        String str = data;
        if (str != null) {
            str = replaceKANJI(str);
        }
        try {
            super.sOut(fieldName, gyo, str);
        } catch (JSvfRuntimeException e) {
            debug("", e);
            throw e;
        }
    }
}
