package ads.network.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdType;
import ads.network.ResponseDecoder;
import app.util2.AppLogger;
import app.util2.ErrorCode;

/**
 * JSONのレスポンス本文を {@link AdResponse} に変換する。
 * 例: {"type":"WEBVIEW","clickUrl":"…","impressionUrl":"…","imageUrl":"…"}
 */
public class JsonResponseDecoder
implements ResponseDecoder
{
	public final Context context;

	public JsonResponseDecoder( Context context )
	{
		this.context = context;
	}

	/**
	 * Returns null, after logging, for a body that is not a JSON object or names no known type.
	 */
	@Override
	public AdResponse decode( String body )
	{
		try
		{
			JSONObject json = new JSONObject( body );

			// "type" is required, since getString throws without it, and valueOf throws on an
			// unknown name. Both land in the catch below. The URL fields fall back to null.
			return new AdResponse(
					AdType.valueOf( json.getString( "type" ) ),
					json.optString( "clickUrl", null ),
					json.optString( "impressionUrl", null ),
					json.optString( "imageUrl", null ) );
		}
		catch( JSONException | IllegalArgumentException e )
		{
			// Logs the code's message with the exception so the cause can be told apart.
			AppLogger.warn( ErrorCode.ERR_UNEXPECTED, e );
			return null;
		}
	}
}
