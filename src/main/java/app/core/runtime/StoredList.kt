/*
 * Exposes a mutable list kept as one JSON string under its key in SharedPreferences. The contents
 * are parsed lazily on first access. Each mutating list method updates the in-memory list, sets
 * dirty and emits on the store's change queue. saveTo then writes JSON only when something changed
 * since the last save.
 */
package app.core.runtime

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.CoreNames
import logging.LogManager

internal class StoredList<T>(
    private val store: PreferenceStore,
    private val key: String,
    private val elementType: Class<T>,
) : PersistedList<T>, SavableEntry {

    /**
     * Builds a Moshi adapter for List<elementType>, created lazily.
     */
    private val adapter: JsonAdapter<List<T>> by lazy {
        store.moshi.adapter(
            Types.newParameterizedType(List::class.java, elementType)
        )
    }
    /**
     * Reads the raw file, not the store's overrides. A missing key or a JSON null gives an empty
     * list through the outer elvis, and a parse error is logged and also gives an empty list.
     */
    private val list: MutableList<T> by lazy {
        store.preferences.getString(key, null)?.let { json ->
            try {
                adapter.fromJson(json)?.toMutableList()
            } catch (e: Exception) {
                LogManager.logger.log(CoreNames.instance.utils, e)
                mutableListOf()
            }
        } ?: mutableListOf()
    }
    /**
     * Set by each mutating list method and cleared once saveTo writes.
     */
    private var dirty = false

    override val size: Int get() = list.size

    override fun get(index: Int): T = list[index]

    override fun add(index: Int, element: T) {
        list.add(index, element)
        markDirty()
    }

    override fun add(element: T): Boolean {
        return list.add(element).also { markDirty() }
    }

    override fun markDirty() {
        dirty = true
        // Emitting lets the store's debounce fold this change into its next commit.
        store.changes.emit(true)
    }

    override fun addAll(index: Int, elements: Collection<T>): Boolean {
        return list.addAll(index, elements).also { markDirty() }
    }

    override fun addAll(elements: Collection<T>): Boolean {
        return list.addAll(elements).also { markDirty() }
    }

    override fun clear() {
        list.clear()
        markDirty()
    }

    override fun iterator(): MutableIterator<T> = list.iterator()

    override fun listIterator(): MutableListIterator<T> = list.listIterator()

    override fun listIterator(index: Int): MutableListIterator<T> = list.listIterator(index)

    override fun removeAt(index: Int): T {
        return list.removeAt(index).also { markDirty() }
    }

    /**
     * Marks dirty even when nothing was removed, which only causes an identical rewrite.
     */
    override fun remove(element: T): Boolean = list.remove(element).also { markDirty() }

    override fun removeAll(elements: Collection<T>): Boolean {
        return list.removeAll(elements).also { markDirty() }
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        return list.retainAll(elements).also { markDirty() }
    }

    override fun set(index: Int, element: T): T {
        return list.set(index, element).also { markDirty() }
    }

    override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> =
        list.subList(fromIndex, toIndex)

    override fun indexOf(element: T): Int {
        return list.indexOf(element)
    }

    override fun isEmpty() = list.isEmpty()

    override fun lastIndexOf(element: T): Int {
        return list.lastIndexOf(element)
    }

    override fun saveTo(editor: SharedPreferences.Editor) {
        // Clean lists leave the editor untouched; applying or committing the editor is the
        // caller's job.
        if (!dirty) return
        // toList serializes a snapshot, so later mutations don't affect this write.
        editor.putString(key, adapter.toJson(list.toList()))
        dirty = false
    }

    override fun contains(element: T): Boolean {
        return list.contains(element)
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        return list.containsAll(elements)
    }

    override fun toString(): String {
        return list.toString()
    }
}
