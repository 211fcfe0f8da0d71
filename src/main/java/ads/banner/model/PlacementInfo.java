package ads.banner.model;

import android.os.Parcel;

import ads.banner.BaseInfo;

/**
 * 広告枠を表す spot id と api key。
 */
public class PlacementInfo
extends BaseInfo
{
	public PlacementInfo( int spotId, String apiKey )
	{
		this.spotId = spotId;
		this.apiKey = apiKey;
	}

	public PlacementInfo( Parcel source )
	{
		super( source );

		// Read order must match writeToParcel: spot id first, then api key.
		this.spotId = source.readInt( );
		this.apiKey = source.readString( );
	}

	@Override
	public int describeContents( )
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		super.writeToParcel( dest, flags );

		dest.writeInt( this.spotId );
		dest.writeString( this.apiKey );
	}

	/**
	 * Android finds the creator through a static field with exactly this name.
	 */
	public static final Creator<PlacementInfo> CREATOR = new PlacementCreator( );

	public final int spotId;
	public final String apiKey;
}
