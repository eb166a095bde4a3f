/*
 * Holds static helpers for the locale library and for coroutine, collection and file-writing code.
 * The methods are independent of each other. Two pieces of static state are involved: the cached
 * reflective constructor in lookupConstructor, and the instance that initialize stores on Lingver
 * and getInstance reads back. initialize must succeed once before getInstance is called, and
 * calling initialize a second time throws.
 */
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.res.Configuration;

import com.google.android.gms.internal.fido.b_2;
import com.google.android.gms.internal.measurement.c1_2;

import buffers.ViewModelMovieDetail;

import callbacks.IndexedCallback;

import coroutines.CoroutineTask;
import coroutines.ExceptionHandler;
import coroutines.MovieListAdapter;
import coroutines.ViewBindings;

import dispatch.CancellableResume;

import functions.WatchPartyViewModel;

import handlers.ContextExceptionHandler;

import intrinsics.CoroutineIntrinsics;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.i_2;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.e_2;
import kotlinx.coroutines.channels.g_2;
import kotlinx.coroutines.channels.h_2;
import kotlinx.coroutines.channels.n_2;

import settings.LocalePreferences;

import text.Strings;

import values.UnitValue;

public abstract class a_2
{
    /**
     * Filled on the first invokeDefaultMethod call and reused by every later call.
     */
    public static Constructor lookupConstructor;

    /**
     * Maps a requested capacity and overflow strategy to a concrete channel. For example, (-2,
     * SUSPEND) takes its size from g_2.b. (5, DROP_OLDEST) gives n_2(5, DROP_OLDEST). (0, SUSPEND)
     * gives e_2(0).
     */
    public static kotlinx.coroutines.channels.e_2 createChannel(int capacity, kotlinx.coroutines.channels.BufferOverflow onBufferOverflow, int flags)
    {
        // Bit 2 of the flags means no overflow strategy was passed
        if((flags & 2) != 0)
        {
            onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.SUSPEND;
        }
        kotlinx.coroutines.channels.e_2 channel;
        if(capacity == -2)
        {
            // A non-suspending strategy with capacity -2 ignores the default size and gets a
            // single slot.
            if(onBufferOverflow == kotlinx.coroutines.channels.BufferOverflow.SUSPEND)
            {
                h_2.r.getClass();
                capacity = g_2.b;
                channel = new kotlinx.coroutines.channels.e_2(capacity, null);
            }
            else
            {
                channel = new n_2(1, onBufferOverflow, null);
            }
        }
        else if(capacity == -1)
        {
            if(onBufferOverflow != kotlinx.coroutines.channels.BufferOverflow.SUSPEND)
            {
                // Capacity -1 only accepts SUSPEND and always builds one slot with DROP_OLDEST.
                // For example, (-1, DROP_LATEST) throws here.
                throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
            }
            channel = new n_2(1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST, null);
        }
        else if(capacity == 0)
        {
            if(onBufferOverflow == kotlinx.coroutines.channels.BufferOverflow.SUSPEND)
            {
                channel = new kotlinx.coroutines.channels.e_2(0, null);
            }
            else
            {
                // A zero capacity combined with a dropping strategy is built with one slot, so (0,
                // DROP_OLDEST) becomes n_2(1, DROP_OLDEST).
                channel = new n_2(1, onBufferOverflow, null);
            }
        }
        else if(capacity == Integer.MAX_VALUE)
        {
            // With this capacity the onBufferOverflow argument is ignored.
            channel = new kotlinx.coroutines.channels.e_2(Integer.MAX_VALUE, null);
        }
        else if(onBufferOverflow == kotlinx.coroutines.channels.BufferOverflow.SUSPEND)
        {
            channel = new kotlinx.coroutines.channels.e_2(capacity, null);
        }
        else
        {
            channel = new n_2(capacity, onBufferOverflow, null);
        }
        return channel;
    }

