package com.didi.tools.ultron.loader.elf

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/**
 * Reads the NEEDED entries (the libraries it links against) of an ELF shared library, 32 or 64
 * bit, either byte order.
 */
class ElfParser(file: File) : Closeable {
    private val raf = RandomAccessFile(file, "r")
    private val channel: FileChannel = raf.channel

    private fun read(offset: Long, size: Int, order: ByteOrder): ByteBuffer {
        val buffer = ByteBuffer.allocate(size).order(order)
        var pos = offset
        while (buffer.hasRemaining()) {
            val n = channel.read(buffer, pos)
            if (n < 0) throw IOException("Unexpected end of ELF file")
            pos += n
        }
        buffer.flip()
        return buffer
    }

    @Throws(IOException::class)
    fun parseNeededDependencies(): List<String> {
        val ident = read(0, 16, ByteOrder.LITTLE_ENDIAN)
        if (ident.getInt(0) != 0x464c457f) throw IOException("Not an ELF file")
        val is64 = ident.get(4).toInt() == 2
        val order = if (ident.get(5).toInt() == 2) ByteOrder.BIG_ENDIAN else ByteOrder.LITTLE_ENDIAN
        val header = read(0, if (is64) 64 else 52, order)
        val phOff = if (is64) header.getLong(32) else (header.getInt(28).toLong() and 0xffffffffL)
        val phEntSize = (if (is64) header.getShort(54) else header.getShort(42)).toInt() and 0xffff
        val phNum = (if (is64) header.getShort(56) else header.getShort(44)).toInt() and 0xffff

        class Segment(val type: Int, val offset: Long, val vaddr: Long, val fileSize: Long)

        val segments = (0 until phNum).map { i ->
            val ph = read(phOff + i.toLong() * phEntSize, phEntSize, order)
            if (is64) {
                Segment(ph.getInt(0), ph.getLong(8), ph.getLong(16), ph.getLong(32))
            } else {
                Segment(ph.getInt(0), ph.getInt(4).toLong() and 0xffffffffL,
                    ph.getInt(8).toLong() and 0xffffffffL, ph.getInt(16).toLong() and 0xffffffffL)
            }
        }
        val dynamic = segments.firstOrNull { it.type == PT_DYNAMIC } ?: return emptyList()
        val entrySize = if (is64) 16 else 8
        val needed = ArrayList<Long>()
        var strTab = -1L
        var i = 0L
        while ((i + 1) * entrySize <= dynamic.fileSize) {
            val entry = read(dynamic.offset + i * entrySize, entrySize, order)
            val tag = if (is64) entry.getLong(0) else entry.getInt(0).toLong()
            val value = if (is64) entry.getLong(8) else entry.getInt(4).toLong() and 0xffffffffL
            if (tag == DT_NULL) break
            if (tag == DT_NEEDED) needed.add(value)
            if (tag == DT_STRTAB) strTab = value
            i++
        }
        if (strTab < 0) return emptyList()
        val load = segments.firstOrNull { it.type == PT_LOAD && strTab >= it.vaddr && strTab < it.vaddr + it.fileSize }
            ?: throw IOException("String table outside the loaded segments")
        val strOffset = strTab - load.vaddr + load.offset
        return needed.map { readString(strOffset + it) }
    }

    private fun readString(offset: Long): String {
        val out = StringBuilder()
        var pos = offset
        val one = ByteBuffer.allocate(1)
        while (true) {
            one.clear()
            if (channel.read(one, pos++) < 0) break
            val b = one.get(0).toInt()
            if (b == 0) break
            out.append(b.toChar())
        }
        return out.toString()
    }

    override fun close() {
        channel.close()
        raf.close()
    }

    private companion object {
        const val PT_LOAD = 1
        const val PT_DYNAMIC = 2
        const val DT_NULL = 0L
        const val DT_NEEDED = 1L
        const val DT_STRTAB = 5L
    }
}
