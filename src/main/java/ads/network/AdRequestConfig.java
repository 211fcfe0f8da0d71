package ads.network;

import android.content.Context;
import android.text.TextUtils;

import app.util2.ErrorCode;
import app.util2.MetaDataKey;
import app.util2.MetaDataReader;
import app.util2.Preconditions;
import app.util2.UserAgentProvider;

import java.util.Locale;

public abstract class AdRequestConfig
{
    public final Context context;
	public final int spotId;
    public final String apiKey;

	public final String scheme;
	public final String authority;
	public final String path;

    public AdRequestConfig( Context context, int spotId, String apiKey )
    {
        super( );

        // All three arguments are validated before anything else, so a bad spot id or api key
        // fails construction.
        this.context = Preconditions.requireNonNull( context );
		this.spotId = Preconditions.requirePositive( spotId, ErrorCode.ERR_INVALID_SPOT_ID.withMessage( "spot id : " + spotId ) );
        this.apiKey = Preconditions.requireNonEmpty( apiKey, ErrorCode.ERR_INVALID_API_KEY.withMessage( "api key : " + apiKey ) );

		// Scheme, authority and path come from manifest metadata when present, else defaults.
		this.scheme = MetaDataReader.getString( this.context, MetaDataKey.ADSCHEME.getKey( ), "https" );
		// getAuthority and getPath are abstract and run during construction, before subclass
		// fields are assigned, so overrides must not read them.
		this.authority = MetaDataReader.getString( this.context, MetaDataKey.ADAUTHORITY.getKey( ), this.getAuthority( ) );
		this.path = MetaDataReader.getString( this.context, MetaDataKey.ADPATH.getKey( ), this.getPath( ) );
    }

    public String getAdId( )
	{
        // Returns the user agent string, not an advertising identifier.
        return UserAgentProvider.getUserAgent( this.context );
    }

    public String getPlatform( )
	{
        return "android";
    }

    public String getLocale( )
	{
        return Locale.getDefault( ).toString( );
    }

    public String getDevice( )
	{
        return android.os.Build.DEVICE;
    }

    public String getModel( )
	{
        return android.os.Build.MODEL;
    }

    public String getOsVersion( )
	{
        return android.os.Build.VERSION.RELEASE;
    }

    public String getSdkVersion( )
	{
        // Fixed version string reported with requests.
        return "5.4.2";
    }

    /**
     * Rejects null or empty uid with IllegalArgumentException before delegating to buildUrl.
     */
    public String getRequestUrl( String rawUid )
	{
		if( TextUtils.isEmpty( rawUid ) )
		{
            throw new IllegalArgumentException( "UID is invalid. uid : " + rawUid );
        }

		return this.buildUrl( rawUid );
    }

	public abstract String getAuthority( );

	public abstract String getPath( );

	public abstract String buildUrl( String rawUid );

}
