package app.util2;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * ファイルユーティリティ・クラス
 */
public class FileUtil {

  /**
   * @param file 確認対象。
   */
  public static boolean ensureDirectory(File file) {
    // True if the path already exists, even when it is a file.
    return !file.exists() ? file.mkdirs() : true;
  }

  /**
   * @param context コンテキスト。
   * @param dirName ファイル名。
   */
  public static File getFile(Context context, String dirName) {
    // On API 21 and later, files go to the no-backup directory.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return new File(context.getNoBackupFilesDir().getPath(), dirName);
    }

    return new File(context.getFilesDir().getPath(), dirName);
  }

  /**
   * @param file 対象のファイル。
   */
  public static void deleteRecursively(File file) {
    if (!file.exists()) {
      return;
    }

    if (file.isDirectory()) {
      // listFiles returns null on an I/O error, which throws here.
      for (File child : file.listFiles()) {
        deleteRecursively(child);
      }
    }
    file.delete();
  }

  /**
   * @param context コンテキスト。
   * @param fileName ファイル名格納用。
   * @param dirName ディレクトリ名格納用。
   * @param data データ。
   */
  public static void writeFile(Context context, String fileName, String dirName, String data) {
    File dir = getFile(context, dirName);
    // Nothing is written if the directory cannot be created.
    if (ensureDirectory(dir)) {
      // Overwrites an existing file; the writer is closed also when the write fails.
      try (FileWriter writer = new FileWriter(new File(dir, fileName))) {
        writer.write(data);
      } catch (IOException e) {
        AppLogger.error("Failed to write file.", e);
      }
    }
  }

  /**
   * @param file 読み込むファイル。
   * @return ファイルデータ。読み込みに失敗した場合は空文字列。
   */
  public static String readFile(File file) {
    try (BufferedReader br = new BufferedReader(new FileReader(file))) {
      StringBuilder sb = new StringBuilder();
      String line;
      // readLine drops the line breaks, so the lines are joined together.
      while ((line = br.readLine()) != null) {
        sb.append(line);
      }
      return sb.toString();
    } catch (IOException e) {
      AppLogger.error("Failed to read file.", e);
    }
    // Empty string on failure, the same as an empty file.
    return "";
  }

  /**
   * @param context コンテキスト。
   * @param fileName ファイル名格納用。
   */
  public static void deleteFile(Context context, String fileName) {
    deleteRecursively(getFile(context, fileName));
  }
}
