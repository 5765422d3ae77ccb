/*
 * Static helpers shared across the app. They include an instant-app check cached per application
 * context and writers for a parcel layout in which each field is a header int followed by a size
 * that is patched afterwards. There are also sRGB-aware color blending, filter and reduce routines
 * over h3 values driven by a callback, and a retry that drops the binder calling identity. The
 * parcel writers depend on writeHeader and finishHeader being called as a pair around each field's
 * payload.
 */
package app.support;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.WithHint;

import h3.g_2;
import h3.h_2;
import h3.n_2;
import h3.o4_2;
import h3.p4_2;
import h3.q4_2;
import h3.y3_2;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.google.android.gms.common.util.PlatformVersion;

public class ParcelUtils {

    /**
     * Cached result of isInstantApp. It is valid only while the context field below still holds
     * the same application context.
     */
    public static Boolean instantAppCache;

    /**
     * The application context the cached instant app result belongs to.
     */
    public static Context context;

    /**
     * A value already wrapped in q4_2 or p4_2 is returned as is. A Serializable value is wrapped
     * in p4_2, and anything else goes into q4_2. Because null fails every instanceof test, a null
     * argument ends up inside a q4_2.
     */
    public static <T> o4_2<T> wrapForSerialization(@Nullable o4_2<T> dataItem) {
        if (dataItem instanceof q4_2 || dataItem instanceof p4_2) {
            return dataItem;
        } else if (dataItem instanceof Serializable) {
            return new p4_2<>(dataItem);
        } else {
            return new q4_2<>(dataItem);
        }
    }

    /**
     * Returns {@code true} if run in instant app.
     */
    public static synchronized boolean isInstantApp(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        // The cache hit is decided by object identity. A different application context, for
        // example one from another process or a test, clears the cache and recomputes.
        if (ParcelUtils.context != null && instantAppCache != null && ParcelUtils.context == applicationContext) {
            return instantAppCache;
        }
        instantAppCache = null;
        // When PlatformVersion.isAtLeastO() holds, the package manager answers; otherwise presence
        // of the instant apps runtime class decides.
        if (PlatformVersion.isAtLeastO()) {
            instantAppCache = applicationContext.getPackageManager().isInstantApp();
        } else try {
            // Below O the probe uses the class loader of the passed context, not of the
            // application context.
            context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
            instantAppCache = Boolean.TRUE;
        } catch (ClassNotFoundException e) {
            instantAppCache = Boolean.FALSE;
        }
        ParcelUtils.context = applicationContext;
        return instantAppCache;
    }

    /**
     * Appends the short class name and identity hash of the object, or "null".
     */
    public static void appendObjectIdentity(Object object, StringBuilder builder) {
        String text;
        if (object == null) {
            text = "null";
        } else {
            String simpleName = object.getClass().getSimpleName();
            // getSimpleName is empty for anonymous classes. For those, the binary name is stripped
            // of its package, so "app.ui.Foo$1" becomes "Foo$1". The lastDot > 0 test leaves a
            // name without a dot unchanged.
            if (simpleName.length() <= 0) {
                simpleName = object.getClass().getName();
                int lastDot = simpleName.lastIndexOf('.');
                if (lastDot > 0) {
                    simpleName = simpleName.substring(lastDot + 1);
                }
            }
            builder.append(simpleName);
            builder.append('{');
            text = Integer.toHexString(System.identityHashCode(object));
        }
        builder.append(text);
    }

    /**
     * A null bundle writes only the header int, whose upper 16 bits are zero, so no size word
     * follows. When nullable is false, nothing at all is written for a null bundle.
     */
    public static void writeBundle(@NonNull Parcel dest, int header, @Nullable Bundle bundle, boolean nullable) {
        if (bundle == null) {
            if (nullable) dest.writeInt(header | 0);
        } else {
            int headerStartPos = writeHeader(dest, header);
            dest.writeBundle(bundle);
            finishHeader(dest, headerStartPos);
        }
    }

    /**
     * Layout: header, size word, element count, then per element either 0 for null or a size word
     * followed by the element's bytes. The whole array sits inside one size-patched block.
     */
    public static <T extends Parcelable> void writeParcelableArray(@NonNull Parcel dest, int header, @Nullable T[] parcelables, int parcelableFlags, boolean nullable) {
        if (parcelables == null) {
            if (nullable) dest.writeInt(header | 0);
        } else {
            int headerStartPos = writeHeader(dest, header);
            int length = parcelables.length;
            dest.writeInt(length);
            for (int i = 0; i < length; ++i) {
                T parcelable = parcelables[i];
                if (parcelable == null) {
                    dest.writeInt(0);
                } else {
                    // The int written at this position is a placeholder that is overwritten with
                    // the element's byte length. For example, if the element takes 12 bytes, the 1
                    // becomes 12.
                    int blockPosStartPos = dest.dataPosition();
                    dest.writeInt(1);
                    int elementStartPos = dest.dataPosition();
                    parcelable.writeToParcel(dest, parcelableFlags);
                    int elementEndPos = dest.dataPosition();
                    // Write the element size in front of the element
                    dest.setDataPosition(blockPosStartPos);
                    dest.writeInt(elementEndPos - elementStartPos);
                    dest.setDataPosition(elementEndPos);
                }
            }
            finishHeader(dest, headerStartPos);
        }
    }

