package app.core.runtime

import j8.h_2
import j8.m_2
import j8.s_2

class DoubleOrLongAdapter(
    private val delegate: h_2<Any>,
) : h_2<Any>() {

    override fun b(reader: m_2): Any? {
        // If it's not a NUMBER, delegate immediately
        if (reader.P() != m_2.c_2.NUMBER) {
            return delegate.b(reader)
        }

        // Numbers with a decimal point become Double, others Long
        val raw = reader.M()
        // For example, 42 reads as Long 42 and 42.0 reads as Double 42.0.
        return if (raw.contains(".")) raw.toDouble() else raw.toLong()
    }

    override fun j(writer: s_2, value: Any?) {
        // Writing is left to the delegate
        delegate.j(writer, value)
    }
}
