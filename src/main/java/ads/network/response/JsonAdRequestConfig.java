package ads.network.response;

import android.content.Context;
import android.net.Uri;

import ads.network.AdRequestConfig;

/**
 * JSONで応答する広告サーバへのリクエストURLを組み立てる。
 */
public class JsonAdRequestConfig
extends AdRequestConfig
{
	public JsonAdRequestConfig( Context context, int spotId, String apiKey )
	{
		// Throws IllegalArgumentException for a spot id of 0 or an empty api key.
		super( context, spotId, apiKey );
	}

	/**
	 * No server is built in: the manifest metadata NendAdAuthority names it.
	 */
	@Override
	public String getAuthority( )
	{
		return "";
	}

	/**
	 * The manifest metadata NendAdPath gives the path; without it the server's root is asked.
	 */
	@Override
	public String getPath( )
	{
		return "/";
	}

	/**
	 * Parameters go out in this order, spot first, e.g. "spot=123&apikey=key&uid=…&os=android&…";
	 * appendQueryParameter percent-encodes each value.
	 */
	@Override
	public String buildUrl( String rawUid )
	{
		// The authority may carry a port, so it is taken as already encoded.
		return new Uri.Builder( )
				.scheme( this.scheme )
				.encodedAuthority( this.authority )
				.path( this.path )
				.appendQueryParameter( "spot", String.valueOf( this.spotId ) )
				.appendQueryParameter( "apikey", this.apiKey )
				.appendQueryParameter( "uid", rawUid )
				.appendQueryParameter( "gaid", this.getAdId( ) )
				.appendQueryParameter( "os", this.getPlatform( ) )
				.appendQueryParameter( "os_version", this.getOsVersion( ) )
				.appendQueryParameter( "device", this.getDevice( ) )
				.appendQueryParameter( "model", this.getModel( ) )
				.appendQueryParameter( "locale", this.getLocale( ) )
				.appendQueryParameter( "sdk_version", this.getSdkVersion( ) )
				.build( )
				.toString( );
	}
}
