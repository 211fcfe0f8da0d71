package ads.core;

/**
 * Common base of the ad callbacks.
 */
public interface BaseListener
{
}
