package com.lanvitix.grada1.grada1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of the start (README): Robolectric plays Android's launcher. It starts the
 * manifest's MAIN/LAUNCHER activity, lets both feeds load from the web services stand-in, and
 * prints what the home screen shows. Run by: bash stubs/run mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts the activity that an intent names, as Android does. */
    static Activity abrir(Intent intent) throws Exception {
        return abrir(intent, 0);
    }

    /**
     * Starts the activity that an intent names, as Android does, with the main thread held for
     * retenido ms after onCreate, as on a cold start: what other threads post waits until then.
     */
    static Activity abrir(Intent intent, long retenido) throws Exception {
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(clase, intent).create();
        Thread.sleep(retenido);
        return controller.start().postCreate(null).resume().visible().topActivityResumed(true).get();
    }

    /** The launcher's start: the manifest's MAIN/LAUNCHER activity, held as abrir holds it. */
    static Activity lanzar(long retenido) throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        return abrir(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), retenido);
    }

    /** Runs the main thread's work until the condition holds (the feeds load on other threads). */
    static void esperar(java.util.function.BooleanSupplier hecho) throws InterruptedException {
        long fin = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (hecho.getAsBoolean()) return;
            if (System.currentTimeMillis() > fin) throw new AssertionError("the screen did not load");
            Thread.sleep(20);
        }
    }

    static String texto(View padre, int id) {
        return ((TextView) padre.findViewById(id)).getText().toString();
    }

    /** The id of a view of slide n, such as titula_slide3. */
    static int slot(Activity activity, String nombre, int n) {
        return activity.getResources().getIdentifier(nombre + n, "id", activity.getPackageName());
    }

    @Test
    public void start() throws Exception {
        Activity home = lanzar(0);
        ListView lista = (ListView) home.findViewById(R.id.home);
        esperar(() -> lista.getVisibility() == View.VISIBLE && home.findViewById(R.id.slide).getVisibility() == View.VISIBLE);
        System.out.println("== " + home.getClass().getSimpleName() + ": slides");
        View pantalla = home.getWindow().getDecorView();
        for (int n = 1; n <= 9; n++) {
            if (home.findViewById(slot(home, "layout_slide", n)) != null) {
                System.out.println(texto(pantalla, slot(home, "titula_slide", n)) + " | " + texto(pantalla, slot(home, "categoria_slide", n)));
            }
        }
        System.out.println("== latest videos");
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View fila = lista.getAdapter().getView(i, null, lista);
            System.out.println(texto(fila, R.id.titular) + " | " + texto(fila, R.id.categoria));
        }
    }
}
