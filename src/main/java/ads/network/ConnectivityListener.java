package ads.network;

/**
 * ネットワーク接続の変化を通知するリスナ。
 */
public interface ConnectivityListener
{
	/**
	 * ネットワーク接続の変化を通知する。
	 */
    void onConnectivityChanged( );
}
