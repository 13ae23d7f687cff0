package jp.co.quaralia.svf;

import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * SVFのjavaへのwrapperのインターフェース
 */
public interface IJSvf {
    /** フォームモード：順編成 */
    int MODE_SEQ = 0;

    /** フォームモード：ランダムモード */
    int MODE_RANDOM = 1;

    /** フォームモード：一覧表 */
    int MODE_REPORT = 4;

    /** フォームモード：一覧表(ソートをしたい場合) */
    int MODE_REPORT_SORT = 5;

    /**
     * Svf初期化
     */
    void init();

    /**
     * Svf初期化
     * @param encode エンコード
     */
    void init(String encode);

    /**
     * 終了処理
     */
    public int quit();

    /**
     * フォームの設定
     * @param formName 有効なfrmファイルのパス
     * @param mode フォームモード
     */
    void setForm(String formName, int mode);

    /**
     * フィールドのデータをセットします。（文字列型）
     * @param fieldName フィールド名
     * @param data 書き込むデータ
     */
    void sOut(String fieldName, String data);

    /**
     * フィールドのデータをセットします。（文字列型）（繰返しフィールドのため）
     * @param fieldName フィールド名
     * @param gyo 行数
     * @param data 書き込むデータ
     */
    void sOut(String fieldName, int gyo, String data);

    /**
     * フィールドのデータをセットします。（整数型）
     * @param fieldName フィールド名
     * @param data 書き込むデータ
     */
    void iOut(String fieldName, int data);

    /**
     * フィールドのデータをセットします。（整数型）（繰返しフィールドのため）
     * @param fieldName フィールド名
     * @param gyo 行数
     * @param data 書き込むデータ
     */
    void iOut(String fieldName, int gyo, int data);

    /**
     * フィールドのデータをセットします。（長整数型）
     * @param fieldName フィールド名
     * @param data 書き込むデータ
     */
    void lOut(String fieldName, long data);

    /**
     * フィールドのデータをセットします。（長整数型）（繰返しフィールドのため）
     * @param fieldName フィールド名
     * @param gyo 行数
     * @param data 書き込むデータ
     */
    void lOut(String fieldName, int gyo, long data);

    /**
     * フィールドのデータをセットします。（小数型）
     * @param fieldName フィールド名
     * @param data 書き込むデータ
     */
    void rOut(String fieldName, double data);

    /**
     * フィールドのデータをセットします。（小数型）（繰返しフィールドのため）
     * @param fieldName フィールド名
     * @param gyo 行数
     * @param data 書き込むデータ
     */
    void rOut(String fieldName, int gyo, double data);

    /**
     * vrEndPage
     * 主に、レポート機能(mode=4)時に使用される。
     * 但し、mode=0 の時も使用可能
     */
    void endPage();

    /**
     * 出力対象SQL文の設定。
     * @param con コネクション
     * @param queryFile query定義ファイル名
     * @param mode モード
     */
    void setQuery(String con, String queryFile, int mode);

    /**
     * データを用紙に出力する処理。
     */
    void report();

    /**
     * マルチレコードのデータ指定完了
     */
    void endRecord();

    /**
     * 印刷
     */
    void print();

    /**
     * プリンタ出力環境の設定用（PDL指定用）
     * @param pdl PDL (PJL, ESC SEQ)
     * @param printer プリンタ
     */
    void setPrinter(String pdl, String printer);

    /**
     * 印刷する頁の設定
     * @param pic 印刷対象
     * @param mode 処理対象
     */
    void setCondition(String pic, int mode);

    /**
     * 印刷開始ページの設定
     * @param no 開始ページ
     * @param add 付加ページ
     */
    void setPageCount(int no, int add);

    /**
     * 印刷部数の設定
     * @param n 印刷部数
     */
    void setCopy(int n);

    /**
     * スプールファイル名の指定
     * @param fileName
     */
    void setSpoolFileName(String fileName);

    /**
     * Adjusts output position by x and y for the named form; the result is checked like the other
     * POOR calls.
     */
    void adjustD(String form, int x, int y);

    void adjustM(String form, int x, int y);

    /**
     * Same adjustment as adjustD(String, int, int) but without a form name, through vrAdjustd2.
     */
    void adjustD(int x, int y);

    void adjustM(int x, int y);

    /**
     * マルチメディアデータをフィールドにセット
     * @param field フィールド名
     * @param data フィールドに設定するデータ
     */
    void setAttribute(String field, String data);

    /**
     * マルチメディアデータをフィールドにセット（繰返しフィールドのため）
     * @param field フィールド名
     * @param gyo 行数
     * @param data フィールドに設定するデータ
     */
    void setAttribute(String field, int gyo, String data);

    /**
     * マルチメディアデータの属性変更。
     * @param field フィールド名
     * @param komoku 属性
     * @return 属性毎の変更データその他のデータ
     */
    String getAttribute(String field, String komoku);

    /**
     * テスト印刷
     */
    void testPrint();

    /**
     * 排紙。強制的に排紙するメソッドで、通常は使用されない
     */
    void paperEject();

    /**
     * シーケンシャルファイルを出力
     * @param data ファイル名
     */
    void seqOut(String data);

    /**
     * 特定のページ部分の適用
     * @param data
     */
    void setPage(String data);

