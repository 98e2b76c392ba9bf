/*
 * Builds a folding tab bar on a LinearLayout. The constructor sets defaults and defers the styled
 * attributes to a pre-draw listener, which calls readAttributes through a. createItemView turns a
 * menu item into a hidden, tinted, square TabIconView, inserts it in order among the children and
 * tracks it in mData. While collapsed, onMeasure forces the bar into a square and stores the side
 * in currentSize, which later item views use for their own size. The selected position survives
 * recreation through SavedState and SavedStateCreator.
 */
package client.yalantis.com.foldingtabbar

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.view.MenuItem
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import app.tabbar.DimenResources
import tabbar.DrawableResources
import app.tabbar.FoldingItemClickListener
import app.tabbar.OnMainButtonClickListener
import tabbar.StyleableResources
import app.tabbar.TabAnimationUpdater
import app.tabbar.TabBarAnimListener
import app.ui.touch.PreDrawListener
import app.tabbar.TabIconView
import app.tabbar.TabItemClickListener

class FoldingTabBar : LinearLayout
{

    var typeMenu: Int = 1

    var onFoldingItemClickListener: FoldingItemClickListener? = null

    var expanded: Boolean = false

    // Child index where createItemView inserts the next item. It starts at 0 and goes up by one
    // after each insert, so items keep menu order and sit ahead of children that were present
    // before them.
    var nextItemIndex: Int = 0

    var selectedItem: TabIconView? = null

    // Written into SavedState.timestamp on save and read back on restore.
    var selectedPosition: Int = 0

    val animationDuration = 500L

    val itemAnimationDuration = 150L

    // Exceeds closeRotation by 45 degrees: 405 is one full turn plus 45.
    val openRotation = 405.0f

    val closeRotation = 360.0f

    val itemOpenRotation = 360.0f

    private val itemCloseRotation = 360.0f

    private val selectionRotation = 360.0f

    // Every view made by createItemView, in creation order.
    var mData = ArrayList<TabIconView>()

    val foldAnimatorSet = AnimatorSet()

    val unfoldAnimatorSet = AnimatorSet()

    val mainImageView
            = ImageView(context)

    val scaleAnimator: ValueAnimator.AnimatorUpdateListener
            = TabAnimationUpdater(this, 0)

    val foldAnimationListener
            = TabBarAnimListener(this, 1)

    val unfoldAnimationListener
            = TabBarAnimListener(this, 0)

    private val menu: MenuBuilder

    // Side length in pixels for new item views. It starts at ftb_size_mini and is replaced each
    // time onMeasure runs while the bar is collapsed.
    var currentSize: Int = 0

    // Padding on all four sides of new item views. The constructor truncates getDimension, while
    // readAttributes later reassigns it with getDimensionPixelSize, which rounds, so 10.6 px
    // becomes 10 and then 11.
    var itemPadding: Int = 0

    var onMainButtonClickListener: OnMainButtonClickListener?
        get() = null
        set(value) {}

    private val itemsPadding: Int
        get() = resources.getDimensionPixelSize(DimenResources.ftb_item_padding)

    // Creates a new SupportMenuInflater on every access.
    private val menuInflater: MenuInflater
        get() = SupportMenuInflater(context)

    // Read from resources on every access; it is the collapsed default side used by the
    // constructor and onMeasure.
    private val sizeDimension: Int
        get() = resources.getDimensionPixelSize(DimenResources.ftb_size_mini)

    // Renamed for the JVM because the property onFoldingItemClickListener already generates a
    // setter with this name and the same parameter type, which would clash.
    @JvmName("setFoldingItemClickListener")
    fun setOnFoldingItemClickListener(listener: FoldingItemClickListener?) {
        onFoldingItemClickListener = listener
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs, 0)
    {
        menu = MenuBuilder(context)

        gravity = Gravity.CENTER

        // Keeps a background already applied from XML by the superclass constructor; only a bar
        // without one gets background_tabbar.
        if ( background == null )
        {
            setBackgroundResource(DrawableResources.background_tabbar)
        }

        val typedArray = context.obtainStyledAttributes(attrs, StyleableResources.FoldingTabBar, 0, 0)

        currentSize = sizeDimension

        itemPadding = context.resources.getDimension(DimenResources.ftb_item_padding).toInt()

        // The styled attributes are applied once the view is about to be drawn
        viewTreeObserver.addOnPreDrawListener(PreDrawListener(this, typedArray))
    }

