package com.norvebex.bookmark.Common

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.bookmark.data.DividerDecoration
import app.bookmark.data.ItemTouchCallback
import app.bookmark.data.LayoutType
import app.bookmark.data.SortListAdapter
import app.bookmark.data.SortListCallbacks
import app.bookmark.data.SortViewHolder

/**
 * RecyclerView whose row binding, moving and drag behaviour come from the SortListCallbacks passed
 * to setLayout. Rows are inflated from the layout id given there.
 */
class SortListView : RecyclerView {
    private var layoutId: Int = 0
    private var decoration: RecyclerView.ItemDecoration? = null
    /**
     * Never null: assigning null to list stores a fresh empty list instead.
     */
    private var itemData: ArrayList<*> = ArrayList<Any>()
    private var callback = SortListCallbacks()
    private var layoutType: LayoutType = LayoutType.NONE

    private var touchEnabled: Boolean = true

    private var adapter: SortListAdapter = SortListAdapter(this)
    private var dragHelper: ItemTouchCallback = ItemTouchCallback(this, 0, 0)

    /**
     * The getter returns the held list itself. Changes made through it appear only after a signal
     * call.
     */
    var list: ArrayList<*>?
        get() = itemData
        set(data) {
            if (data == null)
                itemData = ArrayList<Any>()
            else
                itemData = data
        }

    val itemCount: Int
        get() {
            val size = callback.getItemCount(this)
            // A null count from the callback falls back to the size of the list.
            return size ?: itemData.size
        }


    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    }

    fun setGridLayout(columns: Int, orientation: Int) {
        // Grid mode drops any divider decoration, because only linear mode keeps one.
        setLayoutManager(GridLayoutManager(context, columns, orientation, false))

        val item = decoration
        if (item != null) {
            removeItemDecoration(item)
            decoration = null
        }
        layoutType = LayoutType.GRID
    }

    fun getListDivider(): Drawable? {
        val drawable: Drawable?
        val attrs = intArrayOf(android.R.attr.listDivider)

        val attributes = context.obtainStyledAttributes(attrs)
        drawable = attributes.getDrawable(0)
        // The TypedArray must not be used after recycle, so the drawable is read first.
        attributes.recycle()

        return drawable

    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // While touch is disabled, every event is intercepted and consumed, so child rows and
        // scrolling receive none.
        return if (touchEnabled) {
            super.onInterceptTouchEvent(e)
        } else {
            true
        }
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return if (touchEnabled) {
            super.onTouchEvent(e)
        } else {
            true
        }
    }

    fun setDrag(dirs: Int) {
        dragHelper.setDefaultDragDirs(dirs)
    }

    fun setEnableTouch(touch: Boolean) {
        touchEnabled = touch
    }

    fun setLayoutLinear(d: Drawable?) {
        if (d == null) {
            // The cast selects the ItemDecoration overload, which clears the divider. A plain null
            // would be ambiguous between the two overloads.
            setLayoutLinear(null as? RecyclerView.ItemDecoration)
        } else {
            setLayoutLinear(DividerDecoration(this, d))
        }
    }

    fun signalAllChanged() {
        adapter.notifyDataSetChanged()
    }

    fun signalRemoved(position: Int) {
        adapter.notifyItemRangeRemoved(position, 1)
    }

    fun signalChanged(position: Int) {
        adapter.notifyItemRangeChanged(position, 1)
    }

    fun signalRangeRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)
    }

    fun setLayoutLinear(decorator: RecyclerView.ItemDecoration?) {
        val item = decoration
        if (item != null) {
            removeItemDecoration(item)
            decoration = null
        }
        if (decorator != null) {
            addItemDecoration(decorator)
            decoration = decorator
        }
        setLayoutManager(LinearLayoutManager(context))
        layoutType = LayoutType.LINEAR
    }

    fun signalMoved(from: Int, to: Int) {
        adapter.notifyItemMoved(from, to)
    }

    fun isDragEnabled(): Boolean {
        return callback.isLongPressDragEnabled()
    }

    fun setLayout(
        xml: Int,
        listener: SortListCallbacks
    ) {
        // Each call builds a new adapter and drag helper. layoutId is set first because rows are
        // inflated from it.
        layoutId = xml
        callback = listener
        adapter = SortListAdapter(this)
        dragHelper = ItemTouchCallback(this, 0, 0)
        val touchHelper = ItemTouchHelper(dragHelper)
        touchHelper.attachToRecyclerView(this)
        // ItemTouchHelper is itself an ItemDecoration and draws the dragged row.
        addItemDecoration(touchHelper)
        setLayoutManager(LinearLayoutManager(context))
        setAdapter(adapter)
    }

    /**
     * Changes the data only; call a signal method afterwards so the rows update.
     */
    fun insertItem(position: Int, item: Any?) {
        (itemData as ArrayList<Any?>).add(position, item)
    }

    fun indexOfItem(item: Any?): Int {
        return (itemData as List<Any?>).indexOf(item)
    }

    fun signalInserted(position: Int) {
        adapter.notifyItemRangeInserted(position, 1)
    }

    fun signalRangeChanged(position: Int, count: Int) {
        adapter.notifyItemRangeChanged(position, count)
    }

    public fun createHolder(parent: ViewGroup): SortViewHolder {
        val sortView = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false) ?: View(parent.context)
        // A single drag helper receives click, long-click and touch events for every row.
        sortView.setOnClickListener(dragHelper)
        sortView.setOnLongClickListener(dragHelper)
        sortView.setOnTouchListener(dragHelper)
        return SortViewHolder(sortView)
    }

    public fun bindHolder(
        holder: SortViewHolder,
        position: Int
    ) {
        callback.onBindViewHolder(holder, position)
    }

    public fun handleClick(view: View) {
        callback.onClick(view)
    }

    public fun handleTouch(
        view: View,
        e: MotionEvent
    ): Boolean {
        return callback.onTouch(view, e)
    }

    public fun handleMove(
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return callback.moveItem(this, current,target)
    }

    public fun handleSwipe(holder: RecyclerView.ViewHolder, direction: Int) {
        callback.removeItem(this, holder, direction)
    }

    public fun applyDragState(viewHolder: RecyclerView.ViewHolder?, state: Int) {
        val v = viewHolder?.itemView
        if (v == null) {
            return
        }
        // Idle restores scale and selection; drag enlarges the row by 1.2.
        if (state == ItemTouchHelper.ACTION_STATE_IDLE) {
            v.apply {
                scaleX = 1f
                scaleY = 1f
                isSelected = false
            }
            handleDragEnd(v)
        } else if (state == ItemTouchHelper.ACTION_STATE_DRAG) {
            v.apply {
                scaleX = 1.2f
                scaleY = 1.2f
                if (layoutType == LayoutType.LINEAR) {
                    // In linear mode the row grows from its left edge, so it does not spread past
                    // the left side.
                    pivotX = 0f
                }
                isSelected = true
            }
        }

    }

    public fun handleDragEnd(view: View) {
        callback.onDragEnd(view)
    }

    public fun handleLongClick(view: View): Boolean {
        return callback.onLongClick(view)
    }

    /**
     * Does not notify the adapter; call signalRemoved afterwards.
     */
    public fun removeItemAt(position: Int): Any? {
        return (itemData as ArrayList<Any?>).removeAt(position)
    }

    public fun isSwipeEnabled(): Boolean {
        return callback.isSwipeEnabled()
    }
}
