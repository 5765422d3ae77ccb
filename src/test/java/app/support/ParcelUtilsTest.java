/*
 * Checks static helpers in ParcelUtils and the PackageQuery singleton under Robolectric: tagged
 * parcel blocks read back by hand, sRGB conversion and blending, filterArray and reduceArray with
 * lambda callbacks, serialization wrappers, identity retries, editor hints and instant-app checks.
 * Since ParcelUtils keeps the instant-app answer in statics, each test starts by clearing them.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.WithHint;

import h3.d_2;
import h3.f_2;
import h3.g_2;
import h3.h_2;
import h3.n_2;
import h3.o4_2;
import h3.p4_2;
import h3.q4_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class ParcelUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final p.d_2 context = new p.d_2();

    @Before
    public void forgetInstantAppAnswer() {
        ParcelUtils.context = null;
        ParcelUtils.instantAppCache = null;
    }

    @Test
    public void writersLayOutHeaderSizeAndPayload() {
        Parcel parcel = Parcel.obtain();
        // Blocks with ids 5 to 10; the last two write null, first with nullable true, then false.
        ParcelUtils.writeString(parcel, 5, "abc", false);
        Bundle bundle = new Bundle();
        bundle.putInt("k", 7);
        ParcelUtils.writeBundle(parcel, 6, bundle, false);
        ParcelUtils.writeParcelable(parcel, 7, new Point(3, 4), 0, false);
        ParcelUtils.writeParcelableArray(parcel, 8, new Point[] {new Point(1, 2), null}, 0, false);
        ParcelUtils.writeString(parcel, 9, null, true);
        ParcelUtils.writeBinder(parcel, 10, null, false);
        parcel.setDataPosition(0);

        // The header int carries the id in the low 16 bits with the high 16 set, e.g. 0xffff0005;
        // the next int is the payload size.
        int start = header(parcel, 5);
        assertEquals("abc", parcel.readString());
        assertBlockEnds(parcel, start);
        start = header(parcel, 6);
        assertEquals(7, parcel.readBundle(getClass().getClassLoader()).getInt("k"));
        assertBlockEnds(parcel, start);
        start = header(parcel, 7);
        assertEquals(new Point(3, 4), Point.CREATOR.createFromParcel(parcel));
        assertBlockEnds(parcel, start);
        start = header(parcel, 8);
        // Length 2, then each present entry prefixed by its byte size, 8 for a Point's two ints,
        // and 0 for the null entry.
        assertEquals(2, parcel.readInt());
        assertEquals(8, parcel.readInt());
        assertEquals(new Point(1, 2), Point.CREATOR.createFromParcel(parcel));
        assertEquals(0, parcel.readInt());
        assertBlockEnds(parcel, start);
        // A null that may be null leaves its bare header; one that may not leaves nothing.
        assertEquals(9, parcel.readInt());
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
    }

    @Test
    public void colourConversionsAndBlending() {
        // 0.5 maps to about 0.214 and back; tiny values use the linear segment, dividing or
        // multiplying by 12.92, which the tight tolerance checks.
        assertEquals(0.214f, ParcelUtils.srgbToLinear(0.5f), 0.001f);
        assertEquals(0.5f, ParcelUtils.linearToSrgb(0.214f), 0.001f);
        assertEquals(0.02f / 12.92f, ParcelUtils.srgbToLinear(0.02f), 1e-6f);
        assertEquals(0.001f * 12.92f, ParcelUtils.linearToSrgb(0.001f), 1e-6f);

        // Half black, half white gives 0xBC, not 0x80, so blending runs in linear light: 0.5
        // linear returns to sRGB about 0.735, and 0.735 × 255 ≈ 188 = 0xBC.
        assertEquals(0xFFBCBCBC, ParcelUtils.blendColors(0.5f, 0xFF000000, 0xFFFFFFFF));
        // Alpha blends directly: 0x00 and 0xFF at 0.5 give 0x80, while equal red channels stay
        // 0xFF.
        assertEquals(0x80FF0000, ParcelUtils.blendColors(0.5f, 0x00FF0000, 0xFFFF0000));
        assertEquals(0x12345678, ParcelUtils.blendColors(0.3f, 0x12345678, 0x12345678));
    }

    @Test
    public void filterArrayKeepsMatchingResultsAtTheirIndexes() {
        d_2 array = array(1, 0, 3);
        array.v(5, new g_2(4));
        List<Integer> visited = new ArrayList<>();
        h_2 identity = callback(args -> {
            // Records the index, the second argument, and returns the element, the first, so each
            // result's truth is the element's own.
            visited.add((int) ((g_2) args.get(1)).value);
            return args.get(0);
        });

        d_2 truthy = ParcelUtils.filterArray(array, context, identity, null, Boolean.TRUE);
        assertEquals(Arrays.asList(0, 1, 2, 5), visited);
        // Kept elements stay at their indexes, 1 at 0, 3 at 2 and 4 at 5; o() gives 6, one past
        // the highest index, not the count 3.
        assertEquals(6, truthy.o());
        assertTrue(truthy.w(0) && truthy.w(2) && truthy.w(5));
        assertFalse(truthy.w(1));
        // Here o() is also 6; in the FALSE case after it, index 1's falsy 0 ends the walk with
        // only index 0 kept, so o() is 1.
        assertEquals(6, ParcelUtils.filterArray(array, context, identity, null, null).o());
        // A result whose truth equals keepUndefined ends the walk with what was kept so far.
        assertEquals(1, ParcelUtils.filterArray(array, context, identity, Boolean.FALSE, null).o());
    }

    @Test
    public void reduceArrayFoldsBothWaysAndReportsItsErrors() {
        d_2 array = array(1, 2, 3);
        // Joins accumulator and element as acc × 10 + element, so order shows: left to right 1,
        // 12, 123; right to left 3, 32, 321.
        h_2 digits = callback(args -> new g_2(((g_2) args.get(0)).value * 10 + ((g_2) args.get(1)).value));

        assertEquals(123, value(ParcelUtils.reduceArray(array, context, Collections.singletonList(digits), true)));
        assertEquals(321, value(ParcelUtils.reduceArray(array, context, Collections.singletonList(digits), false)));
        // A second list item seeds the fold: 9, 91, 912, 9123.
        assertEquals(9123, value(ParcelUtils.reduceArray(array, context, Arrays.asList(digits, new g_2(9)), true)));
        assertEquals(9, value(ParcelUtils.reduceArray(new d_2(), context, Arrays.asList(digits, new g_2(9)), true)));

        // The list must be a callback plus at most one seed: empty, three items, a number in the
        // callback slot, or an f_2 seed each throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ParcelUtils.reduceArray(array, context, Collections.emptyList(), true));
        assertThrows(IllegalArgumentException.class,
                () -> ParcelUtils.reduceArray(array, context, Arrays.asList(digits, new g_2(1), new g_2(2)), true));
        assertThrows(IllegalArgumentException.class,
                () -> ParcelUtils.reduceArray(array, context, Collections.singletonList(new g_2(1)), true));
        assertThrows(IllegalArgumentException.class,
                () -> ParcelUtils.reduceArray(array, context, Arrays.asList(digits, new f_2()), true));
        // An empty array with no seed throws IllegalStateException, as does a callback that
        // returns an f_2.
        assertThrows(IllegalStateException.class,
                () -> ParcelUtils.reduceArray(new d_2(), context, Collections.singletonList(digits), true));
        assertThrows(IllegalStateException.class,
                () -> ParcelUtils.reduceArray(array, context, Collections.singletonList(callback(args -> new f_2())), true));
    }

    @Test
    public void helpersDoWhatTheirCommentsSay() {
        q4_2<String> plain = new q4_2<>(() -> "x");
        assertSame(plain, ParcelUtils.wrapForSerialization(plain));
        o4_2<String> serializable = new SerializableSupplier();
        // A supplier that is also Serializable is wrapped in p4_2, which still yields its value,
        // and wrapping that p4_2 again returns it unchanged.
        o4_2<String> wrapped = ParcelUtils.wrapForSerialization(serializable);
        assertTrue(wrapped instanceof p4_2);
        assertEquals("s", wrapped.a());
        assertSame(wrapped, ParcelUtils.wrapForSerialization(wrapped));
        assertTrue(ParcelUtils.wrapForSerialization((o4_2<String>) () -> "y") instanceof q4_2);
        assertFalse(ParcelUtils.wrapForSerialization(null) instanceof p4_2);

        int[] calls = {0};
        // The first call throws SecurityException and the second succeeds, so the helper tries
        // again after it; calls ends at 2.
        assertEquals("granted", ParcelUtils.getWithoutCallingIdentity(() -> {
            if (calls[0]++ == 0) throw new SecurityException();
            return "granted";
        }));
        assertEquals(2, calls[0]);
        assertThrows(SecurityException.class, () -> ParcelUtils.getWithoutCallingIdentity(() -> {
            throw new SecurityException();
        }));

        StringBuilder text = new StringBuilder();
        // Null appends 'null'; an object appends its class name, '{' and its hex identity hash
        // with no closing brace, the anonymous class being ParcelUtilsTest$1.
        ParcelUtils.appendObjectIdentity(null, text);
        text.append(' ');
        Object anonymous = new Object() { };
        ParcelUtils.appendObjectIdentity(anonymous, text);
        assertEquals("null ParcelUtilsTest$1{" + Integer.toHexString(System.identityHashCode(anonymous)), text.toString());

        HintFrame layout = new HintFrame();
        FrameLayout middle = new FrameLayout(app);
        EditText field = new EditText(app);
        layout.addView(middle);
        middle.addView(field);
        // The EditText sits inside a FrameLayout inside HintFrame; the helper climbs past the
        // plain frame to the WithHint ancestor, copies 'Name' into hintText and returns the same
        // connection.
        InputConnection connection = new BaseInputConnection(field, false);
        EditorInfo info = new EditorInfo();
        assertSame(connection, ParcelUtils.setEditorHintFromParent(connection, info, field));
        assertEquals("Name", info.hintText.toString());
        EditorInfo noConnection = new EditorInfo();
        assertNull(ParcelUtils.setEditorHintFromParent(null, noConnection, field));
        assertNull(noConnection.hintText);
    }

    @Test
    public void packageQueryAnswersPackageAndInstantAppQuestions() throws Exception {
        PackageQuery query = PackageQueryHolder.getPackageQuery(app);
        assertSame(query, PackageQueryHolder.getPackageQuery(app));
        assertEquals(app.getPackageName(), query.getApplicationInfo(app.getPackageName(), 0).packageName);
        assertEquals(app.getPackageName(), query.getPackageInfo(app.getPackageName(), 0).packageName);
        assertThrows(PackageManager.NameNotFoundException.class, () -> query.getPackageInfo("no.such.app", 0));

        assertFalse(query.isInstantAppCaller());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        // The answer for this application context is kept until the cache is cleared.
        assertFalse(ParcelUtils.isInstantApp(app));
        forgetInstantAppAnswer();
        assertTrue(query.isInstantAppCaller());

        // A calling uid with no package name is not taken as this instant app; once setNameForUid
        // maps it to this package the answer is true.
        ShadowBinder.setCallingUid(Binder.getCallingUid() + 1);
        assertFalse(query.isInstantAppCaller());
        shadowOf(app.getPackageManager()).setNameForUid(Binder.getCallingUid(), app.getPackageName());
        assertTrue(query.isInstantAppCaller());
        ShadowBinder.reset();
    }

    /**
     * Checks the header's id and returns where the block should end: position after the size int
     * plus the size, e.g. 8 + 12 = 20.
     */
    private static int header(Parcel parcel, int id) {
        assertEquals(id | 0xffff0000, parcel.readInt());
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    private static void assertBlockEnds(Parcel parcel, int end) {
        assertEquals(end, parcel.dataPosition());
    }

    private static d_2 array(double... values) {
        d_2 array = new d_2();
        for (int i = 0; i < values.length; i++) array.v(i, new g_2(values[i]));
        return array;
    }

    private static int value(n_2 number) {
        return (int) ((g_2) number).value;
    }

    /**
     * Drops the context from h_2's b so tests write callbacks as lambdas over the argument list.
     */
    private interface Step {
        n_2 apply(List<n_2> args);
    }

    private static h_2 callback(Step step) {
        return new h_2() {
            @Override
            public n_2 b(p.d_2 context, List<n_2> args) {
                return step.apply(args);
            }
        };
    }

    /**
     * Inner, not static, so the constructor can pass the test's app; gives setEditorHintFromParent
     * a WithHint parent reporting 'Name'.
     */
    private final class HintFrame extends FrameLayout implements WithHint {
        HintFrame() {
            super(app);
        }

        @Override
        public CharSequence getHint() {
            return "Name";
        }
    }

    private static final class SerializableSupplier implements o4_2<String>, Serializable {
        @Override
        public String a() {
            return "s";
        }
    }
}
