package ads.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * SDK 28 未満のネットワーク接続状況を監視する {@link BroadcastReceiver}。
 */
public class NetworkReceiver
extends BroadcastReceiver
{
    public final NetworkChecker owner;

    public NetworkReceiver( NetworkChecker owner )
	{
        super( );

        this.owner = owner;
    }

    /**
     * Notifies only while connected and a listener is set, so loss of connectivity is never
     * reported.
     */
    @Override
    public void onReceive( Context context, Intent intent )
	{
        // Reads the listener twice; stop on another thread between reads could leave it null.
        if( this.owner.isConnected( ) && NetworkChecker.getListener( this.owner ) != null)
		{
            NetworkChecker.getListener( this.owner ).onConnectivityChanged( );
        }
    }

}
