package ads.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * SDK 28 以降の既定ネットワークの状態を監視する {@link ConnectivityManager.NetworkCallback}。
 */
public class NetworkStateCallback
extends ConnectivityManager.NetworkCallback
{
    public final NetworkChecker owner;

    public NetworkStateCallback( NetworkChecker owner )
	{
        super( );

        this.owner = owner;
    }

    /**
     * Like NetworkReceiver, notifies only while connected and a listener is set.
     */
    @Override
    public void onCapabilitiesChanged( Network network, NetworkCapabilities capabilities )
	{
        // Stored before the check so isConnected sees the new capabilities.
        this.owner.capabilities = capabilities;

        if( this.owner.isConnected( ) && NetworkChecker.getListener( this.owner ) != null )
		{
            NetworkChecker.getListener( this.owner ).onConnectivityChanged( );
        }
    }

    @Override
    public void onLost( Network network )
	{
        // Loss clears the capabilities but never notifies the listener; after this isConnected
        // reports false.
        this.owner.capabilities = null;
    }
}
