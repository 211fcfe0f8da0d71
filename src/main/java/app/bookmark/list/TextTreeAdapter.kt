package app.bookmark.list

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.widget.ActionMenuView
import androidx.recyclerview.widget.RecyclerView

import com.norvebex.bookmark.Common.SortListView
import com.norvebex.bookmark.R

import app.bookmark.SelectionMode
import app.bookmark.data.BookmarkInfo
import app.bookmark.data.SortViewHolder

class TextTreeAdapter(val controller: TextTreeController) : ItemClickHandler(controller) {
    var hoverPending = false

    /**
     * Only entries with isVisible set count as shown rows. This must agree with getItemAt and
     * getPositionOf, which skip the same entries.
     */
    override fun getSize(): Int? {
        // 表示されるアイテムのみカウントする
        val items = getList() ?: return null

        var count = 0
        for (item in items) {
            if (item.isVisible) {
                count += 1
            }
        }
        return count
    }

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        val activity = controller.activity ?: return
        val context = controller.context ?: return
        val mode = activity.getDisplayMode()
        val item = getItemAt(position) ?: return
        val view = holder.itemView

        val check = view.findViewById<ToggleButton>(R.id.text_tree_check)
        val menuSpace = view.findViewById<FrameLayout>(R.id.text_tree_menu_space)
        val menu = view.findViewById<ActionMenuView>(R.id.text_tree_menu)
        val space = view.findViewById<Space>(R.id.text_tree_space)
        val imageLayout = view.findViewById<FrameLayout>(R.id.text_tree_image_layout)
        val progress = view.findViewById<ProgressBar>(R.id.text_tree_progress)
        val image = view.findViewById<ToggleButton>(R.id.text_tree_image)
        val title = view.findViewById<TextView>(R.id.text_tree_title)

        // アクションアイテムをセットする
        val menuObj = menu.menu
        // Rows are recycled, so the menu is cleared before inflating; otherwise items from a
        // previous bind would pile up.
        menuObj.clear()
        if (item.isFolder) {
            activity.menuInflater.inflate(R.menu.text_tree_folder, menuObj)
        } else {
            activity.menuInflater.inflate(R.menu.text_tree_bookmark, menuObj)
        }
        for (i in 0 until menuObj.size()) {
            val it = menuObj.getItem(i)
            it.setActionView(menu)
        }
        menu.setOnMenuItemClickListener(controller.toolbar)

        // 見た目のサイズを概算する
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        menu.measure(spec, spec)
        val rowHeight = measureRowHeight(context, controller.textSize)
        // The indent grows linearly with level. For example, rowHeight 60 at level 2 gives a 120
        // px spacer.
        val spaceWidth = rowHeight * item.level
        val imageSize = (rowHeight * 0.6F).toInt()
        val textPadding = (rowHeight * 0.35F).toInt()
        // menuScale depends on the measured height from the call just above. If that height is 0,
        // the division gives Infinity.
        val menuScale = (rowHeight * 1.3F) / menu.measuredHeight
        var x = 0

        // メニュー部分をセットする
        val spaceParams = menuSpace.layoutParams
        spaceParams.height = rowHeight
        spaceParams.width  = rowHeight
        menuSpace.layoutParams = spaceParams
        // x adds up the widths placed left of the title, so the title width can be set to the
        // remaining space.
        x += spaceParams.width

        menu.scaleX = menuScale
        menu.scaleY = menuScale

        // アイコンのインデントを設定する
        val indentParams = space.layoutParams
        indentParams.height = rowHeight
        indentParams.width  = spaceWidth
        space.layoutParams = indentParams
        x += indentParams.width

        // 選択状態に順じてチェックボックスをセットする
        when (mode) {
            SelectionMode.NONE -> {
                check.isChecked = false
                check.visibility = View.GONE
            }
            SelectionMode.SELECTING -> {
                val checkParams = check.layoutParams
                checkParams.height = rowHeight
                checkParams.width  = rowHeight
                check.layoutParams = checkParams

                check.isChecked = item.isSelected
                check.visibility = View.VISIBLE
            }
            else -> { }
        }

