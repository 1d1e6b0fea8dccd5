/*
 * Checks under Robolectric that the generated bindings for the log viewer screen and its row
 * layout inflate, attach to a parent and report missing views. A plain AppCompatActivity supplies
 * the inflater, theme and resources, and a LinearLayout serves as the parent for the attach cases.
 * Resource names are expected under the app's package.
 */
package com.michaelflisar.lumberjack.viewer

import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import com.michaelflisar.lumberjack.viewer.databinding.ActivityLumberjackViewerBinding
import com.michaelflisar.lumberjack.viewer.databinding.LogItemRowBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewerBindingTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * JUnit creates a new test instance for each test method, so every test starts with an empty
     * parent; the child-count and child-index checks rely on this.
     */
    private val parent = LinearLayout(activity)

    @Test
    fun viewerInflatesWithPinnedIdsAndItsMenu() {
        val binding = ActivityLumberjackViewerBinding.inflate(activity.layoutInflater)
        // Each view's root equals the binding's root, so all of these views come from the one
        // inflated tree.
        listOf(binding.appBarLayout, binding.clHeader, binding.etFilter, binding.fastscroller, binding.llFilter,
            binding.pbLoading, binding.rvLogs, binding.spLevel, binding.tilFilter, binding.tvFile, binding.tvInfos)
            .forEach { assertEquals(binding.root, it.rootView) }
        // The toolbar's id is pinned to this exact value.
        assertEquals(0x7f0a03ff, binding.toolbar.id)
        assertEquals("com.quavaren.wallaby:style/Widget.Design.AppBarLayout",
            activity.resources.getResourceName(com.google.android.material.`R$style`.Widget_Design_AppBarLayout))

        ActivityLumberjackViewerBinding.inflate(activity.layoutInflater, parent, true)
        // The first binding was inflated without a parent, so only this second one is attached.
        assertEquals(1, parent.childCount)

        // The popup serves only as a source of an empty Menu to inflate into.
        val menu = PopupMenu(activity, binding.root).menu
        activity.menuInflater.inflate(`R$menu`.lumberjack_viewer_menu, menu)
        assertEquals(6, menu.size())
        assertEquals("Clear log files", menu.findItem(`R$id`.menu_clear_log_files).title)
    }

    @Test
    fun rowInflatesIntoItsParent() {
        val row = LogItemRowBinding.inflate(activity.layoutInflater, parent, true)
        assertEquals(row.root, parent.getChildAt(0))
        listOf(row.tvDate, row.tvNumber, row.tvRow, row.tvType).forEach { assertEquals(row.root, it.parent) }
    }

    @Test
    fun bindNamesTheFirstMissingId() {
        val row = LogItemRowBinding.inflate(activity.layoutInflater, null, false)
        // bind looks views up in a fixed order and names the first one it cannot find. With tvRow
        // removed, that is tvRow. The empty parent lacks every view, so the first one checked,
        // tvDate, is named.
        row.root.removeView(row.tvRow)
        assertEquals("Missing required view with ID: com.quavaren.wallaby:id/tvRow",
            assertThrows(NullPointerException::class.java) { LogItemRowBinding.bind(row.root) }.message)
        assertEquals("Missing required view with ID: com.quavaren.wallaby:id/tvDate",
            assertThrows(NullPointerException::class.java) { LogItemRowBinding.bind(parent) }.message)
    }
}