    /**
     * Setting the upper 16 bits of the header marks that a separate size int follows. The returned
     * position is where the payload starts, and it must be passed unchanged to finishHeader.
     */
    public static int writeHeader(@NonNull Parcel dest, int header) {
        dest.writeInt(header | 0xffff0000);
        // Size placeholder, patched by finishHeader
        dest.writeInt(0);

        return dest.dataPosition();
    }

    /**
     * The size word sits in the 4 bytes just before headerStartPos. For example, with a start of 8
     * and an end of 28, the value 20 is written at offset 4, and the position then returns to 28.
     */
    public static void finishHeader(@NonNull Parcel dest, int headerStartPos) {
        // Patch up the block size now that the block is written
        int headerLimitPos = dest.dataPosition();
        dest.setDataPosition(headerStartPos - 4);
        dest.writeInt(headerLimitPos - headerStartPos);
        dest.setDataPosition(headerLimitPos);
    }

    public static void writeBinder(@NonNull Parcel dest, int header, @Nullable IBinder binder, boolean nullable) {
        if (binder == null) {
            if (nullable) dest.writeInt(header | 0);
        } else {
            int headerStartPos = writeHeader(dest, header);
            dest.writeStrongBinder(binder);
            finishHeader(dest, headerStartPos);
        }
    }

    public static void writeParcelable(@NonNull Parcel dest, int header, @Nullable Parcelable parcelable, int parcelableFlags, boolean nullable) {
        if (parcelable == null) {
            if (nullable) dest.writeInt(header | 0);
        } else {
            int headerStartPos = writeHeader(dest, header);
            parcelable.writeToParcel(dest, parcelableFlags);
            finishHeader(dest, headerStartPos);
        }
    }

    public static void writeString(@NonNull Parcel dest, int header, @Nullable String value, boolean nullable) {
        if (value == null) {
            if (nullable) dest.writeInt(header | 0);
        } else {
            int headerStartPos = writeHeader(dest, header);
            dest.writeString(value);
            finishHeader(dest, headerStartPos);
        }
    }

    /**
     * Standard sRGB decoding of a 0..1 channel into linear light. For example, 0.5 gives about
     * 0.214, while values at or below 0.04045 use the linear segment.
     */
    public static float srgbToLinear(float srgbIn) {
        return (srgbIn <= 0.04045f) ? srgbIn / 12.92f : (float) Math.pow((srgbIn + 0.055f) / 1.055f, 2.4f);
    }

    /**
     * Inverse of srgbToLinear. For example, 0.214 maps back to about 0.5.
     */
    public static float linearToSrgb(float linearIn) {
        return (linearIn <= 0.0031308f) ? linearIn * 12.92f : (float) (Math.pow(linearIn, 1.0f / 2.4f) * 1.055f - 0.055f);
    }

    /**
     * Walks the indices produced by value.s(), skipping those for which value.w is false. The
     * callback receives the element, its index as a g_2, and the array. When result.g() equals
     * keepUndefined, the result built so far is returned at once. By the equals contract, a null
     * keepUndefined never stops the loop.
     */
    public static h3.d_2 filterArray(
            @NonNull h3.d_2 value,
            @NonNull p.d_2 context,
            @NonNull final h_2 executable,
            @Nullable Boolean keepUndefined,
            @Nullable Boolean arrayIsArguments) {
        final h3.d_2 filtered = new h3.d_2();

        Iterator<Integer> it = value.s();
        while(it.hasNext()) {
            int idx = it.next();
            if (!value.w(idx)) {
                continue;
            }
            n_2 result = executable.b(context, Arrays.asList(new n_2[]{value.q(idx), new g_2((double) idx), value}));
            if (result.g().equals(keepUndefined)) {
                return filtered;
            }
            // A null arrayIsArguments keeps every result. Otherwise only results whose g() equals
            // it are stored, each at its original index.
            if (arrayIsArguments == null || result.g().equals(arrayIsArguments)) {
                filtered.v(idx, result);
            }
        }
        return filtered;
    }

