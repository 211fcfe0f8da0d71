package ads.banner.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds PlacementInfo from its parcel.
 */
public final class PlacementCreator
implements Parcelable.Creator<PlacementInfo>
{
	@Override
	public PlacementInfo createFromParcel( Parcel source )
	{
		return new PlacementInfo( source );
	}

	@Override
	public PlacementInfo[] newArray( int size )
	{
		return new PlacementInfo[ size ];
	}

}
