package ads.banner.listener;

import ads.core.BaseListener;

/**
 * Callback contract for a banner; extends BaseListener with load, visibility and pause control.
 */
public interface BannerCallback
extends BaseListener
{
	boolean isLoaded( );

	void onAdLoaded( );

	boolean isVisible( );

	void pause( );

	void setListener( ViewListener listener );

	String getTag( );
}