    /**
     * 計算処理モードの選択
     * @param mode
     */
    void setCalcMode(int mode);

    /**
     * POORの内部ステータス番号の確認
     * @return 内部ステータス番号
     */
    int getStatus();

    /**
     * query定義ファイル(.qdf)の出力
     * @param fileName query定義ファイル(.qdf)のファイル名
     */
    void outputQuery(String fileName);

    /**
     * 定義されているのフィールド数を取得
     * @return 定義されているフィールド数
     */
    int getFieldCount();

    /**
     * 定義されている指定座標のフィールド名を取得
     * @param index フィールドの座標
     * @return 定義されている指定座標のフィールド名
     */
    String getFieldName(int index);

    /**
     * 定義されている指定座標のフィールドタイプを取得
     * @param index フィールドの座標
     * @return 定義されている指定座標のフィールドタイプ
     */
    int getFieldType(int index);

    /**
     * 定義されている指定座標のフィールド長(バイト数)を取得
     * @param index フィールドの座標
     * @return 定義されている指定座標のフィールド長(バイト数)
     */
    int getFieldLength(int index);

    /**
     * 定義されている指定座標のフィールドの繰り返し数を取得
     * @param index フィールドの座標
     * @return 定義されている指定座標のフィールドの繰り返し数
     */
    int getFieldRepeatCount(int index);

    /**
     * 定義されている指定座標のフィールドレコードタイプを取得
     * @param index フィールドの座標
     * @return 定義されている指定座標のフィールドレコードタイプ
     */
    int getFieldRecordType(int index);

    /**
     * vrEndPage()実行以降に、データをセットしたフィールドの繰り返し数を取得
     * @return vrEndPage()実行以降に、データをセットしたフィールドの繰り返し数
     */
    int getPageRecordCount();

    /**
     * トレイの指定
     * @param tray トレイの指定
     */
    void setTray(int tray);

    /**
     * 両面印刷
     * @param mode 両面印刷
     * @param margin マージン
     */
    void setDuplex(int mode, int margin);

    /**
     * 出力機種を指定
     * @param machine MFPの機種指定
     */
    void setMachineKind(int machine);

    /**
     * 出力トレイを指定
     * @param bin 出力トレイ
     */
    void setOutputBin(int bin);

    /**
     * ステープルの指定
     * @param location ステープルの位置
     */
    void setStaple(int location);

    /**
     * ソートの指定
     * @param condition ソートの出力順序
     */
    void setSort(int condition);

    /**
     * パンチの指定
     * @param location パンチの位置
     */
    void setPunch(int location);

    /**
     * スプールのバイナリ転送
     * @param os スプール出力するときに使用する出力ストリーム
     */
    void setSpoolFileStream(OutputStream os);

    /**
     * コマンド文字列の入力
     * @param str コマンド
     */
    void comout(String str);

    /**
     * CSVファイルの指定
     * @param fileName CSVファイル名
     * @param level レベル
     * @param mode モード
     */
    void setCSVFileName(String fileName, int level, int mode);

    /**
     * FAX送信の指定
     * @param faxInformation FAX 送信時の相手先情報
     */
    void sendFaxPress(String faxInformation);

    /**
     * 文書名の指定
     * @param name 出力文書名
     */
    void setDocName(String name);

    /**
     * フィールド名のリストを返す。返されたリストは変更不可。
     * @return フィールド名のリスト
     */
    List getFieldNames();

    /**
     * マップの内容に従ってフィールドにデータをセットする
     * @param map キーがフィールド名、値がセットする値というマップ
     */
    void sOut(Map map);

    /**
     * マップの内容に従って引数で指定した行でフィールドにデータをセットする。
     * @param map キーがフィールド名、値がセットする値というマップ
     * @param gyo 行
     */
    void sOut(Map map, int gyo);

    /**
     * マップの内容と、(キーをSQLからの取得用カラム名、値をフィールド名とした）指定のマップからSQLで取得したデータをフオームにセット。
     * 引数のrsのclose()は呼び出し元でする
     */
    void sOut(Map nameMap, ResultSet rs) throws SQLException;

    /**
     * マップの内容と、(キーをSQLからの取得用カラム名、値をフィールド名とした）指定のマップからSQLで取得したデータをフオームにセット。
     * 引数のrsのclose()は呼び出し元でする
     */
    void sOut(Map nameMap, int gyo, ResultSet rs) throws SQLException;

    /**
     * FORMファイル名
     * @return FORMファイル名
     */
    String getFormName();

    /**
     * 定義されている指定フィールドの繰り返し数を取得
     * @param fieldName フィールド名
     * @return 定義されている指定フィールドの繰り返し数
     */
    int getFieldRepeatCount(String fieldName);

    /**
     * Sends the EXCL and SSHT commands through comout; setForm must have run first, and empty
     * arguments are skipped.
     */
    void chartInit(String excel, String dataSheet);
    /**
     * Sends one SDAT command with the row, column and data as given, with no escaping.
     */
    void chartData(int row, int column, String data);
    void chartData(int row, int column, long data);
    /**
     * Sends a CGRP command; bitmapField must be a field of the current form.
     */
    void chart(String bitmapField, String graphSheet);
}
