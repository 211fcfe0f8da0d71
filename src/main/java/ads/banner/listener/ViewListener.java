package ads.banner.listener;

import ads.AdEvent;

/**
 * Receives reset requests and ad events from a banner view.
 */
public interface ViewListener
{
	void reset( );

	void dispatchEvent( AdEvent event );
}