    // The view starts GONE and is already a child and already in mData when it is returned.
    fun createItemView(menuItem: MenuItem, color: Int): TabIconView
    {
        val itemView = TabIconView(context, null, 0)

        itemView.setImageDrawable(menuItem.icon)

        // SRC_IN keeps the icon's shape, its alpha, and replaces its colours with color.
        itemView.setColorFilter(color, PorterDuff.Mode.SRC_IN)

        itemView.layoutParams = ViewGroup.LayoutParams(currentSize, currentSize)

        itemView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding)

        itemView.visibility = View.GONE

        // The activated state mirrors whether the menu item is checked.
        itemView.isActivated = menuItem.isChecked

        addView(itemView, nextItemIndex)

        itemView.setOnClickListener(TabItemClickListener(this, menuItem, itemView))

        nextItemIndex++

        mData.add(itemView)

        return itemView
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        // The superclass pass runs first so the children get measured; when expanded, its result
        // stands unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if ( !expanded )
        {
            var size = sizeDimension

            val mode = View.MeasureSpec.getMode(widthMeasureSpec)

            val specSize = View.MeasureSpec.getSize(widthMeasureSpec)

            // UNSPECIFIED keeps sizeDimension, EXACTLY takes the spec size and AT_MOST caps at it.
            // With sizeDimension 48 and AT_MOST 40, the bar measures 40 by 40.
            if ( mode != View.MeasureSpec.AT_MOST )
            {
                if ( mode == View.MeasureSpec.EXACTLY )
                {
                    size = specSize
                }
            }
            else
            {
                size = Math.min(size, specSize)
            }

            currentSize = size

            // The width-derived size is used for both sides, so the collapsed bar is square
            // whatever heightMeasureSpec says.
            setMeasuredDimension(size, size)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?)
    {
        // Expects the SavedState made by onSaveInstanceState; its super part goes back to the
        // superclass before the field is read.
        val savedState = state as SavedState

        super.onRestoreInstanceState(savedState.superState)

        selectedPosition = savedState.timestamp
    }

    override fun onSaveInstanceState(): Parcelable
    {
        val superState = super.onSaveInstanceState()!!

        return SavedState(superState).apply { timestamp = selectedPosition }
    }

    class SavedState : View.BaseSavedState
    {
        @JvmField
        var timestamp: Int = 0

        constructor(parcel: Parcel): super(parcel)

        constructor(superState: Parcelable): super(superState)

        override fun writeToParcel(out: Parcel, flags: Int)
        {
            // The int goes after the base state, and SavedStateCreator reads in the same order, so
            // the two must change together.
            super.writeToParcel(out, flags)

            out.writeInt(timestamp)
        }

        companion object
        {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }
    }

    companion object
    {
        @JvmField
        val DEFAULT_VALUE = 0

        // Resets itemPadding from resources first, so an itemPadding attribute overrides it and a
        // missing one leaves the default.
        // The name PreDrawListener calls it by.
        @JvmStatic
        fun a(bar: FoldingTabBar, typedArray: TypedArray) = readAttributes(bar, typedArray)

        @JvmStatic
        fun readAttributes(bar: FoldingTabBar, typedArray: TypedArray)
        {
            bar.itemPadding = bar.itemsPadding

            val mainImageIndex = StyleableResources.FoldingTabBar_mainImage

            if ( typedArray.hasValue(mainImageIndex) )
            {
                typedArray.getResourceId(mainImageIndex, 0)
            }

            val itemPaddingIndex = StyleableResources.FoldingTabBar_itemPadding

            if ( typedArray.hasValue(itemPaddingIndex) )
            {
                bar.itemPadding = typedArray.getDimensionPixelSize(itemPaddingIndex, bar.resources.getDimensionPixelSize(DimenResources.ftb_item_padding))
            }

            val selectionColorIndex = StyleableResources.FoldingTabBar_selectionColor

            if ( typedArray.hasValue(selectionColorIndex) )
            {
                typedArray.getResourceId(selectionColorIndex, 0)
            }
        }
    }

}
