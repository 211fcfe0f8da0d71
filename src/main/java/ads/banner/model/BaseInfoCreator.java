package ads.banner.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * AdBaseInfo is abstract, so this creator returns null instead of an instance or array.
 */
public final class BaseInfoCreator
implements Parcelable.Creator<AdBaseInfo>
{
	@Override
	public AdBaseInfo createFromParcel( Parcel source )
	{
		return null;
	}

	@Override
	public AdBaseInfo[] newArray( int size )
	{
		return null;
	}
}
