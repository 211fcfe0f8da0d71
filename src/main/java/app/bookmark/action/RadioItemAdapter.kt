package app.bookmark.action

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import android.widget.ToggleButton
import com.norvebex.bookmark.R

/**
 * ラジオボタン項目一覧
 *
 * @param fragment                   親のダイアログ
 * @param itemList                 項目一覧
 * @property selectedItem            選択項目
 */
class RadioItemAdapter(
    fragment: MessageDialogFragment,
    itemList: ArrayList<String>?,
    val selectedItem: Int
) : BaseAdapter() {
    /**
     * This cast throws if activity is null, so the adapter must be built only while the dialog has
     * a context.
     */
    private val context = fragment.activity as Context
    /**
     * A null list shows as an empty list rather than failing.
     */
    private val mItemList = itemList ?: arrayListOf()

    override fun getCount() = mItemList.size

    override fun getItem(position: Int) = mItemList[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(
        position: Int,
        view: View?, parent: ViewGroup
    ): View {
        var v = view
        if (v == null) {
            // The fallback View has neither child view, so the finds below would fail on it.
            v = LayoutInflater.from(context).inflate(R.layout.dialog_radio_text, parent, false)
                ?: View(context)
        }
        // 項目の表示
        (v.findViewById(R.id.dialog_radio_text) as TextView).also {
            it.text = getItem(position)
            // チェックの表示
            (v.findViewById(R.id.dialog_radio_button) as ToggleButton).also { btn ->
                // 行の高さの1.5倍をボタンのサイズにする
                val size = ( it.lineHeight * 1.5).toInt()
                btn.layoutParams.also {lp ->
                    // ボタンのサイズ変更
                    lp.height = size
                    lp.width = size
                    // ボタンのレイアウトに設定
                    btn.layoutParams = lp
                }
                // 選択項目
                btn.isChecked = (selectedItem == position)
            }
        }
        return v
    }
}
