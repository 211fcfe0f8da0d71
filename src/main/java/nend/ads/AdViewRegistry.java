package nend.ads;

import android.util.SparseArray;

import ad.view.AdContainerView;

/**
 * adViewのIDごとに持つ広告リクエストのHolder
 */
public class AdViewRegistry {
    /**
     * Keyed by view ID; the map is shared by all callers.
     */
    public static SparseArray<AdRequest> requests;

    static {
        new Bootstrap();
        requests = new SparseArray<>();
    }

    /**
     * 広告データを取得する
     * @param viewId 広告データを一意に定めるID
     * @return 広告データ
     */
    public static AdContainerView getAdDataById(int viewId) {
        AdRequest request = requests.get(viewId);

        if (request != null) {
            return AdRequest.adDataOf(request);
        }

        // Returns null when no request is registered for the ID.
        return null;
    }
}
