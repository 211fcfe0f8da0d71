package ad.view;

/**
 * Single callback fired by AdContainerView.dismiss when a delegate is set.
 */
public interface DismissDelegate {
  void onDismiss();
}
