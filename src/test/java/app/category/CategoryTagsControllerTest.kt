package app.category

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ads.callbacks.CategoryList
import app.binding.CategorySearchBinding
import com.dalnetix.lily.live.R
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CategoryTagsControllerTest {

    private val chess = LiveCategory("7", "Chess", "")

    private val source = object : CategoryRepository {
        override fun getLimit() = 2
        override suspend fun fetchTopCategories() = listOf(chess)
        override suspend fun searchCategories(query: String) = listOf(chess).filter { it.name.contains(query, true) }
    }

    private fun controller(store: CategoryList? = null): CategoryTagsController {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val binding = CategorySearchBinding(
            LinearLayout(activity), LinearLayout(activity), EditText(activity), EditText(activity), ImageView(activity),
            LinearLayout(activity), LinearLayout(activity), LinearLayout(activity), LinearLayout(activity),
            LinearLayout(activity), RecyclerView(activity), HorizontalScrollView(activity), HorizontalScrollView(activity),
            TextView(activity), AppCompatTextView(activity), TextView(activity), TextView(activity), TextView(activity),
            TextView(activity), AppCompatTextView(activity), TextView(activity)
        )
        val prefs = store ?: CategoryList(activity, "twitch_channel_info", "camera", { emptyList() }, { it })
        return CategoryTagsController(
            binding, activity.lifecycleScope, source, prefs,
            CategoryCopy(R.string.twitch_category_title, R.string.twitch_category_hint_camera,
                R.string.twitch_category_search_hint, R.string.twitch_category_none_found, R.string.twitch_category_popular, null),
            CategoryPalette.TWITCH, CategoryOptions(4, false, false), Dispatchers.Unconfined
        ).also { it.initialize() }
    }

    private fun CategoryTagsController.type(text: String): String {
        (binding.edtTag as EditText).setText(text)
        (binding.edtTag as EditText).onEditorAction(KeyEvent.KEYCODE_ENTER)
        return (binding.tvTagsMessage as TextView).text.toString()
    }

    @Test
    fun tagsAreCleanedAndRefusedByTheRules() {
        val c = controller()
        assertEquals("Added as speedrun", c.type("speed run!"))
        assertEquals(listOf("speedrun"), c.selectedTags)
        assertEquals("This tag is already added", c.type("SpeedRun"))
        assertEquals("A tag needs letters or numbers", c.type("!!"))
        assertEquals("A tag can have at most 25 characters", c.type("a".repeat(26)))
        assertEquals("1/10", (c.binding.tvTagsCount as TextView).text.toString())
        repeat(9) { c.type("tag$it") }
        assertEquals(View.GONE, c.binding.edtTag.visibility)
        assertEquals("You can add at most 10 tags", c.type("more"))
    }

    @Test
    fun aSavedSelectionComesBackAsTheLastUsedCategoryWithItsTags() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val store = CategoryList(activity, "twitch_channel_info", "camera", { emptyList() }, { it })
        store.saveTagSelection(listOf("chess"), chess)
        val c = controller(store)
        assertEquals(chess, c.selectedCategory)
        assertEquals(listOf("chess"), c.selectedTags)
        assertEquals("Chess", (c.binding.tvCategoryName as TextView).text.toString())
        assertEquals("Last used", (c.binding.tvCategorySub as TextView).text.toString())
        assertEquals("Change", (c.binding.tvCategoryAction as TextView).text.toString())
    }

    @Test
    fun aSearchListsTheResultsAndPickingARowSelectsItAndClosesTheSearch() {
        val c = controller()
        c.setSearchOpen(true)
        // The search waits for typing to pause, then tells whether anything matched.
        (c.binding.edtCategorySearch as EditText).setText("xyz")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("No category found for \"xyz\"", (c.binding.tvCategorySection as TextView).text.toString())
        (c.binding.edtCategorySearch as EditText).setText("che")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("Results", (c.binding.tvCategorySection as TextView).text.toString())
        val list = c.binding.rvCategoryResults as RecyclerView
        assertEquals(1, c.adapter.itemCount)
        val holder = c.adapter.onCreateViewHolder(list, 0)
        c.adapter.onBindViewHolder(holder, 0)
        holder.itemView.performClick()
        assertEquals(chess, c.selectedCategory)
        assertEquals(View.GONE, c.binding.layoutCategorySearch.visibility)
        assertEquals("Chess", (c.binding.tvCategoryName as TextView).text.toString())
    }
}
