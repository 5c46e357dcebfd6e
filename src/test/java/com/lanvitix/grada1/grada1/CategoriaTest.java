/*
 * Drives the category screen through Robolectric. categoria(name, slug) opens it with the extras
 * that categorias sends and waits for the latest-videos spinner to hide. Each test then reads the
 * slider, the horizontal collection strip and the video list, or taps a row, cell or logo and
 * checks the activity the screen started next. The helpers for opening, waiting and reading text
 * come from Start, and those for tapping and reading the next intent come from HomeTest. One test
 * follows a collection into its own screen and checks that the screen loads the chapter named by
 * primer_capitulo_id.
 */
package com.lanvitix.grada1.grada1;

import static com.lanvitix.grada1.grada1.HomeTest.siguiente;
import static com.lanvitix.grada1.grada1.HomeTest.tocar;
import static com.lanvitix.grada1.grada1.Start.abrir;
import static com.lanvitix.grada1.grada1.Start.esperar;
import static com.lanvitix.grada1.grada1.Start.texto;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The category screen and the collections it opens, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class CategoriaTest {

    /**
     * categoria as categorias opens it, with its three feeds loaded, its main thread held past the
     * last request's start (2 s after the first).
     */
    static Activity categoria(String name, String slug) throws Exception {
        // The 3000 ms hold leaves one second of margin past the last request, which starts 2 s
        // after the first.
        Activity categoria = abrir(new Intent(RuntimeEnvironment.getApplication(), categoria.class)
                .putExtra("name", name).putExtra("slug", slug), 3000);
        // Only the latest-videos spinner is awaited. The asserts on slides and collections rely on
        // their feeds having been posted during the hold.
        esperar(() -> categoria.findViewById(R.id.loading_ultimos_videos).getVisibility() == View.GONE);
        return categoria;
    }

    @Test
    public void categoryShowsItsSlidesCollectionsAndVideos() throws Exception {
        Activity categoria = categoria("Fútbol", "futbol");
        assertEquals("Fútbol", texto(categoria.getWindow().getDecorView(), R.id.title_collection));
        assertEquals(3, ((ViewFlipper) categoria.findViewById(R.id.view_slide)).getChildCount());
        assertEquals("Octavos de final", texto(categoria.getWindow().getDecorView(), R.id.titula_slide1));
        assertEquals(View.GONE, categoria.findViewById(R.id.loading_slide).getVisibility());

        TwoWayView coleccion = (TwoWayView) categoria.findViewById(R.id.lvItems);
        assertEquals(TwoWayView.Orientation.HORIZONTAL, coleccion.getOrientation());
        assertEquals(2, coleccion.getAdapter().getCount());
        // The strip's first cell takes its title from the collection's "categoria" text, which is
        // also the extra that collection later uses as its title.
        assertEquals("Liga 2026", texto(coleccion.getAdapter().getView(0, null, coleccion), R.id.categoria_collection));
        assertEquals(View.GONE, categoria.findViewById(R.id.loading_collections).getVisibility());

        ListView lista = (ListView) categoria.findViewById(R.id.home);
        assertEquals(4, lista.getAdapter().getCount());
        assertEquals("Octavos de final", texto(lista.getAdapter().getView(0, null, lista), R.id.titular));
    }

    @Test
    public void collectionOpensWithItsFirstChapter() throws Exception {
        Activity categoria = categoria("Fútbol", "futbol");
        // Tapping the first collection must start collection with id 100, "Liga 2026" as
        // "categoria" and 1 as primer_capitulo_id. The page then shows chapter 1's description
        // because collection puts primer_capitulo_id into "id" before generico loads it.
        tocar((TwoWayView) categoria.findViewById(R.id.lvItems), 0);
        Intent intent = siguiente(categoria, collection.class);
        assertEquals(100, intent.getIntExtra("id", 0));
        assertEquals("Liga 2026", intent.getStringExtra("categoria"));
        assertEquals(1, intent.getIntExtra("primer_capitulo_id", 0));

        Activity coleccion = abrir(intent);
        esperar(() -> coleccion.findViewById(R.id.loading_ultimos_videos).getVisibility() == View.GONE);
        assertEquals("Jornada 1: el primer partido.", texto(coleccion.getWindow().getDecorView(), R.id.descripcion));
        ListView relacionados = (ListView) coleccion.findViewById(R.id.home);
        assertEquals(2, relacionados.getAdapter().getCount());
        assertEquals("Jornada 3", texto(relacionados.getAdapter().getView(0, null, relacionados), R.id.titular));
    }

    @Test
    public void categoryRowsOpenTheirScreenAndPlayTheirVideo() throws Exception {
        Activity categoria = categoria("Motor", "motor");
        ListView lista = (ListView) categoria.findViewById(R.id.home);
        tocar(lista, 0);
        // The screen a row opens depends on its entry. In the Motor list, row 0 (id 8) goes to
        // generico and row 1 (id 7) goes to capitulo.
        assertEquals(8, siguiente(categoria, generico.class).getIntExtra("id", 0));
        tocar(lista, 1);
        assertEquals(7, siguiente(categoria, capitulo.class).getIntExtra("id", 0));
        // Pressing play stores the row's embed in helpers' static video_youtube and starts
        // fullscreen with that same string as "id", so the two must be equal.
        lista.getAdapter().getView(1, null, lista).findViewById(R.id.play).performClick();
        assertEquals(helpers.getVideo_youtube(), siguiente(categoria, fullscreen.class).getStringExtra("id"));
        assertEquals(true, helpers.getVideo_youtube().contains("youtube.com/embed/monza"));
    }

    @Test
    public void rowWithNoStreamingOpensTheChapterPage() throws Exception {
        // Baloncesto's first entry names no streaming, so its chapter id 6 goes to generico. The
        // next test checks the same thing for the tablet grid.
        Activity categoria = categoria("Baloncesto", "baloncesto");
        tocar((ListView) categoria.findViewById(R.id.home), 0);
        assertEquals(6, siguiente(categoria, generico.class).getIntExtra("id", 0));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletCellWithNoStreamingOpensTheChapterPage() throws Exception {
        Activity categoria = categoria("Baloncesto", "baloncesto");
        tocar((GridView) categoria.findViewById(R.id.gridview), 0);
        assertEquals(6, siguiente(categoria, generico.class).getIntExtra("id", 0));
    }

    @Test
    public void logoOpensHome() throws Exception {
        Activity categoria = categoria("Tenis", "tenis");
        // No extras are checked here; siguiente itself fails if the started activity is not front.
        categoria.findViewById(R.id.image_grada).performClick();
        siguiente(categoria, front.class);
    }
}
