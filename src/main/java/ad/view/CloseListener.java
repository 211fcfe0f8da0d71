package ad.view;

import nend.ads.ClickAction;

/**
 * Told the click status whenever the container loses window focus.
 */
public interface CloseListener {
  void onStatusChanged(ClickAction status);
}
