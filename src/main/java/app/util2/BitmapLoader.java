package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

/**
 * assetsフォルダにある画像ファイルをロードする。
 */
public class BitmapLoader {

  /**
   * @param context コンテキスト。
   * @param assetFilePath assetsフォルダからの相対ファイルパス。
   * @return ロードしたビットマップ。ロードに失敗した場合は{@code null}。
   */
  public static Bitmap loadBitmap(Context context, String assetFilePath) {
    // The stream is closed either way; an undecodable image returns null without raising an error.
    try (InputStream is = context.getResources().getAssets().open(assetFilePath)) {
      return BitmapFactory.decodeStream(is);
    } catch (IOException e) {
      return null;
    }
  }

  /**
   * @param context コンテキスト。
   * @param assetFilePath assetsフォルダからの相対ファイルパス。
   * @return ロードしてスケールさせたビットマップ。ロードに失敗した場合は{@code null}。
   */
  public static Bitmap loadScaledBitmap(Context context, String assetFilePath) {
    Bitmap bitmapSrc = loadBitmap(context, assetFilePath);
    if (bitmapSrc == null) {
      return null;
    }

    // Scale is half the density, so density 2.0 keeps the size and 3.0 gives 1.5 times, e.g. 100px
    // to 150px.
    float density = context.getResources().getDisplayMetrics().density;
    Matrix matrix = new Matrix();
    matrix.setScale(density / 2, density / 2);
    Bitmap bitmapNew = Bitmap.createBitmap(bitmapSrc, 0, 0, bitmapSrc.getWidth(), bitmapSrc.getHeight(), matrix, true);
    // createBitmap may return the source itself; recycling it then would break the result.
    if (bitmapSrc != bitmapNew) {
      bitmapSrc.recycle();
    }
    return bitmapNew;
  }
}
