package ads.network;

import app.util2.AppLogger;
import app.util2.ErrorCode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpClient
{
    /**
     * Sends a request with 10 second connect and read timeouts and returns status plus body; the
     * body is null when an IOException occurs.
     */
    public static HttpResponse request( String stringUrl, String requestMethod, JSONObject jsonObject, boolean getInputStream )
	{
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        // Stays 500 if the request fails before a response code is read.
        int responseCode = HttpURLConnection.HTTP_INTERNAL_ERROR;

        try
		{
            connection = ( HttpURLConnection ) new URL( stringUrl ).openConnection( );
			connection.setRequestMethod( requestMethod );
			connection.setReadTimeout( 10000 );
			connection.setConnectTimeout( 10000 );
			connection.setDoInput( true );
			connection.setUseCaches( false );

			// A JSON body switches the request to output mode and is written as UTF-8 before
			// connect.
			if( jsonObject != null )
			{// JSONオブジェクトがnullにならないときの処理
				connection.setRequestProperty( "Content-Type", "application/json" );
				connection.setRequestProperty( "Accept", "application/json" );
				connection.setDoOutput( true );
				outputStream = connection.getOutputStream( );
				outputStream.write( jsonObject.toString( ).getBytes( "UTF-8" ) );
				outputStream.flush( );
			}

            connection.connect( );
            // getResponseCode performs the request if connect has not already done so.
            responseCode = connection.getResponseCode( );

			// With getInputStream true an error status throws and yields a null body; otherwise
			// the error stream is read instead.
			if( getInputStream )
			{
				inputStream = connection.getInputStream( );
			}
			else
			{
				inputStream = getResponseStream( connection );
			}

            // readAll receives null when the error stream is absent and returns null in that case.
            return new HttpResponse( responseCode, StreamUtils.readAll( inputStream ) );
        }
		catch( IOException e )
		{
            AppLogger.warn( ErrorCode.ERR_HTTP_REQUEST, e );
            return new HttpResponse( responseCode, null);
        }
		finally
		{
            // Streams are closed before disconnect; close failures are only logged so cleanup
            // continues.
            if (outputStream != null)
			{
				try
				{
                    outputStream.close( );
                }
				catch( IOException e )
				{
                    AppLogger.warn( ErrorCode.ERR_HTTP_REQUEST, e );
                }
            }

            if (inputStream != null)
			{
				try
				{
                    inputStream.close( );
                }
				catch( IOException e )
				{
                    AppLogger.warn( ErrorCode.ERR_HTTP_REQUEST, e );
                }
            }

            if (connection != null)
			{
                connection.disconnect( );
            }
        }
    }

    /**
     * Falls back to the error stream when getInputStream throws, as it does for error statuses;
     * the fallback may be null.
     */
    public static InputStream getResponseStream( HttpURLConnection conn )
	{
        try
		{
            return conn.getInputStream( );
        }
		catch( IOException e )
		{
            return conn.getErrorStream( );
        }
    }
}
