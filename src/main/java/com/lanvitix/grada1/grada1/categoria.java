/*
 * Builds a category screen that shows a slider of featured items, a horizontal strip of
 * collections and a list of recent videos for the slug passed in the launching intent. A device
 * that is not online is sent to splash and nothing else loads. An online device gets three Task
 * requests, for the slider, the collections and the videos. Each request fetches one JSON feed off
 * the main thread. onPostExecute then fills the matching list field (slide, collections or
 * entradas) and binds it to the matching views. The swipe handlers, the prev and next buttons and
 * the fling detector all drive the same ViewFlipper, using mContext and mAnimationListener. Both
 * of those are set in configSlide, which onCreate runs before any handler can fire.
 */
package com.lanvitix.grada1.grada1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lucasr.twowayview.TwoWayView;

/**
 * Every list below is filled from a Task result and is only appended to, never cleared.
 */
public class categoria extends ActionBarActivity {
    /**
     * Holds the items of the Videos feed. It backs the grid adapter on tablets or the list adapter
     * on phones, so a row's position is its index here.
     */
    private ArrayList<lista_entrada> entradas = new ArrayList<lista_entrada>();
    /**
     * Holds the items of the Slide feed in response order. Item i fills flipper page i+1, and the
     * play buttons read slide.get(i) when they are tapped.
     */
    private ArrayList<lista_entrada> slide = new ArrayList<lista_entrada>();
    /**
     * Holds the items of the Collections feed. It backs the TwoWayView adapter that Collections()
     * sets.
     */
    private ArrayList<lista_entrada> collections = new ArrayList<lista_entrada>();
    /**
     * After the phone video list is filled, this view is scrolled back to its top.
     */
    private ScrollView scrollView;
    /**
     * Set to this activity in configSlide. The flipper handlers pass it to
     * AnimationUtils.loadAnimation.
     */
    private Context mContext;
    private ViewFlipper mViewFlipper;
    private ImageView prev, next;
    /**
     * Holds the X of the last ACTION_DOWN on the flipper. The matching ACTION_UP compares against
     * it to pick the swipe direction.
     */
    private float lastX;
    private LinearLayout pantalla_categoria;
    /**
     * Attached to every in-animation that is set on the flipper. It is built at the end of
     * configSlide.
     */
    private Animation.AnimationListener mAnimationListener;
    /**
     * Holds the launching intent's extras: "name" is the screen title and "slug" ends each feed
     * URL. getString is called on them directly, so the intent must carry extras.
     */
    private Bundle extras;
    /**
     * Holds only the Slide request. The delayed Collections and Videos requests each create their
     * own local Task.
     */
    private Task task;
    /**
     * A fling must cover more than 120 px horizontally to count. For example, 500 to 300 is 200 px
     * and passes, while 500 to 420 is 80 px and fails.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    /**
     * The horizontal fling speed must be above 200 px/s in either direction, because onFling
     * compares Math.abs(velocityX).
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Wraps SwipeGestureDetector, so motion events handed to this detector can reach its onFling.
     */
    private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the screen. The three feed requests are staggered, and the slider, its buttons
        // and the navigation links are wired up.
        super.onCreate(savedInstanceState);
        // The front layout must contain every view id looked up here and in Task.onPostExecute, or
        // those lookups return null.
        setContentView(R.layout.front);
        // An offline device goes to splash. Every step in the else branch is skipped, so no
        // requests or listeners are set up.
        if(!helpers.isOnline(this)) {
            Intent intent = new Intent(this, splash.class);
            // finish() only marks the activity to close, so the startActivity on the next line
            // still launches splash.
            finish();
            startActivity(intent);
        }
        else {

            // Home-as-up is enabled here, but the action bar is hidden at the end of this branch.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            extras = getIntent().getExtras();

            // This container is made visible before any content arrives. The three sections fill
            // in as their requests finish.
            pantalla_categoria = (LinearLayout) findViewById(R.id.pantalla_categoria);
            pantalla_categoria.setVisibility(View.VISIBLE);

            TextView title_collection = (TextView)findViewById(R.id.title_collection);
            // The title comes straight from the "name" extra.
            title_collection.setText(extras.getString("name"));

            scrollView = (ScrollView) findViewById(R.id.scroll);

            // The Slide request starts at once. Its first parameter picks the feed and its second
            // is the slug added to the URL.
            task = new Task();
            task.execute(new String[]{"Slide", extras.getString("slug")});

            TimerTask Taskcollection = new TimerTask() {
                @Override
                public void run() {
                    // A fresh Task is created because an AsyncTask instance can be executed only
                    // once, so the field task cannot be reused.
                    Task task = new Task();
                    task.execute(new String[]{"Collections", extras.getString("slug")});
                }

            };
            // The Collections request starts one second after the Slide request and the Videos
            // request two seconds after it.
            new Timer().schedule(Taskcollection, 1000);

            TimerTask Taskvideos = new TimerTask() {
                @Override
                public void run() {
                    Task task = new Task();
                    task.execute(new String[]{"Videos", extras.getString("slug")});
                }

            };
            // Each new Timer() starts its own background thread, so the two delayed requests are
            // scheduled independently of each other.
            new Timer().schedule(Taskvideos, 2000);

            // configSlide must run before the slider handlers can be used, because it sets
            // mContext and mAnimationListener, which those handlers read.
            mViewFlipper = (ViewFlipper) this.findViewById(R.id.view_slide);
            configSlide();

            // The prev and next buttons take the same animation pairs as the touch swipe, so both
            // ways of moving look alike.
            addButtonSlide();

            // Tapping the logo image opens the front activity. This activity stays on the back
            // stack.
            ImageView im = (ImageView) findViewById(R.id.image_grada);
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(categoria.this, front.class);

                    startActivity(i);
                }
            });

            // Tapping this label opens the categories activity.
            TextView categorias_home = (TextView) findViewById(R.id.categorias_home);
            categorias_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(categoria.this, categorias.class);
                    startActivity(i);
                }
            });
            // The action bar is hidden once setup is done, so only the layout's own header shows.
            getSupportActionBar().hide();
        }
    }

    /**
     * Closes this activity and then ends the whole process with exit status 0. That also stops any
     * other activities and any pending tasks or timers.
     */
    private void Finalizar()
    {
        // Destruir la vista actual
        this.finish();
        // Cerrar la aplicación o el Activity
        System.exit(0);
    }

    /**
     * Sets a new adapter on the horizontal list, built over collections with the collection row
     * layout. onPostExecute calls it after the Collections loop has filled the list.
     */
    public void Collections() {
        TwoWayView lvItems = (TwoWayView) findViewById(R.id.lvItems);

        lvItems.setAdapter(new lista_adaptador(this, R.layout.collection, collections) {
            @Override
            public void onEntrada(Object entrada, View view) throws JSONException {
                ImageView imagen = (ImageView)view.findViewById(R.id.img_collection);
                TextView categoria = (TextView)view.findViewById(R.id.categoria_collection);

                // The thumbnail path comes from the "file" key of thumbdata. An empty string picks
                // the fixed default image, and a missing key throws JSONException.
                String url = ((lista_entrada) entrada).getThumbdata().getString("file");

                // The same fallback drawable is used as Ion's placeholder while loading and as its
                // error image when the load fails.
                Drawable image_default = getResources().getDrawable(R.drawable.sin_imagen);
                if (url.equals("")) {
                    Ion.with(imagen)
                            .placeholder(image_default)
                            .error(image_default)
                            .load("http://statics.portal.example/uploads/default/contingut-gran-mitjana.png");
                } else {
                    Ion.with(imagen)
                            .placeholder(image_default)
                            .error(image_default)
                            .load(url);
                }

                // The row label shows the collection title. Its background takes the first
                // category's color.
                categoria.setText(((lista_entrada) entrada).getPost_title());
                // Color.parseColor needs a form like "#RRGGBB", or it throws
                // IllegalArgumentException. The categories array must also hold at least one
                // object.
                categoria.setBackgroundColor(Color.parseColor(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("color")));
            }
        });

        // Tapping a collection opens the collection activity with its id, title and
        // primer_capitulo_id.
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> pariente, View view, int posicion, long id) {
                lista_entrada seleccionado = (lista_entrada) pariente.getItemAtPosition(posicion);
                Intent intent = new Intent(categoria.this, collection.class);
                intent.putExtra("id", seleccionado.getId());
                intent.putExtra("categoria", seleccionado.getPost_title());
                intent.putExtra("primer_capitulo_id", seleccionado.getPrimer_capitulo_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Opens fullscreen with the id stored in helpers. Each caller in this activity first stores
     * the video's "watch" value with helpers.setVideo_youtube.
     */
    public void IrAYoutube() {
        Intent intent = new Intent(this, fullscreen.class);
        intent.putExtra("id", helpers.getVideo_youtube());
        startActivity(intent);
    }

    /**
     * Wires up touch swiping on the flipper. It also sets mContext and mAnimationListener, which
     * the button and fling handlers share.
     */
    private void configSlide()
    {
        // Any handler that loads animations needs mContext set, and this line is where it is
        // assigned.
        mContext = this;
        mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent touchevent)
            {
                // Only DOWN and UP matter here: DOWN records the start X and UP compares the end X
                // with it.
                switch (touchevent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // The start X is kept in a field so the later UP event, which is a
                        // separate call, can read it.
                        lastX = touchevent.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A rightward drag, such as lastX 300 to currentX 500, shows the previous
                        // page. A leftward drag shows the next page.
                        float currentX = touchevent.getX();

                        if (lastX < currentX)
                        {
                            mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.right_in));
                            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.right_out));
                            mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                            mViewFlipper.showPrevious();
                            // After going back, the left pair is set again so the flipper's
                            // default animations always match forward movement.
                            mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.left_in));
                            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.left_out));
                            mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                            break;
                        }
                        // A leftward drag, such as 500 to 300, uses the left pair and moves to the
                        // next page.
                        if (lastX > currentX)
                        {
                            mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
                            mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
                            mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                            mViewFlipper.showNext();
                            break;
                        }
                        // An equal start and end X, as with a tap that does not move, changes no
                        // page but still consumes the event.
                        break;
                    // Returning false for every other action, including ACTION_MOVE, leaves those
                    // events unconsumed.
                    default:
                        return false;
                }
                // Returning true for DOWN tells the view system this listener wants the rest of
                // the gesture, so the UP event arrives.
                return true;
            }
        });

        // The handlers read this field only when a touch or click arrives, so assigning it after
        // the touch listener does not leave them with null.
        this.mAnimationListener = new Animation.AnimationListener()
        {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };
    }

    /**
     * Binds the prev and next arrow images to the flipper. It depends on configSlide having
     * already set mContext and mAnimationListener.
     */
    public void addButtonSlide() {
        prev = (ImageView)findViewById(R.id.prev);
        next = (ImageView)findViewById(R.id.next);

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prev uses the right-hand pair, shows the previous page and then restores the
                // left pair as the default, just as the touch swipe does.
                mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_in));
                mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
                mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                mViewFlipper.showPrevious();
                mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.left_in));
                mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.left_out));
                mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next sets the left pair and advances. The flipper wraps from the last page to
                // the first.
                mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.left_in));
                mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
                mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                mViewFlipper.showNext();
            }
        });
    }

    /**
     * Turns a fast horizontal fling into a page change, using the same animation pairs as the
     * touch and button handlers.
     */
    class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Any exception in the checks or transitions is printed, and the fling is then
            // reported as unhandled.
            try {
                // right to left swipe .. go to next
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // For example, e1 at X 500 and e2 at X 300 give 200 px. With velocityX -800,
                    // Math.abs gives 800, which passes the speed check, so the flipper moves
                    // forward.
                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
                    mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                    mViewFlipper.showNext();
                    return true;
                }
                // left to right swipe .. go to prev
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // A rightward fling passing both thresholds goes back a page, then restores
                    // the left pair as the default.
                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_in));
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
                    mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                    mViewFlipper.showPrevious();
                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext,R.anim.left_in));
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext,R.anim.left_out));
                    mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A fling that is too short or too slow, or that ends in an exception, returns false,
            // so other listeners may still handle it.
            return false;
        }
    }

    /**
     * Runs one of three feeds, chosen by params[0] ("Slide", "Collections" or "Videos"), with
     * params[1] as the slug appended to that feed's URL. The result is kept in this task's fields
     * response and carga.
     */
    private class Task extends AsyncTask<String, Integer, Boolean> {
        /**
         * Starts as an empty object and is replaced only when the body parses. On any failure,
         * onPostExecute finds no "data" key.
         */
        private JSONObject response = new JSONObject();
        /**
         * Stays empty until doInBackground runs. A first parameter other than the three names then
         * matches no branch in onPostExecute.
         */
        private String carga = "";
        /**
         * Runs on a background thread. It builds the URL, performs a blocking GET and parses the
         * body into response.
         */
        protected Boolean doInBackground(String... params) {
            try {

                // An unknown feed name leaves url empty, so only the slug is requested.
                String url = "";
                if( params[0].equals("Slide")) {
                    url = "http://www.portal.example/webservices/destacados/";
                }
                else if( params[0].equals("Collections")) {
                    url = "http://www.portal.example/webservices/colecciones/";
                }
                else if( params[0].equals("Videos")) {
                    url = "http://www.portal.example/webservices/ultimos-videos/";
                }
                // The slug is added directly after the trailing slash of the chosen feed path.
                url += params[1];

                // carga records which feed this task fetched; onPostExecute branches on it.
                carga = params[0];
                // Each request builds its own client, so no connection state is shared between the
                // three tasks.
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(url);
                httpGet.setHeader("content-type", "application/json");
                httpGet.setHeader("Accept","utf-8");

                // This call blocks the background thread until the server responds or an
                // IOException is thrown.
                HttpResponse resp = httpClient.execute(httpGet);
                // The whole body is read into memory as a string, and then the entity is consumed
                // to release the connection.
                String respStr = EntityUtils.toString(resp.getEntity());
                resp.getEntity().consumeContent();

                // A body that is not a JSON object throws JSONException here, so response keeps
                // its empty default.
                response = new JSONObject(respStr);

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // onPostExecute ignores this return value. It reads response and carga instead.
            return null;
        }

        /**
         * Runs on the main thread once the request finishes, so it can touch views. It fills one
         * of the three lists and binds it, depending on carga.
         */
        protected void onPostExecute(Boolean result) {
            try
            {
                // Declared final so the anonymous adapters and listeners below can capture it as
                // their placeholder and error drawable.
                final Drawable image_default = getResources().getDrawable(R.drawable.sin_imagen);
                // Every feed is expected to wrap its items in a "data" array. A missing key, as in
                // the empty response of a failed request, throws a JSONException, which is caught
                // below and leaves the screen as it was.
                JSONArray data = response.getJSONArray("data");

                // Slide feed: the slider holds nine fixed pages. Item i fills page i+1, and pages
                // with no item are removed from the flipper.
                if( carga.equals("Slide") ) {

                    // All nine page containers are looked up first, because the else branches need
                    // them to remove unused pages.
                    RelativeLayout linearLayout1 = (RelativeLayout)findViewById(R.id.layout_slide1);
                    RelativeLayout linearLayout2 = (RelativeLayout)findViewById(R.id.layout_slide2);
                    RelativeLayout linearLayout3 = (RelativeLayout)findViewById(R.id.layout_slide3);
                    RelativeLayout linearLayout4 = (RelativeLayout)findViewById(R.id.layout_slide4);
                    RelativeLayout linearLayout5 = (RelativeLayout)findViewById(R.id.layout_slide5);
                    RelativeLayout linearLayout6 = (RelativeLayout)findViewById(R.id.layout_slide6);
                    RelativeLayout linearLayout7 = (RelativeLayout)findViewById(R.id.layout_slide7);
                    RelativeLayout linearLayout8 = (RelativeLayout)findViewById(R.id.layout_slide8);
                    RelativeLayout linearLayout9 = (RelativeLayout)findViewById(R.id.layout_slide9);

                    // Fields are read by key, and thumbdata and categories arrive as JSON text
                    // that is parsed again into objects. The Slide task runs once per activity, so
                    // slide starts empty and slide.get(i) matches item i.
                    for(int i=0;i<data.length();++i)
                    {
                        JSONObject thumbdata = new JSONObject(data.getJSONObject(i).getString("thumbdata"));
                        JSONArray categories = new JSONArray(data.getJSONObject(i).getString("categories"));

                        slide.add(new lista_entrada(data.getJSONObject(i).getInt("ID"),
                                data.getJSONObject(i).getString("title"),
                                data.getJSONObject(i).getString("subtitle"),
                                data.getJSONObject(i).getString("url"),
                                data.getJSONObject(i).getString("date"),
                                thumbdata,
                                categories
                        ));
                    }

                    // With 4 items, for example, the checks for more than 0 to more than 3 pass
                    // and fill pages 1 to 4, and the others remove pages 5 to 9.
                    if (data.length() > 0) {

                        ImageView imagen_slide1 = (ImageView) findViewById(R.id.imagen_slide1);
                        ImageView img_cat1 = (ImageView) findViewById(R.id.img_cat1);

                        TextView title1 = (TextView) findViewById(R.id.titula_slide1);
                        TextView categoria1 = (TextView) findViewById(R.id.categoria_slide1);
                        ImageView play1 = (ImageView) findViewById(R.id.play1);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide1);

                        // An empty "file" loads the fixed default image. Otherwise the item's own
                        // thumbnail URL is loaded.
                        if (slide.get(0).getThumbdata().getString("file").equals("")) {
                            Ion.with(imagen_slide1)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load("http://statics.portal.example/uploads/default/contingut-gran-mitjana.png");
                        } else {
                            Ion.with(imagen_slide1)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load(slide.get(0).getThumbdata().getString("file"));
                        }

                        // The category icon URL is the icon folder path followed by the first
                        // category's slug and ".png".
                        String icon1 = "http://www.portal.example/assets/portal/css/img/38px/" + slide.get(0).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat1)
                                .placeholder(image_default)
                                .error(image_default)
                                .load(icon1);

                        // Page 1 shows the item title and first category name. The strip's
                        // background takes that category's color.
                        title1.setText(slide.get(0).getPost_title());
                        categoria1.setText(slide.get(0).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(0).getCategories().getJSONObject(0).getString("color")));

                        // The listener reads slide.get(0) when tapped, so the play button opens
                        // capitulo with that item's id.
                        play1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(categoria.this, capitulo.class);
                                intent.putExtra("id", slide.get(0).getId());
                                startActivity(intent);
                            }
                        });
                    }
                    else {
                        // Removing the page shrinks the flipper, so swiping and the arrows cycle
                        // only through pages that have content.
                        mViewFlipper.removeView(linearLayout1);
                    }

                    // Page 2 starts with the no_imagen drawable until Ion replaces it with the
                    // placeholder and then the loaded image.
                    if (data.length() > 1) {
                        ImageView imagen_slide2 = (ImageView) findViewById(R.id.imagen_slide2);
                        ImageView img_cat2 = (ImageView) findViewById(R.id.img_cat2);
                        imagen_slide2.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));

                        TextView title2 = (TextView) findViewById(R.id.titula_slide2);
                        TextView categoria2 = (TextView) findViewById(R.id.categoria_slide2);
                        ImageView play2 = (ImageView) findViewById(R.id.play2);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide2);

                        // Same thumbnail choice as page 1: an empty "file" means the default
                        // image.
                        if(slide.get(1).getThumbdata().getString("file").equals(""))
                        {
                            Ion.with(imagen_slide2)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load("http://statics.portal.example/uploads/default/contingut-gran-mitjana.png");
                        }
                        else
                        {
                            Ion.with(imagen_slide2)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load(slide.get(1).getThumbdata().getString("file"));
                        }

                        String icon2 = "http://www.portal.example/assets/portal/css/img/38px/" + slide.get(1).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat2)
                                .placeholder(image_default)
                                .error(image_default)
                                .load(icon2);

                        title2.setText(slide.get(1).getPost_title());
                        categoria2.setText(slide.get(1).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(1).getCategories().getJSONObject(0).getString("color")));

                        // Opens capitulo with the id of item 1.
                        play2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(categoria.this, capitulo.class);
                                intent.putExtra("id", slide.get(1).getId());
                                startActivity(intent);
                            }
                        });

                    }
                    else {
                        mViewFlipper.removeView(linearLayout2);
                    }

                    // Page 3 is filled only when the feed has at least three items.
                    if (data.length() > 2) {
                        ImageView imagen_slide3 = (ImageView) findViewById(R.id.imagen_slide3);
                        ImageView img_cat3 = (ImageView) findViewById(R.id.img_cat3);
                        imagen_slide3.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));

                        TextView title3 = (TextView)findViewById(R.id.titula_slide3);
                        TextView categoria3 = (TextView)findViewById(R.id.categoria_slide3);
                        ImageView play3 = (ImageView)findViewById(R.id.play3);
                        LinearLayout layout = (LinearLayout)findViewById(R.id.wrap_slide3);

                        if(slide.get(2).getThumbdata().getString("file").equals(""))
                        {
                            Ion.with(imagen_slide3)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load("http://statics.portal.example/uploads/default/contingut-gran-mitjana.png");
                        }
                        else
                        {
                            Ion.with(imagen_slide3)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load(slide.get(2).getThumbdata().getString("file"));
                        }

                        String icon3 = "http://www.portal.example/assets/portal/css/img/38px/" + slide.get(2).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat3)
                                .placeholder(image_default)
                                .error(image_default)
                                .load(icon3);

                        title3.setText(slide.get(2).getPost_title());
                        categoria3.setText(slide.get(2).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(2).getCategories().getJSONObject(0).getString("color")));

                        // Opens capitulo with the id of item 2.
                        play3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(categoria.this, capitulo.class);
                                intent.putExtra("id", slide.get(2).getId());
                                startActivity(intent);
                            }
                        });

                    }
                    else {
                        mViewFlipper.removeView(linearLayout3);
                    }

                    // Page 4 skips the no_imagen preset that pages 2 and 3 use, so it shows only
                    // Ion's placeholder until the load completes.
                    if (data.length() > 3) {
                        ImageView imagen_slide4 = (ImageView) findViewById(R.id.imagen_slide4);
                        ImageView img_cat4 = (ImageView) findViewById(R.id.img_cat4);

                        TextView title4 = (TextView) findViewById(R.id.titula_slide4);
                        TextView categoria4 = (TextView) findViewById(R.id.categoria_slide4);
                        ImageView play4 = (ImageView) findViewById(R.id.play4);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide4);

                        if (slide.get(3).getThumbdata().getString("file").equals("")) {
                            Ion.with(imagen_slide4)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load("http://statics.portal.example/uploads/default/contingut-gran-mitjana.png");
                        } else {
                            Ion.with(imagen_slide4)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load(slide.get(3).getThumbdata().getString("file"));
                        }

                        String icon4 = "http://www.portal.example/assets/portal/css/img/38px/" + slide.get(3).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat4)
                                .placeholder(image_default)
                                .error(image_default)
                                .load(icon4);

                        title4.setText(slide.get(3).getPost_title());
                        categoria4.setText(slide.get(3).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(3).getCategories().getJSONObject(0).getString("color")));

                        // Opens capitulo with the id of item 3.
                        play4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(categoria.this, capitulo.class);
                                intent.putExtra("id", slide.get(3).getId());
                                startActivity(intent);
                            }
                        });

                    }
                    else {
                        mViewFlipper.removeView(linearLayout4);
                    }

                    // Page 5 is filled only when the feed has at least five items.
                    if (data.length() > 4) {
                        ImageView imagen_slide5 = (ImageView) findViewById(R.id.imagen_slide5);
                        ImageView img_cat5 = (ImageView) findViewById(R.id.img_cat5);
                        imagen_slide5.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));

                        TextView title5 = (TextView) findViewById(R.id.titula_slide5);
                        TextView categoria5 = (TextView) findViewById(R.id.categoria_slide5);
                        ImageView play5 = (ImageView) findViewById(R.id.play5);
                        LinearLayout layout = (LinearLayout) findViewById(R.id.wrap_slide5);

                        if(slide.get(4).getThumbdata().getString("file").equals(""))
                        {
                            Ion.with(imagen_slide5)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load("http://statics.portal.example/uploads/default/contingut-gran-mitjana.png");
                        }
                        else
                        {
                            Ion.with(imagen_slide5)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load(slide.get(4).getThumbdata().getString("file"));
                        }

                        String icon5 = "http://www.portal.example/assets/portal/css/img/38px/" + slide.get(4).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat5)
                                .placeholder(image_default)
                                .error(image_default)
                                .load(icon5);

                        title5.setText(slide.get(4).getPost_title());
                        categoria5.setText(slide.get(4).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(4).getCategories().getJSONObject(0).getString("color")));

                        // Opens capitulo with the id of item 4.
                        play5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(categoria.this, capitulo.class);
                                intent.putExtra("id", slide.get(4).getId());
                                startActivity(intent);
                            }
                        });

                    }
                    else {
                        mViewFlipper.removeView(linearLayout5);
                    }

                    // Page 6 is filled only when the feed has at least six items.
                    if (data.length() > 5) {
                        ImageView imagen_slide6 = (ImageView) findViewById(R.id.imagen_slide6);
                        ImageView img_cat6 = (ImageView) findViewById(R.id.img_cat6);
                        imagen_slide6.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));

                        TextView title6 = (TextView)findViewById(R.id.titula_slide6);
                        TextView categoria6 = (TextView)findViewById(R.id.categoria_slide6);
                        ImageView play6 = (ImageView)findViewById(R.id.play6);
                        LinearLayout layout = (LinearLayout)findViewById(R.id.wrap_slide6);

                        if(slide.get(5).getThumbdata().getString("file").equals(""))
                        {
                            Ion.with(imagen_slide6)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load("http://statics.portal.example/uploads/default/contingut-gran-mitjana.png");
                        }
                        else
                        {
                            Ion.with(imagen_slide6)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load(slide.get(5).getThumbdata().getString("file"));
                        }

                        String icon6 = "http://www.portal.example/assets/portal/css/img/38px/" + slide.get(5).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat6)
                                .placeholder(image_default)
                                .error(image_default)
                                .load(icon6);

                        title6.setText(slide.get(5).getPost_title());
                        categoria6.setText(slide.get(5).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(5).getCategories().getJSONObject(0).getString("color")));

                        // The spinner is hidden and the slider shown inside this branch too, and
                        // again after all nine checks.
                        ProgressBar loading = (ProgressBar) findViewById(R.id.loading_slide);
                        loading.setVisibility(View.GONE);

                        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.slide);
                        linearLayout.setVisibility(View.VISIBLE);

                        // Opens capitulo with the id of item 5.
                        play6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(categoria.this, capitulo.class);
                                intent.putExtra("id", slide.get(5).getId());
                                startActivity(intent);
                            }
                        });

                    }
                    else {
                        mViewFlipper.removeView(linearLayout6);
                    }

                    // Page 7 is filled only when the feed has at least seven items.
                    if (data.length() > 6) {
                        ImageView imagen_slide7 = (ImageView) findViewById(R.id.imagen_slide7);
                        ImageView img_cat7 = (ImageView) findViewById(R.id.img_cat7);
                        imagen_slide7.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));

                        TextView title7 = (TextView)findViewById(R.id.titula_slide7);
                        TextView categoria7 = (TextView)findViewById(R.id.categoria_slide7);
                        ImageView play7 = (ImageView)findViewById(R.id.play7);
                        LinearLayout layout = (LinearLayout)findViewById(R.id.wrap_slide7);

                        if(slide.get(6).getThumbdata().getString("file").equals(""))
                        {
                            Ion.with(imagen_slide7)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load("http://statics.portal.example/uploads/default/contingut-gran-mitjana.png");
                        }
                        else
                        {
                            Ion.with(imagen_slide7)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load(slide.get(6).getThumbdata().getString("file"));
                        }

                        String icon7 = "http://www.portal.example/assets/portal/css/img/38px/" + slide.get(6).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat7)
                                .placeholder(image_default)
                                .error(image_default)
                                .load(icon7);

                        title7.setText(slide.get(6).getPost_title());
                        categoria7.setText(slide.get(6).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(6).getCategories().getJSONObject(0).getString("color")));

                        ProgressBar loading = (ProgressBar) findViewById(R.id.loading_slide);
                        loading.setVisibility(View.GONE);

                        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.slide);
                        linearLayout.setVisibility(View.VISIBLE);

                        // Opens capitulo with the id of item 6.
                        play7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(categoria.this, capitulo.class);
                                intent.putExtra("id", slide.get(6).getId());
                                startActivity(intent);
                            }
                        });

                    }
                    else {
                        mViewFlipper.removeView(linearLayout7);
                    }

                    // Page 8 is filled only when the feed has at least eight items.
                    if (data.length() > 7) {
                        ImageView imagen_slide8 = (ImageView) findViewById(R.id.imagen_slide8);
                        ImageView img_cat8 = (ImageView) findViewById(R.id.img_cat8);
                        imagen_slide8.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));

                        TextView title8 = (TextView)findViewById(R.id.titula_slide8);
                        TextView categoria8 = (TextView)findViewById(R.id.categoria_slide8);
                        ImageView play8 = (ImageView)findViewById(R.id.play8);
                        LinearLayout layout = (LinearLayout)findViewById(R.id.wrap_slide8);

                        if(slide.get(7).getThumbdata().getString("file").equals(""))
                        {
                            Ion.with(imagen_slide8)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load("http://statics.portal.example/uploads/default/contingut-gran-mitjana.png");
                        }
                        else
                        {
                            Ion.with(imagen_slide8)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load(slide.get(7).getThumbdata().getString("file"));
                        }

                        String icon8 = "http://www.portal.example/assets/portal/css/img/38px/" + slide.get(7).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat8)
                                .placeholder(image_default)
                                .error(image_default)
                                .load(icon8);

                        title8.setText(slide.get(7).getPost_title());
                        categoria8.setText(slide.get(7).getCategories().getJSONObject(0).getString("name"));
                        layout.setBackgroundColor(Color.parseColor(slide.get(7).getCategories().getJSONObject(0).getString("color")));

                        ProgressBar loading = (ProgressBar) findViewById(R.id.loading_slide);
                        loading.setVisibility(View.GONE);

                        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.slide);
                        linearLayout.setVisibility(View.VISIBLE);

                        // Opens capitulo with the id of item 7.
                        play8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(categoria.this, capitulo.class);
                                intent.putExtra("id", slide.get(7).getId());
                                startActivity(intent);
                            }
                        });

                    }
                    else {
                        mViewFlipper.removeView(linearLayout8);
                    }

                    // Page 9 is the last one. Any items past the ninth are added to slide but
                    // shown on no page.
                    if (data.length() > 8) {
                        ImageView imagen_slide9 = (ImageView) findViewById(R.id.imagen_slide9);
                        ImageView img_cat9 = (ImageView) findViewById(R.id.img_cat9);
                        imagen_slide9.setImageDrawable(getResources().getDrawable(R.drawable.no_imagen));

                        TextView title9 = (TextView)findViewById(R.id.titula_slide9);
                        TextView categoria9 = (TextView)findViewById(R.id.categoria_slide9);
                        ImageView play9 = (ImageView)findViewById(R.id.play9);
                        LinearLayout layout = (LinearLayout)findViewById(R.id.wrap_slide9);

                        if(slide.get(8).getThumbdata().getString("file").equals(""))
                        {
                            Ion.with(imagen_slide9)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load("http://statics.portal.example/uploads/default/contingut-gran-mitjana.png");
                        }
                        else
                        {
                            Ion.with(imagen_slide9)
                                    .placeholder(image_default)
                                    .error(image_default)
                                    .load(slide.get(8).getThumbdata().getString("file"));
                        }

                        String icon9 = "http://www.portal.example/assets/portal/css/img/38px/" + slide.get(8).getCategories().getJSONObject(0).getString("slug") + ".png";
                        Ion.with(img_cat9)
                                .placeholder(image_default)
                                .error(image_default)
                                .load(icon9);

                        title9.setText(slide.get(8).getPost_title());
                        categoria9.setText(slide.get(8).getCategories().getJSONObject(0).getString("name"));

                        ProgressBar loading = (ProgressBar) findViewById(R.id.loading_slide);
                        loading.setVisibility(View.GONE);

                        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.slide);
                        linearLayout.setVisibility(View.VISIBLE);

                        // Page 9 sets its strip color after the slider is made visible. Pages 1 to
                        // 8 set it before.
                        layout.setBackgroundColor(Color.parseColor(slide.get(8).getCategories().getJSONObject(0).getString("color")));

                        // Opens capitulo with the id of item 8.
                        play9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(categoria.this, capitulo.class);
                                intent.putExtra("id", slide.get(8).getId());
                                startActivity(intent);
                            }
                        });

                    }
                    else {
                        mViewFlipper.removeView(linearLayout9);
                    }

                    // These lines run on every Slide result, even one with zero items, so the
                    // spinner always gives way to the slider once the JSON parses.
                    ProgressBar loading = (ProgressBar) findViewById(R.id.loading_slide);
                    loading.setVisibility(View.GONE);

                    LinearLayout linearLayout = (LinearLayout) findViewById(R.id.slide);
                    linearLayout.setVisibility(View.VISIBLE);

                    // On tablets the slider height is set to half of heightPixels. For example,
                    // 1200 px gives 600 px.
                    if (helpers.isTablet(getApplication())) {
                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        int screenHeight = metrics.heightPixels;
                        int altura = (int)(screenHeight*0.50);
                        // New layout params replace the old ones: full width, with the height
                        // computed above.
                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, altura));
                    }

                }
                else if( carga.equals("Collections") ) {
                    // Collections feed: each item keeps post fields, parsed thumbdata and
                    // categories, and a parsed "videos" array. It also keeps primer_capitulo_id,
                    // which the item click later passes on.
                    for(int i=0;i<data.length();++i)
                    {
                        JSONObject thumbdata = new JSONObject(data.getJSONObject(i).getString("thumbdata"));
                        JSONArray categories = new JSONArray(data.getJSONObject(i).getString("categories"));
                        JSONArray streaming = new JSONArray(data.getJSONObject(i).getString("videos"));

                        collections.add( new lista_entrada(data.getJSONObject(i).getInt("ID"),
                                data.getJSONObject(i).getString("post_type"),
                                data.getJSONObject(i).getString("post_title"),
                                data.getJSONObject(i).getString("post_subtitle"),
                                data.getJSONObject(i).getString("post_content"),
                                data.getJSONObject(i).getString("post_name"),
                                data.getJSONObject(i).getString("post_date"),
                                thumbdata,
                                categories,
                                data.getJSONObject(i).getString("url"),
                                streaming,
                                data.getJSONObject(i).getInt("primer_capitulo_id")
                        ) );
                    }
                    // The adapter is set only after the loop, so it sees the full list. The
                    // collections spinner is then hidden.
                    Collections();
                    ProgressBar loading = (ProgressBar) findViewById(R.id.loading_collections);
                    loading.setVisibility(View.GONE);
                }

                else if( carga.equals("Videos") ) {
                    // Videos feed: the same fields as collections plus "orden", but with no
                    // primer_capitulo_id. The item is built with the other lista_entrada
                    // constructor.
                    for(int i=0;i<data.length();++i)
                    {
                        JSONObject thumbdata = new JSONObject(data.getJSONObject(i).getString("thumbdata"));
                        JSONArray categories = new JSONArray(data.getJSONObject(i).getString("categories"));
                        JSONArray streaming = new JSONArray(data.getJSONObject(i).getString("videos"));

                        entradas.add(new lista_entrada(data.getJSONObject(i).getInt("ID"),
                                data.getJSONObject(i).getString("post_type"),
                                data.getJSONObject(i).getString("post_title"),
                                data.getJSONObject(i).getString("post_subtitle"),
                                data.getJSONObject(i).getString("post_content"),
                                data.getJSONObject(i).getString("post_name"),
                                data.getJSONObject(i).getString("post_date"),
                                thumbdata,
                                data.getJSONObject(i).getInt("orden"),
                                categories,
                                data.getJSONObject(i).getString("url"),
                                streaming
                        ));
                    }
                    // Tablets show the videos in a GridView and phones in a ListView. Both
                    // adapters bind rows the same way but size them differently.
                    if (helpers.isTablet(getApplication())) {

                        GridView lista = (GridView) findViewById(R.id.gridview);

                        lista.setAdapter(new lista_adaptador(getApplication(), R.layout.entrada, entradas) {
                            @Override
                            public void onEntrada(Object entrada, View view) throws JSONException {

                                // Each grid cell is half the screen wide and 340 px tall. For
                                // example, a width of 1200 px gives cells 600 px wide.
                                final DisplayMetrics metrics = getResources().getDisplayMetrics();
                                final int screenWidth = metrics.widthPixels;
                                view.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 2, 340));
                                view.setPadding(8, 0, 8, 0);

                                ImageView imagen = (ImageView) view.findViewById(R.id.img_elemento);
                                final ImageView img_cat = (ImageView) view.findViewById(R.id.img_cat);
                                TextView categoria = (TextView) view.findViewById(R.id.categoria);
                                final TextView titular = (TextView) view.findViewById(R.id.titular);
                                final ImageView play = (ImageView) view.findViewById(R.id.play);
                                String url = ((lista_entrada) entrada).getThumbdata().getString("file");

                                // The first video's "watch" value is captured when the row is
                                // bound, for its play button. An empty videos array throws
                                // JSONException.
                                final String youtube = ((lista_entrada) entrada).getVideos().getJSONObject(0).getString("watch");

                                // Both the category label and its icon take the first category's
                                // color, so the icon sits on the same colored strip.
                                categoria.setBackgroundColor(Color.parseColor(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("color")));
                                img_cat.setBackgroundColor(Color.parseColor(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("color")));

                                if (url.equals("")) {
                                    Ion.with(imagen)
                                            .placeholder(image_default)
                                            .error(image_default)
                                            .load("http://statics.portal.example/uploads/default/contingut-gran-mitjana.png");
                                } else {
                                    Ion.with(imagen)
                                            .placeholder(image_default)
                                            .error(image_default)
                                            .load(url);
                                }
                                // The icon URL is built before the slug check, but it is loaded
                                // only when the slug is not empty.
                                String icon = "http://www.portal.example/assets/portal/css/img/38px/" + ((lista_entrada) entrada).getCategories().getJSONObject(0).getString("slug") + ".png";
                                // With no slug there is no icon to load, so it is hidden.
                                if (((lista_entrada) entrada).getCategories().getJSONObject(0).getString("slug").equals("")) {
                                    img_cat.setVisibility(View.GONE);
                                } else {
                                    Ion.with(img_cat)
                                            .placeholder(image_default)
                                            .error(image_default)
                                            .load(icon);
                                }

                                categoria.setText(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("name"));
                                titular.setText(((lista_entrada) entrada).getPost_title());

                                // Posting defers the width check until after layout, when
                                // getMeasuredWidth returns real sizes.
                                titular.post(new Runnable() {
                                    public void run() {
                                        // For example, width 1200, play button 80 px and density 2
                                        // give 600 - 80 - 15 = 505. A title measured at 520 px is
                                        // then capped at 500.
                                        int ancho_total = (int) ((screenWidth / 2) - play.getMeasuredWidth() - (7.5 * metrics.density));
                                        int ancho_titular = titular.getMeasuredWidth();

                                        if (ancho_total < ancho_titular) {
                                            titular.setMaxWidth(ancho_total - 5);
                                        }
                                    }
                                });
                                // The play button stores this row's video id in helpers, then
                                // opens the fullscreen player through IrAYoutube.
                                play.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        helpers.setVideo_youtube(youtube);
                                        IrAYoutube();
                                    }
                                });
                            }
                        });

                        // A tapped item opens capitulo or generico, with the chosen activity
                        // receiving the item id.
                        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> pariente, View v, int posicion, long id) {
                                lista_entrada seleccionado = (lista_entrada) pariente.getItemAtPosition(posicion);
                                // The intent starts as generico, so a JSONException during the
                                // lookup still leaves an activity to open.
                                Intent intent = new Intent(categoria.this, generico.class);
                                try {
                                    // A "streaming" value of exactly "Youtube" opens capitulo. Any
                                    // other value opens generico, as does a failed lookup.
                                    if (seleccionado.getVideos().getJSONObject(0).getString("streaming").equals("Youtube")) {
                                        intent = new Intent(categoria.this, capitulo.class);
                                    } else {
                                        intent = new Intent(categoria.this, generico.class);
                                    }
                                } catch (org.json.JSONException e) {
                                    e.printStackTrace();
                                }
                                // Both target activities receive only the item id.
                                intent.putExtra("id", seleccionado.getId());
                                startActivity(intent);
                            }
                        });
                        // The grid is shown and then sized with 2 columns by the helper.
                        lista.setVisibility(View.VISIBLE);
                        helpers.setGridViewHeightBasedOnChildren(lista, 2);
                    }
                    else {

                        // On phones the videos go into the ListView with id home, one full-width
                        // row each.
                        ListView lista = (ListView) findViewById(R.id.home);

                        lista.setAdapter(new lista_adaptador(getApplication(), R.layout.entrada, entradas) {
                            @Override
                            public void onEntrada(Object entrada, View view) throws JSONException {

                                ImageView imagen = (ImageView) view.findViewById(R.id.img_elemento);
                                final ImageView img_cat = (ImageView) view.findViewById(R.id.img_cat);
                                TextView categoria = (TextView) view.findViewById(R.id.categoria);
                                final TextView titular = (TextView) view.findViewById(R.id.titular);
                                final ImageView play = (ImageView) view.findViewById(R.id.play);
                                String url = ((lista_entrada) entrada).getThumbdata().getString("file");

                                // As on tablets, the first video's "watch" value is captured for
                                // the play button, so the videos array must not be empty.
                                final String youtube = ((lista_entrada) entrada).getVideos().getJSONObject(0).getString("watch");

                                categoria.setBackgroundColor(Color.parseColor(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("color")));
                                img_cat.setBackgroundColor(Color.parseColor(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("color")));

                                if (url.equals("")) {
                                    Ion.with(imagen)
                                            .placeholder(image_default)
                                            .error(image_default)
                                            .load("http://statics.portal.example/uploads/default/contingut-gran-mitjana.png");
                                } else {
                                    Ion.with(imagen)
                                            .placeholder(image_default)
                                            .error(image_default)
                                            .load(url);
                                }
                                String icon = "http://www.portal.example/assets/portal/css/img/38px/" + ((lista_entrada) entrada).getCategories().getJSONObject(0).getString("slug") + ".png";
                                // A row with an empty slug hides its icon instead of requesting an
                                // image.
                                if (((lista_entrada) entrada).getCategories().getJSONObject(0).getString("slug").equals("")) {
                                    img_cat.setVisibility(View.GONE);
                                } else {
                                    Ion.with(img_cat)
                                            .placeholder(image_default)
                                            .error(image_default)
                                            .load(icon);
                                }

                                categoria.setText(((lista_entrada) entrada).getCategories().getJSONObject(0).getString("name"));
                                titular.setText(((lista_entrada) entrada).getPost_title());

                                // Deferred until after layout so the title and play button have
                                // measured widths.
                                titular.post(new Runnable() {
                                    public void run() {
                                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                                        int screenWidth = metrics.widthPixels;
                                        // For example, width 720, play button 60 px and density 2
                                        // give 720 - 60 - 40 = 620. Any wider title is capped at
                                        // 615.
                                        int ancho_total = (int) (screenWidth - play.getMeasuredWidth() - (20 * metrics.density));
                                        int ancho_titular = titular.getMeasuredWidth();

                                        if (ancho_total < ancho_titular) {
                                            titular.setMaxWidth(ancho_total - 5);
                                        }
                                    }
                                });
                                // The play button stores the video id in helpers, then opens the
                                // fullscreen player.
                                play.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        helpers.setVideo_youtube(youtube);
                                        IrAYoutube();
                                    }
                                });
                            }
                        });
                        // Same routing as the tablet grid: "Youtube" opens capitulo, and any other
                        // value or a failed lookup opens generico.
                        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> pariente, View view, int posicion, long id) {
                                lista_entrada seleccionado = (lista_entrada) pariente.getItemAtPosition(posicion);
                                Intent intent = new Intent(categoria.this, generico.class);
                                try {
                                    if (seleccionado.getVideos().getJSONObject(0).getString("streaming").equals("Youtube")) {
                                        intent = new Intent(categoria.this, capitulo.class);
                                    } else {
                                        intent = new Intent(categoria.this, generico.class);
                                    }
                                } catch (org.json.JSONException e) {
                                    e.printStackTrace();
                                }
                                intent.putExtra("id", seleccionado.getId());
                                startActivity(intent);
                            }
                        });

                        // The list is sized through the helper, then the outer scroll view returns
                        // to the top so the newly filled list does not leave it scrolled down.
                        helpers.getListViewSize(lista);
                        scrollView.smoothScrollTo(0, 0);
                        lista.setVisibility(View.VISIBLE);
                    }
                    // This spinner is hidden after either layout has been filled.
                    ProgressBar loading = (ProgressBar) findViewById(R.id.loading_ultimos_videos);
                    loading.setVisibility(View.GONE);
                }
            }
            catch (JSONException e) {

                // Any JSONException during binding stops the rest of this method. Views set before
                // it stay, and the spinners not yet hidden stay visible.
                e.printStackTrace();
            }
        }
    }
}
