package app.util2;

/**
 * メタデータに記録されたキー名を定義する。
 */
public enum MetaDataKey {
  ADSCHEME("NendAdScheme"),
  ADAUTHORITY("NendAdAuthority"),
  ADPATH("NendAdPath"),
  ADPARAMETER("NendAdParameter"),
  OPT_OUT_URL("NendOptOutUrl"),
  OPT_OUT_IMAGE_URL("NendOptOutImageUrl");

  /**
   * Manifest metadata key name read through MetaDataReader.
   */
  public String key;

  MetaDataKey(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }
}
