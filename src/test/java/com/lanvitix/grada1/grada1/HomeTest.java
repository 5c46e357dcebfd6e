/*
 * Tests the launcher's screen, front, and provides helpers that the other test classes import.
 * home() starts the screen through Start.lanzar and pumps the main looper until both spinners
 * hide. siguiente takes the next started intent and checks its class, tocar clicks an adapter row
 * through its adapter view, and desde measures where a slide animation begins. The tests cover the
 * slider's content and movement, the phone list against the tablet grid, which screen each row or
 * play button opens, the categories link, and the redirect to splash on each screen when there is
 * no connection.
 */
package com.lanvitix.grada1.grada1;

import static com.lanvitix.grada1.grada1.Start.abrir;
import static com.lanvitix.grada1.grada1.Start.esperar;
import static com.lanvitix.grada1.grada1.Start.lanzar;
import static com.lanvitix.grada1.grada1.Start.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home screen, started as the launcher starts it, on the stand-in's data (stubs/portal.json). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The launcher's activity with both of its feeds loaded, its main thread held past the second
     * request's start (1 s after the first).
     */
    static Activity home() throws Exception {
        // The 2000 ms hold covers the second request, which starts 1 s after the first, with one
        // second of margin.
        Activity home = lanzar(2000);
        esperar(() -> home.findViewById(R.id.loading_ultimos_videos).getVisibility() == View.GONE
                && home.findViewById(R.id.loading_slide).getVisibility() == View.GONE);
        return home;
    }

    /** The next activity that a screen started, checked and started in its turn. */
    static Intent siguiente(Activity activity, Class<?> esperada) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // read successive starts. When nothing was started it returns null, and the next line
        // throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(esperada.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void tocar(AdapterView<?> lista, int posicion) {
        // A fresh row view from the adapter serves as the clicked view, and the position is passed
        // as both position and id. lista_adaptador's getItemId returns the position in any case.
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
    }

    /** Where an animation starts, in parts of its parent's width: 1 from the right, -1 from the left. */
    static float desde(Animation animacion) {
        Transformation t = new Transformation();
        // The animation is initialized for a 100 by 100 view in a 100 by 100 parent and sampled at
        // time 0. The x translation, value 2 of the 3 by 3 matrix, divided by 100 is the start
        // offset as a share of the parent's width: an entry 100 px to the right gives 1.
        animacion.initialize(100, 100, 100, 100);
        animacion.setStartTime(0);
        animacion.getTransformation(0, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        return m[2] / 100;
    }

    @Test
    public void homeShowsSlidesAndLatestVideos() throws Exception {
        Activity home = home();
        assertEquals("front", home.getClass().getSimpleName());
        ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.view_slide);
        assertEquals(7, flipper.getChildCount());
        assertEquals("Carrera de Suzuka", texto(home.getWindow().getDecorView(), R.id.titula_slide1));
        assertEquals("Motor", texto(home.getWindow().getDecorView(), R.id.categoria_slide1));
        // The wrapper's background is read as a ColorDrawable, so a background of any other
        // drawable type fails the cast before the colour is compared.
        assertEquals(0xFFC62828, ((ColorDrawable) home.findViewById(R.id.wrap_slide1).getBackground()).getColor());
        assertEquals(View.VISIBLE, home.findViewById(R.id.slide).getVisibility());

        ListView lista = (ListView) home.findViewById(R.id.home);
        assertEquals(View.VISIBLE, lista.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.gridview).getVisibility());
        // On a phone all ten latest videos go into the list, and the grid stays gone.
        assertEquals(10, lista.getAdapter().getCount());
        View fila = lista.getAdapter().getView(0, null, lista);
        assertEquals("Final del abierto", texto(fila, R.id.titular));
        assertEquals("Tenis", texto(fila, R.id.categoria));
        // The list sits in the scroll view at the height of all its rows, so every row is laid out.
        esperar(() -> lista.getChildCount() == 10);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletShowsLatestVideosInTwoColumns() throws Exception {
        Activity home = home();
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home).getVisibility());
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals("Carrera de Suzuka", texto(grid.getAdapter().getView(1, null, grid), R.id.titular));
        // Ten items in two columns give rows = (10 + 2 - 1) / 2 = 5, and each cell measures 340,
        // so the height is 5 × 340 = 1700. The expected value has no spacing term, so the grid's
        // vertical spacing must be 0.
        assertEquals(5 * 340, grid.getLayoutParams().height);
        esperar(() -> grid.getChildCount() == 10);
        tocar(grid, 2);
        // Cell 2 holds chapter 6, which opens generico.
        assertEquals(6, siguiente(home, generico.class).getIntExtra("id", 0));
    }

    @Test
    public void withNoConnectionEachScreenOpensSplash() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, helpers.isOnline returns false (netInfo is null) for every
        // screen built after this line.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Class<? extends Activity> pantalla : java.util.Arrays.asList(front.class, categoria.class, generico.class)) {
            // One intent carries both "id" and "slug" so it suits each of the three screens. Each
            // screen must start splash and be finishing.
            Activity activity = Robolectric.buildActivity(pantalla, new Intent().putExtra("id", 1).putExtra("slug", "futbol")).setup().get();
            Intent intent = siguiente(activity, splash.class);
            assertTrue(activity.isFinishing());
            java.util.ArrayList<View> aviso = new java.util.ArrayList<View>();
            // The splash layout must show the no-connection text exactly once.
            abrir(intent).getWindow().getDecorView().findViewsWithText(aviso, "No hay conexión a internet", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, aviso.size());
        }
    }

    @Test
    public void sliderMovesWithButtonsAndSwipes() throws Exception {
        Activity home = home();
        ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.view_slide);
        // Robolectric's ViewAnimator moves without playing animations, so the test reads the
        // pair that the flipper holds after each move: a move back restores the forward pair.
        home.findViewById(R.id.next).performClick();
        // next moves from slide 0 to slide 1. Two prev moves then pass slide 0 and wrap to slide
        // 6, the last of seven, so the flipper wraps in both directions.
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(1, desde(flipper.getInAnimation()), 0.01);
        home.findViewById(R.id.prev).performClick();
        home.findViewById(R.id.prev).performClick();
        assertEquals(6, flipper.getDisplayedChild());
        assertEquals(1, desde(flipper.getInAnimation()), 0.01);

        long t = SystemClock.uptimeMillis();
        // Dragging from x 300 to x 100 moves forward and wraps from slide 6 to slide 0. The
        // reverse drag, from 100 to 300, moves back to slide 6.
        flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
        assertEquals(0, flipper.getDisplayedChild());
        flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 100, 50, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 300, 50, 0));
        assertEquals(6, flipper.getDisplayedChild());
        assertEquals(1, desde(flipper.getInAnimation()), 0.01);
    }

    @Test
    public void slidePlayOpensItsChapter() throws Exception {
        Activity home = home();
        // play2 opens capitulo with chapter 4, and the opened page must come to show that
        // chapter's description.
        home.findViewById(R.id.play2).performClick();
        Intent intent = siguiente(home, capitulo.class);
        assertEquals(4, intent.getIntExtra("id", 0));
        Activity capitulo = abrir(intent);
        esperar(() -> texto(capitulo.getWindow().getDecorView(), R.id.descripcion).equals("Octavos de final: la copa arranca."));
    }

    @Test
    public void tappingARowOpensItsScreenByStreaming() throws Exception {
        Activity home = home();
        ListView lista = (ListView) home.findViewById(R.id.home);
        // Row 0 (id 10) opens capitulo, while rows 1 and 2 (ids 8 and 6) open generico.
        tocar(lista, 0);
        assertEquals(10, siguiente(home, capitulo.class).getIntExtra("id", 0));
        tocar(lista, 1);
        assertEquals(8, siguiente(home, generico.class).getIntExtra("id", 0));
        // Triple doble's video names no streaming, so it is not "Youtube".
        tocar(lista, 2);
        assertEquals(6, siguiente(home, generico.class).getIntExtra("id", 0));
    }

    @Test
    public void playOnARowShowsItsVideo() throws Exception {
        Activity home = home();
        ListView lista = (ListView) home.findViewById(R.id.home);
        // Pressing play on row 1 stores its iframe in helpers and sends the same string to
        // fullscreen as "id". Both checks compare the whole markup, so it must pass through
        // unchanged.
        lista.getAdapter().getView(1, null, lista).findViewById(R.id.play).performClick();
        String watch = "<iframe width=\"560\" height=\"315\" src=\"https://player.vimeo.com/video/8008\" frameborder=\"0\" allowfullscreen></iframe>";
        assertEquals(watch, helpers.getVideo_youtube());
        assertEquals(watch, siguiente(home, fullscreen.class).getStringExtra("id"));
    }

    @Test
    public void categoryLinkListsCategoriesThatOpenTheirScreen() throws Exception {
        Activity home = home();
        home.findViewById(R.id.categorias_home).performClick();
        // The categories screen lists four names, and position 2 must carry the name "Motor" with
        // the slug "motor".
        Activity categorias = abrir(siguiente(home, categorias.class));
        ListView lista = (ListView) categorias.findViewById(R.id.lista_categorias);
        assertEquals(4, lista.getAdapter().getCount());
        tocar(lista, 2);
        Intent intent = siguiente(categorias, categoria.class);
        assertEquals("Motor", intent.getStringExtra("name"));
        assertEquals("motor", intent.getStringExtra("slug"));
    }
}
