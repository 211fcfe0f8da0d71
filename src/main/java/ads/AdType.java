package ads;

/**
 * 広告レスポンスの種類。
 */
public enum AdType {
	/**
	 * Names are matched to the JSON "type" field by valueOf, case and all, so renaming a constant
	 * stops that type from decoding.
	 */
	WEBVIEW,
	DYNAMICRETARGETING,
	THIRD_PARTY_AD_SERVING,
	ADVIEW,
}
