package ads;

/**
 * Events a banner view dispatches to its ViewListener, one for each NendAdViewListener callback.
 */
public enum AdEvent {
	LOADED,
	FAILED,
	CLICKED,
	CLOSED,
}
