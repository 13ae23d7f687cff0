/*
 * Supplies static helpers around the SVF wrapper: create() hands out a new IJSvf, quit() and
 * quitQuietly() end one after a null check, and getMessage() turns a numeric status code into a
 * readable line. The message table is built once during class initialization. Three filler methods
 * write into one HashMap, which is then wrapped read-only in MSG_MAP, so lookups need no locking
 * and the table cannot change at run time.
 */
package jp.co.quaralia.svf;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p> <code>JSvfUtils</code> はSVFのラッパとなるクラスのインスタンの取得やエラーメッセージなどの
 * 操作を行うことを可能とするユーティリティクラスです。
 * 
 */
public final class JSvfUtils {

	/**
	 * <code>JSvfUtils</code>のインスタンスを生成ができない様にするコンストラクタ。
	 */
	private JSvfUtils(){}
	
	/** ステータスコードとメッセージのマップ */
	private static final Map MSG_MAP = Collections.unmodifiableMap(createMsgMap());
	
	/** 未定義エラーコードの場合センテンス.*/ 
	private static final String UNKNOWN = "**unknown**"; 

	/**
	 * <code>IJSvf</code>のインスタンスを生成します。
	 * 
	 * @return <code>IJSvf</code>のインスタンスを返します。
	 */
	public static IJSvf create() {
		// Each call builds a fresh JSvf; nothing is cached or shared between callers.
		return new JSvf();
	}

	/**
	 * 対象となる<code>IJSvf</code>の<code>quit()</code>メソッドを実行します。
	 * 
	 * @param vrw 終了の対象となる<code>IJSvf</code>のインスタンス
	 * @return vrw.quit()を<code>null</code>の確認をして実行するだけです。
	 * @throws JSvfRuntimeException quit()実行でエラーが発生した場合は例外が発生します。
	 */
	public static int quit(final IJSvf vrw) throws JSvfRuntimeException {
		// A null instance is treated as nothing to end and yields 0 without any call.
		if (vrw != null) {
			return vrw.quit();
		}
		return 0;
	}

	/**
	 * 対象となる<code>IJSvf</code>の<code>quit()</code>メソッドを実行します。
	 * 
	 * @param vrw 終了の対象となる<code>IJSvf</code>のインスタンス
	 * @return vrw.quit()を<code>null</code>の確認をして実行するだけです。
	 */
	public static int quitQuietly(final IJSvf vrw) {
		try {
			// Any JSvfRuntimeException from quit() is dropped and 0 is returned, so a caller
			// cannot tell a failed quit from a null argument or a genuine 0 status.
			return quit(vrw);
		} catch (final JSvfRuntimeException ignored) {
		}
		return 0;
	}

	/**
	 * ステータスコードに対するメッセージを取得します。
	 * 
	 * @param statusCode ステータスコードを指定します。
	 * @return メッセージコードに対するメッセージを返します。
	 */
	public static String getMessage(final int statusCode) {
		// Keys are stored as decimal strings, so the int is converted the same way before the
		// lookup. For example, -3 becomes "-3" and yields "(-3)" followed by its registered text,
		// while 5 has no entry and yields "(5)**unknown**".
		final String key = String.valueOf(statusCode);
		final String msg = (String) MSG_MAP.get(key);
		return new StringBuilder("(").append(key).append(")").append(msg == null ? UNKNOWN : msg).toString();
	}

	/**
	 * Splitting the puts over three methods only groups the codes by range; all of them land in
	 * the same map.
	 */
	private static Map createMsgMap() {
		final Map map = new HashMap();
		createMsgMap0(map);
		createMsgMap1(map);
		createMsgMap2(map);
		return map;
	}

	private static void createMsgMap0(final Map map) {
		map.put("-1", "設定ファイル読み込みエラーです。");
		map.put("-3", "プリンタ初期化エラーです。");
		map.put("-21", "不正フィールド名が指定されています。出力されたデータは無視されます。");
		map.put("-22", "フィールド数が不足しています。出力されたデータは無視されます。");
		map.put("-23", "様式ファイルが読み込まれていないのにデータが出力されました。");
		map.put("-30", "書式ファイルの読み込みエラーです。");
		map.put("-31", "ビットマップファイルのオープンエラーです。");
		map.put("-32", "プリンタの設定ファイルの読み込みに失敗しました。");
		map.put("-33", "作業用ファイルの作成に失敗しました。");
		map.put("-34", "調整値の書き込みに失敗しました。");
		map.put("-35", "印刷がなされませんでした。");
		map.put("-40", "メソッドの引数に誤りがあります。");
		map.put("-81", "スタックファイルクリエイトエラーです。");
	}

	private static void createMsgMap1(final Map map) {
		map.put("-102", "スプーラへの書き込みエラーです。");
		map.put("-120", "該当するフィールド名がありません（属性変更） 。指定した属性変更は無視されます。");
		map.put("-121", "該当する項目名がありません（属性変更）。");
		map.put("-122", "変更内容に誤りがあります（属性変更）。");
		map.put("-131", "サブフォームが無いにも関わらずレコードが指定されました。");
		map.put("-132", "指定のレコードが存在しません。");
		map.put("-133", "指定のレコードを出力すると現在のサブフォームを越してしまいます。");
		map.put("-150", "Report Director Enterprise にスプールする際､文書データの生成に失敗しました。");
		map.put("-153", "Report Director Enterpris e サーバとの接続に失敗しました。");
	}

	private static void createMsgMap2(final Map map) {
		map.put("-501", "単体項目に対して項目番号を指定した、または配列項目に対する項目番号が不正です。");
		map.put("-505", "フィールド名が存在しません。");
		map.put("-506", "レコード名が存在しません。");
		map.put("-530", "ソートオブジェクトの作成エラーです。");
		map.put("-531", "ソートインデックスの作成エラーです。");
		map.put("-532", "ソートレコードの作成エラーです。");
		map.put("-550", "DB 接続エラーです。");
		map.put("-551", "様式ファイルが読み込まれていないのに実行しようとしました。");
		map.put("-552", "クエリーファイルが読み込まれていないのに実行しようとしました。");
		map.put("-554", "データベース結果行が存在しません。");
		map.put("-555", "データベース結果列名と同じ印刷項目名が存在しません。");
		map.put("-4971", "JavaVM 内に不正な処理がありました。");
		map.put("-7474", "使用不可能なメソッドが利用されています。");
		map.put("-20000", "指定されたシートが見つかりません。");
	}
}
