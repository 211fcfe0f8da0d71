package ads.network;

/**
 * 通信結果のバイト列を保持するレスポンスデータ。
 */
public class HttpResponse
{
	public final byte[] body;

	/**
	 * statusCode is accepted but not stored; only the body is kept.
	 */
	public HttpResponse( int statusCode, byte[] body )
	{
		super( );

		this.body = body;
	}

	public byte [ ] getBody( )
	{
		return this.body;
	}
}
