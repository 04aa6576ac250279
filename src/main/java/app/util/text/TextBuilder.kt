/*
 * Holds stateless helpers that build strings and StringBuilders from fixed sequences of parts,
 * plus a few small arithmetic and logging helpers. Each method appends its arguments in parameter
 * order with no separators, so callers must put any punctuation inside the string parts. Methods
 * that take an existing StringBuilder change it and return its whole contents, not just the newly
 * added text. No state is shared, and a capacity argument only presizes the buffer and never
 * limits the result.
 */
package app.util.text

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.leanback.widget.GuidedAction
import androidx.recyclerview.widget.RecyclerView
import com.crashlytics.android.core.CodedOutputStream
import com.google.android.exoplayer2.util.Log
import org.xmlpull.v1.XmlPullParser

/**
 * String concatenation and builder helpers.
 */
object TextBuilder {
    /**
     * Ints are appended as decimal text, and capacity is only the starting buffer size; for
     * example, capacity 4 with "a", 12, "b", 3 still gives "a12b3".
     */
    fun concatFive(
        capacity: Int,
        pathPart1: String,
        segIndex: Int,
        pathPart3: String,
        integrityIndex: Int,
    ): String =
        StringBuilder(capacity)
            .append(pathPart1)
            .append(segIndex)
            .append(pathPart3)
            .append(integrityIndex)
            .toString()

    fun joinWithCapacity3(
        capacity: Int,
        part1: String,
        part2: String,
    ): String =
        StringBuilder(capacity)
            .append(part1)
            .append(part2)
            .toString()

    fun joinWithCapacity4(
        capacity: Int,
        part1: String,
        part2: String,
        part3: String,
    ): String =
        StringBuilder(capacity)
            .append(part1)
            .append(part2)
            .append(part3)
            .toString()

    fun appendViewInfo(
        recyclerView: RecyclerView,
        into: StringBuilder,
    ): String {
        // Looks up the declared method exceptionLabel on RecyclerView by reflection, makes it
        // accessible and calls it on the given view, then appends its result; getDeclaredMethod
        // throws NoSuchMethodException if the method is absent.
        into.append(RecyclerView::class.java.getDeclaredMethod("exceptionLabel").apply { isAccessible = true }.invoke(recyclerView))
        return into.toString()
    }

    fun appendSimpleNames(
        clazz: Class<*>,
        into: StringBuilder,
        sep1: String,
        sep2: String,
    ): String {
        // The same simple name is written twice, so a String class with "-" and ";" gives
        // "String-String;".
        into.append(clazz.simpleName)
        into.append(sep1)
        into.append(clazz.simpleName)
        into.append(sep2)
        return into.toString()
    }

    fun concatChar(
        value: String,
        char: Char,
    ): String =
        value + char

    fun concatInt(
        value: String,
        int: Int,
    ): String =
        value + int

    fun concatIntSuffix(
        previous: String,
        newIndex: Int,
        suffix: String,
    ): String =
        previous + newIndex + suffix

    fun concatLong(
        value: String,
        long: Long,
    ): String =
        value + long

    fun concatUri(
        value: String,
        uri: Uri,
    ): String =
        value + uri

    /**
     * The fragment is rendered through its own toString.
     */
    fun concatFragment(
        head: String,
        fragment: Fragment,
        tail: String,
    ): String =
        head + fragment + tail

    fun concat(
        value: String,
        value1: String,
    ): String =
        value + value1

    fun concat3(
        value: String,
        value1: String,
        value2: String,
    ): String =
        value + value1 + value2

    fun appendIntAndText(
        into: StringBuilder,
        int: Int,
        text: String,
    ): String {
        into.append(int)
        into.append(text)
        return into.toString()
    }

    fun appendTwo(
        into: StringBuilder,
        textA: String?,
        textB: String?,
    ): String {
        // A null argument is appended as the four characters "null" rather than being skipped.
        into.append(textA)
        into.append(textB)
        return into.toString()
    }

    fun appendList(
        into: StringBuilder,
        something: List<*>,
        anotherThing: String,
    ): String {
        // The list is rendered through its toString, for example "[1, 2]", before the trailing
        // text.
        into.append(something)
        into.append(anotherThing)
        return into.toString()
    }

    fun appendBoolean(
        into: StringBuilder,
        boolean: Boolean,
        anotherThing: String,
    ): String {
        into.append(boolean)
        into.append(anotherThing)
        return into.toString()
    }

    fun appendParserPosition(
        parser: XmlPullParser,
        into: StringBuilder,
        message: String,
    ): String {
        // Puts the parser's current position description before the message, so the reported text
        // points at where parsing stood.
        into.append(parser.positionDescription)
        into.append(message)
        return into.toString()
    }

    fun newStringBuffer(value: String): StringBuffer =
        StringBuffer().append(value)

    fun builderWithCapacity(
        capacity: Int,
        value: String,
        value1: String,
        value2: String,
        suffix: String,
    ): StringBuilder =
        StringBuilder(capacity)
            .append(value)
            .append(value1)
            .append(value2)
            .append(suffix)

    fun newBuilderMixed(
        prefix: String,
        int0: Int,
        mid: String,
        int1: Int,
        suffix: String,
    ): StringBuilder =
        StringBuilder()
            .append(prefix)
            .append(int0)
            .append(mid)
            .append(int1)
            .append(suffix)

    // Builds the action and fails with the given expression text if the builder returned null
    fun addGuidedAction(
        builder: GuidedAction.Builder,
        expression: String,
        actions: MutableList<GuidedAction>,
    ) {
        val action = builder.build() ?: throw IllegalStateException("$expression must not be null")
        // The action is added only after build succeeds, so the list stays unchanged when the
        // exception is thrown.
        actions.add(action)
    }

    fun computeSizeSum(
        tag: Int,
        a: Int,
        b: Int,
        c: Int,
    ): Int {
        // Adds three sizes that were already computed to the encoded size of the tag; the sum is
        // not checked for Int overflow.
        return CodedOutputStream.computeTagSize(tag) + a + b + c
    }

    fun lengthPlus(
        substring: String?,
        subPrefix: Int,
    ): Int =
        substring.toString().length + subPrefix

    fun buildFourParts(
        capacity: Int,
        contentType: String,
        slash: String,
        extensionType: String,
        rest: String,
    ): String =
        StringBuilder(capacity)
            .append(contentType)
            .append(slash)
            .append(extensionType)
            .append(rest)
            .toString()

    fun newBuilderFrom(requestLog: String): StringBuilder =
        StringBuilder().append(requestLog)

    fun newBuilderWithIntSuffix(
        prefix: String,
        minLogLevel: Int,
        tail: String,
    ): StringBuilder =
        StringBuilder()
            .append(prefix)
            .append(minLogLevel)
            .append(tail)

    fun newBuilderConcat(
        a: String,
        b: String,
    ): StringBuilder =
        StringBuilder().append(a).append(b)

    fun logWarning(
        tag: String,
        msg: String,
        message: String,
    ) {
        // The message argument is passed as the log tag, and tag plus msg becomes the logged text.
        Log.w(message, tag + msg)
    }

    fun scaleAndOffset(
        crop: Int,
        width: Int,
        bitmapW: Int,
        pd: Int,
    ): Int = width * crop / bitmapW + pd
}
