package ad.fullboard.listeners;

import android.util.SparseArray;

public class FullBoardListenerRegistry {

	/**
	 * Keyed by id; ids with no listener are ignored by hide, show and refresh.
	 */
	public static SparseArray<FullBoardListener> listeners = new SparseArray<FullBoardListener>();

	public static void hide(int id) {
		FullBoardListener listener = listeners.get(id);
		if (listener != null) {
			listener.onHide();
		}
	}

	public static void show(int id) {
		FullBoardListener listener = listeners.get(id);
		if (listener != null) {
			listener.onShow();
		}
	}

	public static void refresh(int id) {
		FullBoardListener listener = listeners.get(id);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	/**
	 * Takes an id, not an index, since SparseArray.remove removes by key.
	 */
	public static void remove(int id) {
		listeners.remove(id);
	}
}
