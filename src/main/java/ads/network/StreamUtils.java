package ads.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils
{
	/**
	 * Reads the stream to its end in 1 KiB chunks; returns null for a null stream and on any read
	 * failure, so callers must handle null.
	 */
	public static byte [ ] readAll( InputStream input )
	{
		final ByteArrayOutputStream bout = new ByteArrayOutputStream( );
		final byte [ ] buff = new byte [ 1024 ];

		int length;

		if( input == null )
		{
			return null;
		}

		try
		{
			// read returns -1 at end of stream; a zero-length read is written harmlessly and the
			// loop continues.
			while( ( length = input.read( buff ) ) >= 0 )
			{
				bout.write( buff, 0, length );
				// 読み出したベクタの大きさが負の場合は読み出しが終了したことを示すので、ループから脱出する。
			}
		}
		catch( IOException e )
		{
			return null;
		}

		return bout.toByteArray( );
	}
}
