package ads.banner.model;

import android.os.Parcel;
import android.os.Parcelable;

import ads.banner.BaseInfo;

public abstract class AdBaseInfo
extends BaseInfo
{
	public AdBaseInfo( )
	{
		// Starts with an empty tags array, so tags is not null for instances built without a
		// parcel.
		this.tags = new String[ 0 ];
		this.flags = 0;
	}

	/**
	 * 指定したパーセル{@link Parcel}からインスタンスを作成するためのコンストラクタ。
	 * @param source {@link Parcelable} を実装しているオブジェクトの構成データが書き込まれたパーセル
	 */
	public AdBaseInfo( Parcel source )
	{
		super( source );

		// Field order here must match writeToParcel exactly: tags, flags, title, description.
		this.tags = source.createStringArray( );
		this.flags = source.readInt( );
		this.title = source.readString( );
		this.description = source.readString( );
	}

	@Override
    public int describeContents( )
	{
		return 0;
	}

	@Override
    public void writeToParcel( Parcel dest, int flags )
	{
		// Subclasses call this first and append their own fields, so adding a field here shifts
		// subclass data.
		super.writeToParcel( dest, flags );

		dest.writeStringArray( this.tags );
		dest.writeInt( this.flags );
		dest.writeString( this.title );
		dest.writeString( this.description );
	}

    public static final Creator<AdBaseInfo> CREATOR = new BaseInfoCreator( );

    public String title;
	public String description;
	public final String [ ] tags;
	public final int flags;

}
