package ad.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import nend.ads.AdShowResult;
import nend.ads.ClickAction;

/**
 * フルスクリーン広告専用ViewGroup
 * Configurationに応じて画面回転を処理する
 * ウィンドウのフォーカスを失った時にステータスに応じて閉じる
 */
public class AdContainerView extends RelativeLayout implements View.OnClickListener {

  /**
   * When null, dismiss does nothing and returns false.
   */
  public DismissDelegate dismissDelegate;
  public CloseListener clickListener;
  public AdWebView portraitView;
  public AdWebView landscapeView;
  public ClickAction status;
  public RelativeLayout container;
  public ImageView imageView;
  public LayoutParams landscapeParams;
  public LayoutParams landscapeImageParams;
  public LayoutParams portraitParams;
  public LayoutParams portraitImageParams;

  public boolean dismiss() {
    if (dismissDelegate != null) {
      dismissDelegate.onDismiss();
      return true;
    }
    return false;
  }

  public void markClosed() {
    status = ClickAction.CLOSE;
  }

  public AdShowResult getStatus() {
    // Either view reporting FAILED wins over the other, so one failed download is enough to report
    // AD_DOWNLOAD_INCOMPLETE.
    if (portraitView.getStatusCode() == StatusCode.FAILED || landscapeView.getStatusCode() == StatusCode.FAILED) {
      return AdShowResult.AD_DOWNLOAD_INCOMPLETE;
    } else {
      return AdShowResult.AD_LOAD_INCOMPLETE;
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  public void onClick(View v) {
    status = ClickAction.CLOSE;
    dismiss();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // デフォルト画面回転
    setOrientation(newConfig.orientation);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);

    // With no recorded action, losing focus counts as a close; DOWNLOAD and INFORMATION also
    // dismiss, while any other status is kept.
    if (!hasWindowFocus) {
      if (status == null) {
        status = ClickAction.CLOSE;
        dismiss();
      } else if (status == ClickAction.DOWNLOAD || status == ClickAction.INFORMATION) {
        dismiss();
      }
      // The listener hears the status on every focus loss, including the CLOSE just set above.
      if (clickListener != null) {
        clickListener.onStatusChanged(status);
      }
    }
  }

  public void setDismissDelegate(DismissDelegate dismissDelegate) {
    this.dismissDelegate = dismissDelegate;
  }

  /**
   * 押下アクション通知リスナーを設定
   */
  public void setOnClickListener(CloseListener listener) {
    clickListener = listener;
  }

  /* 横向き・縦向き切り替え */
  public void setOrientation(int orientation) {
    LayoutParams params;
    LayoutParams imageParams;
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      params = portraitParams;
      imageParams = portraitImageParams;
      landscapeView.setVisibility(View.GONE);
      portraitView.setVisibility(View.VISIBLE);
    } else {
      params = landscapeParams;
      imageParams = landscapeImageParams;
      portraitView.setVisibility(View.GONE);
      landscapeView.setVisibility(View.VISIBLE);
    }
    imageView.setLayoutParams(imageParams);
    container.setLayoutParams(params);
    // The container gets new layout params after the image view, then is redrawn.
    container.invalidate();
  }

  public void setOnCompletionListener(CompletionListener listener) {
  }

  public AdContainerView(Context context) {
    super(context);
  }
}
