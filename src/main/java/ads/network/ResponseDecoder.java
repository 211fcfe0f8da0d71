package ads.network;

/**
 * レスポンス本文をモデルに変換する。
 */
public interface ResponseDecoder
{
	/**
	 * @param body レスポンス本文。
	 * @return 変換したモデル。変換できなければ null。
	 */
	Object decode( String body );
}
