/*
 * Robolectric unit tests for the app's helper types: extras maps, random sources, the parcelable
 * ActivityResult, lambda bases and class references. Each test builds its own objects and checks
 * them directly. throughParcel gives the ActivityResult checks a real write-and-read round trip.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import app.extras.DefaultExtras;
import app.function.ClassReference;
import app.function.LambdaBase;
import app.random.CurrentThreadRandomSource;
import app.random.RandomSources;
import app.random.ThreadLocalRandomSource;
import app.result.ActivityResult;

import java.util.Random;

import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {
    /**
     * Minimal one-argument lambda used to check the reported arity and the printed function type.
     */
    static final class Twice extends LambdaBase implements Function1<Integer, Integer> {
        Twice() {
            super(1);
        }

        @Override
        public Integer invoke(Integer x) {
            return x * 2;
        }
    }

    private static ActivityResult throughParcel(ActivityResult result) {
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Rewinding to 0 makes reading start at the first written value rather than at the end of
        // the data.
        parcel.setDataPosition(0);
        ActivityResult back = ActivityResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    @Test
    public void defaultExtrasCopiesEntriesAndStartsEmpty() {
        DefaultExtras first = new DefaultExtras();
        assertTrue(first.map.isEmpty());
        first.map.put("height", 180);
        // The copy takes the entries present now, so the later put of weight must not reach it.
        DefaultExtras copy = new DefaultExtras(first);
        first.map.put("weight", 70);
        assertEquals(Integer.valueOf(180), copy.map.get("height"));
        assertFalse(copy.map.containsKey("weight"));
    }

    @Test
    public void randomSourcesPickProviderAndKeepOneRandomPerThread() throws Exception {
        // Under Robolectric the shared provider is expected to be the current-thread source.
        assertTrue(RandomSources.PROVIDER instanceof CurrentThreadRandomSource);
        ThreadLocalRandomSource source = new ThreadLocalRandomSource();
        Random mine = source.getImpl();
        assertSame(mine, source.getImpl());
        Random[] other = new Random[1];
        // A second thread must get its own Random; join makes its write visible before the
        // assertions.
        Thread thread = new Thread(() -> other[0] = source.getImpl());
        thread.start();
        thread.join();
        assertNotNull(other[0]);
        assertNotSame(mine, other[0]);
    }

    @Test
    public void activityResultGoesThroughParcelAndPrintsItsCode() {
        ActivityResult ok = throughParcel(new ActivityResult(-1, new Intent("app.PICK").putExtra("kg", 70)));
        assertEquals(-1, ok.resultCode);
        assertEquals("app.PICK", ok.data.getAction());
        assertEquals(70, ok.data.getIntExtra("kg", 0));
        // -1 prints as RESULT_OK, 0 as RESULT_CANCELED and any other code, such as 5, as its
        // number; a null Intent survives the parcel as null.
        assertTrue(ok.toString().startsWith("ActivityResult{resultCode=RESULT_OK, data=Intent {"));
        ActivityResult canceled = throughParcel(new ActivityResult(0, null));
        assertNull(canceled.data);
        assertEquals("ActivityResult{resultCode=RESULT_CANCELED, data=null}", canceled.toString());
        assertEquals("ActivityResult{resultCode=5, data=null}", throughParcel(new ActivityResult(5, null)).toString());
        assertEquals(2, ActivityResult.CREATOR.newArray(2).length);
    }

    @Test
    public void lambdaReportsArityAndPrintsFunctionType() {
        Twice twice = new Twice();
        assertEquals(1, twice.getArity());
        assertEquals("Function1<java.lang.Integer, java.lang.Integer>", twice.toString());
    }

    @Test
    public void classReferenceEqualsAndHashesExactlyForSameClass() {
        ClassReference ref = new ClassReference(String.class);
        assertEquals(ref, new ClassReference(String.class));
        assertEquals(ref.hashCode(), new ClassReference(String.class).hashCode());
        assertNotEquals(ref, new ClassReference(Integer.class));
        // A ClassReference never equals the bare Class it wraps.
        assertNotEquals(ref, String.class);
    }
}