    /**
     * Splits both ARGB colors into 0..1 channels, linearizes RGB but not alpha, combines each pair
     * with fraction through s.e_2.a, then re-encodes and packs them. Equal colors return
     * startColor unchanged.
     */
    public static int blendColors(float fraction, int startColor, int endColor) {
        if (startColor == endColor) return startColor;
        // Masking with 0xff after the shift keeps each channel in 0..255 even when the color int
        // is negative because its alpha byte is 0x80 or higher.
        float startA = ((startColor >> 24) & 0xff) / 255.0f;
        float startR = srgbToLinear(((startColor >> 16) & 0xff) / 255.0f);
        float startG = srgbToLinear(((startColor >> 8) & 0xff) / 255.0f);
        float startB = srgbToLinear((startColor & 0xff) / 255.0f);

        float endR = srgbToLinear(((endColor >> 16) & 0xff) / 255.0f);
        float endG = srgbToLinear(((endColor >> 8) & 0xff) / 255.0f);
        float endB = srgbToLinear((endColor & 0xff) / 255.0f);

        float a = s.e_2.a(((endColor >> 24) & 0xff) / 255.0f, startA, fraction, startA);
        float r = s.e_2.a(endR, startR, fraction, startR);
        float g = s.e_2.a(endG, startG, fraction, startG);
        float b = s.e_2.a(endB, startB, fraction, startB);
        // Alpha is never linearized, so it is only rounded and moved to the top byte. For example,
        // 1.0 becomes 255 << 24, which is negative as an int but combines correctly with OR.
        int a_int = Math.round(a * 255.0f) << 24;
        r = linearToSrgb(r) * 255.0f;
        g = linearToSrgb(g) * 255.0f;
        b = linearToSrgb(b) * 255.0f;
        int r_int = Math.round(r) << 16;
        int g_int = Math.round(g) << 8;
        int b_int = Math.round(b);
        return a_int | r_int | g_int | b_int;
    }

    /**
     * The first call runs with the binder caller's identity. Only on SecurityException is the call
     * repeated under this process's own identity. A second SecurityException propagates, and the
     * finally block restores the caller's identity in every case.
     */
    public static <V> V getWithoutCallingIdentity(y3_2<V> supplier) {
        V value;
        try {
            value = supplier.a();
        } catch (SecurityException e) {
            long identity = Binder.clearCallingIdentity();
            try {
                value = supplier.a();
            } finally {
                Binder.restoreCallingIdentity(identity);
            }
        }
        return value;
    }

    @NonNull
    public static n_2 reduceArray(@NonNull h3.d_2 arrayValue,
                              @NonNull p.d_2 context,
                              @NonNull List<n_2> args,
                              boolean forwards) {
        d.c_2.G("reduce", 1, args);
        d.c_2.I("reduce", 2, args);
        n_2 callbackMethod = context.f(args.get(0));
        if (!(callbackMethod instanceof h_2)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        // A second argument supplies the initial value. Without one, the array must have at least
        // one element, because that element becomes the seed.
        n_2 initialValue = null;
        if (args.size() == 2) {
            initialValue = context.f(args.get(1));
            if (initialValue instanceof h3.f_2) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else if (arrayValue.o() == 0) {
            throw new IllegalStateException("Empty array with no initial value error");
        }

        h_2 executable = (h_2) callbackMethod;
        int size = arrayValue.o();
        // Direction is expressed by swapping the index bounds and the step sign, so the same loop
        // serves both directions.
        int earliestIndex = forwards ? 0 : size - 1;
        int latestIndex = forwards ? size - 1 : 0;
        int increment = forwards ? 1 : -1;
        n_2 value = initialValue;

        // Without an initial value, the first element in the walk direction seeds the accumulator,
        // and the loop starts one step further on.
        if (value == null) {
            value = arrayValue.q(earliestIndex);
            earliestIndex += increment;
        }

        // The product stays non-negative while i has not passed latestIndex in either direction.
        // Forwards over 3 elements with no seed, i runs 1 and 2 and stops at 3, since (2-3)*1 < 0.
        // Backwards, i runs 1 and 0 and stops at -1. With an empty array and an initial value, the
        // loop never runs and the initial value is returned.
        for (int i = earliestIndex; (latestIndex - i) * increment >= 0; i += increment) {
            if (!arrayValue.w(i)) {
                continue;
            }
            n_2[] callbackParams = {value, arrayValue.q(i), new g_2((double) i), arrayValue};
            n_2 iterationResult = executable.b(context, Arrays.asList(callbackParams));
            if (iterationResult instanceof h3.f_2) {
                throw new IllegalStateException("Reduce operation failed");
            }
            value = iterationResult;
        }
        return value;
    }

    /**
     * Only fills in a hint when the connection is non-null and the editor has none yet. The
     * nearest WithHint ancestor wins, and the walk stops at the first parent that is not a View.
     * The same connection is returned in every case.
     */
    public static InputConnection setEditorHintFromParent(InputConnection editable, EditorInfo outInfo, View view) {
        if (editable != null && outInfo.hintText == null) {
            ViewParent parent = view.getParent();

            while (parent instanceof View) {
                if (parent instanceof WithHint) {
                    outInfo.hintText = ((WithHint) parent).getHint();
                    return editable;
                }

                parent = parent.getParent();
            }
        }
        return editable;
    }

}
