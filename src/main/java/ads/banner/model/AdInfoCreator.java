package ads.banner.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds AdInfo from a parcel written by AdInfo.writeToParcel.
 */
public final class AdInfoCreator
implements Parcelable.Creator<AdInfo>
{
	@Override
	public AdInfo createFromParcel( Parcel source )
	{
		return new AdInfo( source );
	}

	@Override
	public AdInfo[] newArray( int size )
	{
		return new AdInfo[ size ];
	}
}
