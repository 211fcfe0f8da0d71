package ads.banner.model;

import android.os.Parcel;

public class AdInfo
extends AdBaseInfo
{
	public AdInfo( )
	{
		this.count = 0;
		this.name = "";
	}

	/**
	 * Reads base fields first, then count and name, matching the write order below.
	 */
	public AdInfo( Parcel source )
	{
		super( source );

		this.count = source.readInt( );
		this.name = source.readString( );
	}

	@Override
    public int describeContents( )
	{
		return 0;
	}

	@Override
    public void writeToParcel( Parcel dest, int flags )
	{
		// Base fields must be written before count and name, or reading shifts every field.
		super.writeToParcel( dest,  flags );

		dest.writeInt( this.count );
		dest.writeString( this.name );
	}

	public static final Creator<AdInfo> CREATOR = new AdInfoCreator( );

	public final int count;

	public final String name;
}
