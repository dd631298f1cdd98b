/*
 * Test helper: starts MainActivity under Robolectric and reads and drives its Compose semantics
 * in every window (dialogs have their own), as a user would see and tap them.
 */
package com.norvolix

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Each call reads the windows afresh, so results reflect the latest frame once idle has run.
 */
object AppScreen {
    /**
     * setup() takes the activity through create, start, resume and visible; idle then lets the
     * first frames draw.
     */
    fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    /** Runs frames, with short pauses so that background work (the update check) can answer. */
    fun idle() = repeat(8) {
        Thread.sleep(5)
        // Each pass advances the main looper's clock by one 16 ms frame. Eight passes make about
        // 128 ms of looper time and 40 ms of real sleep.
        shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS)
    }

    /**
     * Reads the unmerged tree, so texts nested inside clickable cards are found at their own
     * nodes.
     */
    fun texts(): List<String> = nodes(merged = false).flatMap(::labels)

    /** Idles until the text shows, for up to five seconds; true when it does. */
    fun waitFor(text: String): Boolean {
        val end = System.currentTimeMillis() + 5_000
        // Texts are read again on every pass. The check after the loop gives the answer whether
        // the text appeared or time ran out.
        while (text !in texts() && System.currentTimeMillis() < end) idle()
        return text in texts()
    }

    /**
     * first() throws NoSuchElementException when no clickable node has the text, and that fails
     * the test.
     */
    fun click(text: String) = action(text) { it.config[SemanticsActions.OnClick].action!!() }

    /**
     * Nodes are matched by their SetText action, so the label is the field's label text. SetText
     * replaces the whole value, so an empty value clears the field.
     */
    fun type(label: String, value: String) = action(label, SemanticsActions.SetText.name) {
        it.config[SemanticsActions.SetText].action!!(AnnotatedString(value))
    }

    /** Taps the first switch on screen. */
    fun toggle() = act({ SemanticsProperties.ToggleableState in it.config }) {
        it.config[SemanticsActions.OnClick].action!!()
    }

    /**
     * Takes the first toggleable node in the merged tree, the same switch that toggle taps.
     */
    fun isOn() = nodes(merged = true).first { SemanticsProperties.ToggleableState in it.config }
        .config[SemanticsProperties.ToggleableState] == ToggleableState.On

    private fun action(text: String, name: String = SemanticsActions.OnClick.name, run: (SemanticsNode) -> Unit) =
        act({ node -> node.config.any { it.key.name == name } && labels(node).any { text in it } }, run)

    private fun act(match: (SemanticsNode) -> Boolean, run: (SemanticsNode) -> Unit) {
        // Uses the merged tree, where a clickable parent carries both its children's text and its
        // own action.
        run(nodes(merged = true).first(match))
        idle()
    }

    /**
     * Plain texts come first, then content descriptions, then a field's current text. That way an
     * icon-only button is found by its description and a text field by its value.
     */
    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun nodes(merged: Boolean): List<SemanticsNode> {
        // The root views include each dialog window as well as the activity's own window.
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.flatMap { composeViews(windows.getRootView(it)) }.flatMap { view ->
            val owner = view.semanticsOwner
            val root = if (merged) owner.rootSemanticsNode else owner.unmergedRootSemanticsNode
            // Walks the tree one level at a time. Each step collects the children of the previous
            // level, and ifEmpty turns the first empty level into null, which ends the sequence.
            generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
        }
    }

    /**
     * The search goes down through ViewGroups and stops at each Compose root view, whose content
     * it reads through semantics instead.
     */
    private fun composeViews(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
