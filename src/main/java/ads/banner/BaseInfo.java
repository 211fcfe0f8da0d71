package ads.banner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable base of the banner models; it holds no fields, so it reads and writes nothing and
 * subclasses start their own data at the parcel's current position.
 */
public abstract class BaseInfo
implements Parcelable
{
	public BaseInfo( )
	{
	}

	public BaseInfo( Parcel source )
	{
	}

	/**
	 * Writing anything here would need a matching read in the Parcel constructor, or every
	 * subclass's fields would shift.
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
	}
}
