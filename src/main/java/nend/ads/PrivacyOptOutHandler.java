package nend.ads;

import android.content.Context;

import app.util2.IntentHelper;
import app.util2.ResultCallback;
import app.util2.UserAgentProvider;

public class PrivacyOptOutHandler implements ResultCallback {

    public final AdInfo info;

    public final Context context;

    public PrivacyOptOutHandler(AdInfo info, Context context) {

        this.info = info;
        this.context = context;
    }

    @Override
    public void onResult(Object result, Exception e) {
        // The result is taken to be the advertising ID string.
        openOptOutPage((String) result, e);
    }

    public void openOptOutPage(String gaid, Exception e) {
        // The user agent, spot ID and ad ID go into the query unencoded; a null gaid shows as
        // "null".
        IntentHelper.openUrl(
                context,
                "https://www.nend.net/privacy/optsdkgate?"
                        + "uid=" + UserAgentProvider.getUserAgent(context)
                        + "&spot=" + AdInfo.spotIdOf(info)
                        + "&gaid=" + gaid
        );
    }
}