    /**
     * Compares the slice array[offset, offset+length) with list element by element using b_2.a.
     * Size mismatch returns false at once, and a zero length matches an empty list.
     */
    public static final boolean rangeEqualsList(Object[] array, int offset, int length, List list)
    {
        if(length == list.size())
        {
            for(int index = 0; index < length; index++)
            {
                if(!b_2.a(array[offset + index], list.get(index)))
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Prints the slice in list form; for length 2 with elements 1 and 2 the result is "[1, 2]".
     * The capacity guess is length*3+2, so 8 in that example.
     */
    public static final String rangeToString(Object[] array, int offset, int length, Collection collection)
    {
        StringBuilder builder = new StringBuilder((length * 3) + 2);
        builder.append("[");
        for(int index = 0; index < length; index++)
        {
            if(index > 0)
            {
                builder.append(", ");
            }
            Object element = array[offset + index];
            // Identity check, so an array holding its own collection prints a marker instead of
            // recursing through that collection's toString.
            if(element == collection)
            {
                builder.append("(this Collection)");
            }
            else
            {
                builder.append(element);
            }
        }
        builder.append("]");
        String result = builder.toString();
        b_2.e(result, "toString(...)");
        return result;
    }

    /**
     * Zero and negatives throw; 1 is the smallest accepted value.
     */
    public static final void requirePositiveParallelism(int parallelism)
    {
        if(parallelism < 1)
        {
            throw new IllegalArgumentException(Strings.concat("Expected positive parallelism level, but got ", parallelism).toString());
        }
    }

    /**
     * toIndex is exclusive, so toIndex equal to size passes and only larger values throw.
     */
    public static final void checkToIndex(int toIndex, int size)
    {
        if(toIndex > size)
        {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Throws IllegalStateException until initialize has stored an instance.
     */
    public static Lingver getInstance()
    {
        Lingver lingver = Lingver.e;
        if(lingver != null)
        {
            if(lingver != null)
            {
                return lingver;
            }
            b_2.G("instance");
            throw null;
        }
        throw new IllegalStateException("Lingver should be initialized first".toString());
    }

    public static final Locale getPrimaryLocale(Configuration configuration)
    {
        // Only the first entry of the configuration's locale list is returned.
        b_2.h(configuration, "$this$getLocaleCompat");
        Locale locale = configuration.getLocales().get(0);
        b_2.b(locale, "locales.get(0)");
        return locale;
    }

    /**
     * Routes an exception to the handler found under MovieListAdapter.key in the context, or to
     * ViewBindings.handleUncaughtException when there is none.
     */
    public static final void handleCoroutineException(i_2 context, Throwable exception)
    {
        try
        {
            ExceptionHandler handler = (ExceptionHandler) context.c(MovieListAdapter.key);
            if(handler != null)
            {
                ((ContextExceptionHandler) handler).handleException(context, exception);
                return;
            }
        }
        catch(Throwable handlerException)
        {
            // If the handler rethrows the exception it was given, that exception reaches the
            // fallback unchanged. Any other failure is wrapped and combined with the original
            // through kotlin.a_2.a.
            if(exception != handlerException)
            {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                kotlin.a_2.a(runtimeException, exception);
                exception = runtimeException;
            }
            ViewBindings.handleUncaughtException(context, exception);
            return;
        }
        // No handler in the context
        ViewBindings.handleUncaughtException(context, exception);
    }

    /**
     * Builds the instance, registers activity and configuration callbacks on the application, and
     * applies the starting locale.
     */
    public static void initialize(Application app, LocalePreferences settings)
    {
        b_2.h(app, "application");
        if(Lingver.e == null)
        {
            Lingver lingver = new Lingver(settings, new IndexedCallback(14));
            app.registerActivityLifecycleCallbacks(new c1_2(new Lingver$initialize$1(lingver)));
            app.registerComponentCallbacks(new c_2(new Lingver$initialize$2(lingver, app)));
            // When "follow_system_locale_key" is true, lingver.a is applied; otherwise the locale
            // saved in settings is applied.
            lingver.b(app, settings.preferences.getBoolean("follow_system_locale_key", false) ? lingver.a : settings.getLocale());
            // The instance is stored last, so if registration or the first locale step throws,
            // getInstance keeps failing and initialize can be retried.
            Lingver.e = lingver;
            return;
        }
        throw new IllegalStateException("Already initialized".toString());
    }

    /**
     * Calls the body of method as declared in declaringClass on target, skipping any override in
     * target's class.
     */
    public static Object invokeDefaultMethod(Class declaringClass, Method method, Object target, Object[] args) throws Throwable
    {
        Constructor constructor = lookupConstructor;
        if(constructor == null)
        {
            // Private Lookup constructor taking an access mode, -1 grants full access
            constructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, Integer.TYPE);
            constructor.setAccessible(true);
            lookupConstructor = constructor;
        }
        // The access mode -1 lets unreflectSpecial accept declaringClass as the special caller.
        // bindTo fixes target as the receiver.
        return ((MethodHandles.Lookup) constructor.newInstance(declaringClass, -1)).unreflectSpecial(method, declaringClass).bindTo(target).invokeWithArguments(args);
    }

    /**
     * Heuristic: the buffer counts as text unless one of its first 16 code points is a
     * non-whitespace control character.
     */
    public static final boolean isProbablyText(ViewModelMovieDetail buffer)
    {
        b_2.f(buffer, "<this>");
        try
        {
            ViewModelMovieDetail prefix = new ViewModelMovieDetail();
            long byteCount = buffer.size;
            // Copies at most 64 bytes, leaving buffer itself unread; a 10-byte buffer copies all
            // 10.
            buffer.copyTo(prefix, 0L, byteCount > 64 ? 64 : byteCount);
            for(int index = 0; index < 16; index++)
            {
                boolean exhausted = prefix.exhausted();
                if(exhausted)
                {
                    return true;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return are control characters but also whitespace, so
                // they pass this check.
                if(Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint))
                {
                    return false;
                }
            }
            return true;
        }
        catch(EOFException exception)
        {
            // A read that runs out of bytes, for example a multi-byte character cut at the 64-byte
            // limit, is treated as not text.
            return false;
        }
    }

    /**
     * Clears indices fromIndex up to but excluding toIndex; nothing happens when fromIndex is not
     * below toIndex.
     */
    public static final void nullOutRange(int fromIndex, int toIndex, Object[] array)
    {
        b_2.f(array, "<this>");
        while(fromIndex < toIndex)
        {
            array[fromIndex] = null;
            fromIndex++;
        }
    }

    /**
     * NaN is rejected rather than silently becoming 0. Math.round rounds half up, so 2.5 gives 3
     * and -2.5 gives -2, and out-of-range values clamp to the int limits.
     */
    public static int roundToInt(float value)
    {
        if(Float.isNaN(value))
        {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    /**
     * Creates the coroutine, intercepts it and resumes it with UnitValue.VALUE.
     */
    public static final void startCoroutine(CoroutineTask receiver, CoroutineTask completion, WatchPartyViewModel block)
    {
        kotlin.coroutines.c_2 continuation;
        try
        {
            continuation = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutine(receiver, completion, block));
            CancellableResume.resumeCancellable(UnitValue.VALUE, continuation);
        }
        catch(Throwable error)
        {
            // A failure during creation or the first resume is first given to completion and then
            // rethrown to the caller.
            completion.resumeWith(kotlin.b_2.a(error));
            throw error;
        }
    }

    /**
     * Returns normally for any throwable that is not a VirtualMachineError, ThreadDeath or
     * LinkageError.
     */
    public static void rethrowIfFatal(Throwable throwable)
    {
        if(throwable instanceof VirtualMachineError)
        {
            throw (VirtualMachineError) throwable;
        }
        else if(throwable instanceof ThreadDeath)
        {
            throw (ThreadDeath) throwable;
        }
        else if(throwable instanceof LinkageError)
        {
            throw (LinkageError) throwable;
        }
    }

    /**
     * The stream is passed to b_2.j on both paths: with the pending error if the write fails, and
     * with null after a successful write.
     */
    public static void writeBytes(File file, byte[] bytes) throws IOException
    {
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try
        {
            fileOutputStream.write(bytes);
        }
        catch(Throwable error)
        {
            try
            {
                throw error;
            }
            finally
            {
                b_2.j(fileOutputStream, error);
            }
        }
        b_2.j(fileOutputStream, null);
    }

    /**
     * Writes str to the stream in the given charset. Malformed or unmappable characters are
     * replaced rather than reported.
     */
    public static final void writeString(FileOutputStream fileOutputStream, String str, Charset charset) throws IOException
    {
        int position;
        // Strings under 16384 characters are encoded in one piece.
        if(str.length() < 16384)
        {
            byte[] bytes = str.getBytes(charset);
            b_2.e(bytes, "getBytes(...)");
            fileOutputStream.write(bytes);
            return;
        }
        CharsetEncoder encoder = charset.newEncoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPLACE;
        CharsetEncoder replacingEncoder = encoder.onMalformedInput(codingErrorAction).onUnmappableCharacter(codingErrorAction);
        CharBuffer input = CharBuffer.allocate(8192);
        b_2.c(replacingEncoder);
        // Sized to the worst-case byte count for a full chunk. For example, 3.0 bytes per char
        // gives 8192*3 = 24576 bytes.
        ByteBuffer output = ByteBuffer.allocate(8192 * (int) (float) Math.ceil(replacingEncoder.maxBytesPerChar()));
        b_2.e(output, "allocate(...)");
        // Number of characters carried over at the start of the input buffer
        position = 0;
        int start = 0;
        while(start < str.length())
        {
            // Fills the free room after any carried character. With one character carried, 8191
            // new characters fit.
            int min = Math.min(8192 - position, str.length() - start);
            int end = start + min;
            char[] chars = input.array();
            b_2.e(chars, "array(...)");
            str.getChars(start, end, chars, position);
            ((Buffer) input).limit(min + position);
            // The encoder is only told the input has ended on the final chunk, so it can hold a
            // trailing high surrogate until its partner arrives.
            boolean endOfInput = end == str.length();
            CharBuffer charBuffer = input;
            CoderResult result = replacingEncoder.encode(charBuffer, output, endOfInput);
            if(result.isUnderflow())
            {
                fileOutputStream.write(output.array(), 0, output.position());
                int limit = charBuffer.limit();
                // An underflow that leaves a character unread, such as a high surrogate at the end
                // of a chunk, keeps that character for the next pass.
                if(charBuffer.position() != limit)
                {
                    // Move the character left unencoded to the front for the next chunk
                    charBuffer.put(0, charBuffer.get());
                    position = 1;
                }
                else
                {
                    position = 0;
                }
                ((Buffer) charBuffer).clear();
                ((Buffer) output).clear();
                // The next chunk starts where this one ended, so each character is copied exactly
                // once.
                start = end;
            }
            else
            {
                // Any result other than underflow stops the write with an exception.
                throw new IllegalStateException("Check failed.".toString());
            }
        }
    }
}
