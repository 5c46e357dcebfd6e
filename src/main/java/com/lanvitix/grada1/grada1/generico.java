/*
 * Shows one episode fetched from a web service by the numeric id in the launching intent, plus its
 * related items. onCreate checks connectivity and sends the user to splash when offline; otherwise
 * it starts Task. Task downloads the JSON on a background thread into the shared response field,
 * which onPostExecute reads on the UI thread. That step sets the description, embeds the first
 * video's markup in a WebView a third of the screen tall, and turns related items into entries.
 * Tablets get a two-column grid and other devices a list; each cell has a play button, and tapping
 * a cell opens a screen chosen by its video's streaming field.
 */
package com.lanvitix.grada1.grada1;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class generico extends ActionBarActivity {

    /**
     * Filled only in onPostExecute, one entry per related item, and handed to the grid or list
     * adapter. It is never cleared here, and Task is started once per onCreate.
     */
    private ArrayList<lista_entrada> entradas = new ArrayList<lista_entrada>();
    /**
     * Started once from onCreate, with the episode id as its only parameter.
     */
    private Task task;
    private WebView mWebView;
    /**
     * Written by Task on its background thread and read in onPostExecute on the UI thread. Because
     * it starts as an empty object, a failed request or parse leaves no "data" key, so the first
     * lookup in onPostExecute throws JSONException and its catch ends the work.
     */
    private JSONObject response = new JSONObject();
    private String carga="";
    /**
     * Intent extras; the "id" int in them selects the episode to fetch.
     */
    private Bundle extras = null;
    /**
     * Hidden once data arrives, though it still receives a click listener at that point.
     */
    private Button btn_fullscreen;
    private LinearLayout layout_datos = null;
    private RelativeLayout menu_pop = null;
    private ScrollView scrollView = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generico);
        // When offline, this screen finishes and opens splash, so no request is made.
        if(!helpers.isOnline(this)){
            Intent intent = new Intent(this, splash.class);
            finish();
            startActivity(intent);
        }else{
            String id;
            scrollView = (ScrollView) this.findViewById(R.id.scroll);
            extras = getIntent().getExtras();
            // getInt returns 0 when "id" is absent, so the request would then use "0". The int is
            // turned into text because it is appended to the service path.
            id = String.valueOf(extras.getInt("id"));
            // An AsyncTask instance can execute only once, so a new Task is created for this
            // launch.
            task = new Task();
            task.execute(id);

            // Tapping the header image opens front, and the categories label opens categories.
            ImageView im = (ImageView) findViewById(R.id.image_grada);
            im.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(generico.this, front.class);
                    startActivity(i);
                }
            });

            TextView categoria = (TextView) findViewById(R.id.categorias_home);

            categoria.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(generico.this, categorias.class);
                    startActivity(i);
                }
            });
            // These views are looked up after the Task starts, but onPostExecute is delivered on
            // the UI thread only after onCreate returns, so the fields are set before it uses
            // them.
            getSupportActionBar().hide();
            menu_pop = (RelativeLayout) this.findViewById(R.id.menu_pop);
            layout_datos = (LinearLayout) this.findViewById(R.id.layout_datos);
            mWebView = (WebView) findViewById(R.id.webview);
            scrollView = (ScrollView) this.findViewById(R.id.scroll);
            btn_fullscreen = (Button)this.findViewById(R.id.btn_fullscreen);
        }
    }

    /**
     * Opens fullscreen with the video id last stored through helpers.setVideo_youtube, so callers
     * must store the id first, as both play-button listeners do.
     */
    public void IrAYoutube(){
        Intent intent = new Intent(this, fullscreen.class);
        intent.putExtra("id", helpers.getVideo_youtube());
        startActivity(intent);
    }

    /**
     * Forwards the pause to the WebView so its page processing stops while the activity is not in
     * front.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    /**
     * Fetches the episode JSON off the UI thread and then builds the screen from it. The Boolean
     * result is not consulted, because onPostExecute works only from the response field.
     */
    private class Task extends AsyncTask<String, Integer, Boolean> {



        /**
         * Takes the id as the first parameter. I/O and JSON errors are only printed, which leaves
         * response unchanged.
         */
        protected Boolean doInBackground(String... params) {
            final String id = params[0];
            try{
                // The id is appended to the episode service path; for example, id 42 gives a path
                // ending in capitulo/42.
                String url = "http://www.tvportal.example/webservices/capitulo/"+id;
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                httpGet.setHeader("content-type", "application/json");
                httpGet.setHeader("Accept", "utf-8");


                // Blocking network call, allowed here because doInBackground runs on a worker
                // thread.
                HttpResponse resp = httpClient.execute(httpGet);
                // The whole body is read as one string and parsed in one step; a body that is not
                // a JSON object throws JSONException.
                String respStr = EntityUtils.toString(resp.getEntity());

                response = new JSONObject(respStr);

            }catch(IOException e){
                e.printStackTrace();
            }catch(JSONException e){
                e.printStackTrace();
            }

            // Always null, and onPostExecute ignores it.
            return null;
        }
        /**
         * Runs on the UI thread after the fetch. Any missing key or malformed JSON throws
         * JSONException, which skips the rest of the method, including hiding the loading
         * indicator.
         */
        protected void onPostExecute(final Boolean success) {

            try{
                // One drawable is shared by every cell, both as the placeholder while an image
                // loads and as the image shown on error.
                final Drawable image_default = getResources().getDrawable(R.drawable.sin_imagen);

                final JSONObject data = response.getJSONObject("data");
                // Read before the length check, so a "data" object without "relacionados" fails
                // here before anything is shown.
                final JSONArray relacionados = data.getJSONArray("relacionados");
                //Recopilamos los datos solicitados
                if(data.length()>0){

                    // The description is the episode's post_content, set as plain text.
                    TextView descripcion = (TextView) findViewById(R.id.descripcion);
                    descripcion.setText(data.getString("post_content"));


                    data.getJSONArray("videos").getJSONObject(0).getString("streaming");
                    // The first video's "watch" value is placed unescaped inside the page body
                    // below, so it is rendered as HTML. An empty videos array throws here.
                    final String youtube = data.getJSONArray("videos").getJSONObject(0).getString("watch");

                    WebSettings settings = mWebView.getSettings();

                    // JavaScript is on for whatever the embedded markup runs, and file access is
                    // off. setPluginState is called only above ECLAIR_MR1 because that method
                    // exists from API 8 on.
                    settings.setJavaScriptEnabled(true);
                    settings.setAllowFileAccess(false);

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                        settings.setPluginState(WebSettings.PluginState.ON);
                    }

                    // Screen metrics come from the application resources; only heightPixels is
                    // used.
                    DisplayMetrics display = getApplication().getResources().getDisplayMetrics();
                    // Zero margin and padding on the body let the embedded content reach the
                    // WebView edges.
                    String html = "";
                    html += "<html><body style=\"margin:0; padding:0;\">";
                    html += youtube;
                    html += "</body></html>";


                    // The height is set to one third of the screen height before loading; for
                    // example, a 1920-pixel-tall screen gives a 640-pixel WebView.
                    mWebView.getLayoutParams().height = display.heightPixels/3;

                    // A WebChromeClient lets the page use features, such as JavaScript dialogs,
                    // that a WebView without one ignores.
                    mWebView.setWebChromeClient(new WebChromeClient());
                    mWebView.getSettings().setBuiltInZoomControls(true);
                    // With a null base URL the page has no origin for relative links; the content
                    // is declared as UTF-8 HTML.
                    mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                    // The button is hidden but keeps a listener that would pass the same "watch"
                    // value to fullscreen as the "id" extra.
                    btn_fullscreen.setVisibility(View.GONE);


                    btn_fullscreen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(generico.this, fullscreen.class);
                            intent.putExtra("id", youtube);
                            startActivity(intent);
                        }
                    });


                }


                // With no related items, only the loading indicator is hidden, in the else branch
                // below.
                if(relacionados.length()>0){

                    JSONObject thumbdata;
                    JSONArray categories;
                    JSONArray streaming;

                    // Each related item holds thumbdata, categories and videos as JSON text inside
                    // string fields, so each one is parsed again into its own object or array.
                    for(int i=0; i<relacionados.length(); i++){
                        thumbdata = new JSONObject(relacionados.getJSONObject(i).getString("thumbdata"));


                        categories = new JSONArray(relacionados.getJSONObject(i).getString("categories"));
                        streaming = new JSONArray(relacionados.getJSONObject(i).getString("videos"));
                        /*Le metemos los datos a cada uno de los elementos que se carguen en la consulta*/
                        entradas.add(new lista_entrada(relacionados.getJSONObject(i).getInt("ID"),
                                                relacionados.getJSONObject(i).getString("post_type"),
                                                relacionados.getJSONObject(i).getString("post_title"),
                                                relacionados.getJSONObject(i).getString("post_subtitle"),
                                                relacionados.getJSONObject(i).getString("post_content"),
                                                relacionados.getJSONObject(i).getString("post_name"),
                                                relacionados.getJSONObject(i).getString("post_date"),
                                                thumbdata,
                                                categories,
                                                relacionados.getJSONObject(i).getString("url"),
                                                streaming
                                                ));

                    }

                    // Tablets get a two-column grid with cells half the screen wide; other devices
                    // get a single-column list.
                    if(helpers.isTablet(getApplication())){


                        GridView lista = (GridView) findViewById(R.id.gridview);

                        // onEntrada fills one cell's view from its lista_entrada, using
                        // image_default captured from the enclosing method.
                        lista.setAdapter(new lista_adaptador(getApplication(), R.layout.entrada, entradas){

                            @Override
                            public void onEntrada(Object entrada, View view) throws JSONException {
                                DisplayMetrics metrics = getResources().getDisplayMetrics();
                                int screenWidth = metrics.widthPixels;

                                // Each cell is half the screen width and 340 pixels tall; for
                                // example, 540 by 340 on a 1080-pixel-wide screen.
                                AbsListView.LayoutParams params = new AbsListView.LayoutParams(screenWidth/2, 340);
                                view.setLayoutParams(params);
                                view.setPadding(8, 0, 8, 0);


                                ImageView imagen = (ImageView) view.findViewById(R.id.img_elemento);
                                ImageView img_cat = (ImageView) view.findViewById(R.id.img_cat);
                                TextView categoria = (TextView) view.findViewById(R.id.categoria);
                                TextView titular = (TextView) view.findViewById(R.id.titular);
                                ImageView play = (ImageView) view.findViewById(R.id.play);

                                // The thumbnail comes from the "file" key of thumbdata. Category
                                // color, icon and name all come from the first category only, so
                                // an empty categories array throws JSONException.
                                String url = ((lista_entrada)entrada).getThumbdata().getString("file");
                                final String youtube = ((lista_entrada)entrada).getVideos().getJSONObject(0).getString("watch");

                                // Color.parseColor accepts forms such as "#RRGGBB" or a known
                                // color name.
                                categoria.setBackgroundColor(Color.parseColor(((lista_entrada)entrada).getCategories().getJSONObject(0).getString("color")));
                                img_cat.setBackgroundColor(Color.parseColor(((lista_entrada)entrada).getCategories().getJSONObject(0).getString("color")));

                                // An empty thumbnail path loads a fixed default image from the
                                // static server instead.
                                if(url.equals("")){
                                    Ion.with(imagen)
                                            .placeholder(image_default)
                                            .error(image_default)
                                            .load("http://statics.tvportal.example/uploads/default/contingut-gran-mitjana.png");
                                }else{
                                    Ion.with(imagen)
                                            .placeholder(image_default)
                                            .error(image_default)
                                            .load(url);
                                }


                                // The icon address is the first category's slug plus ".png". An
                                // empty slug hides the icon instead of requesting a file with no
                                // name.
                                String icon = "http://www.tvportal.example/assets/tvportal/css/img/38px/"+((lista_entrada)entrada).getCategories().getJSONObject(0).getString("slug")+".png";

                                if(((lista_entrada)entrada).getCategories().getJSONObject(0).getString("slug").equals("")){
                                    img_cat.setVisibility(View.GONE);
                                }else{
                                    Ion.with(img_cat)
                                            .placeholder(image_default)
                                            .error(image_default)
                                            .load(icon);
                                }

                                categoria.setText(((lista_entrada)entrada).getCategories().getJSONObject(0).getString("name"));



                                titular.setText(((lista_entrada)entrada).getPost_title());

                                // Posted so the measuring runs after layout, when the title and
                                // the play button have measured widths.
                                titular.post(new Runnable() {
                                    @Override
                                    public void run() {



                                        // The space left for the title is half the screen minus
                                        // the play button minus 7.5 dp. For example, width 1080, a
                                        // 60-pixel button and density 2 give 540 - 60 - 15 = 465,
                                        // so a 500-pixel title is capped at 460.
                                        int ancho_total =  (int)((screenWidth/2)-play.getMeasuredWidth()-(7.5*metrics.density));
                                        int ancho_titular = titular.getMeasuredWidth();

                                        if(ancho_total < ancho_titular){
                                            titular.setMaxWidth(ancho_total-5);
                                        }




                                    }
                                });


                                // Stores this item's "watch" value first, because IrAYoutube reads
                                // it back from helpers.
                                play.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        helpers.setVideo_youtube(youtube);
                                        IrAYoutube();
                                    }
                                });

                            }
                        });


                        // Items whose first video has streaming "Youtube" open capitulo. Others
                        // open this same screen again for the item's id, and a JSON error keeps
                        // that default.
                        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> pariente, View v, int posicion, long id) {

                                lista_entrada seleccionado = (lista_entrada) pariente.getItemAtPosition(posicion);
                                Intent intent = new Intent(generico.this, generico.class);
                                try {
                                    if(seleccionado.getVideos().getJSONObject(0).getString("streaming").equals("Youtube")){
                                        intent = new Intent(generico.this, capitulo.class);
                                    }else{
                                        intent = new Intent(generico.this, generico.class);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                intent.putExtra("id", seleccionado.getId());
                                startActivity(intent);
                            }
                        });

                        lista.setVisibility(View.VISIBLE);
                        // Called after the grid is made visible, with 2 as the column count to
                        // match the half-width cells.
                        helpers.setGridViewHeightBasedOnChildren(lista,2);

                    }else{

                        // Phone branch: each cell shows the same content as in the grid but at
                        // full width, so only the title-width rule differs.
                        ListView lista = (ListView) findViewById(R.id.home);

                        lista.setAdapter(new lista_adaptador(getApplication(), R.layout.entrada, entradas){

                            @Override
                            public void onEntrada(Object entrada, View view) throws JSONException {

                                ImageView imagen = (ImageView) view.findViewById(R.id.img_elemento);
                                ImageView img_cat = (ImageView) view.findViewById(R.id.img_cat);
                                TextView categoria = (TextView) view.findViewById(R.id.categoria);
                                TextView titular = (TextView) view.findViewById(R.id.titular);
                                ImageView play = (ImageView) view.findViewById(R.id.play);

                                String url = ((lista_entrada)entrada).getThumbdata().getString("file");
                                final String youtube = ((lista_entrada)entrada).getVideos().getJSONObject(0).getString("watch");

                                categoria.setBackgroundColor(Color.parseColor(((lista_entrada)entrada).getCategories().getJSONObject(0).getString("color")));
                                img_cat.setBackgroundColor(Color.parseColor(((lista_entrada)entrada).getCategories().getJSONObject(0).getString("color")));

                                if(url.equals("")){
                                    Ion.with(imagen)
                                            .placeholder(image_default)
                                            .error(image_default)
                                            .load("http://statics.tvportal.example/uploads/default/contingut-gran-mitjana.png");
                                }else{
                                    Ion.with(imagen)
                                            .placeholder(image_default)
                                            .error(image_default)
                                            .load(url);
                                }


                                String icon = "http://www.tvportal.example/assets/tvportal/css/img/38px/"+((lista_entrada)entrada).getCategories().getJSONObject(0).getString("slug")+".png";

                                if(((lista_entrada)entrada).getCategories().getJSONObject(0).getString("slug").equals("")){
                                    img_cat.setVisibility(View.GONE);
                                }else{
                                    Ion.with(img_cat)
                                            .placeholder(image_default)
                                            .error(image_default)
                                            .load(icon);
                                }

                                categoria.setText(((lista_entrada)entrada).getCategories().getJSONObject(0).getString("name"));



                                titular.setText(((lista_entrada)entrada).getPost_title());



                                    titular.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            DisplayMetrics metrics = getResources().getDisplayMetrics();
                                            int screenWidth = metrics.widthPixels;

                                            // The space left is the full screen width minus the
                                            // play button minus 20 dp. For example, 1080 - 60 - 40
                                            // = 980 at density 2, so a 1000-pixel title is capped
                                            // at 975.
                                            int ancho_total =  (int)((screenWidth)-play.getMeasuredWidth()-(20*metrics.density));
                                            int ancho_titular = titular.getMeasuredWidth();

                                            if(ancho_total < ancho_titular){
                                                titular.setMaxWidth(ancho_total-5);
                                            }




                                        }
                                    });



                                play.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {

                                        helpers.setVideo_youtube(youtube);
                                        IrAYoutube();
                                    }
                                });

                            }
                        });

                        // Uses the same destination rule as the grid.
                        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> pariente, View view, int posicion, long id) {
                                lista_entrada seleccionado = (lista_entrada) pariente.getItemAtPosition(posicion);
                                Intent intent = new Intent(generico.this, generico.class);
                                try {
                                    if(seleccionado.getVideos().getJSONObject(0).getString("streaming").equals("Youtube")){
                                        intent = new Intent(generico.this, capitulo.class);
                                    }else{
                                        intent = new Intent(generico.this, generico.class);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                intent.putExtra("id", seleccionado.getId());
                                startActivity(intent);
                            }
                        });

                        // Called after the adapter is set, so the helper sees every row.
                        helpers.getListViewSize(lista);

                        // Scrolls back to the top once the list is in place, so the screen does
                        // not open partway down.
                        scrollView.smoothScrollTo(0, 0);

                        lista.setVisibility(View.VISIBLE);

                    }
                    // The loading indicator is hidden in both branches after the related items, if
                    // any, are shown.
                    ProgressBar loading = (ProgressBar) findViewById(R.id.loading_ultimos_videos);
                    loading.setVisibility(View.GONE);
                }else{

                    ProgressBar loading = (ProgressBar) findViewById(R.id.loading_ultimos_videos);
                    loading.setVisibility(View.GONE);

                }

            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    }


}
