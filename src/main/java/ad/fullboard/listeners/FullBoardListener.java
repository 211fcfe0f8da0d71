package ad.fullboard.listeners;

/**
 * Callbacks invoked by FullBoardListenerRegistry for a given id.
 */
public interface FullBoardListener {

    public abstract void onShow();

    public abstract void onRefresh();

    public abstract void onHide();
}
