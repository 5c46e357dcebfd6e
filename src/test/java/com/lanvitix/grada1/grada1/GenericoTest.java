/*
 * Exercises generico, the chapter page, and the screens it leads to. capitulo(id) opens generico
 * with a chapter id and waits for the latest-videos spinner to hide. Tests then check the
 * description, the embed loaded into the WebView, the related list or tablet grid, and the intents
 * started by rows, play buttons, the full-screen button and the logo. An unknown id is tested by
 * reading the page's private task field through reflection and waiting for that AsyncTask to
 * finish. The last two tests build the menu fragment and the video activity on their own.
 */
package com.lanvitix.grada1.grada1;

import static com.lanvitix.grada1.grada1.HomeTest.siguiente;
import static com.lanvitix.grada1.grada1.HomeTest.tocar;
import static com.lanvitix.grada1.grada1.Start.abrir;
import static com.lanvitix.grada1.grada1.Start.esperar;
import static com.lanvitix.grada1.grada1.Start.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chapter page and the screens around it, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class GenericoTest {

    /**
     * Chapter 3's embed markup. The chapter page must load it into its WebView, and its
     * full-screen button must pass it unchanged as "id".
     */
    static final String WATCH_3 = "<iframe width=\"560\" height=\"315\" src=\"https://player.vimeo.com/video/3003\" frameborder=\"0\" allowfullscreen></iframe>";

    /** The chapter page of a chapter, loaded. */
    static Activity capitulo(int id) throws Exception {
        // No hold is passed (abrir uses 0 ms), so the feed's result arrives after resume, and
        // esperar pumps the main looper until the spinner hides.
        Activity generico = abrir(new Intent(RuntimeEnvironment.getApplication(), generico.class).putExtra("id", id));
        esperar(() -> generico.findViewById(R.id.loading_ultimos_videos).getVisibility() == View.GONE);
        return generico;
    }

    @Test
    public void chapterPageShowsDescriptionVideoAndRelated() throws Exception {
        Activity generico = capitulo(3);
        assertEquals("Jornada 3: empate sin goles.", texto(generico.getWindow().getDecorView(), R.id.descripcion));
        WebView web = (WebView) generico.findViewById(R.id.webview);
        // The shadow keeps the last loadDataWithBaseURL call, so contains checks that the embed
        // sits inside the HTML page the screen built around it.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(WATCH_3));
        ListView relacionados = (ListView) generico.findViewById(R.id.home);
        assertEquals(View.VISIBLE, relacionados.getVisibility());
        assertEquals(2, relacionados.getAdapter().getCount());
        assertEquals("Jornada 2", texto(relacionados.getAdapter().getView(0, null, relacionados), R.id.titular));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void tabletGridHoldsAnOddRowOfRelated() throws Exception {
        Activity generico = capitulo(5);
        GridView grid = (GridView) generico.findViewById(R.id.gridview);
        // A single related entry still fills one grid row. setGridViewHeightBasedOnChildren
        // computes rows = (1 + c - 1) / c = 1 for any column count c and adds spacing times max(0,
        // 0) = 0. The grid's height is therefore one cell's measured height, 340.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(340, grid.getLayoutParams().height);
        tocar(grid, 0);
        assertEquals(6, siguiente(generico, generico.class).getIntExtra("id", 0));
    }

    @Test
    public void relatedRowWithNoStreamingOpensTheChapterPage() throws Exception {
        Activity generico = capitulo(5);
        tocar((ListView) generico.findViewById(R.id.home), 0);
        assertEquals(6, siguiente(generico, generico.class).getIntExtra("id", 0));
    }

    @Test
    public void unknownChapterLeavesThePageLoading() throws Exception {
        Activity generico = abrir(new Intent(RuntimeEnvironment.getApplication(), generico.class).putExtra("id", 999));
        // For id 999 the spinner never hides, so the test waits on the page's private "task" field
        // instead. This breaks if that field is renamed or stops holding an AsyncTask.
        java.lang.reflect.Field campo = generico.class.getDeclaredField("task");
        campo.setAccessible(true);
        AsyncTask<?, ?, ?> task = (AsyncTask<?, ?, ?>) campo.get(generico);
        esperar(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // The task has finished, yet the spinner is still visible, so nothing was shown for the
        // unknown id.
        assertEquals(View.VISIBLE, generico.findViewById(R.id.loading_ultimos_videos).getVisibility());
    }

    @Test
    public void relatedRowsOpenTheirScreenAndPlayTheirVideo() throws Exception {
        Activity generico = capitulo(3);
        ListView relacionados = (ListView) generico.findViewById(R.id.home);
        tocar(relacionados, 0);
        // Row 0 (chapter 2) opens capitulo. Row 1's play button starts fullscreen with that row's
        // youtube embed.
        assertEquals(2, siguiente(generico, capitulo.class).getIntExtra("id", 0));
        relacionados.getAdapter().getView(1, null, relacionados).findViewById(R.id.play).performClick();
        assertTrue(siguiente(generico, fullscreen.class).getStringExtra("id").contains("youtube.com/embed/jornada1"));
    }

    @Test
    public void fullscreenButtonShowsTheEmbedFillingTheScreen() throws Exception {
        Activity generico = capitulo(3);
        generico.findViewById(R.id.btn_fullscreen).performClick();
        Intent intent = siguiente(generico, fullscreen.class);
        assertEquals(WATCH_3, intent.getStringExtra("id"));
        WebView web = (WebView) abrir(intent).findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(WATCH_3));
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the full-screen WebView takes its parent's
        // whole height.
        assertEquals(-1, web.getLayoutParams().height);
    }

    @Test
    public void logoOpensHome() throws Exception {
        Activity generico = capitulo(9);
        generico.findViewById(R.id.image_grada).performClick();
        siguiente(generico, front.class);
    }

    @Test
    public void menuShowsItsText() {
        // The fragment needs a FragmentActivity as its host. splash extends ActionBarActivity,
        // which is one, and its onCreate only sets a layout and hides the action bar, so no feed
        // is loaded.
        FragmentActivity activity = Robolectric.buildActivity(splash.class).setup().get();
        menu fragment = new menu();
        Bundle argumentos = new Bundle();
        argumentos.putString(menu.KEY_TEXT, "Portada");
        fragment.setArguments(argumentos);
        // commitNow attaches the fragment at once, so its view exists when the next line reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("Portada", texto(fragment.getView(), R.id.item));
    }

    @Test
    public void videoShowsItsFullScreenLayout() {
        // video is built with no extras, only to check that its layout holds the webview that
        // fullscreen draws into.
        Activity video = Robolectric.buildActivity(video.class).setup().get();
        assertTrue(video.findViewById(R.id.webview) instanceof WebView);
    }
}
