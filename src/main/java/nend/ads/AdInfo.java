package nend.ads;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.WeakHashMap;

import app.util2.AppLogger;
import app.util2.HttpRequestTask;
import app.util2.TaskExecutor;
import app.util2.UserAgentTask;

/**
 * 広告の情報を保持するデータモデル
 */
public class AdInfo implements Parcelable {

    /**
     * Required by Parcelable for rebuilding AdInfo from a parcel.
     */
    public static final Creator<AdInfo> CREATOR = new AdInfoCreator();

    public final String uid;

    public final String adTitle;

    /**
     * 広告クリック時の遷移先
     */
    public final String clickUrl;

    /**
     * インプレッション送信先
     */
    public final String impressionUrl;

    public final String imageUrl;

    public final String iconUrl;

    public final String title;

    public final String videoUrl;

    public final String description;
    public final String advertiserName;

    public int spotId;

    public static int spotIdOf(AdInfo info) {
        return info.spotId;
    }

    /**
     * インプレッションを送ったことがあるか
     */
    public boolean impressionSent = false;

    public AdInfo(Parcel in) {
        new WeakHashMap<>();
        uid = in.readString();
        adTitle = in.readString();
        clickUrl = in.readString();
        impressionUrl = in.readString();
        imageUrl = in.readString();
        iconUrl = in.readString();
        title = in.readString();
        videoUrl = in.readString();
        description = in.readString();
        advertiserName = in.readString();
        spotId = in.readInt();
        // Any nonzero byte counts as sent.
        impressionSent = in.readByte() != 0;
    }

    public final String getImpressionUrl() {
        return impressionUrl;
    }

    public AdInfoListener listener;

    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * インプレッションを一度だけ送信する
     */
    public void sendImpression() {
        // The flag is set before the request so a second call sends nothing.
        if (!impressionSent) {
            impressionSent = true;
            TaskExecutor.getInstance().submit(
                    new HttpRequestTask(getImpressionUrl())
            );
            AppLogger.info("send impression");
            if (listener != null) {
                listener.onImpression(this);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must stay the same as the read order in the Parcel constructor.
        dest.writeString(uid);
        dest.writeString(adTitle);
        dest.writeString(clickUrl);
        dest.writeString(impressionUrl);
        dest.writeString(imageUrl);
        dest.writeString(iconUrl);
        dest.writeString(title);
        dest.writeString(videoUrl);
        dest.writeString(description);
        dest.writeString(advertiserName);
        dest.writeInt(spotId);
        // Stores the flag as 1 or 0 because Parcel here takes a byte.
        dest.writeByte((byte) (impressionSent ? 1 : 0));
    }

    public void sendClick(Context context) {
        // The opt-out page opens after the task returns its result.
        UserAgentTask task = new UserAgentTask(context);
        TaskExecutor.getInstance().submit(
                task,
                new PrivacyOptOutHandler(this, context)
        );

        if (listener != null) {
            listener.onClick(this);
        }
    }
}
