package jp.co.fit.util;

import java.util.Properties;

/**
 * SVFエンジンの代役(stand-in)。本物のエンジンのクラスではない。
 * <P>
 * <code>Vrw32.VrGetProperties()</code>が返す設定の入れ物。
 * </P>
 */
public class FileProperties extends Properties {
}
