package ad.view;

/**
 * FAILED is the only value AdContainerView.getStatus checks.
 */
public enum StatusCode {
  SUCCESS, FAILED, INCOMPLETE
}
