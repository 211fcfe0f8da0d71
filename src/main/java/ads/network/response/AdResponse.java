package ads.network.response;

import ads.AdType;

/**
 * 広告リクエストに対するサーバの応答。
 */
public class AdResponse
{
	public AdResponse( AdType type, String clickUrl, String impressionUrl, String imageUrl )
	{
		this.type = type;
		this.clickUrl = clickUrl;
		this.impressionUrl = impressionUrl;
		this.imageUrl = imageUrl;
	}

	public final AdType type;
	/**
	 * Any of these URLs may be null: the decoder leaves a missing field null.
	 */
	public final String clickUrl;
	public final String impressionUrl;
	public final String imageUrl;
}
