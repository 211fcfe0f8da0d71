package app.util2;

/**
 * SDK内で記録するエラーコードとそのメッセージ。
 */
public enum ErrorCode {
  ERR_INVALID_SPOT_ID("Invalid spot id."),
  ERR_INVALID_API_KEY("Invalid api key."),
  ERR_HTTP_REQUEST("Failed to send http request."),
  ERR_UNEXPECTED("Unexpected error.");

  public final String message;

  ErrorCode(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  /**
   * @param detail 付け加える詳細。
   * @return コードのメッセージに詳細を続けた文字列。
   */
  public String withMessage(String detail) {
    // E.g. ERR_INVALID_SPOT_ID.withMessage("spot id : 0") gives "Invalid spot id. spot id : 0"; an
    // empty detail leaves a trailing space.
    return message + " " + detail;
  }
}
