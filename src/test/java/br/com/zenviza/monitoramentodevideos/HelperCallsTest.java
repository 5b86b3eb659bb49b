/*
 * Unit-tests small helper classes under Robolectric by building real Android views from the
 * application context and checking what each helper leaves on them. The tests share no state
 * except that context. They cover binding text and images to views, converting dimensions to
 * pixels and resolving colours, building activity intents, mapping Kotlin classes, creating the
 * topics provider, formatting numbers and setting up HTTP requests.
 */
package br.com.zenviza.monitoramentodevideos;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.javanet.NetHttpTransport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.topics.TopicsProvider;
import app.drawable.DrawableWrapper;
import app.kotlin.jvm.JvmClassMappingKtKt;
import app.navigation.ActivityBuilder;
import app.navigation.ContextHolder;
import app.util.AppUtils;
import app.view.ColorHelper;
import app.view.DimensionValue;
import app.view.ImageSource;
import app.view.TextSource;
import kotlin.jvm.internal.Reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The helper calls the code offers. */
@RunWith(RobolectricTestRunner.class)
public class HelperCallsTest {

    /**
     * Robolectric's application instance, so views and string resources load from the app's own
     * resources without a device.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textSourceShowsLiteralThenResourceElseHidesOrClears() {
        // One TextView is reused through every step, so each assertion sees what the previous call
        // left: a literal set, then replaced by a resource, then hidden, then cleared.
        TextView view = new TextView(context);
        // The empty anonymous bodies create TextSource instances straight from its constructors; a
        // non-null literal is written to the view and the call reports true.
        assertTrue(new TextSource("Olá") {}.setTextOnOrHide(view));
        assertEquals("Olá", view.getText().toString());
        // The resource-id constructor resolves the string through the view's context, so the text
        // becomes the app_name resource.
        TextSource.bindText(new TextSource(R.string.app_name) {}, view);
        assertEquals("Monitoramento de Vídeos", view.getText().toString());
        // A null source returns false and sets the view to GONE instead of touching its text.
        assertFalse(TextSource.bindTextOrHide(null, view));
        assertEquals(View.GONE, view.getVisibility());
        // The cast picks the String constructor over the int one; a null literal leaves the text
        // empty rather than keeping the old value.
        new TextSource((String) null) {}.setTextOn(view);
        assertEquals("", view.getText().toString());
    }

    @Test
    public void imageSourceWrapsMasksOrHides() {
        ImageView view = new ImageView(context);
        ColorDrawable image = new ColorDrawable(Color.RED);
        // With the fifth argument true, the image comes back inside a DrawableWrapper whose
        // intrinsic width is the 40 passed in.
        ImageSource.applyImage(image, 40, null, 100, true, view);
        assertTrue(view.getDrawable() instanceof DrawableWrapper);
        assertEquals(40, view.getDrawable().getIntrinsicWidth());
        // A non-null second drawable with the flag false yields a StateListDrawable combining the
        // two.
        ImageSource.applyImage(image, 40, new ColorDrawable(Color.BLUE), 100, false, view);
        assertTrue(view.getDrawable() instanceof StateListDrawable);
        // With no second drawable and the flag false, the same image instance is set unchanged and
        // the view is made visible.
        ImageSource.applyImage(image, 40, null, 100, false, view);
        assertSame(image, view.getDrawable());
        assertEquals(View.VISIBLE, view.getVisibility());
        // A null image hides the view.
        ImageSource.applyImage(null, 40, null, 100, false, view);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void dimensionAndColorHelpers() {
        // A fresh DimensionValue with no dp set converts to 0 pixels.
        DimensionValue size = new DimensionValue() {};
        assertEquals(0, size.getPixelSize(context));
        size.setDpValue(10);
        float density = context.getResources().getDisplayMetrics().density;
        // The pixel size is 10 dp times the display density, truncated; at density 1.0 this gives
        // 10.
        assertEquals((int) (10 * density), size.getPixelSize(context));

        // An attribute id offset by 1000 does not resolve in the theme, so the fallback 0x123456
        // comes back unchanged.
        assertEquals(0x123456, ColorHelper.resolveColor(null, context, android.R.attr.colorControlHighlight + 1000, 0x123456));
        GradientDrawable fill = new GradientDrawable();
        fill.setColor(Color.RED);
        // The red fill is replaced by colour 0, fully transparent.
        ColorHelper.applyTransparentColor(null, context, fill);
        assertEquals(0, fill.getColor().getDefaultColor());
        TextView view = new TextView(context);
        // The state list's default colour becomes the view's current text colour.
        ColorHelper.applyTextColor(null, view, ColorStateList.valueOf(Color.GREEN));
        assertEquals(Color.GREEN, view.getCurrentTextColor());
    }

    @Test
    public void activityBuilderSetsFlagsOnEveryBuild() {
        // A one-element array lets the anonymous subclass increment a counter that a captured
        // local variable could not change.
        int[] calls = {0};
        ActivityBuilder builder = new ActivityBuilder(context, MainActivityProbe.class) {
            @Override
            public ContextHolder setFlags(int flags) {
                // Only calls with flags equal to -1 are counted; the returned null is never used
                // by the test.
                calls[0] += flags == -1 ? 1 : 0;
                return null;
            }
        };
        builder.putExtra("id", "abc");
        assertNotNull(builder.build());
        builder.build();
        // Two builds give two counted calls, so the flags are applied on every build, not only on
        // the first.
        assertEquals(2, calls[0]);
    }

    @Test
    public void kotlinClassMappingBoxesPrimitives() {
        // A primitive maps to its boxed class, and a reference type maps to itself.
        assertSame(Integer.class, JvmClassMappingKtKt.javaObjectType(Reflection.getOrCreateKotlinClass(int.class)));
        assertSame(String.class, JvmClassMappingKtKt.javaObjectType(Reflection.getOrCreateKotlinClass(String.class)));
        // The Java String class maps to the Kotlin class named kotlin.String.
        assertEquals("kotlin.String", JvmClassMappingKtKt.getKotlinClass(String.class).getQualifiedName());
    }

    @Test
    public void topicsProviderIsNullWithoutTopicsManager() {
        // Without a topics manager in this environment, create returns null instead of throwing.
        assertEquals(null, TopicsProvider.create(context));
    }

    @Test
    public void formatNumberAndRequestHeaders() throws Exception {
        // Thousands are grouped with dots: 1234567 becomes 1.234.567.
        assertEquals("1.234.567", AppUtils.Companion.formatNumber(1234567));
        // The request is built but never executed, so no server has to answer at that address; the
        // initializer runs at build time and sets the headers and the timeout.
        HttpRequest request = new NetHttpTransport()
                .createRequestFactory(AppUtils.Companion.createRequestInitializer(context))
                .buildGetRequest(new com.google.api.client.http.GenericUrl("http://127.0.0.1/"));
        assertEquals(context.getPackageName(), request.getHeaders().get("X-Android-Package"));
        // The read timeout is 30000 ms.
        assertEquals(30000, request.getReadTimeout());
        // Only the presence of the certificate header is checked, not its value.
        assertNotNull(request.getHeaders().get("X-Android-Cert"));
    }

    /** A target class for the intent the builder makes. */
    public static class MainActivityProbe extends android.app.Activity {
    }
}
