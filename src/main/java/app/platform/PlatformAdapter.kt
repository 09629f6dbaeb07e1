/*
 * Groups unrelated small behaviors behind one object whose kind, fixed at construction, picks the
 * variant for crypto lookup, collection creation and toString. The other methods act the same for
 * every kind: they return the argument unchanged, clear a list, point media readers at an asset
 * file descriptor, or rebuild component lists with wrapped factories. The companion's
 * searchSortedRules is a standalone binary search over a byte array of sorted lines.
 */
package app.platform

import android.animation.ValueAnimator
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import com.google.firebase.components.ComponentRegistrar
import java.io.InputStream
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.Provider
import java.util.TreeMap
import javax.crypto.Cipher

class PlatformAdapter(val kind: Int) : A4.b_2, F3.k_2, x1.a_2, c4.m_2, g1.t_2, j1.E_2, o0.d_2, p1.g, x1.c_2 {

    /**
     * Both arguments are ignored, and the instance always has kind 7.
     */
    constructor(values: IntArray, animator: ValueAnimator) : this(7)

    override fun apply(o: Any?): Any? = o

    override fun a(graph: p1.i_2) {}

    /**
     * The argument is cast to a mutable list and emptied in place; anything else, including null,
     * throws.
     */
    override fun b(result: Any?) {
        (result as MutableList<*>).clear()
    }

    override fun c(graph: p1.i_2) {
        graph.j()
    }

    override fun d(code: Int, value: Serializable?) {}

    override fun f() {}

    /**
     * Kind 3 gives a Cipher and every other kind gives a MessageDigest for the named
     * transformation. With a null provider the lookup uses the installed providers, and an unknown
     * name throws.
     */
    override fun g(transformation: String, provider: Provider?): Any =
        when (kind) {
            3 -> if (provider == null) Cipher.getInstance(transformation) else Cipher.getInstance(transformation, provider)
            else -> if (provider == null) MessageDigest.getInstance(transformation) else MessageDigest.getInstance(transformation, provider)
        }

    override fun i(multiFactory: g1.y_2): g1.s_2 =
        g1.B_2(multiFactory.a(g1.i_2::class.java, InputStream::class.java), 1)

    /**
     * Kind 11 gives an insertion-ordered LinkedHashSet; any other kind gives a TreeMap, whose keys
     * must be mutually comparable.
     */
    override fun m(): Any =
        when (kind) {
            11 -> LinkedHashSet<Any?>()
            else -> TreeMap<Any?, Any?>()
        }

    override fun n(): Any = c1.z_2()

    override fun toString(): String =
        when (kind) {
            2 -> "IdentityFunction"
            else -> super.toString()
        }

    override fun q(extractor: MediaExtractor, source: Any) {
        val afd = source as AssetFileDescriptor
        // Passing the start offset and length limits reading to the asset's byte range within the
        // descriptor's file.
        extractor.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    override fun k(retriever: MediaMetadataRetriever, source: Any) {
        val afd = source as AssetFileDescriptor
        retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    @Suppress("UNCHECKED_CAST")
    fun wrapComponents(registrar: ComponentRegistrar): List<J3.c_2> {
        val components = registrar.components as List<J3.c_2>
        val result = ArrayList<J3.c_2>()
        for (component in components) {
            var wrapped = component
            val name = wrapped.a
            // Only named components get their factory wrapped
            if (name != null) {
                val factory = C0.i_2(6, name, wrapped)
                val deps = wrapped.d
                val type = wrapped.f
                val metadata = wrapped.b
                val interfaces = wrapped.c
                wrapped = J3.c_2(name, metadata, interfaces, deps, factory, type)
            }
            result.add(wrapped)
        }
        return result
    }

    companion object {
        /**
         * Binary search over newline-separated, sorted rules for the labels
         * starting at [labelIndex], joined by dots.
         */
        @JvmStatic
        fun searchSortedRules(rules: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            // low and high are byte offsets into rules, not line numbers, and each round compares
            // against the whole line that contains mid.
            var low = 0
            var high = rules.size
            while (low < high) {
                var mid = (low + high) / 2
                // Walks back to the newline before mid; on the first line mid ends at -1, so start
                // is 0.
                while (mid > -1 && rules[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val start = mid + 1
                var end = 1
                // The scan assumes that rules ends with a newline and that each line has at least
                // one byte.
                while (rules[start + end] != '\n'.code.toByte()) {
                    end++
                }
                val lineEnd = start + end
                val ruleLength = lineEnd - start

                var currentLabel = labelIndex
                var expectDot = false
                var labelByte = 0
                var ruleByte = 0
                var compare: Int
                // The labels, joined by a dot (46) between labels, are compared byte by byte,
                // unsigned, against the rule. The loop stops on the first difference, at the
                // rule's end, or when the last label runs out.
                while (true) {
                    val labelValue: Int
                    if (expectDot) {
                        labelValue = 46
                        expectDot = false
                    } else {
                        labelValue = labels[currentLabel][labelByte].toInt() and 0xff
                    }
                    compare = labelValue - (rules[start + ruleByte].toInt() and 0xff)
                    if (compare != 0) {
                        break
                    }
                    ruleByte++
                    labelByte++
                    if (ruleByte == ruleLength) {
                        break
                    }
                    if (labels[currentLabel].size != labelByte) {
                        continue
                    }
                    if (currentLabel == labels.size - 1) {
                        break
                    }
                    currentLabel++
                    expectDot = true
                    // The value is -1 because the dot comparison that follows also increments
                    // labelByte, so the next label starts at 0.
                    labelByte = -1
                }

                if (compare >= 0) {
                    if (compare > 0) {
                        low = lineEnd + 1
                        continue
                    }
                    val ruleRemaining = ruleLength - ruleByte
                    var labelRemaining = labels[currentLabel].size - labelByte
                    for (index in currentLabel + 1 until labels.size) {
                        labelRemaining += labels[index].size
                    }
                    // With labels [a, b] and rule a.b, all three bytes match, both remainders are
                    // 0, and a.b is returned. Leftover label bytes move low up, and leftover rule
                    // bytes move high down to mid.
                    if (labelRemaining >= ruleRemaining) {
                        if (labelRemaining <= ruleRemaining) {
                            return String(rules, start, ruleLength, StandardCharsets.UTF_8)
                        }
                        low = lineEnd + 1
                        continue
                    }
                }
                high = mid
            }
            return null
        }
    }
}
