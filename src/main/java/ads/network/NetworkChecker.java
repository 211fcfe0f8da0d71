package ads.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.util2.AppLogger;

/**
 * ネットワーク接続状態を確認するクラス。
 */
public class NetworkChecker
{
	/**
	 * インスタンスを返す。
	 * @return インスタンス
	 */
    public static NetworkChecker getInstance( )
	{
        return instance;
    }

    public static NetworkChecker instance;

    /**
     * Eagerly created single instance shared through getInstance.
     */
    static
	{
        instance = new NetworkChecker( );
    }

    /**
     * 監視を開始する。
     * @param context コンテキスト
     * @param listener 変化を通知する
     */
    public void start( Context context, ConnectivityListener listener )
	{
        this.listener = listener;
		this.connectivityManager = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );

		// Broadcast monitoring is used only below Android P; on P and later the default network's
		// callback keeps capabilities up to date.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.P )
		{
			this.receiver = new NetworkReceiver( this );

			context.registerReceiver( this.receiver, new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION ) );
		}
		else
		{
			final Network active = this.connectivityManager.getActiveNetwork( );
			this.capabilities = active != null ? this.connectivityManager.getNetworkCapabilities( active ) : null;
			this.callback = new NetworkStateCallback( this );

			this.connectivityManager.registerDefaultNetworkCallback( this.callback, new Handler( Looper.getMainLooper( ) ) );
		}
    }

    /**
     * 監視を停止する。
     * @param context コンテキスト
     */
    public void stop( Context context )
	{
		// Unregistering a receiver that is not registered throws IllegalArgumentException, which
		// is logged and ignored; receiver is cleared either way.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.P )
		{
			try
			{
				if( this.receiver != null )
				{
					context.unregisterReceiver( this.receiver );
				}
			}
			catch( IllegalArgumentException e )
			{
				AppLogger.debug( "NetworkChecker receiver is already unregistered" );
			}
			finally
			{
				this.receiver = null;
			}
		}
		else if( this.callback != null )
		{
			this.connectivityManager.unregisterNetworkCallback( this.callback );
			this.callback = null;
		}

		// Cleared on every SDK level, which makes isListening return false.
		this.listener = null;
    }

    public boolean isListening( )
	{
        return this.listener != null;
    }

	public boolean isConnected( )
	{
		// On P and later this depends on capabilities, set by start and the callback it registers;
		// while it is null the result is false.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
		{
			return this.capabilities != null && this.capabilities.hasCapability( NetworkCapabilities.NET_CAPABILITY_INTERNET );
		}
		else
		{
			final NetworkInfo info = this.getNetworkInfo( );

			return info != null && info.isConnectedOrConnecting( );
		}
	}

	public final NetworkInfo getNetworkInfo( )
	{
        // Returns null when no ConnectivityManager has been assigned, so isConnected reports
        // false.
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

	public static ConnectivityListener getListener( NetworkChecker checker )
	{
        return checker.listener;
    }

	public ConnectivityListener listener;

	public ConnectivityManager connectivityManager;
	public NetworkCapabilities capabilities;
	public BroadcastReceiver receiver;
	public NetworkStateCallback callback;
}
