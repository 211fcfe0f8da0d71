package app.bookmark.list

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.ActionMenuView
import app.bookmark.SelectionMode
import app.bookmark.data.SortViewHolder
import com.norvebex.bookmark.R

class FolderAdapter(private val folderView: ThumbnailFolderView) : TextTreeDragCallback(folderView) {

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        val activity = folderView.activity ?: return
        val bookmarkInfo = getItemAt(position) ?: return

        val itemView = holder.itemView
        // 横長チェックボックスを表示する際に左右に分けるためだけのスペース
        val spaceLeft: Space = itemView.findViewById(R.id.thumbnail_space_check_left)
        // 横長チェックボックスを表示する際に左右に分けるためだけのスペース
        val spaceRight: Space = itemView.findViewById(R.id.thumbnail_space_check_right)
        // サムネイルサイズいっぱいの選択チェックボックス
        val checkBox: ToggleButton = itemView.findViewById(R.id.thumbnail_check)
        // アイコンで更新中を表示するプログレスバー
        val iconProgressBar: ProgressBar = itemView.findViewById(R.id.thumbnail_icon_progress)
        // 上下真ん中表示のアイコン
        val iconView: ImageView = itemView.findViewById(R.id.thumbnail_icon)
        // 中央の文字列表示
        val textView: TextView = itemView.findViewById(R.id.thumbnail_title)
        // 右上のメニュー
        val actionMenuView = itemView.findViewById<ActionMenuView>(R.id.thumbnail_menu)
        // メニューを動的に変更させるためクリア
        val menu = actionMenuView.menu
        // Holders are reused, so the menu is cleared before inflating the folder or bookmark menu;
        // otherwise items would pile up.
        menu.clear()
        // ACtionMenuViewにメニューを適用
        if (bookmarkInfo.isFolder) {
            activity.menuInflater.inflate(R.menu.thumbnail_text_folder, menu)
        } else {
            activity.menuInflater.inflate(R.menu.thumbnail_text_bookmark, menu)
        }
        val menuSize = menu.size()
        for (i in 0 until menuSize) {
            val item = menu.getItem(i)
            item.setActionView(actionMenuView)
        }
        // メニュー選択リスナの設定
        actionMenuView.setOnMenuItemClickListener(folderView.toolbar)
        // メニューViewのサイズ計測
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        actionMenuView.measure(widthMeasureSpec, widthMeasureSpec)
        // 小さいので少し拡大
        val scale = folderView.thumbnailHeight * 1.2f / actionMenuView.measuredHeight
        actionMenuView.scaleX = scale
        actionMenuView.scaleY = scale

        // アイコン設定
        if (bookmarkInfo.iconUpdatePending) {
            // 設定待ち状態の場合
            iconProgressBar.visibility = View.VISIBLE
            iconView.visibility = View.GONE
        } else {
            // 待ちが終わった場合は表示する
            iconProgressBar.visibility = View.GONE
            if (bookmarkInfo.isFolder) {
                iconView.setImageResource(R.drawable.thumbnail_folder)
            } else {
                iconView.setImageDrawable(bookmarkInfo.icon)
            }
            iconView.visibility = View.VISIBLE
        }
        // タイトルの表示サイズ
        textView.textSize = folderView.textSize.toFloat()
        // タイトルの値設定
        textView.text = bookmarkInfo.title
        val layoutParam = itemView.layoutParams
        // The width and height are set on every bind because each item shares the size computed by
        // updateThumbnailSize.
        layoutParam.width = folderView.itemWidth
        layoutParam.height = folderView.thumbnailHeight
        itemView.layoutParams = layoutParam

        if (activity.getDisplayMode() == SelectionMode.NONE) {
            // 非選択モード
            spaceLeft.visibility = View.VISIBLE
            spaceRight.visibility = View.GONE
            checkBox.visibility = View.GONE
        } else {
            // 選択モード
            spaceLeft.visibility = View.GONE
            spaceRight.visibility = View.VISIBLE
            val params = checkBox.layoutParams
            params.height = folderView.checkBoxWidth
            checkBox.layoutParams = params
            // The checkbox shows isSelected, the same flag moveItems reads as "selected".
            checkBox.isChecked = bookmarkInfo.isSelected
            checkBox.visibility = View.VISIBLE
        }
    }
}