        // アイコンの配置を設定する
        val imageParams = imageLayout.layoutParams
        imageParams.height = imageSize
        imageParams.width  = imageSize
        imageLayout.layoutParams = imageParams
        x += imageParams.width

        if (item.iconUpdatePending) {
            // 読込中は進捗を表示する
            progress.visibility = View.VISIBLE
            image.visibility = View.GONE
        } else {
            progress.visibility = View.GONE
            if (item.isFolder) {
                image.setBackgroundResource(R.drawable.selector_button_dir)
                image.isChecked = item.isOpen
                image.isClickable = true
                image.setOnClickListener(controller.dragHelper)
            } else {
                // アイコンをセットする
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    @Suppress("DEPRECATION")
                    image.setBackgroundDrawable(item.icon)
                } else {
                    image.background = item.icon
                }
                image.isClickable = false
            }
            image.visibility = View.VISIBLE
        }

        // タイトルの表示を設定する
        title.text = item.title
        title.textSize = controller.textSize.toFloat()
        title.setPadding(textPadding, 0, textPadding, 0)
        title.measure(spec, spec)
        val titleParams = title.layoutParams
        if (mode == SelectionMode.NONE) {
            // The title is never narrower than the screen minus the left-side widths. A wider
            // maxTextWidth lets the rows extend beyond the screen for horizontal scrolling.
            if (controller.maxTextWidth < controller.screenWidth) {
                titleParams.width = controller.screenWidth - x
            } else {
                titleParams.width = controller.maxTextWidth - x
            }
        } else {
            // In selection mode one more rowHeight is set aside for the check button, which x does
            // not include.
            if (controller.maxTextWidth < controller.screenWidth - rowHeight) {
                titleParams.width = controller.screenWidth - x - rowHeight
            } else {
                titleParams.width = controller.maxTextWidth - x
            }
        }
        title.layoutParams = titleParams
    }

    // UIの行の高さを算出する
    fun measureRowHeight(context: Context, textSize: Int): Int {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val text = TextView(context).apply {
            setSingleLine()
            this.textSize = textSize.toFloat()
            measure(spec, spec)
        }
        // The 1.5 factor pads a single text line into a row. For example, a measured height of 40
        // gives 60.
        return (text.measuredHeight * 1.5F).toInt()
    }

    override fun onClick(view: View) {
        val activity = controller.activity ?: return
        val context  = controller.context  ?: return
        val position = getPosition(view) ?: return
        val item = getItemAt(position) ?: return
        when (activity.getDisplayMode()) {
            SelectionMode.NONE -> {
                if (item.isFolder) {
                    // アイテムがフォルダの場合は開閉を切り替える
                    val image = view.findViewById<ToggleButton>(R.id.text_tree_image)
                    image.isChecked = !image.isChecked
                    controller.onItemClick(image)
                } else if (item.url.isEmpty()) {
                    Toast.makeText(context, R.string.toast_error_url_none, Toast.LENGTH_LONG).show()
                } else {
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url)))
                        // The activity is finished only after startActivity returns. When no
                        // handler exists, the toast is shown and the activity stays open.
                        activity.finish()
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(context, R.string.toast_error_url, Toast.LENGTH_LONG).show()
                    }
                }
            }
            SelectionMode.SELECTING -> {
                controller.toggleSelection(position)
            }
            else -> { }
        }
    }

    override fun onDragEnd(view: View) {
        super.onDragEnd(view)
        val listView = controller.listView ?: return
        // getSize() returning null skips the signal, which covers the case of there being no list.
        listView.signalRangeChanged(0, getSize() ?: return)
    }

    override fun onLongClick(view: View): Boolean {
        val position = getPosition(view) ?: return false
        val item = getItemAt(position) ?: return false
        actionView = view
        if (item.isFolder && item.isOpen) {
            // 展開されたフォルダを自動で折り畳む
            val widget = view.findViewById<ToggleButton>(R.id.text_tree_image)
            widget.isChecked = !item.isOpen
            controller.onItemClick(widget)
        }
        return false
    }

    override fun moveItem(listView: SortListView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        return relocateItem(viewHolder.itemView, from, to, false)
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val listView = controller.listView ?: return false
        if (event.action == MotionEvent.ACTION_DOWN) return false
        if (event.action == MotionEvent.ACTION_UP) {
            actionView = null
        }
        val actionView = actionView
        if (actionView == null) {
            // ドラッグ中ではないので折り畳みチェックを抑止
            controller.handler.removeCallbacks(this)
            hoverPending = false
            return false
        }
        // A movement larger than 1 px in either direction counts as an active drag and cancels any
        // pending auto-expand.
        if (offset - 1F > event.y || offset + 1F < event.y) {
            // ドラッグの移動中なので一時抑止
            controller.handler.removeCallbacks(this)
            hoverPending = false
        }
        offset = event.y
        // While a folder hover is pending, no new target is chosen until run() fires or the drag
        // moves.
        if (hoverPending) return false
        // 折り畳み状態などの高速移動を判定する
        val from = getPosition(actionView) ?: return false
        val beforeItem = getItemAt(from - 1)
        val afterItem  = getItemAt(from + 1)
        if (beforeItem != null && beforeItem.isFolder) {
            // リスト上移動でフォルダ上に入った
            val before = listView.findViewHolderForAdapterPosition(from - 1) ?: return false
            // actionView.y is compared against the neighbour's edges, so the hover triggers once
            // the dragged row overlaps the folder row.
            if (actionView.y < before.itemView.bottom) {
                contentView = before.itemView
                // After 2000 ms run() toggles the folder once; a new target waits for the drag to
                // move.
                controller.handler.postDelayed(this, 2000L)
                hoverPending = true
                return false
            }
        }
        if (afterItem != null && afterItem.isFolder) {
            // リスト下移動でフォルダ上に入った
            val after = listView.findViewHolderForAdapterPosition(from + 1) ?: return false
            if (actionView.y + (actionView.bottom - actionView.top) > after.itemView.top) {
                contentView = after.itemView
                controller.handler.postDelayed(this, 2000L)
                hoverPending = true
            }
        }
        return false
    }

    override fun run() {
        val fromView = contentView ?: return
        val actionView = actionView ?: return
        // 折り畳み状態のフォルダを自動展開する
        val to = getPosition(fromView) ?: return
        val item = getItemAt(to) ?: return
        val wasOpen = item.isOpen
        if (wasOpen) {
            val from = getPosition(actionView) ?: return
            if (from < 0) return
            // For a folder with isOpen set, the item is relocated before toggling. This
            // happens only when dragging up, while the target position is still valid.
            if (from > to) {
                relocateItem(actionView, from, to, false)
            }
        }
        val widget = fromView.findViewById<ToggleButton>(R.id.text_tree_image)
        widget.isChecked = !widget.isChecked
        controller.onItemClick(widget)
        // In this path the folder is toggled first, so the relocation runs against the list after
        // that change.
        if (!wasOpen) {
            val from = getPosition(actionView) ?: return
            if (from < 0) return
            relocateItem(actionView, from, to, true)
        }
    }

    override fun getItemAt(position: Int): BookmarkInfo? {
        // 位置からアイテムを取得する
        if (position < 0) return null
        var index = 0
        // The scan is linear and goes over the full list, so every lookup costs O(n) in the total
        // item count, including hidden entries.
        for (it in getList() ?: return null) {
            if (!it.isVisible) continue
            if (index == position) return it
            index += 1
        }
        return null
    }

    override fun getPositionOf(visibilityItem: BookmarkInfo): Int? {
        // アイテムから表示上の位置を取得する
        var index = 0
        for (item in getList() ?: return null) {
            if (!item.isVisible) continue
            // Items are compared with != and so by equals, not by identity. Two equal entries
            // would both report the first one's position.
            if (item != visibilityItem) {
                index += 1
                continue
            }
            return index
        }
        return null
    }

    // アイテムの位置を移動する
    fun relocateItem(view: View, from: Int, to: Int, opening: Boolean): Boolean {
        val listView = controller.listView ?: return false
        val context = controller.context ?: return false
        val items = getList() ?: return false
        val size = items.size
        val item1 = getItemAt(from) ?: return false
        val item2 = getItemAt(to) ?: return false
        val pos1 = getIndexOf(item1) ?: return false
        var pos2 = getIndexOf(item2) ?: return false
        // Moving down onto a folder whose isOpen is false targets the last row of that
        // folder's subtree, so the dragged item lands after the hidden children instead of inside
        // them.
        val posTo = if (!opening && from < to && item2.isFolder && !item2.isOpen) {
            if (pos2 < size - 1) {
                // 折り畳まれたフォルダを飛び越えるので末端に移動する
                var pos = size - 1
                // The subtree ends just before the first following row whose level is not deeper
                // than item2's. If no such row exists, pos stays at size - 1.
                for (i in pos2 + 1 until size) {
                    if (item2.level < items[i].level) continue
                    pos = i - 1
                    break
                }
                pos2 = pos
            }
            to
        } else if (opening && from > to && item2.isFolder && item2.isOpen) {
            pos2 += 1
            to + 1
        } else {
            to
        }

        val list = ArrayList<BookmarkInfo>()
        // levelNow is a level delta, not an absolute level. For example, item1 at level 3 dropped
        // under item2 at level 1 whose isOpen is set gives 1 + 1 - 3 = -1.
        val levelNow = if (from < to || opening) {
            if (item2.isFolder && item2.isOpen) {
                // フォルダを展開している場合は一段深い階層にセットする
                item2.level + 1 - item1.level
            } else {
                item2.level - item1.level
            }
        } else {
            item2.level - item1.level
        }
        // from is a visible position and posTo is also a visible position, so an equal pair means
        // the row stays put and only the levels change.
        if (from == posTo) {
            // 位置が変更されていない場合でもインデントを変更する必要がある
            if (item1.isFolder) {
                // Children are the rows after pos1 that are deeper than item1. They all shift by
                // the same delta so that the relative nesting is kept.
                for (i in pos1 + 1 until items.size) {
                    val it = items[i]
                    if (item1.level >= it.level) break
                    it.level += levelNow
                }
            }
            item1.level += levelNow
        } else {
            if (item1.isFolder) {
                // 除去で後続が詰められるので同じ位置を繰り返し参照する
                val i = pos1 + 1
                // i never advances because removeItemAt(i) shifts the next row into index i; the
                // loop ends only when a row at or above item1's level, or the end of the list,
                // reaches that index.
                while (i < items.size) {
                    val it = items[i]
                    if (item1.level >= it.level) break
                    it.level += levelNow
                    list.add(it)
                    listView.removeItemAt(i)       // フォルダ配下のアイテムを除去
                }
            }
            item1.level += levelNow
            list.add(0, item1)
            listView.removeItemAt(pos1)     // ドラッグアイテムを除去

            // list holds item1 plus its removed descendants, all taken from before pos2, so pos2
            // moves back by list.size - 1. For example, a folder with 2 children dragged down
            // gives list.size 3, and pos2 shrinks by 2.
            if (from < posTo) pos2 -= list.size - 1 // ドラッグ元よりドロップ先が後なので補正
        }

        // 矢印アイコンのインデントを設定する
        val space = view.findViewById<Space>(R.id.text_tree_space)
        val rowHeight = measureRowHeight(context, controller.textSize)
        val imageWidth = rowHeight * item1.level
        val params = space.layoutParams
        params.height = rowHeight
        params.width  = imageWidth
        space.layoutParams = params

        if (from != posTo) {
            // ドロップ先に階層一覧を追加する
            for (it in list) {
                // pos2 is incremented after each insert so that the folder and its children stay
                // contiguous and in their original order.
                listView.insertItem(pos2++, it)
            }
            // 表示を更新する
            listView.signalMoved(from, posTo)
        }
        return true
    }
}
